/*
 * Shows a full-width bottom dialog with a four-column grid of skill categories and a row of up to
 * three head images, and sends taps to a category filter screen, the skill share screen or a
 * quick-order room. newInstance stores a comma-separated string under "mSkillHead". onCreateDialog
 * splits that string into mHeadData, builds both adapters, then asks HnSkillBiz for categories.
 * The answer arrives in requestSuccess, which refills mSkillData, stores the room id in mRoomId
 * and refreshes the grid. Room navigation only happens once mRoomId holds something other than
 * empty or "0", so taps made before the response do nothing.
 */
package com.bellenor.pangdaxingqiu.ui.skill.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.base.adapter.BaseViewHolder;
import com.hn.library.base.adapter.CommRecyclerAdapter;
import com.hn.library.base.adapter.OnItemClickListener;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.utils.HnToastUtils;
import com.seldarel.model.HnSkillTabModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnSkillBiz;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomEnterActivity;
import com.bellenor.pangdaxingqiu.track.HnTracking;
import com.bellenor.pangdaxingqiu.track.HnTrackingConstant;
import com.bellenor.pangdaxingqiu.ui.skill.activity.HnSkillShareActivity;
import com.bellenor.pangdaxingqiu.ui.skill.activity.HnSkillUserFilterActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 首页技能分享入口弹框
 */
public class HnHomeSkillDialog extends AppCompatDialogFragment implements BaseRequestStateListener {

    /**
     * Set from getActivity in onCreate and cast to BaseActivity, so a host that is not a
     * BaseActivity subclass fails with ClassCastException.
     */
    private BaseActivity mActivity;
    private CommRecyclerAdapter mAdapter;
    private CommRecyclerAdapter mHeadAdapter;
    @BindView(R.id.mRecyclerHead)
    RecyclerView mRecyclerHead;
    @BindView(R.id.mRecyclerSkill)
    RecyclerView mRecyclerSkill;
    Unbinder mUnbinder;
    private HnSkillBiz mSkillBiz;
    /**
     * Categories from the last successful "skillCate" response; the grid shows them plus one
     * trailing cell.
     */
    private List<HnSkillTabModel.DBean.ListBean> mSkillData = new ArrayList<>();
    /**
     * Parsed from the "mSkillHead" argument; the head adapter shows at most the first three.
     */
    private List<String> mHeadData = new ArrayList<>();
    /**
     * Holds the instance most recently built by newInstance.
     */
    private static HnHomeSkillDialog dialog;
    /**
     * Quick-order room id; "0" is the starting value and toOrderRoom treats it, like an empty
     * string, as no room.
     */
    private String mRoomId="0";

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers a view that was destroyed before onCreateDialog ran the bind.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    /**
     * The value passed in is stored under "mSkillHead" and later read as a comma-separated list of
     * head images.
     */
    public static HnHomeSkillDialog newInstance(String time) {
        dialog = new HnHomeSkillDialog();
        Bundle args = new Bundle();
        args.putString("mSkillHead", time);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (BaseActivity) getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The biz gets this dialog as its listener, so the category request reports back through
        // requestSuccess or requestFail.
        mSkillBiz = new HnSkillBiz(mActivity);
        mSkillBiz.setListener(this);
        View view = View.inflate(mActivity, R.layout.dialog_home_skill, null);
        // Binding has to come before initAdapter, which uses mRecyclerSkill and mRecyclerHead.
        mUnbinder = ButterKnife.bind(this, view);
        String mSkillHead = getArguments().getString("mSkillHead");
        // "a,b,c,d" gives four entries, of which three are shown; a null or empty argument leaves
        // mHeadData unchanged.
        if (!TextUtils.isEmpty(mSkillHead)) {
            mHeadData.clear();
            mHeadData.addAll(Arrays.asList(mSkillHead.split(",")));
        }
        initAdapter();
        // The request is sent after the adapters exist, so requestSuccess always finds mAdapter to
        // notify.
        mSkillBiz.getSkillCate();
        Dialog dialog = new Dialog(mActivity, R.style.PXBottomDialog);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams wl = window.getAttributes();
        // Full display width combined with BOTTOM gravity makes the dialog span the bottom edge of
        // the screen.
        wl.width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        window.setAttributes(wl);
        return dialog;
    }

    private void initAdapter() {
        mAdapter = new CommRecyclerAdapter() {
            @Override
            protected void onBindView(BaseViewHolder holder, int position) {
                // The position equal to mSkillData.size() is the trailing "more" cell with a local
                // drawable; with 5 categories, positions 0 to 4 are categories and 5 is "more".
                if (position >= mSkillData.size()) {
                    FrescoExtKt.setControllerDefRes((FrescoImageView) holder.getView(R.id.mIvCate), R.drawable.icon_skill_all);
                    holder.setTextViewText(R.id.mTvCateName, "更多");
                } else {
                    FrescoExtKt.setControllerDefUrl((FrescoImageView) holder.getView(R.id.mIvCate),
                            mSkillData.get(position).getSkill_icon());
                    holder.setTextViewText(R.id.mTvCateName, mSkillData.get(position).getSkill_name());
                }
            }

            @Override
            public int getItemCount() {
                // One extra slot for the "more" cell, so before any data arrives the grid shows
                // only that cell.
                return mSkillData.size() + 1;
            }

            @Override
            protected int getLayoutID(int pos) {
                return R.layout.adapter_skill_share_cate;
            }
        };
        mRecyclerSkill.setLayoutManager(new GridLayoutManager(mActivity, 4));
        mRecyclerSkill.setHasFixedSize(true);
        mRecyclerSkill.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A category tap opens the filter screen with that skill's id and name; the
                // trailing cell opens HnSkillShareActivity; either way the dialog closes.
                if (position < mSkillData.size() && position >= 0) {
                    HnSkillUserFilterActivity.luncher(mActivity, mSkillData.get(position).getSkill_id(),
                            mSkillData.get(position).getSkill_name());
                } else {
                    mActivity.openActivity(HnSkillShareActivity.class);
                }
                dismiss();
            }
        });
        mHeadAdapter = new CommRecyclerAdapter() {
            @Override
            protected void onBindView(BaseViewHolder holder, int position) {
                // Guards positions past the list, although getItemCount already limits the count.
                if (position >= mHeadData.size()) {
                    return;
                }
                FrescoExtKt.setControllerDefStatic((FrescoImageView) holder.getView(R.id.mIvImg),
                        mHeadData.get(position));
            }

            @Override
            public int getItemCount() {
                // Caps the row at three images: 5 entries give 3, and 2 entries give 2.
                if (mHeadData.size()>3) {
                    return 3;
                }
                return mHeadData.size();
            }

            @Override
            protected int getLayoutID(int pos) {
                return R.layout.adapter_home_skill_dialog_head;
            }
        };
        mRecyclerHead.setLayoutManager(new HnLinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false));
        mRecyclerHead.setAdapter(mHeadAdapter);
        mRecyclerHead.setHasFixedSize(true);
        mHeadAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A head image tap goes straight to the room, without the one-second throttle or
                // the tracking event that onViewClicked adds.
                toOrderRoom();
            }
        });
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Removes this fragment first so that show can add it again; the tag parameter is
            // ignored in favour of "homeSkill", and any exception is printed and swallowed, so the
            // dialog then just does not appear.
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            super.show(manager, "homeSkill");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private long mClickTime=0;
    /**
     * Rejects clicks within 1000 ms of the last accepted one, and only accepted clicks move
     * mClickTime: with clicks at 0, 600 and 1100 ms, the first and third pass.
     */
    private boolean showCanClickTouch(){
        if ((System.currentTimeMillis() - mClickTime) < 1000L) {
            return false;
        }
        mClickTime = System.currentTimeMillis();
        return true;
    }
    /**
     * Token from HnTracking that is passed with the page-start event.
     */
    private String random="";
    @OnClick(R.id.mLlGoRoom)
    public void onViewClicked() {
        // This throttle sits on top of the debouncing listener installed by the binding class.
        if (!showCanClickTouch()){
            return;
        }
        uploadTrack();
        toOrderRoom();
    }

    /**
     * 上传埋点
     */
    private void uploadTrack(){
        random=HnTracking.INSTANCE.getRandomStr();
        HnTracking.INSTANCE.onPageStart(HnTrackingConstant.Companion.getHOME_DISCOVERY_GAME_QUICH_ORDER(),random);
    }
    /**
     * 去派单界面
     */
    private void toOrderRoom(){
        // Does nothing while the room id is empty or "0", which includes the time before the
        // category response arrives; otherwise it enters the room and closes the dialog.
        if (!TextUtils.isEmpty(mRoomId)&&!"0".equals(mRoomId)){
            HnRoomEnterActivity.luncher(mActivity,mRoomId,false,"0",null);
            dismiss();
        }
    }

    @Override
    public void requestSuccess(String type, String msg, Object t) {
        // Drops callbacks that come before onCreate or onCreateDialog has set these fields.
        if (mActivity == null || mSkillBiz == null) {
            return;
        }
        if ("skillCate".equals(type)) {
            HnSkillTabModel model = (HnSkillTabModel) t;
            // A null or empty list keeps the previous categories, but the room id below is still
            // taken from the same response.
            if (model.getD().getList() != null && model.getD().getList().size() > 0) {
                mSkillData.clear();
                mSkillData.addAll(((HnSkillTabModel) t).getD().getList());
            }
            // Can set mRoomId to null or empty, which toOrderRoom then treats as no room.
            mRoomId=model.getD().getFast_order_room_id();
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void requestFail(String type, int code, String msg) {
        if (mActivity == null || mSkillBiz == null) {
            return;
        }
        if ("skillCate".equals(type)) {
            // Only failures of the category request show a toast, using the message passed in.
            HnToastUtils.showToastShort(msg);
        }
    }

    @Override
    public void requesting() {

    }
}
