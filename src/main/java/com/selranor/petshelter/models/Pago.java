package com.selranor.petshelter.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of a payment: a monthly fee (CM), a donation (DO) or a sponsorship (CA).
 */
public class Pago implements Serializable {

    @SerializedName("tipo")
    private String tipo;

    @SerializedName("nombre")
    private String nombre;

    @SerializedName("moneda")
    private String moneda;

    /**
     * Gson leaves cantidad at 0 when the key is absent; moneda names the currency it is in.
     */
    @SerializedName("cantidad")
    private double cantidad;

    /**
     * fecha is kept as the text the server sends; nothing here parses it.
     */
    @SerializedName("fecha")
    private String fecha;

    public String getTipo() {
        return tipo;
    }

    public String getNombre() {
        return nombre;
    }

    public String getMoneda() {
        return moneda;
    }

    public double getCantidad() {
        return cantidad;
    }

    public String getFecha() {
        return fecha;
    }
}
