/*
 * Response extending BasicApi whose JSON key result is read into ShareFileresult.
 */
package com.ixterio.amlaak.datamodel.sugar_orm;

import com.google.gson.annotations.SerializedName;
import com.ixterio.amlaak.datamodel.BasicApi;

public class ShareFile extends BasicApi {

    @SerializedName("result")
   public String ShareFileresult;

}
