package com.ixterio.amlaak.datamodel;

/**
 * One support ticket as Gson reads it from the list response; the field names are the JSON keys.
 * status is "open", "closed", "admin" or "user".
 */
public class Ticket {

    /**
     * Every field is a String, ids included; Gson reads JSON numbers into String fields as text.
     */
    public String id;
    public String client_id;
    public String title;
    public String message;
    public String created_at;
    public String updated_at;
    /**
     * A plain String, so a value outside the four listed is kept as it is.
     */
    public String status;
    public String ticket_id;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getStatus() {
        return status;
    }

    public String getTicket_id() {
        return ticket_id;
    }
}
