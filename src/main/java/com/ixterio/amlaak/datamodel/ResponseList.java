/*
 * Extends BasicApi with a list of messages, each holding text, date and sender strings.
 */
package com.ixterio.amlaak.datamodel;

import java.util.ArrayList;

public class ResponseList extends BasicApi {

    public ArrayList<Data> data;

    public class Data {
        public String msg;
        public String date;
        public String sender;
    }

}
