/*
 * Holds a support category's numeric id and its type label, with plain getters and setters.
 */
package com.ixterio.amlaak.datamodel;

/**
 * Support category (JSON keys id and type).
 */
public class ExpertType {

    private int id;
    private String type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
