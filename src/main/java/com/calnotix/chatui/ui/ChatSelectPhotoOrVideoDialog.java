/*
 * Bottom sheet with photo, video and cancel buttons. onCreateView wires all three to the fragment
 * itself, and onStart pins the window to the bottom at full width. onClick closes the dialog
 * first, then reports true for photo or false for video. Cancel, or a click with no listener set,
 * only closes it.
 */
package com.calnotix.chatui.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.calnotix.chatui.R;

/**
 * 相册按钮弹出的底部选择：照片还是视频。
 */
public class ChatSelectPhotoOrVideoDialog extends DialogFragment implements View.OnClickListener {
    /**
     * A plain field, not saved state; after the fragment is recreated it is null until set again,
     * and clicks then only close the dialog.
     */
    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void sureClick(boolean isPic);
    }

    public static ChatSelectPhotoOrVideoDialog newInstance() {
        return new ChatSelectPhotoOrVideoDialog();
    }

    /**
     * Returns this so it can be chained after newInstance().
     */
    public ChatSelectPhotoOrVideoDialog setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Removes the title bar; a window feature has to be requested before the dialog's content
        // is set.
        if (getDialog() != null) getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_chat_select_photo_video, container, false);
        view.findViewById(R.id.mTvSelectPhoto).setOnClickListener(this);
        view.findViewById(R.id.mTvSelectVideo).setOnClickListener(this);
        view.findViewById(R.id.mTvSelectCancel).setOnClickListener(this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Done in onStart because the dialog and its window exist by then; both null checks stop a
        // crash if either is absent.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setGravity(Gravity.BOTTOM);
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onClick(View v) {
        // Dismisses before calling back, allowing state loss, so a click that arrives after the
        // state is saved does not throw.
        dismissAllowingStateLoss();
        if (mListener == null) return;
        // Cancel matches neither ID and falls through, with no callback.
        if (v.getId() == R.id.mTvSelectPhoto) mListener.sureClick(true);
        else if (v.getId() == R.id.mTvSelectVideo) mListener.sureClick(false);
    }
}
