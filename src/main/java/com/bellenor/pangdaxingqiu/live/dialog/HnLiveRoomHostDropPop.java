/*
 * Shows a 256dp-wide popup with notice text 8dp below an anchor view. Every dismissal is forwarded
 * to the listener's dismissLis. When showUp is called with mIsFirst true, a 6-second timer posted
 * on the content view closes the popup, but only if no non-first showUp has run in the meantime.
 */
package com.bellenor.pangdaxingqiu.live.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hn.library.utils.HnDimenUtil;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.view.group.ScrollBottomScrollView;
import com.bellenor.pangdaxingqiu.R;

/**
 * 直播间-公告内容 弹窗
 */

public class HnLiveRoomHostDropPop extends PopupWindow implements ScrollBottomScrollView.OnScrollBottomListener {

    private TextView mTvNoticeContent;
    private OnItemClickListener listener;
    private View parentView;
    /**
     * Set to true by any showUp call with mIsFirst false and never reset here. Once true, every
     * pending timed dismiss is skipped.
     */
    private boolean onTouch = false;

    private Context mContext;

    public HnLiveRoomHostDropPop(Context con) {
        super(con);
        mContext = con;
        initView(con);
        setPopConfig();
    }

    /**
     * 显示popwindow
     */
    public void showUp(View anchor, String noticeContent, boolean mIsFirst) {
        // Updates the text before showing, so a popup that is already showing also gets the new
        // content.
        setContent(noticeContent);
        showAsDropDown(anchor, 0, HnDimenUtil.dp2px(HnUiUtils.getContext(), 8));
        if (!mIsFirst) {
            onTouch = true;
        }
        // parentView is created in the constructor, so the timer is posted whenever mIsFirst is
        // true.
        if (mIsFirst && parentView != null) {
            parentView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The checks are repeated after the delay because the popup may already be
                        // closed or kept open by a later call. Any exception from dismiss is
                        // ignored.
                        if (parentView != null && mContext != null && isShowing() && !onTouch) {
                            dismiss();
                        }
                    } catch (Exception e) {
                    }
                }
            }, 6000L);
        }

    }

    /**
     * Required by ScrollBottomScrollView.OnScrollBottomListener; it does nothing.
     */
    @Override
    public void srollToBottom() {

    }

    /**
     * 初始化控件
     */
    private void initView(Context con) {
        parentView = View.inflate(con, R.layout.dialog_live_room_host_drop, null);
        mTvNoticeContent = parentView.findViewById(R.id.mTvNoticeContent);

        // The popup shows the inflated layout, whose mTvNoticeContent receives the text in
        // setContent.
        setContentView(parentView);
    }

    public void setContent(String noticeContent) {
        if (mTvNoticeContent != null) {
            mTvNoticeContent.setText(noticeContent);
        }
    }

    /**
     * 配置
     */
    private void setPopConfig() {
        // Fixed 256dp width with height following the content. It is focusable and closes on
        // outside touches.
        this.setWidth(HnDimenUtil.dp2px(mContext, 256));
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setOnDismissListener(new poponDismissListener());
        this.setBackgroundDrawable(new BitmapDrawable());
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Forwards every dismissal, timed or user-triggered, to dismissLis when a listener is set.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            if (listener != null) {
                listener.dismissLis();
            }
        }
    }

    public interface OnItemClickListener {

        void itemClick(String id, String content);

        void dismissLis();
    }

}
