/*
 * Plain holder of one referral's values as strings, covering client link, prices, dates and the
 * add_sync, edited and deleted_at markers, with no behaviour.
 */
package com.ixterio.amlaak.datamodel;

public class referSugerSet {
    public String referid;
    public String client_id;

    public String name;

    public String end_date;

    public String mobile;

    public String add_sync;

    public String transfer_type;

    public String property_type;

    public String refer_date;

    public String rent_price;
    public String sale_price;
    public String mortgage_price;
    public String deleted_at;
    public String edited;
    public String description;


}
