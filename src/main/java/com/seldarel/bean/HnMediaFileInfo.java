package com.seldarel.bean;

import java.io.Serializable;

public class HnMediaFileInfo implements Serializable {

    private String filePath;
    private String fileId;
    private boolean selected;
    private String fileName;
    private int musicState;
    private String thumbPath;
    private int position;
    private String mediaId;
    private int adapterPos;
    private String resId;

    public HnMediaFileInfo(String filePath, boolean selected, int position, String fileId) {
        this.filePath = filePath;
        this.selected = selected;
        this.position = position;
        this.fileId = fileId;
    }

    public HnMediaFileInfo(String fileId, String filePath, String fileName, String thumbPath, String mediaId) {
        this.fileId = fileId;
        this.filePath = filePath;
        this.fileName = fileName;
        this.thumbPath = thumbPath;
        this.mediaId = mediaId;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileId() {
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
}
