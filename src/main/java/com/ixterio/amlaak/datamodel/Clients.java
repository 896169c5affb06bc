/*
 * Response holding a list of client records, the group and group_maker strings, and the inherited
 * envelope fields.
 */
package com.ixterio.amlaak.datamodel;

import java.util.ArrayList;

public class Clients extends BasicApi {

    public ArrayList<ClientsDataSet> clients ;


    public String group;
    public String group_maker;

}
