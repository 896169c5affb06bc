package com.ixterio.amlaak.view.activity.groups;

import com.ixterio.amlaak.datamodel.BasicApi;
import com.ixterio.amlaak.datamodel.correctDataSet;
import com.ixterio.amlaak.datamodel.wrongDataSet;

import java.util.ArrayList;

/**
 * Response that splits submitted phones into added entries and error entries.
 */
public class detailsPhoneResponse extends BasicApi {


    public ArrayList<correctDataSet> added;
    public ArrayList<wrongDataSet> errors;


}
