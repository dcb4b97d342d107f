package com.ixleza.zqsnews.entity;

/**
 * This holds the paging state of a list response. The values are strings, so parse them before
 * comparing pageNo with totalPage.
 */
public class PageEntity {
    /**
     * pageSize (string, optional),
     * pageNo (string, optional),
     * totalPage (string, optional)
     */

    private String pageSize;
    private String pageNo;
    private String totalPage;

    public String getPageSize() {
        return pageSize;
    }

    public String getPageNo() {
        return pageNo;
    }

    public String getTotalPage() {
        return totalPage;
    }
}
