/*
 * Shows a banner with an image, a name and a message that slides down from the top, stays briefly
 * and slides back up. The constructor builds the banner once. show() attaches it either to the
 * activity's content view or to a WindowManager overlay, according to TYPE. It then fills the
 * banner, starts the slide-in and sends a delayed handler message whose arrival runs
 * animDismiss(). When the slide-out ends, animDismiss() detaches the banner and clears isHaveShow,
 * so the next show() attaches it again. Dragging the banner far enough upward also dismisses it.
 */
package com.hn.library.view.topmsg;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hn.library.R;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.utils.HnLogUtils;
import com.hn.library.utils.HnUtils;

//公告 / 活动
public class TopMsgView implements View.OnTouchListener {

    /**
     * TYPE_ACT attaches the banner inside the activity's content view; any other TYPE value, such
     * as TYPE_SYS, goes through WindowManager as an overlay window.
     */
    private static final int TYPE_SYS = 0;

    private static final int TYPE_ACT = 1;

    /**
     * Milliseconds from show() to the auto-dismiss message; the 600 ms slide-in starts at the same
     * moment, so the banner rests fully in view for about 1000 ms before sliding out.
     */
    private final int TIME_DISPLAY = 1600;

    private final int TIME_ANIM = 600;

    private Context mContext;

    private Activity activity;

    /**
     * Chooses the attach path in show() and the detach path in animDismiss(); both read the same
     * field, so the banner is removed from the parent it was added to.
     */
    private int TYPE = TYPE_ACT;

    /**
     * Carries only message 20, whose arrival dismisses the banner; the message's what value is not
     * checked.
     */
    private Handler mHander;

    /**
     * Content view of the activity, looked up on the first attach and reused for later adds and
     * removals.
     */
    private ViewGroup mRootView;

    private WindowManager wm;

    /**
     * Outer container that is added to and removed from the screen; titleView is put inside it
     * once, in initMainBody().
     */
    private LinearLayout linearLayout;

    private FrescoImageView ivHeader;
    private TextView tvName;
    private TextView tvContent;

    private View titleView;

    /**
     * True from a successful attach until the dismiss animation detaches the banner; while it is
     * true, show() only swaps the text and image.
     */
    private boolean isHaveShow = false;

    public TopMsgView(Activity activity) {
        // Bound to the constructing thread's Looper, so the object is built on a thread that has
        // one, such as the main thread; the dismiss then runs on that thread.
        mHander = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                animDismiss();
            }
        };
        this.activity = activity;
        mContext = activity.getBaseContext();
        isHaveShow = false;
        initMainBody();
    }

    private void animShow() {
        if (linearLayout != null) {
            // Slides from one banner height above its resting place down to 0; with a measured
            // height of 120 px, the animation runs from -120 to 0 over 600 ms.
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(linearLayout, "translationY", -linearLayout.getMeasuredHeight(), 0);
            objectAnimator.setDuration(TIME_ANIM);
            objectAnimator.start();
        }
    }

    private void animDismiss() {
        if (linearLayout != null && linearLayout.getParent() != null) {
            // Starts from the current translation, so a banner already dragged part way up
            // continues from there instead of jumping back.
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(linearLayout, "translationY", linearLayout.getTranslationY(), -linearLayout.getMeasuredHeight());
            objectAnimator.setDuration(TIME_ANIM);
            objectAnimator.start();
            objectAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Checked again because a second dismiss, from the timer, a drag or dismiss(),
                    // can start while one is running; only the first to finish detaches the view.
                    if (linearLayout != null && linearLayout.getParent() != null) {
                        if (TYPE == TYPE_ACT) {
                            if (mRootView != null) {
                                mRootView.removeView(linearLayout);
                            }
                        } else {
                            if (wm != null) {
                                wm.removeView(linearLayout);
                            }
                        }
                        isHaveShow = false;
                    }
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    super.onAnimationRepeat(animation);
                }

                @Override
                public void onAnimationPause(Animator animation) {
                    super.onAnimationPause(animation);
                }

                @Override
                public void onAnimationResume(Animator animation) {
                    super.onAnimationResume(animation);
                }
            });
        }
    }

    public void show(String url, String title, String content) {
        // A banner already on screen keeps its original timer: the content changes, but the
        // auto-dismiss still fires TIME_DISPLAY ms after the first show().
        if (isHaveShow) {
            updateCurrentMsg(url,title,content);
        } else {
            if (TYPE == TYPE_ACT) {
                addViewToCurrentRoot();
            } else {
                addViewToWindowManager();
            }
            updateCurrentMsg(url,title,content);
            animShow();
            mHander.sendEmptyMessageDelayed(20, TIME_DISPLAY);
        }
    }

    /**
     * Starts the slide-out now and does nothing if the banner is not attached; a timer message
     * still pending later finds the banner detached.
     */
    public void dismiss() {
        animDismiss();
    }

    private void updateCurrentMsg(String url, String name, String content) {
        if (mContext == null) return;
        if (ivHeader != null) {
            FrescoExtKt.setControllerDefStatic(ivHeader, url);
        }
        if (tvName != null) {
            tvName.setText(name);
        }
        if (tvContent != null) {
            tvContent.setText(content);
        }
    }

    private void initMainBody() {
        if (mContext == null) return;
        if (linearLayout == null) {
            linearLayout = new LinearLayout(mContext);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Margins are given in dp and converted to pixels for the current screen density.
            layoutParams.topMargin = HnUtils.dip2px(mContext, 30);
            layoutParams.rightMargin = HnUtils.dip2px(mContext, 16);
            layoutParams.leftMargin = HnUtils.dip2px(mContext, 16);
            linearLayout.setLayoutParams(layoutParams);
            linearLayout.bringToFront();
        }
        if (titleView == null) {
            // Inflated without a parent, so only the view tree is created here; it is attached
            // through linearLayout below.
            titleView = View.inflate(mContext, R.layout.view_top_msg, null);
            ivHeader = titleView.findViewById(R.id.ivHeader);
            tvName = titleView.findViewById(R.id.tvName);
            tvContent = titleView.findViewById(R.id.tvContent);
        }
        // The listener sits on the container, so a drag anywhere on the banner reaches onTouch().
        linearLayout.setOnTouchListener(this);
        linearLayout.addView(titleView);
    }

    private void addViewToCurrentRoot() {
        if (linearLayout != null && activity != null) {
            try {
                if (mRootView == null) {
                    mRootView = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
                }
                // addView throws if linearLayout still has a parent; the exception is printed and
                // isHaveShow stays false.
                mRootView.addView(linearLayout);
                isHaveShow = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void addViewToWindowManager() {
        if (linearLayout != null && mContext != null) {
            wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            // Not focusable and not touch-modal, so the overlay takes touches only inside its own
            // bounds and leaves keys and outside touches to the window below.
            params.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN
                    | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            // Above N_MR1, that is API 26 and later, overlays must use TYPE_APPLICATION_OVERLAY;
            // older releases use TYPE_PHONE. Both need the user's overlay permission.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
                params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                params.type = WindowManager.LayoutParams.TYPE_PHONE;
            }
            params.gravity = Gravity.TOP;
            params.x = 0;
            params.y = 0;
            params.format = PixelFormat.TRANSLUCENT;
            params.alpha = 1.0f;
            // measure(0, 0) passes UNSPECIFIED specs, so the banner reports its natural height,
            // which then becomes the window height.
            linearLayout.measure(0, 0);
            params.height = linearLayout.getMeasuredHeight();
            wm.addView(linearLayout, params);
        }
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the view itself moves while being
                // dragged, which would shift view-relative Y values.
                downY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int y = (int) (event.getRawY());
                int dy = y - downY;
                // Only upward drags move the banner; a downward drag leaves the last translation
                // as it is.
                if (dy < 0) {
                    linearLayout.setTranslationY(y - downY);
                }
                break;
            case MotionEvent.ACTION_UP:
                // The threshold is two thirds of the height. For a 150 px banner, a drag of more
                // than 100 px upward dismisses it; anything less snaps it back to 0 with no
                // animation.
                if (Math.abs(linearLayout.getTranslationY()) > linearLayout.getMeasuredHeight() / 1.5) {
                    HnLogUtils.e("TAG", "回弹");
                    animDismiss();
                } else {
                    linearLayout.setTranslationY(0);
                }
                break;
        }
        // Returning true claims the whole gesture, so the banner keeps getting MOVE and UP events
        // after DOWN.
        return true;
    }

    private int downY; //按下的高度
}
