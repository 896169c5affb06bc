/*
 * Response pairing one query record with a list of ClientsDataSet entries. In the non-static
 * nested query class, SerializedName puts the JSON id into propertyAssignmentId, and the price,
 * rent and mortgage values arrive as strings.
 */
package com.ixterio.amlaak.datamodel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MakeAssignmentApi extends BasicApi {


    public query query;
    public ArrayList<ClientsDataSet> clients;

    public class query {

        @SerializedName("id")
        public String propertyAssignmentId;

        public String title;
        public String document_type;
        public String price;
        public String monthly_rent_price;
        public String mortgage_price;
        public String description;
        public String meter;
        public String address;
    }


}
