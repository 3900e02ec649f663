/*
 * Describes one first-aid knowledge topic by id, name and picture, set and read through accessors.
 */
package com.priletec.cloudgroup.emecloud.mvp.bean;

/**
 * 急救知识专题
 */
public class TopicsBean {
    /**
     * Boxed Long, so an absent id stays null instead of becoming 0; unboxing a null here throws.
     */
    private Long id;
    private String topicName;
    private String topicPic;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public String getTopicPic() {
        return topicPic;
    }

    public void setTopicPic(String topicPic) {
        this.topicPic = topicPic;
    }
}
