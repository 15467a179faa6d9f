/*
 * A full-height bottom dialog that hosts two chat pages in a ViewPager under a sliding tab bar.
 * newInstance stores the room id, the canLookUserHome flag and the starting page in the arguments,
 * and onCreateView reads them back. onCreateView then sizes a top spacer to a fifth of the screen
 * height, makes the back view dismiss the dialog and builds the pages. The pages are a hot-chat
 * fragment and a rich-list fragment. Position 0 opens the first page and any other value opens the
 * second. Each page selection restyles the tab titles. The class listens to HnHomeBiz requests,
 * but its callbacks only return.
 */
package com.bellenor.pangdaxingqiu.room.dialog.msg;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.base.HnViewPagerBaseFragment;
import com.hn.library.ext.ExtKt;
import com.hn.library.tab.SlidingTabLayout;
import com.calnotix.chatui.util.PathUtil;
import com.seldarel.bean.HnTabCateBean;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnHomeBiz;
import com.bellenor.pangdaxingqiu.biz.HnMostRichBiz;
import com.bellenor.pangdaxingqiu.ui.chat.fragment.HnHotChatFragment;
import com.bellenor.pangdaxingqiu.ui.chat.fragment.HnRichFragment;
import com.bellenor.pangdaxingqiu.ui.tab.HnTabPagerLazyAdapter;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class HnRoomMsgPublicChatDialog extends AppCompatDialogFragment implements BaseRequestStateListener {
    private BaseActivity mActivity;
    private String mRoomId;
    /**
     * Defaults to true, and the argument read uses the same default when the key is absent.
     */
    private boolean canLookUserHome = true;

    private HnHomeBiz mHomeBiz;
    private HnMostRichBiz mBiz;

    private View viewTop;
    /**
     * Starting page taken from the arguments: 0 selects the first tab, any other value the second.
     */
    private int position = 0;
    private HnHotChatFragment hnHotChatFragment;

    /**
     * tab
     */
    private SlidingTabLayout mSlidTab;
    /**
     * Parallel to mTitles: the title at index i labels the fragment at index i, and the pager
     * adapter receives both lists.
     */
    private List<HnViewPagerBaseFragment> mFragments = new ArrayList<>();
    private List<HnTabCateBean> mTitles = new ArrayList<>();

    public HnRoomMsgPublicChatDialog() {
    }

    /**
     * Arguments must go through this factory, because onCreateView calls getArguments() without a
     * null check.
     */
    public static HnRoomMsgPublicChatDialog newInstance(String roomId, boolean canLookUserHome, int position) {
        HnRoomMsgPublicChatDialog dialog = new HnRoomMsgPublicChatDialog();
        Bundle bundle = new Bundle();
        bundle.putString("roomId", roomId);
        bundle.putBoolean("canLookUserHome", canLookUserHome);
        bundle.putInt("position", position);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (BaseActivity) getActivity();
        // The style has to be set in onCreate, before the dialog is created, so that the untitled
        // bottom-dialog theme takes effect.
        setStyle(AppCompatDialogFragment.STYLE_NO_TITLE, R.style.PXBottomDialog);

        PathUtil.getInstance().initDirs("image", "image", mActivity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // getDialog() is non-null here because the dialog is created before onCreateView runs. A
        // tap outside the sheet cancels it.
        getDialog().setCanceledOnTouchOutside(true);

        mRoomId = getArguments().getString("roomId");
        canLookUserHome = getArguments().getBoolean("canLookUserHome", true);
        position = getArguments().getInt("position");

        mHomeBiz = new HnHomeBiz(mActivity);
        mHomeBiz.setListener(this);
        mBiz = new HnMostRichBiz();
        View view = View.inflate(mActivity, R.layout.dialog_room_msg_public_chat, null);
        viewTop = view.findViewById(R.id.viewTop);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewTop.getLayoutParams();
        // On a 2000-pixel-tall display the spacer gets 400 pixels; the cast drops any fraction.
        params.height = (int) (mActivity.getWindowManager().getDefaultDisplay().getHeight() * 0.2);
        viewTop.setLayoutParams(params);
        // Dismisses with state loss allowed, so the back tap still works after the activity has
        // saved its state. The lambda returns null where a Unit is expected.
        ExtKt.onClick(view.findViewById(com.daliwangluo.voiceapp.R.id.ivBack), 1000L, new Function1<View, Unit>() {
            @Override
            public Unit invoke(View view) {
                dismissAllowingStateLoss();
                return null;
            }
        });
        initData();
        initFragments(view);
        return view;
    }


    private void initFragments(View rootView) {
        ViewPager mViewPager = rootView.findViewById(com.dalriro.R.id.mViewPager);
        mSlidTab = rootView.findViewById(com.daliwangluo.voiceapp.R.id.mSlidTab);

        // Both lists are cleared first, so building the view again does not add duplicate tabs or
        // fragments.
        mTitles.clear();
        mFragments.clear();
        mTitles.add(new HnTabCateBean("home", "热聊大厅", "-1"));
        hnHotChatFragment = new HnHotChatFragment();
        mFragments.add(hnHotChatFragment);
        mTitles.add(new HnTabCateBean("home", "礼物头条", "-1"));
        mFragments.add(new HnRichFragment());

        HnTabPagerLazyAdapter adapter = new HnTabPagerLazyAdapter(getChildFragmentManager(), mFragments, mTitles);
        // The limit equals the page count of 2, so both pages stay alive while the user switches
        // between them.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        mViewPager.setAdapter(adapter);
        mSlidTab.setViewPager(mViewPager);
        // Styles the tabs as if page 0 were selected, before the starting page is applied below.
        setTabTextSizeAndFont(0);

        if (position == 0){
            mViewPager.setCurrentItem(0);
        }else {
            mViewPager.setCurrentItem(1);
        }

        // Added after the starting page is set, so every later page change restyles the tabs
        // through setTabTextSizeAndFont.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setTabTextSizeAndFont(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Gives every tab title 16sp bold text. The selected tab 0 gets the theme color and the
     * selected tab 1 a red color, and the indicator takes the same color. Unselected tabs turn
     * gray. A selected index above 1 gets no color change.
     */
    protected synchronized void setTabTextSizeAndFont(int currentItem) {
        if (mSlidTab == null) {
            return;
        }
        for (int i = 0; i < mSlidTab.getTabCount(); i++) {
            TextView val = mSlidTab.getTitleView(i);
            if (val == null) continue;
            val.setTextSize(16);
            val.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            if (currentItem == i) {
                if (i == 0) {
                    val.setTextColor(ContextCompat.getColor(mActivity, R.color.main_color_theme));
                    mSlidTab.setIndicatorColor(ContextCompat.getColor(mActivity, R.color.main_color_theme));
                } else if (i == 1) {
                    val.setTextColor(ContextCompat.getColor(mActivity, R.color.room_text_color_reds));
                    mSlidTab.setIndicatorColor(ContextCompat.getColor(mActivity, R.color.room_text_color_reds));
                }
            } else {
                val.setTextColor(ContextCompat.getColor(mActivity, R.color.comm_text_color_black_hs));
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // The window attributes are set in onStart because the dialog's window exists and is shown
        // by then. It spans the display width, fills the height and sits at the bottom.
        final Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Removes this fragment before showing it again, so re-showing an added instance does not
     * fail. The tag argument is ignored in favor of a fixed tag, and exceptions are printed.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            super.show(manager, "msgPublicChat");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initData() {
    }

    @Override
    public void requesting() {
    }

    /**
     * Request callbacks from HnHomeBiz return once they see the biz is null; when it is not null,
     * they also do nothing further.
     */
    @Override
    public void requestSuccess(String TAG, String msg, Object baseBean) {
        if (mHomeBiz == null) {
            return;
        }
    }

    @Override
    public void requestFail(String TAG, int tag, String msg) {
        if (mHomeBiz == null) {
            return;
        }
    }


}
