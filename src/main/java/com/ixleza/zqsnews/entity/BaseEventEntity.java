package com.ixleza.zqsnews.entity;

import com.alibaba.fastjson.JSONObject;

/**
 * EventBus event: a title saying what happened ("detail", "home", "timeEnd") and the raw result
 * object that goes with it.
 */
public class BaseEventEntity {

    private String title;
    private JSONObject result;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public JSONObject getResult() {
        return result;
    }

    public void setResult(JSONObject result) {
        this.result = result;
    }
}
