/*
 * A response model extending BasicApi, whose dataset list of datasetPhones starts empty.
 */
package com.ixterio.amlaak.view.activity.groups;

import com.ixterio.amlaak.datamodel.BasicApi;

import java.util.ArrayList;

public class Phones extends BasicApi {


    ArrayList<datasetPhones> dataset = new ArrayList<>();

}
