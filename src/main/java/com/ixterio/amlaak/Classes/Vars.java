/*
 * Collects app-wide constants: request key names, login values and the server endpoint addresses,
 * each address built by joining the API root with a versioned path. Addresses ending in "/" or an
 * open query such as "?id=" are prefixes with a value appended to them. The key and login fields
 * are public static but not final, so any code can reassign them at runtime, whereas the addresses
 * are final.
 */
package com.ixterio.amlaak.Classes;

public class Vars {

    /**
     * Names of the header and form fields, kept apart from their values below.
     */
    public static  String KEY_AUTH ="Authorization";
    public static  String KEY_USERNAME ="username";
    public static  String KEY_PASSWORD ="password";

    public static  String USERNAME ="admin";
    /**
     * No initializer, so it is null until some code assigns it.
     */
    public static String CLIENT_BASIC_TOKEN;
    public static  String PASSWORD ="PASSWORD_PLACEHOLDER";
    public static  String NEW_REFER="newReffer";


    /**
     * Root of every address below; changing it moves all endpoints at once.
     */
    public static final String API = "https://backend.example/";
    public static final String BASE_URL =  API + "public";
    /**
     * Base for stored files; a relative file path is appended to it.
     */
    public static final String BASE_IMAGE_PATH_URL = "https://backend.example/storage/app/public/";

    //Add DeviceId
    public static final String ADD_DEVICEID = API+"public/api/v3/update-device";

    //check_updates
    public static final String CHECK_UPDATE = API+"public/api/v2/check-updates?version=";

    //get_request_property_status
    public static final String GET_REQUEST_PROPERTY_STATUS = API+"public/api/v3/request-property-status";

    //update_firebase_token
    public static final String FIREBASE_TOKEN = API+"public/api/v3/update-firebase-token";



    //Request Property and Search
    public static final String REQUEST_PROPERTY = API+"public/api/v2/request-properties";
    /**
     * Holds the same address as SET_SUGGETIONS_TO_USER_M.
     */
    public static final String REQUEST_PROPERTY_V3 = API+"public/api/v3/request-properties";
    public static final String SET_SUGGETIONS_TO_USER_M = API+"public/api/v3/request-properties";
    public static final String DELL_SEARCH = API+"public/api/v3/request-properties/";
    /**
     * Ends in an open "page=" query, ready for a page number.
     */
    public static final String GET_FLOW_SEARCH_LOAD_MORE = API+"public/api/v3/request-properties?page= ";
    public static final String GET_SUGGETIONS_TO_USER = API+"public/api/v3/request-properties/suggetions";
    public static final String ADD_SUGGETIONS = API+"public/api/v3/property-suggetions";
    /**
     * Ends in an open "id=" query for the property id.
     */
    public static final String GET_SIMILAR_PROPERTISE = API+"public/api/v3/property-suggetions/similarProperties?id=";


    //Message
    public static final String GET_TICKET_REQUEST = API+"public/api/v2/questions/sent-questions/";
    public static final String GET_SET_QUESTION = API+"public/api/v2/questions/sent-questions";
    /**
     * Ends in "title="; any further parameters must follow with "&".
     */
    public static final String SEND_QUASTION = API+"public/api/v2/questions/send?title=";
    /**
     * Ends in an open "question_id=" query.
     */
    public static final String SEND_ANSWER = API+"public/api/v2/answers/send-answer?question_id=";

    //ContractProfileURL
    public static final String CONTRACT_PROFILE_URL =API+"public/api/real-state";


    //group
    public static final String GROUP_LISTS = API+"public/api/v2/groups/";
    /**
     * Identical to GROUP_LISTS.
     */
    public static final String GET_CLIENTS_GROUP = API+"public/api/v2/groups/";
    public static final String DELL_CLIENTS_FROM_LIST = API+"public/api/v2/groups/delete-from-group/";
    public static final String DELL_GROUP_FROM_LIST = API+"public/api/v2/groups/delete-group/";
    /**
     * Ends in a "name=" query for the new group's name.
     */
    public static final String MAKE_GROUP = API+"public/api/v2/groups/store?name=";
    public static final String ADD_CLIENTS = API+"public/api/v2/groups/add-clients-to-group";
    public static final String SHARE_FILE = API+"public/api/v2/groups/share-file";
    /**
     * Ends in a "mobile=" query for the number to check.
     */
    public static final String GET_USER_GUEST_INFO = API+"public/api/v2/is-guest?mobile=";
    //archive
    public static final String ADD_FILE_TO_ARCHIVE =API+"public/api/v2/property/archive/";
    /**
     * Identical to ADD_FILE_TO_ARCHIVE.
     */
    public static final String ADD_TO_ARCHIVE_PROPERTY_URL = API+"public/api/v2/property/archive/";
    public static final String GET_FILE_ARCHIVE = API+"public/api/v2/property/archived-properties";
    /**
     * GET_FILE_ARCHIVE plus a trailing slash, ready for an appended segment.
     */
    public static final String GET_ARCHIVE_FILE = API+"public/api/v2/property/archived-properties/";
    public static final String DELETE_FILES_ARCHIVE = API+"public/api/v2/property/remove-archive/";

    public static final String GET_REFERS_ARCHIVE = API+"public/api/v2/referred/archived-referreds";
    public static final String ADD_REFER_TO_ARCHIVE =API+"public/api/v2/referred/archive/";
    /**
     * Identical to ADD_REFER_TO_ARCHIVE.
     */
    public static final String ARCHIVE_REFER_URL = API+"public/api/v2/referred/archive/";
    public static final String DELETE_REFERS_ARCHIVE = API+"public/api/v2/referred/remove-archive/";

    //Transfer
    public static final String ACTIVE_TRANSFER_TYPE = API+"public/api/v2/transfer-active";

    //invite_client
    public static final String ADD_INVITED_CLIENTS = API+"public/api/v2/update-client";

    //Assignment & Review
    public static final String ACCEPTED_CLIENTS_ASSIGNMENT = API+"public/api/v3/PropertyAssignment/acceptedClients";
    /**
     * These assignment addresses use the v3 path, unlike the v2 group and archive ones above.
     */
    public static final String COMPLETE_ASSIGNMENT = API+"public/api/v3/PropertyAssignment/clients";
    public static final String MAKE_ASSIGNMENT = API+"public/api/v3/PropertyAssignment";
    public static final String PROPERTY_CLIENTS_ANSWER = API+"public/api/v3/PropertyAssignment/client-answer";
    public static final String PROPERTY_CLIENTS_ASSIGNMENT = API+"public/api/v3/PropertyAssignment/client-properties";

    //Visit requests
    public static final String VISIT_REQUEST = API+"public/api/v3/visitRequests";

    //FeedBack
    public static final String GET_FEED_BACKS = API+"public/api/v2/feedbacks/";
    /**
     * GET_FEED_BACKS without its trailing slash.
     */
    public static final String SET_FEED_BACKS = API+"public/api/v2/feedbacks";

    //Contracts
    public static final String GET_CONTRACTS = API+"public/api/contract";
    /**
     * Same address as GET_CONTRACTS; like CONTRACT_PROFILE_URL it has no version segment.
     */
    public static final String ADD_CONTRACTS = API+"public/api/contract";



    //referred
    public static final String REFERRED_URL = API+"public/api/v2/referred/";
    public static final String UPDATE_REFER_URL = API+"public/api/v2/referred/update-referred";
    public static final String DELETE_REFERRED_URL = API+"public/api/v2/referred/delete-referred/" ;

    public static final String PAY_REFERRED_URL = API+"public/api/v2/referred/pay-for-usage";

    //share_social
    public static final String DELL_SHARE_SOCIAL_URL = API+"public/api/v2/delete-shared/" ;
    /**
     * Sits under the share_social heading but points to a v2 add-referred path.
     */
    public static final String ADD_REFERRED_URL = API+"public/api/v2/add-referred";

}
