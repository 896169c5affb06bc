/*
 * A Sugar ORM table where each row is one feedback text linked to property, referral and client
 * ids, with timestamps plus sync and mode strings.
 */
package com.ixterio.amlaak.datamodel.sugar_orm;

import com.orm.SugarRecord;

public class FeedBackTable extends SugarRecord {

    public String feedback_id;
    public String feedback;
    public String property_id;
    public String referred_id;
    public String client_id;
    public String created_at;
    public String updated_at;
    public String sync;
    public String mode;

    public FeedBackTable() {
    }

    /**
     * Stores the id argument as feedback_id rather than in SugarRecord's row id. The empty
     * constructor above is what Sugar uses when loading rows.
     */
    public FeedBackTable(String id, String feedback, String property_id, String referred_id,
                         String client_id, String created_at, String updated_at,
                         String sync, String mode) {
        this.feedback_id = id;
        this.feedback = feedback;
        this.property_id = property_id;
        this.referred_id = referred_id;
        this.client_id = client_id;
        this.created_at = created_at;
        this.updated_at = updated_at;
        this.sync = sync;
        this.mode = mode;
    }
}
