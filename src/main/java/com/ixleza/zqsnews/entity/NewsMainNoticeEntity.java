package com.ixleza.zqsnews.entity;

/**
 * One notice of the start-up notice dialog (CenterDialog.showPromptNotice), filled by hand from
 * content / title / position.
 */
public class NewsMainNoticeEntity {

    private String content;
    private String title;
    private Integer position;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }
}
