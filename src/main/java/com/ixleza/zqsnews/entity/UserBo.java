package com.ixleza.zqsnews.entity;

/**
 * Request body of insertData (field names are the JSON keys).
 */
public class UserBo {

    private String avatar;
    private String nickname;
    private String userid;

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
