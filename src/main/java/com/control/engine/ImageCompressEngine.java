/*
 * Compresses each picked image for the picture selector by decoding it and re-encoding it as JPEG
 * at a fixed quality into a compress folder under the cache directory. onStartCompress loops over
 * the source URIs in order on the caller's thread, and compress does the work for one of them. A
 * failure in one image only makes its own value null, and the loop goes on to the next.
 */
package com.control.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.utils.DateUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * 图片选择器的压缩引擎：不超过 100KB 的图原样返回，其余按质量重新编码为 JPEG 写进缓存目录；
 * 失败的一张回调 null，选择器用原图
 */
public class ImageCompressEngine implements CompressFileEngine {
    /** 小于此大小的不压缩 */
    private static final long IGNORE_SIZE = 100 * 1024;

    /**
     * JPEG quality from 0 to 100, passed straight to Bitmap.compress; the no-argument constructor
     * uses 80.
     */
    private final int quality;

    public ImageCompressEngine() {
        this(80);
    }

    public ImageCompressEngine(int quality) {
        this.quality = quality;
    }

    @Override
    public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
        // Reports exactly one callback per URI, keyed by the URI string, whose value is an output
        // path, the original path, or null.
        for (Uri uri : source) {
            String key = uri.toString();
            String out = null;
            try {
                out = compress(context, uri);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (call != null) {
                call.onCallback(key, out);
            }
        }
    }

    private String compress(Context context, Uri uri) throws Exception {
        // -1 marks the size as unknown: content URIs are never size-checked, so they are always
        // decoded and re-encoded.
        long length = -1;
        if ("file".equals(uri.getScheme()) || uri.getScheme() == null) {
            // File.length returns 0 for a file that does not exist, so a missing path passes the
            // size test and comes back unchanged.
            length = new File(uri.getPath()).length();
        }
        // Exactly 102400 bytes returns the original path; 102401 bytes gets re-encoded.
        if (length >= 0 && length <= IGNORE_SIZE) {
            return uri.getPath();
        }
        Bitmap bitmap;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in);
        }
        // decodeStream returns null for data it cannot decode, and that image is reported as null.
        if (bitmap == null) {
            return null;
        }
        File dir = new File(context.getCacheDir(), "compress");
        dir.mkdirs();
        // Each output gets a fresh name from DateUtils.getCreateFileName with the CMP_ prefix,
        // placed in the folder created just above.
        File outFile = new File(dir, DateUtils.getCreateFileName("CMP_") + ".jpg");
        try (OutputStream os = new FileOutputStream(outFile)) {
            // JPEG has no alpha channel, so transparency in the source is lost.
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
        }
        return outFile.getAbsolutePath();
    }
}
