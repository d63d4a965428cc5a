package com.dranerio.videoplayer.ui.bean;

/**
 * One entry of a video list: title, cover image and media url.
 */
public class VideoBean {
    private final String title;
    private final String thumb;
    private final String url;

    public VideoBean(String title, String thumb, String url) {
        this.title = title;
        this.thumb = thumb;
        this.url = url;
    }

    public String getThumb() {
        return thumb;
    }

    public String getUrl() {
        return url;
    }
}
