/*
 * Numeric codes in nested groups, one under Status and one under Animal, referenced by their
 * qualified names.
 */
package com.selranor.petshelter.utils.consts;

public class ResponseCodes {

    public static class Status {
        public static final int METODO_INVALIDO = 405;
    }

    public static class Animal {
        public static final int NO_EXISTE = 21;
    }
}
