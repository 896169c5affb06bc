/*
 * Outer response whose property_requsts list holds GetSuggestionsDataSet entries. Each entry
 * carries its own nested list.
 */
package com.ixterio.amlaak.datamodel;

import java.util.ArrayList;

public class GetSuggestionsModel extends BasicApi {


        public ArrayList<GetSuggestionsDataSet> property_requsts;

}
