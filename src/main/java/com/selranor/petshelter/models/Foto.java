/*
 * Represents one photo in one of two forms: a local file, built from a path with its file Uri, a
 * name and base64 content, or a server reference string. getImgUrl picks the local path or a
 * remote address, depending on which form was built.
 */
package com.selranor.petshelter.models;

import android.net.Uri;

import java.io.File;

public class Foto {
    /**
     * Values for tipo; isFotoPerfil tests against "P".
     */
    public static final String FOTO_PERFIL = "P";
    public static final String FOTO_NORMAL = "F";

    private Uri uri;
    private String path;
    private String name;
    private String base64;
    private String tipo;
    private String ref;

    public Foto(String path, String name, String base64) {
        this.path = path;
        this.setUri(path);
        this.name = name;
        this.base64 = base64;
    }

    public Foto(String ref) {
        this.ref = ref;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public void setUri(String path) {
        this.uri = Uri.fromFile(new File(path));
    }

    public File getFile(){
        return new File(path);
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    /**
     * Both constructors leave tipo null, so this throws NullPointerException unless setTipo has
     * run first.
     */
    public boolean isFotoPerfil() {
        return tipo.equals(FOTO_PERFIL);
    }

    public String getRef() {
        return ref;
    }

    /**
     * With no ref this returns the local path, and "NO_PIC" yields the shared placeholder image.
     * Otherwise it yields user/ref under the image host; for example, user "7" and ref "a.jpg"
     * give …/7/a.jpg.
     */
    public String getImgUrl(String user) {
        return ref == null || ref.isEmpty() ? getPath() : "https://img.shelter-app.example/" + (ref.equals("NO_PIC") ? "no_pic" : (user + "/" + ref));
    }

    @Override
    public String toString() {
        // Returns the base64 content, which is null for a photo built from a ref.
        return base64;
    }
}
