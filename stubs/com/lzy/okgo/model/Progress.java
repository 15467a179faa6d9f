// OkGo 3 stand-in (com.lzy.okgo): state of a download, handed to listeners.
package com.lzy.okgo.model;

import java.io.Serializable;

/**
 * No status, speed or date fields here, unlike OkGo's Progress.
 */
public class Progress implements Serializable {
    public String tag;
    public String url;
    public String folder;
    public String fileName;
    public String filePath;
    /** 0..1 */
    public float fraction;
    public long totalSize = -1;
    public long currentSize;
    public int priority;
    public Object extra1;
    public Throwable exception;

    @Override
    public String toString() {
        return "Progress{tag=" + tag + ", url=" + url + ", filePath=" + filePath + ", fraction=" + fraction
                + ", currentSize=" + currentSize + ", totalSize=" + totalSize + "}";
    }
}
