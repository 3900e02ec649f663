/*
 * Public-field result holding a group id and an accepted count.
 */
package com.priletec.cloudgroup.emecloud.mvp.bean;

public class DissolveGroupResultBean {

    /**
     * groupId : 00000131
     * acceptNum : 0
     */

    public String groupId;
    public int acceptNum;
}
