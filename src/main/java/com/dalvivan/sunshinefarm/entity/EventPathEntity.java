/*
 * Gson maps the path_id and seed_id keys onto two read-only strings; a missing key leaves its
 * field null.
 */
package com.dalvivan.sunshinefarm.entity;

import com.google.gson.annotations.SerializedName;

public class EventPathEntity {

    @SerializedName("path_id")
    private String pathId;
    @SerializedName("seed_id")
    private String seedId;

    public String getPathId() {
        return pathId;
    }

    public String getSeedId() {
        return seedId;
    }
}
