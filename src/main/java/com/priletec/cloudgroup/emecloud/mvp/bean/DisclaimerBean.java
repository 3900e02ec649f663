/*
 * Pairs a title with a content string and does no processing, so the HTML in content reaches
 * callers unchanged.
 */
package com.priletec.cloudgroup.emecloud.mvp.bean;

/**
 * 免责声明，content 为 HTML
 */
public class DisclaimerBean {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
