package com.telbevel.crickethisabkitab.model;

/**
 * One tutorial in the help list: an icon (0 for none), a title and the YouTube video id.
 */
public class VideoListModel {
    private final int drawable;
    private final String name;
    private final String youtubeId;

    public VideoListModel(int drawable, String name, String youtubeId) {
        this.drawable = drawable;
        this.name = name;
        this.youtubeId = youtubeId;
    }

    public int getDrawable() {
        return drawable;
    }

    public String getName() {
        return name;
    }

    public String getYoutubeId() {
        return youtubeId;
    }
}
