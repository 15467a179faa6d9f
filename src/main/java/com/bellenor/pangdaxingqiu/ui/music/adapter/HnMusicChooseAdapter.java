/*
 * Renders each HnMediaFileInfo as a row showing its file name and a checked or unchecked icon
 * taken from the item's selected flag. Rows only read that flag, so the owner must change the
 * flags on the list items and then notify the adapter for the icons to update.
 */
package com.bellenor.pangdaxingqiu.ui.music.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.seldarel.bean.HnMediaFileInfo;
import com.bellenor.pangdaxingqiu.R;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class HnMusicChooseAdapter extends BaseQuickAdapter<HnMediaFileInfo, BaseViewHolder> {

    public HnMusicChooseAdapter(@Nullable List<HnMediaFileInfo> data) {
        super(R.layout.adapter_music_choose, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, HnMediaFileInfo item) {
        helper.setText(R.id.tvMusicName, item.getFileName());
        ImageView ivCheck = helper.getView(R.id.ivCheck);
        ivCheck.setImageDrawable(ContextCompat.getDrawable(getContext(), item.isSelected() ? R.drawable.icon_checked_grenn : R.drawable.icon_unchecked_grenn));
    }


}
