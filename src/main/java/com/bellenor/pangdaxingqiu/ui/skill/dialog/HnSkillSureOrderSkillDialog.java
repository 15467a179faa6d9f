/*
 * Bottom-sheet dialog fragment that loads a user's skill list through HnSkillBiz and lets the user
 * pick one entry on a non-cyclic wheel. On confirm it reports the chosen entry's technician id
 * through OnItemClickListener and closes. onCreateDialog reads the userId and optional fromSkillId
 * arguments, binds the views, sets the Loading state and sends the request. requestSuccess or
 * requestFail then fills the wheel and switches the loading layout to Success or Empty.
 * mSelectBean is shared by the wheel listeners, the result handler and the confirm click, and
 * stays null until a non-empty list arrives.
 */
package com.bellenor.pangdaxingqiu.ui.skill.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.hn.library.R;
import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.picker.wheel.OnWheelChangedListener;
import com.hn.library.picker.wheel.OnWheelScrollListener;
import com.hn.library.picker.wheel.WheelView;
import com.hn.library.picker.wheel.adapter.DateWheelTextAdapter;
import com.seldarel.model.HnSkillUserListModel;
import com.bellenor.pangdaxingqiu.biz.HnSkillBiz;

import java.util.ArrayList;
import java.util.List;

public class HnSkillSureOrderSkillDialog extends AppCompatDialogFragment implements BaseRequestStateListener {

    @BindView(com.bellenor.pangdaxingqiu.R.id.mWheel)
    WheelView mWheel;

    /**
     * Read from the arguments in onCreateDialog and sent by getData as the request parameter, so
     * the arguments must be read before the first getData call.
     */
    private String mUserId;
    /**
     * Technician id to preselect when the list arrives; null or empty selects the first entry.
     */
    private String fromSkillId;
    /**
     * Backing list shared with the adapter; requestSuccess clears and refills it in place, and
     * showEmptyView checks its size.
     */
    private List<HnSkillUserListModel.DBean.ListBean> mData = new ArrayList<>();
    private CalendarTextAdapter mAdapter;
    @BindView(R.id.loading)
    HnLoadingLayout mLoadLayout; //加载状态布局

    private HnSkillBiz mSkillBiz;
    private Unbinder mUnbinder;
    private BaseActivity mActivity;
    /**
     * Current wheel selection; the confirm button does nothing while this is null.
     */
    private HnSkillUserListModel.DBean.ListBean mSelectBean;

    private static HnSkillSureOrderSkillDialog dialog;

    // fromSkillId为传进来的id，默认选中
    public static HnSkillSureOrderSkillDialog newInstance(String userId) {
        dialog = new HnSkillSureOrderSkillDialog();
        Bundle args = new Bundle();
        args.putString("userId", userId);
        dialog.setArguments(args);
        return dialog;
    }

    public static HnSkillSureOrderSkillDialog newInstance(String userId, String fromSkillId) {
        dialog = new HnSkillSureOrderSkillDialog();
        Bundle args = new Bundle();
        args.putString("userId", userId);
        args.putString("fromSkillId", fromSkillId);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (BaseActivity) getActivity();
    }

    @Nullable
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // fromSkillId stays null when the one-argument newInstance was used.
        if (getArguments() != null) {
            mUserId = getArguments().getString("userId");
            fromSkillId = getArguments().getString("fromSkillId");
        }
        // The listener must be set before getData, so that the response reaches requestSuccess or
        // requestFail.
        mSkillBiz = new HnSkillBiz(mActivity);
        mSkillBiz.setListener(this);

        View contentView = View.inflate(mActivity, com.bellenor.pangdaxingqiu.R.layout.dialog_skill_sure_order_select_skill, null);
        // Binding has to happen before mWheel and mLoadLayout are used; the Unbinder is released
        // in onDestroyView.
        mUnbinder = ButterKnife.bind(this, contentView);
        mWheel.setCyclic(false);

        initListener();
        // The change listener and the scroll-finish listener both copy the wheel's current entry
        // into mSelectBean and recolor the row texts, so the selection follows the wheel during
        // and after scrolling.
        mWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                mSelectBean = mAdapter.getItem(wheel.getCurrentItem());
                setTextViewSize(mSelectBean, mAdapter);
            }
        });
        mWheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                mSelectBean = mAdapter.getItem(wheel.getCurrentItem());
                setTextViewSize(mSelectBean, mAdapter);

            }
        });
        // The request starts before the Dialog is built; the layout stays in the Loading state set
        // by initListener until a result arrives.
        getData();
        Dialog dialog = new Dialog(mActivity, com.bellenor.pangdaxingqiu.R.style.PXBottomDialog);
        dialog.setContentView(contentView);
        Window window = dialog.getWindow();
        // 显示在底部
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = mActivity.getWindowManager().getDefaultDisplay().getWidth(); //宽度铺满屏幕
        window.setAttributes(wl);

        return dialog;
    }

    /**
     * 选中项文字设为黑色，其余设为灰色
     */
    public void setTextViewSize(HnSkillUserListModel.DBean.ListBean bean, CalendarTextAdapter adapter) {
        ArrayList<View> viewList = adapter.getTextViews();
        for (int i = 0; i < viewList.size(); i++) {
            TextView textView = (TextView) viewList.get(i);
            if ((bean.getSkill_name() + "").equals(textView.getText().toString())) {
                textView.setTextColor(Color.BLACK);
            } else {
                textView.setTextColor(Color.GRAY);
            }
        }
    }

    private void initListener() {
        //订单加载布局点击刷新
        mActivity.setLoadViewState(HnLoadingLayout.Loading, mLoadLayout);
        mLoadLayout.setOnReloadListener(new HnLoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                getData();
            }
        });
    }

    private void getData() {
        mSkillBiz.getUserSkill(mUserId);
    }

    /**
     * 点击事件接口
     */
    public interface OnItemClickListener {
        void sureClick(String skillId);
    }

    private OnItemClickListener listener;

    public HnSkillSureOrderSkillDialog setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
        return dialog;
    }

    @OnClick(com.bellenor.pangdaxingqiu.R.id.mTvSure)
    public void onViewClicked(View view) {
        if (view.getId() == com.bellenor.pangdaxingqiu.R.id.mTvSure) {
            if (mSelectBean == null) {
                return;
            }
            if (listener != null) {
                listener.sureClick(mSelectBean.getTechnician_id());
            }
        }

        dismissAllowingStateLoss();
    }

    @Override
    public void requestSuccess(String requestType, String tag, Object data) {
        // mWheel is null after onDestroyView unbinds the views, so a response that arrives after
        // the view is gone is dropped here.
        if (mActivity == null || mSkillBiz == null || mWheel == null) {
            return;
        }
        if ("SkillUserSkill".equals(requestType)) {
            HnSkillUserListModel model = (HnSkillUserListModel) data;
            mData.clear();
            // A missing payload or list leaves mData empty, so showEmptyView shows the Empty
            // state.
            if (model.getD() == null || model.getD().getList() == null) {
                showEmptyView();
                return;
            }
            mData.addAll(model.getD().getList());
            // A new adapter is built on each response, and the wheel shows three rows at a time.
            mAdapter = new CalendarTextAdapter(mActivity, mData, 0);
            mWheel.setVisibleItems(3);
            mWheel.setViewAdapter(mAdapter);
            // selectIndex stays 0 unless fromSkillId matches. For example, with technician ids 3,
            // 7 and 9 and fromSkillId 7, the loop stops at i = 1, the wheel moves to row 1, and
            // mSelectBean becomes the second entry.
            int selectIndex = 0;
            if (TextUtils.isEmpty(fromSkillId)) {
                mWheel.setCurrentItem(0);
            } else {
                // 跳转进来的，默认选中传入的技能
                try {
                    boolean isFind = false;
                    for (int i = 0; i < mData.size(); i++) {
                        if (fromSkillId.equals(mData.get(i).getTechnician_id())) {
                            mWheel.setCurrentItem(i);
                            selectIndex = i;
                            isFind = true;
                            break;
                        }
                    }
                    // No match, or an exception during the search, falls back to row 0, which
                    // agrees with selectIndex 0.
                    if (!isFind) {
                        mWheel.setCurrentItem(0);
                    }
                } catch (Exception e) {
                    mWheel.setCurrentItem(0);
                }
            }
            // Setting mSelectBean here gives the confirm button a value before the user moves the
            // wheel; an empty list leaves it as it was.
            if (!mData.isEmpty()) {
                mSelectBean = mData.get(selectIndex);
            }
            // Switches to Success when mData has entries and to Empty otherwise.
            showEmptyView();
        }
    }

    @Override
    public void requestFail(String requestType, int code, String message) {
        if (mActivity == null || mSkillBiz == null) {
            return;
        }
        // On failure only this request type updates the layout, and Success or Empty is chosen
        // from whatever mData currently holds.
        if ("SkillUserSkill".equals(requestType)) {
            showEmptyView();
        }
    }

    @Override
    public void requesting() {

    }

    @Override
    public void onDestroyView() {
        // Unbinding nulls mWheel and mLoadLayout, and the null check in requestSuccess relies on
        // this.
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    /**
     * Wheel adapter over the shared mData list; the base class inflates item_order_select_hour
     * rows and writes getItemText into the view with id tempValue.
     */
    private class CalendarTextAdapter extends DateWheelTextAdapter {
        List<HnSkillUserListModel.DBean.ListBean> list;

        protected CalendarTextAdapter(Context context, List<HnSkillUserListModel.DBean.ListBean> list, int current) {
            super(context, com.bellenor.pangdaxingqiu.R.layout.item_order_select_hour, 0, current, 16, 16);
            this.list = list;
            setItemTextResource(com.bellenor.pangdaxingqiu.R.id.tempValue);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            return super.getItem(index, cachedView, parent);
        }

        @Override
        public int getItemsCount() {
            return list.size();
        }

        /**
         * Overload that returns the data entry at a wheel index, used by the wheel listeners; an
         * index outside the list throws IndexOutOfBoundsException.
         */
        public HnSkillUserListModel.DBean.ListBean getItem(int index) {
            return list.get(index);
        }

        @Override
        public CharSequence getItemText(int index) {
            // Appending an empty string turns a null skill name into the text "null" instead of
            // failing.
            return list.get(index).getSkill_name() + "";
        }

        @Override
        public CharSequence getItemOther(int index) {
            return null;
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // The tag argument is ignored and "orderSkill" is used instead. Any exception from the
        // transaction or from show is printed and swallowed, so the dialog may not appear and the
        // caller is not told.
        try {
            // 先移除已有的实例再显示
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            super.show(manager, "orderSkill");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns quietly if onCreate has not stored the activity yet. The Success state is set first
     * and then replaced by Empty when mData has no entries, and setNetwork is applied to the
     * layout in both cases.
     */
    public synchronized void showEmptyView() {
        if (mActivity == null) {
            return;
        }
        mActivity.setLoadViewState(HnLoadingLayout.Success, mLoadLayout);
        if (mData == null || mData.size() < 1) {
            mActivity.setLoadViewState(HnLoadingLayout.Empty, mLoadLayout);
        }
        mActivity.setNetwork(mLoadLayout);
    }
}
