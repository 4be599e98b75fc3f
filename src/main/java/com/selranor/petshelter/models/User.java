/*
 * Gson model of an app user: profile, location, payment id, a password pair and a map of numeric
 * counters. A new instance starts with sexo "D". setFromFb fills it from a JSONObject with
 * Facebook profile keys and returns the same object. setPass keeps both password fields equal, and
 * setFotoPerfil clears the base64 photo field whenever a reference is set.
 */
package com.selranor.petshelter.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class User implements Serializable {
    @SerializedName("id")
    private int id;
    @SerializedName("nombre")
    private String nombre;
    @SerializedName("apellidos")
    private String apellidos;
    @SerializedName("email")
    private String email;
    @SerializedName("sexo")
    private String sexo;
    @SerializedName("id_facebook")
    private long fb_id;
    @SerializedName("fecha_nacimiento")
    private String fecha_nac;
    @SerializedName("foto_perfil")
    private String foto_perfil;
    @SerializedName("foto_app")
    private String foto_perfil_app;
    @SerializedName("pais")
    private String pais;
    @SerializedName("provincia")
    private int provincia;
    @SerializedName("codigo_postal")
    private String cp;

    @SerializedName("id_stripe")
    private String stripe_id;

    /**
     * Source tag, sent with its default unless changed.
     */
    @SerializedName("fuente")
    private String fuente = "MPS_APP";

    /**
     * setPass sets both this and pass_confirmation to the same value.
     */
    @SerializedName("pass")
    private String pass;

    @SerializedName("pass_confirmation")
    private String confirmation_pass;

    /**
     * Counters keyed by "total_donado", "favoritos", "protectoras" and "casos". The getters unbox
     * the Integer, so a missing key, or a null map, throws NullPointerException.
     */
    @SerializedName("datos")
    private Map<String, Integer> datos;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * "D" is also the fallback that setFromFb uses for any gender it does not map.
     */
    public User() {
        setSexo("D");
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getApellidos() {
        return apellidos;
    }

    public void setApellidos(String apellidos) {
        this.apellidos = apellidos;
    }

    /**
     * apellidos must be non-null. "" gives the first name alone; otherwise the two names are
     * joined by one space.
     */
    public String getNombreCompleto() {
        return nombre + (apellidos.isEmpty() ? "" : " " + apellidos);
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getSexo() {
        return sexo;
    }

    public void setSexo(String sexo) {
        this.sexo = sexo;
    }

    public long getFbId() {
        return fb_id;
    }

    public void setFbId(long fbId) {
        this.fb_id = fbId;
    }

    public String getFechaNac() {
        return fecha_nac;
    }

    public void setFechaNac(String fechaNac) {
        this.fecha_nac = fechaNac;
    }

    /**
     * The argument is ignored, and the date is always set to null.
     */
    public void setFechaNacFromFb(String fechaNac) {
        setFechaNac(null); // la fecha de Facebook no se usa
    }

    public String getPais() {
        return pais;
    }

    public void setPais(String pais) {
        this.pais = pais;
    }

    public int getProvincia() {
        return provincia;
    }

    public void setProvincia(int provincia) {
        this.provincia = provincia;
    }

    public String getCp() {
        return cp;
    }

    public void setCp(String cp) {
        this.cp = cp;
    }

    public String getStripeId() {
        return stripe_id;
    }

    public void setStripeId(String stripe_id) {
        this.stripe_id = stripe_id;
    }

    public String getPass() {
        return pass;
    }

    public void setPass(String pass) {
        this.pass = pass;
        confirmation_pass = pass;
    }

    public int getTotalDonado() {
        return datos.get("total_donado");
    }

    public int getNumFavAnimales() {
        return datos.get("favoritos");
    }

    public int getNumFavProtectoras() {
        return datos.get("protectoras");
    }

    public int getNumCasos() {
        return datos.get("casos");
    }

    /**
     * Needs a "casos" entry; for example, 3 becomes 4.
     */
    public void addCaso() {
        datos.put("casos", datos.get("casos") + 1);
    }

    public void setCasos(int casos) {
        datos.put("casos", casos);
    }

    @Override
    public String toString() {
        // One field per line; a null field prints as "null".
        return nombre + " " + apellidos + "\n" +
                sexo + "\n" +
                pais + "\n" +
                provincia + "\n" +
                email + "\n" +
                fecha_nac + "\n" +
                fb_id;
    }

    public User setFromFb(JSONObject me) {
        // getString and getLong throw JSONException when "email", "id" or "gender" is missing. The
        // catch only prints the trace, so the later setters are skipped and a partly filled object
        // is still returned.
        try {
            setEmail(me.getString("email"));
            setFbId(me.getLong("id"));

            // isNull checks turn an absent or JSON-null name or birthday into null instead of
            // throwing.
            String nombre = me.isNull("first_name") ? null : me.getString("first_name");
            String apellidos = me.isNull("last_name") ? null : me.getString("last_name");
            String fechaNacimiento = me.isNull("birthday") ? null : me.getString("birthday");

            setNombre(nombre);
            setApellidos(apellidos);
            setFechaNacFromFb(fechaNacimiento);

            String sexo = me.getString("gender");

            // "male" maps to "H", "female" to "M", and any other value to "D".
            switch (sexo) {
                case "male":
                    setSexo("H");
                    break;
                case "female":
                    setSexo("M");
                    break;
                default:
                    setSexo("D");
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public void setFotoPerfilBase64(String fotoBase64) {
        // Stored under foto_app, separate from the foto_perfil reference.
        foto_perfil_app = fotoBase64;
    }

    public String getImgPerfilUrl(int position) {
        // Same scheme as the shelter's, but under "u/". foto_perfil must be non-null.
        return "https://img.shelter-app.example/" + (foto_perfil.equals("NO_PIC") ? "no_pic" : "u/" + foto_perfil + "/" + position);
    }

    public String getFotoPerfil() {
        return foto_perfil;
    }

    public void setFotoPerfil(String foto_perfil) {
        this.foto_perfil = foto_perfil;
        // Clears any base64 photo data, so after a reference is set only the reference remains.
        foto_perfil_app = "";
    }
}
