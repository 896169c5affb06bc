/*
 * Extends BasicApi with client and credit fields, plus a list that Gson maps from the JSON key
 * data into the field dataset.
 */
package com.ixterio.amlaak.datamodel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PropertyModel extends BasicApi {

    public String client_id;
    public String id;
    public String credit;
    public String credit_date;
    public String credit_end_days;

    @SerializedName("data")
    public ArrayList<propertyDataSet> dataset;



}
