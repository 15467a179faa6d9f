/*
 * Builds a profile's relationship section: a header that pairs the profile owner with one "lover"
 * relationship (category id "5") and a three-column grid with the remaining relationships.
 * initView reads the user id argument and calls initRelationRv, which looks up the header views,
 * sets default content and attaches the adapter and click handlers. fetchData or updateUserBean
 * supplies the profile model mUserBean, and updateRelationData then fills the header and grid from
 * a list the caller passes in. Most click handlers branch on HnUserControl.isMe: on the signed-in
 * user's own profile they open detail or management dialogs, and on other profiles they open
 * profiles or a selection dialog.
 */
package com.bellenor.pangdaxingqiu.ui.userhome.fragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.hn.library.control.HnUserControl;
import com.hn.library.ext.ExtKt;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.utils.DateUtils;
import com.seldarel.model.HnUserMessageDetailModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.base.fragment.BaseScollFragment;
import com.bellenor.pangdaxingqiu.ui.relationship.HnRelationShipDetailDialog;
import com.bellenor.pangdaxingqiu.ui.relationship.HnRelationShipHisDialog;
import com.bellenor.pangdaxingqiu.ui.relationship.HnRelationShipMyHaveDialog;
import com.bellenor.pangdaxingqiu.ui.relationship.HnRelationShipSelectDialog;
import com.bellenor.pangdaxingqiu.ui.relationship.adapter.HnRelationShipMyHaveAdapter;
import com.bellenor.pangdaxingqiu.ui.relationship.model.HnRelationShipListModel;
import com.bellenor.pangdaxingqiu.ui.userhome.activity.HnUserHomeActivity;
import com.bellenor.pangdaxingqiu.ui.web.HnWebActivity;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public class HnUserHomeAllFragment extends BaseScollFragment {

    /**
     * Stores the id under "userId" in the arguments, and initView reads it back from there;
     * arguments are kept by Android when the fragment is recreated.
     */
    public static HnUserHomeAllFragment newInstance(String userId) {
        HnUserHomeAllFragment fragment = new HnUserHomeAllFragment();
        Bundle args = new Bundle();

        args.putString("userId", userId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The four bound views are set by HnUserHomeAllFragment_ViewBinding; the other header views
     * are looked up inside relationHeader by initRelationRv.
     */
    @BindView(R.id.mScrollView)
    View mScrollView;

    @BindView(R.id.rvRelation)
    RecyclerView rvRelation;

    @BindView(R.id.tvMyRelationShipTitle)
    TextView tvMyRelationShipTitle;

    @BindView(R.id.relationHeader)
    View relationHeader;
    private TextView tvUserNameMe;
    private TextView tvUserNameLover;

    private HnRelationShipMyHaveAdapter mRelationAdapter;

    /**
     * Profile model of the shown user; it stays null until fetchData or updateUserBean runs, which
     * is why every handler null-checks it.
     */
    private HnUserMessageDetailModel.DBean mUserBean;

    private FrescoImageView fivRelationHeaderMe;

    private TextView tvCreateTimeTOP;
    private TextView tvCreateTimeBOTTOM;

    private FrescoImageView ivRelationBorderMe;
    private TextView tvRelationLvMe;

    private FrescoImageView fivRelationHeader;
    private FrescoImageView ivRelationBorder;
    private TextView tvRelationLv;

    private TextView tvRelationNameLove;
    private RelativeLayout rlRoot;


    /**
     * Prefix of the relationship web page address, with the intimacy id appended; it starts as "-"
     * and is replaced by updateRelationData, which also sets rule_url.
     */
    private String space_url = "-";
    private String rule_url;
    /**
     * Defaults to empty so the owner check in the rlRoot handler never gets null when no argument
     * was given.
     */
    private String mUserId = "";

    @Override
    public int getContentViewId() {
        return R.layout.fragment_user_home_all;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initRelationRv returns early if mActivity is null, leaving mRelationAdapter null;
        // updateRelationData then does nothing at all.
        if (getArguments() != null) {
            mUserId = getArguments().getString("userId", "");
        }
        initRelationRv();
    }

    /**
     * Works on a copy of listBeans, so removing the lover and padding with placeholders never
     * changes the caller's list; the title count uses listBeans.size(), which counts the lover and
     * excludes placeholders.
     */
    public void updateRelationData(List<HnRelationShipListModel.DBean.ListBean> listBeans, String space_url, String rule_url) {
        if (rvRelation == null || mRelationAdapter == null || tvMyRelationShipTitle == null) {
            return;
        }
        List<HnRelationShipListModel.DBean.ListBean> mList = new ArrayList<>(listBeans);
        tvMyRelationShipTitle.setVisibility(View.VISIBLE);
        rvRelation.setVisibility(View.VISIBLE);
        this.space_url = space_url;
        this.rule_url = rule_url;
        HnRelationShipListModel.DBean.ListBean removeBean = null;
        // Only the first category "5" entry is moved to the header; for [A(3), B(5), C(5)] the
        // header shows B and the grid gets A and C. The break stops the loop right after the
        // removal shifts the indices.
        for (int i = 0; i < mList.size(); i++) {
            if ("5".equals(mList.get(i).getUser_intimacy_category_id())) {
                removeBean = mList.get(i);
                mList.remove(i);
                break;
            }
        }
        // Assigned once on each branch so the click lambdas below can capture it; null means the
        // header has no lover.
        HnRelationShipListModel.DBean.ListBean finalLovers;
        if (removeBean != null) {
            finalLovers = removeBean;
            if (ivRelationBorderMe != null) {
                ivRelationBorderMe.setVisibility(View.VISIBLE);
                FrescoExtKt.setControllerDefStatic(ivRelationBorderMe, removeBean.getIntimacy_category_avatar(), 120);
            }
            if (ivRelationBorder != null) {
                ivRelationBorder.setVisibility(View.VISIBLE);
                FrescoExtKt.setControllerDefStatic(ivRelationBorder, removeBean.getIntimacy_category_avatar(), 120);
            }
            if (tvRelationLv != null) {
                tvRelationLv.setText("LV" + removeBean.getUser_level());
            }
            if (tvRelationLvMe != null) {
                tvRelationLvMe.setText("LV" + removeBean.getUser_level());
            }
            if (fivRelationHeader != null) {
                FrescoExtKt.setControllerDefStatic(fivRelationHeader, removeBean.getUser_avatar(), 120);
                ExtKt.onClick(fivRelationHeader, 1000, new Function1<FrescoImageView, Unit>() {
                    @Override
                    public Unit invoke(FrescoImageView frescoImageView) {
                        if (mActivity == null) {
                            return null;
                        }
                        if (finalLovers == null || TextUtils.isEmpty(finalLovers.getUser_id())) {
                            return null;
                        }
                        HnUserHomeActivity.luncher(mActivity, finalLovers.getUser_id());
                        return null;
                    }
                });
            }
            if (tvRelationNameLove != null) {
                tvRelationNameLove.setText(removeBean.getIntimacy_category_name());
            }
            if (tvUserNameMe != null) {
                tvUserNameMe.setTextColor(Color.parseColor("#7E4975"));
            }
            if (tvUserNameLover != null) {
                tvUserNameLover.setTextColor(Color.parseColor("#7E4975"));
                tvUserNameLover.setText(removeBean.getUserNickName());
            }
            if (tvCreateTimeBOTTOM != null) {
                tvCreateTimeBOTTOM.setTextColor(Color.parseColor("#ffc193db"));
                // The create time is parsed as seconds and multiplied by 1000 to get milliseconds;
                // a null or non-numeric value makes Long.parseLong throw. The day count comes from
                // DateUtils.getDiffDaysnew applied to that date and the current time, both
                // formatted as strings.
                tvCreateTimeBOTTOM.setText("- 已" + DateUtils.getDiffDaysnew(DateUtils.getDateFormat(Long.parseLong(removeBean.getUser_intimacy_create_time()) * 1000, "yyyy-MM-dd HH:mm:ss"), DateUtils.getDateFormat(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss")) + "天 -");
            }
            if (tvCreateTimeTOP != null) {
                tvCreateTimeTOP.setTextColor(Color.parseColor("#ffc193db"));
                tvCreateTimeTOP.setText(DateUtils.getDateFormat(Long.parseLong(removeBean.getUser_intimacy_create_time()) * 1000, "yyyy.MM.dd") + "-至今");
            }
        } else {
            // With no lover, the time texts are made transparent rather than hidden, so they keep
            // their space in the header.
            if (tvCreateTimeBOTTOM != null) {
                tvCreateTimeBOTTOM.setTextColor(ContextCompat.getColor(mActivity, R.color.transparent));
            }
            if (tvCreateTimeTOP != null) {
                tvCreateTimeTOP.setTextColor(ContextCompat.getColor(mActivity, R.color.transparent));
            }
            if (fivRelationHeader != null) {
                // Tapping the empty lover avatar opens the selection dialog for the shown user,
                // except on the user's own profile.
                ExtKt.onClick(fivRelationHeader, 1000, new Function1<FrescoImageView, Unit>() {
                    @Override
                    public Unit invoke(FrescoImageView frescoImageView) {
                        if (mUserBean != null) {
                            //check is me,then empty
                            if (HnUserControl.getInstance().isMe(mUserBean.getUser_id())) {
                                return null;
                            }
                            HnRelationShipSelectDialog.Companion.getInstance(mUserBean.getUser_id(), mUserBean.getUser_avatar(), mUserBean.getUser_nickname(), rule_url)
                                    .show(getChildFragmentManager());
                        }
                        return null;
                    }
                });
            }
            finalLovers = null;
        }
        //my's avatar
        if (mUserBean != null && tvUserNameMe != null && fivRelationHeaderMe != null) {
            tvUserNameMe.setText("" + mUserBean.getUser_nickname());
            FrescoExtKt.setControllerDefStatic(fivRelationHeaderMe, mUserBean.getUser_avatar(), 120);

        }
        // Pads the grid with "-987" placeholder entries: 0 items become 3 placeholders, 2 items
        // get 1, and 4 items get one extra, which makes 5.
        if (mList.size() < 3) {
            switch (mList.size()) {
                case 0:
                    mList.add(new HnRelationShipListModel.DBean.ListBean("-987"));
                    mList.add(new HnRelationShipListModel.DBean.ListBean("-987"));
                    mList.add(new HnRelationShipListModel.DBean.ListBean("-987"));
                    break;
                case 1:
                    mList.add(new HnRelationShipListModel.DBean.ListBean("-987"));
                    mList.add(new HnRelationShipListModel.DBean.ListBean("-987"));
                    break;
                case 2:
                    mList.add(new HnRelationShipListModel.DBean.ListBean("-987"));
                    break;
                default:
                    break;
            }
        } else {
            mList.add(new HnRelationShipListModel.DBean.ListBean("-987"));
        }
        mRelationAdapter.setList(mList);
        // The title prefix depends on whose profile it is, with a neutral title if the profile
        // model or its id is missing.
        if (mUserBean != null && !TextUtils.isEmpty(mUserBean.getUser_id())) {
            if (HnUserControl.getInstance().isMe(mUserBean.getUser_id())) {
                tvMyRelationShipTitle.setText("我的关系（" + listBeans.size() + "）");
            } else {
                tvMyRelationShipTitle.setText("Ta的关系（" + listBeans.size() + "）");
            }
        } else {
            tvMyRelationShipTitle.setText("亲密关系（" + listBeans.size() + "）");
        }
        if (rlRoot != null) {
            // The listener is set again on every call, so it captures the current finalLovers.
            ExtKt.onClick(rlRoot, 1000, new Function1<RelativeLayout, Unit>() {
                @Override
                public Unit invoke(RelativeLayout relativeLayout) {

                    // With no lover the root behaves like the empty avatar: it opens the selection
                    // dialog unless the profile is the user's own.
                    if (finalLovers == null) {
                        if (mUserBean != null) {
                            //check is me,then empty
                            if (HnUserControl.getInstance().isMe(mUserBean.getUser_id())) {
                                return null;
                            }
                            HnRelationShipSelectDialog.Companion.getInstance(mUserBean.getUser_id(), mUserBean.getUser_avatar(), mUserBean.getUser_nickname(), rule_url)
                                    .show(getChildFragmentManager());
                        }
                        return null;
                    }
                    // A lover entry whose intimacy id is "-987" also leads to the selection
                    // dialog, but only if the profile has a non-empty avatar.
                    if ("-987".equals(finalLovers.getUser_intimacy_id())) {
                        if (mUserBean != null && !TextUtils.isEmpty(mUserBean.getUser_avatar())) {
                            if (HnUserControl.getInstance().isMe(mUserBean.getUser_id())) {
                                return null;
                            }
                            HnRelationShipSelectDialog.Companion.getInstance(mUserBean.getUser_id(), mUserBean.getUser_avatar(), mUserBean.getUser_nickname(), rule_url)
                                    .show(getChildFragmentManager());
                            return null;
                        }
                    }

                    // The owner check uses the mUserId argument, not mUserBean; only the owner
                    // opens the web page, and an empty space_url passed in skips it.
                    if (HnUserControl.getInstance().isMe(mUserId)) {
                        if (!TextUtils.isEmpty(space_url)) {
                            HnWebActivity.luncher(mActivity, "", space_url + finalLovers.getUser_intimacy_id(), "carousel");
                        }
                    }
                    return null;
                }
            });
        }
    }

    /**
     * Needs the bound views: it returns early without the title, grid or activity, and it
     * dereferences relationHeader without a check. Both scroll directions are turned off, so
     * scrolling is left to mScrollView, which getScrollableView returns.
     */
    private void initRelationRv() {
        if (tvMyRelationShipTitle == null || rvRelation == null || mActivity == null) {
            return;
        }
        mRelationAdapter = new HnRelationShipMyHaveAdapter();
        rvRelation.setLayoutManager(new GridLayoutManager(mActivity, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
        //header
        fivRelationHeaderMe = relationHeader.findViewById(R.id.fivRelationHeaderMe);
        tvCreateTimeTOP = relationHeader.findViewById(R.id.tvCreateTimeTOP);
        tvCreateTimeBOTTOM = relationHeader.findViewById(R.id.tvCreateTimeBOTTOM);
        ivRelationBorderMe = relationHeader.findViewById(R.id.ivRelationBorderMe);
        tvRelationLvMe = relationHeader.findViewById(R.id.tvRelationLvMe);

        fivRelationHeader = relationHeader.findViewById(R.id.fivRelationHeader);
        ivRelationBorder = relationHeader.findViewById(R.id.ivRelationBorder);
        tvRelationLv = relationHeader.findViewById(R.id.tvRelationLv);

        tvRelationNameLove = relationHeader.findViewById(R.id.tvRelationNameLove);

        tvUserNameMe = relationHeader.findViewById(R.id.tvUserNameMe);
        tvUserNameLover = relationHeader.findViewById(R.id.tvUserNameLover);

        // Default header content shown until updateRelationData finds a lover and overwrites it.
        tvUserNameLover.setText("虚位以待");
        tvRelationNameLove.setText("情侣");

        if (mUserBean != null) {
            tvUserNameMe.setText("" + mUserBean.getUser_nickname());
            FrescoExtKt.setControllerDefUrl(fivRelationHeaderMe, mUserBean.getUser_avatar(), 120);
        }
        FrescoExtKt.setControllerDefRes(fivRelationHeader, R.drawable.icon_relation_ship_lovers_no_people, 120);
        // Typeface.createFromAsset throws if the font asset is missing, and each call here creates
        // a new Typeface.
        tvRelationLv.setTypeface(Typeface.createFromAsset(mActivity.getAssets(), "fonts/DIN_Alternate_Bold.ttf"));
        tvRelationLvMe.setTypeface(Typeface.createFromAsset(mActivity.getAssets(), "fonts/DIN_Alternate_Bold.ttf"));

        // The borders stay invisible until a lover entry makes them visible in updateRelationData.
        ivRelationBorder.setVisibility(View.INVISIBLE);
        ivRelationBorderMe.setVisibility(View.INVISIBLE);

        rlRoot = relationHeader.findViewById(R.id.rlRoot);

        rvRelation.setAdapter(mRelationAdapter);

        // Tapping an item: a placeholder opens the selection dialog, unless the profile is the
        // user's own or has no avatar. An entry whose user is the signed-in user opens its detail
        // dialog. On the user's own profile any other entry opens the detail dialog too, and
        // otherwise that entry's profile opens.
        mRelationAdapter.setListener(builder -> {
            builder.onUserHeaderClickFun(userId -> {
                if (mActivity != null) {
                    HnUserHomeActivity.luncher(mActivity, userId);
                }
                return null;
            });
            builder.onItemClickFun((bean, integer) -> {
                if (bean != null) {
                    if ("-987".equals(bean.getUser_intimacy_id())) {
                        if (mUserBean != null && !TextUtils.isEmpty(mUserBean.getUser_avatar())) {
                            if (HnUserControl.getInstance().isMe(mUserBean.getUser_id())) {
                                return null;
                            }
                            HnRelationShipSelectDialog.Companion.getInstance(mUserBean.getUser_id(), mUserBean.getUser_avatar(), mUserBean.getUser_nickname(), rule_url)
                                    .show(getChildFragmentManager());
                            return null;
                        }
                    }
                    if (HnUserControl.getInstance().isMe(bean.getUser_id())) {
                        showShipDetailDialog(bean, integer);
                        return null;
                    }
                }
                // Reached by non-placeholder entries whose user is someone else, and by
                // placeholders when the profile has no avatar or is not the user's own.
                if (mUserBean != null && HnUserControl.getInstance().isMe(mUserBean.getUser_id())) {

                    showShipDetailDialog(bean, integer);

                } else if (bean != null) {
                    //跳过来，用户资料
                    HnUserHomeActivity.luncher(mActivity, bean.getUser_id());
                }
                return null;
            });
            return null;
        });

        // Tapping the title opens the full list dialog: the management version on the user's own
        // profile, or the other user's version with their avatar and nickname. Any exception from
        // building or showing it is swallowed.
        ExtKt.onClick(tvMyRelationShipTitle, 1000, new Function1<TextView, Unit>() {
            @Override
            public Unit invoke(TextView textView) {
                if (mUserBean != null) {
                    try {
                        if (HnUserControl.getInstance().isMe(mUserBean.getUser_id())) {
                            HnRelationShipMyHaveDialog.Companion.getInstance(mUserBean.getUser_id(), space_url)
                                    .show(getChildFragmentManager());
                        } else {
                            HnRelationShipHisDialog.Companion.getInstance(mUserBean.getUser_id(), mUserBean.getUser_avatar(), mUserBean.getUser_nickname(), space_url)
                                    .show(getChildFragmentManager());
                        }
                    } catch (Exception e) {

                    }
                }
                return null;
            }
        });
    }

    /**
     * The dialog reports back by position: on success the item is removed, and on dismiss with a
     * non-empty declaration the item's text is updated and redrawn. The range checks skip
     * positions that no longer exist in the adapter.
     */
    private void showShipDetailDialog(HnRelationShipListModel.DBean.ListBean bean, int position) {
        HnRelationShipDetailDialog.Companion.getInstance(bean, position, space_url)
                .setListener(builder -> {
                    builder.onSuccessFun(new Function1<Integer, Unit>() {
                        @Override
                        public Unit invoke(Integer position) {
                            if (position >= 0 && position < mRelationAdapter.getDefItemCount()) {
                                mRelationAdapter.removeAt(position);
                            }
                            return null;
                        }
                    });
                    builder.onDismissFun(new Function2<Integer, String, Unit>() {
                        @Override
                        public Unit invoke(Integer position, String declaration) {
                            if (!TextUtils.isEmpty(declaration)) {
                                if (position >= 0 && position < mRelationAdapter.getDefItemCount()) {
                                    HnRelationShipListModel.DBean.ListBean shipBean = mRelationAdapter.getItem(position);
                                    shipBean.setUser_intimacy_declaration(declaration);
                                    mRelationAdapter.notifyItemChanged(position);
                                }
                            }
                            return null;
                        }
                    });
                    return null;
                })
                .show(getChildFragmentManager());
    }

    /**
     * Casts the host without a type check, so the host must be an HnUserHomeActivity; only the
     * model is stored, and the views are redrawn on the next updateRelationData call.
     */
    @Override
    public void fetchData() {
        if ((mActivity != null)) {
            mUserBean = ((HnUserHomeActivity) mActivity).getUserInfo();
        }
    }

    /**
     * Stores the model only; nothing is redrawn until updateRelationData runs again.
     */
    public void updateUserBean(HnUserMessageDetailModel.DBean dBean) {
        mUserBean = dBean;
    }

    @Override
    public void pullToRefresh() {
        fetchData();
    }

    /**
     * Reports the end of a refresh to the host, but only if the host is an HnUserHomeActivity.
     */
    @Override
    public void refreshComplete() {
        if (mActivity == null) {
            return;
        }
        if (getActivity() instanceof HnUserHomeActivity) {
            ((HnUserHomeActivity) getActivity()).refreshComplete();
        }
    }

    /**
     * Adds nothing to the base behaviour; the result of getActivity() is discarded.
     */
    @Override
    public void gotoTop() {
        super.gotoTop();
        getActivity();

    }

    /**
     * The bound scroll container is what the base class scrolls, since the grid itself never
     * scrolls.
     */
    @Override
    public View getScrollableView() {
        return mScrollView;
    }

}
