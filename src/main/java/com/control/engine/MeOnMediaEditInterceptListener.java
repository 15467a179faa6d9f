/*
 * Handles edit on the preview page by building an input URI and a new destination file, then
 * handing both to ImageCropEngine.cropForResult. The crop therefore runs off the main thread, and
 * its result reaches the fragment's onActivityResult with requestCode, in the same form as a
 * selection crop.
 */
package com.control.engine;

import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnMediaEditInterceptListener;
import com.luck.picture.lib.utils.DateUtils;
import com.yalantis.ucrop.UCrop;

import java.io.File;

/**
 * 预览页“编辑”：按裁剪设置裁出一张新图写到输出目录，结果照裁剪的约定交回
 */
public class MeOnMediaEditInterceptListener implements OnMediaEditInterceptListener {
    private final String outputCropPath;
    private final UCrop.Options options;

    public MeOnMediaEditInterceptListener(String outputCropPath, UCrop.Options options) {
        this.outputCropPath = outputCropPath;
        this.options = options;
    }

    @Override
    public void onStartMediaEdit(Fragment fragment, LocalMedia currentLocalMedia, int requestCode) {
        String currentEditPath = currentLocalMedia.getAvailablePath();
        Uri inputUri = currentEditPath.startsWith("content://") || currentEditPath.startsWith("file://")
                ? Uri.parse(currentEditPath) : Uri.fromFile(new File(currentEditPath));
        File dir = new File(outputCropPath);
        dir.mkdirs();
        // A file: destination is written through FileOutputStream; the name always ends in .jpeg,
        // even if the options ask for another format.
        Uri destinationUri = Uri.fromFile(new File(dir, DateUtils.getCreateFileName("CROP_") + ".jpeg"));
        // Null options give an empty bundle: free ratio, no size cap, and JPEG at quality 90.
        Bundle bundle = options == null ? new Bundle() : options.getOptionBundle();
        ImageCropEngine.cropForResult(fragment, inputUri, destinationUri, bundle, requestCode);
    }
}
