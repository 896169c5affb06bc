/*
 * Response with top-level id, add_state, credit and credit_date strings. SerializedName reads the
 * rows under the JSON data key into dataset.
 */
package com.ixterio.amlaak.datamodel;

import com.google.gson.annotations.SerializedName;
import com.ixterio.amlaak.datamodel.sugar_orm.DigitalOfficeModelDateSet;

import java.util.ArrayList;

public class DigitalOfficeModel extends BasicApi {


    public String id;
    public String add_state;
    public String credit;
    public String credit_date;
    @SerializedName("data")
    public ArrayList<DigitalOfficeModelDateSet> dataset;


}
