/*
 * Shows a bottom sheet with two pager tabs, page 0 for sending a PK and page 1 for receiving one,
 * each backed by a child fragment. onCreateView inflates the layout, binds the views, reads the
 * room id from the arguments, builds the pager in initUI and attaches tap handlers in
 * initListener. When the isInvite argument is true it then taps the receive tab in code, so the
 * dialog opens on page 1. A top area sized to 38% of the display height closes the dialog when
 * tapped, and that height plus the status bar height is handed to the send fragment. The rule
 * button shows the rule text read from a static field of the send fragment.
 */
package com.bellenor.pangdaxingqiu.live.dialog.pk;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hn.library.base.BaseActivity;
import com.hn.library.base.HnViewPagerBaseFragment;
import com.hn.library.ext.ExtKt;
import com.hn.library.view.viewpager.HnNoScrollViewPager;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.live.fragment.pk.HnLiveReceivePkFragment;
import com.bellenor.pangdaxingqiu.live.fragment.pk.HnLiveSendPkFragment;
import com.bellenor.pangdaxingqiu.room.dialog.pk.HnRoomPkRuleDialog;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 直播间底部的pk弹窗
 */
public class HnLiveRoomPkDialog extends AppCompatDialogFragment implements DialogInterface.OnKeyListener {
    @BindView(com.dalriro.R.id.mViewPager)
    HnNoScrollViewPager mViewPager;
    @BindView(R.id.llSendPk)
    LinearLayout llSendPk;
    @BindView(R.id.tvReceivePk)
    TextView tvReceivePk;
    @BindView(R.id.tvSendPk)
    TextView tvSendPk;
    @BindView(com.daliwangluo.voiceapp.R.id.rlPkDialogTop)
    RelativeLayout rlPkDialogTop;
    @BindView(R.id.llPkRule)
    ImageView llPkRule;
    @BindView(R.id.ivReceivePk)
    ImageView ivReceivePk;
    @BindView(R.id.ivSendPk)
    ImageView ivSendPk;
    @BindView(R.id.llReceivePk)
    LinearLayout llReceivePk;
    //视图activity
    private BaseActivity mActivity;
    /**
     * Filled in initUI with the send fragment at index 0 and the receive fragment at index 1;
     * onSendPkSelect and onReceivePkSelect depend on that order through setCurrentItem.
     */
    private List<HnViewPagerBaseFragment> mFragments = new ArrayList<>();
    /**
     * Overwritten in onCreateView with the mRoomId argument, so it ends up holding whatever was
     * passed to newInstance, null included.
     */
    private String mRoomId = "";

    /**
     * flag is stored as isInvite and makes the dialog open on the receive tab; roomId is passed on
     * to both pages.
     */
    public static HnLiveRoomPkDialog newInstance(boolean flag, String roomId) {
        HnLiveRoomPkDialog hnFavoriteDialog = new HnLiveRoomPkDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isInvite", flag);
        bundle.putString("mRoomId", roomId);
        hnFavoriteDialog.setArguments(bundle);
        return hnFavoriteDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast needs the host activity to be a BaseActivity, or a ClassCastException is thrown
        // here.
        mActivity = (BaseActivity) getActivity();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // A DialogFragment builds its dialog before its view exists, so getView() is normally
        // still null inside initDialog and the fragment attaches the inflated view to the dialog
        // afterwards.
        return initDialog();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = View.inflate(mActivity, R.layout.dialog_room_pk, null);
        ButterKnife.bind(this, contentView);
        if(getArguments() != null){
            mRoomId = getArguments().getString("mRoomId");
        }
        initUI();
        initListener();
        // performClick runs the handler that initListener just set on llReceivePk, so this must
        // come after initListener; it switches to page 1 and restyles both tabs.
        if (getArguments() != null && getArguments().getBoolean("isInvite", false)) {
            if (llReceivePk != null) {
                llReceivePk.performClick();
            }
        }
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The rule icon is hidden while the dialog is paused and shown again in onResume.
        if (llPkRule != null) {
            ExtKt.visible(llPkRule, false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (llPkRule != null) {
            ExtKt.visible(llPkRule, true);
        }
    }

    /**
     * Creates a dialog at the bottom of the screen and as wide as the display; onStart later
     * resets the window to match the parent in both directions.
     */
    private Dialog initDialog() {
        Dialog hnDialog = new Dialog(mActivity, R.style.PXBottomDialog);
        if (this.getView() != null) {
            hnDialog.setContentView(this.getView());
        }
        Window dialogWindow = hnDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = mActivity.getWindowManager().getDefaultDisplay().getWidth(); // 宽度
        dialogWindow.setAttributes(lp);
        return hnDialog;
    }

    /**
     * Each tap target gets its own interval passed to ExtKt.onClick: 800 for the tabs and the rule
     * icon, 1000 for the top area.
     */
    private void initListener() {
        if (llSendPk != null) {
            ExtKt.onClick(llSendPk, 800L, new Function1<LinearLayout, Unit>() {
                @Override
                public Unit invoke(LinearLayout view) {
                    onSendPkSelect();
                    return null;
                }
            });
        }
        if (llReceivePk != null) {
            ExtKt.onClick(llReceivePk, 800L, new Function1<LinearLayout, Unit>() {
                @Override
                public Unit invoke(LinearLayout view) {
                    onReceivePkSelect();
                    return null;
                }
            });
        }
        if (rlPkDialogTop != null) {
            ExtKt.onClick(rlPkDialogTop, 1000L, new Function1<RelativeLayout, Unit>() {
                @Override
                public Unit invoke(RelativeLayout view) {
                    // Dismissing with state loss allowed avoids an exception if the tap lands
                    // after the host has saved its state.
                    dismissAllowingStateLoss();
                    return null;
                }
            });
        }

        if (llPkRule != null) {
            ExtKt.onClick(llPkRule, 800L, new Function1<ImageView, Unit>() {
                @Override
                public Unit invoke(ImageView view) {
                    // With a null or empty rule a tap does nothing; the rule dialog goes into the
                    // child fragment manager, so it belongs to this dialog.
                    if (!TextUtils.isEmpty(HnLiveSendPkFragment.Rule)) {
                        HnRoomPkRuleDialog.newInstance(HnLiveSendPkFragment.Rule).show(getChildFragmentManager(), "roomPkDialogRule");
                    }
                    return null;
                }
            });
        }
    }

    /**
     * Selects page 0 and gives the send tab the selected background, white text and its icon while
     * clearing the receive tab; onReceivePkSelect mirrors this for page 1. Nothing changes if
     * mActivity is null.
     */
    private void onSendPkSelect() {
        if (mActivity != null) {
            mViewPager.setCurrentItem(0);
            llSendPk.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.bg_room_pk_dialog_tab_select));
            llReceivePk.setBackground(null);
            tvSendPk.setTextColor(ContextCompat.getColor(mActivity, R.color.comm_text_color_white));
            tvReceivePk.setTextColor(ContextCompat.getColor(mActivity, R.color.comm_text_color_black));
            ExtKt.visible(ivSendPk, true);
            ExtKt.visible(ivReceivePk, false);
        }
    }

    private void onReceivePkSelect() {
        if (mActivity != null) {
            mViewPager.setCurrentItem(1);
            llReceivePk.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.bg_room_pk_dialog_tab_select));
            llSendPk.setBackground(null);
            tvReceivePk.setTextColor(ContextCompat.getColor(mActivity, R.color.comm_text_color_white));
            tvSendPk.setTextColor(ContextCompat.getColor(mActivity, R.color.comm_text_color_black));
            ExtKt.visible(ivReceivePk, true);
            ExtKt.visible(ivSendPk, false);
        }
    }

    private void initUI() {
        //设置顶部区域的高度
        int height = mActivity.getWindowManager().getDefaultDisplay().getHeight();
        // Example: a display 2000 px high gives 2000 * 0.38 = 760 px for the top area, with the
        // int cast dropping any fraction.
        int transparentHeight = (int) (height * 0.38);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlPkDialogTop.getLayoutParams();
        layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = transparentHeight;
        rlPkDialogTop.setLayoutParams(layoutParams);

        int useHeight = transparentHeight;
        if (mActivity != null) {
            //补上状态栏高度
            useHeight = transparentHeight + ExtKt.getStatusBarHeight(mActivity);
        }

        mFragments.add(HnLiveSendPkFragment.getInstance(mRoomId, useHeight));
        mFragments.add(HnLiveReceivePkFragment.getInstance(mRoomId));
        //mViewPager设置适配器
        mViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return mFragments.get(i);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }
        });
        // The limit equals the page count (2), so both pages stay alive while the user switches
        // tabs.
        mViewPager.setOffscreenPageLimit(mFragments.size());
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                // Runs after the dialog is shown and overrides the width set in initDialog, so the
                // window fills the screen in both directions.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // The fragment is removed first, committing with state loss allowed, so show starts
            // from a detached state; if anything throws, the stack trace is printed and the dialog
            // is not shown.
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private OnClickListener listener;

    /**
     * Stores the listener and returns this so calls can be chained after newInstance.
     */
    public HnLiveRoomPkDialog setOnClickListener(OnClickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true consumes the back key; every other key returns false and is handled as
        // usual.
        if (keyCode == KeyEvent.KEYCODE_BACK) //表示按返回键 时的操作
            return true;
        return false;
    }

    /**
     * 点击监听
     */
    public interface OnClickListener {
        void itemClick();
    }
}
