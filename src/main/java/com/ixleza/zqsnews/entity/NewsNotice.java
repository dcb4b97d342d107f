package com.ixleza.zqsnews.entity;

import org.litepal.crud.LitePalSupport;

/**
 * A system notice stored in the local LitePal database (see manage/DBManager).
 */
public class NewsNotice extends LitePalSupport {

    private String title;
    private String content;
    private String time;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }
}
