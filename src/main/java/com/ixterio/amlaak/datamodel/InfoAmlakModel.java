/*
 * Response whose real_state object holds a name, address, tel, timestamps, a client id, and the
 * stamp, logo and sign sources, which are named like the three upload paths. It has no BasicApi
 * envelope.
 */
package com.ixterio.amlaak.datamodel;

public class InfoAmlakModel {


    public real_state real_state;

    public class real_state {

        public String id;
        public String name;
        public String address;
        public String tel;
        public String stamp_src;
        public String logo_src;
        public String sign_src;
        public String created_at;
        public String updated_at;
        public String client_id;
    }
}
