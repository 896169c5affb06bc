/*
 * Gson record of one group. SerializedName maps the JSON id, name and description keys onto
 * groupId, channel_name and channel_description. The other fields use their own names as keys.
 */
package com.ixterio.amlaak.datamodel;

import com.google.gson.annotations.SerializedName;

public class GroupDataSet extends BasicApi {
    @SerializedName("id")
    public String groupId;

    public String client_id;
    @SerializedName("name")
    public String channel_name;
    @SerializedName("description")
    public String channel_description;
    public String created_at;
    public String updated_at;
    public String deleted_at;
}
