/*
 * Holds one item of a news list: Integer id, content, author, title, publish date and image name.
 * id and content have getters only, so only something that writes the fields directly can fill
 * them; the other fields have setters too.
 */
package com.priletec.cloudgroup.emecloud.mvp.bean;

import java.util.Date;

/**
 * 资讯列表的一条
 */
public class GetNewsListBean {
    private Integer id;
    private String content;
    private String author;
    private String title;
    private Date publishDate;
    private String imageName;

    public Integer getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Date getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(Date publishDate) {
        this.publishDate = publishDate;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }
}
