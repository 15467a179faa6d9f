/*
 * A small popup with two entries, my list and upload music, where each tap calls the listener if
 * one is set and then closes the popup. Build it, set the listener, and call showUp with an anchor
 * to show it below that view.
 */
package com.bellenor.pangdaxingqiu.ui.music.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hn.library.ext.ExtKt;
import com.hn.library.utils.HnDimenUtil;
import com.hn.library.utils.HnUiUtils;
import com.bellenor.pangdaxingqiu.R;

/**
 * Description: 添加音乐入口popupWindow
 */
public class HnAddMusicPop extends PopupWindow {

    private OnPopClickListener onPopClickListener;

    public HnAddMusicPop(Context context) {
        super(context);
        initView(context);
        setPopConfig();
    }


    /**
     * Fixed 96dp width with content height; being focusable and outside-touchable with a non-null
     * background lets taps outside close the popup.
     */
    private void setPopConfig() {
        setWidth(HnDimenUtil.dp2px(HnUiUtils.getContext(), 96));
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * 设置视图
     */
    private void initView(Context context) {
        View view = View.inflate(context, R.layout.pop_music_add, null);
        TextView tvMyList = view.findViewById(R.id.tvMyList);
        TextView tvUploadMusic = view.findViewById(R.id.tvUploadMusic);
        // Both handlers hang on this check, so if tvMyList is absent neither entry responds.
        if (tvMyList != null) {
            // The listener field is read at tap time, so setting it after construction still
            // works; the lambda returns null to satisfy the Kotlin function type that
            // ExtKt.onClick takes.
            ExtKt.onClick(tvMyList, 1000L, view1 -> {
                if (onPopClickListener != null) {
                    onPopClickListener.onMyListClick();
                }
                dismiss();
                return null;
            });
            ExtKt.onClick(tvUploadMusic, 1000L, view1 -> {
                if (onPopClickListener != null) {
                    onPopClickListener.onUploadMusicClick();
                }
                dismiss();
                return null;
            });
        }
        setContentView(view);
    }

    public void showUp(View anchor) {
        int xOffset = 0;
        // A negative 2dp y offset pulls the popup up so it slightly overlaps the anchor's bottom
        // edge.
        int yOffset = -HnDimenUtil.dp2px(HnUiUtils.getContext(), 2);
        showAsDropDown(anchor, xOffset, yOffset);
    }

    public void setOnPopClickListener(OnPopClickListener listener) {
        onPopClickListener = listener;
    }

    interface OnPopClickListener {
        void onMyListClick();

        void onUploadMusicClick();
    }

}
