/*
 * Parsed feedback item extending BasicApi, keeping the server id under id and having no sync or
 * mode fields.
 */
package com.ixterio.amlaak.datamodel.sugar_orm;

import com.ixterio.amlaak.datamodel.BasicApi;

public class FeedBacksDataSet extends BasicApi {
    public String id;
    public String feedback;
    public String property_id;
    public String referred_id;
    public String client_id;
    public String created_at;
    public String updated_at;
}
