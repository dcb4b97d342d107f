package com.ixleza.zqsnews.entity;

/**
 * One apprentice row of the short lists, filled by hand from userid / avatar / createTime.
 */
public class NewsDD1Entity {

    private String id;
    private String head;
    private String time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
