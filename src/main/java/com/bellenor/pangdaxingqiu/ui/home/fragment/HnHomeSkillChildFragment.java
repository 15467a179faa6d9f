/*
 * Shows a home tab built from two lists: a vertical list of party rooms and a two-column grid of
 * live rooms. The party list sits inside a header view that is added to the live grid's adapter,
 * so both scroll as one RecyclerView. fetchData sends two HnHomeBiz requests. Because the fragment
 * is the biz listener, the results come back through requestSuccess tagged HomeParty or HomeLive,
 * which fill the matching adapter and toggle the section titles. Taps post EventBus events or open
 * room, user, invite, recharge, sign-in or web screens.
 */
package com.bellenor.pangdaxingqiu.ui.home.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.hn.library.R;
import com.hn.library.banner.convenientbanner.ConvenientBanner;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.hn.library.refresh.PtrFrameLayout;
import com.hn.library.utils.HnLogUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.utils.HnUtils;
import com.seldarel.event.EventBusBean;
import com.seldarel.model.HnBannerModel;
import com.seldarel.model.HnHomeCateRoomModel;
import com.seldarel.model.HnLiveRoomModel;
import com.bellenor.pangdaxingqiu.base.fragment.BaseScollFragment;
import com.bellenor.pangdaxingqiu.biz.HnHomeBiz;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomEnterActivity;
import com.bellenor.pangdaxingqiu.track.HnTrackingConstant;
import com.bellenor.pangdaxingqiu.ui.account.activity.HnRechargeCoinActivity;
import com.bellenor.pangdaxingqiu.ui.home.adapter.HnHomeCateRoomNewAdapter;
import com.bellenor.pangdaxingqiu.ui.home.adapter.HnHomeLiveRoomAdapter;
import com.bellenor.pangdaxingqiu.ui.invite.activity.HnInviteActivity;
import com.bellenor.pangdaxingqiu.ui.user.activity.HnMineSignAndTaskActivity;
import com.bellenor.pangdaxingqiu.ui.userhome.activity.HnUserHomeActivity;
import com.bellenor.pangdaxingqiu.ui.web.HnWebActivity;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class HnHomeSkillChildFragment extends BaseScollFragment implements BaseRequestStateListener {
    @BindView(com.daliwangluo.voiceapp.R.id.recyclerview)
    RecyclerView                     mRecycler;
    @BindView(com.daliwangluo.voiceapp.R.id.ptr_refresh)
    PtrClassicFrameLayout            mRefresh;
    @BindView(R.id.loading)
    HnLoadingLayout                  mLoadLayout;
    private HnHomeBiz                mHomeBiz;//房间
    /**
     * Header of the live grid, holding the party list, the section titles and the more links, so
     * these child views exist only after initView has run.
     */
    private View                     headerView;
    private RecyclerView             rvPartyHOme;
    private TextView tvPartyTitle, tvHost;
    private TextView tvMoreSkill, tvMorelIVe;
    private HnHomeCateRoomNewAdapter mAdapterParty;//房
    private HnHomeLiveRoomAdapter    mAdapterLive;//主播房
    private View                     mEmptyLayout;
    private RelativeLayout rlHostitle;
    /**
     * Screen Y of tvHost in pixels, written by the one-shot layout listener in getLocation; it
     * stays 0 until a HomeLive response has been laid out.
     */
    private int                      mHeight = 0;


    /**
     * Jumps the outer list, header included, back to its first position; does nothing while the
     * bound view is null.
     */
    public void scrollToTop() {
        if (mRecycler != null) {
            mRecycler.scrollToPosition(0);
        }
    }

    /**
     * Switches the party title and the more-skill link between two schemes: true gives white text
     * with icon_right22, false gives black text with icon_right. Returns early before the activity
     * is attached or the header is inflated.
     */
    public void changeColor1(boolean maxScroll) { //切换颜色
        if (mActivity == null) {
            return;
        }
        if (tvPartyTitle == null) {
            return;
        }
        if (maxScroll) {
            tvPartyTitle.setTextColor(ContextCompat.getColor(mActivity, com.bellenor.pangdaxingqiu.R.color.comm_text_color_white));
            tvMoreSkill.setTextColor(ContextCompat.getColor(mActivity, com.bellenor.pangdaxingqiu.R.color.comm_text_color_white));
            tvMoreSkill.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.bellenor.pangdaxingqiu.R.drawable.icon_right22, 0);
        } else {
            tvPartyTitle.setTextColor(ContextCompat.getColor(mActivity, com.bellenor.pangdaxingqiu.R.color.comm_text_color_black));
            tvMoreSkill.setTextColor(ContextCompat.getColor(mActivity, com.bellenor.pangdaxingqiu.R.color.comm_text_color_black_s));
            tvMoreSkill.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.bellenor.pangdaxingqiu.R.drawable.icon_right, 0);

        }
    }

    /**
     * Same switch for the live section title alone, white when maxScroll is true and black
     * otherwise.
     */
    public void changeColor2(boolean maxScroll) { //切换颜色
        if (mActivity == null) {
            return;
        }
        if (tvHost == null) {
            return;
        }
        if (maxScroll) {
            tvHost.setTextColor(ContextCompat.getColor(mActivity, com.bellenor.pangdaxingqiu.R.color.comm_text_color_white));

        } else {
            tvHost.setTextColor(ContextCompat.getColor(mActivity, com.bellenor.pangdaxingqiu.R.color.comm_text_color_black));

        }
    }

    @Override
    public int getContentViewId() {
        return com.bellenor.pangdaxingqiu.R.layout.common_layout;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mActivity != null) {
            // Keeps the top margin at 0 and adds 8dp on the left and right; the cast throws if the
            // refresh layout's params are not FrameLayout params.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mRefresh.getLayoutParams();
            layoutParams.topMargin = HnUtils.dip2px(mActivity, 0);
            layoutParams.leftMargin = HnUtils.dip2px(mActivity, 8);
            layoutParams.rightMargin = HnUtils.dip2px(mActivity, 8);
            mRefresh.setLayoutParams(layoutParams);
        }
        // The biz reports back through requestSuccess on this fragment, so setListener must run
        // before fetchData.
        mHomeBiz = new HnHomeBiz(mActivity);//房间
        mHomeBiz.setListener(this);
        // Pull-to-refresh is switched off, which matches the empty pullToRefresh and
        // refreshComplete.
        mRefresh.setMode(PtrFrameLayout.Mode.NONE);
        setLoadViewState(HnLoadingLayout.Success, mLoadLayout);
        // A reload tap on the loading layout reissues both home requests.
        mLoadLayout.setOnReloadListener(view -> fetchData());
        // Inflated against the recycler's parent for its layout params without being attached; its
        // inner loading view is fixed to the Empty status with the no-data text.
        mEmptyLayout = LayoutInflater.from(mActivity).inflate(com.bellenor.pangdaxingqiu.R.layout.empty_data_layout, (ViewGroup) mRecycler.getParent(), false);
        HnLoadingLayout mLoading = mEmptyLayout.findViewById(com.daliwangluo.voiceapp.R.id.mLoading);
        mLoading.setEmptyText(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.now_no_data));
        mLoading.setStatus(HnLoadingLayout.Empty);


        // Inflated with no parent so it can be handed to the live adapter as a header in
        // initRvLIVE.
        headerView = LayoutInflater.from(mActivity).inflate(com.bellenor.pangdaxingqiu.R.layout.header_home_skill, null);

        rvPartyHOme = headerView.findViewById(com.bellenor.pangdaxingqiu.R.id.rvPartyHOme);

        rlHostitle = headerView.findViewById(com.bellenor.pangdaxingqiu.R.id.rlHostitle);
        tvHost = headerView.findViewById(com.bellenor.pangdaxingqiu.R.id.tvHost);

        tvPartyTitle = headerView.findViewById(com.bellenor.pangdaxingqiu.R.id.tvPartyTitle);
        tvMoreSkill = headerView.findViewById(com.bellenor.pangdaxingqiu.R.id.tvMoreSkill);
        tvMorelIVe = headerView.findViewById(com.bellenor.pangdaxingqiu.R.id.tvMorelIVe);
        // Neither more link navigates on its own; they post EventBusBean codes 980 and 981 with
        // empty text for subscribers to handle.
        tvMorelIVe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new EventBusBean(980, "", null));
            }
        });
        tvMoreSkill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new EventBusBean(981, "", null));
            }
        });
        // Order matters: the party list is wired to the header's views first, then the live grid
        // attaches that header and becomes mRecycler's adapter.
        initRvParty();
        initRvLIVE();

    }

    public int getHeightLocation() {
        return mHeight;
    }

    /**
     * Registers a layout listener that stores tvHost's on-screen Y in mHeight after the next
     * layout pass, then removes itself, so each call measures once. Called after each HomeLive
     * response, so the value reflects the layout once the live list is filled.
     */
    private void getLocation() {
        if (tvHost == null) {
            return;
        }
        tvHost.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                final int[] location = new int[2];
                tvHost.getLocationOnScreen(location);
                mHeight = location[1];
                HnLogUtils.e("getLocation", "height:" + mHeight);
                tvHost.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * 初始化主播直播
     */
    private void initRvLIVE() {
        mAdapterLive = new HnHomeLiveRoomAdapter(new ArrayList<>());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 2); //创建布局管理器
        mRecycler.setLayoutManager(gridLayoutManager); //设置为一个2列的纵向网格布局
        // Ignores positions past the current data, then enters the tapped room by its room_id.
        mAdapterLive.setOnItemClickListener((adapter, view, position) -> {
            if (position >= mAdapterLive.getData().size()) {
                return;
            }

            HnRoomEnterActivity.luncher(mActivity, mAdapterLive.getData().get(position).getRoom_id(), false, "", null);

        });
        // The header is added before setAdapter, so the party section sits at the top of the grid.
        mAdapterLive.addHeaderView(headerView);
        mRecycler.setAdapter(mAdapterLive);
    }


    /**
     * 初始化房
     */
    private void initRvParty() {
        // Without rvPartyHOme in the header, no party adapter is created, and showEmptyView then
        // returns on the null adapter.
        if (rvPartyHOme == null) {
            return;
        }
        mAdapterParty = new HnHomeCateRoomNewAdapter(new ArrayList<>());
        // Item taps and the adapter's onClick callback enter a room the same way. The auth flag is
        // true only for the exact string Y, so any other value, null included, passes false.
        mAdapterParty.setOnItemClickListener((adapter, view, position) -> {
            if (position >= mAdapterParty.getData().size()) {
                return;
            }
            HnRoomEnterActivity.actionStart(mActivity, HnTrackingConstant.Companion.getENTER_ROOM_PARTY_LIST(),
                    mAdapterParty.getData().get(position).getRoom_id(),
                    "Y".equals(mAdapterParty.getData().get(position).getRoom_auth_flg()),
                    mAdapterParty.getData().get(position).getRoom_user_id(), null);

        });
        mAdapterParty.setOnRvClickListener(new HnHomeCateRoomNewAdapter.OnRvClickListener() {
            @Override
            public void onClick(int position) {
                // This path also rejects negative positions.
                if (position >= mAdapterParty.getData().size() || position < 0) {
                    return;
                }
                HnRoomEnterActivity.actionStart(mActivity, HnTrackingConstant.Companion.getENTER_ROOM_PARTY_LIST(),
                        mAdapterParty.getData().get(position).getRoom_id(),
                        "Y".equals(mAdapterParty.getData().get(position).getRoom_auth_flg()),
                        mAdapterParty.getData().get(position).getRoom_user_id(), null);
            }

            @Override
            public void onBannerClick(HnBannerModel.DBean.CarouselBean bean) {
                // Banners whose url equals the NO_IMAGE placeholder are ignored. The target type
                // picks the screen. Room and profile need a non-empty href; with an empty href
                // they fall to the last branch, which also needs an href. For example, type room
                // with an empty href opens nothing.
                if (bean != null && !ConvenientBanner.NO_IMAGE.equals(bean.getCarousel_url()) && mActivity != null) {
                    if ("inviteFriend".equals(bean.getCarousel_target_type())) {
                        HnInviteActivity.actionStart(mActivity);
                    } else if ("recharge".equals(bean.getCarousel_target_type())) {
                        mActivity.openActivity(HnRechargeCoinActivity.class);
                    } else if ("todaySignIn".equals(bean.getCarousel_target_type())) {
                        mActivity.openActivity(HnMineSignAndTaskActivity.class);
                    } else if ("room".equals(bean.getCarousel_target_type()) && !TextUtils.isEmpty(bean.getCarousel_href())) {
                        HnRoomEnterActivity.actionStart(mActivity, HnTrackingConstant.Companion.getENTER_ROOM_BANNER(), bean.getCarousel_href(), false, "0", null);
                    } else if ("profile".equals(bean.getCarousel_target_type()) && !TextUtils.isEmpty(bean.getCarousel_href())) {
                        HnUserHomeActivity.luncher(mActivity, bean.getCarousel_href());
                    } else {
                        // Any other type opens the href in a web screen titled with the app name,
                        // passing the carousel id and the share flag.
                        if (!TextUtils.isEmpty(bean.getCarousel_href())) {
                            HnWebActivity.luncher(mActivity, HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.app_name), bean.getCarousel_href(), "carousel", bean.getCarousel_id(), bean.getShare_flg());
                        }
                    }
                }
            }
        });
        rvPartyHOme.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // A -2dp bottom offset pulls each party row 2dp up into the row above it.
                outRect.bottom = HnUtils.dip2px(view.getContext(), -2);
            }
        });
        rvPartyHOme.setLayoutManager(new HnLinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        rvPartyHOme.setAdapter(mAdapterParty);

    }

    @Override
    public void pullToRefresh() {

    }

    @Override
    public void fetchData() {
        // Two separate requests; requestSuccess handles each response by its tag.
        mHomeBiz.getHomeParty();
        mHomeBiz.getHomeLive();
    }

    @Override
    public View getScrollableView() {
        return mRecycler;
    }

    @Override
    public void refreshComplete() {

    }

    /**
     * Hides the party title when the party adapter holds no rows and shows it otherwise.
     */
    public synchronized void showEmptyView() {
        if (mAdapterParty == null || tvPartyTitle == null) {
            return;
        }
        if (mAdapterParty.getData().isEmpty()) {
            tvPartyTitle.setVisibility(View.GONE);
        } else {
            tvPartyTitle.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void requesting() {

    }

    @Override
    public void requestSuccess(String tag, String msg, Object obj) {
        // obj is cast by tag, so each tag must carry its own model type. The list is replaced only
        // when the response has both d and list; otherwise the old rows stay, but the title
        // visibility is still refreshed.
        if ("HomeParty".equals(tag)) {
            HnHomeCateRoomModel roomDbModel = (HnHomeCateRoomModel) obj;
            if (roomDbModel.getD() != null && roomDbModel.getD().getList() != null) {
                mAdapterParty.setList(roomDbModel.getD().getList());
            }
            showEmptyView();
        } else if ("HomeLive".equals(tag)) {//首页直播间列表
            HnLiveRoomModel roomDbModel = (HnLiveRoomModel) obj;
            if (roomDbModel.getD() != null && roomDbModel.getD().getList() != null) {
                mAdapterLive.setList(roomDbModel.getD().getList());
            }
            // Uses INVISIBLE rather than GONE, so an empty live section keeps the space of its
            // title row.
            if (rlHostitle != null && mAdapterLive != null) {
                if (mAdapterLive.getData().isEmpty()) {
                    rlHostitle.setVisibility(View.INVISIBLE);
                } else {
                    rlHostitle.setVisibility(View.VISIBLE);
                }
            }
            // Remeasures the live title position after the grid has been filled.
            getLocation();

        }


    }

    @Override
    public void requestFail(String tag, int code, String msg) {

    }
}
