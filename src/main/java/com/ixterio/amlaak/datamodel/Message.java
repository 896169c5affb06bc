package com.ixterio.amlaak.datamodel;

/**
 * One notification. message holds the JSON key content; link is "" when the server sends null.
 */
public class Message {

    private int id;
    private String title;
    /**
     * The field name differs from its JSON key content, so Gson cannot fill it by name.
     */
    private String message;
    private String link;

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
