/*
 * Extends BasicApi with a region's id, name and city id, plus a nested city reference.
 */
package com.ixterio.amlaak.datamodel;

public class PropertyRegions extends BasicApi {
    public String id;
    public String name;
    public String city_id;

    public City city;
    public class  city {
        public String id;
        public String name;
    }
}
