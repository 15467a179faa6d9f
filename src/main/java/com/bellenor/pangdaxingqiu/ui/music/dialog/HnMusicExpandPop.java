/*
 * A popup with delete and report entries for one music list item, centred horizontally under an
 * anchor view. showUp stores the item and position, measures the content to pick a normal or
 * reversed background from the room below the anchor, and shows it; a one-shot global layout
 * listener then centres it again using the real laid-out size. Delete passes the item and position
 * to the listener and leaves the popup open, while report passes the item's source id and then
 * closes it.
 */
package com.bellenor.pangdaxingqiu.ui.music.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.PopupWindowCompat;

import com.hn.library.utils.HnDimenUtil;
import com.hn.library.utils.HnUiUtils;
import com.seldarel.model.HnMusicListUserModel;
import com.yuramax.module_debug.ScreenUtils;
import com.bellenor.pangdaxingqiu.R;

public class HnMusicExpandPop extends PopupWindow {

    /**
     * Start as WRAP_CONTENT and are replaced by the laid-out size in the layout listener.
     */
    private int mWidth = LinearLayout.LayoutParams.WRAP_CONTENT;
    private int mHeight = LinearLayout.LayoutParams.WRAP_CONTENT;
    private View mAnchorView;
    private LinearLayout llRoot;
    private OnMoreClickListener listener;
    private HnMusicListUserModel.DBean.ListBean item;
    private int pos;

    private final ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // Runs after the first layout of the shown content, centres again with the real size,
            // then removes itself so later layouts do not move the popup.
            mWidth = getContentView().getWidth();
            mHeight = getContentView().getHeight();
            updateLocation(mWidth, mHeight, mAnchorView);
            removeGlobalLayoutListener();
        }
    };

    public HnMusicExpandPop(Context context) {
        super(context);
        initView(context);
        setPopConfig();
    }

    /**
     * 设置视图
     */
    private void initView(Context context) {
        View view = View.inflate(context, R.layout.pop_music_private, null);
        TextView tvDelete = view.findViewById(R.id.tvDelete);
        TextView tvReport = view.findViewById(R.id.tvReport);

        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDelete(item, pos);
                }
            }
        });
        tvReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Report needs an item for its id and dismisses whether or not a listener is set;
                // delete never dismisses and leaves that to the listener.
                if (listener != null && item != null) {
                    listener.onReport(item.getMusic_source_id());
                }
                dismiss();
            }
        });
        llRoot = view.findViewById(R.id.llRoot);
        setContentView(view);
    }

    private void setPopConfig() {
        // Fixed 96 by 110 dp; these sizes also feed the measure specs in showUp.
        setWidth(HnDimenUtil.dp2px(HnUiUtils.getContext(), 96));
        setHeight(HnDimenUtil.dp2px(HnUiUtils.getContext(), 110));
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
    }

    public void showUp(View anchor, HnMusicListUserModel.DBean.ListBean item, int pos) {
        this.item = item;
        this.pos = pos;
        mAnchorView = anchor;
        final View contentView = getContentView();
        // The listener is added before showing so it catches the first layout pass of the content.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
        setClippingEnabled(true);
        // Measures at the configured size so the height is known before showing; the reversed
        // background is chosen when the room below the anchor, screen height minus the anchor's
        // bottom, is under that height, e.g. screen 2000, anchor bottom 1800 and height 330 give
        // 200 < 330.
        contentView.measure(makeDropDownMeasureSpec(getWidth()), makeDropDownMeasureSpec(getHeight()));
        int width = contentView.getMeasuredWidth();
        int height = contentView.getMeasuredHeight();
        final int xOffset = calculateX(anchor, width, 0);
        int size = ScreenUtils.getScreenHeight(contentView.getContext());
        int[] anchorLocation = new int[2];
        anchor.getLocationOnScreen(anchorLocation);
        boolean reserve = (size - anchorLocation[1] - anchor.getHeight()) < height;
        if (llRoot != null) {
            if (reserve) {
                llRoot.setBackground(ContextCompat.getDrawable(llRoot.getContext(), R.drawable.icon_third_bg_reserve));
            } else {
                llRoot.setBackground(ContextCompat.getDrawable(llRoot.getContext(), R.drawable.icon_third_bg));
            }
        }
        PopupWindowCompat.showAsDropDown(this, anchor, xOffset, 0, 0);
    }

    /**
     * Turns a PopupWindow size into a measure spec: WRAP_CONTENT becomes UNSPECIFIED, and any
     * pixel size, e.g. 288, becomes EXACTLY 288.
     */
    private static int makeDropDownMeasureSpec(int measureSpec) {
        return View.MeasureSpec.makeMeasureSpec(
                View.MeasureSpec.getSize(measureSpec), getDropDownMeasureSpecMode(measureSpec));
    }

    private static int getDropDownMeasureSpecMode(int measureSpec) {
        switch (measureSpec) {
            case ViewGroup.LayoutParams.WRAP_CONTENT:
                return View.MeasureSpec.UNSPECIFIED;
            default:
                return View.MeasureSpec.EXACTLY;
        }
    }

    private void updateLocation(int width, int height, View view) {
        int xOffset = calculateX(view, width, 0);
        update(view, xOffset, 0, width, height);
    }

    private int calculateX(View v, int width, int xOffset) {
        // Offset that centres the popup on the anchor: an anchor 200 wide and a popup 288 wide
        // give 100 - 144 = -44.
        return xOffset + ((v.getWidth() / 2) - (width / 2));
    }

    private void removeGlobalLayoutListener() {
        if (getContentView() != null) {
            getContentView().getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalLayoutListener);
        }
    }

    @Override
    public void dismiss() {
        // Also removes the layout listener, which is still attached if the popup closes before any
        // layout ran.
        super.dismiss();
        removeGlobalLayoutListener();
    }

    public void setListener(OnMoreClickListener listener) {
        this.listener = listener;
    }

    public interface OnMoreClickListener {
        void onDelete(HnMusicListUserModel.DBean.ListBean item, int position);

        void onReport(String id);
    }
}
