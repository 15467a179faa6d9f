/*
 * A FrameLayout that overlays a centered status panel (spinner, image, text) built in code, and
 * setStatus picks which parts of that panel show and what text appears. When XML places page
 * content inside it, Success shows that content and hides the panel, while any other status hides
 * the content and shows the panel. With no such content, Success hides the whole layout.
 * onFinishInflate runs setStatus again once the XML children exist, and the text and image setters
 * refresh the panel only when the current status uses them. Taps on the panel reach
 * OnReloadListener only in Error or No_Network.
 */
package com.hn.library.loadstate;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 页面加载状态层：0 成功（隐藏；包着内容时显示内容）、1 空数据、2 出错、3 无网络、4 加载中。
 * 出错和无网络时点击可重新加载（OnReloadListener）。
 */
public class HnLoadingLayout extends FrameLayout {

    /**
     * Status codes passed to setStatus. Any other number is not Success and matches no case in the
     * text switch, so it shows the error image with empty text.
     */
    public static final int Success = 0;
    public static final int Empty = 1;
    public static final int Error = 2;
    public static final int No_Network = 3;
    public static final int Loading = 4;

    private int mStatus = Success;
    private final LinearLayout mContent;
    private final ProgressBar mProgress;
    private final ImageView mImage;
    private final TextView mText;

    private String mEmptyText = "暂无数据";
    private String mErrorText = "加载失败，点击重试";
    private String mNetworkText = "网络已断开，点击重试";
    /**
     * Drawable resource ids, where 0 means no image and hides the image view. A loading image of 0
     * means the spinner is shown instead.
     */
    private int mEmptyImage;
    private int mErrorImage;
    private int mLoadingImage;

    private OnReloadListener mListener;
    // 布局里写的可见性：包着内容的成功状态沿用它
    private final int mLayoutVisibility;

    public HnLoadingLayout(Context context) {
        this(context, null);
    }

    public HnLoadingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HnLoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContent = new LinearLayout(context);
        mContent.setOrientation(LinearLayout.VERTICAL);
        mContent.setGravity(Gravity.CENTER_HORIZONTAL);
        mProgress = new ProgressBar(context);
        mImage = new ImageView(context);
        mText = new TextView(context);
        mText.setTextColor(Color.parseColor("#999999"));
        mText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mText.setGravity(Gravity.CENTER);
        mContent.addView(mProgress, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mContent.addView(mImage, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mContent.addView(mText, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(mContent, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Taps on the panel in any other status are ignored, and nothing happens when no listener
        // is set.
        mContent.setOnClickListener(v -> {
            if ((mStatus == Error || mStatus == No_Network) && mListener != null) {
                mListener.onReload(v);
            }
        });
        // Read after super() has applied the XML attributes, so it holds the visibility written in
        // the layout before setStatus below overwrites it.
        mLayoutVisibility = getVisibility();
        // The panel is the only child at this point, so this hides the whole layout until a status
        // is set or inflation adds content.
        setStatus(Success);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // XML children are added after the constructor, so the status is applied again to hide or
        // show them.
        setStatus(mStatus);
        // For wrapped content this restores the layout's own XML visibility, undoing the VISIBLE
        // that setStatus just set.
        if (mStatus == Success && getChildCount() > 1) setVisibility(mLayoutVisibility);
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int status) {
        mStatus = status;
        // 布局里包着页面内容时（子控件不止状态层）：成功显示内容，其余状态显示状态层、藏起内容
        boolean wraps = getChildCount() > 1;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Every child other than the panel is page content, and all of it follows the status
            // together.
            if (child != mContent) child.setVisibility(status == Success ? VISIBLE : GONE);
        }
        mContent.setVisibility(status == Success ? GONE : VISIBLE);
        if (status == Success) {
            // Example: with only the panel as a child, Success gives GONE; with a wrapped list
            // view it gives VISIBLE, so the content shows.
            setVisibility(wraps ? VISIBLE : GONE);
            return;
        }
        setVisibility(VISIBLE);
        // The spinner shows only for Loading with no loading image; e.g. Loading with
        // mLoadingImage 0 gives a spinner, no image and no text.
        mProgress.setVisibility(status == Loading && mLoadingImage == 0 ? VISIBLE : GONE);
        // Error, No_Network and any unknown status share mErrorImage.
        int image = status == Empty ? mEmptyImage : status == Loading ? mLoadingImage : mErrorImage;
        if (image != 0) {
            mImage.setImageResource(image);
            mImage.setVisibility(VISIBLE);
        } else {
            mImage.setVisibility(GONE);
        }
        switch (status) {
            case Empty:
                mText.setText(mEmptyText);
                break;
            case Error:
                mText.setText(mErrorText);
                break;
            case No_Network:
                mText.setText(mNetworkText);
                break;
            default:
                mText.setText("");
                break;
        }
        // Loading hides the text view even though the switch has already cleared it.
        mText.setVisibility(status == Loading ? GONE : VISIBLE);
    }

    /**
     * 设置某个状态层的状态（同 BaseActivity.setLoadViewState）
     */
    public void setLoadViewState(int state, HnLoadingLayout loadingLayout) {
        // Acts on the given layout, not on this one, and a null layout is ignored.
        if (loadingLayout != null) {
            loadingLayout.setStatus(state);
        }
    }

    public HnLoadingLayout setEmptyText(String text) {
        mEmptyText = text;
        // Updates the shown text only while the panel shows Empty; otherwise the new text is used
        // on the next setStatus(Empty).
        if (mStatus == Empty) mText.setText(text);
        return this;
    }

    public HnLoadingLayout setEmptyText(int resId) {
        return setEmptyText(getContext().getString(resId));
    }

    public HnLoadingLayout setErrorText(String text) {
        mErrorText = text;
        // Only Error uses mErrorText; No_Network keeps showing mNetworkText.
        if (mStatus == Error) mText.setText(text);
        return this;
    }

    public HnLoadingLayout setEmptyImage(int resId) {
        mEmptyImage = resId;
        // A full setStatus is needed because a new image can switch the image view between shown
        // and hidden.
        if (mStatus == Empty) setStatus(Empty);
        return this;
    }

    public HnLoadingLayout setErrorImage(int resId) {
        mErrorImage = resId;
        // Error and No_Network both draw mErrorImage, so either status triggers a refresh.
        if (mStatus == Error || mStatus == No_Network) setStatus(mStatus);
        return this;
    }

    public HnLoadingLayout setLoadingImg(int resId) {
        mLoadingImage = resId;
        // Running setStatus again also toggles the spinner, which shows only while the loading
        // image is 0.
        if (mStatus == Loading) setStatus(Loading);
        return this;
    }

    /**
     * 内容距顶部的距离，单位 dp
     */
    public HnLoadingLayout setTopMargin(int dp) {
        // The panel was added with FrameLayout.LayoutParams in the constructor, so this cast
        // holds.
        LayoutParams lp = (LayoutParams) mContent.getLayoutParams();
        // Replaces the centered gravity, so the panel sits at the top, centered horizontally.
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        // Converts dp to pixels; e.g. 20 dp at density 2.0 gives 40 px.
        lp.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
        mContent.setLayoutParams(lp);
        return this;
    }

    public HnLoadingLayout setOnReloadListener(OnReloadListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * Called with the tapped panel view when the panel is tapped in Error or No_Network.
     */
    public interface OnReloadListener {
        void onReload(View v);
    }

    /**
     * 旧名字，同 OnReloadListener
     */
    public interface onReloadListener extends OnReloadListener {
    }
}
