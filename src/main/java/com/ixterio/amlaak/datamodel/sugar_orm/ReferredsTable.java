/*
 * A Sugar ORM table of referrals, one per row, with the server id in referid and all values stored
 * as strings apart from sentByAdmin. It adds archived_status, archived_restore and archived_dell
 * to the fields of ReferredModelDataSet. These names use underscores, unlike PropertyTable's
 * archivedrestore and archiveddell.
 */
package com.ixterio.amlaak.datamodel.sugar_orm;

import com.orm.SugarRecord;

public class ReferredsTable extends SugarRecord {

    public String referid;
    public String client_id;
    public String edited;
    public String add_sync;
    public String name;
    public String mobile;
    public String refer_date;
    public String property_type;
    public String transfer_type;
    public String end_date;
    public String deleted_at;
    public String sale_price;
    public String mortgage_price;
    public String rent_price;
    public String expected_area;
    public String description;
    public String archived;
    /**
     * Primitive boolean, so a row built by the empty constructor reads false.
     */
    public boolean sentByAdmin;
    public String archived_status;
    public String archived_restore;
    public String archived_dell;

    /**
     * Needed by Sugar ORM to create rows on load; all fields start null or false.
     */
    public ReferredsTable() {
    }

    /**
     * Copies its 21 arguments into the same-named fields, in field declaration order. Since 20 are
     * Strings, a swapped pair compiles and lands in the wrong column.
     */
    public ReferredsTable(String referid, String client_id, String edited, String add_sync, String name, String mobile, String refer_date, String property_type, String transfer_type, String end_date, String deleted_at, String sale_price, String mortgage_price, String rent_price, String expected_area, String description, String archived, boolean sentByAdmin, String archived_status, String archived_restore, String archived_dell) {
        this.referid = referid;
        this.client_id = client_id;
        this.edited = edited;
        this.add_sync = add_sync;
        this.name = name;
        this.mobile = mobile;
        this.refer_date = refer_date;
        this.property_type = property_type;
        this.transfer_type = transfer_type;
        this.end_date = end_date;
        this.deleted_at = deleted_at;
        this.sale_price = sale_price;
        this.mortgage_price = mortgage_price;
        this.rent_price = rent_price;
        this.expected_area = expected_area;
        this.description = description;
        this.archived = archived;
        this.sentByAdmin = sentByAdmin;
        this.archived_status = archived_status;
        this.archived_restore = archived_restore;
        this.archived_dell = archived_dell;
    }
}
