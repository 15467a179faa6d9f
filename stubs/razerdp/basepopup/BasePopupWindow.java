// Stand-in for BasePopup v2's BasePopupWindow (razerdp.basepopup; only v3 is served, and v3 has no
// onCreateContentView to override). A PopupWindow holding a dim background layer and the content
// view that the subclass builds in onCreateContentView() (usually createPopupById(layout)).
// showPopupWindow(anchor) puts the content under the anchor; with setAlignBackground(true) the
// window and its background start at the anchor's bottom edge, otherwise they cover the whole
// window. showPopupWindow() centres the content. A tap on the background dismisses when
// setOutSideDismiss(true) (the default); OnDismissListener hears every dismissal.
package razerdp.basepopup;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public abstract class BasePopupWindow {
    private final Context context;
    private final FrameLayout root;
    private final View background;
    private final View contentView;
    private final PopupWindow popup;
    private boolean alignBackground;
    private int alignBackgroundGravity = Gravity.TOP;
    private boolean outSideDismiss = true;
    private OnDismissListener onDismissListener;

    public BasePopupWindow(Context context) {
        this.context = context;
        root = new FrameLayout(context);
        background = new View(context);
        background.setBackgroundColor(0x99000000);
        background.setOnClickListener(v -> {
            if (outSideDismiss) {
                dismiss();
            }
        });
        root.addView(background, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        contentView = onCreateContentView();
        if (contentView != null) {
            ViewGroup.LayoutParams lp = contentView.getLayoutParams();
            root.addView(contentView, lp instanceof FrameLayout.LayoutParams ? (FrameLayout.LayoutParams) lp
                    : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            contentView.setClickable(true);
        }
        popup = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(0));
        popup.setOutsideTouchable(true);
        popup.setOnDismissListener(() -> {
            if (onDismissListener != null) {
                onDismissListener.onDismiss();
            }
        });
    }

    protected abstract View onCreateContentView();

    /** 按布局 id 建内容视图（布局参数按弹窗根布局解析） */
    public View createPopupById(int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, root, false);
    }

    public View getContentView() {
        return contentView;
    }

    public BasePopupWindow setBackgroundColor(int color) {
        background.setBackgroundColor(color);
        return this;
    }

    public BasePopupWindow setAlignBackground(boolean align) {
        alignBackground = align;
        return this;
    }

    public BasePopupWindow setAlignBackgroundGravity(int gravity) {
        alignBackgroundGravity = gravity;
        return this;
    }

    public BasePopupWindow setOutSideDismiss(boolean dismiss) {
        outSideDismiss = dismiss;
        popup.setOutsideTouchable(dismiss);
        return this;
    }

    public BasePopupWindow setOnDismissListener(OnDismissListener listener) {
        onDismissListener = listener;
        return this;
    }

    public boolean isShowing() {
        return popup.isShowing();
    }

    public void showPopupWindow() {
        showPopupWindow(null);
    }

    public void showPopupWindow(View anchor) {
        if (popup.isShowing()) {
            return;
        }
        View decor = activityDecor(anchor);
        if (decor == null) {
            return;
        }
        FrameLayout.LayoutParams lp = contentView == null ? null : (FrameLayout.LayoutParams) contentView.getLayoutParams();
        if (anchor == null) {
            if (lp != null) {
                lp.gravity = Gravity.CENTER;
                lp.topMargin = 0;
            }
            popup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            popup.showAtLocation(decor, Gravity.NO_GRAVITY, 0, 0);
            return;
        }
        int[] loc = new int[2];
        anchor.getLocationInWindow(loc);
        int top = loc[1];
        int bottom = top + anchor.getHeight();
        if (alignBackground) {
            boolean above = alignBackgroundGravity == Gravity.BOTTOM;
            if (lp != null) {
                lp.gravity = above ? Gravity.BOTTOM : Gravity.TOP;
                lp.topMargin = 0;
            }
            popup.setHeight(Math.max(0, above ? top : decor.getHeight() - bottom));
            popup.showAtLocation(decor, Gravity.NO_GRAVITY, 0, above ? 0 : bottom);
        } else {
            if (lp != null) {
                lp.gravity = Gravity.TOP | Gravity.START;
                lp.topMargin = bottom;
                lp.leftMargin = loc[0];
            }
            popup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            popup.showAtLocation(decor, Gravity.NO_GRAVITY, 0, 0);
        }
    }

    public void dismiss() {
        if (popup.isShowing()) {
            popup.dismiss();
        }
    }

    private View activityDecor(View anchor) {
        Context c = context;
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        if (c instanceof Activity) {
            Activity activity = (Activity) c;
            return activity.isFinishing() ? null : activity.getWindow().getDecorView();
        }
        return anchor != null ? anchor.getRootView() : null;
    }

    /** 弹窗关闭回调 */
    public abstract static class OnDismissListener implements PopupWindow.OnDismissListener {
    }
}
