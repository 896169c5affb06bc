/*
 * Response pairing one Question with its list of Answer entries. In the nested Question, ticket_id
 * is private, but Gson still fills it by reflection like the public fields.
 */
package com.ixterio.amlaak.datamodel;

import java.util.ArrayList;

public class DetailsTicketList extends BasicApi {


    public Question question;
    public ArrayList<Answer> answers;


    public class Question {

        public String id;
        public String client_id;
        public String title;
        public String message;
        public String created_at;
        public String updated_at;
        public String status;
        private String ticket_id;
    }
}
