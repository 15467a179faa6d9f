/*
 * Hands audio recording to whatever activity handles RECORD_SOUND_ACTION, started for a result
 * with requestCode so the recording comes back to the fragment. When no such app is installed, the
 * ActivityNotFoundException is caught and a toast is shown instead of a crash.
 */
package com.control.engine;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.interfaces.OnRecordAudioInterceptListener;
import com.luck.picture.lib.utils.ToastUtils;

/**
 * 录音：交给系统录音机，结果回到选择器页面
 */
public class MeOnRecordAudioInterceptListener implements OnRecordAudioInterceptListener {

    @Override
    public void onRecordAudio(Fragment fragment, int requestCode) {
        try {
            fragment.startActivityForResult(new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION), requestCode);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToast(fragment.getContext(), "没有可用的录音应用");
        }
    }
}
