/*
 * Gson model of one monthly subscription as the API sends it: owner, shelter and animal ids, type,
 * active state, beneficiary, installments paid, currency, amounts and dates. It is Serializable,
 * so a whole subscription can travel in a Bundle. Only estado and cantidad have setters, so these
 * two fields are the only ones the client can change after parsing.
 */
package com.selranor.petshelter.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of a monthly subscription: an animal's sponsorship (tipo "A") or a shelter's fee.
 */
public class Suscripcion implements Serializable {

    /**
     * Gson leaves a missing numeric key at 0, a missing boolean at false and a missing string at
     * null; the same applies to every field below.
     */
    @SerializedName("id")
    private int id;

    @SerializedName("id_usuario")
    private int id_usuario;

    @SerializedName("id_protectora")
    private int id_protectora;

    @SerializedName("id_animal")
    private int id_animal;

    @SerializedName("tipo")
    private String tipo;

    /**
     * A boolean on the wire; setEstado lets the client change it locally without parsing a new
     * reply.
     */
    @SerializedName("estado")
    private boolean estado;

    @SerializedName("beneficiario")
    private String beneficiario;

    @SerializedName("cuotas")
    private int cuotas;

    @SerializedName("moneda")
    private String moneda;

    @SerializedName("total_donado")
    private double total_donado;

    /**
     * The JSON key is fecha_inicio, while the field and its getter are named fecha_incio. The
     * SerializedName annotation is what ties the two together, so renaming the field leaves
     * parsing unchanged.
     */
    @SerializedName("fecha_inicio")
    private String fecha_incio;

    @SerializedName("proximo_pago")
    private String proximo_pago;

    /**
     * Unlike total_donado, this one can be overwritten through setCantidad.
     */
    @SerializedName("cantidad")
    private double cantidad;

    public int getId() {
        return id;
    }

    public int getId_usuario() {
        return id_usuario;
    }

    public int getId_protectora() {
        return id_protectora;
    }

    public int getId_animal() {
        return id_animal;
    }

    public String getTipo() {
        return tipo;
    }

    public boolean isEstado() {
        return estado;
    }

    public void setEstado(boolean estado) {
        this.estado = estado;
    }

    public String getBeneficiario() {
        return beneficiario;
    }

    public int getCuotas() {
        return cuotas;
    }

    public String getMoneda() {
        return moneda;
    }

    public double getTotal_donado() {
        return total_donado;
    }

    public String getFecha_incio() {
        return fecha_incio;
    }

    public String getProximo_pago() {
        return proximo_pago;
    }

    public double getCantidad() {
        return cantidad;
    }

    public void setCantidad(double cantidad) {
        this.cantidad = cantidad;
    }
}
