package com.ixterio.amlaak.datamodel;

/**
 * One reply in a support question thread.
 */
public class Answer {

    /**
     * question_id : 4
     * message : تست پشتیبان
     * id : 22
     * sent_by : super
     */

    public String question_id;
    public String message;
    public String created_at;
    public String updated_at;
    public String id;
    /**
     * Example value is "super", as in the sample above.
     */
    public String sent_by;
}
