/*
 * Holds the endpoint addresses the app's network calls are built from, plus static fields that
 * serve as shared state for the whole process. The endpoint strings are constants: some end in a
 * query key with its equals sign and others in a slash, so callers complete them by appending a
 * value or a path segment. The non-final static fields can be read and replaced from anywhere, and
 * nothing here resets them, so their contents last as long as the process.
 */
package com.ixterio.amlaak.apis;

import com.ixterio.amlaak.datamodel.ClientsAssignedDataSet;
import com.ixterio.amlaak.datamodel.GroupDataSet;
import com.ixterio.amlaak.datamodel.Property;
import com.ixterio.amlaak.datamodel.User;

import java.util.ArrayList;
import java.util.List;

public class Config {

    /**
     * Root address of the backend. The versioned endpoints below repeat this prefix as separate
     * literals instead of building on it, so moving the backend means editing each string.
     */
    public static final String API = "https://backend.example/";

    private static final String API_URL = "https://backend.example/public/api/v1/";
    public static final String GET_SLIDERS_URL = "https://backend.example/public/api/v1/sliders";
    public static final String GET_TIME_URL = "https://backend.example/public/api/v1/time";
    public static final String GET_STATES_URL = "https://backend.example/public/api/v1/states";
    /**
     * Ends with a query key and an equals sign, and nothing here encodes values. The caller
     * appends the raw value: with state id 8 the string ends in state_id=8. Any further parameter
     * must be appended after its own ampersand.
     */
    public static final String GET_CITIES_URL = "https://backend.example/public/api/v1/cities?state_id=";
    public static final String GET_REGIONS_URL = "https://backend.example/public/api/v1/regions?city_id=";
    public static final String REGISTER_URL = "https://backend.example/public/api/v1/register?device_id=";
    public static final String LOGIN_URL = "https://backend.example/public/api/v1/login?mobile=";
    public static final String UPDATE_PROFILE_URL = "https://backend.example/public/api/v1/update-profile?mobile=";
    public static final String VERIFY_CODE_URL = "https://backend.example/public/api/v1/verify?code=";
    public static final String VERIFY_LOGIN_URL = "https://backend.example/public/api/v1/verify-login?mobile=";
    public static final String GET_PROPERTIES_URL = "https://backend.example/public/api/v1/properties";
    public static final String GET_PAYMENT_LINK_URL = "https://backend.example/public/api/v1/add-credit?amount=";
    public static final String CHECKOUT_URL = "https://backend.example/public/api/v1/checkout?sheba=";

    public static final String GET_USER_INFO = "https://backend.example/public/api/v1/client-info";

    public static final String ADD_PROPERTY_URL = "https://backend.example/public/api/v1/add-property?type=";
    public static final String ADD_PROPERTY_NEW_URL = "https://backend.example/public/api/v1/add-property";
    /**
     * Ends with a slash, so the caller appends the record's id as a path segment.
     * UPDATE_PROPERTIES_URL and SHARE_FILE_URL follow the same pattern.
     */
    public static final String DELETE_PROPERTY_URL = "https://backend.example/public/api/v1/delete-property/";
    public static final String UPDATE_PROPERTIES_URL = "https://backend.example/public/api/v1/update-property/";
    public static final String GET_MESSAGES_URL = "https://backend.example/public/api/v1/notifications";
    public static final String QUICK_EXPERT_REQUEST_URL = "https://backend.example/public/api/v1/quick-expert?mobile=";
    public static final String CHECK_DEVICE_URL = "https://backend.example/public/api/v1/check-device?device_id=";
    public static final String CHECK_UPDATE_URL = "https://backend.example/public/api/v1/check-updates";
    public static final String SHARE_FILE_URL = "https://backend.example/public/api/v1/share-file/";
    public static final String GET_SHARED_TO_ME_URL = "https://backend.example/public/api/v1/shared-to-me";
    public static final String GET_DIGITAL_OFFICE_URL = "https://backend.example/public/api/v1/properties-new";
    public static final String GET_EXPERTS_LIST_URL = "https://backend.example/public/api/v1/experts?expert_type_id=";
    public static final String GET_EXPERT_TYPE_URL = "https://backend.example/public/api/v1/expert-types";
    public static final String CAN_SHARE_SOCIAL_URL = "https://backend.example/public/api/v1/share-social";
    public static final String PAY_FOR_SHARE_URL = "https://backend.example/public/api/v1/pay-for-share";

    public static final int REQUEST_TIME = 18000;

    public static final String TAPSELL_KEY = "YOUR_TAPSELL_KEY";


    /**
     * These lists start empty and every reader in the process shares them. If a field is assigned
     * a new list, later reads see the new one, while code that kept the old reference still sees
     * the old contents.
     */
    public static List<Property> allPropertyList = new ArrayList<>();
    public static List<Property> rahnPropertyList = new ArrayList<>();
    public static List<Property> sellPropertyList = new ArrayList<>();
    /**
     * user and token start as null and stay null until some code assigns them, so readers must
     * allow for null.
     */
    public static User user;
    public static String token;
    public static ArrayList<GroupDataSet> groupsList = new ArrayList<>();
    public static ArrayList<ClientsAssignedDataSet> clients_assigned = new ArrayList<>();

    /**
     * The two id strings start as null, and the two flags below start as false, until they are
     * assigned.
     */
    public static String ID_FILES;
    public static String ID_REFFERS;


    public static boolean PHONE_STATE_REFFERS;
    public static boolean PHONE_STATE_FILES;

    public static final String SHARE_COMMISSION_WITH_SMS_URL = "https://backend.example/public/api/v1/contract?type=";

}
