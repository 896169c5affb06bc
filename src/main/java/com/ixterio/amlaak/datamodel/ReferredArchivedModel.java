/*
 * Extends BasicApi with credit fields, a count and a list of ReferredModelDataSet records that
 * Gson fills from the JSON key data.
 */
package com.ixterio.amlaak.datamodel;

import com.google.gson.annotations.SerializedName;
import com.ixterio.amlaak.datamodel.sugar_orm.ReferredModelDataSet;

import java.util.ArrayList;

public class ReferredArchivedModel extends BasicApi {
    public String id;
    public String credit;
    public String credit_date;
    public String credit_end_days;
    public String refferds_count;
    @SerializedName("data")
    public ArrayList<ReferredModelDataSet> dataset;

}
