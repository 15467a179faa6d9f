/*
 * Opens the system camera for a photo or a video, asking MediaStoreUtils for an output URI that
 * matches the selector's current config. The result comes back to the fragment's onActivityResult
 * with the given requestCode.
 */
package com.control.engine;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectorConfig;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.utils.MediaStoreUtils;

/**
 * 拍照/录像：用系统相机，输出到选择器配置的相机目录（cameraPath 由 MediaStoreUtils 记下），结果回到选择器页面
 */
public class MeOnCameraInterceptListener implements com.luck.picture.lib.interfaces.OnCameraInterceptListener {

    @Override
    public void openCamera(Fragment fragment, int cameraMode, int requestCode) {
        SelectorConfig config = SelectorProviders.getInstance().getSelectorConfig();
        // Any mode other than the video mode is treated as a photo.
        boolean video = cameraMode == SelectMimeType.ofVideo();
        Uri outUri = video ? MediaStoreUtils.createCameraOutVideoUri(fragment.requireContext(), config)
                : MediaStoreUtils.createCameraOutImageUri(fragment.requireContext(), config);
        Intent intent = new Intent(video ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);
        // When no output URI could be made, the intent goes out without EXTRA_OUTPUT and without
        // the write grant.
        if (outUri != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outUri);
            // Lets the camera app write to the output URI.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        fragment.startActivityForResult(intent, requestCode);
    }
}
