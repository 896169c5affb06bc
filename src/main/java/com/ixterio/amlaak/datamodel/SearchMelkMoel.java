/*
 * Extends BasicApi with a single count returned as a String.
 */
package com.ixterio.amlaak.datamodel;

public class SearchMelkMoel extends BasicApi {
    public String property_count;
}
