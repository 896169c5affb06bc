/*
 * Holds only an api_token string and does not extend BasicApi.
 */
package com.ixterio.amlaak.datamodel;

public class UserInvitedMoel{

    public String api_token;

}
