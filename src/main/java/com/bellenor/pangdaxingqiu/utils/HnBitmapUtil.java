/*
 * Bitmap helpers used for images: cropping to a circle, re-decoding into a lighter pixel format,
 * and copying a bitmap or an image file into a DCIM subfolder. The two save methods share the same
 * steps: create the folder and file, write the bytes, then broadcast a media-scanner intent so the
 * gallery lists the file. They return its absolute path, or null when an exception is caught.
 */
package com.bellenor.pangdaxingqiu.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class HnBitmapUtil {

    /**
     * 将正方形的bitmap转换成圆形的bitmap
     */
    public static Bitmap getCirleBitmap(Bitmap squareBitmap) {
        // The side of the output is the shorter edge. The shader starts at the source's top-left,
        // so a 200x100 bitmap gives a 100x100 circle cut from its left 100 pixels.
        int min = Math.min(squareBitmap.getWidth(), squareBitmap.getHeight());
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Bitmap mOutput = Bitmap.createBitmap(min, min, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mOutput);
        BitmapShader bitmapShader = new BitmapShader(squareBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(bitmapShader);
        // Integer division sets both the centre and the radius, so an odd side of 101 draws a
        // radius-50 circle centred at (50, 50).
        canvas.drawCircle(min / 2, min / 2, min / 2, paint);
        return mOutput;
    }

    /**
     * 压缩bitmap
     */
    public static Bitmap compressBitmap(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless and ignores the quality value, so this round trip changes only the pixel
        // format chosen below.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888 and keeps no alpha, so
        // transparent areas lose their transparency.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, options);
    }

    /**
     * 保存图片到DCIM文件夹，并显示到系统相册
     */
    public static String saveImageToSystemAlbum(Context context, Bitmap bmp, String appDir, String fileName) {
        try {
            // The folder sits under the public DCIM directory and is created, including missing
            // parents, on first use; an existing file with the same name is overwritten.
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), appDir);
            if (!file.exists()) {
                file.mkdirs();
            }
            File currentFile = new File(file, fileName);
            if (!currentFile.exists()) {
                currentFile.createNewFile();
            }
            String fileUri = currentFile.getAbsolutePath();
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(fileUri));
            // Saved as JPEG at quality 100 whatever the file name's extension is.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
            // The scanner broadcast makes the gallery index the new file so it appears without a
            // rescan.
            Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            scannerIntent.setData(Uri.fromFile(currentFile));
            context.sendBroadcast(scannerIntent);
            return currentFile.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String saveImageToSystemAlbum(Context context, File imageFile,String appDir, String fileName) {
        File outFile = null;
        BufferedInputStream bi = null;
        BufferedOutputStream bo = null;
        try {
            // Same folder and file setup as the bitmap version, but the source file's bytes are
            // copied as-is in 1 KB chunks with no re-encoding.
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), appDir);
            if (!file.exists()) {
                file.mkdirs();
            }
            outFile = new File(file, fileName);
            if (!outFile.exists()) {
                outFile.createNewFile();
            }
            bi = new BufferedInputStream(new FileInputStream(imageFile));
            bo = new BufferedOutputStream(new FileOutputStream(outFile.getAbsolutePath()));
            byte[] buf = new byte[1024];
            int len;
            while ((len = bi.read(buf)) != -1) {
                bo.write(buf, 0, len);
            }
            bo.flush();
            Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            scannerIntent.setData(Uri.fromFile(outFile));
            context.sendBroadcast(scannerIntent);
            return outFile.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Both streams are closed whether the copy succeeded or failed; a failure reaches the
            // null return after this block.
            if (bo != null) {
                try {
                    bo.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bi != null) {
                try {
                    bi.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
}
