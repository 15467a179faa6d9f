/*
 * Builds the content of the floating ball on top of the draggable magnet view. The one-argument
 * constructor inflates a fixed layout and looks up the cover image, the sound toggle and the close
 * button. The layout-taking constructor inflates the caller's layout and hands it to the callback,
 * so those fields stay null there. setRoomBean stores the room id, loads the cover and wires the
 * clicks, with null checks so it works after either constructor. The sound state lives in the
 * "ROOM_SOUND_OPEN" preference, which defaults to true.
 */
package com.bellenor.pangdaxingqiu.floatingview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.LayoutRes;

import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.utils.HnPrefUtils;
import com.seldarel.bean.HnRoomFloatBean;
import com.bellenor.pangdaxingqiu.R;

/**
 * 悬浮球
 */
public class EnFloatingView extends FloatingMagnetView {

    private ImageView mIvClose;
    private FrescoImageView mIvHead;
    private ImageView mIvOpenSound;
    private View mViewClick;

    public EnFloatingView(Context context) {
        super(context, null);
        inflate(context, R.layout.float_room_samll, this);
        mIvHead = (FrescoImageView) findViewById(R.id.mIvHead);
        mIvOpenSound = (ImageView) findViewById(R.id.mIvOpenSound);
        mIvClose = (ImageView) findViewById(R.id.mIvClose);
        mViewClick = findViewById(R.id.mViewClick);
    }

    @SuppressLint("ResourceType")
    public EnFloatingView(Context context, @LayoutRes int layout, OnFloatingViewCallback onFloatingViewCallback) {
        super(context, null);
        // With this view as the root, inflate attaches the layout and returns this view itself, so
        // the callback receives the floating view rather than the layout's own root.
        View view = inflate(context, layout, this);
        if (onFloatingViewCallback != null) {
            onFloatingViewCallback.onCallBack(view);
        }
    }

    /**
     * bean must be non-null because getRoomId is called on it unguarded; each call replaces both
     * click listeners and reports the current sound state once.
     */
    public void setRoomBean(HnRoomFloatBean bean) {
        mRoomId = bean.getRoomId();
        if (mIvHead != null)
            FrescoExtKt.setControllerDefStatic(mIvHead, bean.getRoomCover());
        setSoundState();

        if (mIvClose != null) {
            mIvClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnFloatClickListener != null) {
                        mOnFloatClickListener.onClickCloseFloat(mRoomId);
                    }
                }
            });
        }
        if (mIvOpenSound != null) {
            mIvOpenSound.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The toggle flips the stored flag; with no stored value the default is true,
                    // so the first tap turns sound off.
                    if (HnPrefUtils.getBoolean("ROOM_SOUND_OPEN", true)) {
                        HnPrefUtils.setBoolean("ROOM_SOUND_OPEN", false);
                    } else {
                        HnPrefUtils.setBoolean("ROOM_SOUND_OPEN", true);
                    }
                    setSoundState();
                }
            });
        }
    }

    private void setSoundState() {
        if (mIvOpenSound == null) {
            return;
        }
        // The selected state mirrors the preference, and the same value is then forwarded to the
        // listener through onClickOpenMute, if one is set.
        mIvOpenSound.setSelected(HnPrefUtils.getBoolean("ROOM_SOUND_OPEN", true));
        if (HnPrefUtils.getBoolean("ROOM_SOUND_OPEN", true)) {
            setOtherMuteState(true);
        } else {
            setOtherMuteState(false);
        }
    }

    private void setOtherMuteState(boolean isOPenSound) {
        if (mOnFloatClickListener != null) {
            mOnFloatClickListener.onClickOpenMute(isOPenSound);
        }
    }


}
