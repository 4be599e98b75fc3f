/*
 * Rejects any edit to an amount field that would leave text outside the allowed shape. Each edit
 * is applied to a copy of the current text, and the result is tested against a pattern of up to
 * digitsBeforeZero digits, optionally followed by a dot and up to digitsAfterZero digits.
 */
package com.selranor.petshelter.utils;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Filtro para limitar los dígitos de un importe: como mucho digitsBeforeZero enteros y
 * digitsAfterZero decimales.
 */
public class DecimalDigitsInputFilter implements InputFilter {

    private Pattern mPattern;

    public DecimalDigitsInputFilter(int digitsBeforeZero, int digitsAfterZero) {
        // With (7, 2) the pattern accepts "", "1234567" and "12.34", but not "12.345" or
        // "12345678".
        mPattern = Pattern.compile("[0-9]{0," + digitsBeforeZero + "}(\\.[0-9]{0," + digitsAfterZero + "})?");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Rebuilds the text the edit would produce: the part before dstart, the inserted
        // characters, then the rest after dend. Deletions are therefore checked too; with (7, 2),
        // removing the dot from "1234567.12" would give nine integer digits and is refused.
        String resultado = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        Matcher matcher = mPattern.matcher(resultado);
        // Returning "" drops the edit. Returning null keeps the inserted characters unchanged.
        if (!matcher.matches())
            return "";
        return null;
    }
}
