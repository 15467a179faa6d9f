/*
 * Shows a fixed-width popup under an anchor view with scrollable notice text, and can close it by
 * itself after six seconds. The constructor inflates the layout and applies the window settings
 * before any show. showUp fills the text and anchors the window, then either schedules the timed
 * dismiss or sets onTouch, which blocks that dismiss. A dismissal from the timer, an outside touch
 * or the caller reaches the registered listener through poponDismissListener.
 */
package com.bellenor.pangdaxingqiu.live.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hn.library.utils.HnDimenUtil;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.view.group.ScrollBottomScrollView;
import com.bellenor.pangdaxingqiu.R;

public class HnLiveRoomNoticePop extends PopupWindow implements  ScrollBottomScrollView.OnScrollBottomListener {



    private TextView mTvNoticeContent;

    private Context mContext;

    private View parentView;

    private HnLiveRoomNoticePop.OnItemClickListener listener;

    /**
     * When true, the delayed dismiss in showUp does nothing; once set it stays true for this
     * popup, so later timed shows also stay open.
     */
    private boolean onTouch = false;

    public HnLiveRoomNoticePop(Context context) {
        super(context);
        this.mContext = context;
        initView(context);
        setPopConfig();
    }


    private void initView(Context context) {
        parentView = View.inflate(context, R.layout.dialog_live_room_notice, null);
        mTvNoticeContent = parentView.findViewById(R.id.mTvNoticeContent);
        // ScrollingMovementMethod lets long notice text scroll inside the TextView.
        mTvNoticeContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        setContentView(parentView);

    }

    /**
     * 设置内容
     */
    public void setContent(String nickName, String content) {


                if (mTvNoticeContent != null) {
                    // Null or empty content leaves the previously shown text in place.
                    if (!TextUtils.isEmpty(content)) {
                        mTvNoticeContent.setText(content);
                    }
                }


    }

    /**
     * 设置其他
     */
    private void setPopConfig() {
        // 设置popupwindow的各种属性
        this.setWidth(HnDimenUtil.dp2px(mContext, 256));// 设置宽
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);// 设置高
        this.setFocusable(true);// 设置获取焦点
        // Focusable, outside-touchable and a non-null background together let a touch outside the
        // popup close it.
        this.setOutsideTouchable(true);
        this.setOnDismissListener(new poponDismissListener());
        this.setBackgroundDrawable(new BitmapDrawable());// 设置背景
    }

    /**
     * 展示
     */
    public void showUp(View parentView, String nickName, String content, boolean showTime) {
        setContent(nickName, content);
        // Anchors the popup 8 dp below the given view; the parameter shadows the field of the same
        // name.
        this.showAsDropDown(parentView, 0, HnDimenUtil.dp2px(HnUiUtils.getContext(), 8));// 设置位置
        if (!showTime) {
            onTouch = true;
        }
        if (showTime) {
            if (this.parentView != null) {
                this.parentView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // State is checked again when the timer fires, because by then the
                            // popup may already be closed or may have been shown untimed.
                            if (HnLiveRoomNoticePop.this.parentView != null && mContext != null && isShowing() && !onTouch) {
                                HnLiveRoomNoticePop.this.dismiss();
                            }
                        } catch (Exception e) {

                        }
                    }
                }, 6000);
            }
        }
    }

    public void setOnItemClickListener(HnLiveRoomNoticePop.OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void srollToBottom() {

    }

    public interface OnItemClickListener {

        void dismissLis();

        void itemClick(String type, String id);
    }


    class poponDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            // With no listener registered, a dismissal triggers no callback.
            if (listener != null) {
                listener.dismissLis();
            }
        }
    }
}
