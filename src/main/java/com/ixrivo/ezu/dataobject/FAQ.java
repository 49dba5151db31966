/*
 * One question paired with its answer; Gson fills both strings from keys of the same names.
 */
package com.ixrivo.ezu.dataobject;

import com.google.gson.annotations.SerializedName;

public class FAQ {
    @SerializedName("question")
    private String question;
    @SerializedName("answer")
    private String answer;

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }
}
