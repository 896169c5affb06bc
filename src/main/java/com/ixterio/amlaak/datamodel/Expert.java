/*
 * Holds a support expert's id, name, resume, mobile, type and profile image, and flattens them to
 * a Parcel so the object can be passed between components. writeToParcel writes one int followed
 * by five strings. The Parcel constructor reads them back in that same order, and CREATOR is the
 * hook Android uses to rebuild instances.
 */
package com.ixterio.amlaak.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Support expert, passed between activities as the "expert" extra. writeToParcel and the Parcel
 * constructor must keep the same field order.
 */
public class Expert implements Parcelable {

    private int id;
    private String name;
    private String resume;
    private String mobile;
    private String expertType;
    private String profileImage;

    public Expert() {
    }

    /**
     * The reads must match writeToParcel one for one. A field added in only one place shifts every
     * later read onto the wrong value.
     */
    protected Expert(Parcel in) {
        id = in.readInt();
        name = in.readString();
        resume = in.readString();
        mobile = in.readString();
        expertType = in.readString();
        profileImage = in.readString();
    }

    /**
     * Android finds this field by its name when unmarshalling, so it must stay public, static and
     * named CREATOR.
     */
    public static final Creator<Expert> CREATOR = new Creator<Expert>() {
        @Override
        public Expert createFromParcel(Parcel in) {
            return new Expert(in);
        }

        @Override
        public Expert[] newArray(int size) {
            return new Expert[size];
        }
    };

    @Override
    public int describeContents() {
        // None of the fields is a file descriptor, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(resume);
        dest.writeString(mobile);
        dest.writeString(expertType);
        dest.writeString(profileImage);
    }

    /**
     * id has a setter but no getter, so it travels through the parcel but cannot be read back
     * through this class.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getResume() {
        return resume;
    }

    public void setResume(String resume) {
        this.resume = resume;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getExpertType() {
        return expertType;
    }

    public void setExpertType(String expertType) {
        this.expertType = expertType;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }
}
