/*
 * Gson model of a shelter profile read from JSON: contact details, location, currency and payment
 * fields, photo references, named URLs and a nested block of counters. The getters for counters,
 * photo count and URLs dereference datos, fotos_perfil and urls directly, so those JSON keys must
 * be present. The image methods build addresses from the foto_perfil reference, where "NO_PIC"
 * marks a shelter with no profile photo.
 */
package com.selranor.petshelter.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class Protectora implements Serializable {
    @SerializedName("id")
    private int id;

    @SerializedName("nombre")
    private String nombre;
    @SerializedName("email")
    private String email;
    @SerializedName("email_adopciones")
    private String email_adopciones;
    @SerializedName("web")
    private String web;

    @SerializedName("certificado")
    private boolean certificado;

    /**
     * Profile photo reference, or "NO_PIC". Every image method calls equals on it, so it must be
     * non-null.
     */
    @SerializedName("foto_perfil")
    private String foto_perfil;
    /**
     * Gallery references, which getImgUrl(int) indexes by position.
     */
    @SerializedName("fotos")
    private List<String> fotos_perfil;

    @SerializedName("pais")
    private String pais;
    @SerializedName("provincia")
    private int provincia;
    @SerializedName("ciudad")
    private String ciudad;
    @SerializedName("codigo_postal")
    private String codigo_postal;

    @SerializedName("cif")
    private String cif;

    @SerializedName("persona_contacto")
    private String persona_contacto;
    @SerializedName("telefono_contacto")
    private String telefono_contacto;
    @SerializedName("otro_contacto")
    private String otro_contacto;
    @SerializedName("otro_telefono")
    private String otro_telefono;

    @SerializedName("descripcion")
    private String descripcion;

    @SerializedName("moneda")
    private int moneda;

    @SerializedName("tipo")
    private int tipo;
    @SerializedName("id_stripe")
    private String id_stripe;

    @SerializedName("video")
    private String video;

    /**
     * Counters come from the nested "datos" object. If that key is absent this stays null, and
     * getSeguidores, getVisitas and getContactos throw NullPointerException.
     */
    @SerializedName("datos")
    private Datos datos;
    /**
     * getUrl returns null for any key that is not in this map.
     */
    @SerializedName("urls")
    private Map<String, String> urls;

    public int getSeguidores() {
        return datos.seguidores;
    }

    public int getVisitas() {
        return datos.visitas;
    }

    public int getContactos() {
        return datos.contactos;
    }

    /**
     * Throws NullPointerException if "fotos" was absent.
     */
    public int getNumFotos() {
        return fotos_perfil.size();
    }

    public String getUrl(String key) {
        return urls.get(key);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmailAdopciones() {
        return email_adopciones;
    }

    public void setEmailAdopciones(String email_adopciones) {
        this.email_adopciones = email_adopciones;
    }

    public String getWeb() {
        return web;
    }

    public void setWeb(String web) {
        this.web = web;
    }

    public boolean isCertificado() {
        return certificado;
    }

    public void setCertificado(boolean certificado) {
        this.certificado = certificado;
    }

    public int getProvincia() {
        return provincia;
    }

    public void setProvincia(int provincia) {
        this.provincia = provincia;
    }

    public String getPais() {
        return pais;
    }

    public void setPais(String pais) {
        this.pais = pais;
    }

    public String getCodigoPostal() {
        return codigo_postal;
    }

    public void setCodigoPostal(String codigo_postal) {
        this.codigo_postal = codigo_postal;
    }

    public String getCif() {
        return cif;
    }

    public void setCif(String cif) {
        this.cif = cif;
    }

    public String getPersonaContacto() {
        return persona_contacto;
    }

    public void setPersonaContacto(String persona_contacto) {
        this.persona_contacto = persona_contacto;
    }

    public String getTelefonoContacto() {
        return telefono_contacto;
    }

    public void setTelefonoContacto(String telefono_contacto) {
        this.telefono_contacto = telefono_contacto;
    }

    public String getOtroContacto() {
        return otro_contacto;
    }

    public void setOtroContacto(String otro_contacto) {
        this.otro_contacto = otro_contacto;
    }

    public String getOtroTelefono() {
        return otro_telefono;
    }

    public void setOtroTelefono(String otro_telefono) {
        this.otro_telefono = otro_telefono;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public int getMoneda() {
        return moneda;
    }

    public void setMoneda(int moneda) {
        this.moneda = moneda;
    }

    public int getTipo() {
        return tipo;
    }

    public void setTipo(int tipo) {
        this.tipo = tipo;
    }

    /**
     * True only for a non-null, non-empty id.
     */
    public boolean tieneStripe() {
        return id_stripe != null && !id_stripe.isEmpty();
    }

    public String getIdStripe() {
        return id_stripe;
    }

    public String getVideo() {
        return video;
    }

    /**
     * For example, foto_perfil "abc" and position 2 give …/p/abc/2. "NO_PIC" gives the placeholder
     * whatever the position.
     */
    public String getImgPerfilUrl(int position) {
        return "https://img.shelter-app.example/" + (foto_perfil.equals("NO_PIC") ? "no_pic" : "p/" + foto_perfil + "/" + position);
    }

    /**
     * position must be from 0 to getNumFotos() - 1, otherwise List.get throws
     * IndexOutOfBoundsException.
     */
    public String getImgUrl(int position) {
        return this.getImgUrl(fotos_perfil.get(position));
    }

    private String getImgUrl(String ref) {
        // This tests foto_perfil, not ref, so when the profile is "NO_PIC" every gallery position
        // resolves to the placeholder.
        return "https://img.shelter-app.example/" + (foto_perfil.equals("NO_PIC") ? "no_pic" : "p/" + ref);
    }

    public boolean hasFotoPerfil() {
        return !foto_perfil.equals("NO_PIC");
    }

    public String getFotoPerfil() {
        return foto_perfil;
    }

    /**
     * Non-static inner class that Gson fills from "datos". The outer getters read seguidores,
     * visitas and contactos. The animales block holds totals, available, urgent, adoption and
     * foster counts, and this class gives it no accessor.
     */
    private class Datos implements Serializable {
        @SerializedName("seguidores")
        private int seguidores;

        @SerializedName("visitas")
        private int visitas;

        @SerializedName("contactos")
        private int contactos;

        @SerializedName("animales")
        private Animales animales;

        public class Animales implements Serializable {
            @SerializedName("total")
            private int total;
            @SerializedName("disponibles")
            private int disponibles;
            @SerializedName("urgentes")
            private int urgentes;
            @SerializedName("en_adopcion")
            private int en_adopcion;
            @SerializedName("en_acogida")
            private int en_acogida;
        }
    }
}
