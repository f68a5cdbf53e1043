/*
 * Mutable holder of one feed item's four text values, stored as given with no parsing. As a
 * result, pubDate keeps the feed's date text rather than a parsed date, and unset fields read
 * null.
 */
package com.jaldeza.model;

/**
 * One item of an RSS feed, filled from its title, link, description and pubDate elements.
 */
public class RssFeedResponse {

    private String title;
    private String link;
    private String description;
    /**
     * Plain string, so comparing or sorting items by it compares text, not dates.
     */
    private String pubDate;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPubDate() {
        return pubDate;
    }

    public void setPubDate(String pubDate) {
        this.pubDate = pubDate;
    }
}
