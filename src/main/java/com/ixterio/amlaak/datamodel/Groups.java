/*
 * Reads the data array into dataSets. The Expose mark only matters when the Gson instance that
 * parses this response is set to exclude fields without it.
 */
package com.ixterio.amlaak.datamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Groups extends BasicApi {
    @Expose
    @SerializedName("data")
    public ArrayList<GroupDataSet> dataSets;
}
