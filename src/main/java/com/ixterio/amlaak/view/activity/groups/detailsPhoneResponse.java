package com.ixterio.amlaak.view.activity.groups;

import com.ixterio.amlaak.datamodel.correctDataSet;
import com.ixterio.amlaak.datamodel.wrongDataSet;

import java.util.ArrayList;

/**
 * Response that splits submitted phones into added entries and error entries. It does not extend
 * BasicApi: Gson refuses a class whose errors field hides BasicApi's String errors.
 */
public class detailsPhoneResponse {

    public String status;


    public ArrayList<correctDataSet> added;
    public ArrayList<wrongDataSet> errors;


}
