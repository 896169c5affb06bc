/*
 * Pairs a status string with a list of SimilarDataSet entries; it does not extend BasicApi.
 */
package com.ixterio.amlaak.datamodel;

import java.util.ArrayList;

public class SimilarProperties {
    public String status;
    public ArrayList<SimilarDataSet> properties;

}
