/*
 * Describes one sharing record between a sharing id and a receiving id for a property, with
 * timestamps as Strings. Gson maps the JSON key property onto the list field dataset.
 */
package com.ixterio.amlaak.datamodel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PropertySharedFiles {

    public String id;
    public String shared_by_id;
    public String shared_to_id;
    public String property_id;
    public String anonymous;
    public String created_at;
    public String updated_at;

    @SerializedName("property")
    public ArrayList<PropertySharedFilesDataSet> dataset;


}
