/*
 * Response carrying DigitalOfficeModelDateSet rows from the data key and a credit end date. That
 * date's JSON key contains spaces, so a plain Java field name could not match it.
 */
package com.ixterio.amlaak.datamodel;

import com.google.gson.annotations.SerializedName;
import com.ixterio.amlaak.datamodel.sugar_orm.DigitalOfficeModelDateSet;

import java.util.ArrayList;

public class DigitalOfficeArchiveModel extends BasicApi {

    @SerializedName("client credit end date")
    public String creditEndDate;

    @SerializedName("data")
    public ArrayList<DigitalOfficeModelDateSet> dataset;
}
