/*
 * Registers a JCA provider named "AndroidKeyStore" that serves KeyStore requests for that type and
 * AES KeyGenerator requests made to that provider, all backed by one static map. Generator takes
 * the alias from the KeyGenParameterSpec it is initialised with, and generateKey creates a SunJCE
 * AES key and files it under that alias; Store answers lookups from the same map, so a key exists
 * only after a generator has made it. Initialising with a KeyGenParameterSpec must therefore come
 * before generateKey. install() empties the map and replaces any provider of that name, so each
 * caller starts with no keys.
 */
package com.selranor.petshelter;

import android.security.keystore.KeyGenParameterSpec;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.KeyGenerator;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;

/**
 * Stand-in for the device's Android Keystore, which Robolectric lacks: AES keys are generated under
 * the alias of their KeyGenParameterSpec and kept in memory, in a fresh store for each install().
 */
public final class KeyStoreStandIn extends Provider {

    /**
     * Shared by Generator (writes) and Store (reads, deletes); keyed by alias and reset only by
     * install().
     */
    private static final Map<String, SecretKey> KEYS = new HashMap<>();

    /**
     * The two entries map JCA service names to the nested classes by name; the JCA creates them by
     * reflection, which is why both are public static with no-argument constructors.
     */
    private KeyStoreStandIn() {
        super("AndroidKeyStore", "1.0", "in-memory stand-in for the Android Keystore");
        put("KeyStore.AndroidKeyStore", Store.class.getName());
        put("KeyGenerator.AES", Generator.class.getName());
    }

    /**
     * removeProvider comes first because Security.addProvider does nothing when a provider with
     * the same name is already installed.
     */
    static void install() {
        KEYS.clear();
        Security.removeProvider("AndroidKeyStore");
        Security.addProvider(new KeyStoreStandIn());
    }

    /**
     * Only the spec-based init is supported; any spec that is not a KeyGenParameterSpec fails the
     * cast with a ClassCastException.
     */
    public static final class Generator extends KeyGeneratorSpi {
        private String alias;

        @Override protected void engineInit(AlgorithmParameterSpec spec, SecureRandom random) {
            alias = ((KeyGenParameterSpec) spec).getKeystoreAlias();
        }

        /**
         * Without a spec there is no alias to file the key under, so this form is refused.
         */
        @Override protected void engineInit(SecureRandom random) { throw new UnsupportedOperationException(); }

        /**
         * Refused for the same reason: a size gives no alias.
         */
        @Override protected void engineInit(int size, SecureRandom random) { throw new UnsupportedOperationException(); }

        /**
         * The key comes from SunJCE's AES generator at its default size and replaces any key
         * already under the same alias; any failure is rethrown unchecked as
         * IllegalStateException.
         */
        @Override protected SecretKey engineGenerateKey() {
            try {
                SecretKey key = KeyGenerator.getInstance("AES", "SunJCE").generateKey();
                KEYS.put(alias, key);
                return key;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Key entries only, all read from KEYS: load ignores its stream and password, certificate
     * queries give null or false, and every write path throws, so keys can enter only through
     * Generator.
     */
    public static final class Store extends java.security.KeyStoreSpi {
        @Override public Key engineGetKey(String alias, char[] password) { return KEYS.get(alias); }
        @Override public boolean engineContainsAlias(String alias) { return KEYS.containsKey(alias); }
        @Override public boolean engineIsKeyEntry(String alias) { return KEYS.containsKey(alias); }
        @Override public Enumeration<String> engineAliases() { return Collections.enumeration(KEYS.keySet()); }
        @Override public int engineSize() { return KEYS.size(); }
        /**
         * Removes the alias from the shared map, so a later lookup returns null.
         */
        @Override public void engineDeleteEntry(String alias) { KEYS.remove(alias); }
        @Override public void engineLoad(InputStream stream, char[] password) { }
        @Override public Certificate[] engineGetCertificateChain(String alias) { return null; }
        @Override public Certificate engineGetCertificate(String alias) { return null; }
        @Override public Date engineGetCreationDate(String alias) { return null; }
        @Override public boolean engineIsCertificateEntry(String alias) { return false; }
        @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
        @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            throw new UnsupportedOperationException();
        }
        @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { throw new UnsupportedOperationException(); }
        @Override public void engineSetCertificateEntry(String alias, Certificate cert) { throw new UnsupportedOperationException(); }
        @Override public void engineStore(OutputStream stream, char[] password) { throw new UnsupportedOperationException(); }
    }
}
