package com.ixterio.amlaak.datamodel;

/**
 * Region of a city. Two regions are equal when their ids are equal, so a saved region and a
 * freshly loaded one count as duplicates.
 */
public class Region {

    private int id;
    private String name;
    private City city;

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

    public void setCity(City city) {
        this.city = city;
    }

    @Override
    public boolean equals(Object o) {
        // Name and city are ignored: equal ids with different names still compare equal.
        return o instanceof Region && ((Region) o).id == id;
    }

    @Override
    public int hashCode() {
        // Matches equals, so HashSet and HashMap treat regions with equal ids as one key.
        return id;
    }
}
