/*
 * Plain holder for one listing's attributes: public snake_case String fields with no methods, null
 * defaults and no validation.
 */
package com.ixterio.amlaak.datamodel;

public class PropertySharedFilesDataSet {
    /**
     * id and client_id are text here, unlike the int id in Property. Copying one into the other
     * needs Integer.parseInt, which throws NumberFormatException on null or non-numeric text.
     */
    public String id;
    public String client_id;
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
    public String office_section;
    public String trees_count;
    public String fence;
    public String water;
    public String share_hours;
    public String villa_section;
    public String status;
    public String description;
    public String vacations;
    public String open_time;
    public String close_time;
    public String phone;
    public String owner;
    public String ceiling_height;
    public String power_type;
    public String title;
    public String address;
    public String metric_ayni;
    public String transfer_types;
    /**
     * updated_at, created_at and deleted_at are raw text; no date parsing or time zone handling
     * happens in this class.
     */
    public String updated_at;
    public String created_at;
    public String deleted_at;
    public String price;
    public String archived;

}
