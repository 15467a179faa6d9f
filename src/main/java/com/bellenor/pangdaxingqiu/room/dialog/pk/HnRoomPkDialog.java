/*
 * Shows a full-screen PK dialog with two tabs in a view pager: page 0 holds HnSendPkFragment and
 * page 1 holds HnReceivePkFragment. onCreateView binds the layout, reads the room id, builds the
 * pager and tab handlers, and jumps to the receive tab when isInvite is set. Tapping the upper
 * area, sized to 38% of the screen height, closes the dialog, while the back key is swallowed. The
 * rule button opens a rule dialog with the text in HnSendPkFragment.Rule.
 */
package com.bellenor.pangdaxingqiu.room.dialog.pk;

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
import com.bellenor.pangdaxingqiu.room.fragment.pk.HnReceivePkFragment;
import com.bellenor.pangdaxingqiu.room.fragment.pk.HnSendPkFragment;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class HnRoomPkDialog extends AppCompatDialogFragment implements DialogInterface.OnKeyListener{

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

    /**
     * The cast in onCreate means the host activity must be a BaseActivity, or onCreate throws
     * ClassCastException.
     */
    private BaseActivity mActivity;
    private List<HnViewPagerBaseFragment> mFragments = new ArrayList<>();
    /**
     * Starts empty and is replaced by the "mRoomId" argument in onCreateView, before initUI passes
     * it to both pages.
     */
    private String mRoomId = "";

    public static HnRoomPkDialog newInstance(boolean isInvite, String roomId) {
        HnRoomPkDialog roomPkDialog = new HnRoomPkDialog();
        Bundle args = new Bundle();
        args.putBoolean("isInvite", isInvite);
        args.putString("mRoomId", roomId);
        roomPkDialog.setArguments(args);
        return roomPkDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (BaseActivity) getActivity();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // DialogFragment calls onCreateDialog before onCreateView, so initDialog usually finds no
        // view yet. DialogFragment then sets the view returned by onCreateView as the dialog
        // content.
        return initDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(mActivity, R.layout.dialog_room_pk, null);
        ButterKnife.bind(this, view);
        if (getArguments() != null){
            mRoomId = getArguments().getString("mRoomId");
        }
        // initListener must run before the performClick below, because the click reaches
        // onReceivePkSelect only once the handler is attached.
        initUI();
        initListener();
        if (getArguments() != null && getArguments().getBoolean("isInvite", false) && llReceivePk != null){
            llReceivePk.performClick();
        }

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the rule button while the fragment is paused; onResume shows it again.
        if (llPkRule != null){
            ExtKt.visible(llPkRule, false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (llPkRule != null){
            ExtKt.visible(llPkRule, true);
        }
    }

    private Dialog initDialog(){
        Dialog dialog = new Dialog(mActivity, R.style.PXBottomDialog);
        // Sends key events to onKey, which consumes the back key.
        dialog.setOnKeyListener(this);
        if (getView() != null) {
            dialog.setContentView(getView());
        }
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        // onStart later replaces this width, setting both width and height to MATCH_PARENT.
        params.width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        window.setAttributes(params);
        return dialog;
    }

    private void initListener(){
        if (llSendPk != null){
            // Each tab header calls its select method. That method switches the pager page and
            // moves the selected background, text colours and indicator icon to the tapped tab.
            ExtKt.onClick(llSendPk, 800, new Function1<LinearLayout, Unit>() {
                @Override
                public Unit invoke(LinearLayout linearLayout) {
                    onSendPkSelect();
                    return null;
                }
            });
        }

        if (llReceivePk != null){
            ExtKt.onClick(llReceivePk, 800, new Function1<LinearLayout, Unit>() {
                @Override
                public Unit invoke(LinearLayout linearLayout) {
                    onReceivePkSelect();
                    return null;
                }
            });
        }

        if (rlPkDialogTop != null){
            // Tapping the top region closes the dialog. dismissAllowingStateLoss avoids an
            // exception when the fragment state has already been saved.
            ExtKt.onClick(rlPkDialogTop, 1000, new Function1<RelativeLayout, Unit>() {
                @Override
                public Unit invoke(RelativeLayout relativeLayout) {
                    dismissAllowingStateLoss();
                    return null;
                }
            });
        }
        if (llPkRule != null){
            ExtKt.onClick(llPkRule, 800, new Function1<ImageView, Unit>() {
                @Override
                public Unit invoke(ImageView imageView) {
                    // Does nothing while the shared rule text is empty. Otherwise it shows the
                    // rule dialog in this fragment's child fragment manager.
                    if (TextUtils.isEmpty(HnSendPkFragment.Rule)) return null;
                    HnRoomPkRuleDialog.newInstance(HnSendPkFragment.Rule).show(getChildFragmentManager(),"roomPkDialogRule");
                    return null;
                }
            });
        }
    }

    private OnClickListener listener;
    public HnRoomPkDialog setOnClickListener(OnClickListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnClickListener {
        void itemClick();
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true for KEYCODE_BACK, on both the down and the up event, keeps the back key
        // from closing the dialog. Other keys fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            return true;
        }
        return false;
    }

    private void onSendPkSelect(){
        if (mActivity != null){
            // Page 0 is the send page because initUI adds it first; onReceivePkSelect does the
            // same for page 1.
            mViewPager.setCurrentItem(0);
            llSendPk.setBackground((ContextCompat.getDrawable(mActivity,R.drawable.bg_room_pk_dialog_tab_select)));
            llReceivePk.setBackground(null);
            tvSendPk.setTextColor(ContextCompat.getColor(mActivity, R.color.comm_text_color_white));
            tvReceivePk.setTextColor(ContextCompat.getColor(mActivity, R.color.comm_text_color_black));
            ExtKt.visible(ivSendPk, true);
            ExtKt.visible(ivReceivePk, false);
        }
    }

    private void onReceivePkSelect(){
        if (mActivity != null){
            mViewPager.setCurrentItem(1);
            llReceivePk.setBackground((ContextCompat.getDrawable(mActivity,R.drawable.bg_room_pk_dialog_tab_select)));
            llSendPk.setBackground(null);
            tvReceivePk.setTextColor(ContextCompat.getColor(mActivity, R.color.comm_text_color_white));
            tvSendPk.setTextColor(ContextCompat.getColor(mActivity, R.color.comm_text_color_black));
            ExtKt.visible(ivReceivePk, true);
            ExtKt.visible(ivSendPk, false);
        }
    }

    private void initUI(){
        // The top height is 38% of the display height, truncated: on a 2000-pixel display it is
        // 760. The send page gets that value plus the status bar height, for example 760 + 60 =
        // 820, while the top region itself stays 760 tall.
        int screenHeight = mActivity.getWindowManager().getDefaultDisplay().getHeight();
        int topHeight = (int) (screenHeight * 0.38d);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlPkDialogTop.getLayoutParams();
        params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        params.height = topHeight;
        rlPkDialogTop.setLayoutParams(params);
        if (mActivity != null){
            topHeight += ExtKt.getStatusBarHeight(mActivity);
        }
        mFragments.add(HnSendPkFragment.getInstance(mRoomId,topHeight));
        mFragments.add(HnReceivePkFragment.getInstance(mRoomId));
        // The order of mFragments sets the page positions: index 0 is send and index 1 is receive,
        // matching the select methods.
        FragmentPagerAdapter mViewPagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }
            @Override
            public int getCount() {
                return mFragments.size();
            }
        };
        mViewPager.setAdapter(mViewPagerAdapter);
        // With the limit equal to the page count (2), both pages stay created while the user
        // switches tabs.
        mViewPager.setOffscreenPageLimit(mFragments.size());
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {

                // Runs on every start and resizes the window to fill the screen in both
                // directions, overriding the width set in initDialog.
                window.setGravity(Gravity.BOTTOM);
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                window.setLayout(lp.width,lp.height);
            }
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Removes any earlier add of this instance before showing it. It keeps the caller's
            // tag, and prints and swallows any exception, so the caller is not told when showing
            // fails.
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
