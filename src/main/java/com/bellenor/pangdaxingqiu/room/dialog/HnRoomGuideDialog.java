/*
 * Shows a full-screen guide overlay whose pieces are sized from a position and size passed in
 * through the newInstance arguments. onCreate keeps the hosting BaseActivity. onCreateDialog
 * inflates the layout, binds views with ButterKnife, then initUI resizes them, and onStart
 * stretches the window to match its parent. Back presses are consumed and outside touches do not
 * cancel, so within this class the tap on the root view is what closes it; that tap also stores
 * the Guide_Room_Pk preference as true. Any dismissal then notifies the optional listener.
 */
package com.bellenor.pangdaxingqiu.room.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hn.library.base.BaseActivity;
import com.hn.library.ext.ExtKt;
import com.hn.library.utils.HnPrefUtils;
import com.hn.library.utils.HnUtils;
import com.bellenor.pangdaxingqiu.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * @Description: 房间玩法功能引导
 */
public class HnRoomGuideDialog extends DialogFragment implements DialogInterface.OnKeyListener {

    private BaseActivity mActivity;
    @BindView(R.id.rlGuide2Start)
    RelativeLayout rlGuide2Start;
    @BindView(R.id.viewBottomGuide)
    View viewBottomGuide;
    @BindView(R.id.ivGuide2)
    ImageView ivGuide2;
    @BindView(R.id.rlGuideRoot)
    RelativeLayout rlGuideRoot;

    /**
     * Only location[0] is read later, and height and width size the guide views; a null location
     * makes initUI skip all resizing.
     */
    public static HnRoomGuideDialog newInstance(int[] location, int height, int width) {
        HnRoomGuideDialog fragment = new HnRoomGuideDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("height", height);
        bundle.putInt("width", width);
        bundle.putIntArray("location", location);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast assumes the host is a BaseActivity; any other activity type throws
        // ClassCastException here.
        mActivity = (BaseActivity) getActivity();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View mView = View.inflate(mActivity, R.layout.guide_room, null);
        // Binding must come before the null check and initUI, which both read the bound fields.
        ButterKnife.bind(this, mView);

        //点击事件
        if (rlGuideRoot != null){
            // Tapping anywhere on the root marks the guide as seen and closes it;
            // dismissAllowingStateLoss avoids failing when the activity state is already saved.
            ExtKt.onClick(rlGuideRoot, 1000L, new Function1<RelativeLayout, Unit>() {
                 @Override
                 public Unit invoke(RelativeLayout rlGuideRoot) {
                     HnPrefUtils.setBoolean("Guide_Room_Pk", true);
                     dismissAllowingStateLoss();
                     return null;
                 }
             });
        }
        initUI();
        Dialog dialog = new Dialog(mActivity, R.style.PXTransDialog);
        dialog.setContentView(mView);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(this);
        return dialog;
    }

    private void initUI() {
        if (getArguments() != null && mActivity != null) {
            int height = getArguments().getInt("height");
            int width = getArguments().getInt("width");
            int[] location = getArguments().getIntArray("location");
            if (location != null) {
                // rlGuide2Start and viewBottomGuide must be LinearLayout children or these casts
                // throw; rlGuide2Start takes location[0] as its width, so it spans the target's
                // horizontal offset.
                LinearLayout.LayoutParams ps = (LinearLayout.LayoutParams) rlGuide2Start.getLayoutParams();
                ps.width = location[0];
                ps.height = height;
                rlGuide2Start.setLayoutParams(ps);

                LinearLayout.LayoutParams ps2 = (LinearLayout.LayoutParams) viewBottomGuide.getLayoutParams();
                ps2.height = height;
                ps2.width = width;
                viewBottomGuide.setLayoutParams(ps2);

                RelativeLayout.LayoutParams ps3 = (RelativeLayout.LayoutParams) ivGuide2.getLayoutParams();
                // Shifts the image 6dp left of location[0]; e.g. location[0] = 300 and dip2px
                // returning 18 gives a left margin of 282.
                ps3.leftMargin = location[0] - HnUtils.dip2px(mActivity,6f);
                ivGuide2.setLayoutParams(ps3);
            }

        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Both dimensions are MATCH_PARENT, so the overlay covers the whole area the
                // dialog window may use.
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            }
        }
    }

    @Override
    public void show(@NonNull FragmentManager manager, String tag) {
        try {
            // Removes this fragment in its own transaction before showing it again; the caller's
            // tag is ignored in favour of homeGuide, and any exception is printed, not thrown.
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            super.show(manager, "homeGuide");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private OnClickListener listener;

    public HnRoomGuideDialog setOnClickListener(OnClickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs after the base dismissal on every dismiss path, including the root tap.
        if (listener != null) listener.itemClick();
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        // Consumes both the down and up events of the back key, so Back never closes the guide;
        // other keys fall through.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;
    }

    public interface OnClickListener {
        void itemClick();
    }
}
