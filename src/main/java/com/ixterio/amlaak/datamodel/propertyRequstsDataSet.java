/*
 * Holds one property request for a client: wanted regions, transfer and property types, area and
 * price ranges as from/to string pairs, status strings, and the nested suggestions. It extends
 * BasicApi.
 */
package com.ixterio.amlaak.datamodel;

import java.util.ArrayList;

public class propertyRequstsDataSet extends BasicApi {



    public String id;
    public String client_id;
    public String name;
    public String score;
    public String regions;
    public String transfer_type;
    public String property_type;
    public String end_date;
    public String description;
    public String expected_area_from;
    public String expected_area_to;
    public String rent_price_from;
    public String rent_price_to;
    public String sale_price_from;
    public String sale_price_to;
    public String city_id;
    public String updated_at;
    public String created_at;
    public String deleted_at;
    public String mortgage_price_from;
    public String mortgage_price_to;
    public String active;
    public String mobile;
    public String property_suggetions_count;
    public String problem;
    public String seen;
    /**
     * Parsed suggestion objects; property_suggetions_count is a separate string that nothing here
     * computes from this list.
     */
    public ArrayList<PropertySuggestionsDataSet> property_suggetions;
}
