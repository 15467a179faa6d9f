/*
 * Shows a bottom-anchored dialog where the user picks one skill from a list on a non-cyclic wheel
 * with three visible rows. newInstance stores the list and the starting index as fragment
 * arguments, and onCreateDialog reads them back, inflates and binds the layout, and builds the
 * adapter. The wheel listeners keep mSelectPos in step with the wheel and recolor the rows.
 * Pressing the confirm button hands mSelectPos to the registered listener and dismisses;
 * onDestroyView releases the ButterKnife binding.
 */
package com.bellenor.pangdaxingqiu.ui.skill.dialog.nowcall;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.seldarel.model.HnSkillReadyReleaseOrderModel;
import com.seldarel.model.HnSkillUserListModel;

import java.util.ArrayList;
import java.util.List;

public class HnSkillNowCallChooseSkillDialog extends AppCompatDialogFragment {


    @BindView(com.bellenor.pangdaxingqiu.R.id.mWheel)
    WheelView mWheel;
    @BindView(R.id.loading)
    HnLoadingLayout mLoadLayout;
    private BaseActivity mActivity;
    private CalendarTextAdapter mAdapter;
    /**
     * Static, so each newInstance call overwrites it; setOnItemClickListener returns this field
     * rather than the instance it was called on.
     */
    private static HnSkillNowCallChooseSkillDialog dialog;
    private List<HnSkillUserListModel.DBean.ListBean> mData = new ArrayList<>();
    /**
     * Starts at 0, is replaced by the argument in onCreateDialog, then follows the wheel through
     * both listeners.
     */
    private int mSelectPos = 0;
    private OnItemClickListener listener;
    private List<HnSkillReadyReleaseOrderModel.DBean.SkillBean> skillBean;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    /**
     * The cast requires the given list to be an ArrayList of Parcelable elements at runtime, or a
     * ClassCastException is thrown here.
     */
    public static HnSkillNowCallChooseSkillDialog newInstance(List<HnSkillReadyReleaseOrderModel.DBean.SkillBean> skillBean, int mSelectSkillPos) {
        dialog = new HnSkillNowCallChooseSkillDialog();
        Bundle args = new Bundle();
        args.putParcelableArrayList("skillBean", (ArrayList<? extends Parcelable>) skillBean);
        args.putInt("mSelectSkillPos", mSelectSkillPos);
        dialog.setArguments(args);
        return dialog;
    }

    private Unbinder mUnbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity must be a BaseActivity or this cast throws; later code uses it for
        // inflation and load-state calls.
        mActivity = (BaseActivity) getActivity();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Without arguments, skillBean stays null, so no adapter is set and the position stays 0.
        if (getArguments() != null) {
            skillBean = getArguments().getParcelableArrayList("skillBean");
            mSelectPos = getArguments().getInt("mSelectSkillPos", 0);
        }
        View mView = View.inflate(mActivity, com.bellenor.pangdaxingqiu.R.layout.dialog_skill_new_call_choose_skill, null);
        // Kept so onDestroyView can clear the bound fields.
        mUnbinder =  ButterKnife.bind(this, mView);
        mWheel.setCyclic(false);
        // 0: loaded state
        mActivity.setLoadViewState(HnLoadingLayout.Success, mLoadLayout);
        mWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Example: scrolling from row 0 to row 2 sets mSelectPos to 2, and the row whose
                // text equals skill 2's name turns black while the others turn gray.
                mSelectPos = wheel.getCurrentItem();

                setTextViewSize(mAdapter.getItem(wheel.getCurrentItem()).getSkill_name());
            }
        });
        mWheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // Repeats the change handling once scrolling settles, so the final row is
                // highlighted even if intermediate changes left other colors.
                mSelectPos = wheel.getCurrentItem();
                setTextViewSize(mAdapter.getItem(wheel.getCurrentItem()).getSkill_name());
            }
        });
        if  (skillBean != null){
            mAdapter = new CalendarTextAdapter(mActivity, skillBean, mSelectPos);
            mWheel.setVisibleItems(3);
            // The adapter is given mSelectPos as its current index, so the first render already
            // knows the chosen row.
            mWheel.setViewAdapter(mAdapter);
        }
        // Called after the adapter is attached so the wheel opens on the passed-in skill.
        mWheel.setCurrentItem(mSelectPos);
        Dialog dialog = new Dialog(mActivity, com.bellenor.pangdaxingqiu.R.style.PXBottomDialog);
        dialog.setContentView(mView);
        Window window = dialog.getWindow();
        // 一定要设置Gravity属性，才能在底部显示
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Stretches the dialog to the full display width.
        lp.width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        window.setAttributes(lp);

        return dialog;
    }

    /**
     * Renders each skill as one wheel row using the item_order_select_hour layout and its
     * tempValue text view.
     */
    private static class CalendarTextAdapter extends DateWheelTextAdapter {

        List<HnSkillReadyReleaseOrderModel.DBean.SkillBean> list;

        protected CalendarTextAdapter(Context context, List<HnSkillReadyReleaseOrderModel.DBean.SkillBean> list,  int weekCurrent) {
            super(context, com.bellenor.pangdaxingqiu.R.layout.item_order_select_hour, 0, weekCurrent, 16, 16);
            this.list = list;
            setItemTextResource(com.bellenor.pangdaxingqiu.R.id.tempValue);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            return super.getItem(index, cachedView, parent);
        }

        @Override
        public int  getItemsCount() {
            return list.size();
        }

        public HnSkillReadyReleaseOrderModel.DBean.SkillBean getItem(int pos) {
            return list.get(pos);
        }

        @Override
        public CharSequence getItemText(int index) {
            // Concatenating with an empty string turns a null name into the text "null" instead of
            // failing.
            return "" + list.get(index).getSkill_name();
        }

        @Override
        public CharSequence getItemOther(int index) {
            return null;
        }
    }

    /**
     * Matches rows by their text, so every row with the same name as the selected skill turns
     * black; all others get opaque gray. Does nothing before the adapter or its text views exist.
     */
    private void setTextViewSize(String skillName) {
        if (mAdapter == null) {
            return;
        }
        ArrayList<View> textViews = mAdapter.getTextViews();
        if (textViews == null) {
            return;
        }
        for (int i = 0; i < textViews.size(); i++) {
            TextView itemView = (TextView) textViews.get(i);
            if (skillName.equals(itemView.getText().toString())) {
                itemView.setTextColor(Color.BLACK);
            } else {
                itemView.setTextColor(0xff888888);
            }
        }
    }

    public HnSkillNowCallChooseSkillDialog setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
        return dialog;
    }

    public interface OnItemClickListener {
        void sureClick(int skillId);
    }

    @OnClick(com.bellenor.pangdaxingqiu.R.id.mTvSure)
    public void onViewClicked(View view) {

        // The listener receives the wheel position, not a value read from the skill; the dialog is
        // dismissed whether or not a listener is set.
        if (view.getId() == com.bellenor.pangdaxingqiu.R.id.mTvSure){
            //确定点击事件
            if (listener != null){
                listener.sureClick(mSelectPos);
            }
        }

        dismissAllowingStateLoss();

    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Removes this fragment from the manager before showing it again, so a repeated show
            // does not add it twice. The passed tag is ignored in favor of a fixed one, and any
            // exception is only printed.
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            super.show(manager, "orderNewCallSkill");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载状态
     */

    public synchronized void showEmptyView() {
        if (mActivity == null) {
            return;
        }
        // 0: loaded state, 1: empty state
        mActivity.setLoadViewState(HnLoadingLayout.Success, mLoadLayout);
        // Resets to the loaded state first, then switches to empty when mData holds no entries.
        if (mData == null || mData.size() < 1) {
            mActivity.setLoadViewState(HnLoadingLayout.Empty, mLoadLayout);
        }
        mActivity.setNetwork(mLoadLayout);
    }

}
