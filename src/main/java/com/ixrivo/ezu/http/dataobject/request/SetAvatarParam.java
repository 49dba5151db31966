/*
 * Holds one avatar string, set by the constructor.
 */
package com.ixrivo.ezu.http.dataobject.request;

public class SetAvatarParam {

    public SetAvatarParam(String avatar) {
        this.avatar = avatar;
    }

    public String avatar;
}
