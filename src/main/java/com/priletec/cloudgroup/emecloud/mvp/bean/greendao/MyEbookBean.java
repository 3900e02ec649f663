/*
 * Represents a downloaded e-book as a greenDAO entity. It has a nullable Long id that is the row
 * key, plus the name, cover URL, book URL, a date string and the local file path. Every field may
 * be null. The full constructor is the one the DAO uses to build an entity from a cursor row, in
 * column order, while the empty constructor and setters serve other callers.
 */
package com.priletec.cloudgroup.emecloud.mvp.bean.greendao;

/**
 * 已下载的电子书，对应表 "MY_EBOOK_BEAN"，id为书的id。
 */
public class MyEbookBean {
    /**
     * Boxed, so null can mean no row yet. When such a bean is inserted, the DAO writes the new row
     * id back into this field.
     */
    private Long id;
    private String bookName;
    private String bookCoverUrl;
    private String bookUrl;
    /**
     * Stored as text; no date format is parsed or checked here.
     */
    private String date;
    /**
     * Text path saved with the record. Nothing here checks that the file still exists.
     */
    private String localPath;

    public MyEbookBean() {
    }

    /**
     * Parameter order matches column ordinals 0 to 5 and is relied on by readEntity in the DAO.
     */
    public MyEbookBean(Long id, String bookName, String bookCoverUrl, String bookUrl, String date, String localPath) {
        this.id = id;
        this.bookName = bookName;
        this.bookCoverUrl = bookCoverUrl;
        this.bookUrl = bookUrl;
        this.date = date;
        this.localPath = localPath;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getBookCoverUrl() {
        return bookCoverUrl;
    }

    public void setBookCoverUrl(String bookCoverUrl) {
        this.bookCoverUrl = bookCoverUrl;
    }

    public String getBookUrl() {
        return bookUrl;
    }

    public void setBookUrl(String bookUrl) {
        this.bookUrl = bookUrl;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
}
