/*
 * Gson model of one client account. Every value, including ids, credit and timestamps, is kept as
 * a string, so callers must parse before doing arithmetic or comparisons. selected is read from
 * the JSON key of the same name and stays null when that key is absent.
 */
package com.ixterio.amlaak.datamodel;

public class ClientsDataSet extends BasicApi{


    public String id;
    public String mobile;
    public String name;
    public String mobile_confirmed;
    public String city_id;
    public String region_id;
    public String client_type;
    public String device_id;
    public String device_serial;
    public String firebase_token;
    public String description;
    public String created_at;
    public String updated_at;
    public String api_token;
    public String state_id;
    public String credit;
    public String credit_date;
    public pivot pivot;
    public String selected;

    /**
     * Holds the fields that link this client to a group. It stays null when the JSON has no pivot
     * object.
     */
    public class pivot {

        public String client_id;
        public String group_id;
        public String created_at;
        public String updated_at;
    }
}
