package com.ixleza.zqsnews.entity;

import com.alibaba.fastjson.JSONObject;

/**
 * 返回数据统一格式：
 * {
 * "message":"",
 * "code":""
 * "result":"object"   * 具体配合乘api文档
 * }
 */

public class BaseEntity extends NewsBaseEntity {

    /**
     * This is the common envelope for every response. The payload in result is left as a raw
     * JSONObject for each caller to read.
     */
    protected String message;
    // code is inherited from NewsBaseEntity: MyCallback reads every body as a NewsBaseEntity.
    protected JSONObject result;

    public BaseEntity() {
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public JSONObject getResult() {
        return result;
    }

}
