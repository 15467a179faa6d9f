/*
 * A bottom dialog for placing an instant skill order. The user picks a skill, gender, level,
 * accompany type and time unit from the model passed to newInstance, sees a price quote, chooses
 * up to five wish tags and writes a note of at most 50 characters, then pays. onCreateDialog
 * builds the views and adapters, then initData fills the lists and asks for the price of the first
 * entries. Each skill, level, type or time tap calls updateOrderPrice, which asks HnSkillBiz for a
 * quote. Results come back through requestSuccess and requestFail, matched by request name.
 * Confirming opens a second dialog whose sure callback sends the pay request, and a successful
 * payment closes this dialog and notifies the OnSkillDialogDismiss listener.
 */
package com.bellenor.pangdaxingqiu.ui.skill.dialog.nowcall;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.base.adapter.BaseViewHolder;
import com.hn.library.base.adapter.CommRecyclerAdapter;
import com.hn.library.base.adapter.OnItemClickListener;
import com.hn.library.control.HnAppConfigUtil;
import com.hn.library.ext.ExtKt;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.livedatabus.LiveDataBus;
import com.hn.library.recycler.FlowLayoutManager;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.recycler.HnMeaRecyclerView;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUtils;
import com.seldarel.model.HnSkillOrderGetPriceModel;
import com.seldarel.model.HnSkillOrderPayResultModel;
import com.seldarel.model.HnSkillReadyReleaseOrderModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnSkillBiz;
import com.bellenor.pangdaxingqiu.ui.account.activity.HnRechargeDiamondActivity;
import com.bellenor.pangdaxingqiu.ui.skill.dialog.HnSkillSureOrderAgainDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements BaseRequestStateListener so the HnSkillBiz made in onCreateDialog can report the
 * price and pay results back here, each tagged with its request name.
 */
public class HnSkillNowCallPriceDialog extends AppCompatDialogFragment implements BaseRequestStateListener {

    /**
     * Character limit of the note field, used both by the "n/50" counter and by the trimming in
     * afterTextChanged.
     */
    private static final int MAX_COUNT = 50;
    /**
     * Limit on the number of selected wish tags; a tap that would go past it shows a toast
     * instead.
     */
    private static final int MAX_SELECT = 5;

    /**
     * Only newInstance writes this field. The other uses of the name in this class are locals or
     * parameters that shadow it.
     */
    private static HnSkillNowCallPriceDialog dialog;

    /**
     * Set in onCreate by casting getActivity(), so the host must be a BaseActivity. It is used to
     * inflate views, to build HnSkillBiz and to show and hide the loading state.
     */
    private BaseActivity mActivity;

    private RecyclerView rvExpectHer;
    private EditText mEdSign;
    private TextView mTvNum;
    private TextView tvCoinNum, tvCoinName;
    private TextView tvSure;

    private HnMeaRecyclerView rvSkillProject;//技能选择列表

    private CommRecyclerAdapter skillAdapter;
    private CommRecyclerAdapter sexAdapter;
    private CommRecyclerAdapter levelAdapter;
    private CommRecyclerAdapter typeAdapter;
    private CommRecyclerAdapter timeAdapter;
    /**
     * Adapter for the wish tag list, backed by mData with highlights taken from mSelectData.
     */
    private CommRecyclerAdapter mAdapter;

    private TextView tvSexHint;
    private RecyclerView rvSex;//性别选择列表
    private TextView tvLevelHint;
    private RecyclerView rvLevel;//段位选择列表
    private TextView tvTypeHint;
    private RecyclerView rvType;//类型选择列表
    private TextView tvTimeHint;
    private RecyclerView rvTime;//时间选择列表

    private HnSkillBiz mSkillBiz;

    private ArrayList<HnSkillReadyReleaseOrderModel.DBean.SkillBean> mSkillList = new ArrayList<>();//技能列表
    private ArrayList<String> mSexList = new ArrayList<>();//性别列表
    /**
     * Kept by value, not by position: the gender adapter highlights mSexList.indexOf(mSelectSex),
     * so if a gender string appears twice, only its first copy lights up.
     */
    private String mSelectSex = "";//选择的性别
    private ArrayList<HnSkillReadyReleaseOrderModel.DBean.LevelBean> mLevelList = new ArrayList<>();//段位列表
    private ArrayList<HnSkillReadyReleaseOrderModel.DBean.SkillBean.SkillAccompanyTypeBean> mTypeList = new ArrayList<>();//类型列表
    private ArrayList<HnSkillReadyReleaseOrderModel.DBean.SkillBean.SkillUnitBean> mTimeList = new ArrayList<>();//时间列表

    /**
     * The level, type and time selections are set by the update methods in the same step that
     * fills their lists. Each onBindView dereferences its selection, so a selection must be
     * non-null whenever its list has items.
     */
    private HnSkillReadyReleaseOrderModel.DBean.LevelBean mSelectLevel;//段位
    private HnSkillReadyReleaseOrderModel.DBean.SkillBean.SkillAccompanyTypeBean mSelectType;//type
    private HnSkillReadyReleaseOrderModel.DBean.SkillBean.SkillUnitBean mSelectTime;//时间

    private HnSkillReadyReleaseOrderModel.DBean dBean;//页面数据
    /**
     * Latest quote from a successful price request. The confirm button does nothing while this is
     * null, and updateOrderPrice clears it when the selection can't be priced.
     */
    private HnSkillOrderGetPriceModel.DBean mPriceModel;//价格数据

    private List<String> mData = new ArrayList<>();//期望她的标签
    /**
     * Holds tag strings, not positions, so identical tag strings count as one. It never grows past
     * MAX_SELECT.
     */
    private List<String> mSelectData = new ArrayList<>();//期望她的标签已选的数据

    /**
     * Set only when the pay request succeeds, so onDismiss skips the dismiss() callback after a
     * paid order. It is reset in onCreateDialog.
     */
    private boolean isPaySuccess = false;//是否支付成功

    private OnSkillDialogDismiss onSkillDialogDismiss;//回调对象

    /**
     * Indexes into dBean's lists. Picking a skill resets the other four to 0, and the update
     * methods set any index to 0 when it is past the end of its new list.
     */
    private int mSelectSkillPos = 0;
    private int mSelectSexPos = 0;
    private int mSelectLvPos = 0;
    private int mSelectTypePos = 0;
    private int mSelectTimePos = 0;
    private String mSelectSkillId = "";

    /**
     * Time of the last accepted tap, read and written only by showCanClickTouch.
     */
    private long mClickTime = 0;// 快速点击判断

    /**
     * Stores the order model as a Parcelable under "bean" in the fragment arguments, where
     * onCreateDialog reads it back, so it is kept if the fragment is recreated.
     */
    public static HnSkillNowCallPriceDialog newInstance(HnSkillReadyReleaseOrderModel.DBean bean) {
        dialog = new HnSkillNowCallPriceDialog();
        Bundle args = new Bundle();
        args.putParcelable("bean", bean);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cast here, before onCreateDialog runs, because onCreateDialog inflates views and builds
        // HnSkillBiz with this activity.
        mActivity = (BaseActivity) getActivity();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        if (getArguments() == null) {
            dismissAllowingStateLoss();
        }

        HnSkillReadyReleaseOrderModel.DBean bean = getArguments().getParcelable("bean");

        if (bean == null) {
            dismissAllowingStateLoss();
        }

        this.dBean = bean;

        // A new HnSkillBiz is made each time the dialog is created, with this fragment as its
        // result listener.
        mSkillBiz = new HnSkillBiz(mActivity);
        mSkillBiz.setListener(this);
        isPaySuccess = false;

        View view = View.inflate(mActivity, R.layout.dialog_skill_now_call_price, null);
        initViewId(view);
        initRvSkill();
        initRvSex();
        initRvLevel();
        initRvType();
        initRvTime();
        initExpectRv();
        // Shows the counter before any typing, for example "0/50" for an empty field.
        mTvNum.setText(mEdSign.getText().toString().length() + "/" + MAX_COUNT);//数据初始化
        initEditListener(mTvNum);
        tvCoinName.setText(HnAppConfigUtil.getDiamondName());
        initEvent();
        initData();
        return initDialog(view);
    }

    /*==============================技能项目 开始================================*/

    /**
     * 初始化技能列表
     */
    private void initRvSkill() {
        if (mActivity == null || rvSkillProject == null) return;
        skillAdapter = new CommRecyclerAdapter() {
            @Override
            protected void onBindView(BaseViewHolder holder, int position) {
                if (position >= mSkillList.size()) return;
                HnSkillReadyReleaseOrderModel.DBean.SkillBean bean = mSkillList.get(position);
                // An entry with an empty skill id gets only the placeholder image, and its title,
                // slogan and selection marker are not bound.
                if (TextUtils.isEmpty(bean.getSkill_id())) {
                    FrescoExtKt.setControllerDefRes((FrescoImageView) holder.getView(R.id.mIvImg), R.drawable.icon_def_place_one);
                } else {
                    FrescoExtKt.setControllerOriginal( //
                            (FrescoImageView) holder.getView(R.id.mIvImg),//
                            bean.getSkill_icon_v3(),//
                            120f);
                    holder.setTextViewText(R.id.mTvTitle, bean.getSkill_name());
                    // The title and slogan are set to selected for every skill_detail_bg_color
                    // value other than "1", which lets the item layout style them by that flag.
                    holder.getView(R.id.mTvTitle).setSelected(!"1".equals(bean.getSkill_detail_bg_color()));
                    holder.setTextViewText(R.id.mTvContent, bean.getSkill_slogan());
                    holder.getView(R.id.mTvContent).setSelected(!"1".equals(bean.getSkill_detail_bg_color()));
                    // The marker uses INVISIBLE rather than GONE, so it keeps its space and items
                    // do not change size when the selection moves.
                    if (mSelectSkillPos == position) {
                        holder.getView(R.id.rlSkillSelect).setVisibility(View.VISIBLE);
                    } else {
                        holder.getView(R.id.rlSkillSelect).setVisibility(View.INVISIBLE);
                    }
                }
            }

            @Override
            public int getItemCount() {
                return mSkillList.size();
            }

            @Override
            protected int getLayoutID(int viewType) {
                return R.layout.adapter_skill_now_call_skill;
            }
        };
        // Tapping a skill resets gender, level, type and time to index 0. updatePageData then
        // reloads the new skill's type and time lists and updateOrderPrice requests a quote.
        // Example: with skill 2, type 1 and time 3 selected, tapping skill 0 asks for the price of
        // skill 0 with its first type, first unit and the first level.
        skillAdapter.setOnItemClickListener(position -> {
            if (skillAdapter == null || position < 0 || position >= mSkillList.size())
                return;
            mSelectSkillPos = position;
            mSelectSexPos = 0;
            mSelectLvPos = 0;
            mSelectTypePos = 0;
            mSelectTimePos = 0;
            updatePageData();
            updateOrderPrice();//更新报价信息
            skillAdapter.notifyDataSetChanged();
        });
        // Horizontal strip with vertical scrolling turned off.
        rvSkillProject.setLayoutManager(new HnLinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rvSkillProject.setAdapter(skillAdapter);
    }

    /**
     * 初始化时间列表
     */
    private void initRvTime() {
        if (mActivity == null || rvTime == null) return;
        timeAdapter = new CommRecyclerAdapter() {
            @Override
            protected void onBindView(BaseViewHolder holder, int position) {
                if (position >= mTimeList.size()) return;
                TextView tv = (TextView) holder.getView(R.id.mTvContent);
                tv.setText(mTimeList.get(position).getSkill_unit_name());
                // Highlights by unit id, not position, so any unit sharing mSelectTime's id is
                // shown as selected.
                tv.setSelected(mTimeList.get(position).getSkill_unit_id().equals(mSelectTime.getSkill_unit_id()));
            }

            @Override
            public int getItemCount() {
                return mTimeList.size();
            }

            @Override
            protected int getLayoutID(int viewType) {
                return R.layout.adapter_skill_now_call_more_item;
            }
        };
        // The chosen unit is kept both as an index, which updateOrderPrice reads, and as an
        // object, which onBindView compares against. Both are set here so they agree.
        timeAdapter.setOnItemClickListener(position -> {
            if (position >= mTimeList.size()) {
                return;
            }
            mSelectTimePos = position;
            mSelectTime = mTimeList.get(mSelectTimePos);
            updateOrderPrice();//更新报价信息
            timeAdapter.notifyDataSetChanged();
        });
        // Both scroll directions are turned off, so the chips do not scroll inside this list.
        rvTime.setLayoutManager(new FlowLayoutManager() {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
        rvTime.setHasFixedSize(true);
        rvTime.setAdapter(timeAdapter);
    }

    /**
     * 初始化类型列表
     */
    private void initRvType() {
        if (mActivity == null || rvType == null) return;
        typeAdapter = new CommRecyclerAdapter() {
            @Override
            protected void onBindView(BaseViewHolder holder, int position) {
                if (position >= mTypeList.size()) return;
                TextView tv = (TextView) holder.getView(R.id.mTvContent);
                tv.setText(mTypeList.get(position).getName());
                // Highlights by accompany type id, compared against mSelectType.
                tv.setSelected(mTypeList.get(position).getId().equals(mSelectType.getId()));
            }

            @Override
            public int getItemCount() {
                return mTypeList.size();
            }

            @Override
            protected int getLayoutID(int viewType) {
                return R.layout.adapter_skill_now_call_more_item;
            }
        };
        // Like the time tap, this updates both the index that updateOrderPrice reads and the
        // object used for highlighting, then asks for a new quote.
        typeAdapter.setOnItemClickListener(position -> {
            if (position >= mTypeList.size()) {
                return;
            }
            mSelectTypePos = position;
            mSelectType = mTypeList.get(mSelectTypePos);
            updateOrderPrice();//更新报价信息
            typeAdapter.notifyDataSetChanged();
        });
        rvType.setLayoutManager(new FlowLayoutManager() {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
        rvType.setHasFixedSize(true);
        rvType.setAdapter(typeAdapter);
    }

    /**
     * 初始化段位列表
     */
    private void initRvLevel() {
        if (mActivity == null || rvLevel == null) return;
        levelAdapter = new CommRecyclerAdapter() {
            @Override
            protected void onBindView(BaseViewHolder holder, int position) {
                if (position >= mLevelList.size()) return;
                TextView tv = (TextView) holder.getView(R.id.mTvContent);
                tv.setText(mLevelList.get(position).getTechnician_level_name());
                // Highlights by technician_level_level, compared against mSelectLevel.
                tv.setSelected(mLevelList.get(position).getTechnician_level_level().equals(mSelectLevel.getTechnician_level_level()));
            }

            @Override
            public int getItemCount() {
                return mLevelList.size();
            }

            @Override
            protected int getLayoutID(int viewType) {
                return R.layout.adapter_skill_now_call_more_item;
            }
        };
        // A level tap triggers a new quote, because the level's technician_level_level is one of
        // the price request's arguments.
        levelAdapter.setOnItemClickListener(position -> {
            if (position < 0 || position >= mLevelList.size())
                return;
            mSelectLvPos = position;
            mSelectLevel = mLevelList.get(mSelectLvPos);
            updateOrderPrice();//更新报价信息
            levelAdapter.notifyDataSetChanged();
        });
        rvLevel.setLayoutManager(new FlowLayoutManager() {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
        rvLevel.setHasFixedSize(true);
        rvLevel.setAdapter(levelAdapter);
    }

    /**
     * 初始化性别列表
     */
    private void initRvSex() {
        if (mActivity == null || rvSex == null) return;
        sexAdapter = new CommRecyclerAdapter() {
            @Override
            protected void onBindView(BaseViewHolder holder, int position) {
                if (position >= mSexList.size()) return;
                TextView tv = (TextView) holder.getView(R.id.mTvContent);
                tv.setText(mSexList.get(position));
                tv.setSelected(position == mSexList.indexOf(mSelectSex));
            }

            @Override
            public int getItemCount() {
                return mSexList.size();
            }

            @Override
            protected int getLayoutID(int viewType) {
                return R.layout.adapter_skill_now_call_more_item;
            }
        };
        // No quote is requested here, because gender is not part of the price request. It is sent
        // only with the pay request, read by mSelectSexPos.
        sexAdapter.setOnItemClickListener(position -> {
            if (position < 0 || position >= mSexList.size())
                return;
            mSelectSexPos = position;
            mSelectSex = mSexList.get(mSelectSexPos);
            sexAdapter.notifyDataSetChanged();
        });
        rvSex.setLayoutManager(new FlowLayoutManager() {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
        rvSex.setHasFixedSize(true);
        rvSex.setAdapter(sexAdapter);
    }

    /**
     * Shows or hides the heading and the list together, so an empty section leaves no orphaned
     * heading. The level, type and time versions below work the same way.
     */
    private void setSexVisible(boolean visible) {
        if (tvSexHint != null) {
            ExtKt.visible(tvSexHint, visible);
        }
        if (rvSex != null) {
            ExtKt.visible(rvSex, visible);
        }
    }

    private void setLevelVisible(boolean visible) {
        if (tvLevelHint != null) {
            ExtKt.visible(tvLevelHint, visible);
        }
        if (rvLevel != null) {
            ExtKt.visible(rvLevel, visible);
        }
    }

    private void setTypeVisible(boolean visible) {
        if (tvTypeHint != null) {
            ExtKt.visible(tvTypeHint, visible);
        }
        if (rvType != null) {
            ExtKt.visible(rvType, visible);
        }
    }

    /**
     * 更新性别、段位、类型和时间数据
     */
    private void updatePageData() {

        if (dBean == null) {
            return;
        }

        if (mSexList != null && sexAdapter != null && dBean.getGender() != null && dBean.getGender().size() > 0) {
            mSexList.clear();
            if (mSelectSexPos >= dBean.getGender().size()) {
                mSelectSexPos = 0;
            }
            mSelectSex = dBean.getGender().get(mSelectSexPos);
            mSexList.addAll(dBean.getGender());
            sexAdapter.notifyDataSetChanged();
            setSexVisible(true);
        } else {
            setSexVisible(false);
        }

        if (mLevelList != null && levelAdapter != null && dBean.getLevel() != null && dBean.getLevel().size() > 0) {
            mLevelList.clear();
            if (mSelectLvPos >= dBean.getLevel().size()) {
                mSelectLvPos = 0;
            }
            mSelectLevel = dBean.getLevel().get(mSelectLvPos);
            mLevelList.addAll(dBean.getLevel());
            levelAdapter.notifyDataSetChanged();
            setLevelVisible(true);
        } else {
            setLevelVisible(false);
        }
        // If the selected skill is missing, this returns early and leaves the type list, the time
        // list and mSelectSkillId as they were.
        if (dBean.getSkill() == null || mSelectSkillPos >= dBean.getSkill().size() || dBean.getSkill().get(mSelectSkillPos) == null) {
            return;
        }
        // Records the id of the selected skill. This class does not read it again.
        mSelectSkillId = dBean.getSkill().get(mSelectSkillPos).getSkill_id();
        updateTypeData(dBean.getSkill().get(mSelectSkillPos).getSkill_accompany_type());
        updateTimeData(dBean.getSkill().get(mSelectSkillPos).getSkill_unit());
    }

    /**
     * 更新技能类型数据
     */
    private void updateTypeData(List<HnSkillReadyReleaseOrderModel.DBean.SkillBean.SkillAccompanyTypeBean> list) {
        // A missing or empty type list only hides the section. mTypeList and mSelectType keep
        // their earlier contents.
        if (mTypeList == null || typeAdapter == null || list == null || list.size() <= 0) {
            setTypeVisible(false);
            return;
        }
        mTypeList.clear();
        // Keeps the type index when the new list is long enough. After a skill tap it is 0
        // already, so the first type is picked.
        if (mSelectTypePos >= list.size()) {
            mSelectTypePos = 0;
        }
        mSelectType = list.get(mSelectTypePos);
        mTypeList.addAll(list);
        typeAdapter.notifyDataSetChanged();
        setTypeVisible(true);
    }

    private void setTimeVisible(boolean visible) {
        if (tvTimeHint != null) {
            ExtKt.visible(tvTimeHint, visible);
        }
        if (rvTime != null) {
            ExtKt.visible(rvTime, visible);
        }
    }

    /**
     * 更新技能时间数据
     */
    private void updateTimeData(List<HnSkillReadyReleaseOrderModel.DBean.SkillBean.SkillUnitBean> list) {
        // Same pattern as updateTypeData: a missing or empty list hides the time section without
        // clearing the old entries.
        if (mTimeList == null || timeAdapter == null || list == null || list.size() <= 0) {
            setTimeVisible(false);
            return;
        }
        mTimeList.clear();
        if (mSelectTimePos >= list.size()) {
            mSelectTimePos = 0;
        }
        mSelectTime = list.get(mSelectTimePos);
        mTimeList.addAll(list);
        timeAdapter.notifyDataSetChanged();
        setTimeVisible(true);
    }

    /*==============================技能项目 结束================================*/

    private void initViewId(View view) {
        rvExpectHer = view.findViewById(R.id.rvExpectHer);
        mEdSign = view.findViewById(R.id.mEdSign);
        mTvNum = view.findViewById(R.id.mTvNum);
        tvCoinNum = view.findViewById(R.id.tvCoinNum);
        tvCoinName = view.findViewById(com.daliwangluo.voiceapp.R.id.tvCoinName);
        tvSure = view.findViewById(com.hn.library.R.id.tvSure);
        tvSexHint = view.findViewById(R.id.tvSexHint);
        rvSex = view.findViewById(R.id.rvSex);
        tvLevelHint = view.findViewById(R.id.tvLevelHint);
        rvLevel = view.findViewById(R.id.rvLevel);
        tvTypeHint = view.findViewById(R.id.tvTypeHint);
        rvType = view.findViewById(R.id.rvType);
        tvTimeHint = view.findViewById(R.id.tvTimeHint);
        rvTime = view.findViewById(R.id.rvTime);

        rvSkillProject = view.findViewById(R.id.rvSkillProject);


        view.findViewById(com.daliwangluo.voiceapp.R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
    }

    /**
     * Fills the skill list before updatePageData and the wish tags after it, then requests the
     * default quote.
     */
    private void initData() {

        if (dBean == null) {
            return;
        }

        updateSkillData();
        updatePageData();
        updateWishData();

        // Reads index 0 directly, matching the indexes' starting value of 0. So the first quote is
        // for the first skill, type, unit and level, and it is requested only when all four exist.
        if (dBean.getSkill() != null && dBean.getLevel() != null && dBean.getSkill().size() > 0 && dBean.getLevel().size() > 0 &&
                dBean.getSkill().get(0).getSkill_accompany_type() != null && dBean.getSkill().get(0).getSkill_accompany_type().size() > 0 &&
                dBean.getSkill().get(0).getSkill_unit() != null && dBean.getSkill().get(0).getSkill_unit().size() > 0) {//如果默认已经选中值 请求价格请求
            getOrderPrice( //
                    dBean.getSkill().get(0).getSkill_id(),//
                    dBean.getSkill().get(0).getSkill_accompany_type().get(0).getId(),//
                    dBean.getSkill().get(0).getSkill_unit().get(0).getSkill_unit_id(),//
                    dBean.getLevel().get(0).getTechnician_level_level(),//
                    dBean.getSkill().get(0).getSkill_unit().get(0).getSkill_unit_name(),//
                    dBean.getSkill().get(0).getSkill_name());
        }
    }

    /**
     * 更新价格
     */
    private void updateOrderPrice() {
        // Any missing list or out-of-range position means no request is sent, and the last
        // received price is dropped from mPriceModel, though it stays on screen.
        if (dBean == null || dBean.getLevel() == null || dBean.getLevel().isEmpty() || mSelectLvPos < 0 || mSelectLvPos >= dBean.getLevel().size() ||
                dBean.getSkill() == null || dBean.getSkill().isEmpty() || mSelectSkillPos < 0 || mSelectSkillPos >= dBean.getSkill().size() ||
                dBean.getSkill().get(mSelectSkillPos).getSkill_accompany_type() == null || dBean.getSkill().get(mSelectSkillPos).getSkill_accompany_type().isEmpty() ||
                mSelectTypePos < 0 || mSelectTypePos >= dBean.getSkill().get(mSelectSkillPos).getSkill_accompany_type().size() ||
                dBean.getSkill().get(mSelectSkillPos).getSkill_unit() == null || dBean.getSkill().get(mSelectSkillPos).getSkill_unit().isEmpty() ||
                mSelectTimePos < 0 || mSelectTimePos >= dBean.getSkill().get(mSelectSkillPos).getSkill_unit().size()) {
            // Requests in flight can still arrive and set mPriceModel again.
            mPriceModel = null;
            return;
        }
        // The arguments are read from dBean by the stored indexes, not from mSelectType or
        // mSelectTime. The two agree because every tap sets both. Example: skill 1, type 0, time 2
        // and level 3 send skill 1's id, its type 0 id, its unit 2 id and name, level 3's level
        // value and skill 1's name.
        getOrderPrice(//
                dBean.getSkill().get(mSelectSkillPos).getSkill_id(),//
                dBean.getSkill().get(mSelectSkillPos).getSkill_accompany_type().get(mSelectTypePos).getId(),//
                dBean.getSkill().get(mSelectSkillPos).getSkill_unit().get(mSelectTimePos).getSkill_unit_id(),//
                dBean.getLevel().get(mSelectLvPos).getTechnician_level_level(),//
                dBean.getSkill().get(mSelectSkillPos).getSkill_unit().get(mSelectTimePos).getSkill_unit_name(),//
                dBean.getSkill().get(mSelectSkillPos).getSkill_name());
    }

    /**
     * 更新期望她的数据
     */
    private void updateWishData() {
        // Called only from initData, so the selected tags in mSelectData never refer to an earlier
        // tag list.
        if (dBean == null || mData == null || mAdapter == null || dBean.getWish_tag() == null) {
            return;
        }
        mData.clear();
        mData.addAll(dBean.getWish_tag());
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 更新技能数据
     */
    private void updateSkillData() {
        // Copies every skill, including entries with empty ids, which the adapter shows as
        // placeholders.
        if (mSkillList == null || dBean == null || dBean.getSkill() == null || skillAdapter == null) {
            return;
        }
        mSkillList.clear();
        mSkillList.addAll(dBean.getSkill());
        skillAdapter.notifyDataSetChanged();
    }

    /**
     * The confirm button only acts once a quote has arrived. It opens the second dialog with that
     * quote's price, and that dialog's sure callback builds the order content and sends the pay
     * request.
     */
    private void initEvent() {
        if (tvSure != null) {
            ExtKt.onClick(tvSure, 1000, view -> {
                if (mPriceModel != null) {
                    HnSkillSureOrderAgainDialog.newInstance(mPriceModel.getSkill_price()).setOnSureClickListener(new HnSkillSureOrderAgainDialog.OnSureClickListener() {
                        @Override
                        public void sure() {
                            // These are checked again when sure is tapped, since the quote can be
                            // cleared while the confirm dialog is open.
                            if (mPriceModel == null || mSkillBiz == null || dBean == null ||
                                    dBean.getGender() == null || mSelectSexPos >= dBean.getGender().size()) {
                                return;
                            }
                            // Tags are joined with a comma after each one. With no note, the
                            // trailing comma is dropped: tags A and B give "A,B". With note "hi"
                            // the result is "A,B,hi", with only the note it is "hi", and with
                            // neither it is "".
                            StringBuilder stringBuilder = new StringBuilder();
                            for (String s : mSelectData) {
                                stringBuilder.append(s).append(",");
                            }
                            String mContent;
                            if (mEdSign == null || mEdSign.getText() == null || TextUtils.isEmpty(mEdSign.getText().toString())) {
                                mContent = stringBuilder.toString();
                                if (!TextUtils.isEmpty(mContent)) {
                                    mContent = mContent.substring(0, mContent.length() - 1);
                                }
                            } else {
                                mContent = stringBuilder.append(mEdSign.getText().toString()).toString();
                            }
                            // Gender is read from dBean by mSelectSexPos, which indexes the same
                            // entries as the copy in mSexList. The quote's price id ties the
                            // payment to the price shown.
                            mSkillBiz.paySkillOrder(mContent, dBean.getGender().get(mSelectSexPos), mPriceModel.getSkill_price_id());
                        }
                    }).show(getFragmentManager(), "");
                }
                // The click lambda implements a Kotlin function type that returns Unit, so Java
                // must return null here.
                return null;
            });
        }
    }

    /**
     * Shows the loading state, which requestSuccess and requestFail hide through done(). Several
     * quick taps send several requests, and whichever successful reply arrives last sets
     * mPriceModel.
     */
    private void getOrderPrice(String skillId, String accompanyTypeId, String unitId, String levelLevel, String unitName, String skillName) {
        if (mActivity != null) {
            mActivity.showDoing("", null);
        }
        if (mSkillBiz != null) {
            mSkillBiz.getOrderPrice(skillId, accompanyTypeId, unitId, levelLevel, unitName, skillName);
        }
    }

    private void initEditListener(TextView mTvNum) {
        if (mEdSign == null || mTvNum == null) return;
        // Reports Enter key events as handled, so they trigger no further editor action.
        mEdSign.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;
            }
        });
        // Keeps the counter current and trims the note back to MAX_COUNT by deleting the character
        // before the cursor.
        mEdSign.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private int editStart = 0;
            private int editEnd = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the latest text for afterTextChanged to measure.
                temp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mEdSign == null) {
                    return;
                }
                editStart = mEdSign.getSelectionStart();
                editEnd = mEdSign.getSelectionEnd();
                // Above the limit the counter is not updated here. setText below runs this watcher
                // again on the trimmed text, and that pass updates it.
                if (mTvNum != null && temp.length() <= MAX_COUNT) {
                    mTvNum.setText(temp.length() + "/" + MAX_COUNT);
                }
                // Example: typing a 51st character at the end puts the cursor at 51, so the range
                // 50 to 51 is deleted and 50 characters remain.
                if (temp.length() > MAX_COUNT) {
                    try {
                        s.delete(editStart - 1, editEnd);
                        int tempSelection = editStart;
                        mEdSign.setText(s);
                        mEdSign.setSelection(tempSelection);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 初始化期望她的项目
     */
    private void initExpectRv() {
        // Tags are toggled by tapping. The selection is kept by string value in mSelectData,
        // capped at MAX_SELECT.
        if (mActivity == null || rvExpectHer == null) return;

        rvExpectHer.setLayoutManager(new FlowLayoutManager());
        rvExpectHer.setHasFixedSize(true);

        rvExpectHer.setLayoutManager(new FlowLayoutManager() {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
        mAdapter = new CommRecyclerAdapter() {
            @Override
            protected void onBindView(BaseViewHolder holder, int position) {

                if (position >= mData.size()) {
                    return;
                }
                TextView tv = (TextView) holder.getView(R.id.mTvContent);
                tv.setText(mData.get(position));
                if (mSelectData != null && mSelectData.size() > 0) {
                    tv.setSelected(mSelectData.contains(mData.get(position)));
                } else {
                    tv.setSelected(false);
                }
            }

            @Override
            public int getItemCount() {
                return mData.size();
            }

            @Override
            protected int getLayoutID(int viewType) {
                return R.layout.adapter_skill_now_call_more_item;
            }
        };
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (position < 0 || position >= mData.size()) {
                    return;
                }
                // A selected tag can always be removed, even at the limit. Example: with five tags
                // selected, tapping a sixth shows the toast, while tapping one of the five
                // deselects it.
                if (mSelectData.contains(mData.get(position))) {
                    mSelectData.remove(mData.get(position));
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (mSelectData.size() < MAX_SELECT) {
                        mSelectData.add(mData.get(position));
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // Returns without notifying the adapter, so the highlights stay as they
                        // were.
                        HnToastUtils.showBottomToast("最多选择五个标签~");
                        return;
                    }
                }
            }
        });
        rvExpectHer.setAdapter(mAdapter);
    }

    /**
     * Bottom-anchored dialog as wide as the display and 507dp tall. Only touches outside it are
     * set not to close it, so the back key still does.
     */
    private Dialog initDialog(View view) {
        Dialog dialog = new Dialog(mActivity, R.style.PXBottomDialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        params.height = HnUtils.dip2px(mActivity, 507);
        window.setAttributes(params);
        return dialog;
    }

    /**
     * Removes this fragment in its own transaction before showing it. The tag argument is not
     * used; every show uses "skillNowCallPriceDialog". Any exception is printed, not thrown.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            super.show(manager, "skillNowCallPriceDialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Accepts a tap only when at least 1000 ms have passed since the last accepted one, and only
     * accepted taps move mClickTime. Example: taps at 0, 500 and 1200 ms give true, false, true.
     */
    private boolean showCanClickTouch() {
        if (System.currentTimeMillis() - mClickTime < 1000) return false;
        mClickTime = System.currentTimeMillis();
        return true;
    }

    /**
     * Left empty; getOrderPrice shows the loading state itself.
     */
    @Override
    public void requesting() {

    }

    /**
     * Hides the loading state first, then acts by request name. "SkillOrderReleaseReady" is
     * ignored. A price reply stores the quote and shows its price, and a pay reply closes the
     * dialog and passes the result on.
     */
    @Override
    public void requestSuccess(String requestName, String message, Object data) {
        if (mActivity == null || mSkillBiz == null) {
            return;
        }
        mActivity.done();
        if ("SkillOrderReleaseReady".equals(requestName)) {
        } else if ("SkillOrderGetPrice".equals(requestName)) {
            HnSkillOrderGetPriceModel model = (HnSkillOrderGetPriceModel) data;
            if (model == null || model.getD() == null) {
                return;
            }
            mPriceModel = model.getD();
            if (tvCoinNum != null) {
                tvCoinNum.setText(model.getD().getSkill_price() + "");
            }
        } else if ("SkillOrderPay".equals(requestName)) {
            HnSkillOrderPayResultModel model = (HnSkillOrderPayResultModel) data;
            if (model == null || model.getD() == null) {
                return;
            }
            // Set before dismissAllowingStateLoss so that onDismiss sees it and skips the
            // dismiss() callback.
            isPaySuccess = true;
            dismissAllowingStateLoss();
            if (onSkillDialogDismiss != null) {
                onSkillDialogDismiss.paySuccess(model.getD());
            }
        }
    }

    /**
     * For a price failure, only code 10084 is acted on: the dialog closes and a sticky "0" is
     * posted on the bus channel, and other price failures show nothing. For a pay failure, code
     * 10027 opens the recharge screen with no toast, and any other code shows the server message.
     */
    @Override
    public void requestFail(String requestName, int code, String message) {
        if (mActivity == null || mSkillBiz == null) {
            return;
        }
        mActivity.done();
        if ("SkillOrderGetPrice".equals(requestName)) {
            if (10084 == code) {
                dismissAllowingStateLoss();
                LiveDataBus.INSTANCE.with("SKILL_EAR_CONFIG_ERROR_FINISH_PAGE").postStickData("0");
            }
        } else if ("SkillOrderPay".equals(requestName)) {
            if (10027 == code) {
                if (mActivity != null) {
                    HnRechargeDiamondActivity.luncher(mActivity);
                    return;
                }
            }
            if (!TextUtils.isEmpty(message)) {
                HnToastUtils.showBottomToast(message);
            }
        } else {
            if (!TextUtils.isEmpty(message)) {
                HnToastUtils.showBottomToast(message);
            }
        }
    }

    /**
     * Calls dismiss() only when no payment succeeded, so a paid order reports through paySuccess
     * instead.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (!isPaySuccess) {
            if (onSkillDialogDismiss != null) {
                onSkillDialogDismiss.dismiss();
            }
        }
    }

    /**
     * Returns this so it can be chained after newInstance and before show.
     */
    public HnSkillNowCallPriceDialog setOnSkillDialogDismiss(OnSkillDialogDismiss onSkillDialogDismiss) {
        this.onSkillDialogDismiss = onSkillDialogDismiss;
        return this;
    }

    /**
     * dialog dismiss listener
     */
    public interface OnSkillDialogDismiss {

        /**
         * on dialog dismiss
         */
        void dismiss();

        /**
         * Receives the pay result's data after the dialog has been dismissed.
         */
        void paySuccess(HnSkillOrderPayResultModel.DBean data);
    }

}
