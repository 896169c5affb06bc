/*
 * Holds one suggestion record that links a request id and a property id, with rejection, reason
 * and score kept as Strings. The suggested listing's details sit in a nested Property class.
 */
package com.ixterio.amlaak.datamodel;

public class PropertySuggestionsDataSet {

    public String id;
    public String property_requests_id;
    public String client_id;
    public String property_id;
    public String rejected;
    public String reason;
    /**
     * score is text, so sorting suggestions by it needs numeric parsing first; otherwise lexical
     * order puts "10" before "9".
     */
    public String score;
    public String created_at;
    public String updated_at;

    /**
     * This field's type is the nested class below, not com.ixterio.amlaak.datamodel.Property,
     * because the inner name shadows the package class.
     */
    public Property property;

    /**
     * The inner Property is non-static, so its instances belong to an outer
     * PropertySuggestionsDataSet. Inside this file, the Parcelable Property must be written with
     * its fully qualified name.
     */
    public class Property {
        /**
         * The nested id and client_id share names with the outer fields but are separate values,
         * and no code here ties this id to the outer property_id.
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
        public String type;
        public String created_at;
        public String updated_at;

        public String deleted_at;
        public String archived;
        public String price;
    }
}
