/*
 * Extends BasicApi with a credit end date read from a JSON key containing spaces.
 */
package com.ixterio.amlaak.datamodel;

import com.google.gson.annotations.SerializedName;

public class PropertyArchiveModel extends BasicApi{
    @SerializedName("client credit end date")
    public String creditEndDate;
}
