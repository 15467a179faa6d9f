/*
 * Search start screen that shows the locally stored search history as flowing tags and a
 * two-column list of hot suggestions fetched from the server, in one of two modes chosen by the
 * "isSong" intent extra. The mode flag mIsSong is read once in onCreateNew. It then selects the
 * hint text, the history storage key, the endpoint that getInitData calls, and which of the two
 * hot lists the shared adapter reads. Typed keys, history taps and plain hot items all go through
 * toSearch, which stores the key and, outside song mode, opens the result screen. History is
 * reloaded on every onResume so that keys saved before leaving appear on return, and page tracking
 * is started in onResume and ended in onPause with the same random id.
 */
package com.bellenor.pangdaxingqiu.ui.search.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daliwangluo.voiceapp.R;
import com.hn.library.base.BaseActivity;
import com.hn.library.base.adapter.BaseViewHolder;
import com.hn.library.base.adapter.CommRecyclerAdapter;
import com.hn.library.base.adapter.OnItemClickListener;
import com.hn.library.config.NetConstant;
import com.hn.library.okgocallback.JsonCallback;
import com.hn.library.recycler.FlowLayoutManager;
import com.hn.library.utils.HnSystemUtils;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.view.edit.HnEditText;
import com.hn.library.view.edit.HnSkinTextView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.seldarel.model.HnMusicRecommendModel;
import com.seldarel.model.HnSearchModel;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomEnterActivity;
import com.bellenor.pangdaxingqiu.track.HnTracking;
import com.bellenor.pangdaxingqiu.track.HnTrackingConstant;
import com.bellenor.pangdaxingqiu.ui.community.activity.HnCommunityTipActivity;
import com.bellenor.pangdaxingqiu.ui.skill.activity.HnSkillUserFilterActivity;
import com.bellenor.pangdaxingqiu.ui.userhome.activity.HnUserHomeActivity;
import com.bellenor.pangdaxingqiu.ui.web.HnWebActivity;
import com.bellenor.pangdaxingqiu.utils.HnHawkUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索页面
 */
public class HnSearchActivity extends BaseActivity {

    @BindView(R.id.mEtSearch)
    HnEditText mEtSearch;
    @BindView(com.bellenor.pangdaxingqiu.R.id.mFlowTag)
    RecyclerView mFlowTag;
    @BindView(com.hn.library.R.id.mRecycler)
    RecyclerView mRecycler;
    @BindView(com.bellenor.pangdaxingqiu.R.id.mTvFind)
    TextView mTvFind;
    @BindView(com.bellenor.pangdaxingqiu.R.id.mRlHistory)
    RelativeLayout mRlHistory;
    /**
     * Last key passed to toSearch or typed into the search box.
     */
    private String mSearchKey;

    /**
     * Starts HnSearchResultActivity with an empty key; it does not start HnSearchActivity itself.
     */
    public static void actionStart(Activity paActivity) {
        HnSearchResultActivity.luncher(paActivity, "");
    }

    /**
     * Backing list of the history adapter; refilled from storage by getHistoryData and emptied by
     * the delete button.
     */
    private List<String> mHistoryData = new ArrayList<>();
    private CommRecyclerAdapter mHistoryAdapter;

    /**
     * Hot suggestions for normal mode; only read when mIsSong is false.
     */
    private List<HnSearchModel.DBean.TagBean> mHotData = new ArrayList<>();

    /**
     * Hot suggestions for song mode; only read when mIsSong is true.
     */
    private List<HnMusicRecommendModel.DBean.ListBean> mHotMusicData = new ArrayList<>();
    private CommRecyclerAdapter mHotAdapter;

    /**
     * Mode flag, read from the intent before initAdapter so that both adapters and the hint use
     * the right data from the first layout pass.
     */
    private boolean mIsSong = false;

    @Override
    public int getContentViewId() {
        return com.bellenor.pangdaxingqiu.R.layout.activity_search;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(false);
        setToolLineVisibility(false);
        mIsSong = getIntent().getBooleanExtra("isSong", false);
        initAdapter();
        mEtSearch.setHint(HnUiUtils.getString(mIsSong ? com.bellenor.pangdaxingqiu.R.string.search_song_hint : com.bellenor.pangdaxingqiu.R.string.search_hint));
        // Only the keyboard search action is handled and consumed by returning true; other actions
        // return false so default handling still runs.
        mEtSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                HnSystemUtils.hideSoftInput(mEtSearch);
                // The text is trimmed, so input of only spaces counts as empty and shows the hint
                // as a toast instead of searching.
                mSearchKey = mEtSearch.getText().toString().trim();
                if (TextUtils.isEmpty(mSearchKey)) {
                    HnToastUtils.showToastShort(HnUiUtils.getString(mIsSong ? com.bellenor.pangdaxingqiu.R.string.search_song_hint : com.bellenor.pangdaxingqiu.R.string.search_hint));
                } else {
                    toSearch(mSearchKey);
                }
                return true;
            }
            return false;
        });
    }

    private void initAdapter() {
        //历史记录
        mHistoryAdapter = new CommRecyclerAdapter() {
            @Override
            protected void onBindView(BaseViewHolder holder, int position) {
                // Guards against a bind for a position past the end of the list, which would
                // otherwise throw from get.
                if (position >= mHistoryData.size()) {
                    return;
                }
                holder.setTextViewText(com.bellenor.pangdaxingqiu.R.id.mTvHistory, mHistoryData.get(position));
            }

            @Override
            public int getItemCount() {
                return mHistoryData.size();
            }

            @Override
            protected int getLayoutID(int viewType) {
                return com.bellenor.pangdaxingqiu.R.layout.adapter_search_history;
            }
        };
        mFlowTag.setAdapter(mHistoryAdapter);
        // Flow layout lets history tags wrap onto new lines by width instead of using fixed
        // columns.
        mFlowTag.setLayoutManager(new FlowLayoutManager());
        mHistoryAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (position >= mHistoryData.size()) {
                    return;
                }
                toSearch(mHistoryData.get(position));
            }
        });

        //热搜
        mHotAdapter = new CommRecyclerAdapter() {
            @Override
            protected void onBindView(BaseViewHolder holder, int position) {
                if (mIsSong) {
                    if (position >= mHotMusicData.size()) {
                        return;
                    }
                    // Items whose category is "music" show the song name; any other category shows
                    // the original singer.
                    holder.setTextViewText(com.bellenor.pangdaxingqiu.R.id.mTvHot, "music".equals(mHotMusicData.get(position).getMusic_recommend_category()) ? mHotMusicData.get(position).getMusic_name() : mHotMusicData.get(position).getMusic_original_singer());
                    // Only positions 0 and 1 get the hot icon, which with the two-column grid is
                    // the first row; the others are set to 0 explicitly because RecyclerView
                    // reuses row views.
                    if (position < 2) {
                        ((HnSkinTextView) holder.getView(com.bellenor.pangdaxingqiu.R.id.mTvHot)).setRightDrawable(com.bellenor.pangdaxingqiu.R.drawable.icon_search_hot);
                    } else {
                        ((HnSkinTextView) holder.getView(com.bellenor.pangdaxingqiu.R.id.mTvHot)).setRightDrawable(0);
                    }
                } else {
                    if (position >= mHotData.size()) {
                        return;
                    }
                    holder.setTextViewText(com.bellenor.pangdaxingqiu.R.id.mTvHot, mHotData.get(position).getHot_recommend_content());
                    if (position < 2) {
                        ((HnSkinTextView) holder.getView(com.bellenor.pangdaxingqiu.R.id.mTvHot)).setRightDrawable(com.bellenor.pangdaxingqiu.R.drawable.icon_search_hot);
                    } else {
                        ((HnSkinTextView) holder.getView(com.bellenor.pangdaxingqiu.R.id.mTvHot)).setRightDrawable(0);
                    }
                }
            }

            @Override
            public int getItemCount() {
                // The count follows the mode flag, so it and onBindView always read the same list.
                return mIsSong ? mHotMusicData.size() : mHotData.size();
            }

            @Override
            protected int getLayoutID(int viewType) {
                return com.bellenor.pangdaxingqiu.R.layout.adapter_search_hot;
            }
        };
        // Two columns: positions 0 and 1 share the first row, 2 and 3 the second, and so on.
        mRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        mRecycler.setHasFixedSize(true);
        mRecycler.setAdapter(mHotAdapter);
        mHotAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (mIsSong) {
                    if (position >= mHotMusicData.size()) {
                        return;
                    }
                } else {
                    if (position >= mHotData.size()) {
                        return;
                    }
                    // An item with no info string is treated as a plain keyword and searched by
                    // its content text.
                    if (TextUtils.isEmpty(mHotData.get(position).getHot_recommend_info())) {
                        toSearch(mHotData.get(position).getHot_recommend_content());
                        return;
                    }
                    // The type picks a target screen that receives the info string; types not
                    // listed here fall back to a keyword search of the content.
                    switch (mHotData.get(position).getHot_recommend_type()) {
                        case "technician":
                            HnSkillUserFilterActivity.luncher(HnSearchActivity.this, mHotData.get(position).getHot_recommend_info(), mHotData.get(position).getHot_recommend_content());
                            break;
                        case "tag":
                            HnCommunityTipActivity.luncher(HnSearchActivity.this, mHotData.get(position).getHot_recommend_info(), mHotData.get(position).getHot_recommend_content());
                            break;
                        case "room":
                            HnRoomEnterActivity.luncher(HnSearchActivity.this, mHotData.get(position).getHot_recommend_info(), false, "0", null);
                            break;
                        case "user":
                            HnUserHomeActivity.luncher(HnSearchActivity.this, mHotData.get(position).getHot_recommend_info());
                            break;
                        case "h5":
                            // The "h5" type passes the info string to the web screen, with the app
                            // name as the other text argument.
                            HnWebActivity.luncher(HnSearchActivity.this, HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.app_name), mHotData.get(position).getHot_recommend_info(), "Other");
                            break;
                        default:
                            toSearch(mHotData.get(position).getHot_recommend_content());
                            break;
                    }
                }
            }
        });
    }

    /**
     * Shared end point for typed keys, history taps and plain hot items; in song mode it only
     * stores the key and opens no screen.
     */
    private void toSearch(String key) {
        mSearchKey = key;
        // The key goes into the history list for the current mode, which getHistoryData reads back
        // on the next onResume.
        HnHawkUtil.insertStrList(mIsSong ? "SearchSongHistory" : "SearchHistory", mSearchKey);

        if (!mIsSong) {
            HnSearchResultActivity.luncher(this, mSearchKey);
        }
    }

    /**
     * Loads the hot list for the current mode; history is loaded separately in onResume.
     */
    @Override
    public void getInitData() {
        if (mIsSong) {
            getSearchMusic();
        } else {
            getSearch();
        }
    }

    /**
     * Rebuilds the history list from storage for the current mode and hides the whole history
     * section when it is empty.
     */
    private void getHistoryData() {
        mHistoryData.clear();
        // A null result means nothing has been stored under that key yet, so the list stays empty.
        if (HnHawkUtil.get(mIsSong ? "SearchSongHistory" : "SearchHistory") != null) {
            mHistoryData.addAll(HnHawkUtil.get(mIsSong ? "SearchSongHistory" : "SearchHistory"));
        }
        mHistoryAdapter.notifyDataSetChanged();
        mRlHistory.setVisibility(mHistoryData.size() == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getHistoryData();
        // A new id is made on each resume and kept so that onPause ends the same page session that
        // this call starts.
        random = HnTracking.INSTANCE.getRandomStr();
        HnTracking.INSTANCE.onPageStart(HnTrackingConstant.Companion.getHOME_SEARCH(), random);
    }

    @Override
    protected void onPause() {
        super.onPause();
        HnTracking.INSTANCE.onPageEnd(HnTrackingConstant.Companion.getHOME_SEARCH(), random);
    }

    @OnClick({com.bellenor.pangdaxingqiu.R.id.mTvCancel, com.bellenor.pangdaxingqiu.R.id.mIvDelete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.bellenor.pangdaxingqiu.R.id.mTvCancel:
                finish();
                break;
            case com.bellenor.pangdaxingqiu.R.id.mIvDelete:
                // Removes the stored list for the current mode as well as the on-screen copy, so
                // the history stays empty after the next resume.
                HnHawkUtil.remove(mIsSong ? "SearchSongHistory" : "SearchHistory");
                mHistoryData.clear();
                mHistoryAdapter.notifyDataSetChanged();
                mRlHistory.setVisibility(View.GONE);
                break;
        }
    }

    private void getSearch() {
        // Multipart POST for the normal-mode hot list; the response fills mHotData.
        PostRequest<HnSearchModel> params = OkGo.<HnSearchModel>post(NetConstant.setHttpUrl("/app/basic/search"))
                .params("type", "5").isMultipart(true);

        params.execute(new JsonCallback<HnSearchModel>() {

            @Override
            public void onRequestSuccess(HnSearchModel data, String message) {
                // A response that arrives while the activity is finishing is ignored, so no views
                // are touched.
                if (isFinishing()) {
                    return;
                }
                // If the payload or its tag list is null, the previous hot list is kept instead of
                // being cleared.
                if (data.getD() != null && data.getD().getTag() != null) {
                    mHotData.clear();
                    mHotData.addAll(data.getD().getTag());
                }

                if (mHotAdapter != null) {
                    mHotAdapter.notifyDataSetChanged();
                }
                // The hot section title is shown only while there is at least one hot item.
                if (mHotData.size() == 0) {
                    mTvFind.setVisibility(View.GONE);
                } else {
                    mTvFind.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onRequestFailure(int code, String message) {
                if (isFinishing()) {
                    return;
                }
                // On failure the error is shown as a toast and the title visibility still follows
                // whatever list is already loaded.
                HnToastUtils.showCenterToast(message);

                if (mHotData.size() == 0) {
                    mTvFind.setVisibility(View.GONE);
                } else {
                    mTvFind.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Same request and callback shape as getSearch, but for the song-mode list held in
     * mHotMusicData.
     */
    private void getSearchMusic() {
        PostRequest<HnMusicRecommendModel> params = OkGo.<HnMusicRecommendModel>post(NetConstant.setHttpUrl("/user/music/recommend"))
                .params("type", "5").isMultipart(true);

        params.execute(new JsonCallback<HnMusicRecommendModel>() {

            @Override
            public void onRequestSuccess(HnMusicRecommendModel data, String message) {
                if (isFinishing()) {
                    return;
                }
                // A null payload or list leaves the previous music list in place.
                if (data.getD() != null && data.getD().getList() != null) {
                    mHotMusicData.clear();
                    mHotMusicData.addAll(data.getD().getList());
                }

                if (mHotAdapter != null) {
                    mHotAdapter.notifyDataSetChanged();
                }
                if (mHotMusicData.size() == 0) {
                    mTvFind.setVisibility(View.GONE);
                } else {
                    mTvFind.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onRequestFailure(int code, String message) {
                if (isFinishing()) {
                    return;
                }
                HnToastUtils.showCenterToast(message);

                if (mHotMusicData.size() == 0) {
                    mTvFind.setVisibility(View.GONE);
                } else {
                    mTvFind.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
