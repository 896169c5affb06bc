/*
 * Extends BasicApi with credit fields, add_state, a count and a list of ReferredModelDataSet
 * records in dataset. That field has no SerializedName override, so Gson binds it under its own
 * name by default.
 */
package com.ixterio.amlaak.datamodel;

import com.ixterio.amlaak.datamodel.sugar_orm.ReferredModelDataSet;

import java.util.ArrayList;

public class ReferredModel extends BasicApi {

    public String id;
    public String credit;
    public String credit_date;
    public String credit_end_days;
    public String add_state;

    public String refferds_count;
    public ArrayList<ReferredModelDataSet> dataset;
}
