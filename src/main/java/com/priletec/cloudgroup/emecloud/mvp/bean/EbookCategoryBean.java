/*
 * Holds a list of RecordsBean entries, each an int id with a category name and an icon URL. The
 * list is null until setRecords is called, so callers must check it before iterating.
 */
package com.priletec.cloudgroup.emecloud.mvp.bean;

import java.util.List;

/**
 * 电子书分类：{"records":[{id, categoryName, iconUrl}]}
 */
public class EbookCategoryBean {
    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    /**
     * One category entry. Its id is a primitive int, so an unset id reads 0.
     */
    public static class RecordsBean {
        private int id;
        private String categoryName;
        private String iconUrl;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }
    }
}
