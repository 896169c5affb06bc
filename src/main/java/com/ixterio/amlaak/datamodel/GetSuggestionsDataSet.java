/*
 * Holds a property_requsts list of propertyRequstsDataSet entries. The field name must keep that
 * exact spelling to match the JSON key.
 */
package com.ixterio.amlaak.datamodel;

import java.util.ArrayList;

public class GetSuggestionsDataSet extends BasicApi {
 public ArrayList<propertyRequstsDataSet> property_requsts;
}
