/*
 * Gson target for the shayari API's JSON reply, read through the two getters; a field missing from
 * the reply stays 0 or null.
 */
package com.britevan.photo.pe.shayari.likhe.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the shayari API: success is 1 when story_detail holds the asked page.
 */
public class Response {
    @SerializedName("success")
    private int success;
    @SerializedName("story_detail")
    private List<Shayari> storyDetail;

    public int getSuccess() {
        return success;
    }

    public List<Shayari> getStoryDetail() {
        return storyDetail;
    }
}
