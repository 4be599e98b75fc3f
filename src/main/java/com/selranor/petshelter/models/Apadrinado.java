/*
 * Maps one sponsorship record from JSON through Gson, linking a subscription id to an animal id
 * with its owner ids, states, amount, currency text, next payment date and profile photo token.
 * Nearly every member is a plain accessor; only getImgPerfilUrl derives a value, turning the photo
 * token into an image-host URL.
 */
package com.selranor.petshelter.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Apadrinado implements Serializable {

    @SerializedName("id")
    private int id;

    @SerializedName("id_suscripcion")
    private int id_suscripcion;

    @SerializedName("id_animal")
    private int id_animal;

    @SerializedName("nombre")
    private String nombre;

    @SerializedName("id_protectora")
    private int id_protectora;

    @SerializedName("id_particular")
    private int id_particular;

    @SerializedName("owner")
    private String owner;

    @SerializedName("estado_animal")
    private int estado_animal;

    /**
     * A boolean whose getter uses the get prefix, not is.
     */
    @SerializedName("estado_suscripcion")
    private boolean estado_suscripcion;

    @SerializedName("especie")
    private int especie;

    @SerializedName("provincia")
    private int provincia;

    @SerializedName("pais")
    private String pais;

    @SerializedName("cantidad")
    private double cantidad;

    /**
     * Here the currency is text, while AnimalOld stores moneda as an int.
     */
    @SerializedName("moneda")
    private String moneda;

    /**
     * Kept as the raw JSON string; nothing here parses it as a date.
     */
    @SerializedName("proximo_pago")
    private String proximo_pago;

    /**
     * Either "NO_PIC" or a path token; getImgPerfilUrl calls equals on it, so it must not be null
     * there.
     */
    @SerializedName("foto_perfil")
    private String foto_perfil;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId_suscripcion() {
        return id_suscripcion;
    }

    public void setId_suscripcion(int id_suscripcion) {
        this.id_suscripcion = id_suscripcion;
    }

    /**
     * Read-only from Java: there is no setter, so only Gson fills it.
     */
    public int getId_animal() {
        return id_animal;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public int getId_protectora() {
        return id_protectora;
    }

    public void setId_protectora(int id_protectora) {
        this.id_protectora = id_protectora;
    }

    public int getId_particular() {
        return id_particular;
    }

    public void setId_particular(int id_particular) {
        this.id_particular = id_particular;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public int getEstado_animal() {
        return estado_animal;
    }

    public void setEstado_animal(int estado_animal) {
        this.estado_animal = estado_animal;
    }

    public boolean getEstado_suscripcion() {
        return estado_suscripcion;
    }

    public void setEstado_suscripcion(boolean estado_suscripcion) {
        this.estado_suscripcion = estado_suscripcion;
    }

    public int getEspecie() {
        return especie;
    }

    public void setEspecie(int especie) {
        this.especie = especie;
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

    public double getCantidad() {
        return cantidad;
    }

    public void setCantidad(double cantidad) {
        this.cantidad = cantidad;
    }

    public String getMoneda() {
        return moneda;
    }

    public void setMoneda(String moneda) {
        this.moneda = moneda;
    }

    public String getProximo_pago() {
        return proximo_pago;
    }

    public void setProximo_pago(String proximo_pago) {
        this.proximo_pago = proximo_pago;
    }

    public String getFoto_perfil() {
        return foto_perfil;
    }

    public void setFoto_perfil(String foto_perfil) {
        this.foto_perfil = foto_perfil;
    }

    /**
     * Fixed size 250: token "k9" gives path "a/k9/250", while "NO_PIC" gives "no_pic".
     */
    public String getImgPerfilUrl() {
        String folder = foto_perfil.equals("NO_PIC") ? "no_pic" : "a/" + foto_perfil + "/" + "250";
        return "https://img.petshelter.example/" + folder;
    }

    /**
     * Returns the same raw token as getFoto_perfil.
     */
    public String getFotoPerfil() {
        return foto_perfil;
    }

}
