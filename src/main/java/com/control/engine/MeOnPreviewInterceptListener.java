/*
 * Replaces the selector's default preview: it opens the library's own preview page on the given
 * list, starting at position, with images loaded by the shared GlideEngine. Of the callback's
 * arguments, only context, position and data are passed on.
 */
package com.control.engine;

import android.content.Context;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnPreviewInterceptListener;

import java.util.ArrayList;

/**
 * 预览：用选择器自带的预览页打开当前列表
 */
public class MeOnPreviewInterceptListener implements OnPreviewInterceptListener {

    @Override
    public void onPreview(Context context, int position, int totalNum, int page, long currentBucketId,
                          String currentAlbumName, boolean isShowCamera, ArrayList<LocalMedia> data, boolean isBottomPreview) {
        PictureSelector.create(context)
                .openPreview()
                .setImageEngine(GlideEngine.createGlideEngine())
                .startActivityPreview(position, false, data);
    }
}
