/*
 * Shows a notice title and scrollable content in a 256dp-wide popup anchored 8dp below a view.
 * showUp fills the text, displays the popup, and either keeps it open or schedules a check after
 * 6000 ms that dismisses it unless the scroll view was touched. When the content runs past six
 * lines, a looping animation plays on mIvAnim until the scroll view reports reaching its bottom.
 * Dismissal from any cause is forwarded to the listener's dismissLis.
 */
package com.bellenor.pangdaxingqiu.room.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hn.library.utils.HnDimenUtil;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.view.group.ScrollBottomScrollView;
import com.bellenor.pangdaxingqiu.R;

public class HnRoomNoticePop extends PopupWindow implements ScrollBottomScrollView.OnScrollBottomListener {
    //展示View布局
    private View parentView;

    private TextView mTvNoticeTitle;
    private TextView mTvNoticeContent;
    private ScrollBottomScrollView mScrollView;
    private Context mContext;

    public HnRoomNoticePop(Context context) {
        super(context);
        this.mContext = context;
        initView(context);
        setPopConfig();
    }

    /**
     * Set by any touch on the scroll view or by a non-auto-dismiss showUp; nothing in this class
     * sets it back to false, so once it is true later timed checks never dismiss.
     */
    private boolean onTouch = false;

    private ImageView mIvAnim;

    private void initView(Context context) {
        parentView = View.inflate(context, R.layout.dialog_room_notice, null);

        mTvNoticeTitle = parentView.findViewById(R.id.mTvNoticeTitle);
        mTvNoticeContent = parentView.findViewById(R.id.mTvNoticeContent);
        mScrollView = parentView.findViewById(R.id.mScrollView);
        mIvAnim = parentView.findViewById(R.id.mIvAnim);

        setContentView(parentView);

        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                onTouch = true;
                // Returning false leaves the touch to the scroll view, so it still scrolls.
                return false;
            }
        });

        // Registers srollToBottom as the callback for reaching the bottom of the content.
        mScrollView.registerOnScrollViewScrollToBottom(this);
    }

    public void setContent(String title, String content) {
        if (mTvNoticeContent != null) {
            mTvNoticeContent.setText(content);
        }

        if (mTvNoticeTitle != null) {
            mTvNoticeTitle.setText(title);
        }
    }


    private void setPopConfig() {
        // 设置弹窗大小
        setWidth(HnDimenUtil.dp2px(mContext, 256f));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置任意地方点击可以使其消失
        setFocusable(true);
        // 设置可以被触摸到
        setOutsideTouchable(true);
        // Every dismissal path, timed or by outside tap, reaches poponDismissListener.
        setOnDismissListener(new poponDismissListener());
        setBackgroundDrawable(new BitmapDrawable());
    }

    public void showUp(View view, String title, String content, boolean isAutoDismiss) {

        setContent(title, content);
        showAsDropDown(view, 0, HnDimenUtil.dp2px(HnUiUtils.getContext(), 8f));

        if (!isAutoDismiss) {
            //不自动关闭时，视为已触碰
            onTouch = true;
        }

        if (isAutoDismiss) {
            if (parentView != null) {
                parentView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The popup may already be closed when this runs, so isShowing is
                            // rechecked; exceptions from the late dismiss are swallowed.
                            if (parentView != null && mContext != null && isShowing()) {
                                //如果不手动触发，自动消失
                                if (!onTouch) {
                                    dismiss();
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                }, 6000);
            }
        }

        // Starts the indicator only for long content: 7 lines starts the endless animation, while
        // 6 or fewer leave it still.
        if (mTvNoticeContent != null && mTvNoticeContent.getLineCount() > 6 && mIvAnim != null && mContext != null) {
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.shark_y);
            animation.setRepeatCount(Animation.INFINITE);
            mIvAnim.startAnimation(animation);
        }
    }

    class poponDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            if (listener != null) {
                listener.dismissLis();
            }
        }
    }

    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        listener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void itemClick(String title, String content);

        void dismissLis();
    }

    @Override
    public void srollToBottom() {
        if (mIvAnim != null) {
            mIvAnim.clearAnimation();
        }
    }
}
