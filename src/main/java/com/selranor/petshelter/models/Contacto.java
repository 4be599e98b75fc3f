/*
 * Gson-mapped record holding an id, id_usuario, id_protectora and mensaje text, with no accessors.
 */
package com.selranor.petshelter.models;

import com.google.gson.annotations.SerializedName;

public class Contacto {

   @SerializedName("id")
   private int id;

   @SerializedName("id_usuario")
   private int id_usuario;

   @SerializedName("id_protectora")
   private int id_protectora;

   @SerializedName("mensaje")
   private String mensaje;

}
