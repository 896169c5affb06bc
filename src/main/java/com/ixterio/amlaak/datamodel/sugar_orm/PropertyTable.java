/*
 * A Sugar ORM table with one property per row, storing every value as a string except the
 * sentByAdmin boolean. Its columns include each field of DigitalOfficeModelDateSet under the same
 * name, plus add_sync, archived_status, archiveddell and archivedrestore. Rows come either from
 * Sugar through the empty constructor or from the long positional constructor, which fills every
 * column except created_at.
 */
package com.ixterio.amlaak.datamodel.sugar_orm;

import com.orm.SugarRecord;

public class PropertyTable extends SugarRecord{

    /**
     * No constructor assigns this field, so it stays null unless set directly after construction.
     */
    public String created_at;
    /**
     * The server's id for the property, held apart from the id that SugarRecord manages for the
     * row itself.
     */
    public String propertyid;
    public String client_id;
    public String title;
    public String address;
    public String type;
    public String meter;
    public String side;
    public String floor_count;
    public String year;
    public String document_type;
    public String skeletal_type;
    public String floor;
    public String elevator;
    public String balcony;
    public String complex_type;
    public String rooms_count;
    public String parking;
    public String warehouse;
    public String monthly_charge;
    public String charge_price;
    public String mortgage_price;
    public String monthly_rent_price;
    public String daily_rent_price;
    public String office_type;
    public String vacations;
    public String open_time;
    public String close_time;
    public String phone;
    public String owner;
    public String ceiling_height;
    public String power_type;
    public String office_section;
    public String trees_count;
    public String fence;
    public String water;
    public String share_hours;
    public String villa_section;
    public String status;
    public String description;
    public String price;
    public String updated_at;
    public String deleted_at;
    public String archived;
    public String metric_ayni;
    /**
     * add_sync and the three archive fields after it exist only here and not on
     * DigitalOfficeModelDateSet, so copying a parsed record over leaves them to be set separately.
     */
    public String add_sync;
    public String archived_status;
    public String archiveddell;
    public String archivedrestore;
    public String transfer_types;

    /**
     * The only boolean column; the empty constructor leaves it false.
     */
    public boolean sentByAdmin;

    /**
     * No-argument constructor Sugar ORM needs when it loads rows; every field starts at its
     * default.
     */
    public PropertyTable() {
    }

    /**
     * Takes 50 values by position, 49 strings and a trailing boolean, and copies each into the
     * same-named field. Because nearly all parameters are Strings, two arguments in the wrong
     * order still compile and land in the wrong columns. Nothing is stored until save() is called
     * on the record.
     */
    public PropertyTable(String propertyid, String client_id, String title, String address,
                         String type, String meter, String side, String floor_count, String year,
                         String document_type, String skeletal_type, String floor, String elevator,
                         String balcony, String complex_type, String rooms_count, String parking,
                         String warehouse, String monthly_charge, String charge_price, String
                                 mortgage_price, String monthly_rent_price, String daily_rent_price,
                         String office_type, String vacations, String open_time, String close_time,
                         String phone, String owner, String ceiling_height, String power_type,
                         String office_section, String trees_count, String fence, String water,
                         String share_hours, String villa_section, String status, String
                                 description, String price, String updated_at, String deleted_at,
                         String archived, String metric_ayni, String add_sync,
                         String archived_status, String archiveddell, String archivedrestore,
                         String transfer_types, boolean sentByAdmin) {
        this.propertyid = propertyid;
        this.client_id = client_id;
        this.title = title;
        this.address = address;
        this.type = type;
        this.meter = meter;
        this.side = side;
        this.floor_count = floor_count;
        this.year = year;
        this.document_type = document_type;
        this.skeletal_type = skeletal_type;
        this.floor = floor;
        this.elevator = elevator;
        this.balcony = balcony;
        this.complex_type = complex_type;
        this.rooms_count = rooms_count;
        this.parking = parking;
        this.warehouse = warehouse;
        this.monthly_charge = monthly_charge;
        this.charge_price = charge_price;
        this.mortgage_price = mortgage_price;
        this.monthly_rent_price = monthly_rent_price;
        this.daily_rent_price = daily_rent_price;
        this.office_type = office_type;
        this.vacations = vacations;
        this.open_time = open_time;
        this.close_time = close_time;
        this.phone = phone;
        this.owner = owner;
        this.ceiling_height = ceiling_height;
        this.power_type = power_type;
        this.office_section = office_section;
        this.trees_count = trees_count;
        this.fence = fence;
        this.water = water;
        this.share_hours = share_hours;
        this.villa_section = villa_section;
        this.status = status;
        this.description = description;
        this.price = price;
        this.updated_at = updated_at;
        this.deleted_at = deleted_at;
        this.archived = archived;
        this.metric_ayni = metric_ayni;
        this.add_sync = add_sync;
        this.archived_status = archived_status;
        this.archiveddell = archiveddell;
        this.archivedrestore = archivedrestore;
        this.transfer_types = transfer_types;
        this.sentByAdmin = sentByAdmin;
    }
}
