/*
 * Binds played-music rows that show each file name plus a state icon in mIvGIF, and registers two
 * child views so the host gets their taps through the adapter's child-click listener.
 */
package com.bellenor.pangdaxingqiu.ui.music.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.seldarel.bean.HnMediaFileInfo;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.room.music.util.ZegoMusicPlayContans;

import org.jetbrains.annotations.NotNull;

import java.util.List;

/**
 * Description: 已播放音乐列表
 */
public class HnMusicPlayAdapter extends BaseQuickAdapter<HnMediaFileInfo, BaseViewHolder> {

    public HnMusicPlayAdapter(@Nullable List<HnMediaFileInfo> data) {
        super(R.layout.adapter_music_play, data);
        // Without this registration, taps on rlRoot and mTvDelete would not reach any child-click
        // listener set by the host.
        addChildClickViewIds(R.id.rlRoot, R.id.mTvDelete);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, HnMediaFileInfo item) {
        helper.setText(R.id.tvMusicName, item.getFileName());

        // A paused item always shows the static pause icon, even when it is not selected; in any
        // other state the animated icon appears only on the selected row.
        if (item.getMusicState() == ZegoMusicPlayContans.PAUSED) {
            helper.setGone(R.id.mIvGIF, false);
            FrescoExtKt.setControllerDefRes((FrescoImageView) helper.getView(R.id.mIvGIF), R.drawable.icon_music_pause, 30.0F);
        } else {
            helper.setGone(R.id.mIvGIF, !item.isSelected());
            FrescoExtKt.setControllerDefRes((FrescoImageView) helper.getView(R.id.mIvGIF), R.drawable.gif_icon_home_user_inroom, 30.0F);
        }
    }


}
