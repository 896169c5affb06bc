/*
 * Extends BasicApi with a list of suggested listings held in property_data.
 */
package com.ixterio.amlaak.datamodel;

import java.util.ArrayList;

public class PropertySuggested extends BasicApi {
    public ArrayList<PropertySuggestedDataSet> property_data;
}
