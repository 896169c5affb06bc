/*
 * Keeps user and app settings as separate key/value pairs in one private SharedPreferences file.
 * Each setter opens an editor, writes one key and calls apply, so the value is visible to readers
 * at once and is written to disk in the background. Each getter reads the same key back with its
 * own default, which holds until a setter has stored a value. Setters and getters are linked only
 * by the literal key strings they share, so both sides must use the exact same spelling. An
 * instance must be built with the Context constructor before any get or set call is made.
 */
package com.ixterio.amlaak.sharedPref;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixterio.amlaak.datamodel.Region;

import java.util.ArrayList;
import java.util.List;

public class UserSharedPref {

    /**
     * Every instance built with a Context opens this same file, so separate instances see each
     * other's writes.
     */
    private static final String USER_SHARED_PREF_NAME = "Amlak123";


    /**
     * Assigned only by the Context constructor; on an instance made with the no-argument
     * constructor it stays null, and every getter and setter then throws NullPointerException.
     */
    private SharedPreferences sharedPreferences;
    /**
     * The Context constructor sets this to an empty list; none of the methods in this class read
     * or write it.
     */
    public List<Region> regions;
    /**
     * Neither constructor assigns this, so it stays null until a caller sets it.
     */
    public List<String> sets;

    /**
     * Leaves sharedPreferences and regions null, so only the public list fields can be used on an
     * instance built this way.
     */
    public UserSharedPref(){

    }

    /**
     * MODE_PRIVATE limits the file to this app; regions starts empty here and not in the
     * no-argument constructor.
     */
    public UserSharedPref(Context context) {
        sharedPreferences = context.getSharedPreferences(USER_SHARED_PREF_NAME, Context.MODE_PRIVATE);
        regions = new ArrayList<>();
    }


    public void saveIsFirstLaunch(boolean isFirstLunch) {

        SharedPreferences.Editor sharedPrefEditor = sharedPreferences.edit();
        sharedPrefEditor.putBoolean("Device_First_Time_Status", isFirstLunch);
        sharedPrefEditor.apply();

    }

    /**
     * Defaults to true, so a fresh install reports a first launch until saveIsFirstLaunch(false)
     * has been stored.
     */
    public boolean getIsFirstLaunch() {

        return sharedPreferences.getBoolean("Device_First_Time_Status", true);
    }


    public void saveUserToken(String token) {
        SharedPreferences.Editor sharedPrefEditor = sharedPreferences.edit();

        sharedPrefEditor.putString("User_token", token);
        sharedPrefEditor.apply();

    }

    /**
     * Key "saveF" is read back by getF, which returns the string "false" when nothing has been
     * saved.
     */
    public void saveF(String amount) {
        SharedPreferences.Editor sharedPrefEditor = sharedPreferences.edit();

        sharedPrefEditor.putString("saveF", amount);
        sharedPrefEditor.apply();

    }

    /**
     * Read back by getFirstKomission under the same key "Komission", with 0 when unset.
     */
    public void saveFirstKomission(int amount) {
        SharedPreferences.Editor sharedPrefEditor = sharedPreferences.edit();

        sharedPrefEditor.putInt("Komission", amount);
        sharedPrefEditor.apply();

    }

    /**
     * The "Is_First..." flags are stored as strings rather than booleans, and their getters return
     * "1" until a value is stored.
     */
    public void setIsFirstRefer(String isFirstTime) {
        SharedPreferences.Editor sharedPrefEditor = sharedPreferences.edit();
        sharedPrefEditor.putString("Is_FirstRefer", isFirstTime);
        sharedPrefEditor.apply();
    }

    public String getIsFirstRefer() {

        return sharedPreferences.getString("Is_FirstRefer", "1");
    }

    /**
     * Paired with getIsFirstFile further down, which reads "Is_FirstFile" and defaults to "1".
     */
    public void setIsFirstFile(String isFirstRefer) {
        SharedPreferences.Editor sharedPrefEditor = sharedPreferences.edit();
        sharedPrefEditor.putString("Is_FirstFile", isFirstRefer);
        sharedPrefEditor.apply();
    }

    public void setClickAction(String path_click){
        SharedPreferences.Editor sharedPrefEditor = sharedPreferences.edit();
        sharedPrefEditor.putString("path_click", path_click);
        sharedPrefEditor.apply();

    }

    /**
     * Returns an empty string when no click path has been stored.
     */
    public String getClickAction() {
        return sharedPreferences.getString("path_click", "");
    }

    public void setFirstTokenGoogleFirebase(String Is_First_firebase){
        SharedPreferences.Editor sharedPrefEditor = sharedPreferences.edit();
        sharedPrefEditor.putString("google_firebase", Is_First_firebase);
        sharedPrefEditor.apply();

    }

    /**
     * Defaults to "1" when unset, in the same way as the other string flags.
     */
    public String getFirstTokenGoogleFirebase() {

        return sharedPreferences.getString("google_firebase", "1");
    }

    public String getIsFirstFile() {

        return sharedPreferences.getString("Is_FirstFile", "1");
    }

    public void setIsFirstFileFeedback(String is_first_feedback) {
        SharedPreferences.Editor sharedPrefEditor = sharedPreferences.edit();
        sharedPrefEditor.putString("Is_FirstFileFeedback", is_first_feedback);
        sharedPrefEditor.apply();
    }

    public String getIsFirstFileFeedback() {

        return sharedPreferences.getString("Is_FirstFileFeedback", "1");
    }

    /**
     * The key has no underscore, unlike "Is_FirstFile"; setIsFirstFileArchive below writes this
     * exact spelling, so the pair stays matched.
     */
    public String getIsFirstFileArchive() {

        return sharedPreferences.getString("IsFirstFileArchive", "1");
    }


    public void setIsFirstFileArchive(String first_archive) {
        SharedPreferences.Editor sharedPrefEditor = sharedPreferences.edit();
        sharedPrefEditor.putString("IsFirstFileArchive", first_archive);
        sharedPrefEditor.apply();
    }

    public void setIsFirstReferArchive(String first_refer_Archive) {
        SharedPreferences.Editor sharedPrefEditor = sharedPreferences.edit();
        sharedPrefEditor.putString("Is_FirstReferArchive", first_refer_Archive);
        sharedPrefEditor.apply();
    }

    public String getIsFirstReferArchive() {

        return sharedPreferences.getString("Is_FirstReferArchive", "1");
    }

    public void setFireBaseToken(String token) {
        SharedPreferences.Editor sharedPrefEditor = sharedPreferences.edit();
        sharedPrefEditor.putString("firebaseToken", token);
        sharedPrefEditor.apply();
    }

    /**
     * Returns "0" rather than an empty string when no token has been stored.
     */
    public String getFireBaseToken() {

        return sharedPreferences.getString("firebaseToken", "0");
    }

    public void setCountReferArchive(int count) {
        SharedPreferences.Editor sharedPrefEditor = sharedPreferences.edit();
        sharedPrefEditor.putInt("CountReferArchive", count);
        sharedPrefEditor.apply();
    }

    /**
     * Returns 0 when no count has been stored.
     */
    public int getCountReferArchive() {
        return sharedPreferences.getInt("CountReferArchive", 0);
    }
    // this returns user token in shared pref.
    public String getUserToken() {
        return sharedPreferences.getString("User_token", "");
    }

    public void setClientType(int clientType) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("client_type", clientType);
        editor.apply();
    }

    // return user client type in shared pref
    public int getClientType() {
        // Defaults to 1 when no client type has been stored.
        return sharedPreferences.getInt("client_type", 1);
    }


    public void setCommissionSelectedCity(int cityId) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("commission_selected_city", cityId);
        editor.apply();
    }

    public int getCommissionSelectedCity() {
        // Returns -1 while no city has been stored.
        return sharedPreferences.getInt("commission_selected_city", -1);
    }



    public void setTarget(String targetName) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("target", targetName);
        editor.apply();
    }

    public String getTarget() {
        return sharedPreferences.getString("target", "");
    }


    public void setPlan(String plan) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("plan", plan);
        editor.apply();
    }

    public String getPlan() {
        return sharedPreferences.getString("plan", "");
    }

    /**
     * Writes the int that getIsMobileConfirmed reads back, with 0 when unset.
     */
    public void isMobileConfirmed(int isMobileConfirmed) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("is_mobile_confirmed", isMobileConfirmed);
        editor.apply();
    }

    public int getIsMobileConfirmed() {
        return sharedPreferences.getInt("is_mobile_confirmed", 0);
    }


    public void setSharedToMeDeletedIds(String json) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("shared_to_me_deleted_ids", json);
        editor.apply();
    }

    public String getSharedToMeDeletedIds() {
        // The "[]" default reads as an empty JSON array, so the result can be parsed as a list
        // even before anything is saved.
        return sharedPreferences.getString("shared_to_me_deleted_ids", "[]");
    }


    public void setUserMobile(String mobile) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("user_mobile", mobile);
        editor.apply();
    }

    public String getUserMobile() {
        return sharedPreferences.getString("user_mobile", "");
    }


    /**
     * Stored under key "user_to" and read back by getUser.
     */
    public void setUser(String mobile) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("user_to", mobile);
        editor.apply();
    }

    public String getUser() {
        return sharedPreferences.getString("user_to", "");
    }


    public void setCreditDate(String creditDate) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("credit_date", creditDate);
        editor.apply();
    }

    public String getCreditDate() {
        return sharedPreferences.getString("credit_date", "");
    }


    /**
     * Paired with getAddStatus under key "add_state"; that getter defaults to the string "true".
     */
    public void setAddState(String mobile) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("add_state", mobile);
        editor.apply();

    }

    public String getAddStatus() {
        return sharedPreferences.getString("add_state", "true");
    }



    public void setCredit(String credit) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("credit", credit);
        editor.apply();

    }

    public String getCredit() {
        // Credit is kept as a string, with "0" when unset.
        return sharedPreferences.getString("credit", "0");
    }


    public void setAddStateFiles(String addFileStatus) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("add_state_files", addFileStatus);
        editor.apply();

    }

    public String getAddStatusFiles() {
        // Like getAddStatus, this returns the string "true" when unset.
        return sharedPreferences.getString("add_state_files", "true");
    }

    public String getF() {

        return sharedPreferences.getString("saveF", "false");
    }


    /**
     * The stored int is boxed into an Integer; the result is 0 when unset.
     */
    public Integer getFirstKomission() {

        return sharedPreferences.getInt("Komission", 0);
    }


    /**
     * The Boolean is unboxed for putBoolean, so passing null throws NullPointerException.
     */
    public void setFirstSearch(Boolean mobile) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("first_search", mobile);
        editor.apply();

    }

    public boolean getFirstSearch() {
        // Defaults to false, while getFirstRealState defaults to true.
        return sharedPreferences.getBoolean("first_search", false);
    }


    /**
     * The logo, sing and stamp paths each use their own key and default to an empty string.
     */
    public void setLogoSrc(String path) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("logo_src", path);
        editor.apply();

    }

    public String getLogoSrc() {
        return sharedPreferences.getString("logo_src", "");
    }


    public void setSingSrc(String path) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("sing_src", path);
        editor.apply();

    }

    public String getSingSrc() {
        return sharedPreferences.getString("sing_src", "");
    }


    public void setStamp(String path) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("stamp_src", path);
        editor.apply();

    }

    public String getStamp() {
        return sharedPreferences.getString("stamp_src", "");
    }


    public void setAddressContractProf(String address) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("contract_prof_address", address);
        editor.apply();

    }

    public String getAddressContractProf() {
        return sharedPreferences.getString("contract_prof_address", "");
    }

    public void setNameContractProf(String address) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("contract_prof_name", address);
        editor.apply();

    }

    public String getNameContractProf() {
        return sharedPreferences.getString("contract_prof_name", "");
    }



    public Integer getRealStateRegistered() {

        return sharedPreferences.getInt("real_state_registered", 0);
    }

    /**
     * putInt takes an int, so a null Integer argument throws NullPointerException when it is
     * unboxed.
     */
    public void setRealStateRegistered(Integer registered) {
        SharedPreferences.Editor sharedPrefEditor = sharedPreferences.edit();

        sharedPrefEditor.putInt("real_state_registered", registered);
        sharedPrefEditor.apply();

    }

    public void setTellContractProf(String address) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("contract_prof_tell", address);
        editor.apply();

    }

    public String getTellContractProf() {
        return sharedPreferences.getString("contract_prof_tell", "");
    }

    /**
     * The id is stored as a string under "real_state_id", not under the int key
     * "real_state_registered".
     */
    public void setRalStateId(String id) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("real_state_id", id);
        editor.apply();

    }

    public String getRalStateId() {
        return sharedPreferences.getString("real_state_id", "");
    }

    /**
     * As with setFirstSearch, a null Boolean throws NullPointerException when it is unboxed.
     */
    public void setFirstRealState(Boolean mobile) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("first_real_state", mobile);
        editor.apply();

    }

    public boolean getFirstRealState() {
        // Defaults to true until setFirstRealState stores a value.
        return sharedPreferences.getBoolean("first_real_state", true);
    }

}
