/*
 * Shows a bottom sheet with one user's fan group ranking, plus a footer with the current user's
 * rank, heat value, badge and visibility. onCreateDialog reads the target id and host flag, builds
 * the views and asks HnFansGroupBiz for a page; pull-to-refresh resets the page and load-more
 * advances it, both through getData. The biz calls back into requestSuccess and requestFail, which
 * route on the tag: FansGroupRank fills or appends the list and the footer, FansGroupRankHide
 * switches the eye icons. The page counter is state shared by the loaders and the callbacks.
 */
package com.bellenor.pangdaxingqiu.ui.fansgroup.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.control.HnUserControl;
import com.hn.library.ext.ExtKt;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.hn.library.refresh.PtrDefaultHandler;
import com.hn.library.refresh.PtrFrameLayout;
import com.hn.library.utils.HnLevelUtil;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.utils.HnUtils;
import com.hn.library.view.CustomLoadMoreView;
import com.seldarel.model.HnFansGroupRankModel;
import com.seldarel.model.HnFansGroupStateModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnFansGroupBiz;
import com.bellenor.pangdaxingqiu.ui.fansgroup.adapter.HnFansGroupRoomRankAdapter;
import com.bellenor.pangdaxingqiu.ui.userhome.activity.HnUserHomeActivity;

/**
 * 房间的粉丝守护，排行榜
 */
public class HnFansGroupRankDialog extends AppCompatDialogFragment implements BaseRequestStateListener {
    /**
     * One static instance is shared by newInstance calls until it is destroyed. Each call
     * overwrites its arguments with the target user id and the host flag.
     */
    private static HnFansGroupRankDialog sDialog;
    private BaseActivity mActivity;

    private HnFansGroupBiz mFansBiz;

    private HnFansGroupRoomRankAdapter mAdapter;
    /**
     * Page last requested; 1 means the next result replaces the list, higher pages append to it.
     */
    private int mPage = 1;

    private String to_user_id;
    private boolean meIsHost; // 是否为主播，不同的身份，点击头像时，显示的不同内容

    private PtrClassicFrameLayout mRefresh;

    private TextView tvJoinFansGroup, tvMyName, tvMyRank, tvHideFansGroup,
            tvMyHeart, tvFansName, tvFansLevel, tvEyes;

    private RelativeLayout rlFans, rlBottom; // 成为守护的时候需要显示的布局，底部布局
    private FrescoImageView ivHeader; // 头像
    private RecyclerView rvFansRank; // 排行榜数据的列表

    /**
     * @param isHost 是否为主播，主播页 true
     */
    public static HnFansGroupRankDialog newInstance(String to_user_id, boolean isHost) {
        // Arguments are only read in onCreateDialog, so calling this again before the next show
        // changes the target of the shared instance.
        Bundle args = new Bundle();
        if (sDialog == null) {
            sDialog = new HnFansGroupRankDialog();
        }
        args.putString("to_user_id", to_user_id);
        args.putBoolean("meIsHost", isHost);
        sDialog.setArguments(args);
        return sDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mActivity = (BaseActivity) getActivity();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // This fragment is the biz's listener, so every request started here reports back to
        // requestSuccess or requestFail.
        this.mFansBiz = new HnFansGroupBiz(mActivity);
        this.mFansBiz.setListener(this);
        // The arguments must be read before initView, which uses meIsHost to hide the footer for
        // the host.
        if (getArguments() != null) {
            to_user_id = getArguments().getString("to_user_id");
            meIsHost = getArguments().getBoolean("meIsHost", false);
        }
        View view = View.inflate(mActivity, R.layout.dialog_fans_group_rank, null);
        initView(view);

        initRefresh();

        initRankRv();

        view.findViewById(com.daliwangluo.voiceapp.R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissAllowingStateLoss();
            }
        });

        if (tvEyes != null) {
            // The eye asks the biz to toggle whether the current user appears in the ranking; the
            // new state comes back under FansGroupRankHide.
            ExtKt.onClick(tvEyes, 1000L, view1 -> {
                if (mFansBiz != null) {
                    mFansBiz.openOrCloseFansGroup(to_user_id);
                }
                return null;
            });
        }

        FrescoExtKt.setControllerDefStatic(ivHeader, HnUserControl.getInstance().getUserAvatar());
        tvMyName.setText(HnUserControl.getInstance().getUserName());

        // The first request uses mPage as it stands, which is 1 on a fresh instance or after a
        // dismiss.
        getData();
        return initDialog(view);
    }

    private void initRankRv() {
        if (rvFansRank == null || mActivity == null) {
            return;
        }
        mAdapter = new HnFansGroupRoomRankAdapter();
        mAdapter.setEmptyView(LayoutInflater.from(mActivity).inflate(R.layout.common_empty_layout, null));
        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        // Load-more fires once the list is within six items of its end.
        mAdapter.getLoadMoreModule().setPreLoadNumber(6);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is bumped before the request; requestFail steps it back if that page
                // fails.
                mPage++;
                getData();
            }
        });
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                // The position is checked against the list size before reading the item, and the
                // host gets no navigation at all.
                if (mActivity != null && mAdapter != null && i < mAdapter.getData().size()) {
                    // 主播是进入不能进入到用户详情
                    if (!meIsHost) {
                        HnUserHomeActivity.luncher(mActivity, mAdapter.getData().get(i).getUser_id());
                    }
                }
            }
        });
        rvFansRank.setLayoutManager(new HnLinearLayoutManager(mActivity));
        rvFansRank.setAdapter(mAdapter);
    }

    private void initRefresh() {
        if (mRefresh == null) {
            return;
        }
        mRefresh.setMode(PtrFrameLayout.Mode.REFRESH);
        mRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Refresh restarts at page 1 so the result replaces the list instead of appending.
                mPage = 1;
                getData();
            }
        });
    }

    /**
     * 设置布局
     */
    private void initView(View view) {
        tvJoinFansGroup = view.findViewById(com.daliwangluo.voiceapp.R.id.tvJoinFansGroup);
        tvMyName = view.findViewById(com.daliwangluo.voiceapp.R.id.tvMyName);
        tvMyRank = view.findViewById(com.daliwangluo.voiceapp.R.id.tvMyRank);
        tvHideFansGroup = view.findViewById(R.id.tvHideFansGroup);
        mRefresh = view.findViewById(com.hn.library.R.id.mRefresh);
        rvFansRank = view.findViewById(R.id.rvFansRank);
        ivHeader = view.findViewById(com.calnotix.chatui.R.id.ivHeader);
        tvMyHeart = view.findViewById(com.daliwangluo.voiceapp.R.id.tvMyHeart);
        rlFans = view.findViewById(R.id.rlFans);
        tvFansName = view.findViewById(R.id.tvFansName);
        tvFansLevel = view.findViewById(R.id.tvFansLevel);
        rlBottom = view.findViewById(com.daliwangluo.voiceapp.R.id.rlBottom);
        tvEyes = view.findViewById(com.daliwangluo.voiceapp.R.id.tvEyes);
        if (mActivity != null) {
            // tvFansLevel is used without a null check, so the layout must contain it.
            tvFansLevel.setTypeface(Typeface.createFromAsset(mActivity.getAssets(),"fonts/DIN_Alternate_Bold.ttf"));
        }
        if (rlBottom != null) {
            // 当前用户是主播时，底部布局不显示
            ExtKt.visible(rlBottom, !meIsHost);
        }
    }

    private void getData() {
        // Always asks for the "all" ranking of to_user_id at the current page.
        mFansBiz.getFansGroupRankList(to_user_id, "all", mPage);
    }

    private Dialog initDialog(View view) {
        int height = 0;
        Dialog dialog = new Dialog(mActivity, R.style.PXBottomDialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        // Full display width, 445 dp tall, pinned to the bottom, closing on an outside touch.
        height = HnUtils.dip2px(mActivity, 445);
        lp.height = height;
        window.setAttributes(lp);
        return dialog;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction transaction = manager.beginTransaction();
            // The passed tag is ignored; the fragment is removed, then shown under a fixed tag,
            // and any exception is printed and swallowed.
            transaction.remove(this).commitAllowingStateLoss();
            super.show(manager, "rankFansGroupDialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requesting() {

    }

    @Override
    public void requestSuccess(String tag, String msg, Object data) {
        if (mActivity == null || mActivity.isFinishing() || mFansBiz == null) {
            return;
        }
        if ("FansGroupRank".equals(tag)) {
            if (mRefresh != null) {
                // The spinner is stopped before the data check, so it ends even when the response
                // has no body.
                mRefresh.refreshComplete();
            }
            HnFansGroupRankModel fansGroupRankModel = (HnFansGroupRankModel) data;
            if (fansGroupRankModel == null || fansGroupRankModel.getD() == null) {
                return;
            }

            if (mRefresh != null && tvHideFansGroup != null) {
                // 是否隐藏了守护服务，N-表示已经关闭了守护服务
                if ("Y".equals(fansGroupRankModel.getD().getFans_group_show())) {
                    mRefresh.setVisibility(View.VISIBLE);
                    tvHideFansGroup.setVisibility(View.GONE);

                    if (mAdapter != null) {
                        // Page 1 replaces the rows and later pages append, e.g. after a refresh
                        // mPage is 1 and stale rows are dropped.
                        if (mPage == 1) {
                            mAdapter.setList(fansGroupRankModel.getD().getList());
                        } else {
                            mAdapter.addData(fansGroupRankModel.getD().getList());
                        }
                        // The page number, a count of 20 and the rows loaded so far are passed on
                        // to set the adapter's load-more state.
                        HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mAdapter.getData().size());
                    }
                } else {
                    // When the group is hidden the list is left as it was and only the notice
                    // shows; the footer below is still filled.
                    mRefresh.setVisibility(View.GONE);
                    tvHideFansGroup.setVisibility(View.VISIBLE);
                }
            }

            // The footer is only updated when all of these views exist.
            if (tvMyRank == null || tvJoinFansGroup == null || tvMyHeart == null || tvMyName == null || rlFans == null || tvFansName == null) {
                return;
            }

            // 我的存在标志，表示是否为守护
            if ("Y".equals(fansGroupRankModel.getD().getMy_exists_flg())) {
                // 显示守护布局
                // 我的当前排名
                tvMyRank.setText(fansGroupRankModel.getD().getMy_rank());
                // 去加入隐藏
                tvJoinFansGroup.setVisibility(View.GONE);
                // 显示热度值
                tvMyHeart.setVisibility(View.VISIBLE);

                // 热度值
                tvMyHeart.setText(fansGroupRankModel.getD().getMy_value());

                // 用户自己的守护信息显示
                rlFans.setVisibility(View.VISIBLE);
                // 根据守护的等级，改变UI的颜色显示
                HnLevelUtil.setFansGroupBg(rlFans, tvFansLevel, Integer.parseInt(fansGroupRankModel.getD().getMy_level()));
                // 守护的名称
                tvFansName.setText(fansGroupRankModel.getD().getGroup_name());
                // 守护的等级
                tvFansLevel.setText(fansGroupRankModel.getD().getMy_level());
                // 是否隐藏，Y-表示展示，N-表示隐藏
                if (tvEyes != null && tvMyName != null) {
                    // 显示眼睛
                    ExtKt.visible(tvEyes, true);
                    // Only "Y" gives the open eye icon on both the name and the toggle; any other
                    // value gives the closed one.
                    if ("Y".equals(fansGroupRankModel.getD().getMy_show())) { // 表示展示
                        tvMyName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_fans_group_eye_open, 0);
                        tvEyes.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_fans_group_eye_open, 0, 0, 0);
                    } else {
                        tvMyName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_fans_group_eye_close, 0);
                        tvEyes.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_fans_group_eye_close, 0, 0, 0);
                    }
                }
            } else { // 当前用户不是守护
                // 隐藏眼睛
                ExtKt.visible(tvEyes, false);

                // A non-member gets a placeholder rank, the join button, and no heat, badge or
                // name icon.
                tvMyRank.setText(" - ");
                // 去加入显示
                tvJoinFansGroup.setVisibility(View.VISIBLE);
                // 热度值隐藏
                tvMyHeart.setVisibility(View.GONE);

                tvMyName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

                // 隐藏守护信息
                rlFans.setVisibility(View.GONE);

                // The join button only closes this dialog; its click handler is set again on each
                // non-member response.
                ExtKt.onClick(tvJoinFansGroup, 1000L, view1 -> {
                    dismissAllowingStateLoss();
                    return null;
                });
            }
        } else if ("FansGroupRankHide".equals(tag)) {
            // 隐藏自己在守护的排行榜
            HnFansGroupStateModel stateModel = (HnFansGroupStateModel) data;
            // A missing state body leaves the icons as they were.
            if (stateModel == null || stateModel.getD() == null) {
                return;
            }
            if (tvEyes != null && tvMyName != null) {
                // Same rule as my_show: "Y" shows the open icons, anything else the closed ones.
                if ("Y".equals(stateModel.getD().getFlg())) { // 表示展示
                    tvMyName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_fans_group_eye_open, 0);
                    tvEyes.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_fans_group_eye_open, 0, 0, 0);
                } else {
                    tvMyName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_fans_group_eye_close, 0);
                    tvEyes.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_fans_group_eye_close, 0, 0, 0);
                }
            }
        }
    }

    @Override
    public void requestFail(String tag, int code, String msg) {
        if (mActivity == null || mActivity.isFinishing() || mFansBiz == null) {
            return;
        }
        if ("FansGroupRank".equals(tag)) {
            if (tvEyes != null) {
                // On a rank failure the eye is hidden and the spinner stopped.
                ExtKt.visible(tvEyes, false);
            }
            if (mRefresh != null) {
                mRefresh.refreshComplete();
            }
            // A failed load-more page is rolled back: failing on page 3 returns mPage to 2, so the
            // next load-more asks for page 3 again; a page 1 failure leaves mPage at 1.
            if (mPage > 1) {
                mPage--;
                if (mAdapter != null) {
                    mAdapter.getLoadMoreModule().loadMoreFail();
                }
            }
        }
        // Any failure with a non-empty message is toasted, whatever its tag.
        if (!TextUtils.isEmpty(msg)) {
            HnToastUtils.showBottomToast(msg);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Resetting the page lets the reused static instance start again from page 1 on its next
        // show.
        mPage = 1;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shared reference is only cleared when it still points at this fragment, so a newer
        // instance is not dropped.
        if (sDialog == this) {
            sDialog = null;
        }
    }
}
