/*
 * Gson record for one assigned client. Config keeps a shared list of these.
 */
package com.ixterio.amlaak.datamodel;

public class ClientsAssignedDataSet {


    public String id;
    public String name;
    public String mobile;
    public String mobile_confirmed;
    public String client_type;

}
