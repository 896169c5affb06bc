/*
 * Extends BasicApi with a list of Ticket entries that Gson reads from the JSON key data, marked
 * @Expose for exposure-filtered Gson instances.
 */
package com.ixterio.amlaak.datamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TicketList extends BasicApi {

    @SerializedName("data")
    @Expose
    public ArrayList<Ticket> ticket;


}
