/*
 * Read-only pairing of one Emeknow with its collect time; both fields stay null unless assigned
 * outside these getters.
 */
package com.priletec.cloudgroup.emecloud.model;

import com.priletec.cloudgroup.emecloud.model.pojo.Emeknow;

import java.util.Date;

/**
 * 收藏的一篇急救知识文章与收藏时间
 */
public class EmeknowCollects {
    private Emeknow emeknows;
    private Date collectTime;

    public Emeknow getEmeknows() {
        return emeknows;
    }

    public Date getCollectTime() {
        return collectTime;
    }
}
