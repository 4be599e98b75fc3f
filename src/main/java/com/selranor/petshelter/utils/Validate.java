/*
 * Treats null, empty and whitespace-only text all as empty.
 */
package com.selranor.petshelter.utils;

public class Validate {

    public static boolean emptyString(String text) {
        return text == null || text.trim().isEmpty();
    }
}
