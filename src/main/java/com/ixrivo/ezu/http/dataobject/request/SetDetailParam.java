/*
 * Profile detail body holding an email, an occupation and an income range given as minIncome and
 * maxIncome. Each field sits under its own JSON key and has plain getters and setters.
 */
package com.ixrivo.ezu.http.dataobject.request;

import com.google.gson.annotations.SerializedName;

public class SetDetailParam {

    @SerializedName("email")
    private String email;

    /**
     * No ordering between minIncome and maxIncome is enforced here, and both are 0 until set.
     */
    @SerializedName("maxIncome")
    private int maxIncome;

    @SerializedName("minIncome")
    private int minIncome;

    @SerializedName("occupation")
    private String occupation;

    public String getEmail() {
        return email;
    }

    public int getMaxIncome() {
        return maxIncome;
    }

    public int getMinIncome() {
        return minIncome;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMaxIncome(int maxIncome) {
        this.maxIncome = maxIncome;
    }

    public void setMinIncome(int minIncome) {
        this.minIncome = minIncome;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }
}
