/*
 * Holds a user's profile, balances and progress as parsed by Gson from the server's JSON, nesting
 * UserLevel for the current and next level, UserTier for the tier and Statistics for today's
 * counts. Besides plain accessors, a few methods derive values: a full display name, a referral
 * link with a fallback built from referralCode, points floored to a multiple of 500, and a
 * profile-completeness check that treats id 0 as a guest.
 */
package com.jalrovio.mofiin.api.viewmodel;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.jalrovio.mofiin.api.viewmodel.defination.Gender;

import java.util.Date;
import java.util.List;

public class User extends BaseModel {
    @SerializedName("id")
    private int id;
    @SerializedName("avatar")
    private String avatar;
    @SerializedName("first_name")
    private String firstName;
    @SerializedName("last_name")
    private String lastName;
    @SerializedName("email")
    private String email;
    private String phone;
    @SerializedName("gender")
    private Gender gender;
    @SerializedName("birthday")
    private Date birthday;
    /**
     * Coins are fractional, unlike points and exp, which are whole numbers.
     */
    @SerializedName("available_coins")
    private float availableCoins;
    @SerializedName("available_points")
    private int availablePoints;
    @SerializedName("available_exp")
    private int availableExp;
    @SerializedName("exp_to_next_level")
    private int expToNextLevel;
    @SerializedName("street")
    private String street;
    @SerializedName("ward")
    private String ward;
    @SerializedName("district")
    private String district;
    @SerializedName("city")
    private String city;
    @SerializedName("fb_id")
    private String facebookId;
    @SerializedName("referral_link")
    private String referralLink;
    @SerializedName(value = "is_completed_profile")
    private boolean completedProfile = false;
    @SerializedName("referral_code")
    private String referralCode;
    @SerializedName("is_new")
    private boolean isNew;
    @SerializedName("category_ids")
    private List<Integer> categories;
    @SerializedName("level")
    private UserLevel currentLevel;
    @SerializedName("next_level")
    private UserLevel nextLevel;
    @SerializedName("today_statistics")
    private Statistics statistics;
    @SerializedName("tier")
    private UserTier currentTier;
    /**
     * Only stored; nothing here derives it from expToNextLevel or the levels.
     */
    @SerializedName("can_claim_next_level_reward")
    private boolean canClaimNextReward;

    public float getAvailableCoins() {
        return availableCoins;
    }

    public int getAvailableExp() {
        return availableExp;
    }

    public int getAvailablePoints() {
        return availablePoints;
    }

    public String getAvatar() {
        return avatar;
    }

    public Date getBirthday() {
        return birthday;
    }

    public List<Integer> getCategories() {
        return categories;
    }

    public String getCity() {
        return city;
    }

    public UserLevel getCurrentLevel() {
        return currentLevel;
    }

    public UserTier getCurrentTier() {
        return currentTier;
    }

    public String getDistrict() {
        return district;
    }

    public String getEmail() {
        return email;
    }

    public int getExpToNextLevel() {
        return expToNextLevel;
    }

    public String getFacebookId() {
        return facebookId;
    }

    public String getFirstName() {
        return firstName;
    }

    /**
     * Joins the two names with one space and trims, so an empty part leaves no stray space: "An"
     * and "" give "An", "" and "Le" give "Le".
     */
    public String getFullName() {
        return (firstName + " " + lastName).trim();
    }

    public Gender getGender() {
        return gender;
    }

    public int getId() {
        return id;
    }

    public String getLastName() {
        return lastName;
    }

    public UserLevel getNextLevel() {
        return nextLevel;
    }

    public String getPhone() {
        return phone;
    }

    public String getReferralCode() {
        return referralCode;
    }

    public String getReferralLink() {
        // TextUtils.isEmpty is true for null or "", so either case falls back to a fixed base URL
        // followed by referralCode; otherwise the server's link is returned as is.
        if (TextUtils.isEmpty(referralLink)) {
            return "http://referral.example/moi-ban-be/" + referralCode;
        }
        return referralLink;
    }

    /**
     * Integer division floors non-negative points to a multiple of 500: 1499 gives 1000, 499 gives
     * 0, 500 gives 500; negative values round toward zero, so -501 gives -500.
     */
    public int getRoundedPoint() {
        return (availablePoints / 500) * 500;
    }

    public Statistics getStatistics() {
        return statistics;
    }

    public String getStreet() {
        return street;
    }

    public String getWard() {
        return ward;
    }

    /**
     * Guests (id 0) always pass; anyone else needs a non-empty email, a gender other than null or
     * UNKNOWN, and a non-null birthday, while phone and address are not checked. E.g. id 7 with
     * email and birthday set but gender UNKNOWN gives false.
     */
    public boolean hasCompleteUpdateProfile() {
        return isGuestUser() ||
                (!TextUtils.isEmpty(email)
                        && gender != null && gender != Gender.UNKNOWN
                        && birthday != null);
    }

    public boolean isCanClaimNextReward() {
        return canClaimNextReward;
    }

    public boolean isCompletedProfile() {
        return completedProfile;
    }

    /**
     * An id of 0, which is also the int default when the JSON has no "id" key, marks a guest.
     */
    public boolean isGuestUser() {
        return id == 0;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setAvailableCoins(float availableCoins) {
        this.availableCoins = availableCoins;
    }

    public void setAvailableExp(int availableExp) {
        this.availableExp = availableExp;
    }

    public void setAvailablePoints(int availablePoints) {
        this.availablePoints = availablePoints;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBirthday(Date birthday) {
        this.birthday = birthday;
    }

    public void setCanClaimNextReward(boolean canClaimNextReward) {
        this.canClaimNextReward = canClaimNextReward;
    }

    public void setCategories(List<Integer> categories) {
        this.categories = categories;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCompletedProfile(boolean completedProfile) {
        this.completedProfile = completedProfile;
    }

    public void setCurrentLevel(UserLevel currentLevel) {
        this.currentLevel = currentLevel;
    }

    public void setCurrentTier(UserTier currentTier) {
        this.currentTier = currentTier;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setExpToNextLevel(int expToNextLevel) {
        this.expToNextLevel = expToNextLevel;
    }

    public void setFacebookId(String facebookId) {
        this.facebookId = facebookId;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public void setNextLevel(UserLevel nextLevel) {
        this.nextLevel = nextLevel;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setReferralCode(String referralCode) {
        this.referralCode = referralCode;
    }

    public void setReferralLink(String referralLink) {
        this.referralLink = referralLink;
    }

    public void setStatistics(Statistics statistics) {
        this.statistics = statistics;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setWard(String ward) {
        this.ward = ward;
    }
}
