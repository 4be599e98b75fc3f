/*
 * Gson mapping of an interest record: ids of an animal, user, shelter and private owner, plus a
 * message, with no accessors.
 */
package com.selranor.petshelter.models;

import com.google.gson.annotations.SerializedName;

public class Interesado {
    @SerializedName("id")
    private int id;
    @SerializedName("id_animal")
    private int id_animal;
    @SerializedName("id_usuario")
    private int id_usuario;
    @SerializedName("id_protectora")
    private int id_protectora;
    @SerializedName("id_particular")
    private int id_particular;
    @SerializedName("mensaje")
    private String mensaje;
}
