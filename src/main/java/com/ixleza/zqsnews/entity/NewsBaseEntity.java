package com.ixleza.zqsnews.entity;

/**
 * Response envelope of the news API: {"code":"1","msg":"","data":...}. Success is "1"; "403", "4003"
 * and "4004" mean logged out or disabled (see MyCallback). data is an object, an array or a plain
 * string, so callers turn it into JSON themselves.
 *
 * It is also the common base of the other envelopes (BaseEntity, LoginEntity): MyCallback and
 * ShareCallBack read every HTTP 200 body as a NewsBaseEntity. Those envelopes carry "code" too and
 * leave msg and data null.
 */
public class NewsBaseEntity {

    protected String code;
    protected String msg;
    protected Object data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Object getData() {
        return data;
    }
}
