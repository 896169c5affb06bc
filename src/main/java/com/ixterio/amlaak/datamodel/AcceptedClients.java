/*
 * Gson model of one record with a title, document type, several price strings, area, address and
 * the clients assigned to it. It also inherits the BasicApi envelope fields.
 */
package com.ixterio.amlaak.datamodel;

import java.util.ArrayList;

public class AcceptedClients extends BasicApi {


    public String id;
    public String client_id;
    public String title;
    public String document_type;
    public String price;
    public String monthly_rent_price;
    public String daily_rent_price;
    public String mortgage_price;
    public String description;
    public String meter;
    public String address;
    public ArrayList<ClientsAssignedDataSet> clients_assigned;


}
