/*
 * Reads a file from the app's assets as one UTF-8 string. If reading fails it returns "{}", so
 * callers always get text that parses as a JSON object.
 */
package com.selranor.petshelter.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class Json {

    public static String loadJsonFile(Context context, String fileName) {
        try (InputStream is = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies in 4096-byte chunks until read reports the end with -1.
            for (int n; (n = is.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            // Pais.getPais parses this empty object and, finding no key, falls back to its
            // desconocido text.
            return "{}";
        }
    }
}
