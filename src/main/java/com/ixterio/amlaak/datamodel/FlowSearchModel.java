package com.ixterio.amlaak.datamodel;

import java.util.ArrayList;

/**
 * One page of saved searches as Gson reads it; next_page_url is null on the last page.
 */
public class FlowSearchModel {

    /**
     * The empty list survives only when the JSON lacks data; an explicit null replaces it.
     */
    public ArrayList<FlowSearchDataSet> data = new ArrayList<>();
    public String next_page_url;
}
