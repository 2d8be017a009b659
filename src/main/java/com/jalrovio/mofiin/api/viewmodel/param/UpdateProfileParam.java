/*
 * Collects profile changes through setters; the enum fields are written by Gson as their
 * SerializedName values rather than constant names.
 */
package com.jalrovio.mofiin.api.viewmodel.param;

import com.google.gson.annotations.SerializedName;
import com.jalrovio.mofiin.api.viewmodel.BaseModel;
import com.jalrovio.mofiin.api.viewmodel.defination.Gender;
import com.jalrovio.mofiin.api.viewmodel.defination.MarriageStatus;

/**
 * Request body of POST /me. Fields left unset are null and Gson leaves them out.
 * categories is a comma-separated list of category ids, for example "3,7".
 */
public class UpdateProfileParam extends BaseModel {
    private String email;

    private String phone;

    /**
     * Written with Gender's SerializedName, so MALE goes out as male.
     */
    private Gender gender;

    /**
     * Written under marriage_status with MarriageStatus's value, so IN_RELATIONSHIP goes out as
     * in_relationship.
     */
    @SerializedName("marriage_status")
    private MarriageStatus marriageStatus;

    /**
     * Held as a string, so Gson sends the year quoted rather than as a number.
     */
    private String year;

    private String city;

    @SerializedName("full_address")
    private String fullAddress;

    /**
     * Built by the caller by joining ids with commas; this class does no joining or checking.
     */
    private String categories;

    public void setCategories(String categories) {
        this.categories = categories;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFullAddress(String fullAddress) {
        this.fullAddress = fullAddress;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public void setMarriageStatus(MarriageStatus marriageStatus) {
        this.marriageStatus = marriageStatus;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
