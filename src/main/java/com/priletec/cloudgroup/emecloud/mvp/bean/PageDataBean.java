/*
 * Holds one page of a paged response as a list of records, read and replaced through the accessor
 * pair.
 */
package com.priletec.cloudgroup.emecloud.mvp.bean;

import java.util.List;

/**
 * 分页数据：{"records":[...]}
 */
public class PageDataBean<T, S> {
    private List<T> records;

    public List<T> getRecords() {
        return records;
    }

    public void setRecords(List<T> records) {
        this.records = records;
    }
}
