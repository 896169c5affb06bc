/*
 * Property record as Gson parses it, with snake_case fields matching the JSON keys except id,
 * which fills propertyid. Every field here has a same-named field in PropertyTable, which adds
 * add_sync, archived_status, archiveddell and archivedrestore.
 */
package com.ixterio.amlaak.datamodel.sugar_orm;

import com.google.gson.annotations.SerializedName;

public class DigitalOfficeModelDateSet {

    @SerializedName("id")
    public  String propertyid;
    public  String client_id;
    public  String title;
    public  String address;
    public  String type;
    public  String meter;
    public  String side;
    public  String floor_count;
    public  String year;
    public  String document_type;
    public  String skeletal_type;
    public  String floor;
    public  String elevator;
    public  String balcony;
    public  String complex_type;
    public  String rooms_count;
    public  String parking;
    public  String warehouse;
    public  String monthly_charge;
    public  String charge_price;
    public  String mortgage_price;
    public  String monthly_rent_price;
    public  String daily_rent_price;
    public  String office_type;
    public  String vacations;
    public  String open_time;
    public  String close_time;
    public  String phone;
    public  String owner;
    public  String ceiling_height;
    public  String power_type;
    public  String office_section;
    public  String trees_count;
    public  String fence;
    public  String water;
    public  String share_hours;
    public  String villa_section;
    public  String status;
    public  String description;
    public  String price;
    public  String created_at;
    public  String updated_at;
    public  String deleted_at;
    public  String archived;
    public  String metric_ayni;
    /**
     * The only non-string field; when the JSON lacks this key it stays false.
     */
    public boolean sentByAdmin;

    public String transfer_types;
}
