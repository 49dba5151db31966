/*
 * Holds one nickname string, set by the constructor.
 */
package com.ixrivo.ezu.http.dataobject.request;

public class SetNicknameParam {

    public SetNicknameParam(String nickname) {
        this.nickname = nickname;
    }

   public String nickname;
}
