package com.ixleza.zqsnews.entity;

/**
 * One goods category of result.categoryList (read with Gson, so the field names are the JSON
 * keys). MenuAdapter shows categoryName.
 */
public class CategoryEntity {

    private String categoryId;
    private String categoryName;

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }
}
