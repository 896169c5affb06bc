/*
 * Holds a banner's id, image address and link as plain fields with getters and setters. Nothing
 * here checks or defaults a value, so link is whatever the setter was given, including null.
 */
package com.ixterio.amlaak.datamodel;

/**
 * Home-screen banner: image address and an optional link ("" when none).
 */
public class Slider {

    private int id;
    private String imageUrl;
    private String link;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
