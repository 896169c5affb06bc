/*
 * Holds the signed-in client's profile as plain fields with getters and setters; no method
 * validates or derives anything. invited, deviceId and regionId have setters only, so they can be
 * stored but not read back through this class. city, state and regionList hold objects alongside
 * the numeric cityId, stateId and regionId, and nothing keeps the two in step.
 */
package com.ixterio.amlaak.datamodel;

import java.util.List;

/**
 * Signed-in client, filled by hand from the client JSON. clientType 1 is an agency and 2 a plain
 * user; mobileConfirmed 1 means confirmed. credit_date is set only by the login verification, and
 * regionList may stay null.
 */
public class User {

    private int id;
    private int invited;
    private String name;
    private String mobile;
    private int mobileConfirmed;
    private String deviceId;
    /**
     * Starts as the text "0" rather than null, so a user whose credit is never set still returns
     * zero from getCredit.
     */
    private String credit = "0";
    private String credit_date;
    private int cityId;
    /**
     * A String, unlike the int cityId and stateId.
     */
    private String regionId;
    private int stateId;
    private int realStateRegistered;
    /**
     * Kept as the raw int; nothing here limits it to 1 or 2.
     */
    private int clientType;
    private String apiToken;
    private City city;
    private State state;
    private List<Region> regionList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInvited(int invited) {
        this.invited = invited;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getMobileConfirmed() {
        return mobileConfirmed;
    }

    public void setMobileConfirmed(int mobileConfirmed) {
        this.mobileConfirmed = mobileConfirmed;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getCredit() {
        return credit;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    public String getCredit_date() {
        return credit_date;
    }

    public void setCredit_date(String credit_date) {
        this.credit_date = credit_date;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public int getStateId() {
        return stateId;
    }

    public void setStateId(int stateId) {
        this.stateId = stateId;
    }

    public int getRealStateRegistered() {
        return realStateRegistered;
    }

    public void setRealStateRegistered(int realStateRegistered) {
        this.realStateRegistered = realStateRegistered;
    }

    public int getClientType() {
        return clientType;
    }

    public void setClientType(int clientType) {
        this.clientType = clientType;
    }

    public String getApiToken() {
        return apiToken;
    }

    public void setApiToken(String apiToken) {
        this.apiToken = apiToken;
    }

    public City getCity() {
        return city;
    }

    public void setCity(City city) {
        this.city = city;
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
    }

    /**
     * Returns the stored list itself, not a copy, or null if it was never set.
     */
    public List<Region> getRegionList() {
        return regionList;
    }

    /**
     * Stores the reference it is given, so later changes to that list show through this user.
     */
    public void setRegionList(List<Region> regionList) {
        this.regionList = regionList;
    }
}
