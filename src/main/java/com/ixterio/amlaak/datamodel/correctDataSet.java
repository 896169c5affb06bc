/*
 * Holds a status and phone pair as plain strings.
 */
package com.ixterio.amlaak.datamodel;

public class correctDataSet {
    public String status;
    public String phone;
}
