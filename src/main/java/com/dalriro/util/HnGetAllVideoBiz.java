/*
 * Reads local audio and video entries from the Android MediaStore into HnMediaFileInfo lists,
 * newest added first. Every public lookup goes through the static query, which projects id, path,
 * display name, size and artist. query drops rows whose file no longer exists and returns an empty
 * list on any exception. The singleton holds the application context, so the Activity passed on
 * first use is not retained.
 */
package com.dalriro.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.seldarel.bean.HnMediaFileInfo;

import java.io.File;
import java.util.ArrayList;

/**
 * 从系统媒体库取本机的音乐和视频（本地音乐上传、房间加歌用）。
 */
public class HnGetAllVideoBiz {
    private static HnGetAllVideoBiz instance;
    private final Context mContext;

    private HnGetAllVideoBiz(Context context) {
        // The application context lets the singleton outlive the Activity that created it.
        mContext = context.getApplicationContext();
    }

    public static synchronized HnGetAllVideoBiz getInstance(Context context) {
        if (instance == null) instance = new HnGetAllVideoBiz(context);
        return instance;
    }

    public ArrayList<HnMediaFileInfo> getAllMusic() {
        return query(mContext, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null);
    }

    public ArrayList<HnMediaFileInfo> getAllVideo() {
        return query(mContext, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null);
    }

    /** 按文件路径找一首本地歌；媒体库里没有时用文件本身建一条 */
    public HnMediaFileInfo getMediaFileInfoByPath(Context context, String path) {
        // Looks for an exact match on the stored file path, and uses the context passed in here
        // rather than the held one.
        ArrayList<HnMediaFileInfo> list = query(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                MediaStore.MediaColumns.DATA + "=?", new String[]{path});
        if (!list.isEmpty()) return list.get(0);
        File file = new File(path);
        // The fallback puts path.hashCode() in the same two slots where query puts the row _ID,
        // and leaves the artist unset.
        HnMediaFileInfo info = new HnMediaFileInfo(path.hashCode(), path, file.getName(), "", path.hashCode());
        // File.length() gives 0 when the file does not exist.
        info.setFileSize(file.length());
        return info;
    }

    private static ArrayList<HnMediaFileInfo> query(Context context, Uri uri, String selection, String[] args) {
        ArrayList<HnMediaFileInfo> list = new ArrayList<>();
        // This column order fixes the indexes 0 to 4 that are read below.
        String[] projection = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.SIZE, MediaStore.Audio.AudioColumns.ARTIST};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, selection, args,
                MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            // A null cursor gives an empty list.
            if (cursor == null) return list;
            while (cursor.moveToNext()) {
                int id = cursor.getInt(0);
                String data = cursor.getString(1);
                // Rows with a null path or a missing file are skipped, so the list holds only
                // files that are present now.
                if (data == null || !new File(data).exists()) continue;
                HnMediaFileInfo info = new HnMediaFileInfo(id, data, cursor.getString(2), "", id);
                info.setFileSize(cursor.getLong(3));
                info.setAuthorName(cursor.getString(4));
                list.add(info);
            }
        } catch (Exception ignored) {
            // 没有读媒体库的权限时返回空表
        }
        return list;
    }
}
