/*
 * Immutable carrier for one local music file event: the constructor sets all three values once,
 * and they are only read back through getters, with no setters and no checks on the values.
 */
package com.bellenor.pangdaxingqiu.ui.music;

/**
 * 本地音乐文件事件：收到一个文件（path、fileName），或 isStop 为 true 时表示添加页离开、停止接收
 */
public class HnMusicEventBusBean {
    private boolean isStop;
    private String path;
    private String fileName;

    public HnMusicEventBusBean(boolean isStop, String path, String fileName) {
        this.isStop = isStop;
        this.path = path;
        this.fileName = fileName;
    }

    public boolean isStop() {
        return isStop;
    }

    public String getPath() {
        return path;
    }

    public String getFileName() {
        return fileName;
    }
}
