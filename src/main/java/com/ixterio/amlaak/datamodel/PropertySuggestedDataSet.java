/*
 * Plain holder for one suggested listing: public snake_case String fields with no methods, null
 * defaults and no validation.
 */
package com.ixterio.amlaak.datamodel;

public class PropertySuggestedDataSet {
    /**
     * id and client_id are text, so comparing them with Property's int id needs parsing first; for
     * example, "007" and "7" differ as Strings but parse to the same int.
     */
    public String id;
    public String client_id;
    public String side ;
    public String floor_count ;
    public String year ;
    public String document_type ;
    public String skeletal_type ;
    public String floor ;
    public String elevator ;
    public String balcony ;
    public String meter ;
    public String complex_type;
    public String rooms_count ;
    public String parking ;
    public String warehouse ;
    public String monthly_charge ;
    public String charge_price ;
    public String mortgage_price ;
    public String monthly_rent_price ;
    public String daily_rent_price ;
    public String office_type ;
    public String office_section ;
    public String trees_count ;
    public String fence ;
    public String water;
    public String share_hours ;
    public String villa_section ;
    public String status ;
    public String description ;
    public String vacations ;
    public String open_time ;
    public String close_time ;
    public String phone ;
    public String owner ;
    public String ceiling_height ;
    public String power_type ;
    public String title;
    public String address;
    public String metric_ayni;
    public String created_at;
    public String updated_at;

    public String type;
    public String deleted_at;
    /**
     * archived, deleted_at and price are Strings as well, so comparing prices as text misorders
     * them: "1000" sorts before "900".
     */
    public String archived;
    public String price;
}
