/*
 * Ten integer constants in one flat class. Every value is distinct, so a caller can compare a
 * received code against each one and tell the cases apart without ambiguity.
 */
package com.selranor.petshelter.utils.consts;

public class ResultCodes {
    public static final int NOTHING = 101;
    public static final int DAR_ADOPCION = 111;
    public static final int PERFIL = 222;
    public static final int LOCATION = 333;
    public static final int MOD_ANIMAL = 444;
    public static final int MOD_FOTOS_A = 555;
    public static final int MOD_FOTOS_P = 666;
    public static final int SHARE_TW = 777;
    public static final int SHARE_WA = 888;
    public static final int SHARE_FB = 999;
}
