/*
 * Mutable holder for one task row; fields follow the class comment's source keys in order, so
 * description comes from content, imgUrl from avatar and state from status.
 */
package com.ixleza.zqsnews.entity;

/**
 * One task of the task list, filled by hand from content / avatar / money (fen) / status / title /
 * taskId (taskType).
 */
public class TaskEntity {

    private String description;
    private String imgUrl;
    /**
     * Reward in fen as text, e.g. "50" shows as 0.50 yuan.
     */
    private String money;
    private String state;
    private String title;
    /**
     * A String, whereas ApiService.receiveAward takes taskType as an int, so that call needs it
     * parsed; toComplete takes its task id as a String.
     */
    private String taskType;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }
}
