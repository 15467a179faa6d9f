/*
 * Base activity that builds its whole view tree in code: a vertical root holding a hidden
 * status-bar spacer, a 44dp title bar and a content frame that receives the subclass layout.
 * onCreate registers with HnAppManager, builds that tree, binds ButterKnife, then calls
 * onCreateNew and getInitData in that order. onDestroy closes dialogs, unbinds and unregisters.
 * The other methods style the title and status bars, show a reusable loading dialog and a
 * self-closing tip, drive an HnLoadingLayout and start activities, mostly through BaseViewHelper.
 */
package com.hn.library.base;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.hn.library.dialog.HnLoadingDialog;
import com.hn.library.dialog.HnTipDialog;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.manager.HnAppManager;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.hn.library.statusbar.StatusBarCompat;
import com.hn.library.tab.SlidingTabLayout;
import com.hn.library.utils.HnDimenUtil;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.utils.HnUtils;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 页面基类：标题栏（返回、标题、副标题、底线）+ 内容布局（getContentViewId），ButterKnife 绑定，
 * 加载框、提示框、加载状态层和状态栏的设置。子类在 onCreateNew 里初始化界面，在 getInitData 里取数据。
 */
public abstract class BaseActivity extends AppCompatActivity {

    /** 页面是否在前台（onResume 到 onPause 之间） */
    public boolean mActivityOnResume;

    /**
     * Vertical root passed to setContentView; it also schedules the tip dialog's auto-close.
     */
    protected LinearLayout mRootLayout;
    /**
     * Spacer sized to the status bar height and hidden (GONE) by default.
     */
    protected View mStatusView;
    protected RelativeLayout mToolbar;
    protected ImageView mBack;
    protected TextView mTitle;
    /**
     * Right-aligned action text spanning the bar's full height; hidden until
     * setShowSubTitle(true).
     */
    public AppCompatTextView mSubtitle;
    protected View mToolLine;
    /**
     * Holds the inflated getContentViewId layout and takes all height left under the title bar.
     */
    protected FrameLayout mContentLayout;

    /**
     * Created on the first showDoing and reused afterwards; null until then.
     */
    protected HnLoadingDialog mLoadingDialog;
    /** 页面埋点的本次随机标识（HnTracking.onPageStart/onPageEnd 成对使用） */
    protected String random;
    /** 日志标签：页面类名 */
    protected final String TAG = getClass().getSimpleName();
    /**
     * Last tip shown, kept so a new tip or onDestroy can close it.
     */
    private HnTipDialog mTipDialog;
    private Unbinder mUnbinder;
    private boolean mSwipeBackEnable = true;

    /**
     * Return 0 to build the page with no content layout.
     */
    public abstract int getContentViewId();

    /**
     * Called after the content is inflated, set and bound, so bound views are usable here.
     */
    public abstract void onCreateNew(Bundle savedInstanceState);

    /**
     * Called right after onCreateNew returns, still inside onCreate.
     */
    public abstract void getInitData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with removeActivity in onDestroy.
        HnAppManager.getInstance().addActivity(this);
        initRootView();
        // Inflated into the content frame before setContentView, so the content is already in the
        // tree when the root is set.
        if (getContentViewId() != 0) {
            getLayoutInflater().inflate(getContentViewId(), mContentLayout, true);
        }
        setContentView(mRootLayout);
        // Must follow setContentView, because ButterKnife looks views up through the activity's
        // window, which holds nothing before that.
        mUnbinder = ButterKnife.bind(this);
        onCreateNew(savedInstanceState);
        getInitData();
    }

    private void initRootView() {
        mRootLayout = new LinearLayout(this);
        mRootLayout.setOrientation(LinearLayout.VERTICAL);
        mRootLayout.setBackgroundColor(Color.WHITE);

        mStatusView = new View(this);
        mStatusView.setVisibility(View.GONE);
        // The height is fixed here at creation, so showing the spacer later needs no further
        // sizing.
        mRootLayout.addView(mStatusView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, HnUiUtils.getStatusBarHeight(this)));

        mToolbar = new RelativeLayout(this);
        mToolbar.setBackgroundColor(Color.WHITE);
        // Converted once and used for both the bar height and the square back button.
        int barHeight = HnDimenUtil.dp2px(this, 44);
        mBack = new ImageView(this);
        mBack.setImageResource(android.R.drawable.ic_media_previous);
        mBack.setScaleType(ImageView.ScaleType.CENTER);
        // Hidden as INVISIBLE until setShowBack(true); the centred title does not depend on it
        // either way.
        mBack.setVisibility(View.INVISIBLE);
        // Goes through onBackPressed, so a subclass override of back handling also covers this
        // button.
        mBack.setOnClickListener(v -> onBackPressed());
        mToolbar.addView(mBack, new RelativeLayout.LayoutParams(barHeight, barHeight));

        mTitle = new TextView(this);
        mTitle.setTextColor(Color.parseColor("#333333"));
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mTitle.setSingleLine(true);
        RelativeLayout.LayoutParams titleLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Centred in the whole bar, independent of the widths of the back button and subtitle.
        titleLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        mToolbar.addView(mTitle, titleLp);

        mSubtitle = new AppCompatTextView(this);
        mSubtitle.setTextColor(Color.parseColor("#333333"));
        mSubtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mSubtitle.setGravity(Gravity.CENTER);
        mSubtitle.setPadding(HnDimenUtil.dp2px(this, 12), 0, HnDimenUtil.dp2px(this, 12), 0);
        mSubtitle.setVisibility(View.GONE);
        RelativeLayout.LayoutParams subLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Pinned to the right edge at full bar height, so Gravity.CENTER centres its text
        // vertically.
        subLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mToolbar.addView(mSubtitle, subLp);

        mToolLine = new View(this);
        mToolLine.setBackgroundColor(Color.parseColor("#EEEEEE"));
        // One pixel high, not 1dp, across the bottom edge of the bar.
        RelativeLayout.LayoutParams lineLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        lineLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mToolbar.addView(mToolLine, lineLp);
        mRootLayout.addView(mToolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight));

        mContentLayout = new FrameLayout(this);
        // Height 0 with weight 1 gives the content frame all space below the bar; hiding the bar
        // lets the frame grow into it.
        mRootLayout.addView(mContentLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lets other code check whether the page is in front; it is false again after onPause.
        mActivityOnResume = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mActivityOnResume = false;
    }

    @Override
    protected void onDestroy() {
        // Dialogs are closed before super.onDestroy, while the window is still there.
        done();
        if (mTipDialog != null && mTipDialog.isShowing()) {
            mTipDialog.dismiss();
        }
        // The helper ignores a repeated unbind; nulling the field drops the binder.
        BaseViewHelper.unbind(mUnbinder);
        mUnbinder = null;
        HnAppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /* ---------------- 标题栏 ---------------- */

    public void setShowTitleBar(boolean show) {
        // GONE frees the bar's height for the content frame.
        mToolbar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setShowBack() {
        setShowBack(true);
    }

    public void setShowBack(boolean show) {
        mBack.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // mTitle is null until initRootView has run, so an early call only sets the framework
        // title.
        if (mTitle != null) mTitle.setText(title);
    }

    @Override
    public void setTitle(int titleId) {
        // Resolved to a String, then routed through the String overload to the CharSequence
        // override.
        setTitle(getString(titleId));
    }

    public void setTitle(String title) {
        // The cast picks setTitle(CharSequence). Without it, this call would pick setTitle(String)
        // again and recurse without end.
        setTitle((CharSequence) title);
    }

    /**
     * 标题加粗
     */
    public void setTitleStyle(boolean bold) {
        mTitle.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }

    public void setShowSubTitle(boolean show) {
        mSubtitle.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setSubLeftDrawable(int resId) {
        // A resId of 0 clears the left drawable instead of looking up a resource.
        Drawable drawable = resId == 0 ? null : ContextCompat.getDrawable(this, resId);
        mSubtitle.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    public void setToolLineVisibility(boolean show) {
        mToolLine.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * 标题栏背景色
     */
    public void setToolbarColor(int colorRes) {
        // Takes a color resource id, not a color value.
        mToolbar.setBackgroundColor(ContextCompat.getColor(this, colorRes));
    }

    /**
     * 整个页面（含内容区）背景色
     */
    public void setContentLayoutColor(int colorRes) {
        int color = ContextCompat.getColor(this, colorRes);
        // Both the root and the content frame get the color; the title bar keeps its own
        // background.
        mRootLayout.setBackgroundColor(color);
        mContentLayout.setBackgroundColor(color);
    }

    /**
     * 主色调标题栏：白底、无底线，状态栏同色深色字
     */
    public void setMainColorTitleBar() {
        // Also overrides any color set earlier by setToolbarColor; the true flag requests dark
        // status icons.
        mToolbar.setBackgroundColor(Color.WHITE);
        mToolLine.setVisibility(View.GONE);
        StatusBarCompat.setStatusBarColor(this, Color.WHITE, true);
    }

    /**
     * 主色调标题栏的第二种用法（技能分类页）：与 setMainColorTitleBar 相同
     */
    public void setMainColorTitleBar2() {
        setMainColorTitleBar();
    }

    /* ---------------- 状态栏 ---------------- */

    /**
     * 沉浸式：内容延伸到状态栏下
     */
    public void setImmersionStatue() {
        StatusBarCompat.translucentStatusBar(this, true);
    }

    /**
     * 状态栏颜色，dark 为 true 时状态栏用深色图标
     */
    public void setColorStatue(int colorRes, boolean dark) {
        // colorRes is a resource id, resolved here before it is passed on.
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, colorRes), dark);
    }

    /**
     * 给相对布局里的顶部留出状态栏高度，返回该高度
     */
    public int addRelateStatusBar(View view) {
        // The three public variants differ only in name; each sets the same height on any kind of
        // view.
        return addStatusBarHeight(view);
    }

    public int addLinearStatusBar(View view) {
        return addStatusBarHeight(view);
    }

    public int addConstraintStatusBar(View view) {
        return addStatusBarHeight(view);
    }

    private int addStatusBarHeight(View view) {
        // The height is returned even when nothing is resized, including for a null view.
        int height = HnUiUtils.getStatusBarHeight(this);
        if (view == null) return height;
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Existing params keep their type; only their height changes.
        if (lp != null) {
            lp.height = height;
            view.setLayoutParams(lp);
        } else if (view.getParent() instanceof ConstraintLayout) {
            view.setLayoutParams(new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
        return height;
    }

    /**
     * 侧滑返回（本构建不支持侧滑手势，只记下设置）
     */
    public void setSwipeBackEnable(boolean enable) {
        mSwipeBackEnable = enable;
    }

    public boolean isSwipeBackEnable() {
        return mSwipeBackEnable;
    }

    /* ---------------- 加载与提示 ---------------- */

    public void showDoing(String msg, DialogInterface.OnCancelListener listener) {
        showDoing(msg, true, listener);
    }

    public void showDoing(String msg, boolean cancelable, DialogInterface.OnCancelListener listener) {
        // No dialog is shown for a finishing activity.
        if (isFinishing()) return;
        if (mLoadingDialog == null) {
            // The first call creates the dialog; later calls reuse this instance.
            mLoadingDialog = HnUtils.progressLoading(this, msg, listener);
        } else {
            if (mLoadingDialog.isShowing()) {
                // A dialog that is still showing is cancelled while the earlier call's cancel
                // listener is set, before the new listener replaces it.
                mLoadingDialog.cancel();
            }
            // The new message reaches the reused dialog through setTag.
            mLoadingDialog.setTag(msg);
            mLoadingDialog.setOnCancelListener(listener);
        }
        // Applied on every call, so an earlier non-cancelable setting does not linger.
        mLoadingDialog.setCancelable(cancelable);
        mLoadingDialog.show();
    }

    public void done() {
        // The dialog is kept for reuse by the next showDoing.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * 提示框：图标类型 1 加载、2 成功、3 失败，1.5 秒后自动关闭
     */
    public void setTipDialog(String msg, int iconType) {
        setTipDialog(msg, iconType, null);
    }

    public void setTipDialog(String msg, int iconType, final OnTipDismissListener listener) {
        if (isFinishing()) return;
        // A still-visible earlier tip is closed first, so only one tip shows at a time.
        if (mTipDialog != null && mTipDialog.isShowing()) {
            mTipDialog.dismiss();
        }
        final HnTipDialog dialog = new HnTipDialog.Builder(this)
                .setIconType(iconType)
                .setTipWord(msg)
                .create();
        // Stored for onDestroy and the next call; the timer below captures the local dialog
        // instead.
        mTipDialog = dialog;
        dialog.show();
        // Because each timer closes its own dialog, an older timer cannot close a newer tip.
        // Example: tip A is shown at 0 ms and tip B at 1000 ms. A's timer at 1500 ms finds A
        // already dismissed and leaves B, which closes at 2500 ms.
        mRootLayout.postDelayed(() -> {
            // If the page is finishing when the timer fires, the listener is not called.
            if (isFinishing()) return;
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // Runs even when a newer tip has already closed this dialog.
            if (listener != null) {
                listener.onTipDisMiss();
            }
        }, 1500);
    }

    /**
     * 加载状态：0 成功、1 空、2 出错、3 无网络、4 加载中
     */
    public void setLoadViewState(int state, HnLoadingLayout loadingLayout) {
        // A null layout is ignored.
        BaseViewHelper.setLoadViewState(state, loadingLayout);
    }

    /**
     * 没有网络时把状态层切到无网络
     */
    public void setNetwork(HnLoadingLayout loadingLayout) {
        // Only switches to No_Network when there is no connection; it never switches back.
        BaseViewHelper.setNetwork(this, loadingLayout);
    }

    /**
     * 网络提示条：有网络时隐藏，没有时显示
     */
    public void setNetHintsetVisibility(boolean hasNetwork, View netHint) {
        if (netHint != null) {
            // A null view is ignored.
            netHint.setVisibility(hasNetwork ? View.GONE : View.VISIBLE);
        }
    }

    public void closeRefresh(PtrClassicFrameLayout refresh) {
        HnUiUtils.closeRefresh(refresh);
    }

    /* ---------------- 跳转 ---------------- */

    public void openActivity(Class<?> cls) {
        openActivity(cls, null);
    }

    public void openActivity(Class<?> cls, Bundle bundle) {
        // A null bundle starts the activity without extras.
        BaseViewHelper.openActivity(this, cls, bundle);
    }

    /**
     * Called by setTipDialog after its 1500 ms auto-close.
     */
    public interface OnTipDismissListener {
        void onTipDisMiss();
    }

    /**
     * 标签栏的一个标题：选中时加粗，未选中时常规
     */
    protected void setTabTextState(int position, boolean isSelect, SlidingTabLayout tabLayout) {
        if (tabLayout == null) return;
        // A position with no title view is skipped.
        TextView title = tabLayout.getTitleView(position);
        // defaultFromStyle swaps in the default font family, while setTabTextStateBold keeps the
        // current typeface.
        if (title != null) title.setTypeface(Typeface.defaultFromStyle(isSelect ? Typeface.BOLD : Typeface.NORMAL));
    }

    /**
     * 标签栏标题的选中状态，页面按自己的样式覆盖；默认同 setTabTextState
     */
    protected void setTabTextStateTitle(int position, boolean isSelect, SlidingTabLayout tabLayout) {
        setTabTextState(position, isSelect, tabLayout);
    }

    /**
     * 标签栏的一个标题：选中时用粗笔画（不换字体），未选中时恢复
     */
    protected void setTabTextStateBold(int position, boolean isSelect, SlidingTabLayout tabLayout) {
        if (tabLayout == null) return;
        TextView title = tabLayout.getTitleView(position);
        if (title != null) {
            // Changing the paint does not redraw the view by itself, hence the invalidate.
            title.getPaint().setFakeBoldText(isSelect);
            title.invalidate();
        }
    }
}
