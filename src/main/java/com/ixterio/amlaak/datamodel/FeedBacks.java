/*
 * Maps the JSON feedbacks array onto dataSets, so the Java field can be renamed without changing
 * the JSON key.
 */
package com.ixterio.amlaak.datamodel;

import com.google.gson.annotations.SerializedName;
import com.ixterio.amlaak.datamodel.sugar_orm.FeedBacksDataSet;

import java.util.ArrayList;

public class FeedBacks extends BasicApi {

    @SerializedName("feedbacks")
    public ArrayList<FeedBacksDataSet> dataSets;


}
