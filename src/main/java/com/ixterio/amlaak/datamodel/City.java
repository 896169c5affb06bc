package com.ixterio.amlaak.datamodel;

/**
 * City record. The fields id and name match the JSON keys, because Gson also fills this class
 * (PropertyRegions.city); state is set only by hand.
 */
public class City {

    /**
     * id stays 0 when the JSON has no id key.
     */
    private int id;
    private String name;
    private State state;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setState(State state) {
        this.state = state;
    }
}
