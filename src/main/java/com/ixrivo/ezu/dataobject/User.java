/*
 * Profile data deserialized by Gson: nickname, avatar and gender; card name, number and front and
 * back image URLs; work and home addresses, email, occupation and an income range; and several
 * boolean flags. Every field is read-only through getters. Missing keys leave Strings null, ints 0
 * and booleans false.
 */
package com.ixrivo.ezu.dataobject;

import com.google.gson.annotations.SerializedName;

public class User {
    @SerializedName("nickname")
    private String nickname;
    @SerializedName("avatar")
    private String avatar;
    @SerializedName("gender")
    private int gender;
    @SerializedName("cardName")
    private String cardName;
    @SerializedName("idCardNo")
    private String idCardNo;
    @SerializedName("workAddress")
    private String workAddress;
    @SerializedName("homeAddress")
    private String homeAddress;
    /**
     * passed, idCardFront, idCardBack, detailCompleted and cardInfoFull are read as sent by the
     * server; nothing here derives them from the other fields.
     */
    @SerializedName("passed")
    private boolean passed;
    @SerializedName("idCardFrontImage")
    private String idCardFrontImage;
    @SerializedName("idCardBackImage")
    private String idCardBackImage;
    /**
     * These booleans are separate keys from the image URL strings above and are not computed from
     * whether a URL is present.
     */
    @SerializedName("idCardFront")
    private boolean idCardFront;
    @SerializedName("idCardBack")
    private boolean idCardBack;
    @SerializedName("detailCompleted")
    private boolean detailCompleted;
    @SerializedName("cardInfoFull")
    private boolean cardInfoFull;
    @SerializedName("email")
    private String email;
    @SerializedName("occupation")
    private String occupation;
    /**
     * minIncome and maxIncome are independent ints, and nothing in this class relates one to the
     * other.
     */
    @SerializedName("minIncome")
    private int minIncome;
    @SerializedName("maxIncome")
    private int maxIncome;

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getGender() {
        return gender;
    }

    public String getCardName() {
        return cardName;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public String getWorkAddress() {
        return workAddress;
    }

    public String getHomeAddress() {
        return homeAddress;
    }

    public boolean isPassed() {
        return passed;
    }

    public String getIdCardFrontImage() {
        return idCardFrontImage;
    }

    public String getIdCardBackImage() {
        return idCardBackImage;
    }

    public boolean isIdCardFront() {
        return idCardFront;
    }

    public boolean isIdCardBack() {
        return idCardBack;
    }

    public boolean isDetailCompleted() {
        return detailCompleted;
    }

    public boolean isCardInfoFull() {
        return cardInfoFull;
    }

    public String getEmail() {
        return email;
    }

    public String getOccupation() {
        return occupation;
    }

    public int getMinIncome() {
        return minIncome;
    }

    public int getMaxIncome() {
        return maxIncome;
    }
}
