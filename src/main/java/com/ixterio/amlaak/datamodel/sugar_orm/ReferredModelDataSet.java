/*
 * Referral record as Gson parses it, with the JSON key id mapped to referid. ReferredsTable has
 * every field here plus three archive columns.
 */
package com.ixterio.amlaak.datamodel.sugar_orm;

import com.google.gson.annotations.SerializedName;

public class ReferredModelDataSet {

    @SerializedName("id")
    public String referid;
    public String client_id;
    public String name;
    public String mobile;
    public String refer_date;
    public String property_type;
    public String transfer_type;
    public String end_date;
    public String deleted_at;
    public String sale_price;
    public String mortgage_price;
    public String rent_price;
    public String expected_area;
    public String description;
    public String archived;
    public String edited;
    public String add_sync;

    public boolean sentByAdmin;
}
