/*
 * Response carrying mobile and api_token strings plus the inherited envelope fields.
 */
package com.ixterio.amlaak.datamodel;

public class NewApiModel extends BasicApi {


    public String mobile;
    public String api_token;
}
