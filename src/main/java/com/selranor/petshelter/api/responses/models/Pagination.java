/*
 * Holds the page counters and next-page links that Gson parses from a response's pagination block.
 * isLastPage and getLinks together let a caller decide whether to fetch another page and from
 * where.
 */
package com.selranor.petshelter.api.responses.models;

import com.google.gson.annotations.SerializedName;

public class Pagination {
    @SerializedName("total")
    int total;
    @SerializedName("count")
    int count;
    @SerializedName("per_page")
    int per_page;
    @SerializedName("current_page")
    int current_page;
    @SerializedName("total_pages")
    int total_pages;
    @SerializedName("links")
    Links links;

    public int getTotal() {
        return total;
    }

    public Links getLinks() {
        return links;
    }

    public int getTotalPages() {
        return total_pages;
    }

    public int getCurrentPage() {
        return current_page;
    }

    /**
     * Compares only the two counters: total_pages 3 with current_page 3 gives true. Absent int
     * fields stay 0, so an empty block also counts as the last page.
     */
    public boolean isLastPage(){
        return getTotalPages() == getCurrentPage();
    }
}
