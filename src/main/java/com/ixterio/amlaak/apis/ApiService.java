/*
 * Builds HTTP calls to one backend host and turns each reply into a call on a callback the caller
 * supplies. A caller constructs ApiService with an activity and then calls one method per
 * endpoint. Each method composes the URL, picks GET, POST or DELETE, attaches either a lone
 * Authorization header or the Vars trio of auth, username and password headers, and queues the
 * request on a lazily built static queue. Replies are either parsed with org.json into datamodel
 * objects such as State, Property and User, or handed over as the raw body string for the caller
 * to parse. On failure a method may report a code or message, open the NoInternet screen for
 * connection and timeout errors, or call nothing. A few methods also write to UserSharedPref or
 * show a DialogLoading while they run.
 */
package com.ixterio.amlaak.apis;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.ixterio.amlaak.Classes.DialogLoading;
import com.ixterio.amlaak.Classes.Vars;
import com.ixterio.amlaak.NoInternet;
import com.ixterio.amlaak.datamodel.BasicApi;
import com.ixterio.amlaak.datamodel.City;
import com.ixterio.amlaak.datamodel.Expert;
import com.ixterio.amlaak.datamodel.ExpertType;
import com.ixterio.amlaak.datamodel.Message;
import com.ixterio.amlaak.datamodel.Property;
import com.ixterio.amlaak.datamodel.Region;
import com.ixterio.amlaak.datamodel.Slider;
import com.ixterio.amlaak.datamodel.State;
import com.ixterio.amlaak.datamodel.Update;
import com.ixterio.amlaak.datamodel.User;
import com.ixterio.amlaak.sharedPref.UserSharedPref;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps every backend endpoint in a method that builds one Volley request, attaches the auth
 * headers and hands the parsed or raw result to a per-endpoint callback interface. Each method
 * takes the one shared RequestQueue, so its worker threads are started only once.
 * Volley delivers the listener callbacks on the main thread, which is why the error handlers can
 * start an activity directly.
 */
public class ApiService {
    /**
     * Set once in the constructor. It gives the context for the shared queue on its first use,
     * starts the NoInternet screen from error listeners, and backs the UserSharedPref and
     * DialogLoading instances some methods create.
     */
    private Activity activity;

    /**
     * Used by getStates. onReceived gets every array element that parsed. onError gets the fixed
     * code 1 for any failure, before NoInternet opens on connection or timeout errors.
     */
    public interface OnStatesReceived {
        void onError(int status);

        void onReceived(List<State> stateList);
    }

    /**
     * Used by getCities, which calls only onReceived. A failed request reaches neither method.
     */
    public interface OnCitiesReceived {
        void onError(int status);

        void onReceived(List<City> cityList);
    }

    /**
     * Used by getRegions, which, like getCities, calls only onReceived and stays silent when the
     * request fails.
     */
    public interface OnRegionsReceived {
        void onError(int status);

        void onReceived(List<Region> regionList);
    }

    /**
     * Used by register. onReceived gets the api_token string, or an empty string when the reply
     * lacks that key. register never calls onError.
     */
    public interface OnRegister {
        void onError(int status);

        void onReceived(String token);
    }

    /**
     * Used by registerInvitedUser. onReceived gets the raw reply body and onError gets the
     * VolleyError message, which can be null.
     */
    public interface OnRegisterInvited {

        void onError(String message);

        void onReceived(String token);
    }

    /**
     * Used by getMessages. Only onReceived is called; a failure at most opens the NoInternet
     * screen.
     */
    public interface OnMessagesReceived {
        void onError(int status);

        void onReceived(List<Message> messageList);
    }

    /**
     * Used by getSliders, which calls only onReceived and drops failures.
     */
    public interface OnSlidersReceived {
        void onError(int status);

        void onReceived(List<Slider> sliderList);
    }

    /**
     * Used by addProfileContract. The raw body goes to onReceived, and any failure goes to onError
     * with the fixed code 0.
     */
    public interface OnAddContract {
        void onError(int status);

        void onReceived(String contractId);
    }

    /**
     * Used by addContract, which passes the raw body to onReceived and never calls onError.
     */
    public interface OnAddContractAll {

        void onError(int status);

        void onReceived(String contractId);
    }

    /**
     * Used by getContracts. onError gets "0" for connection, timeout and most other failures, or
     * the server's error text when a 401 reply carries a body.
     */
    public interface OnGetContracts {
        void onError(String message);

        void onReceived(String jsonString);
    }

    /**
     * Used by getProfileContract: the raw body on success, onError(0) on any failure.
     */
    public interface OnGetContractProfile {
        void onError(int status);

        void onReceived(String jsonString);
    }

    /**
     * Used by getRefer with the raw body, or with the VolleyError message on failure.
     */
    public interface GetRefer {

        void onReceived(String response);

        void onError(String response);
    }

    /**
     * Used by addReffer with the raw body, or with the VolleyError message on failure.
     */
    public interface OnAddRefer {

        void onReceived(String response);

        void onError(String response);
    }

    public interface onUpdate {

        void onReceived(String response);

        void onError(String response);
    }

    /**
     * Used by getArchiveRefer with the raw body, or with the VolleyError message on failure.
     */
    public interface OnGet0ReferArchive {
        void onReceived(String response);

        void onError(String message);
    }

    /**
     * Used by DeleteArchiveRefer with the raw body, or with the VolleyError message on failure.
     */
    public interface OnDeleteReferArchive {
        void onReceived(String response);

        void onError(String message);
    }

    /**
     * Used by archiveRefer with the raw body, or with the VolleyError message on failure.
     */
    public interface OnReferArchive {
        void onReceived(String response);

        void onError(String message);
    }

    public interface OnArchiveRefer {
        void onReceived(String response);

        void onError(String message);
    }

    /**
     * Used by updateReffer. onError gets error.toString(), which names the error class and adds
     * its message when there is one, so the text is never null.
     */
    public interface OnUpdateRefer {
        void onReceived(String response);

        void onError(String message);
    }

    /**
     * Used by deleteRefer, which passes errors in the same toString form as OnUpdateRefer.
     */
    public interface OnDeleteRefer {
        void onReceived(String response);

        void onError(String message);
    }

    /**
     * Used by restoreFileArchive: the raw body on success, the fixed code 1 on any failure.
     */
    public interface OnRestoreFiles {
        void onReceived(String response);

        void onError(int status);
    }

    /**
     * Used by addPropertyAdapter. onError fires only for connection and timeout errors, after the
     * NoInternet screen has been started.
     */
    public interface OnArchiveProperty {
        void onReceived(String jsonString);

        void onError(String jsonString);
    }

    /**
     * Used by getPropertyArchive. onError gets the toString form of the VolleyError.
     */
    public interface GetArchiveProperty {
        void onReceived(String jsonString);

        void onError(String jsonString);
    }

    /**
     * Used by getSentQuastion with the raw body, or with the VolleyError message on failure.
     */
    public interface GetSentQuastion {
        void onReceived(String jsonString);

        void onError(String jsonString);
    }

    public interface GetSentQuastionRequest {
        void onReceived(String jsonString);

        void onError(String jsonString);
    }

    /**
     * Used by addQuastion. onError runs for every failure, after NoInternet has opened for
     * connection or timeout errors.
     */
    public interface OnAddQuastion {
        void onReceived(String jsonString);

        void onError(String jsonString);
    }

    /**
     * Used by getTicketResponse with the raw body, or with the VolleyError message on failure.
     */
    public interface GetTicketResponse {
        void onReceived(String jsonString);

        void onError(String jsonString);
    }

    /**
     * Used by sendTicket, which reports every failure to onError after the NoInternet check.
     */
    public interface SendTicket {
        void onReceived(String jsonString);

        void onError(String jsonString);
    }

    /**
     * Used by makeGroup with the raw body, or with the VolleyError message on failure.
     */
    public interface OnMakeGroup {
        void onReceived(String jsonString);

        void onError(String jsonString);
    }

    /**
     * Used by getGroups with the raw body, or with the VolleyError message on failure.
     */
    public interface OnGetGroups {
        void onReceived(String jsonString);

        void onError(String jsonString);
    }

    /**
     * Used by dellGroups with the raw body, or with the VolleyError message on failure.
     */
    public interface OnDellGroupList {
        void onReceived(String jsonString);

        void onError(String jsonString);
    }

    /**
     * Used by dellClients with the raw body, or with the VolleyError message on failure.
     */
    public interface OnDellClients {
        void onReceived(String jsonString);

        void onError(String jsonString);
    }

    /**
     * Used by getDetailsGroup with the raw body, or with the VolleyError message on failure.
     */
    public interface OnDetailsGroupClients {
        void onReceived(String jsonString);

        void onError(String jsonString);
    }

    /**
     * Used by archiveProperty, which calls only onReceived.
     */
    public interface OnArchive {
        void onReceived(String jsonString);

        void onError(String jsonString);
    }

    /**
     * Used by makeAssignment. onError fires only for connection and timeout errors, after
     * NoInternet has been started.
     */
    public interface OnMakeAssignment {
        void onReceived(String jsonString);

        void onError(String jsonString);
    }

    /**
     * Used by completeAssignment, with the same rule as OnMakeAssignment: only connection and
     * timeout errors reach onError.
     */
    public interface OnCompleteAssignment {
        void onReceived(String jsonString);

        void onError(String jsonString);
    }

    /**
     * Used by acceptedClientsAssignment. onError fires for every failure, before NoInternet opens
     * on connection or timeout errors.
     */
    public interface OnAcceptedClientsAssignment {
        void onReceived(String jsonString);

        void onError(String jsonString);
    }

    /**
     * Used by propertyClientsAssignment, with the same error rule as OnAcceptedClientsAssignment.
     */
    public interface OnPropertyClientsAssignment {
        void onReceived(String jsonString);

        void onError(String jsonString);
    }

    /**
     * Used by propertyClientsAnswer, with the same error rule as OnAcceptedClientsAssignment.
     */
    public interface OnPropertyClientsAnswer {
        void onReceived(String jsonString);

        void onError(String jsonString);
    }

    /**
     * Used by dellSharingFiles with the raw body, or with the VolleyError message on failure.
     */
    public interface OnSharingFiles {
        void onReceived(String jsonString);

        void onError(String jsonString);
    }

    /**
     * Used by getArchiveProperty, which calls only onReceived.
     */
    public interface OnGetArchive {
        void onReceived(String jsonString);

        void onError(String jsonString);
    }

    /**
     * Used by getFeedBACKS with the raw body, or with the VolleyError message on failure.
     */
    public interface GetFeedBack {
        void onReceived(String jsonString);

        void onError(String jsonString);
    }

    /**
     * Used by setFeedBACKS with the raw body, or with the VolleyError message on failure.
     */
    public interface onFeedBack {
        void onReceived(String jsonString);

        void onError(String jsonString);
    }

    /**
     * Used by shareFileProperty with the raw body, or with the VolleyError message on failure.
     */
    public interface OnShareingFile {
        void onReceived(String jsonString);

        void onError(String jsonString);
    }

    /**
     * Used by activeTransferType with the raw body, or with the VolleyError message on failure.
     */
    public interface OnActiveTransferType {
        void onReceived(String jsonString);

        void onError(String jsonString);
    }

    /**
     * Shared by requestProperty and requestProperty_v3. Both pass the raw body to onReceived and
     * the VolleyError message to onError.
     */
    public interface OnRequestProperty {
        void onReceived(String jsonString);

        void onError(String jsonString);
    }

    /**
     * Used by setSeenProperty with the raw body, or with the VolleyError message on failure.
     */
    public interface SetOnSeenRequest {
        void onReceived(String jsonString);

        void onError(String jsonString);
    }

    /**
     * Used by setDellSearchRequest with the raw body, or with the VolleyError message on failure.
     */
    public interface SetOnDellRequest {
        void onReceived(String jsonString);

        void onError(String jsonString);
    }

    /**
     * Used by setSugestion, which calls only onReceived.
     */
    public interface OnGetFlowSearch {
        void onReceived(String jsonString);

        void onError(String jsonString);
    }
    /**
     * Used by getSuggetions, which hands every failure to onError.
     */
    public interface OnGetSuggetions {
        void onReceived(String jsonString);

        void onError(String jsonString);
    }

    /**
     * Used by getPropertyRequestStatus with the raw body, or with the VolleyError message on
     * failure.
     */
    public interface OnGetStatus {
        void onReceived(String jsonString);

        void onError(String jsonString);
    }
    /**
     * Used by getSImilarProperties with the raw body, or with the VolleyError message on failure.
     */
    public interface GetSImilarProperties {
        void onReceived(String jsonString);

        void onError(String jsonString);
    }

    public interface OnAddTokenFirebase {
        void onReceived(String jsonString);

        void onError(int status);

    }
    /**
     * Used by both addClients and addTokenFireBase. Each passes the raw body to onReceived, or the
     * fixed code 0 to onError for any failure.
     */
    public interface OnAddClients {
        void onReceived(String jsonString);

        void onError(int status);

    }
    /**
     * Used by addSuggetions: the raw body on success, onError(0) on any failure.
     */
    public interface OnAddSuggetions {
        void onReceived(String jsonString);

        void onError(int status);

    }

    /**
     * Used by getUserGuestInfo. Errors arrive in the toString form of the VolleyError.
     */
    public interface GsonetUserGuestInfo {
        void onReceived(String jsonString);

        void onError(String jsonString);
    }

    /**
     * Used by setDeviceId with the raw body, or with the VolleyError message on failure.
     */
    public interface SetDeviceId {
        void onReceived(String jsonString);

        void onError(String jsonString);
    }



    public interface OnProperties {
        void onReceived(String jsonString);
        void onError(String jsonString);
    }

    /**
     * Used by getDigitalOfice with the raw body, or with the VolleyError message on failure.
     */
    public interface OnDigitalOffice {
        void onReceived(String jsonString);
        void onError(String jsonString);
    }



    /**
     * Used by addProperty. onAdd gets the reply's integer id, or 0 when the reply has no id.
     * addProperty never calls onError.
     */
    public interface OnPropertyAdd {
        void onAdd(int propertyId);

        void onError(int status);
    }
    /**
     * Used by addPropertyNew. onAdd gets the id as text, or "0" when the reply has no id. onError
     * gets the VolleyError message.
     */
    public interface OnProperty {
        void onAdd(String propertyId);

        void onError(String status);
    }

    /**
     * Used by updateProperty. onUpdate gets the id or 0. Failures never reach onError.
     */
    public interface OnPropertyUpdate {
        void onUpdate(int propertyId);

        void onError(int status);
    }

    /**
     * Used by updatePropertyStatus, with the same id-or-0 rule; failures are dropped.
     */
    public interface OnPropertyStatusUpdate {
        void onUpdate(int propertyId);

        void onError(int status);
    }

    /**
     * Shared by getProperties and getSharedToMeProperties. Both call onError(0) for any request
     * failure and onReceived with the list of elements that parsed.
     */
    public interface OnPropertiesReceived {
        void onReceived(List<Property> properties);

        void onError(int status);
    }

    /**
     * Used by getExpertType, which calls only onReceived.
     */
    public interface OnExpertTypesReceived {
        void onReceived(List<ExpertType> expertTypes);

        void onError(int status);
    }

    /**
     * Used by getExpertList. onError(0) is called when the request fails and also for each element
     * that fails to parse.
     */
    public interface OnExpertsListReceived {
        void onReceived(List<Expert> experts);

        void onError(int status);
    }

    /**
     * Used by quickExpertRequest. onRequest receives either the result text or the error text;
     * onError is not called.
     */
    public interface OnQuickExpertRequested {
        void onRequest(String jsonResult);

        void onError(int status);
    }

    /**
     * Used by getUserInfo. onError(0) covers every request failure.
     */
    public interface OnUserInfoReceived {
        void onReceived(User user);

        void onError(int status);
    }

    /**
     * Used by updateProfile. onUpdate gets the result text, the code_sent integer and the parsed
     * client. onError gets the fixed code 5000 when the reply has an error key.
     */
    public interface OnUpdateProfile {
        void onUpdate(String jsonResult, int codeSent, User user);

        void onError(int status);
    }

    /**
     * Used by checkDevice, which calls it only on success.
     */
    public interface OnUserListReceived {
        void onReceived(List<User> userList);
    }

    /**
     * Used by verifyCode. isSuccess is true with the result text, and false with the error text or
     * an empty string.
     */
    public interface OnVerifyCode {
        void onVerify(String jsonResult, boolean isSuccess);

        void onError(int status);
    }

    /**
     * Used by getPaymentLink. The link is passed as given, or "" when the reply has no
     * payment_link.
     */
    public interface OnPaymentLinkReceived {
        void onReceived(String link);

        void onError(int status);
    }

    /**
     * Used by login with the result text.
     */
    public interface OnLogin {
        void onReceived(String jsonResult);

        void onError(int status);
    }

    /**
     * Used by verifyLogin. onReceived gets either the result text with a null User, or a fixed
     * message with a parsed User.
     */
    public interface OnVerifyLogin {
        void onReceived(String jsonResult, User user);

        void onError(int status);
    }

    /**
     * Used by checkOut, which calls onSuccess for both outcomes, passing false on failure.
     */
    public interface OnCheckout {
        void onSuccess(boolean isRegistered);
    }

    /**
     * Used by deleteProperty with the result text.
     */
    public interface OnDelete {
        void onDelete(String jsonResult);
    }

    /**
     * Used by checkUpdate with the first update record.
     */
    public interface OnUpdateReceived {
        void onReceived(Update update);
    }

    /**
     * Used by getCurrentTime with the raw body.
     */
    public interface OnTimeReceived {
        void onReceived(String serverTime);
    }

    /**
     * Used by canShareSocial with can_share as an int and amount as text.
     */
    public interface OnCanShare {
        void onReceived(int canShare, String cost);
    }

    /**
     * Used by payForShare with the error text and the credit as text.
     */
    public interface OnPayForShare {
        void onReceived(String jsonResult, String credit);
    }

    /**
     * Used by shareFile. hasResult tells whether the text came from result or from error.
     */
    public interface OnShareFile {
        void onReceived(boolean hasResult, String jsonResult);
    }

    /**
     * Used by shareCommissionWithSms with the result text, the error text or "".
     */
    public interface OnShareCommission {
        void onShare(String jsonResult);
    }

    /**
     * Only stores the activity. No request is made and the shared queue is not built until the
     * first endpoint method runs.
     */
    public ApiService(Activity activity) {
        this.activity = activity;
    }

    /**
     * Hands out one RequestQueue shared by every call in this class, built from the application
     * context, so its worker threads are started once instead of once per request.
     */
    private static final class Volley {
        /**
         * Built by the first call and reused afterwards. Being static, it outlives this ApiService
         * and every activity that used it.
         */
        private static RequestQueue sharedQueue;

        /**
         * synchronized makes the null check and the creation one step, so two threads calling at
         * once cannot each build a queue. This nested class is named Volley and the toolbox class
         * of that name is not imported, so every Volley.newRequestQueue call in ApiService
         * resolves here rather than to the library.
         */
        static synchronized RequestQueue newRequestQueue(Context context) {
            // Only the application context goes to the library, so the queue held in the static
            // field keeps no reference to the activity that happened to call first.
            if (sharedQueue == null)
                sharedQueue = com.android.volley.toolbox.Volley.newRequestQueue(context.getApplicationContext());
            return sharedQueue;
        }
    }

    /**
     * Percent-encodes one query value as UTF-8 form data. Example: "a b&c" becomes "a+b%26c", so
     * spaces turn into '+', not %20. A null argument becomes the four letters "null", because
     * String.valueOf on a null reference returns that text.
     */
    private static String encodeQueryValue(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this fallback, which returns the value
            // unencoded, is not reached in practice.
            return String.valueOf(value);
        }
    }

    /**
     * GETs the v3 request-property-status endpoint with the Vars trio and passes the raw body on.
     * StringRequest decodes the body with the charset named in the reply headers, or ISO-8859-1
     * when none is named. Every failure, an HTTP error status or no network alike, goes to
     * onError.
     */
    public void getPropertyRequestStatus(String token, OnGetStatus onGetStatus) {
        StringRequest request = new StringRequest(Request.Method.GET, "https://api.example/public/api/v3/request-property-status", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                onGetStatus.onReceived(response);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // getMessage can be null, for example for an HTTP error reply, so callers must
                // accept a null message.
                onGetStatus.onError(error.getMessage());
            }
        }) {
            // Volley asks for headers each time it sends the request, including on a retry, so
            // this map is rebuilt from the captured token for every attempt. The three header
            // names and the username and password values all come from Vars.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put(Vars.KEY_AUTH, token);
                params.put(Vars.KEY_USERNAME, Vars.USERNAME);
                params.put(Vars.KEY_PASSWORD, Vars.PASSWORD);
                return params;
            }


        };
        // Fetches the shared queue. The activity matters only on the very first call, when it
        // supplies the application context.
        RequestQueue requestQueue = Volley.newRequestQueue(activity);
        requestQueue.add(request);

    }

    /**
     * Loads the state list without any auth header. A reply that is not a JSON array fails
     * Volley's parsing and arrives at the error listener as a ParseError, never at onResponse.
     */
    public void getStates(final OnStatesReceived onStatesReceived) {
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, "https://api.example/public/api/v1/states", null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                List<State> states = new ArrayList<>();
                // The try sits inside the loop, so an element missing id or name is logged and
                // skipped while the rest are kept. Example: for [{"id":1,"name":"A"},{"id":2}] the
                // list holds one State.
                for (int i = 0; i < response.length(); i++) {
                    try {
                        JSONObject object = response.getJSONObject(i);
                        State state = new State();
                        state.setId(object.getInt("id"));
                        state.setName(object.getString("name"));
                        states.add(state);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Called once with the whole list, even when it is empty because the array was
                // empty or every element failed.
                onStatesReceived.onReceived(states);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // onError(1) runs for every failure, including HTTP error statuses, and only
                // connection and timeout errors also open the NoInternet screen. Example: a 500
                // reply gives onError(1) with no screen change.
                onStatesReceived.onError(1);
                if ((error instanceof NoConnectionError) || (error instanceof TimeoutError)) {
                    Intent intent = new Intent(activity, NoInternet.class);
                    activity.startActivity(intent);
                }
            }
        });
        RequestQueue requestQueue = Volley.newRequestQueue(activity);
        requestQueue.add(jsonArrayRequest);
    }

    /**
     * stateId is appended as a number, so stateId 7 requests cities?state_id=7. Each city must
     * carry a nested state object with an id and a name, or that city is skipped.
     */
    public void getCities(int stateId, final OnCitiesReceived onCitiesReceived) {
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, "https://api.example/public/api/v1/cities?state_id=" + stateId, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                List<City> cities = new ArrayList<>();
                for (int i = 0; i < response.length(); i++) {
                    try {
                        JSONObject object = response.getJSONObject(i);
                        City city = new City();
                        city.setId(object.getInt("id"));
                        city.setName(object.getString("name"));
                        JSONObject temp = object.getJSONObject("state");
                        State state = new State();
                        state.setId(temp.getInt("id"));
                        state.setName(temp.getString("name"));
                        city.setState(state);
                        cities.add(city);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                onCitiesReceived.onReceived(cities);
            }
        }, new Response.ErrorListener() {
            // Empty, so a failed request never reaches onCitiesReceived and the caller gets no
            // signal at all.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        RequestQueue requestQueue = Volley.newRequestQueue(activity);
        requestQueue.add(jsonArrayRequest);
    }

    /**
     * Each region nests its city, which nests its state; the parser rebuilds that chain as Region,
     * City, State. A missing field at any level skips the whole region.
     */
    public void getRegions(int cityId, final OnRegionsReceived onRegionsReceived) {
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, "https://api.example/public/api/v1/regions?city_id=" + cityId, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                List<Region> regions = new ArrayList<>();
                for (int i = 0; i < response.length(); i++) {
                    try {
                        JSONObject object = response.getJSONObject(i);
                        Region region = new Region();
                        region.setId(object.getInt("id"));
                        region.setName(object.getString("name"));
                        // The nested city and state are read with getJSONObject, so a null or
                        // absent city throws and drops this region.
                        JSONObject temp1 = object.getJSONObject("city");
                        City city = new City();
                        city.setId(temp1.getInt("id"));
                        city.setName(temp1.getString("name"));
                        JSONObject temp2 = temp1.getJSONObject("state");
                        State state = new State();
                        state.setId(temp2.getInt("id"));
                        state.setName(temp2.getString("name"));
                        city.setState(state);
                        region.setCity(city);
                        regions.add(region);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                onRegionsReceived.onReceived(regions);
            }
        }, new Response.ErrorListener() {
            // As in getCities, failures are dropped here.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        RequestQueue requestQueue = Volley.newRequestQueue(activity);
        requestQueue.add(jsonArrayRequest);
    }

    /**
     * Registers a device with a POST whose fields all travel in the query string, while the JSON
     * body is null. Values are concatenated as given, without encoding, so they must not contain
     * characters such as & or spaces.
     */
    public void register(String deviceId, String clientType, String cityId, String regionId, String serial, final OnRegister onRegister) {
        String url = "https://api.example/public/api/v1/register?device_id=" + deviceId + "&client_type=" + clientType + "&city_id=" + cityId + "&device_serial=" + serial;
        // Only client type "1" sends region_id. Example: clientType "2" with regionId "15" leaves
        // region_id out of the URL entirely.
        if (clientType.equals("1"))
            url = url + "&region_id=" + regionId;
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // A reply without api_token still calls onReceived, with an empty string, so
                // callers must treat "" as the failure case.
                if (response.has("api_token")) {
                    try {
                        onRegister.onReceived(response.getString("api_token"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    onRegister.onReceived("");

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // No callback on failure: connection and timeout errors open the NoInternet
                // screen, and every other error is dropped.
                if ((error instanceof NoConnectionError) || (error instanceof TimeoutError)) {
                    Intent intent = new Intent(activity, NoInternet.class);
                    activity.startActivity(intent);
                }
            }
        });
        RequestQueue requestQueue = Volley.newRequestQueue(activity);
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Updates an existing client as a form POST with the Vars trio and passes the reply body on
     * unparsed. key is sent both as the auth header value and as the delete_token form field.
     */
    public void registerInvitedUser(String key,String deviceId,String name ,String user_id, String deviceId1, String clientType, String cityId, String regionId, String olsterId, final OnRegisterInvited onRegisterInvited) {

       StringRequest request=new StringRequest(Request.Method.POST, "https://api.example/public/api/v2/update-client", new Response.Listener<String>() {
           @Override
           public void onResponse(String response) {
               onRegisterInvited.onReceived(response);

           }
       }, new Response.ErrorListener() {
           @Override
           public void onErrorResponse(VolleyError error) {
               onRegisterInvited.onError(error.getMessage());

           }
       })
       {
           @Override
           public Map<String, String> getHeaders() throws AuthFailureError {
               Map<String, String> params = new HashMap<String, String>();
               params.put(Vars.KEY_AUTH, key);
               params.put(Vars.KEY_USERNAME, Vars.USERNAME);
               params.put(Vars.KEY_PASSWORD, Vars.PASSWORD);
               return params;
           }

           // Volley calls getParams only for methods that carry a body, such as this POST, and
           // URL-encodes each entry into the body. Every value here must therefore be non-null, or
           // building the body fails.
           @Override
           protected Map<String, String> getParams() throws AuthFailureError {
               Map<String, String> params = new HashMap<String, String>();
               params.put("client_id", user_id);
               params.put("device_id", deviceId1);
               params.put("client_type", clientType);
               params.put("city_id", cityId);
               // firebase_token is always sent as the literal "0" from this method, whatever token
               // the device holds.
               params.put("firebase_token", "0");
               params.put("region_id", regionId);
               params.put("name", name);
               params.put("device_serial", olsterId);
               params.put("delete_token", key);
               return params;
           }
       };
       RequestQueue requestQueue = Volley.newRequestQueue(activity);
       requestQueue.add(request);



    }

    /**
     * Fetches notifications with a single Authorization header holding the raw token, unlike the
     * Vars trio that every v2 and v3 call in this class sends.
     */
    public void getMessages(final String token, final OnMessagesReceived onMessagesReceived) {
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, "https://api.example/public/api/v1/notifications", null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                List<Message> messages = new ArrayList<>();
                for (int i = 0; i < response.length(); i++) {
                    try {
                        JSONObject object = response.getJSONObject(i);
                        Message message = new Message();
                        message.setId(object.getInt("id"));
                        message.setTitle(object.getString("title"));
                        message.setMessage(object.getString("content"));
                        // isNull is also true for an absent key, so a missing link and a JSON null
                        // link both become "" and the Message never holds null.
                        if (object.isNull("link"))
                            message.setLink("");
                        else
                            message.setLink(object.getString("link"));
                        messages.add(message);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                onMessagesReceived.onReceived(messages);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if ((error instanceof NoConnectionError) || (error instanceof TimeoutError)) {
                    Intent intent = new Intent(activity, NoInternet.class);
                    activity.startActivity(intent);
                }
            }
        }) {
            // Only the token is sent, under the literal header name Authorization; no Vars
            // username or password is added.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Authorization", token);
                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(activity);
        requestQueue.add(jsonArrayRequest);
    }

    /**
     * Loads sliders with the same shape as getMessages, but reads image_url instead of title and
     * content. Failures are dropped without a callback.
     */
    public void getSliders(final String token, final OnSlidersReceived onSlidersReceived) {
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, "https://api.example/public/api/v1/sliders", null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                List<Slider> sliders = new ArrayList<>();
                for (int i = 0; i < response.length(); i++) {
                    try {
                        JSONObject object = response.getJSONObject(i);
                        Slider slider = new Slider();
                        slider.setId(object.getInt("id"));
                        slider.setImageUrl(object.getString("image_url"));
                        // As with messages, a null or absent link is stored as "".
                        if (object.isNull("link"))
                            slider.setLink("");
                        else
                            slider.setLink(object.getString("link"));
                        sliders.add(slider);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                onSlidersReceived.onReceived(sliders);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Authorization", token);
                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(activity);
        requestQueue.add(jsonArrayRequest);
    }

    /**
     * Creates a property with a GET that carries every field as a query parameter. Only
     * description, title and address go through encodeQueryValue. The others are appended raw, so
     * a getter returning null shows as the text "null", and a value holding & would split into two
     * parameters.
     */
    public void addProperty(final String token, final Property property, final OnPropertyAdd onPropertyAdd) {
        String url = "https://api.example/public/api/v1/add-property?type=" + property.getType() + "&meter=" + property.getMeter()
                + "&side=" + property.getSide() + "&floor_count=" + property.getFloorCount() + "&year=" + property.getYear()
                + "&document_type=" + property.getDocumentType() + "&skeletal_type=" + property.getSkeletalType()
                + "&floor=" + property.getFloor() + "&elevator=" + property.getElevator() + "&balcony=" + property.getBalcony()
                + "&complex_type=" + property.getComplexType() + "&rooms_count=" + property.getRoomsCount() + "&parking=" + property.getParking()
                + "&warehouse=" + property.getWarehouse() + "&monthly_charge=" + property.getMonthlyCharge() + "&charge_price=" + property.getChargePrice()
                + "&mortgage_price=" + property.getMortgagePrice() + "&monthly_rent_price=" + property.getMonthlyRentPrice()
                + "&daily_rent_price=" + property.getDailyRentPrice() + "&office_type=" + property.getOfficeType() + "&vacations=" + property.getVacations()
                + "&open_time=" + property.getOpenTime() + "&close_time=" + property.getCloseTime() + "&phone=" + property.getPhone()
                + "&owner=" + property.getOwner() + "&ceiling_height=" + property.getCeilingHeight() + "&power_type=" + property.getPowerType() + "&office_section=" + property.getOfficeSection()
                + "&trees_count=" + property.getTreesCount() + "&fence=" + property.getFence() + "&water=" + property.getWater()
                + "&share_hours=" + property.getShareHours() + "&villa_section=" + property.getVillaSection() + "&status=" + property.getStatus() + "&description="
                + encodeQueryValue(property.getDescription()) + "&title=" + encodeQueryValue(property.getTitle()) + "&address=" + encodeQueryValue(property.getAddress()) + "&metric_ayni=" + property.getMetricAyni()
                + "&price=" + property.getPrice();

        // Free text in description, title and address is encoded above. Spaces left in the
        // other values are escaped here.
        url = url.replaceAll(" ", "%20");
        // A JSON object is expected; an array or plain text reply ends in the error listener as a
        // ParseError.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The id in the reply is the server's new property id. Without it onAdd(0) is
                // called, so 0 means not created. Example: a reply {"errors":{}} gives onAdd(0).
                if (response.has("id")) {
                    try {
                        // getInt accepts a numeric string too, so "42" and 42 both give 42; any
                        // other text throws and no callback runs.
                        onPropertyAdd.onAdd(response.getInt("id"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    onPropertyAdd.onAdd(0);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures never reach onPropertyAdd; connection and timeout errors only show
                // NoInternet.
                if ((error instanceof NoConnectionError) || (error instanceof TimeoutError)) {
                    Intent intent = new Intent(activity, NoInternet.class);
                    activity.startActivity(intent);
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Authorization", token);
                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(activity);
        // Initial timeout 0 ms and one retry. Volley grows the timeout by timeout × multiplier
        // before retrying, and 0 × 1 is 0, so the retry also uses 0 ms.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(0,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Sends the same request as addProperty, but the values come from a map keyed by the query
     * names. A key missing from the map makes params.get return null, which string concatenation
     * writes as "null". Example: no "meter" entry yields &meter=null.
     */
    public void addPropertyNew(final String token, final HashMap<String, String> params, final OnProperty onProperty) {
        String url = "https://api.example/public/api/v1/add-property?type=" + params.get("type") + "&meter=" + params.get("meter")
                + "&side=" + params.get("side") + "&floor_count=" + params.get("floor_count") + "&year=" + params.get("year")
                + "&document_type=" + params.get("document_type") + "&skeletal_type=" + params.get("skeletal_type")
                + "&floor=" + params.get("floor") + "&elevator=" + params.get("elevator") + "&balcony=" + params.get("balcony")
                + "&complex_type=" + params.get("complex_type") + "&rooms_count=" + params.get("rooms_count") + "&parking=" + params.get("parking")
                + "&warehouse=" + params.get("warehouse") + "&monthly_charge=" + params.get("monthly_charge") + "&charge_price=" + params.get("charge_price")
                + "&mortgage_price=" + params.get("mortgage_price") + "&monthly_rent_price=" + params.get("monthly_rent_price")
                + "&daily_rent_price=" + params.get("daily_rent_price") + "&office_type=" + params.get("office_type") + "&vacations=" + params.get("vacations")
                + "&open_time=" + params.get("open_time") + "&close_time=" + params.get("close_time") + "&phone=" + params.get("phone")
                + "&owner=" + params.get("owner") + "&ceiling_height=" + params.get("ceiling_height") + "&power_type=" + params.get("power_type") + "&office_section=" + params.get("office_section")
                + "&trees_count=" + params.get("trees_count") + "&fence=" + params.get("fence") + "&water=" + params.get("water")
                + "&share_hours=" + params.get("share_hours") + "&villa_section=" + params.get("villa_section") + "&status=" + params.get("status") + "&description="
                + encodeQueryValue(params.get("description")) + "&title=" + encodeQueryValue(params.get("title")) + "&address=" + encodeQueryValue(params.get("address")) + "&metric_ayni=" + params.get("metric_ayni")
                + "&price=" + params.get("price");

        // Encoded values hold '+' and %XX, never a space, so this pass only touches spaces left in
        // the unencoded fields. Example: type "a b" becomes a%20b.
        url = url.replaceAll(" ", "%20");
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The id is read with getString, so a numeric id such as 42 arrives as "42". A
                // reply with no id gives "0".
                if (response.has("id")) {
                    try {
                        onProperty.onAdd(response.getString("id"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    onProperty.onAdd("0");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Unlike addProperty, every failure here reaches the callback, as the VolleyError
                // message.
                onProperty.onError(error.getMessage());
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Authorization", token);
                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(activity);
        // 18000 ms on the first attempt and one retry. DEFAULT_BACKOFF_MULT is 1, so the retry's
        // timeout is 18000 + 18000 × 1 = 36000 ms.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(18000,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsonObjectRequest);
    }


    /**
     * Adds a referral as a form POST with the caller's map as the body, and passes the reply on
     * unparsed.
     */
    public void addReffer(final String token, final HashMap<String, String> map, final OnAddRefer onAddRefer) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://api.example/public/api/v2/add-referred", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                onAddRefer.onReceived(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onAddRefer.onError(error.getMessage());
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                final Map<String, String> headers = new HashMap<String, String>();
                headers.put(Vars.KEY_AUTH, token);
                headers.put(Vars.KEY_USERNAME, Vars.USERNAME);
                headers.put(Vars.KEY_PASSWORD, Vars.PASSWORD);
                return headers;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Returns the caller's map object itself. Volley reads it when it builds the body
                // on a network thread, so the caller must not change the map after this call, and
                // it must hold no null values.
                return map;
            }


        };
        RequestQueue requestQueue = Volley.newRequestQueue(activity);
        // Zero timeout with one retry, as in addProperty, so neither attempt has a time limit set
        // by this policy.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(0,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

    /**
     * Lists referrals with a POST that carries no form fields, because getParams is not
     * overridden; only the headers identify the caller.
     */
    public void getRefer(String token, final GetRefer getRefer) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://api.example/public/api/v2/referred/", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                getRefer.onReceived(response);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                getRefer.onError(error.getMessage());

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put(Vars.KEY_AUTH, token);
                params.put(Vars.KEY_USERNAME, Vars.USERNAME);
                params.put(Vars.KEY_PASSWORD, Vars.PASSWORD);
                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(activity);
        // 15000 ms first, then the single retry at 15000 + 15000 × 1 = 30000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(15000,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);

    }

    /**
     * Deletes a referral by putting referId in the path of a GET. Example: referId "9" requests
     * delete-referred/9.
     */
    public void deleteRefer(String token, String referId, final OnDeleteRefer onDeleteRefer) {
        StringRequest request = new StringRequest(Request.Method.GET, "https://api.example/public/api/v2/referred/delete-referred/" + referId, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                onDeleteRefer.onReceived(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // toString is used instead of getMessage, so the text names the error class and is
                // never null.
                onDeleteRefer.onError(error.toString());
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                final Map<String, String> headers = new HashMap<String, String>();
                headers.put(Vars.KEY_AUTH, token);
                headers.put(Vars.KEY_USERNAME, Vars.USERNAME);
                headers.put(Vars.KEY_PASSWORD, Vars.PASSWORD);
                return headers;
            }


        };
        RequestQueue requestQueue = Volley.newRequestQueue(activity);
        // Zero timeout and one retry, as in the other refer calls.
        request.setRetryPolicy(new DefaultRetryPolicy(0,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }

    /**
     * Updates a referral. The map's keys and values become the form body exactly as given, so the
     * same no-null rule as addReffer applies.
     */
    public void updateReffer(String token, final HashMap<String, String> map, final OnUpdateRefer onUpdateRefer) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://api.example/public/api/v2/referred/update-referred", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                onUpdateRefer.onReceived(response);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors go out in toString form, like deleteRefer.
                onUpdateRefer.onError(error.toString());

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                final Map<String, String> headers = new HashMap<String, String>();
                headers.put(Vars.KEY_AUTH, token);
                headers.put(Vars.KEY_USERNAME, Vars.USERNAME);
                headers.put(Vars.KEY_PASSWORD, Vars.PASSWORD);
                return headers;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return map;
            }


        };
        RequestQueue requestQueue = Volley.newRequestQueue(activity);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(0,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

    /**
     * Archives a referral by id with a GET on the archive path, with zero timeout and one retry.
     */
    public void archiveRefer(String token, String refferId, final OnReferArchive onReferArchive) {

        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://api.example/public/api/v2/referred/archive/" + refferId, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                onReferArchive.onReceived(response);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onReferArchive.onError(error.getMessage());

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put(Vars.KEY_AUTH, token);
                params.put(Vars.KEY_USERNAME, Vars.USERNAME);
                params.put(Vars.KEY_PASSWORD, Vars.PASSWORD);
                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(activity);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(0,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }
    /**
     * Restores an archived property through the remove-archive path. Any failure, whatever its
     * kind, becomes onError(1).
     */
    public void restoreFileArchive(String token, String propertyId, final OnRestoreFiles onRestoreFiles) {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://api.example/public/api/v2/property/remove-archive/" + propertyId, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                onRestoreFiles.onReceived(response);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onRestoreFiles.onError(1);

            }
        })
        {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put(Vars.KEY_AUTH, token);
                params.put(Vars.KEY_USERNAME, Vars.USERNAME);
                params.put(Vars.KEY_PASSWORD, Vars.PASSWORD);
                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(activity);

        // 10000 ms first and 20000 ms on the single retry.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);

    }

    /**
     * Takes a referral out of the archive by id with a GET on remove-archive. The callback
     * parameter is not declared final but is never reassigned, which is enough for Java 8 and
     * later to capture it in the anonymous listeners.
     */
    public void DeleteArchiveRefer(String token, String mRefferId, OnDeleteReferArchive onDeleteReferArchive) {

        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://api.example/public/api/v2/referred/remove-archive/" + mRefferId, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                onDeleteReferArchive.onReceived(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onDeleteReferArchive.onError(error.getMessage());

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put(Vars.KEY_AUTH, token);
                params.put(Vars.KEY_USERNAME, Vars.USERNAME);
                params.put(Vars.KEY_PASSWORD, Vars.PASSWORD);
                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(activity);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(0,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

    /**
     * Lists archived referrals with the Vars trio and passes the raw body on.
     */
    public void getArchiveRefer(String token, final OnGet0ReferArchive onGet0ReferArchive) {

        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://api.example/public/api/v2/referred/archived-referreds", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                onGet0ReferArchive.onReceived(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onGet0ReferArchive.onError(error.getMessage());

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put(Vars.KEY_AUTH, token);
                params.put(Vars.KEY_USERNAME, Vars.USERNAME);
                params.put(Vars.KEY_PASSWORD, Vars.PASSWORD);
                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(activity);
        // 10000 ms first, then 20000 ms on the one retry.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }


    /**
     * Loads the caller's properties with the Authorization header and maps each element's fields
     * into a Property, all as text.
     */
    public void getProperties(final String token, final OnPropertiesReceived onPropertiesReceived) {
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, "https://api.example/public/api/v1/properties", null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                List<Property> properties = new ArrayList<>();
                for (int i = 0; i < response.length(); i++) {
                    try {
                        JSONObject object = response.getJSONObject(i);
                        Property property = new Property();
                        // id is read with getInt, so a missing or non-numeric id throws and the
                        // whole element is skipped by the catch below.
                        property.setId(object.getInt("id"));

                        // Each field turns a JSON null, an absent key and the literal string
                        // "null" alike into "". getString converts numbers too, so {"meter":120}
                        // gives "120" and {"title":"null"} gives "".
                        property.setTitle((object.isNull("title") || object.getString("title").equals("null")) ? "" : object.getString("title"));
                        property.setAddress((object.isNull("address") || object.getString("address").equals("null")) ? "" : object.getString("address"));
                        property.setType((object.isNull("type") || object.getString("type").equals("null")) ? "" : object.getString("type"));
                        property.setMeter((object.isNull("meter") || object.getString("meter").equals("null")) ? "" : object.getString("meter"));
                        property.setSide((object.isNull("side") || object.getString("side").equals("null")) ? "" : object.getString("side"));
                        property.setFloorCount((object.isNull("floor_count") || object.getString("floor_count").equals("null")) ? "" : object.getString("floor_count"));
                        property.setYear((object.isNull("year") || object.getString("year").equals("null")) ? "" : object.getString("year"));
                        property.setDocumentType((object.isNull("document_type") || object.getString("document_type").equals("null")) ? "" : object.getString("document_type"));
                        property.setSkeletalType((object.isNull("skeletal_type") || object.getString("skeletal_type").equals("null")) ? "" : object.getString("skeletal_type"));
                        property.setFloor((object.isNull("floor") || object.getString("floor").equals("null")) ? "" : object.getString("floor"));
                        property.setElevator((object.isNull("elevator") || object.getString("elevator").equals("null")) ? "" : object.getString("elevator"));
                        property.setBalcony((object.isNull("balcony") || object.getString("balcony").equals("null")) ? "" : object.getString("balcony"));
                        property.setComplexType((object.isNull("complex_type") || object.getString("complex_type").equals("null")) ? "" : object.getString("complex_type"));
                        property.setRoomsCount((object.isNull("rooms_count") || object.getString("rooms_count").equals("null")) ? "" : object.getString("rooms_count"));
                        property.setParking((object.isNull("parking") || object.getString("parking").equals("null")) ? "" : object.getString("parking"));
                        property.setWarehouse((object.isNull("warehouse") || object.getString("warehouse").equals("null")) ? "" : object.getString("warehouse"));
                        property.setMonthlyCharge((object.isNull("monthly_charge") || object.getString("monthly_charge").equals("null")) ? "" : object.getString("monthly_charge"));
                        property.setChargePrice((object.isNull("charge_price") || object.getString("charge_price").equals("null")) ? "" : object.getString("charge_price"));
                        property.setMortgagePrice((object.isNull("mortgage_price") || object.getString("mortgage_price").equals("null")) ? "" : object.getString("mortgage_price"));
                        property.setMonthlyRentPrice((object.isNull("monthly_rent_price") || object.getString("monthly_rent_price").equals("null")) ? "" : object.getString("monthly_rent_price"));
                        property.setDailyRentPrice((object.isNull("daily_rent_price") || object.getString("daily_rent_price").equals("null")) ? "" : object.getString("daily_rent_price"));
                        property.setOfficeType((object.isNull("office_type") || object.getString("office_type").equals("null")) ? "" : object.getString("office_type"));
                        property.setVacations((object.isNull("vacations") || object.getString("vacations").equals("null")) ? "" : object.getString("vacations"));
                        property.setOpenTime((object.isNull("open_time") || object.getString("open_time").equals("null")) ? "" : object.getString("open_time"));
                        property.setCloseTime((object.isNull("close_time") || object.getString("close_time").equals("null")) ? "" : object.getString("close_time"));
                        property.setPhone((object.isNull("phone") || object.getString("phone").equals("null")) ? "" : object.getString("phone"));
                        property.setOwner((object.isNull("owner") || object.getString("owner").equals("null")) ? "" : object.getString("owner"));
                        property.setCeilingHeight((object.isNull("ceiling_height") || object.getString("ceiling_height").equals("null")) ? "" : object.getString("ceiling_height"));
                        property.setPowerType((object.isNull("power_type") || object.getString("power_type").equals("null")) ? "" : object.getString("power_type"));
                        property.setOfficeSection((object.isNull("office_section") || object.getString("office_section").equals("null")) ? "" : object.getString("office_section"));
                        property.setTreesCount((object.isNull("trees_count") || object.getString("trees_count").equals("null")) ? "" : object.getString("trees_count"));
                        property.setFence((object.isNull("fence") || object.getString("fence").equals("null")) ? "" : object.getString("fence"));
                        property.setWater((object.isNull("water") || object.getString("water").equals("null")) ? "" : object.getString("water"));
                        property.setShareHours((object.isNull("share_hours") || object.getString("share_hours").equals("null")) ? "" : object.getString("share_hours"));
                        property.setVillaSection((object.isNull("villa_section") || object.getString("villa_section").equals("null")) ? "" : object.getString("villa_section"));
                        property.setStatus((object.isNull("status") || object.getString("status").equals("null")) ? "" : object.getString("status"));
                        property.setMetricAyni((object.isNull("metric_ayni") || object.getString("metric_ayni").equals("null")) ? "" : object.getString("metric_ayni"));
                        // The server's archived key is stored through setArchive, under the same
                        // null rule.
                        property.setArchive((object.isNull("archived") || object.getString("archived").equals("null")) ? "" : object.getString("archived"));
                        property.setDescription((object.isNull("description") || object.getString("description").equals("null")) ? "" : object.getString("description"));
                        // isSync is set to the id as text, so id 57 gives "57".
                        property.setIsSync(object.getInt("id") + "");
                        // price adds a has() check before isNull, but the outcome is the same rule
                        // as the other fields: absent, null or "null" gives "".
                        property.setPrice((object.has("price") && !object.isNull("price") && !object.getString("price").equals("null")) ? object.getString("price") : "");
                        // fileStatus always starts empty for properties loaded from the server.
                        property.setFileStatus("");
                        properties.add(property);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Delivered once with every element that parsed, possibly an empty list.
                onPropertiesReceived.onReceived(properties);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any request failure, HTTP error or no network alike, becomes onError(0); this
                // method opens no NoInternet screen.
                onPropertiesReceived.onError(0);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Authorization", token);
                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(activity);
        requestQueue.add(jsonArrayRequest);
    }

    /**
     * Fetches properties-new with the Vars trio even though it sits on a v1 path, and passes the
     * raw body on.
     */
    public void getDigitalOfice(String token, OnDigitalOffice onDigitalOffice) {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://api.example/public/api/v1/properties-new", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                onDigitalOffice.onReceived(response);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onDigitalOffice.onError(error.getMessage());
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put(Vars.KEY_AUTH, token);
                params.put(Vars.KEY_USERNAME, Vars.USERNAME);
                params.put(Vars.KEY_PASSWORD, Vars.PASSWORD);
                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(activity);
        // 20000 ms first, then 40000 ms on the single retry.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

    /**
     * Changes only the status of one property through the update-property path, with the id in the
     * path. Example: propertyId 42 and status "2" requests update-property/42?status=2.
     */
    public void updatePropertyStatus(final String token, final int propertyId, final String status, final OnPropertyStatusUpdate onPropertyStatusUpdate) {
        String url = "https://api.example/public/api/v1/update-property/" + propertyId + "?status=" + status;

        // Spaces in status become %20; no other character is encoded.
        url = url.replaceAll(" ", "%20");
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response.has("id")) {
                    try {
                        onPropertyStatusUpdate.onUpdate(response.getInt("id"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // A reply without an id gives onUpdate(0), the same not-updated signal as in
                    // updateProperty.
                    onPropertyStatusUpdate.onUpdate(0);
                }
            }
        }, new Response.ErrorListener() {
            // Failures are dropped, so the callback only ever hears about replies that arrived.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Authorization", token);
                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(activity);
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Fetches the feedback for one item, sending typeOf as the typeOfId query value.
     */
    public void getFeedBACKS(String token, String id, String typeOf, final GetFeedBack getFeedBack) {
        if (typeOf.equals("property")) {
        } else if (typeOf.equals("referred_id")) {
        }

            // Example: id "12" and typeOf "property" request feedbacks/12?typeOfId=property.
            // Neither value is encoded.
            StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://api.example/public/api/v2/feedbacks/" + id + "?typeOfId=" + typeOf, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    getFeedBack.onReceived(response);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    getFeedBack.onError(error.getMessage());
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put(Vars.KEY_AUTH, token);
                    params.put(Vars.KEY_USERNAME, Vars.USERNAME);
                    params.put(Vars.KEY_PASSWORD, Vars.PASSWORD);
                    return params;
                }
            };
            RequestQueue requestQueue = Volley.newRequestQueue(activity);
            requestQueue.add(stringRequest);

    }

    /**
     * Posts feedback as a form built from the caller's map, which getParams returns as is.
     */
    public void setFeedBACKS(String token, final HashMap<String, String> map, final onFeedBack getFeedBack) {

            StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://api.example/public/api/v2/feedbacks", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    getFeedBack.onReceived(response);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    getFeedBack.onError(error.getMessage());
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put(Vars.KEY_AUTH, token);
                    params.put(Vars.KEY_USERNAME, Vars.USERNAME);
                    params.put(Vars.KEY_PASSWORD, Vars.PASSWORD);
                    return params;
                }


                @Override
                protected Map<String, String> getParams() throws AuthFailureError {

                    return map;
                }

            };
            RequestQueue requestQueue = Volley.newRequestQueue(activity);
            requestQueue.add(stringRequest);

    }

    /**
     * Updates every field of one property. The URL matches addPropertyNew except that the id goes
     * in the path, so missing map keys again appear as "null" in the query.
     */
    public void updateProperty(final String token, final int propertyId, final HashMap<String, String> params, final OnPropertyUpdate onPropertyUpdate) {
        String url = "https://api.example/public/api/v1/update-property/" + propertyId + "?type=" + params.get("type") + "&meter=" + params.get("meter")
                + "&side=" + params.get("side") + "&floor_count=" + params.get("floor_count") + "&year=" + params.get("year")
                + "&document_type=" + params.get("document_type") + "&skeletal_type=" + params.get("skeletal_type")
                + "&floor=" + params.get("floor") + "&elevator=" + params.get("elevator") + "&balcony=" + params.get("balcony")
                + "&complex_type=" + params.get("complex_type") + "&rooms_count=" + params.get("rooms_count") + "&parking=" + params.get("parking")
                + "&warehouse=" + params.get("warehouse") + "&monthly_charge=" + params.get("monthly_charge") + "&charge_price=" + params.get("charge_price")
                + "&mortgage_price=" + params.get("mortgage_price") + "&monthly_rent_price=" + params.get("monthly_rent_price")
                + "&daily_rent_price=" + params.get("daily_rent_price") + "&office_type=" + params.get("office_type") + "&vacations=" + params.get("vacations")
                + "&open_time=" + params.get("open_time") + "&close_time=" + params.get("close_time") + "&phone=" + params.get("phone")
                + "&owner=" + params.get("owner") + "&ceiling_height=" + params.get("ceiling_height") + "&power_type=" + params.get("power_type") + "&office_section=" + params.get("office_section")
                + "&trees_count=" + params.get("trees_count") + "&fence=" + params.get("fence") + "&water=" + params.get("water")
                + "&share_hours=" + params.get("share_hours") + "&villa_section=" + params.get("villa_section") + "&status=" + params.get("status") + "&description="
                + encodeQueryValue(params.get("description")) + "&title=" + encodeQueryValue(params.get("title")) + "&address=" + encodeQueryValue(params.get("address")) + "&metric_ayni=" + params.get("metric_ayni")
                + "&price=" + params.get("price");

        url = url.replaceAll(" ", "%20");
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // No id in the reply gives onUpdate(0). A JSONException while reading the id is
                // only logged, so neither callback runs in that case.
                if (response.has("id")) {
                    try {
                        onPropertyUpdate.onUpdate(response.getInt("id"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    onPropertyUpdate.onUpdate(0);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures never reach onPropertyUpdate; connection and timeout errors only show
                // NoInternet.
                if ((error instanceof NoConnectionError) || (error instanceof TimeoutError)) {
                    Intent intent = new Intent(activity, NoInternet.class);
                    activity.startActivity(intent);
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Authorization", token);
                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(activity);
        // 18000 ms first, then 36000 ms on the single retry.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(18000,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Loads expert types with the Authorization header; each element needs an integer id and a
     * type string or it is skipped.
     */
    public void getExpertType(final String token, final OnExpertTypesReceived onExpertTypesReceived) {
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, "https://api.example/public/api/v1/expert-types", null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                List<ExpertType> expertTypes = new ArrayList<>();
                for (int i = 0; i < response.length(); i++) {
                    try {
                        ExpertType expertType = new ExpertType();
                        JSONObject object = response.getJSONObject(i);
                        expertType.setId(object.getInt("id"));
                        expertType.setType(object.getString("type"));
                        expertTypes.add(expertType);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Called even when the request's array was empty, with an empty list.
                onExpertTypesReceived.onReceived(expertTypes);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Authorization", token);
                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(activity);
        requestQueue.add(jsonArrayRequest);
    }

    /**
     * expertId goes into the query, so 3 requests experts?expert_type_id=3. Each element needs all
     * six fields; one missing field drops that expert.
     */
    public void getExpertList(final String token, final int expertId, final OnExpertsListReceived onExpertsListReceived) {
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, "https://api.example/public/api/v1/experts?expert_type_id=" + expertId, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                List<Expert> experts = new ArrayList<>();
                for (int i = 0; i < response.length(); i++) {
                    try {
                        JSONObject object = response.getJSONObject(i);
                        Expert expert = new Expert();
                        expert.setId(object.getInt("id"));
                        expert.setName(object.getString("name"));
                        expert.setResume(object.getString("resume"));
                        expert.setMobile(object.getString("mobile"));
                        expert.setExpertType(object.getString("expert_type"));
                        expert.setProfileImage(object.getString("profile_image"));
                        experts.add(expert);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        onExpertsListReceived.onError(0);
                    }
                }
                onExpertsListReceived.onReceived(experts);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
               // Any request failure reports onError(0).
               onExpertsListReceived.onError(0);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Authorization", token);
                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(activity);
        requestQueue.add(jsonArrayRequest);
    }

    /**
     * Requests a quick expert call-back for mobile, which is appended unencoded. Both the result
     * text and the error text reach the same onRequest, and a reply with neither key calls
     * nothing.
     */
    public void quickExpertRequest(final String token, String mobile, final OnQuickExpertRequested onQuickExpertRequested) {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, "https://api.example/public/api/v1/quick-expert?mobile=" + mobile, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response.has("result")) {
                    try {
                        onQuickExpertRequested.onRequest(response.getString("result"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (response.has("error")) {
                    try {
                        onQuickExpertRequested.onRequest(response.getString("error"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Authorization", token);
                return params;
            }
        };
        // 18000 ms first, then 36000 ms on the single retry.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(18000,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = Volley.newRequestQueue(activity);
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Reads the signed-in client's profile with the Authorization header and delivers one User.
     */
    public void getUserInfo(final String token, final OnUserInfoReceived onUserInfoReceived) {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, "https://api.example/public/api/v1/client-info", null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                User user = new User();
                try {
                    // id, invited and mobile_confirmed use getInt. If any is missing, the
                    // JSONException jumps past every later field and the User arrives only partly
                    // filled.
                    user.setId(response.getInt("id"));
                    user.setInvited(response.getInt("invited"));
                    user.setName((response.isNull("name")) ? "" : response.getString("name"));
                    user.setMobile((response.isNull("mobile")) ? "" : response.getString("mobile"));
                    user.setMobileConfirmed(response.getInt("mobile_confirmed"));

                    // The mobile-confirmed flag is stored before the remaining fields are read, so
                    // it is saved even when a later field fails to parse.
                    UserSharedPref userSharedPref = new UserSharedPref(activity);
                    userSharedPref.isMobileConfirmed(user.getMobileConfirmed());

                    user.setDeviceId((response.isNull("device_id")) ? "" : response.getString("device_id"));
                    user.setCredit((response.isNull("credit")) ? "0" : response.getString("credit"));
                    // city_id, state_id and real_state_registered are read as text and parsed with
                    // Integer.parseInt, with null mapped to "0", so the text must be digits.
                    user.setCityId(Integer.parseInt((response.isNull("city_id")) ? "0" : response.getString("city_id")));
                    user.setRegionId((response.isNull("region_id")) ? "0" : response.getString("region_id"));
                    user.setStateId(Integer.parseInt((response.isNull("state_id")) ? "0" : response.getString("state_id")));
                    user.setRealStateRegistered(Integer.parseInt((response.isNull("real_state_registered")) ? "0" : response.getString("real_state_registered")));
                    user.setClientType(response.getInt("client_type"));
                    // city and state are optional. has() and isNull guard them, so a client
                    // without a city leaves setCity uncalled.
                    if (response.has("city") && !response.isNull("city")) {
                        City city = new City();
                        JSONObject temp = response.getJSONObject("city");
                        city.setId(temp.getInt("id"));
                        city.setName(temp.getString("name"));
                        user.setCity(city);
                    }

                    if (response.has("state") && !response.isNull("state")) {
                        State state = new State();
                        JSONObject temp = response.getJSONObject("state");
                        state.setId(temp.getInt("id"));
                        state.setName(temp.getString("name"));
                        user.setState(state);
                    }

                    if (response.has("client_regions") && !response.isNull("client_regions")) {
                        JSONArray tempArray = response.getJSONArray("client_regions");
                        List<Region> regions = new ArrayList<>();
                        for (int i = 0; i < tempArray.length(); i++) {
                            Region region = new Region();
                            JSONObject object = tempArray.getJSONObject(i);
                            // region_id is read as a string and then parsed, so both 5 and "5" in
                            // the JSON give region id 5. The name comes from the nested region
                            // object.
                            region.setId(Integer.parseInt(object.getString("region_id")));

                            JSONObject tempRegion = object.getJSONObject("region");
                            region.setName(tempRegion.getString("name"));

                            regions.add(region);
                        }
                        user.setRegionList(regions);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // onReceived is called even after a JSONException, with whatever fields were set
                // before it was thrown.
                onUserInfoReceived.onReceived(user);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any request failure gives onError(0).
                onUserInfoReceived.onError(0);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Authorization", token);
                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(activity);
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Updates the profile with a GET. mobile, name and serial are appended unencoded and only
     * spaces are replaced afterwards; cityIs carries the city id.
     */
    public void updateProfile(final String token, final String mobile, final String name, final int stateId, final int cityIs, String serial, String regionId, final OnUpdateProfile onUpdateProfile) {
        String url = "https://api.example/public/api/v1/update-profile?mobile=" + mobile + "&name=" + name + "&state_id=" + stateId + "&city_id=" + cityIs + "&device_serial=" + serial;
        // region_id is sent only when regionId is neither null nor empty.
        if (regionId != null && !regionId.isEmpty())
            url = url + "&region_id=" + regionId;
        // Turns spaces into %20 across the whole URL. Example: name "A B" is sent as A%20B.
        url = url.replaceAll(" ", "%20");
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (response.has("error")) {
                        // An error key in the reply reports the fixed code 5000 and skips all
                        // parsing.
                        onUpdateProfile.onError(5000);
                    } else {
                        // Success needs result, code_sent and a client object. If any is missing,
                        // the JSONException is logged and neither callback runs.
                        String jsonResult = response.getString("result");
                        int codeSent = response.getInt("code_sent");
                        User user = new User();
                        JSONObject temp = response.getJSONObject("client");
                        user.setId(temp.getInt("id"));
                        user.setInvited(temp.getInt("invited"));
                        user.setName((temp.isNull("name")) ? "" : temp.getString("name"));
                        user.setMobile((temp.isNull("mobile")) ? "" : temp.getString("mobile"));
                        user.setMobileConfirmed(temp.getInt("mobile_confirmed"));
                        user.setDeviceId((temp.isNull("device_id")) ? "" : temp.getString("device_id"));
                        user.setCredit((temp.isNull("credit")) ? "0" : temp.getString("credit"));
                        user.setCityId(Integer.parseInt((temp.isNull("city_id")) ? "0" : temp.getString("city_id")));
                        user.setRegionId((temp.isNull("region_id")) ? "0" : temp.getString("region_id"));
                        user.setStateId(Integer.parseInt((temp.isNull("state_id")) ? "0" : temp.getString("state_id")));
                        // The client object is parsed with the same field rules as in getUserInfo,
                        // except that real_state_registered is not read here.
                        user.setClientType(temp.getInt("client_type"));

                        if (temp.has("city") && !temp.isNull("city")) {
                            City city = new City();
                            JSONObject temp2 = temp.getJSONObject("city");
                            city.setId(temp2.getInt("id"));
                            city.setName(temp2.getString("name"));
                            user.setCity(city);
                        }

                        if (temp.has("state") && !temp.isNull("state")) {
                            State state = new State();
                            JSONObject temp2 = temp.getJSONObject("state");
                            state.setId(temp2.getInt("id"));
                            state.setName(temp2.getString("name"));
                            user.setState(state);
                        }

                        if (temp.has("client_regions") && !temp.isNull("client_regions")) {
                            JSONArray tempArray = temp.getJSONArray("client_regions");
                            List<Region> regions = new ArrayList<>();
                            for (int i = 0; i < tempArray.length(); i++) {
                                Region region = new Region();
                                JSONObject object = tempArray.getJSONObject(i);
                                region.setId(Integer.parseInt(object.getString("region_id")));

                                JSONObject tempRegion = object.getJSONObject("region");
                                region.setName(tempRegion.getString("name"));

                                regions.add(region);
                            }
                            user.setRegionList(regions);
                        }

                        // Reached only after every required field has parsed.
                        onUpdateProfile.onUpdate(jsonResult, codeSent, user);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Request failures call nothing on onUpdateProfile; connection and timeout errors
                // only open NoInternet.
                if ((error instanceof NoConnectionError) || (error instanceof TimeoutError)) {
                    Intent intent = new Intent(activity, NoInternet.class);
                    activity.startActivity(intent);
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Authorization", token);
                return params;
            }
        };
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(18000,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = Volley.newRequestQueue(activity);
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Looks up the accounts tied to a device without any auth header. All four values go unencoded
     * into the query.
     */
    public void checkDevice(String deviceId, String firebaseToken, String serial, String mobile, final OnUserListReceived onUserListReceived) {
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, "https://api.example/public/api/v1/check-device?device_id=" + deviceId + "&firebase_token=" + firebaseToken + "&device_serial=" + serial + "&mobile=" + mobile, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                List<User> users = new ArrayList<>();
                for (int i = 0; i < response.length(); i++) {
                    try {
                        User user = new User();
                        JSONObject object = response.getJSONObject(i);
                        user.setId(object.getInt("id"));
                        user.setName((object.isNull("name")) ? "" : object.getString("name"));
                        // A null mobile becomes a fixed placeholder text rather than "".
                        user.setMobile((object.isNull("mobile")) ? "شماره وارد نشده !" : object.getString("mobile"));
                        user.setMobileConfirmed(object.getInt("mobile_confirmed"));
                        user.setDeviceId((object.isNull("device_id")) ? "" : object.getString("device_id"));
                        user.setCredit((object.isNull("credit")) ? "0" : object.getString("credit"));
                        user.setCityId(Integer.parseInt((object.isNull("city_id")) ? "0" : object.getString("city_id")));
                        user.setRegionId((object.isNull("region_id")) ? "0" : object.getString("region_id"));
                        user.setStateId(Integer.parseInt((object.isNull("state_id")) ? "0" : object.getString("state_id")));
                        // api_token is read with getString and has no null fallback, so an element
                        // without it is skipped.
                        user.setApiToken(object.getString("api_token"));
                        user.setClientType(object.getInt("client_type"));
                        if (object.has("city") && !object.isNull("city")) {
                            City city = new City();
                            JSONObject temp = object.getJSONObject("city");
                            city.setId(temp.getInt("id"));
                            city.setName(temp.getString("name"));
                            user.setCity(city);
                        }

                        if (object.has("state") && !object.isNull("state")) {
                            State state = new State();
                            JSONObject temp = object.getJSONObject("state");
                            state.setId(temp.getInt("id"));
                            state.setName(temp.getString("name"));
                            user.setState(state);
                        }

                        if (object.has("client_regions") && !object.isNull("client_regions")) {
                            JSONArray tempArray = object.getJSONArray("client_regions");
                            List<Region> regions = new ArrayList<>();
                            // The inner loop uses j so it does not clash with the outer index i.
                            for (int j = 0; j < tempArray.length(); j++) {
                                Region region = new Region();
                                JSONObject object2 = tempArray.getJSONObject(j);
                                region.setId(Integer.parseInt(object2.getString("region_id")));

                                JSONObject tempRegion = object2.getJSONObject("region");
                                region.setName(tempRegion.getString("name"));

                                regions.add(region);
                            }
                            user.setRegionList(regions);
                        }

                        users.add(user);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Called even if every element was skipped, with an empty list.
                onUserListReceived.onReceived(users);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        // 18000 ms first, then 36000 ms on the single retry.
        jsonArrayRequest.setRetryPolicy(new DefaultRetryPolicy(18000,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = Volley.newRequestQueue(activity);
        requestQueue.add(jsonArrayRequest);
    }

    /**
     * Checks a verification code, which is appended raw to the query, with the Authorization
     * header.
     */
    public void verifyCode(final String token, String code, final OnVerifyCode onVerifyCode) {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, "https://api.example/public/api/v1/verify?code=" + code, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String jsonResult = "";
                boolean isSuccess = false;
                // A result key means success; any other reply is read as error text. Example:
                // {"error":"x"} gives onVerify("x", false), and a reply with neither key gives
                // ("", false).
                if (response.has("result")) {
                    isSuccess = true;
                    try {
                        jsonResult = response.getString("result");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        jsonResult = response.getString("error");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                onVerifyCode.onVerify(jsonResult, isSuccess);
            }
        }, new Response.ErrorListener() {
            // Request failures call neither onVerify nor onError.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Authorization", token);
                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(activity);
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Asks for a credit top-up link for amount, which is appended raw. A reply without
     * payment_link gives onReceived("").
     */
    public void getPaymentLink(final String token, String amount, final OnPaymentLinkReceived onPaymentLinkReceived) {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, "https://api.example/public/api/v1/add-credit?amount=" + amount, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response.has("payment_link")) {
                    try {
                        onPaymentLinkReceived.onReceived(response.getString("payment_link"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    onPaymentLinkReceived.onReceived("");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Request failures call nothing on the callback; connection and timeout errors
                // open NoInternet.
                if ((error instanceof NoConnectionError) || (error instanceof TimeoutError)) {
                    Intent intent = new Intent(activity, NoInternet.class);
                    activity.startActivity(intent);
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Authorization", token);
                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(activity);
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Starts a mobile login with no auth header. The reply must carry result, otherwise the
     * JSONException is logged and onLogin hears nothing.
     */
    public void login(String mobile, final OnLogin onLogin) {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, "https://api.example/public/api/v1/login?mobile=" + mobile, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    onLogin.onReceived(response.getString("result"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if ((error instanceof NoConnectionError) || (error instanceof TimeoutError)) {
                    Intent intent = new Intent(activity, NoInternet.class);
                    activity.startActivity(intent);
                }
            }
        });
        // 18000 ms first, then 36000 ms on the single retry.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(18000,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = Volley.newRequestQueue(activity);
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Completes a login. mobile and code go unencoded into the query, and no auth header is sent.
     */
    public void verifyLogin(String mobile, String code, final String apiToken, final OnVerifyLogin onVerifyLogin) {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, "https://api.example/public/api/v1/verify-login?mobile=" + mobile + "&code=" + code, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // A result key is treated as a message without a client, so onReceived gets a null
                // User and the caller must check it before use.
                if (response.has("result")) {
                    try {
                        onVerifyLogin.onReceived(response.getString("result"), null);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        User user = new User();
                        user.setId(response.getInt("id"));
                        // A null name is replaced with a fixed default text.
                        user.setName((response.isNull("name")) ? "املاک123" : response.getString("name"));
                        user.setMobile((response.isNull("mobile")) ? "" : response.getString("mobile"));
                        user.setMobileConfirmed(response.getInt("mobile_confirmed"));

                        // The confirmation flag and the token are written to UserSharedPref before
                        // the callback runs, so the callback can read them back.
                        UserSharedPref userSharedPref = new UserSharedPref(activity);
                        userSharedPref.isMobileConfirmed(user.getMobileConfirmed());

                        user.setDeviceId((response.isNull("device_id")) ? "" : response.getString("device_id"));
                        user.setCredit((response.isNull("credit")) ? "0" : response.getString("credit"));
                        user.setCredit_date((response.isNull("credit_date")) ? "0" : response.getString("credit_date"));
                        user.setClientType(response.getInt("client_type"));
                        // The apiToken passed in wins unless it is null or blank; then the
                        // server's api_token is stored. Example: apiToken "  " trims to empty, so
                        // the server token is saved.
                        if (apiToken == null || apiToken.trim().isEmpty())
                            userSharedPref.saveUserToken(response.getString("api_token"));
                        else
                            userSharedPref.saveUserToken(apiToken);
                        // The success path pairs a fixed message text with the parsed User.
                        onVerifyLogin.onReceived("با موفقیت وارد شدید", user);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if ((error instanceof NoConnectionError) || (error instanceof TimeoutError)) {
                    Intent intent = new Intent(activity, NoInternet.class);
                    activity.startActivity(intent);
                }
            }
        });
        RequestQueue requestQueue = Volley.newRequestQueue(activity);
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Registered is true unless the reply has an "errors" key or the request fails. Any other
     * shape, including an empty object, counts as success.
     */
    public void checkOut(final String token, String sheba, final OnCheckout onCheckOut) {
        // sheba is appended to the query unencoded, with the Authorization header.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, "https://api.example/public/api/v1/checkout?sheba=" + sheba, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                boolean isRegistered = true;
                if (response.has("errors")) {
                    isRegistered = false;
                }
                onCheckOut.onSuccess(isRegistered);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onCheckOut.onSuccess(false);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Authorization", token);
                return params;
            }
        };
        // 18000 ms first, then 36000 ms on the single retry.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(18000,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = Volley.newRequestQueue(activity);
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Deletes a property by id in the path. The reply must carry result, or nothing is called, and
     * request failures are dropped.
     */
    public void deleteProperty(String token, int propertyId, final OnDelete onDelete) {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, "https://api.example/public/api/v1/delete-property/" + propertyId, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    onDelete.onDelete(response.getString("result"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Authorization", token);
                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(activity);
        // A long first timeout of 160000 ms, and 160000 + 160000 × 1 = 320000 ms on the single
        // retry.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(160000,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Archives a property by id through the same archive path as addPropertyAdapter, but failures
     * call nothing.
     */
    public void archiveProperty(String token, String propertyId, final OnArchive onArchive) {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://api.example/public/api/v2/property/archive/" + propertyId, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                onArchive.onReceived(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put(Vars.KEY_AUTH, token);
                params.put(Vars.KEY_USERNAME, Vars.USERNAME);
                params.put(Vars.KEY_PASSWORD, Vars.PASSWORD);
                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(activity);
        requestQueue.add(stringRequest);
    }

    /**
     * Loads archived properties while a DialogLoading is on screen.
     */
    public void getArchiveProperty(String token, final OnGetArchive onGetArchive) {
        final DialogLoading dialogLoading = new DialogLoading(activity);
        // The dialog is shown before the request is queued and hidden in both listeners, so it
        // closes whether the call succeeds or fails.
        dialogLoading.loading(true);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://api.example/public/api/v2/property/archived-properties", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dialogLoading.loading(false);
                onGetArchive.onReceived(response);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The error path hides the dialog but calls nothing on onGetArchive.
                dialogLoading.loading(false);

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put(Vars.KEY_AUTH, token);
                params.put(Vars.KEY_USERNAME, Vars.USERNAME);
                params.put(Vars.KEY_PASSWORD, Vars.PASSWORD);
                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(activity);

        // 8000 ms first, then 16000 ms on the single retry, and the dialog stays up through both
        // attempts.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(8000,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

    /**
     * Reads the update record without any auth header.
     */
    public void checkUpdate(final OnUpdateReceived onUpdateReceived) {
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, "https://api.example/public/api/v1/check-updates", null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                try {
                    // Only the first array element is used. An empty array makes getJSONObject(0)
                    // throw, so nothing is delivered.
                    JSONObject object = response.getJSONObject(0);
                    Update update = new Update();
                    // Numbers are read as text and then parsed, so "12" and 12 both give 12.
                    update.setId(Integer.parseInt(object.getString("id")));
                    update.setCurrentVersion(Integer.parseInt(object.getString("current_version")));
                    update.setDescription(object.getString("description"));
                    update.setLink(object.getString("link"));
                    update.setIsForceUpdate(Integer.parseInt(object.getString("is_force_update")));
                    onUpdateReceived.onReceived(update);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        jsonArrayRequest.setRetryPolicy(new DefaultRetryPolicy(18000,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = Volley.newRequestQueue(activity);
        requestQueue.add(jsonArrayRequest);
    }

    /**
     * Returns the server time as the raw body, with no headers; failures are dropped.
     */
    public void getCurrentTime(final OnTimeReceived onTimeReceived) {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://api.example/public/api/v1/time", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                onTimeReceived.onReceived(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        // 18000 ms first, then 36000 ms on the single retry.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(18000,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = Volley.newRequestQueue(activity);
        requestQueue.add(stringRequest);
    }

    /**
     * Asks whether social sharing is allowed. can_share must be an integer and amount is read as
     * text; if either is missing, nothing is called.
     */
    public void canShareSocial(String token, final OnCanShare onCanShare) {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, "https://api.example/public/api/v1/share-social", null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    onCanShare.onReceived(response.getInt("can_share"), response.getString("amount"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Authorization", token);
                return params;
            }
        };
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(18000,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = Volley.newRequestQueue(activity);
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Both error and credit must be present in the reply. credit goes through String.valueOf, so
     * 1500 and "1500" both become "1500".
     */
    public void payForShare(String token, final OnPayForShare onPayForShare) {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, "https://api.example/public/api/v1/pay-for-share", null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    String jsonResult = response.getString("error");
                    String credit = String.valueOf(response.get("credit"));
                    onPayForShare.onReceived(jsonResult, credit);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Authorization", token);
                return params;
            }
        };
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(18000,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = Volley.newRequestQueue(activity);
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Shares one property: propertyId goes in the path, mobile and anonymous in the query, and
     * anonymous is sent as an int.
     */
    public void shareFile(String token, int propertyId, String mobile, int anonymous, final OnShareFile onShareFile) {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, "https://api.example/public/api/v1/share-file/" + propertyId + "?mobile=" + mobile + "&anonymous=" + anonymous, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String jsonResult = "";
                boolean hasResult = false;
                // Same result-or-error split as verifyCode: hasResult is true only when result is
                // present.
                if (response.has("result")) {
                    hasResult = true;
                    try {
                        jsonResult = response.getString("result");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        jsonResult = response.getString("error");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                onShareFile.onReceived(hasResult, jsonResult);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Authorization", token);
                return params;
            }
        };
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(18000,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = Volley.newRequestQueue(activity);
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Each element wraps a shared record around its property. The wrapper's id becomes sharedId
     * and its anonymous flag is copied, while every other field comes from the nested property
     * object.
     */
    public void getSharedToMeProperties(final String token, final OnPropertiesReceived onPropertiesReceived) {
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, "https://api.example/public/api/v1/shared-to-me", null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                List<Property> properties = new ArrayList<>();
                for (int i = 0; i < response.length(); i++) {
                    try {
                        JSONObject object = response.getJSONObject(i);
                        // object is reassigned to the nested property, so the wrapper is read
                        // again through response.getJSONObject(i). Example:
                        // {"id":5,"anonymous":"1","property":{"id":42}} gives sharedId 5 and id
                        // 42.
                        object = object.getJSONObject("property");
                        Property property = new Property();
                        property.setSharedId(response.getJSONObject(i).getInt("id"));
                        property.setId(object.getInt("id"));
                        property.setAnonymous(response.getJSONObject(i).getString("anonymous"));
                        property.setTitle((object.isNull("title") || object.getString("title").equals("null")) ? "" : object.getString("title"));
                        property.setAddress((object.isNull("address") || object.getString("address").equals("null")) ? "" : object.getString("address"));
                        property.setType((object.isNull("type") || object.getString("type").equals("null")) ? "" : object.getString("type"));
                        property.setMeter((object.isNull("meter") || object.getString("meter").equals("null")) ? "" : object.getString("meter"));
                        property.setSide((object.isNull("side") || object.getString("side").equals("null")) ? "" : object.getString("side"));
                        property.setFloorCount((object.isNull("floor_count") || object.getString("floor_count").equals("null")) ? "" : object.getString("floor_count"));
                        property.setYear((object.isNull("year") || object.getString("year").equals("null")) ? "" : object.getString("year"));
                        property.setDocumentType((object.isNull("document_type") || object.getString("document_type").equals("null")) ? "" : object.getString("document_type"));
                        property.setSkeletalType((object.isNull("skeletal_type") || object.getString("skeletal_type").equals("null")) ? "" : object.getString("skeletal_type"));
                        property.setFloor((object.isNull("floor") || object.getString("floor").equals("null")) ? "" : object.getString("floor"));
                        property.setElevator((object.isNull("elevator") || object.getString("elevator").equals("null")) ? "" : object.getString("elevator"));
                        property.setBalcony((object.isNull("balcony") || object.getString("balcony").equals("null")) ? "" : object.getString("balcony"));
                        property.setComplexType((object.isNull("complex_type") || object.getString("complex_type").equals("null")) ? "" : object.getString("complex_type"));
                        property.setRoomsCount((object.isNull("rooms_count") || object.getString("rooms_count").equals("null")) ? "" : object.getString("rooms_count"));
                        property.setParking((object.isNull("parking") || object.getString("parking").equals("null")) ? "" : object.getString("parking"));
                        property.setWarehouse((object.isNull("warehouse") || object.getString("warehouse").equals("null")) ? "" : object.getString("warehouse"));
                        property.setMonthlyCharge((object.isNull("monthly_charge") || object.getString("monthly_charge").equals("null")) ? "" : object.getString("monthly_charge"));
                        property.setChargePrice((object.isNull("charge_price") || object.getString("charge_price").equals("null")) ? "" : object.getString("charge_price"));
                        property.setMortgagePrice((object.isNull("mortgage_price") || object.getString("mortgage_price").equals("null")) ? "" : object.getString("mortgage_price"));
                        property.setMonthlyRentPrice((object.isNull("monthly_rent_price") || object.getString("monthly_rent_price").equals("null")) ? "" : object.getString("monthly_rent_price"));
                        property.setDailyRentPrice((object.isNull("daily_rent_price") || object.getString("daily_rent_price").equals("null")) ? "" : object.getString("daily_rent_price"));
                        property.setOfficeType((object.isNull("office_type") || object.getString("office_type").equals("null")) ? "" : object.getString("office_type"));
                        property.setVacations((object.isNull("vacations") || object.getString("vacations").equals("null")) ? "" : object.getString("vacations"));
                        property.setOpenTime((object.isNull("open_time") || object.getString("open_time").equals("null")) ? "" : object.getString("open_time"));
                        property.setCloseTime((object.isNull("close_time") || object.getString("close_time").equals("null")) ? "" : object.getString("close_time"));
                        property.setPhone((object.isNull("phone") || object.getString("phone").equals("null")) ? "" : object.getString("phone"));
                        property.setOwner((object.isNull("owner") || object.getString("owner").equals("null")) ? "" : object.getString("owner"));
                        property.setCeilingHeight((object.isNull("ceiling_height") || object.getString("ceiling_height").equals("null")) ? "" : object.getString("ceiling_height"));
                        property.setPowerType((object.isNull("power_type") || object.getString("power_type").equals("null")) ? "" : object.getString("power_type"));
                        property.setOfficeSection((object.isNull("office_section") || object.getString("office_section").equals("null")) ? "" : object.getString("office_section"));
                        property.setTreesCount((object.isNull("trees_count") || object.getString("trees_count").equals("null")) ? "" : object.getString("trees_count"));
                        property.setFence((object.isNull("fence") || object.getString("fence").equals("null")) ? "" : object.getString("fence"));
                        property.setWater((object.isNull("water") || object.getString("water").equals("null")) ? "" : object.getString("water"));
                        property.setShareHours((object.isNull("share_hours") || object.getString("share_hours").equals("null")) ? "" : object.getString("share_hours"));
                        property.setVillaSection((object.isNull("villa_section") || object.getString("villa_section").equals("null")) ? "" : object.getString("villa_section"));
                        property.setStatus((object.isNull("status") || object.getString("status").equals("null")) ? "" : object.getString("status"));
                        // Unlike getProperties, metric_ayni and archived are not set here.
                        property.setDescription((object.isNull("description") || object.getString("description").equals("null")) ? "" : object.getString("description"));
                        property.setIsSync(object.getInt("id") + "");
                        property.setPrice((object.has("price") && !object.isNull("price") && !object.getString("price").equals("null")) ? object.getString("price") : "");
                        property.setFileStatus("");
                        properties.add(property);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                onPropertiesReceived.onReceived(properties);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any request failure becomes onError(0), as in getProperties.
                onPropertiesReceived.onError(0);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Authorization", token);
                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(activity);
        requestQueue.add(jsonArrayRequest);
    }

    /**
     * Sends contract figures in the query of a GET: provinceId goes as type, cityId as city and
     * maksoter as receipt. Spaces become %20 and nothing else is encoded.
     */
    public void shareCommissionWithSms(String token, int provinceId, String mobile, String cityId, String rahn, String ejareh, String commission, String tax, String maksoter, final OnShareCommission onShareCommission) {
        String url = "https://api.example/public/api/v1/contract?type=" + provinceId + "&mobile=" + mobile + "&city=" + cityId + "&rahn=" + rahn + "&ejareh=" + ejareh + "&commission=" + commission + "&tax=" + tax + "&receipt=" + maksoter;
        url = url.replaceAll(" ", "%20");
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String jsonResult = "";
                // The result text if present, otherwise the error text, otherwise ""; all three go
                // to onShare.
                if (response.has("result")) {
                    try {
                        jsonResult = response.getString("result");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        jsonResult = response.getString("error");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                onShareCommission.onShare(jsonResult);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Authorization", token);
                return params;
            }
        };
        // 18000 ms first, then 36000 ms on the single retry.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(18000,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = Volley.newRequestQueue(activity);
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Archives a property by id with the Vars trio and passes the raw body on success.
     */
    public void addPropertyAdapter(String token, String propertyId, final OnArchiveProperty onArchiveProperty) {

        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://api.example/public/api/v2/property/archive/" + propertyId, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                onArchiveProperty.onReceived(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // onError fires only for connection and timeout errors, after NoInternet has been
                // started; an HTTP error status calls nothing.
                if ((error instanceof NoConnectionError) || (error instanceof TimeoutError)) {
                    Intent intent = new Intent(activity, NoInternet.class);
                    activity.startActivity(intent);
                    onArchiveProperty.onError(error.getMessage());
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put(Vars.KEY_AUTH, token);
                params.put(Vars.KEY_USERNAME, Vars.USERNAME);
                params.put(Vars.KEY_PASSWORD, Vars.PASSWORD);
                return params;
            }

        };


        RequestQueue requestQueue = Volley.newRequestQueue(activity);
        requestQueue.add(stringRequest);
    }

    /**
     * Posts an assignment using the caller's map as the form body.
     */
    public void makeAssignment(String token, final HashMap<String, String> params, final OnMakeAssignment onMakeAssignment) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://api.example/public/api/v3/PropertyAssignment", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                onMakeAssignment.onReceived(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if ((error instanceof NoConnectionError) || (error instanceof TimeoutError)) {
                    Intent intent = new Intent(activity, NoInternet.class);
                    activity.startActivity(intent);
                    onMakeAssignment.onError(error.getMessage());
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // This local map shadows the params argument only inside getHeaders; getParams
                // below still returns the caller's map.
                Map<String, String> params = new HashMap<>();
                params.put(Vars.KEY_AUTH, token);
                params.put(Vars.KEY_USERNAME, Vars.USERNAME);
                params.put(Vars.KEY_PASSWORD, Vars.PASSWORD);
                return params;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }

        };
        RequestQueue requestQueue = Volley.newRequestQueue(activity);
        // 120000 ms first, then 240000 ms on the single retry.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(120000,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

    /**
     * Completes an assignment with the caller's map as the form body. No retry policy is set, so
     * the queue's default applies.
     */
    public void completeAssignment(String token, final HashMap<String, String> params, final OnCompleteAssignment onCompleteAssignment) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://api.example/public/api/v3/PropertyAssignment/clients", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                onCompleteAssignment.onReceived(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if ((error instanceof NoConnectionError) || (error instanceof TimeoutError)) {
                    Intent intent = new Intent(activity, NoInternet.class);
                    activity.startActivity(intent);
                    onCompleteAssignment.onError(error.getMessage());
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // As in makeAssignment, this local map shadows the argument only within
                // getHeaders.
                Map<String, String> params = new HashMap<>();
                params.put(Vars.KEY_AUTH, token);
                params.put(Vars.KEY_USERNAME, Vars.USERNAME);
                params.put(Vars.KEY_PASSWORD, Vars.PASSWORD);
                return params;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(activity);
        requestQueue.add(stringRequest);
    }

    /**
     * Lists accepted clients for assignments; tokefn is the token sent in the auth header.
     */
    public void acceptedClientsAssignment(String tokefn, final OnAcceptedClientsAssignment clientsAssignment) {
        RequestQueue queue = Volley.newRequestQueue(activity);
        // Clears the shared queue's whole cache, not just this URL's entry, so every cached reply
        // for any request on the queue is dropped.
        queue.getCache().clear();
        StringRequest request = new StringRequest(Request.Method.GET, "https://api.example/public/api/v3/PropertyAssignment/acceptedClients", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                clientsAssignment.onReceived(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // onError runs for every failure; connection and timeout errors also open
                // NoInternet.
                clientsAssignment.onError(error.getMessage());
                if ((error instanceof NoConnectionError) || (error instanceof TimeoutError)) {
                    Intent intent = new Intent(activity, NoInternet.class);
                    activity.startActivity(intent);

                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put(Vars.KEY_AUTH, tokefn);
                params.put(Vars.KEY_USERNAME, Vars.USERNAME);
                params.put(Vars.KEY_PASSWORD, Vars.PASSWORD);
                return params;
            }
        };

        queue.add(request);
    }

    /**
     * Lists client properties for assignments and clears the shared cache before queueing, as in
     * acceptedClientsAssignment.
     */
    public void propertyClientsAssignment(String token, final OnPropertyClientsAssignment propertyClientsAssignment) {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://api.example/public/api/v3/PropertyAssignment/client-properties", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                propertyClientsAssignment.onReceived(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                propertyClientsAssignment.onError(error.getMessage());
                if ((error instanceof NoConnectionError) || (error instanceof TimeoutError)) {
                    Intent intent = new Intent(activity, NoInternet.class);
                    activity.startActivity(intent);

                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put(Vars.KEY_AUTH, token);
                params.put(Vars.KEY_USERNAME, Vars.USERNAME);
                params.put(Vars.KEY_PASSWORD, Vars.PASSWORD);
                return params;
            }

        };
        RequestQueue requestQueue = Volley.newRequestQueue(activity);
        // The request only touches the cache once it is added, so clearing here, after building
        // it, still happens first.
        requestQueue.getCache().clear();
        requestQueue.add(stringRequest);
    }

    /**
     * Posts a client's answer from the caller's map. getHeaders shadows params locally, as in
     * makeAssignment.
     */
    public void propertyClientsAnswer(String token, final HashMap<String, String> params, final OnPropertyClientsAnswer propertyClientsAnswer) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://api.example/public/api/v3/PropertyAssignment/client-answer", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                propertyClientsAnswer.onReceived(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every failure reaches onError before the NoInternet check.
                propertyClientsAnswer.onError(error.getMessage());
                if ((error instanceof NoConnectionError) || (error instanceof TimeoutError)) {
                    Intent intent = new Intent(activity, NoInternet.class);
                    activity.startActivity(intent);

                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put(Vars.KEY_AUTH, token);
                params.put(Vars.KEY_USERNAME, Vars.USERNAME);
                params.put(Vars.KEY_PASSWORD, Vars.PASSWORD);
                return params;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(activity);
        requestQueue.add(stringRequest);
    }

    /**
     * Lists archived properties like getArchiveProperty, but without a dialog or a retry policy,
     * and with a trailing slash in the path.
     */
    public void getPropertyArchive(String token, final GetArchiveProperty getArchiveProperty) {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://api.example/public/api/v2/property/archived-properties/", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                getArchiveProperty.onReceived(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors are passed in toString form, never null.
                getArchiveProperty.onError(error.toString());
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put(Vars.KEY_AUTH, token);
                params.put(Vars.KEY_USERNAME, Vars.USERNAME);
                params.put(Vars.KEY_PASSWORD, Vars.PASSWORD);
                return params;
            }


        };
        RequestQueue requestQueue = Volley.newRequestQueue(activity);
        requestQueue.add(stringRequest);
    }


    /**
     * Lists the questions this client has sent, as a raw body.
     */
    public void getSentQuastion(String token, final GetSentQuastion sentQuastion) {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://api.example/public/api/v2/questions/sent-questions", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                sentQuastion.onReceived(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                sentQuastion.onError(error.getMessage());
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put(Vars.KEY_AUTH, token);
                params.put(Vars.KEY_USERNAME, Vars.USERNAME);
                params.put(Vars.KEY_PASSWORD, Vars.PASSWORD);
                return params;
            }


        };
        RequestQueue requestQueue = Volley.newRequestQueue(activity);
        requestQueue.add(stringRequest);
    }

    /**
     * title and message are placed in the URL, encoded, even though the method is POST.
     */
    public void addQuastion(String token, final String question, final String comment, final OnAddQuastion onAddQuastion) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://api.example/public/api/v2/questions/send?title=" + encodeQueryValue(question) + "&message=" + encodeQueryValue(comment), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                onAddQuastion.onReceived(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // NoInternet opens first for connection or timeout errors, then onError runs for
                // every failure.
                if ((error instanceof NoConnectionError) || (error instanceof TimeoutError)) {
                    Intent intent = new Intent(activity, NoInternet.class);
                    activity.startActivity(intent);
                }
                onAddQuastion.onError(error.getMessage());
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put(Vars.KEY_AUTH, token);
                params.put(Vars.KEY_USERNAME, Vars.USERNAME);
                params.put(Vars.KEY_PASSWORD, Vars.PASSWORD);
                return params;
            }
        };

        RequestQueue requestQueue = Volley.newRequestQueue(activity);
        requestQueue.add(stringRequest);
    }


    /**
     * Fetches one question thread with its id in the path.
     */
    public void getTicketResponse(String token, String id, final GetTicketResponse getTicketResponse) {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://api.example/public/api/v2/questions/sent-questions/" + id, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                getTicketResponse.onReceived(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if ((error instanceof NoConnectionError) || (error instanceof TimeoutError)) {
                    Intent intent = new Intent(activity, NoInternet.class);
                    activity.startActivity(intent);
                    getTicketResponse.onError(error.getMessage());
                }
                getTicketResponse.onError(error.getMessage());
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put(Vars.KEY_AUTH, token);
                params.put(Vars.KEY_USERNAME, Vars.USERNAME);
                params.put(Vars.KEY_PASSWORD, Vars.PASSWORD);
                return params;
            }


        };
        RequestQueue requestQueue = Volley.newRequestQueue(activity);
        requestQueue.add(stringRequest);
    }

    public void sendTicket(String token, String message, String id, final SendTicket sendTicket) {
        // The message goes in the query string encoded, as in addQuastion.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://api.example/public/api/v2/answers/send-answer?question_id=" + id + "&message=" + encodeQueryValue(message), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                sendTicket.onReceived(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // As in addQuastion, every failure ends in onError after the NoInternet check.
                if ((error instanceof NoConnectionError) || (error instanceof TimeoutError)) {
                    Intent intent = new Intent(activity, NoInternet.class);
                    activity.startActivity(intent);
                }
                sendTicket.onError(error.getMessage());
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put(Vars.KEY_AUTH, token);
                params.put(Vars.KEY_USERNAME, Vars.USERNAME);
                params.put(Vars.KEY_PASSWORD, Vars.PASSWORD);
                return params;
            }


        };
        RequestQueue requestQueue = Volley.newRequestQueue(activity);
        requestQueue.add(stringRequest);
    }


    /**
     * Creates a group. name and des go into the query of the POST without encoding, unlike the
     * question and answer methods.
     */
    public void makeGroup(String token, final String name, String des, final OnMakeGroup makeGroup) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://api.example/public/api/v2/groups/store?name=" + name + "&description=" + des, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                makeGroup.onReceived(response);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                makeGroup.onError(error.getMessage());

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put(Vars.KEY_AUTH, token);
                params.put(Vars.KEY_USERNAME, Vars.USERNAME);
                params.put(Vars.KEY_PASSWORD, Vars.PASSWORD);
                return params;
            }


        };
        RequestQueue requestQueue = Volley.newRequestQueue(activity);
        requestQueue.add(stringRequest);
    }


    /**
     * Lists the client's groups as a raw body.
     */
    public void getGroups(String token, final OnGetGroups onGetGroups) {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://api.example/public/api/v2/groups/", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                onGetGroups.onReceived(response);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onGetGroups.onError(error.getMessage());

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put(Vars.KEY_AUTH, token);
                params.put(Vars.KEY_USERNAME, Vars.USERNAME);
                params.put(Vars.KEY_PASSWORD, Vars.PASSWORD);
                return params;
            }


        };
        RequestQueue requestQueue = Volley.newRequestQueue(activity);
        requestQueue.add(stringRequest);
    }

    /**
     * Deletes a group by putting its id in the path of a GET.
     */
    public void dellGroups(String token, String idGroup, final OnDellGroupList onDellGroupList) {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://api.example/public/api/v2/groups/delete-group/" + idGroup, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                onDellGroupList.onReceived(response);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onDellGroupList.onError(error.getMessage());

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put(Vars.KEY_AUTH, token);
                params.put(Vars.KEY_USERNAME, Vars.USERNAME);
                params.put(Vars.KEY_PASSWORD, Vars.PASSWORD);
                return params;
            }


        };
        RequestQueue requestQueue = Volley.newRequestQueue(activity);
        requestQueue.add(stringRequest);

    }

    /**
     * Removes a client from a group: id fills the path and the groupId argument is sent as
     * client_id.
     */
    public void dellClients(String token, String id, final String groupId, final OnDellClients dellClients) {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://api.example/public/api/v2/groups/delete-from-group/" + id + "?client_id=" + groupId, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                dellClients.onReceived(response);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dellClients.onError(error.getMessage());

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put(Vars.KEY_AUTH, token);
                params.put(Vars.KEY_USERNAME, Vars.USERNAME);
                params.put(Vars.KEY_PASSWORD, Vars.PASSWORD);
                return params;
            }


        };
        RequestQueue requestQueue = Volley.newRequestQueue(activity);
        requestQueue.add(stringRequest);

    }

    /**
     * Deletes one shared record, with sharingId in the path.
     */
    public void dellSharingFiles(String token, String sharingId, final OnSharingFiles onSharingFiles) {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://api.example/public/api/v2/delete-shared/" + sharingId, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                onSharingFiles.onReceived(response);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onSharingFiles.onError(error.getMessage());

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put(Vars.KEY_AUTH, token);
                params.put(Vars.KEY_USERNAME, Vars.USERNAME);
                params.put(Vars.KEY_PASSWORD, Vars.PASSWORD);
                return params;
            }


        };
        RequestQueue requestQueue = Volley.newRequestQueue(activity);
        requestQueue.add(stringRequest);

    }


    /**
     * Fetches the active transfer types as a raw body.
     */
    public void activeTransferType(String token, final OnActiveTransferType onActiveTransferType) {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://api.example/public/api/v2/transfer-active", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                onActiveTransferType.onReceived(response);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onActiveTransferType.onError(error.getMessage());

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put(Vars.KEY_AUTH, token);
                params.put(Vars.KEY_USERNAME, Vars.USERNAME);
                params.put(Vars.KEY_PASSWORD, Vars.PASSWORD);
                return params;
            }


        };
        RequestQueue requestQueue = Volley.newRequestQueue(activity);
        requestQueue.add(stringRequest);
    }

    /**
     * Posts a property request as a form of fifteen fields built from the arguments, with the Vars
     * trio.
     */
    public void requestProperty(final String name, final String password, final String description, final String cpropertyType, final String type, final String salePriceFrom, final String salePriceTo, final String mortgagePriceFrom, final String mortgagePriceTo, final String rentPriceTo, final String rentPriceFrom, final String endDate, final String area, final String area_to, final String regionId, String token, final OnRequestProperty onRequestProperty) {

        // The listeners are built first and handed to the anonymous StringRequest, which only adds
        // headers and the form.
        final Response.Listener<String> responseListener = new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                onRequestProperty.onReceived(response);
            }
        };
        final Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onRequestProperty.onError(error.getMessage());
            }
        };

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://api.example/public/api/v2/request-properties", responseListener, errorListener) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put(Vars.KEY_AUTH, token);
                params.put(Vars.KEY_USERNAME, Vars.USERNAME);
                params.put(Vars.KEY_PASSWORD, Vars.PASSWORD);
                return params;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // A fresh map on every call. Each value must be non-null, because Volley
                // URL-encodes every entry into the body.
                final Map<String, String> parms = new HashMap<String, String>();
                parms.put("name", name);
                parms.put("mobile", password);
                parms.put("description", description);
                parms.put("property_type", cpropertyType);
                parms.put("transfer_type", type);
                parms.put("sale_price_from", salePriceFrom);
                parms.put("sale_price_to", salePriceTo);
                parms.put("mortgage_price_from", mortgagePriceFrom);
                parms.put("mortgage_price_to", mortgagePriceTo);
                parms.put("rent_price_from", rentPriceTo);
                parms.put("rent_price_to", rentPriceFrom);
                parms.put("end_date", endDate);
                parms.put("expected_area_from", area);
                parms.put("expected_area_to", area_to);
                parms.put("regions", regionId);
                return parms;
            }
        };

        RequestQueue requestQueue = Volley.newRequestQueue(activity);
        requestQueue.add(stringRequest);
    }

    /**
     * Posts a property request to the v3 path, using the caller's map as the whole form.
     */
    public void requestProperty_v3(final HashMap<String, String> params, String token, final OnRequestProperty onRequestProperty) {


        final Response.Listener<String> responseListener = new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                onRequestProperty.onReceived(response);
            }
        };
        final Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onRequestProperty.onError(error.getMessage());
            }
        };

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://api.example/public/api/v3/request-properties", responseListener, errorListener) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // The local params shadows the argument only inside getHeaders; getParams still
                // returns the caller's map.
                Map<String, String> params = new HashMap<String, String>();
                params.put(Vars.KEY_AUTH, token);
                params.put(Vars.KEY_USERNAME, Vars.USERNAME);
                params.put(Vars.KEY_PASSWORD, Vars.PASSWORD);
                return params;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }
        };

        RequestQueue requestQueue = Volley.newRequestQueue(activity);
        requestQueue.add(stringRequest);
    }

    /**
     * Posts a visit request; the caller's map is the entire form body.
     */
    public void setSeenProperty(final HashMap<String, String> property, String token, final SetOnSeenRequest setOnSeenRequest) {
        final Response.Listener<String> responseListener = new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                setOnSeenRequest.onReceived(response);
            }
        };
        final Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                setOnSeenRequest.onError(error.getMessage());
            }
        };
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://api.example/public/api/v3/visitRequests", responseListener, errorListener) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put(Vars.KEY_AUTH, token);
                params.put(Vars.KEY_USERNAME, Vars.USERNAME);
                params.put(Vars.KEY_PASSWORD, Vars.PASSWORD);
                return params;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return property;

            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(activity);
        requestQueue.add(stringRequest);
    }

    /**
     * Deletes a property request by sending an HTTP DELETE to its id path. No form body is sent.
     */
    public void setDellSearchRequest(String requestId, String token, final SetOnDellRequest setOnDellRequest) {

        final Response.Listener<String> responseListener = new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                setOnDellRequest.onReceived(response);
            }
        };
        final Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                setOnDellRequest.onError(error.getMessage());
            }
        };

        StringRequest stringRequest = new StringRequest(Request.Method.DELETE, "https://api.example/public/api/v3/request-properties/" + requestId, responseListener, errorListener) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put(Vars.KEY_AUTH, token);
                params.put(Vars.KEY_USERNAME, Vars.USERNAME);
                params.put(Vars.KEY_PASSWORD, Vars.PASSWORD);
                return params;
            }

        };

        RequestQueue requestQueue = Volley.newRequestQueue(activity);
        requestQueue.add(stringRequest);
    }

    /**
     * GETs the caller's property requests from the same path that requestProperty_v3 posts to.
     * Failures are dropped.
     */
    public void setSugestion(String token, final OnGetFlowSearch onGetFlowSearch) {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://api.example/public/api/v3/request-properties", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                onGetFlowSearch.onReceived(response);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {


            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put(Vars.KEY_AUTH, token);
                params.put(Vars.KEY_USERNAME, Vars.USERNAME);
                params.put(Vars.KEY_PASSWORD, Vars.PASSWORD);
                return params;
            }


        };
        RequestQueue requestQueue = Volley.newRequestQueue(activity);
        requestQueue.add(stringRequest);

    }

    /**
     * Fetches suggestions for the caller's property requests; every failure reaches onError.
     */
    public void getSuggetions(String token, final OnGetSuggetions onGetSuggetions) {

        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://api.example/public/api/v3/request-properties/suggetions", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                onGetSuggetions.onReceived(response);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if ((error instanceof NoConnectionError) || (error instanceof TimeoutError)) {
                    Intent intent = new Intent(activity, NoInternet.class);
                    activity.startActivity(intent);
                    onGetSuggetions.onError(error.getMessage());
                }
                onGetSuggetions.onError(error.getMessage());


            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put(Vars.KEY_AUTH, token);
                params.put(Vars.KEY_USERNAME, Vars.USERNAME);
                params.put(Vars.KEY_PASSWORD, Vars.PASSWORD);
                return params;
            }


        };
        RequestQueue requestQueue = Volley.newRequestQueue(activity);
        requestQueue.add(stringRequest);

    }

    /**
     * Lists properties similar to one property; id goes raw into the query.
     */
    public void getSImilarProperties(String token, String id, final GetSImilarProperties getSImilarProperties) {

        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://api.example/public/api/v3/property-suggetions/similarProperties?id=" + id, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                getSImilarProperties.onReceived(response);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                getSImilarProperties.onError(error.getMessage());

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put(Vars.KEY_AUTH, token);
                params.put(Vars.KEY_USERNAME, Vars.USERNAME);
                params.put(Vars.KEY_PASSWORD, Vars.PASSWORD);
                return params;
            }


        };
        RequestQueue requestQueue = Volley.newRequestQueue(activity);
        requestQueue.add(stringRequest);

    }

    /**
     * Fetches one group by id in the path, as a raw body.
     */
    public void getDetailsGroup(String token, String idGroups, final OnDetailsGroupClients onDetailsGroupClients) {

        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://api.example/public/api/v2/groups/" + idGroups, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                onDetailsGroupClients.onReceived(response);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onDetailsGroupClients.onError(error.getMessage());

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put(Vars.KEY_AUTH, token);
                params.put(Vars.KEY_USERNAME, Vars.USERNAME);
                params.put(Vars.KEY_PASSWORD, Vars.PASSWORD);
                return params;
            }


        };
        RequestQueue requestQueue = Volley.newRequestQueue(activity);
        requestQueue.add(stringRequest);

    }

    /**
     * Adds a client to a group by mobile with two form fields. Any failure becomes onError(0).
     */
    public void addClients(String token, String mobile,String groupId, final OnAddClients onAddClients) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://api.example/public/api/v2/groups/add-clients-to-group", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                onAddClients.onReceived(response);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onAddClients.onError(0);

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put(Vars.KEY_AUTH, token);
                params.put(Vars.KEY_USERNAME, Vars.USERNAME);
                params.put(Vars.KEY_PASSWORD, Vars.PASSWORD);
                return params;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                final Map<String, String> parms = new HashMap<String, String>();
                parms.put("mobile", mobile);
                parms.put("group_id", groupId);
                return parms;
            }


        };
        RequestQueue requestQueue = Volley.newRequestQueue(activity);
        requestQueue.add(stringRequest);

    }

    /**
     * Sends the push token as the form field named token. It takes an OnAddClients, so failures
     * also arrive as onError(0).
     */
    public void addTokenFireBase(String token, String tokenFire, final OnAddClients onAddTokenFirebase) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://api.example/public/api/v3/update-firebase-token", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                onAddTokenFirebase.onReceived(response);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onAddTokenFirebase.onError(0);

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put(Vars.KEY_AUTH, token);
                params.put(Vars.KEY_USERNAME, Vars.USERNAME);
                params.put(Vars.KEY_PASSWORD, Vars.PASSWORD);
                return params;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                final Map<String, String> parms = new HashMap<String, String>();
                parms.put("token", tokenFire);
                return parms;
            }


        };
        RequestQueue requestQueue = Volley.newRequestQueue(activity);
        requestQueue.add(stringRequest);

    }


    /**
     * Links a property to a property request with two form fields; any failure becomes onError(0).
     */
    public void addSuggetions(String token, String property_id,String request_property_id, final OnAddSuggetions onAddSuggetions) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://api.example/public/api/v3/property-suggetions", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                onAddSuggetions.onReceived(response);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onAddSuggetions.onError(0);

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put(Vars.KEY_AUTH, token);
                params.put(Vars.KEY_USERNAME, Vars.USERNAME);
                params.put(Vars.KEY_PASSWORD, Vars.PASSWORD);
                return params;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                final Map<String, String> parms = new HashMap<String, String>();
                parms.put("property_id", property_id);
                parms.put("request_property_id", request_property_id);
                return parms;
            }


        };
        RequestQueue requestQueue = Volley.newRequestQueue(activity);
        requestQueue.add(stringRequest);

    }

    /**
     * Shares a property with a group; anonymous is sent as text in the form.
     */
    public void shareFileProperty(String token, String groupId,String propertyId,String anonymous, final OnShareingFile onShareingFile) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://api.example/public/api/v2/groups/share-file", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                onShareingFile.onReceived(response);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onShareingFile.onError( error.getMessage());

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put(Vars.KEY_AUTH, token);
                params.put(Vars.KEY_USERNAME, Vars.USERNAME);
                params.put(Vars.KEY_PASSWORD, Vars.PASSWORD);
                return params;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                final Map<String, String> parms = new HashMap<String, String>();
                parms.put("group_id", groupId);
                parms.put("property_id", propertyId);
                parms.put("anonymous", anonymous);
                return parms;
            }


        };
        RequestQueue requestQueue = Volley.newRequestQueue(activity);
        requestQueue.add(stringRequest);

    }

    /**
     * typeId is sent unencoded as the mobile query value; errors arrive in toString form.
     */
    public void getUserGuestInfo(String token, String typeId, final GsonetUserGuestInfo gsonetUserGuestInfo) {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://api.example/public/api/v2/is-guest?mobile=" + typeId, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                gsonetUserGuestInfo.onReceived(response);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                gsonetUserGuestInfo.onError(error.toString());
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put(Vars.KEY_AUTH, token);
                params.put(Vars.KEY_USERNAME, Vars.USERNAME);
                params.put(Vars.KEY_PASSWORD, Vars.PASSWORD);
                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(activity);
        requestQueue.add(stringRequest);
    }

    /**
     * Posts the device id as the single form field device_id.
     */
    public void setDeviceId(final String deviceId,String token,final SetDeviceId setDeviceId){
        StringRequest request=new StringRequest(Request.Method.POST, "https://api.example/public/api/v3/update-device", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                setDeviceId.onReceived(response);

                }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                  setDeviceId.onError(error.getMessage());
             }
        })       {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put(Vars.KEY_AUTH, token);
                params.put(Vars.KEY_USERNAME, Vars.USERNAME);
                params.put(Vars.KEY_PASSWORD, Vars.PASSWORD);
                return params;
            }
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                final Map<String, String> parms = new HashMap<String, String>();
                parms.put("device_id",deviceId);
                return parms;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(activity);
        requestQueue.add(request);
    }

    /**
     * Saves the contract profile with tel, name and address as form fields. Failures give
     * onError(0).
     */
    public void addProfileContract(String token,String tel,String name,String address,final OnAddContract onAddContract){
        StringRequest request=new StringRequest(Request.Method.POST, "https://api.example/public/api/real-state", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                onAddContract.onReceived(response);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onAddContract.onError(0);

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put(Vars.KEY_AUTH, token);
                params.put(Vars.KEY_USERNAME, Vars.USERNAME);
                params.put(Vars.KEY_PASSWORD, Vars.PASSWORD);
                return params;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                final Map<String, String> parms = new HashMap<String, String>();
                parms.put("tel",tel);
                parms.put("name",name);
                parms.put("address",address);
                return parms;
            }


        };
        RequestQueue requestQueue = Volley.newRequestQueue(activity);
        requestQueue.add(request);


    }

    /**
     * GETs the same real-state path that addProfileContract posts to, and passes the raw body on.
     */
    public void getProfileContract(String token,final OnGetContractProfile onGetContractProfile){
        StringRequest request=new StringRequest(Request.Method.GET, "https://api.example/public/api/real-state", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                onGetContractProfile.onReceived(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
              onGetContractProfile.onError(0);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put(Vars.KEY_AUTH, token);
                params.put(Vars.KEY_USERNAME, Vars.USERNAME);
                params.put(Vars.KEY_PASSWORD, Vars.PASSWORD);
                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(activity);
        requestQueue.add(request);

    }

    /**
     * Lists contracts as a raw body and turns failures into text codes for the caller.
     */
    public void getContracts(String token, final OnGetContracts onGetContracts) {
        StringRequest request = new StringRequest(Request.Method.GET, "https://api.example/public/api/contract", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                onGetContracts.onReceived(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Connection and timeout errors are reported as "0" without opening NoInternet.
                if ((error instanceof NoConnectionError) || (error instanceof TimeoutError)) {
                    onGetContracts.onError("0");
                } else if ((error.networkResponse.data.length != 0) && (error.networkResponse.statusCode == 401)) {
                    // a 401 carries the server's error message in its body
                    String jsonString = null;
                    try {
                        // The body bytes are decoded with the charset named in the reply headers;
                        // Volley's HttpHeaderParser falls back to ISO-8859-1 when none is named.
                        jsonString = new String(error.networkResponse.data, HttpHeaderParser.parseCharset(error.networkResponse.headers));
                        Gson gson = new Gson();
                        // Gson maps the JSON onto BasicApi and its error field is passed on.
                        // Example: a body {"error":"text"} gives onError("text").
                        BasicApi basicApi = gson.fromJson(jsonString, BasicApi.class);
                        onGetContracts.onError(basicApi.error);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                } else {
                    onGetContracts.onError("0");
                }

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put(Vars.KEY_AUTH, token);
                params.put(Vars.KEY_USERNAME, Vars.USERNAME);
                params.put(Vars.KEY_PASSWORD, Vars.PASSWORD);
                return params;
            }

        };
        RequestQueue requestQueue = Volley.newRequestQueue(activity);
        requestQueue.add(request);


    }

    /**
     * Posts a contract from the caller's map as the form body. It has a zero timeout and one
     * retry, and failures call nothing.
     */
    public void addContract(final String token, final HashMap<String, String> params, final OnAddContractAll onAddContract) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://api.example/public/api/contract", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                onAddContract.onReceived(response);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put(Vars.KEY_AUTH, token);
                headers.put(Vars.KEY_USERNAME, Vars.USERNAME);
                headers.put(Vars.KEY_PASSWORD, Vars.PASSWORD);
                return headers;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;

            }

        };
        RequestQueue requestQueue = Volley.newRequestQueue(activity);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(0,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }
}
