package com.ixleza.zqsnews.entity;

/**
 * One system notice row, filled by hand from id (linkUrl) / content / title / remark (time), or
 * from a stored NewsNotice.
 */
public class NewsNoticeEntity {

    private String title;
    private String content;
    private String time;
    private String linkUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }
}
