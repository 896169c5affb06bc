/*
 * Shape of a response that pairs a list of clients with one query object describing a property.
 */
package com.ixterio.amlaak.datamodel.sugar_orm;

import com.google.gson.annotations.SerializedName;
import com.ixterio.amlaak.datamodel.ClientsDataSet;

import java.util.ArrayList;

public class ClientModelDataSet
{
    public class query
    {
        public String document_type;
        public String price;
        public String mortgage_price;
        public String monthly_rent_price;
        public String description;
        public String meter;

        /**
         * The JSON key id fills propertyAssignmentId instead of a field named id.
         */
        @SerializedName("id")
        public String propertyAssignmentId;
        public String title;
        public String address;


        }

    public ArrayList<ClientsDataSet> clients;
    public query query;
    }
