/*
 * Unwraps a paged list under "data", with pagination under "meta". Each accessor treats a null or
 * empty list as a finished, empty result before reading meta.
 */
package com.selranor.petshelter.api.responses;

import com.google.gson.annotations.SerializedName;
import com.selranor.petshelter.api.responses.models.Meta;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

public class ListResponse<O> {
    @SerializedName("data")
    private List<O> lista;
    @SerializedName("meta")
    private Meta meta;

    public List<O> getLista() {
        return lista;
    }

    public String getNext() {
        if (lista == null || lista.isEmpty()) return "";
        try {
            // Strips quote characters, then URL-decodes the next link, so a link ending in
            // page%3D2 becomes page=2.
            return URLDecoder.decode(meta.getPagination().getLinks().getNext().replace("\"", ""), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only after the encoding exception; returns the link raw, with quotes and escapes
        // kept.
        return meta.getPagination().getLinks().getNext();
    }

    public int getTotal() {
        if (lista == null || lista.isEmpty()) return 0;
        return meta.getPagination().getTotal();
    }

    public boolean isLastPage() {
        if (lista == null || lista.isEmpty()) return true;
        return meta.getPagination().isLastPage();
    }
}
