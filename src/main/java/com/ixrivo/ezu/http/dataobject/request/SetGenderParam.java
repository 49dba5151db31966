/*
 * Holds one int gender code, set by the constructor.
 */
package com.ixrivo.ezu.http.dataobject.request;

public class SetGenderParam {

    public SetGenderParam(int gender) {
        this.gender = gender;
    }

    public int gender;
}
