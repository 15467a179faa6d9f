/*
 * Crops an image without a separate crop activity: it works on a background thread, then delivers
 * an Intent carrying uCrop-style extras to the fragment's onActivityResult. The steps of crop run
 * in a fixed order: decode the source, cut the largest centred area of the requested aspect ratio,
 * scale down to the maximum size, then encode with the format and quality read from the options
 * bundle. cropForResult is also called by MeOnMediaEditInterceptListener, so edits and selection
 * crops share one path.
 */
package com.control.engine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.config.Crop;
import com.luck.picture.lib.engine.CropFileEngine;
import com.yalantis.ucrop.UCrop;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * 图片选择器的裁剪引擎：按 UCrop.Options 里的比例居中裁剪、限制最大尺寸并按其格式与质量写到目标地址，
 * 结果照 uCrop 的约定（Crop.* 附加项）交回选择器页面的 onActivityResult
 */
public class ImageCropEngine implements CropFileEngine {

    /**
     * May be null; an empty bundle then means a free ratio, no size cap, and JPEG output at
     * quality 90.
     */
    private final UCrop.Options options;

    public ImageCropEngine(UCrop.Options options) {
        this.options = options;
    }

    @Override
    public void onStartCrop(Fragment fragment, Uri srcUri, Uri destinationUri, ArrayList<String> dataSource, int requestCode) {
        cropForResult(fragment, srcUri, destinationUri, options == null ? new Bundle() : options.getOptionBundle(), requestCode);
    }

    /**
     * 在后台裁剪，完成后在主线程把结果交给 fragment
     */
    static void cropForResult(final Fragment fragment, final Uri srcUri, final Uri destinationUri, final Bundle bundle, final int requestCode) {
        // requireContext throws if the fragment is not attached, so this runs on the calling
        // thread before the fragment can detach; the background work holds only the application
        // context.
        final Context context = fragment.requireContext().getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Intent data = new Intent();
                int resultCode;
                try {
                    // On success the extras carry the destination URI, the written width and
                    // height, and their ratio.
                    int[] size = crop(context, srcUri, destinationUri, bundle);
                    data.putExtra(MediaStore.EXTRA_OUTPUT, destinationUri);
                    data.putExtra(Crop.EXTRA_OUTPUT_IMAGE_WIDTH, size[0]);
                    data.putExtra(Crop.EXTRA_OUTPUT_IMAGE_HEIGHT, size[1]);
                    // For example, 1080 by 1920 gives 0.5625; a height of zero is reported as a
                    // ratio of 0 instead of dividing by it.
                    data.putExtra(Crop.EXTRA_OUTPUT_CROP_ASPECT_RATIO, size[1] == 0 ? 0f : size[0] / (float) size[1]);
                    resultCode = Activity.RESULT_OK;
                } catch (Exception e) {
                    data.putExtra(Crop.EXTRA_ERROR, e);
                    resultCode = Crop.RESULT_CROP_ERROR;
                }
                final int code = resultCode;
                Activity activity = fragment.getActivity();
                // If the fragment no longer has an activity, the result is dropped with no
                // callback.
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again on the UI thread, because the fragment can be removed
                        // while the crop is running.
                        if (fragment.isAdded()) {
                            fragment.onActivityResult(requestCode, code, data);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * 裁剪并写出，返回结果宽高
     */
    static int[] crop(Context context, Uri srcUri, Uri destinationUri, Bundle bundle) throws Exception {
        Bitmap src;
        // file: URIs are read through FileInputStream and every other scheme through the content
        // resolver; the stream is closed once decoding finishes.
        try (InputStream in = "file".equals(srcUri.getScheme()) ? new FileInputStream(srcUri.getPath())
                : context.getContentResolver().openInputStream(srcUri)) {
            src = BitmapFactory.decodeStream(in);
        }
        if (src == null) {
            throw new IllegalArgumentException("无法读取图片: " + srcUri);
        }
        int w = src.getWidth();
        int h = src.getHeight();
        // A missing key or 0 on either axis means no ratio is forced, and the whole image is kept.
        float ratioX = bundle.getFloat("aspectRatioX", 0f);
        float ratioY = bundle.getFloat("aspectRatioY", 0f);
        int cropW = w;
        int cropH = h;
        if (ratioX > 0 && ratioY > 0) {
            // 在原图内取最大的该比例区域
            if (w * ratioY > h * ratioX) {
                cropW = Math.round(h * ratioX / ratioY);
            } else {
                cropH = Math.round(w * ratioY / ratioX);
            }
        }
        // The halved leftovers centre the area; in that example x = (4000 - 3000) / 2 = 500 and y
        // = 0, and integer division puts any odd pixel on the right or bottom.
        Bitmap out = Bitmap.createBitmap(src, (w - cropW) / 2, (h - cropH) / 2, cropW, cropH);
        int maxW = bundle.getInt("maxResultWidth", 0);
        int maxH = bundle.getInt("maxResultHeight", 0);
        // Scales only down, only when both limits are positive, and uses the smaller factor to
        // keep the shape: 3000 by 3000 under 1080 by 1920 gives min(0.36, 0.64) = 0.36, which is
        // 1080 by 1080.
        if (maxW > 0 && maxH > 0 && (cropW > maxW || cropH > maxH)) {
            float scale = Math.min(maxW / (float) cropW, maxH / (float) cropH);
            // Math.max keeps each side at least 1, because createScaledBitmap rejects a width or
            // height of 0.
            out = Bitmap.createScaledBitmap(out, Math.max(1, Math.round(cropW * scale)), Math.max(1, Math.round(cropH * scale)), true);
        }
        // The format must name a Bitmap.CompressFormat constant such as JPEG or PNG; any other
        // name makes valueOf throw, and cropForResult reports that as a crop error.
        String format = bundle.getString("compressionFormat", Bitmap.CompressFormat.JPEG.name());
        int quality = bundle.getInt("compressionQuality", 90);
        try (OutputStream os = "file".equals(destinationUri.getScheme()) ? new FileOutputStream(destinationUri.getPath())
                : context.getContentResolver().openOutputStream(destinationUri)) {
            out.compress(Bitmap.CompressFormat.valueOf(format), quality, os);
        }
        // The size returned is that of the bitmap actually written, after any scaling.
        return new int[]{out.getWidth(), out.getHeight()};
    }
}
