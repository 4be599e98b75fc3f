/*
 * Pairs a country's id with its display name. getPais looks a name up by key in a JSON asset named
 * by a string resource. Instances sort alphabetically by name and show that name as their text.
 */
package com.selranor.petshelter.models;

import android.content.Context;

import com.selranor.petshelter.R;
import com.selranor.petshelter.utils.Json;

import org.json.JSONException;
import org.json.JSONObject;

public class Pais implements Comparable<Pais> {
    private String id;
    private String nombre;

    public Pais(String id, String nombre) {
        this.id = id;
        this.nombre = nombre;
    }

    /**
     * Reads and parses the whole asset on every call. A missing key or an unreadable file, which
     * Json turns into "{}", makes getString throw, and the method returns the desconocido string.
     */
    public static String getPais(Context context, String refPais) {
        try {
            return new JSONObject(Json.loadJsonFile(context, context.getString(R.string.json_paises))).getString(refPais);
        } catch (JSONException e) {
            return context.getString(R.string.desconocido);
        }
    }

    public String getId() {
        return id;
    }

    @Override
    public int compareTo(Pais otro) {
        // Uses String.compareTo, so the order is case-sensitive and follows character codes.
        return nombre.compareTo(otro.nombre);
    }

    @Override
    public String toString() {
        return nombre;
    }
}
