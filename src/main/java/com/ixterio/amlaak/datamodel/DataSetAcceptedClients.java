/*
 * Response whose property_data list holds AcceptedClients records, alongside the inherited
 * envelope fields.
 */
package com.ixterio.amlaak.datamodel;

import java.util.ArrayList;

public class DataSetAcceptedClients extends BasicApi {

    public ArrayList<AcceptedClients> property_data;


}
