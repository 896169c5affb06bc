/*
 * Response wrapping one client object. Unlike the string fields, invited is an int, so it reads as
 * 0 when the JSON omits it.
 */
package com.ixterio.amlaak.datamodel;

public class ModelApiUserGeust extends BasicApi {


    public client client;

    public class client {

        public String id;
        public String api_token;
        public String client_type;
        public String city_id;
        public String region_id;
        public int invited;
    }
}
