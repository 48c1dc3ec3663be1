/*
 * A plain mutable holder filled one setter at a time. Its fields have package access and default
 * to 0 or null until set, and getters exist only for title, sub and imageURL.
 */
package com.rennodex.glsp.model;

/**
 * One grid entry read by CategoryListDao and shown by CategoryAdapter.
 */
public class Category {

    int id;
    String title;
    String sub;
    String imageURL;
    String videoID;
    /**
     * playertype and type are raw ints whose range is not checked here.
     */
    int playertype;
    int type;

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSub() {
        return sub;
    }

    public void setSub(String sub) {
        this.sub = sub;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public void setVideoID(String videoID) {
        this.videoID = videoID;
    }

    public void setPlayertype(int playertype) {
        this.playertype = playertype;
    }

    public void setType(int type) {
        this.type = type;
    }
}
