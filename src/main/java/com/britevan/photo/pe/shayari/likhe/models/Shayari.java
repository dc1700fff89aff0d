/*
 * Gson target for one list entry; only the text of the shayari is read from it.
 */
package com.britevan.photo.pe.shayari.likhe.models;

import com.google.gson.annotations.SerializedName;

/**
 * One shayari of the API's "story_detail" list.
 */
public class Shayari {
    @SerializedName("story_description")
    private String storyDescription;

    public String getStoryDescription() {
        return storyDescription;
    }
}
