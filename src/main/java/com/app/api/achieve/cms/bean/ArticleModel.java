package com.app.api.achieve.cms.bean;

/**
 * One article of a board or article type. readableId is the article id of the article page;
 * attachmentId is the URL of its picture.
 */
public class ArticleModel {

    private String readableId;
    private String title;
    private String creationDate;
    private String attachmentId;

    public String getReadableId() {
        return readableId;
    }

    public String getTitle() {
        return title;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public String getAttachmentId() {
        return attachmentId;
    }
}
