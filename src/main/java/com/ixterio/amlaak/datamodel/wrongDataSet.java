/*
 * Two-string holder for a status and a phone value, with no behaviour.
 */
package com.ixterio.amlaak.datamodel;

public class wrongDataSet {
    public String status;

    public String phone;

}
