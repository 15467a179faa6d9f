/*
 * Draws the app's label in white at 160 of 255 alpha in the bottom-right corner of a copy of the
 * image, then saves it as a JPEG at quality 90 in targetPath. Each call ends in one callback keyed
 * by srcPath: the new file's path on success, or an empty string for gif or webp, for an
 * undecodable image, or for any exception. The work runs on the calling thread.
 */
package com.control.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.interfaces.OnBitmapWatermarkEventListener;
import com.luck.picture.lib.utils.DateUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 给选中的图片右下角加应用名水印，写到水印目录；gif 等动图与失败时回调原路径
 */
public class MeBitmapWatermarkEventListener implements OnBitmapWatermarkEventListener {
    /**
     * Output folder, created on demand for each watermark.
     */
    private final String targetPath;

    public MeBitmapWatermarkEventListener(String targetPath) {
        this.targetPath = targetPath;
    }

    @Override
    public void onAddBitmapWatermark(Context context, String srcPath, String mimeType, com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener call) {
        // gif and webp are skipped before anything is opened, so animation is never flattened into
        // one frame.
        if (PictureMimeType.isHasGif(mimeType) || PictureMimeType.isHasWebp(mimeType)) {
            call.onCallback(srcPath, "");
            return;
        }
        String result = "";
        try {
            // Strings that PictureMimeType.isContent accepts are parsed as URIs; anything else is
            // treated as a file-system path.
            Uri uri = PictureMimeType.isContent(srcPath) ? Uri.parse(srcPath) : Uri.fromFile(new File(srcPath));
            Bitmap src;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                src = BitmapFactory.decodeStream(in);
            }
            if (src != null) {
                // Canvas needs a mutable bitmap, so the decoded image is copied into a mutable
                // ARGB_8888 one before drawing.
                Bitmap out = src.copy(Bitmap.Config.ARGB_8888, true);
                Canvas canvas = new Canvas(out);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setColor(Color.argb(160, 255, 255, 255));
                // The text is a twentieth of the width, but never under 16 px: a 1080-wide image
                // gets 54 px, and a 200-wide one gets 16.
                paint.setTextSize(Math.max(16, out.getWidth() / 20f));
                paint.setTextAlign(Paint.Align.RIGHT);
                String mark = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
                // Right alignment makes x the right edge of the text, and y is the baseline; both
                // sit half a text size in from the edges, so 1080 by 1440 at 54 px gives x = 1053
                // and y = 1413.
                canvas.drawText(mark, out.getWidth() - paint.getTextSize() / 2, out.getHeight() - paint.getTextSize() / 2, paint);
                File dir = new File(targetPath);
                dir.mkdirs();
                File file = new File(dir, DateUtils.getCreateFileName("Mark_") + ".jpg");
                try (OutputStream os = new FileOutputStream(file)) {
                    // The output is always JPEG, whatever the source format, so any alpha channel
                    // is dropped.
                    out.compress(Bitmap.CompressFormat.JPEG, 90, os);
                }
                result = file.getAbsolutePath();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached after both success and failure, so the selector always gets exactly one callback
        // for this path.
        call.onCallback(srcPath, result);
    }
}
