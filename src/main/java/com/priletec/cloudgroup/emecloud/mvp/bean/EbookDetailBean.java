/*
 * Describes one e-book through string fields: id, title, author, cover, file name, file path,
 * category text and creation time, all with plain accessors. The nested ForMyEbook is a separate,
 * smaller shape with its own book id, name, image and time. It shares no fields or code with the
 * outer class.
 */
package com.priletec.cloudgroup.emecloud.mvp.bean;

/**
 * 电子书详情；ForMyEbook 为“我的电子书”列表的一条
 */
public class EbookDetailBean {
    /**
     * The id is a String here, while EbookCategoryBean.RecordsBean uses an int id.
     */
    private String id;
    private String title;
    private String author;
    private String cover;
    private String filename;
    private String filepath;
    private String categorytext;
    /**
     * This field is spelled createtime in lower case, while ForMyEbook spells it createTime.
     * Anything that matches fields by name must use the spelling of the class it fills.
     */
    private String createtime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public String getCategorytext() {
        return categorytext;
    }

    public void setCategorytext(String categorytext) {
        this.categorytext = categorytext;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    /**
     * Although nested, it is static, so an instance needs no EbookDetailBean. Its bookId and
     * bookImg are kept separately from the outer id and cover.
     */
    public static class ForMyEbook {
        private String bookId;
        private String bookName;
        private String bookImg;
        private String createTime;

        public String getBookId() {
            return bookId;
        }

        public void setBookId(String bookId) {
            this.bookId = bookId;
        }

        public String getBookName() {
            return bookName;
        }

        public void setBookName(String bookName) {
            this.bookName = bookName;
        }

        public String getBookImg() {
            return bookImg;
        }

        public void setBookImg(String bookImg) {
            this.bookImg = bookImg;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
