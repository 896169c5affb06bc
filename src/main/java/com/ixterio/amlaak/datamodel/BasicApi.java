/*
 * Common response envelope that each model extending it inherits. Every field is a string.
 */
package com.ixterio.amlaak.datamodel;

public class BasicApi {

    public String status;
    public String message;
    public String error;
    public String errors;
    public String success;
}
