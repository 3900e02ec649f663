/*
 * Serializable holder for a room's id, name and description text in remake, with all three fields
 * public and mutable; toString prints them as quoted values.
 */
package com.priletec.cloudgroup.emecloud.bean;

import java.io.Serializable;

public class RoomVModel implements Serializable {
    /**
     * 描述.
     */
    public String remake;
    /**
     * ID参数.
     */
    public  String roomId;
    /**
     * 名称.
     */
    public  String roomName;

    @Override
    public String toString() {
        return "RoomVModel{" +
                "remake='" + remake + '\'' +
                ", roomId='" + roomId + '\'' +
                ", roomName='" + roomName + '\'' +
                '}';
    }
}
