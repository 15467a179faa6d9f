/*
 * Lets the user pick one level from a comma-separated list on a non-cyclic wheel with three
 * visible rows, inside a full-width bottom dialog, and passes the choice to an OnItemClickListener
 * on confirm. newInstance stores the list under "lv". onCreateDialog splits it into mData, binds
 * the views, attaches the wheel adapter and preselects the first entry. Both the change callback
 * and the scroll-end callback update mSelectLv and recolour the rows. The loading layout goes from
 * Loading to Success, or to Empty when there are no levels.
 */
package com.bellenor.pangdaxingqiu.ui.skill.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.hn.library.R;
import com.hn.library.base.BaseActivity;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.picker.wheel.OnWheelChangedListener;
import com.hn.library.picker.wheel.OnWheelScrollListener;
import com.hn.library.picker.wheel.WheelView;
import com.hn.library.picker.wheel.adapter.DateWheelTextAdapter;
import com.hn.library.utils.HnUiUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 技能分享认证等级选择
 */
public class HnSkillAuthSelectLvDialog extends AppCompatDialogFragment {

    private BaseActivity mActivity;
    private CalendarTextAdapter mAdapter;
    @BindView(com.bellenor.pangdaxingqiu.R.id.mWheelDay)
    WheelView mWheelDay;
    @BindView(R.id.loading)
    HnLoadingLayout mLoadLayout;
    private Unbinder mUnbinder;
    /**
     * Set through setOnItemClickListener; it receives mSelectLv when the confirm button is
     * pressed.
     */
    private OnItemClickListener listener;
    /**
     * The level currently on the wheel, or null when mData is empty.
     */
    private String mSelectLv;
    private List<String> mData = new ArrayList<>();
    /**
     * The instance most recently built by newInstance; setOnItemClickListener returns this object.
     */
    private static HnSkillAuthSelectLvDialog dialog;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    public static HnSkillAuthSelectLvDialog newInstance(String lv) {
        dialog = new HnSkillAuthSelectLvDialog();
        Bundle args = new Bundle();
        args.putString("lv", lv);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (BaseActivity) getActivity();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // "A,B,C" gives three entries; an empty string splits into one empty entry, so the wheel
        // shows one blank row and the empty state never appears.
        String lv = getArguments().getString("lv");
        String[] split = lv.split(",");
        if (split.length>0){
            mData.addAll(Arrays.asList(split));
        }
        View view = View.inflate(mActivity, com.bellenor.pangdaxingqiu.R.layout.dialog_skill_auth_select_lv, null);
        mUnbinder = ButterKnife.bind(this, view);
        // The empty text is set before showEmptyView, which may switch the layout to Empty.
        mLoadLayout.setEmptyText(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.now_no_data));
        // Puts the layout into Loading; showEmptyView later moves it to Success or Empty.
        initListener();
        mWheelDay.setCyclic(false);
        // Initial item 0 matches the setCurrentItem(0) call below.
        mAdapter=new CalendarTextAdapter(mActivity, mData, 0);
        mWheelDay.setVisibleItems(3);
        mWheelDay.setViewAdapter(mAdapter);
        mWheelDay.setCurrentItem(0);
        // Preselecting the first entry lets a confirm without scrolling return it.
        mSelectLv = mData.isEmpty() ? null : mData.get(0);
        mWheelDay.addChangingListener(new OnWheelChangedListener() {

            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Reads the text at the wheel's current index instead of newValue; both give the
                // same position here.
                mSelectLv = (String) mAdapter.getItemText(wheel.getCurrentItem());
                setTextViewSize(mSelectLv, mAdapter);
            }
        });
        mWheelDay.addScrollingListener(new OnWheelScrollListener() {

            public void onScrollingStarted(WheelView wheel) {
            }

            // Recolouring again when scrolling ends leaves the final selection in black once the
            // fling stops.
            public void onScrollingFinished(WheelView wheel) {
                mSelectLv = (String) mAdapter.getItemText(wheel.getCurrentItem());
                setTextViewSize(mSelectLv, mAdapter);
            }
        });
        showEmptyView();
        Dialog dialog = new Dialog(mActivity, com.bellenor.pangdaxingqiu.R.style.PXBottomDialog);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        window.setAttributes(wl);
        return dialog;
    }

    private void initListener() {
        // The reload listener is empty, so a reload action from the loading layout does nothing.
        mActivity.setLoadViewState(HnLoadingLayout.Loading, mLoadLayout);
        mLoadLayout.setOnReloadListener(new HnLoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {

            }
        });
    }

    //设置选中项文字颜色
    public void setTextViewSize(String curriteItem, CalendarTextAdapter mAdapter) {
        // Matches by text, so duplicate level names are all coloured black. Only the views
        // returned by getTextViews are recoloured.
        ArrayList<View> arrayList = mAdapter.getTextViews();
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            TextView textvew = (TextView) arrayList.get(i);
            if (curriteItem.equals(textvew.getText().toString())) {
                textvew.setTextColor(Color.BLACK);
            } else {
                textvew.setTextColor(Color.GRAY);
            }
        }
    }

    public HnSkillAuthSelectLvDialog setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
        // Returns the static instance, not necessarily this object, so chaining only matches when
        // this dialog was the last one built.
        return dialog;
    }

    @OnClick({com.bellenor.pangdaxingqiu.R.id.mTvCancel, com.bellenor.pangdaxingqiu.R.id.mTvSure})
    public void onViewClicked(View view) {
        // Cancel never calls the listener; both buttons close the dialog.
        if (view.getId() == com.bellenor.pangdaxingqiu.R.id.mTvSure) {
            if (this.listener != null) {
                listener.sureClick(mSelectLv);
            }
        }
        dismissAllowingStateLoss();
    }

    private class CalendarTextAdapter extends DateWheelTextAdapter {

        List<String> list;

        protected CalendarTextAdapter(Context context, List<String> list, int initItem) {
            // Uses item_order_select_hour as the row layout, with tempValue set below as the view
            // that shows each item's text.
            super(context, com.bellenor.pangdaxingqiu.R.layout.item_order_select_hour, 0, initItem, 16, 16);
            this.list = list;
            setItemTextResource(com.bellenor.pangdaxingqiu.R.id.tempValue);
        }

        @Override
        public View getItem(int index, View convertView, ViewGroup parent) {
            return super.getItem(index, convertView, parent);
        }

        @Override
        public int getItemsCount() {
            return list.size();
        }

        @Override
        public CharSequence getItemText(int index) {
            // Appending "" turns a null entry into the text "null".
            return list.get(index) + "";
        }

        @Override
        public CharSequence getItemOther(int index) {
            // Rows carry no second text.
            return null;
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // The tag parameter is ignored in favour of "skillSelectLv"; any exception is printed
            // and swallowed.
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            super.show(manager, "skillSelectLv");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface OnItemClickListener {
        void sureClick(String mSelectLv);
    }

    public synchronized void showEmptyView() {
        if (mActivity == null) {
            return;
        }
        // Sets Success first and then overrides it with Empty when the list has no entries.
        mActivity.setLoadViewState(HnLoadingLayout.Success, mLoadLayout);
        if (mData == null || mData.size() < 1) {
            mActivity.setLoadViewState(HnLoadingLayout.Empty, mLoadLayout);
        }
        mActivity.setNetwork(mLoadLayout);
    }


}
