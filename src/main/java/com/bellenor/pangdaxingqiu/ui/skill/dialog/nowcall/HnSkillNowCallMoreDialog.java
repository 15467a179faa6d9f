/*
 * A bottom dialog lets the user pick a skill, sex, level, accompany type and time unit for an
 * order, then returns the choices through OnSelectListener. Data comes either from the "dBean"
 * argument given to newInstance or, when that is absent, from a readyReleaseOrder request whose
 * result reaches requestSuccess; both routes end in updatePageData. Each section keeps a backing
 * list, a selected object and a position: adapters draw from the list and object, and item clicks
 * update all three. Views and adapters are built in onCreateDialog before any data is applied.
 * Picking another skill in the child dialog resets type and time to their first entries.
 */
package com.bellenor.pangdaxingqiu.ui.skill.dialog.nowcall;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.hn.library.ext.ExtKt;
import com.hn.library.recycler.FlowLayoutManager;
import com.hn.library.utils.HnToastUtils;
import com.seldarel.model.HnSkillReadyReleaseOrderModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnSkillBiz;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 立即下单弹框
 */
public class HnSkillNowCallMoreDialog extends AppCompatDialogFragment implements BaseRequestStateListener {
    /**
     * Set in onCreate by casting getActivity(), so the host must be a BaseActivity; it is the
     * context for inflation, HnSkillBiz, the child dialog and the window size.
     */
    private BaseActivity mActivity;
    private HnSkillBiz mSkillBiz;
    /**
     * The full data set; null until the argument or the request supplies it, and while null the
     * skill row ignores clicks.
     */
    private HnSkillReadyReleaseOrderModel.DBean dBean;

    /**
     * Empty until updatePageData or the skill picker sets it, and passed to onSelect as it stands.
     */
    private String mSelectSkillId = "";

    /**
     * 选中值
     */
    private ArrayList<String> mSexList = new ArrayList<>();
    /**
     * The sex list is highlighted by matching this text through indexOf, so with duplicate entries
     * only the first one shows as selected.
     */
    private String mSelectSex = "";
    private ArrayList<HnSkillReadyReleaseOrderModel.DBean.LevelBean> mLevelList = new ArrayList<>();
    /**
     * Highlighting compares getTechnician_level_level values, so every level with the same value
     * shows as selected.
     */
    private HnSkillReadyReleaseOrderModel.DBean.LevelBean mSelectLevel;
    private ArrayList<HnSkillReadyReleaseOrderModel.DBean.SkillBean.SkillAccompanyTypeBean> mTypeList = new ArrayList<>();
    private HnSkillReadyReleaseOrderModel.DBean.SkillBean.SkillAccompanyTypeBean mSelectType;
    private ArrayList<HnSkillReadyReleaseOrderModel.DBean.SkillBean.SkillUnitBean> mTimeList = new ArrayList<>();
    private HnSkillReadyReleaseOrderModel.DBean.SkillBean.SkillUnitBean mSelectTime;
    /**
     * The five positions start from the arguments, index into the lists, and are handed back in
     * onSelect so a caller can pass them to the next newInstance and restore the choices.
     */
    private int mSelectSkillPos = 0;
    private int mSelectSexPos = 0;
    private int mSelectLvPos = 0;
    private int mSelectTypePos = 0;
    private int mSelectTimePos = 0;
    private String mSelectSkillName = "";

    private CommRecyclerAdapter sexAdapter;
    private CommRecyclerAdapter levelAdapter;
    private CommRecyclerAdapter typeAdapter;
    private CommRecyclerAdapter timeAdapter;

    private OnSelectListener onSelectListener;
    /**
     * Time of the last accepted click in showCanClickTouch, in milliseconds.
     */
    private long mClickTime = 0;

    /**
     * 重要控件显示
     */
    private TextView tvSexHint, tvLevelHint, tvTypeHint, tvTimeHint;
    private RecyclerView rvSex, rvLevel, rvType, rvTime;
    private TextView tvSkillProject;

    /**
     * Holds the instance most recently made by newInstance; being static, it is shared by all
     * instances.
     */
    private static HnSkillNowCallMoreDialog dialog;

    /**
     * Packs the data and positions into the arguments Bundle so they survive fragment recreation;
     * the keys must match those read in onCreateDialog.
     */
    public static HnSkillNowCallMoreDialog newInstance(HnSkillReadyReleaseOrderModel.DBean dBean, int mSelectSkillPos, int mSelectSexPos, int mSelectLvPos, int mSelectTypePos, int mSelectTimePos, String skill_name) {
        dialog = new HnSkillNowCallMoreDialog();
        Bundle args = new Bundle();
        args.putParcelable("dBean", dBean);
        args.putInt("mSelectSkillPos", mSelectSkillPos);
        args.putInt("mSelectSexPos", mSelectSexPos);
        args.putInt("mSelectLvPos", mSelectLvPos);
        args.putInt("mSelectTypePos", mSelectTypePos);
        args.putInt("mSelectTimePos", mSelectTimePos);
        args.putString("skill_name", skill_name);
        dialog.setArguments(args);
        return dialog;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (BaseActivity) getActivity();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Arguments are read here, not in onCreate; missing keys fall back to position 0 and an
        // empty skill name.
        if (getArguments() != null) {
            dBean = getArguments().getParcelable("dBean");
            mSelectSkillPos = getArguments().getInt("mSelectSkillPos", 0);
            mSelectSexPos = getArguments().getInt("mSelectSexPos", 0);
            mSelectLvPos = getArguments().getInt("mSelectLvPos", 0);
            mSelectTypePos = getArguments().getInt("mSelectTypePos", 0);
            mSelectTimePos = getArguments().getInt("mSelectTimePos", 0);
            mSelectSkillName = getArguments().getString("skill_name", "");
        }
        // The listener is registered before any request, so the readyReleaseOrder result below
        // reaches requestSuccess.
        mSkillBiz = new HnSkillBiz(mActivity);
        mSkillBiz.setListener(this);
        View view = View.inflate(mActivity, R.layout.dialog_skill_now_call_more, null);
        tvSexHint = view.findViewById(R.id.tvSexHint);
        tvLevelHint = view.findViewById(R.id.tvLevelHint);
        tvTypeHint = view.findViewById(R.id.tvTypeHint);
        tvTimeHint = view.findViewById(R.id.tvTimeHint);
        tvSkillProject = view.findViewById(com.daliwangluo.voiceapp.R.id.tvSkillProject);

        ImageView ivCancel = view.findViewById(R.id.ivCancel);
        if (ivCancel != null) {
            ExtKt.onClick(ivCancel, 1000, new Function1<View, Unit>() {
                @Override
                public Unit invoke(View v) {
                    // Dismissing with state loss allowed lets the close work even after the host
                    // has saved its state.
                    dismissAllowingStateLoss();
                    return null;
                }
            });
        }
        // Each RecyclerView is found before its init method runs, because those methods return
        // early on a null view and then leave the adapter null, which keeps that section hidden.
        rvSex = view.findViewById(R.id.rvSex);
        initRvSex();
        rvLevel = view.findViewById(R.id.rvLevel);
        initRvLevel();
        rvType = view.findViewById(R.id.rvType);
        initRvType();
        rvTime = view.findViewById(R.id.rvTime);
        initRvTime();

        // With no data passed in, the request fills the page later through requestSuccess;
        // otherwise it is filled at once.
        if (dBean == null) {
            mSkillBiz.readyReleaseOrder();
        } else {
            updatePageData(dBean);
        }

        RelativeLayout rlSkillPro = view.findViewById(R.id.rlSkillPro);
        if (rlSkillPro != null) {
            ExtKt.onClick(rlSkillPro, 1000, new Function1<View, Unit>() {
                @Override
                public Unit invoke(View v) {
                    if (dBean != null) {
                        HnSkillNowCallChooseSkillDialog.newInstance(dBean.getSkill(), mSelectSkillPos).setOnItemClickListener(new HnSkillNowCallChooseSkillDialog.OnItemClickListener() {
                            @Override
                            public void sureClick(int position) {
                                // The picker's position is checked against the current skill list;
                                // a position at or past its size changes nothing.
                                if (dBean == null) return;
                                if (dBean.getSkill() == null) return;
                                if (position >= dBean.getSkill().size()) return;
                                mSelectSkillPos = position;
                                // Type and time go back to 0 because the new skill has its own
                                // lists; for example, type position 3 under the old skill becomes
                                // 0, or the section hides if the new list is empty. Sex and level
                                // keep their choices.
                                mSelectTypePos = 0;
                                mSelectTimePos = 0;
                                updateTypeData(dBean.getSkill().get(position).getSkill_accompany_type(), 0);
                                updateTimeData(dBean.getSkill().get(position).getSkill_unit(), 0);
                                mSelectSkillId = dBean.getSkill().get(position).getSkill_id();
                                if (tvSkillProject != null) {
                                    tvSkillProject.setText(dBean.getSkill().get(position).getSkill_name());
                                }
                                mSelectSkillName = dBean.getSkill().get(position).getSkill_name();
                            }
                        }).show(mActivity.getSupportFragmentManager(), "");
                    }
                    return null;
                }
            });
        }

        TextView tvSure = view.findViewById(com.hn.library.R.id.tvSure);
        if (tvSure != null) {
            ExtKt.onClick(tvSure, 1000, new Function1<View, Unit>() {
                @Override
                public Unit invoke(View v) {
                    // The dialog closes first, then the listener receives ids, names and all five
                    // positions.
                    dismissAllowingStateLoss();
                    if (onSelectListener != null) {
                        // Sections without data leave their selection unset
                        onSelectListener.onSelect(mSelectSkillId,
                                mSelectType == null ? "" : mSelectType.getId(),
                                mSelectTime == null ? "" : mSelectTime.getSkill_unit_id(),
                                mSelectLevel == null ? "" : mSelectLevel.getTechnician_level_level(),
                                mSelectTime == null ? "" : mSelectTime.getSkill_unit_name(),
                                mSelectSkillName, mSelectSkillPos, mSelectSexPos,
                                mSelectLvPos, mSelectTypePos, mSelectTimePos);
                    }
                    return null;
                }
            });
        }
        return initDialog(view);
    }


    /**
     * The hint and its list are shown or hidden together, so a heading never appears without
     * options.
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


    /**
     * Fills the four sections from one data set. Each section is shown only when its list is
     * non-empty and the saved position is below its size. Otherwise it is hidden; the sex and level
     * selections stay as they were, while the type and time selections are cleared. The adapters
     * must already exist, or every section is hidden.
     */
    private void updatePageData(HnSkillReadyReleaseOrderModel.DBean dBean) {
        if (dBean == null) return;
        // For example, with two genders and a saved position of 2 the check fails, the section
        // hides and mSelectSex keeps its old value.
        if (mSexList != null && sexAdapter != null
                && dBean.getGender() != null && dBean.getGender().size() > 0 && mSelectSexPos < dBean.getGender().size()) {
            mSexList.clear();
            mSelectSex = dBean.getGender().get(mSelectSexPos);
            mSexList.addAll(dBean.getGender());
            sexAdapter.notifyDataSetChanged();
            setSexVisible(true);
        } else {
            setSexVisible(false);
        }

        if (mLevelList != null && levelAdapter != null
                && dBean.getLevel() != null && dBean.getLevel().size() > 0 && mSelectLvPos < dBean.getLevel().size()) {
            mLevelList.clear();
            mSelectLevel = dBean.getLevel().get(mSelectLvPos);
            mLevelList.addAll(dBean.getLevel());
            levelAdapter.notifyDataSetChanged();
            setLevelVisible(true);
        } else {
            setLevelVisible(false);
        }

        // There is no else branch: when the skill list is missing or the position is out of range,
        // mSelectSkillId, the skill name and the type and time sections keep their earlier state.
        if (dBean.getSkill() != null && mSelectSkillPos < dBean.getSkill().size() && dBean.getSkill().get(mSelectSkillPos) != null) {
            mSelectSkillId = dBean.getSkill().get(mSelectSkillPos).getSkill_id();
            updateTypeData(dBean.getSkill().get(mSelectSkillPos).getSkill_accompany_type(), mSelectTypePos);
            updateTimeData(dBean.getSkill().get(mSelectSkillPos).getSkill_unit(), mSelectTimePos);
            if (tvSkillProject != null) {
                tvSkillProject.setText(dBean.getSkill().get(mSelectSkillPos).getSkill_name());
            }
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
     * The parameter shadows the field of the same name; only the selected object changes here, so
     * callers set the position field themselves. With three types and position 5, the selection
     * becomes null, the list is cleared and the section hides.
     */
    private void updateTypeData(List<HnSkillReadyReleaseOrderModel.DBean.SkillBean.SkillAccompanyTypeBean> skill_accompany_type, int mSelectTypePos) {
        if (mTypeList != null && typeAdapter != null
                && skill_accompany_type != null && skill_accompany_type.size() > 0 && mSelectTypePos < skill_accompany_type.size()) {
            mTypeList.clear();
            mSelectType = skill_accompany_type.get(mSelectTypePos);
            mTypeList.addAll(skill_accompany_type);
            typeAdapter.notifyDataSetChanged();
            setTypeVisible(true);
        } else {
            // Clearing and notifying here removes the previous skill's items, so stale options
            // cannot stay clickable.
            mSelectType = null;
            if (mTypeList != null) mTypeList.clear();
            if (typeAdapter != null) typeAdapter.notifyDataSetChanged();
            setTypeVisible(false);
        }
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
     * Works like updateTypeData: for example, with two units and position 1 the second unit is
     * selected; with position 2 the selection is null and the section hides.
     */
    private void updateTimeData(List<HnSkillReadyReleaseOrderModel.DBean.SkillBean.SkillUnitBean> skill_unit, int mSelectTimePos) {
        if (mTimeList != null && timeAdapter != null
                && skill_unit != null && skill_unit.size() > 0 && mSelectTimePos < skill_unit.size()) {
            mTimeList.clear();
            mSelectTime = skill_unit.get(mSelectTimePos);
            mTimeList.addAll(skill_unit);
            timeAdapter.notifyDataSetChanged();
            setTimeVisible(true);
        } else {
            mSelectTime = null;
            if (mTimeList != null) mTimeList.clear();
            if (timeAdapter != null) timeAdapter.notifyDataSetChanged();
            setTimeVisible(false);
        }
    }

    /**
     * The adapter reads mTimeList on each bind, so updateTimeData only has to refill that list and
     * notify; the highlight compares each unit id with the selected unit's id.
     */
    private void initRvTime() {
        if (mActivity == null || rvTime == null) return;
        (timeAdapter = new CommRecyclerAdapter() {
            @Override
            public int getItemCount() {
                return mTimeList.size();
            }

            @Override
            protected void onBindView(BaseViewHolder holder, int position) {
                if (position >= mTimeList.size()) return;
                TextView textView = (TextView) holder.getView(R.id.mTvContent);
                textView.setText(mTimeList.get(position).getSkill_unit_name());
                textView.setSelected(mTimeList.get(position).getSkill_unit_id().equals(mSelectTime.getSkill_unit_id()));
            }

            @Override
            protected int getLayoutID(int viewType) {
                return R.layout.adapter_skill_now_call_more_item;
            }
        }).setOnItemClickListener(position -> {
            // A click records both position and object, then rebinds every row so the highlight
            // moves from the old item to the new one.
            if (position >= mTimeList.size()) return;
            mSelectTimePos = position;
            mSelectTime = mTimeList.get(position);
            timeAdapter.notifyDataSetChanged();
        });
        // Scrolling is switched off in both directions on the flow layout.
        FlowLayoutManager layoutManager = new FlowLayoutManager() {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvTime.setLayoutManager(layoutManager);
        rvTime.setHasFixedSize(true);
        rvTime.setAdapter(timeAdapter);
    }

    /**
     * Built like initRvTime, but rows show getName and are highlighted by comparing getId with the
     * selected type.
     */
    private void initRvType() {
        if (mActivity == null || rvType == null) return;
        (typeAdapter = new CommRecyclerAdapter() {
            @Override
            protected void onBindView(BaseViewHolder holder, int position) {
                if (position >= mTypeList.size()) return;
                TextView textView = (TextView) holder.getView(R.id.mTvContent);
                textView.setText(mTypeList.get(position).getName());
                textView.setSelected(mTypeList.get(position).getId().equals(mSelectType.getId()));
            }

            @Override
            public int getItemCount() {
                return mTypeList.size();
            }

            @Override
            protected int getLayoutID(int viewType) {
                return R.layout.adapter_skill_now_call_more_item;
            }
        }).setOnItemClickListener(position -> {
            if (position >= mTypeList.size()) return;
            mSelectTypePos = position;
            mSelectType = mTypeList.get(position);
            typeAdapter.notifyDataSetChanged();
        });
        FlowLayoutManager layoutManager = new FlowLayoutManager() {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvType.setLayoutManager(layoutManager);
        rvType.setHasFixedSize(true);
        rvType.setAdapter(typeAdapter);
    }


    /**
     * Rows show the level name, while selection is matched on the level value that onSelect later
     * returns.
     */
    private void initRvLevel() {
        if (mActivity == null || rvLevel == null) return;
        (levelAdapter = new CommRecyclerAdapter() {
            @Override
            protected void onBindView(BaseViewHolder holder, int position) {
                if (position >= mLevelList.size()) return;
                TextView textView = (TextView) holder.getView(R.id.mTvContent);
                textView.setText(mLevelList.get(position).getTechnician_level_name());
                textView.setSelected(mLevelList.get(position).getTechnician_level_level().equals(mSelectLevel.getTechnician_level_level()));
            }

            @Override
            public int getItemCount() {
                return mLevelList.size();
            }

            @Override
            protected int getLayoutID(int viewType) {
                return R.layout.adapter_skill_now_call_more_item;
            }
        }).setOnItemClickListener(position -> {
            if (position >= mLevelList.size()) return;
            mSelectLvPos = position;
            mSelectLevel = mLevelList.get(position);
            levelAdapter.notifyDataSetChanged();
        });
        FlowLayoutManager layoutManager = new FlowLayoutManager() {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvLevel.setLayoutManager(layoutManager);
        rvLevel.setHasFixedSize(true);
        rvLevel.setAdapter(levelAdapter);
    }


    /**
     * Rows are plain strings from the gender list; a click stores both the text and its position.
     */
    private void initRvSex() {
        if (mActivity == null || rvSex == null) return;
        (sexAdapter = new CommRecyclerAdapter() {
            @Override
            protected void onBindView(BaseViewHolder holder, int position) {
                if (position >= mSexList.size()) return;
                TextView textView = (TextView) holder.getView(R.id.mTvContent);
                textView.setText(mSexList.get(position));
                textView.setSelected(position == mSexList.indexOf(mSelectSex));
            }

            @Override
            public int getItemCount() {
                return mSexList.size();
            }

            @Override
            protected int getLayoutID(int viewType) {
                return R.layout.adapter_skill_now_call_more_item;
            }
        }).setOnItemClickListener(position -> {
            if (position >= mSexList.size()) return;
            mSelectSexPos = position;
            mSelectSex = mSexList.get(position);
            sexAdapter.notifyDataSetChanged();
        });
        FlowLayoutManager layoutManager = new FlowLayoutManager() {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvSex.setLayoutManager(layoutManager);
        rvSex.setHasFixedSize(true);
        rvSex.setAdapter(sexAdapter);
    }

    /**
     * Builds a plain Dialog with the PXBottomDialog style, anchored to the bottom of the screen
     * and as wide as the display.
     */
    private Dialog initDialog(View view) {
        Dialog dialog = new Dialog(mActivity, R.style.PXBottomDialog);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        // The width is the display's width in pixels, taken from the host activity's window
        // manager.
        params.width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        window.setAttributes(params);
        return dialog;
    }

    @Override
    public void show(@NonNull FragmentManager manager, String tag) {
        try {
            // Any earlier add of this fragment is removed before showing; the tag is always
            // "skillNowCallMoreDialog", whatever the caller passes, and any exception is printed
            // rather than thrown.
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            super.show(manager, "skillNowCallMoreDialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns true at most once per 1000 ms and records the time only on success: with calls at 0,
     * 500 and 1200 ms after the first accepted one, they return true, false and true.
     */
    private boolean showCanClickTouch() {
        if ((System.currentTimeMillis() - mClickTime) < 1000) {
            return false;
        }
        mClickTime = System.currentTimeMillis();
        return true;
    }

    /**
     * Blank strings stand for a type, time or level that had no data; the positions describe the
     * last choices for a later reopen.
     */
    public interface OnSelectListener {
        void onSelect(String skill_id, String type_id, String time_id, String level, String timeName, String skillName,
                      int selectSkillPos, int selectSexPos, int selectLvPos, int selectTypePos, int selectTimePos);
    }

    @Override
    public void requestSuccess(String requestCode, String msg, Object object) {
        if (mActivity == null || mSkillBiz == null) return;
        // Only the ready-order request is handled; its data replaces dBean, so the skill picker
        // then works from the fetched lists.
        if ("SkillOrderReleaseReady".equals(requestCode)) {
            HnSkillReadyReleaseOrderModel info = (HnSkillReadyReleaseOrderModel) object;
            if (info == null || info.getD() == null) return;
            dBean = info.getD();
            updatePageData(dBean);
        }
    }

    @Override
    public void requestFail(String requestCode, int requestStatus, String msg) {
        if (mActivity == null || mSkillBiz == null) return;
        // A failure only shows a non-empty message as a toast; the sections stay as they were
        // before the request.
        if (!TextUtils.isEmpty(msg)) HnToastUtils.showBottomToast(msg);
    }

    @Override
    public void requesting() {
        //不需要处理
    }

    /**
     * Returns this so it can be chained after newInstance and before show.
     */
    public HnSkillNowCallMoreDialog setOnSelectListener(OnSelectListener listener) {
        this.onSelectListener = listener;
        return this;
    }
}
