/*
 * Bottom-sheet filter dialog for skill listings, offering three choices kept as string codes:
 * gender, level and an extra availability option. newInstance stores the current codes in the
 * arguments. onCreateDialog reads them back, presets the two radio groups and the level grid, and
 * starts a level request whose result replaces the built-in level list. Radio and grid clicks only
 * update the three fields. The confirm button, wired through ButterKnife, passes all three codes
 * to the ZySkillSelectListener and closes the dialog, so the listener must be set before confirm
 * is tapped.
 */
package com.bellenor.pangdaxingqiu.ui.skill.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;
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
import com.hn.library.recycler.HnGridLayoutManager;
import com.seldarel.model.HnSkillLevelModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnSkillBiz;
import com.bellenor.pangdaxingqiu.ui.skill.model.HnSexFilterModel;

import java.util.ArrayList;

/**
 * describe: 技能筛选
 */
public class HnSkillSelectDialog extends AppCompatDialogFragment implements BaseRequestStateListener {
    private BaseActivity mActivity;
    private Unbinder mUnbinder;

    @BindView(R.id.mRecyclerLv)
    RecyclerView mRecyclerLv;
    @BindView(R.id.mRgGender)
    RadioGroup mRgGender;
    @BindView(R.id.mRgOther)
    RadioGroup mRgOther;
    @BindView(R.id.mTvSkillSelectSure)
    TextView mTvSkillSelectSure;


    private HnSkillBiz mSkillBiz;
    private CommRecyclerAdapter mAdapter;
    /**
     * Backs the level grid. It starts with built-in entries and is replaced by the server list
     * when that arrives; an entry with id "0" is the no-limit choice.
     */
    private ArrayList<HnSexFilterModel> mLvData = new ArrayList<>();
    /**
     * Latest instance from newInstance; setZySkillSelectListener returns this shared instance
     * rather than the receiver.
     */
    private static HnSkillSelectDialog dialog;

    public static HnSkillSelectDialog newInstance(String mSelectSex, String mSelectLv, String mSelectOther) {
        Bundle bundle = new Bundle();
        bundle.putString("mSelectSex", mSelectSex);
        bundle.putString("mSelectLv", mSelectLv);
        bundle.putString("mSelectOther", mSelectOther);
        dialog = new HnSkillSelectDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (BaseActivity) getActivity();
        mSkillBiz = new HnSkillBiz(mActivity);
        // The fragment registers itself as the biz listener, and its own callback methods at the
        // end take no action. The level request below supplies a separate callback.
        mSkillBiz.setListener(this);
    }


    /**
     * Gender code; the radio listener only ever sets male, female or all.
     */
    private String mSelectSex;

    /**
     * Id of the chosen level entry; each grid cell compares its own id against it to decide its
     * highlight.
     */
    private String mSelectLv;

    private String mSelectOther;


    @Nullable
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View view = View.inflate(mActivity, R.layout.dialog_skill_select, null);
        // Binding must come before every step below, because they all use the bound views.
        mUnbinder = ButterKnife.bind(this, view);
        mSelectSex = getArguments().getString("mSelectSex");
        mSelectLv = getArguments().getString("mSelectLv");
        mSelectOther = getArguments().getString("mSelectOther");
        // Built-in levels are loaded first so the grid has content before the network reply
        // arrives.
        setSkillLevelData();
        initAdapter();
        getSkillLv();

        //设置默认值*******************************
        switch (mSelectSex) {
            case "female":
                mRgGender.check(R.id.mRaGirl);
                break;
            case "all":
                mRgGender.check(R.id.mRaGenderAll);
                break;
            case "male":
                mRgGender.check(R.id.mRaBoy);
                break;
        }
        mRgGender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
                switch (checkId) {
                    case R.id.mRaBoy:
                        mSelectSex = "male";
                        break;
                    case R.id.mRaGirl:
                        mSelectSex = "female";
                        break;
                    case R.id.mRaGenderAll:
                        mSelectSex = "all";
                        break;
                }
            }
        });

        // Same pattern for the extra option: an unmatched code leaves every button in this group
        // unchecked.
        switch (mSelectOther) {
            case "five_response":
                mRgOther.check(R.id.mRaFiveMinute);
                break;
            case "all":
                mRgOther.check(R.id.mRaSelectAll);
                break;
            case "online":
                mRgOther.check(R.id.mRaOnline);
                break;
        }
        mRgOther.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
                switch (checkId) {
                    case R.id.mRaOnline:
                        mSelectOther = "online";
                        break;
                    case R.id.mRaFiveMinute:
                        mSelectOther = "five_response";
                        break;
                    case R.id.mRaSelectAll:
                        mSelectOther = "all";
                        break;
                }
            }
        });

        // Anchored to the bottom and as wide as the default display; setCancelable(true) lets the
        // back key close it.
        Dialog dialog = new Dialog(mActivity, R.style.PXBottomDialog);
        dialog.setContentView(view);
        dialog.setCancelable(true);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams attr = window.getAttributes();
        attr.width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        window.setAttributes(attr);


        return dialog;
    }


    private void getSkillLv() {
        mSkillBiz.getSkillLv(new BaseRequestStateListener() {
            @Override
            public void requestSuccess(String code, String msg, Object data) {
                // Drops the reply when the fragment has no activity.
                if (mActivity == null) return;
                HnSkillLevelModel levelModel = (HnSkillLevelModel) data;
                // A missing data block keeps whatever list is already shown. Otherwise the server
                // levels replace the list in their order, and an id "0" entry is appended as the
                // no-limit choice, mirroring the last built-in entry.
                if (levelModel.getD() != null) {
                    mLvData.clear();
                    for (HnSkillLevelModel.DBean.ListBean bean : levelModel.getD().getList()) {
                        mLvData.add(new HnSexFilterModel(bean.getTechnician_level_level(), bean.getTechnician_level_name(), false));
                    }

                    mLvData.add(new HnSexFilterModel("0", "不限", false));

                    // If the grid view was not bound when initAdapter first ran, mAdapter is still
                    // null and the adapter is built here instead.
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    } else {
                        initAdapter();
                    }
                }
            }

            @Override
            public void requestFail(String code, int serverCode, String msg) {
                // A failed request keeps the built-in levels on screen.
                if (mActivity == null) return;
            }

            @Override
            public void requesting() {

            }
        });
    }


    private void setSkillLevelData() {
        // Only fills an empty list, so entries already present are never duplicated.
        if (mLvData.size() <= 0) {
            mLvData.add(new HnSexFilterModel("1", "新人", false));
            mLvData.add(new HnSexFilterModel("2", "优质", false));
            mLvData.add(new HnSexFilterModel("3", "镇店", false));
            mLvData.add(new HnSexFilterModel("4", "金牌", false));
            mLvData.add(new HnSexFilterModel("5", "男神/女神", false));
            mLvData.add(new HnSexFilterModel("0", "不限", false));
        }
    }

    private void initAdapter() {
        // Without the bound grid view there is nothing to attach to, and mAdapter stays null.
        if (mRecyclerLv == null) return;
        mAdapter = new CommRecyclerAdapter() {

            @Override
            protected void onBindView(BaseViewHolder holder, int position) {
                // Entry "0" shows its name alone. Other entries run "Lv", the id and the name
                // together; for example, id "2" gives "Lv2" followed by that level's name.
                if (mLvData.get(position).getId().equals("0")) {
                    holder.setTextViewText(R.id.mTvSelectLv, mLvData.get(position).getText());
                } else {
                    holder.setTextViewText(R.id.mTvSelectLv, String.format("Lv%1s%2s",
                            mLvData.get(position).getId(),
                            mLvData.get(position).getText()));
                }
                // Sets the selected state on each entry whose id equals mSelectLv and clears it on
                // the rest, which matters because cell views are reused.
                holder.getView(R.id.mTvSelectLv).setSelected(mLvData.get(position).getId().equals(mSelectLv));
            }

            @Override
            public int getItemCount() {
                return mLvData.size();
            }

            @Override
            protected int getLayoutID(int viewType) {
                return R.layout.adapter_skill_select_age_item;
            }
        };

        mRecyclerLv.setHasFixedSize(true);
        // Three-column grid; setHasFixedSize tells RecyclerView that content changes do not alter
        // its own size.
        mRecyclerLv.setLayoutManager(new HnGridLayoutManager(mActivity, 3));
        mRecyclerLv.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Ignores positions past the end of the list.
                if (position >= mLvData.size()) {
                    return;
                }
                mSelectLv = mLvData.get(position).getId();
                // Refreshes the whole list so the previously highlighted cell is cleared as the
                // new one is marked.
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @OnClick({R.id.mTvSkillSelectSure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mTvSkillSelectSure:
                // Reports all three codes at once; dismissAllowingStateLoss closes the dialog even
                // if the host state is already saved.
                listener.sureClick(mSelectSex, mSelectLv, mSelectOther);
                dismissAllowingStateLoss();
                break;
        }
    }


    private ZySkillSelectListener listener;

    public HnSkillSelectDialog setZySkillSelectListener(ZySkillSelectListener listener) {
        this.listener = listener;
        return dialog;
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            // Removes this fragment from the manager before showing it under the fixed tag
            // "skillSelect"; the caller's tag is ignored and exceptions are only printed.
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            super.show(manager, "skillSelect");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        // Releases the ButterKnife bindings made in onCreateDialog; the null check covers a view
        // torn down before binding ran.
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }


    public interface ZySkillSelectListener {
        void sureClick(String sex, String lv, String other);

    }


    /**
     * Callbacks for the biz listener registered in onCreate; none of them takes any action.
     */
    @Override
    public void requestSuccess(String type, String msg, Object obj) {

    }

    @Override
    public void requestFail(String requestID, int resultCode, String errorMessage) {

    }

    @Override
    public void requesting() {

    }

}
