/*
 * Gson model pairing a city object with a top-level transfer_active flag. Both that flag and the
 * city's own flag are strings. Gson can fill the nested city class even though it is non-static.
 */
package com.ixterio.amlaak.datamodel;

public class ActiveTransferTypeModel extends BasicApi {


    /**
     * city : {"id":"308","state_id":"8","name":"کرج","transfer_active":"1"}
     * transfer_active : 0
     */

    public city city;
    public String transfer_active;

    public class city {
        /**
         * id : 308
         * state_id : 8
         * name : کرج
         * transfer_active : 1
         */

        public String id;
        public String state_id;
        public String name;
        public String transfer_active;
    }
}
