/*
 * Shared string constants: intent extra keys for user, animal and protectora, which
 * FichaAnimalActivity reads and passes on, plus two fixed name strings.
 */
package com.selranor.petshelter.utils.consts;

public class Consts {

    public static final String ARG_USER = "user";
    public static final String ARG_ANIMAL = "animal";
    public static final String ARG_PROTECTORA = "protectora";
    public static final String FUENTE = "MPS_APP";
    public static final String DIRECTORY = "Selranor Pet Shelter";

}
