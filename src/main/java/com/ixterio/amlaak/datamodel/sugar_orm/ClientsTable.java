/*
 * A Sugar ORM table with one client per row, storing the server's idc, a name and a selected flag,
 * all as strings.
 */
package com.ixterio.amlaak.datamodel.sugar_orm;

import com.orm.SugarRecord;

public class ClientsTable extends SugarRecord {

    public String idc;
    public String name;

    public String selected;

    public ClientsTable() {
    }

    public ClientsTable(String idc, String name, String selected) {
        this.idc = idc;
        this.name = name;
        this.selected = selected;
    }
}
