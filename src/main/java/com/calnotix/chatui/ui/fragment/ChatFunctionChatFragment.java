/*
 * Panel page with three actions: the album and video buttons open a single-item picker through
 * TxPictureSelectControl and pass the chosen file's path to the registered
 * OnSendFunctionMsgListener, while the gift button asks that listener to show the gift dialog. The
 * listener has to be set through setOnSendImgMsgListener first. Until then, or while the fragment
 * has no activity, every click is ignored.
 */
package com.calnotix.chatui.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.calnotix.chatui.R;
import com.calnotix.chatui.ui.OnSendFunctionMsgListener;
import com.control.TxPictureSelectControl;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackSingleListener;

/**
 * 公屏聊天下方的功能页：相册选图、选视频、送礼物。
 */
public class ChatFunctionChatFragment extends Fragment implements View.OnClickListener {
    /**
     * Stays null until setOnSendImgMsgListener is called, and onClick returns early while it is
     * null.
     */
    private OnSendFunctionMsgListener mListener;

    public static ChatFunctionChatFragment newInstance() {
        return new ChatFunctionChatFragment();
    }

    /**
     * Registers the one listener used by all three buttons, not only the album button.
     */
    public void setOnSendImgMsgListener(OnSendFunctionMsgListener listener) {
        mListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat_function, container, false);
        view.findViewById(R.id.mTvFunAlbum).setOnClickListener(this);
        view.findViewById(R.id.mTvFunVideo).setOnClickListener(this);
        view.findViewById(R.id.mTvFunGift).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // getActivity() is null once the fragment is detached, and the picker needs an activity to
        // start from.
        if (mListener == null || getActivity() == null) return;
        if (v.getId() == R.id.mTvFunAlbum) {
            TxPictureSelectControl.getInstance().selectPictureImage(getActivity(), false, true, true, true, new OnResultCallbackSingleListener() {
                @Override
                public void onResult(LocalMedia localMedia) {
                    // Uses the compressed file when there is one and falls back to the real path
                    // otherwise; if both are empty, nothing is sent.
                    String path = TextUtils.isEmpty(localMedia.getCompressPath()) ? localMedia.getRealPath() : localMedia.getCompressPath();
                    if (!TextUtils.isEmpty(path)) mListener.onSendImgMsg(path);
                }

                @Override
                public void onCancel() {
                }
            });
        } else if (v.getId() == R.id.mTvFunVideo) {
            TxPictureSelectControl.getInstance().selectPictureVideo(getActivity(), false, new OnResultCallbackSingleListener() {
                @Override
                public void onResult(LocalMedia localMedia) {
                    // Only the real path is used for video, and the second argument is always an
                    // empty string.
                    if (!TextUtils.isEmpty(localMedia.getRealPath())) mListener.onSendVideoMsg(localMedia.getRealPath(), "");
                }

                @Override
                public void onCancel() {
                }
            });
        } else if (v.getId() == R.id.mTvFunGift) {
            mListener.onShowGiftDialog();
        }
    }
}
