/*
 * FrameLayout the user can drag within fixed screen margins. ACTION_DOWN stores the view position
 * and the raw pointer position. ACTION_MOVE moves the view by the pointer delta and clamps it,
 * using screen and status bar sizes captured once in init. setInitPosition places the view toward
 * the bottom right through RelativeLayout margins.
 */
package com.bellenor.pangdaxingqiu.room.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.hn.library.utils.HnDimenUtil;
import com.bellenor.pangdaxingqiu.floatingview.utils.SystemUtils;

public class HnMoveLFrameLayout extends FrameLayout {
    private float mOriginalX;
    private float mOriginalY;
    private float mOriginalRawX;
    private float mOriginalRawY;
    /**
     * These three are filled only by the attribute constructors that call init; with the
     * context-only constructor they stay 0.
     */
    private int mStatusBarHeight;
    protected int mScreenWidth;
    private int mScreenHeight;

    public HnMoveLFrameLayout(Context context) {
        super(context);
    }

    public HnMoveLFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HnMoveLFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        mStatusBarHeight = SystemUtils.getStatusBarHeight(getContext());
        mScreenHeight = SystemUtils.getScreenHeight(getContext());
        mScreenWidth = SystemUtils.getScreenWidth(getContext());
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mOriginalX = getX();
                mOriginalY = getY();
                mOriginalRawX = event.getRawX();
                mOriginalRawY = event.getRawY();
                break;

            case MotionEvent.ACTION_MOVE:
                // For example, with screen width 1080 and view width 200, x is kept between 32 and
                // 1080 - 200 - 32 = 848.
                float x = mOriginalX + event.getRawX() - mOriginalRawX;
                if (x < 32) {
                    x = 32;
                }
                if (x > mScreenWidth - this.getWidth() - 32) {
                    x = mScreenWidth - this.getWidth() - 32;
                }
                setX(x);
                // y is kept between 30 and screenHeight - height - statusBar - 160, which leaves
                // room at the bottom.
                float y = mOriginalY + event.getRawY() - mOriginalRawY;
                if (y<30){
                    y = 30;
                }
                if (y > mScreenHeight - this.getHeight() - mStatusBarHeight - 160) {
                    y = mScreenHeight - this.getHeight() - mStatusBarHeight - 160;
                }
                setY(y);
                break;
            default:
                break;
        }
        // Every action is consumed, so the view keeps receiving the rest of the gesture after
        // ACTION_DOWN.
        return true;
    }

    /**
     * 设置移动控制器初始化坐标
     */
    public void setInitPosition() {
        // The parent must use RelativeLayout params or the cast throws. The new margins apply only
        // when the view is next laid out.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
        layoutParams.topMargin = mScreenHeight - HnDimenUtil.dp2px(getContext(),400) - mStatusBarHeight ;
        layoutParams.leftMargin =  mScreenWidth - HnDimenUtil.dp2px(getContext(),206) - 32;
    }
}
