/*
 * Describes one media or music file in a picker list: path, ids, name, thumbnail, selection flag,
 * play state, list position, and an optional author and size. It is Serializable, so it can be
 * passed in a Bundle. The two constructors fill different fields apart from filePath, so any field
 * the chosen constructor skips keeps its default of null, 0 or false.
 */
package com.seldarel.bean;

import java.io.Serializable;

public class HnMediaFileInfo implements Serializable {

    private String filePath;
    private int fileId;
    private boolean selected;
    private String fileName;
    /**
     * Starts at 0 and changes only through setMusicState.
     */
    private int musicState;
    private String thumbPath;
    private int mediaId;
    /**
     * Only the first constructor sets this, so objects built with the second one report 0.
     */
    private int adapterPos;
    private String resId;
    private String authorName;
    private long fileSize;

    /** 开播页选中的一首：列表位置和歌曲资源 id（music_source_id） */
    public HnMediaFileInfo(String filePath, boolean selected, int adapterPos, String resId) {
        this.filePath = filePath;
        this.selected = selected;
        this.adapterPos = adapterPos;
        this.resId = resId;
    }

    /**
     * Leaves selected false, and adapterPos and resId at their defaults.
     */
    public HnMediaFileInfo(int fileId, String filePath, String fileName, String thumbPath, int mediaId) {
        this.fileId = fileId;
        this.filePath = filePath;
        this.fileName = fileName;
        this.thumbPath = thumbPath;
        this.mediaId = mediaId;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getFileId() {
        return fileId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getFileName() {
        return fileName;
    }

    public int getMusicState() {
        return musicState;
    }

    public void setMusicState(int musicState) {
        this.musicState = musicState;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public int getAdapterPos() {
        return adapterPos;
    }

    public String getResId() {
        return resId;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }
}
