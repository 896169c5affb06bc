/*
 * Gson record of one request entry. It holds contact fields, status flags, property and transfer
 * type, from/to bounds for rent, sale, mortgage and area, and a regions list. Each bound is a
 * string, so an omitted bound stays null rather than zero, and callers must parse bounds before
 * comparing them.
 */
package com.ixterio.amlaak.datamodel;

import java.util.ArrayList;

public class FlowSearchDataSet {


    public String id;
    public String name;
    public String description;
    public String client_id;
    public String mobile;
    public String problem;
    public String end_date;
    public String score;
    public String seen;
    public String active;
    public String created_at;
    public String property_type;
    public String transfer_type;
    public String rent_price_from;
    public String rent_price_to;
    public String sale_price_from;
    public String sale_price_to;
    public String expected_area_from;
    public String expected_area_to;
    public ArrayList<PropertyRegions> property_regions;
    public String mortgage_price_from;
    public String mortgage_price_to;

}
