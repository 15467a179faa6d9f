/*
 * Shows one user's profile tab: four tag buttons filled from the user's detail record, plus short
 * lists of that user's image/text posts and voice posts, each under a heading with a count.
 * fetchData asks for the image/text page first; its success or failure callback then asks for the
 * voice page, and only that last step decides whether the shared empty placeholder shows. Like
 * taps go through HnCommunityBiz, which reports back to requestSuccess/requestFail, where the
 * matching post is updated in place. Section counts arrive over EventBus, and media playback is
 * released whenever the tab pauses or becomes invisible.
 */
package com.bellenor.pangdaxingqiu.ui.userhome.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.config.NetConstant;
import com.hn.library.control.HnUserControl;
import com.hn.library.dialog.HnTipDialog;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.okgocallback.HnHashMap;
import com.hn.library.okgocallback.JsonCallback;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.utils.DateUtils;
import com.hn.library.utils.HnLogUtils;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.view.roundbutton.RoundButton;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.calnotix.chatui.util.MediaManager;
import com.seldarel.bean.HnGiftSendSucceccBean;
import com.seldarel.event.HnGiftEvent;
import com.seldarel.model.HnCommunityListModel;
import com.seldarel.model.HnUserMessageDetailModel;
import com.dalriro.jzvd.Jzvd;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.base.fragment.BaseScollFragment;
import com.bellenor.pangdaxingqiu.biz.HnCommunityBiz;
import com.bellenor.pangdaxingqiu.room.model.TtEnterRoomMessageModel;
import com.bellenor.pangdaxingqiu.ui.community.adapter.HnCommunityUserHomeAdapter;
import com.bellenor.pangdaxingqiu.ui.community.adapter.HnCommunityUserHomeVoiceAdapter;
import com.bellenor.pangdaxingqiu.ui.community.dialog.HnCommunityFunDialog;
import com.bellenor.pangdaxingqiu.ui.gift.HnOnSendGiftListener;
import com.bellenor.pangdaxingqiu.ui.gift.dialog.HnGiftDialog;
import com.bellenor.pangdaxingqiu.ui.userhome.activity.HnUserHomeActivity;
import com.bellenor.pangdaxingqiu.ui.userhome.activity.HnUserHomeCommunityActivity;
import com.bellenor.pangdaxingqiu.ui.userhome.activity.HnUserHomeVoiceActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements BaseRequestStateListener so the like requests sent through mCommunityBiz report their
 * results back to this fragment.
 */
public class HnUserHomeMessageFragment extends BaseScollFragment implements BaseRequestStateListener{

    @BindView(R.id.mTvUserAge)
    RoundButton mTvUserAge;
    @BindView(R.id.mTvUserStar)
    RoundButton mTvUserStar;
    @BindView(R.id.mTvUserJob)
    RoundButton mTvUserJob;
    @BindView(R.id.mTvUserLove)
    RoundButton mTvUserLove;
    @BindView(R.id.mRecyclerVoice)
    RecyclerView mRecyclerVoice;
    @BindView(R.id.mRecyclerImage)
    RecyclerView mRecyclerImage;
    @BindView(R.id.mScrollView)
    ScrollView mScrollView;
    @BindView(R.id.empty_img)
    FrescoImageView empty_img;
    @BindView(R.id.mTvEmpty)
    LinearLayout mTvEmpty;
    @BindView(R.id.mTvVoice)
    TextView mTvVoice;
    @BindView(R.id.mTvImage)
    TextView mTvImage;


    /**
     * Profile record used for the tag buttons; it comes either from the host HnUserHomeActivity in
     * fetchData or from setUserInfo.
     */
    private HnUserMessageDetailModel.DBean mUserInfo;
    private HnCommunityBiz mCommunityBiz;
//定义图片/声音动态适配器
    private HnCommunityUserHomeVoiceAdapter mVoiceAdapter;
    private HnCommunityUserHomeAdapter mImageAdapter;
    /**
     * Both lists belong to this fragment and are handed to the adapters in initGiftAdapter; they
     * are always cleared and refilled in place, never reassigned, so each change still needs an
     * adapter notify call.
     */
    private List<HnCommunityListModel.DBean.ItemsBean> mVoiceData=new ArrayList<>();
    private List<HnCommunityListModel.DBean.ItemsBean> mImageData =new ArrayList<>();
    /**
     * Read from the "id" argument; sent as the "position" parameter of the post list request and
     * passed on to the full list activities.
     */
    private String mUserUid;
    /**
     * Counts kept as strings for the headings; both start at "0" until postNum overwrites them.
     */
    private String mImageNum="0";
    private String mVoiceNum="0";
    private View mEmptyLayout;

    /**
     * The returned fragment has no arguments, while initView and the heading clicks read "id" and
     * "type" from getArguments(), so the caller must attach a Bundle with those keys before the
     * fragment is shown.
     */
    public static HnUserHomeMessageFragment newInstance(String communityCode){
        return new HnUserHomeMessageFragment();
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_userhome_message;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The check prevents a second registration if initView runs again, which EventBus would
        // reject with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mUserUid = getArguments().getString("id");
        mCommunityBiz = new HnCommunityBiz(mActivity);
        // Routes like results from the biz object to requestSuccess and requestFail below.
        mCommunityBiz.setBaseRequestStateListener(this);
        initGiftAdapter();
    }

//配置适配器
    private void initGiftAdapter() {
        // Vertical scrolling is turned off and nested scrolling disabled below, so each list lays
        // out all its rows and mScrollView, returned by getScrollableView, does all the scrolling.
        mRecyclerVoice.setLayoutManager(new HnLinearLayoutManager(mActivity, HnLinearLayoutManager.VERTICAL,false){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mRecyclerVoice.setHasFixedSize(true);
        mRecyclerVoice.setNestedScrollingEnabled(false);
        mVoiceAdapter = new HnCommunityUserHomeVoiceAdapter(mVoiceData);
        mRecyclerVoice.setAdapter(mVoiceAdapter);

        mImageAdapter = new HnCommunityUserHomeAdapter(mImageData);
        mRecyclerImage.setHasFixedSize(true);
        mRecyclerImage.setNestedScrollingEnabled(false);
        mRecyclerImage.setLayoutManager(new HnLinearLayoutManager(mActivity, HnLinearLayoutManager.VERTICAL,false){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mRecyclerImage.setAdapter(mImageAdapter);
        // The headings show "(0)" at this point; postNum replaces them with real counts later.
        if (mTvVoice!=null) {
            mTvVoice.setText("声控 ("+mVoiceNum+")");
        }
        if (mTvImage!=null){
            mTvImage.setText("图文动态 ("+mImageNum+")");
        }

        //标题点击跳转到对应列表页
        mTvVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HnUserHomeVoiceActivity.luncher(mActivity,mUserUid,getArguments().getString("type"));
            }
        });

        mTvImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HnUserHomeCommunityActivity.luncher(mActivity,mUserUid,getArguments().getString("type"));
            }
        });
//为空时显示空控件
        mEmptyLayout = LayoutInflater.from(mActivity).inflate(R.layout.empty_data_layout, (ViewGroup) mRecyclerVoice.getParent(), false);
        HnLoadingLayout loadingLayout = mEmptyLayout.findViewById(com.daliwangluo.voiceapp.R.id.mLoading);
        loadingLayout.setEmptyText(HnUiUtils.getString(R.string.now_no_data));
        loadingLayout.setStatus(HnLoadingLayout.Empty);

        mVoiceAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Rejects a position that no longer exists, since the list may have been replaced
                // by a reload after the row was bound.
                if (position>=mVoiceData.size()){
                    return;
                }
                if (view.getId()==R.id.mTvZanNum){
                    // An empty or "0" posts_like_id means not yet liked, so "Y" is sent; any other
                    // value sends "N". requestSuccess later finds the post by id, not by this
                    // position.
                    if (TextUtils.isEmpty(mVoiceData.get(position).getPosts_like_id())||"0".equals(mVoiceData.get(position).getPosts_like_id()))//判断是否已点赞
                        mCommunityBiz.setCommunityZan(mVoiceData.get(position).getShort_posts_id(),"Y",position);//未点赞则点赞，反之取消
                    else
                        mCommunityBiz.setCommunityZan(mVoiceData.get(position).getShort_posts_id(),"N",position);
                }else if (view.getId()==R.id.mTvReport){
                    // Opens the action dialog; the final true tells the delete handler to remove
                    // the row from mVoiceData.
                    showPopWindow(mVoiceData.get(position).getShort_posts_id(),position,mVoiceData.get(position).getUser_id(),true);
                }
            }
        });

        mImageAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (position>=mImageData.size()){
                    return;
                }
                if (view.getId()==R.id.mTvZanNum){
                    if (TextUtils.isEmpty(mImageData.get(position).getPosts_like_id())||"0".equals(mImageData.get(position).getPosts_like_id()))
                        mCommunityBiz.setCommunityZan(mImageData.get(position).getShort_posts_id(),"Y",position);
                    else
                        mCommunityBiz.setCommunityZan(mImageData.get(position).getShort_posts_id(),"N",position);
                }else if (view.getId()==R.id.mTvReport){
                    showPopWindow(mImageData.get(position).getShort_posts_id(),position,mImageData.get(position).getUser_id(),false);
                }else if (view.getId()==R.id.mTvGiftNum){
                    HnGiftDialog.newInstance(mImageData.get(position).getShort_posts_id(),mImageData.get(position).getUser_id(),mImageData.get(position).getUser_nickname(),mImageData.get(position).getUser_avatar(),null,"SendUserCommunity",false)
                            .setOnSendGiftListener(new HnOnSendGiftListener() {
                                @Override
                                public void onSuccess(HnGiftSendSucceccBean bean) {
                                    // The dialog can finish after the fragment has left its
                                    // activity, so the callback stops here in that case.
                                    if (getActivity()==null||mActivity==null){
                                        return;
                                    }
                                    HnToastUtils.showCenterToast(HnUiUtils.getString(R.string.send_gift_success));
                                    // The position is checked again because the list may have
                                    // shrunk while the gift dialog was open.
                                    if (position<mImageData.size()){
                                        mImageData.get(position).setShort_posts_gift_num(mImageData.get(position).getShort_posts_gift_num()+1);
                                        if (mImageAdapter!=null)
                                            mImageAdapter.notifyItemChanged(position);
                                    }
                                }

                                // Wall-style gift sends are not handled on this screen.
                                @Override
                                public void onWall(String roomOrPostId, String userId, String userName, String userAvatar, ArrayList<TtEnterRoomMessageModel.DBean.RoomSeatBean> micData, String sendType, boolean publicChat, boolean inRoom, HnGiftEvent selectGift) {

                                }
                            })
                            .show(mActivity.getSupportFragmentManager(),"gift");
                }

            }
        });
    }

    @Override
    public void fetchData() {
        // Starts the chain with page 1 of image/text posts (isVoice false); the voice request
        // follows from that request's callback.
        getCommunityData(1,mUserUid,false);
        try {
            if (getActivity() instanceof HnUserHomeActivity){
                mUserInfo=((HnUserHomeActivity)getActivity()).getUserInfo();
            }
            // The tag buttons are filled only when the host's record belongs to the same user this
            // fragment lists.
            if (mUserInfo!=null&&!TextUtils.isEmpty(mUserInfo.getUser_id())&&mUserInfo.getUser_id().equals(mUserUid)) {
                updataMessage();
            }
        } catch (Exception e) {

        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the host hides this tab, any audio or video that is playing is released, just as in
        // onPause.
        if (!isVisibleToUser){
            pause();
        }
    }

    //释放播放源
    private void pause(){
        // Stops and releases the shared MediaManager player, releases every Jzvd video and resets
        // the voice adapter's playing state, so no row keeps showing as playing.
        MediaManager.pause();
        HnLogUtils.logMediaPlayRelease(this.getClass().getSimpleName());
        MediaManager.release();
        Jzvd.releaseAllVideos();
        if (mVoiceAdapter!=null)
            mVoiceAdapter.setPlayingStop();
    }

    /**
     * 更新页面顶部数据
     * @param message
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void postNum(HnUserMessageDetailModel.DBean message){
        try {
            mVoiceNum=message.getUser_posts_voice_total();
            int image= Integer.parseInt(message.getUser_posts_total())-Integer.parseInt(message.getUser_posts_voice_total());
            mImageNum=image+"";
            if (mTvVoice!=null) {
                mTvVoice.setText("声控 ("+message.getUser_posts_voice_total()+")");
            }
            if (mTvImage!=null){
                mTvImage.setText("图文动态 ("+image+")");
            }
        } catch (Exception e) {

        }
    }

    /**
     * A null info keeps the previous record, but the host refresh is still ended and the tags are
     * redrawn from whatever record is held.
     */
    public void setUserInfo(HnUserMessageDetailModel.DBean info){
        if (info!=null)
             mUserInfo=info;
        refreshComplete();
        updataMessage();
    }

    /**
     * Returns early when the fragment is detached or has no record, and skips drawing once the
     * activity is destroyed. Age is worked out from the birth value with DateUtils.getAge; an
     * empty profession, constellation or city shows "保密", and the city goes on the mTvUserLove
     * button.
     */
    private void updataMessage(){//获取页面头部内容
        if (getActivity()==null||mUserInfo==null){
            return;
        }
        if (!getActivity().isDestroyed()) {
            mTvUserAge.setText(DateUtils.getAge(mUserInfo.getUser_birth()) + "岁");
            mTvUserJob.setText(TextUtils.isEmpty(mUserInfo.getUser_profession()) ? "保密" : mUserInfo.getUser_profession());
            mTvUserStar.setText(TextUtils.isEmpty(mUserInfo.getUser_constellation()) ? "保密" : mUserInfo.getUser_constellation());
            mTvUserLove.setText(!TextUtils.isEmpty(mUserInfo.getUser_city()) ? mUserInfo.getUser_city() : "保密");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration made in initView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases any media so playback does not go on after the screen leaves the foreground.
        pause();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mActivity!=null){
            mActivity.done();
        }
    }

    @Override
    public void pullToRefresh() {
        // A pull reloads both lists from page 1 and reads the profile again.
        fetchData();
    }

    @Override
    public void refreshComplete() {
        // Only an HnUserHomeActivity host is told to stop its refresh indicator; any other host
        // gets no signal.
        if (mActivity == null) {
            return;
        }
        if (getActivity() instanceof HnUserHomeActivity){
            ((HnUserHomeActivity)getActivity()).refreshComplete();
        }
    }

    @Override
    public void gotoTop() {
        super.gotoTop();
        getActivity();
    }

    @Override
    public View getScrollableView() {
        // Returns the ScrollView that holds both lists, since their own scrolling is turned off.
        return mScrollView;
    }

    @Override
    public void requestSuccess(String access, String posts_id, Object value) {//点赞事件回调处理
        if (mActivity==null||mCommunityBiz==null){
            return;
        }
        // Only like results are handled; the new state is worked out by flipping the local record
        // rather than from value.
        if (mCommunityBiz.Commnunity_Zan.equals(access)){
            if (TextUtils.isEmpty(posts_id)){
                return;
            }else {

                // isVoice stays true only when no image/text post has this id; only then are voice
                // posts searched.
                boolean isVoice=true;
                for (int i=0;i<mImageData.size();i++){
                    if (posts_id.equals(mImageData.get(i).getShort_posts_id())){
                        isVoice=false;
                        // A post that is already liked has its like id cleared and its count
                        // lowered by one; otherwise the post id is stored as the like id and the
                        // count raised, so 5 likes unliked becomes 6 liked.
                        if (!TextUtils.isEmpty(mImageData.get(i).getPosts_like_id())&&!"0".equals(mImageData.get(i).getPosts_like_id())){
                            mImageData.get(i).setPosts_like_id(null);
                            mImageData.get(i).setShort_posts_like_num(mImageData.get(i).getShort_posts_like_num()-1);
                        }else {
                            mImageData.get(i).setPosts_like_id(posts_id);
                            mImageData.get(i).setShort_posts_like_num(mImageData.get(i).getShort_posts_like_num()+1);
                        }
                        if (mImageAdapter!=null)
                            mImageAdapter.notifyItemChanged(i);
                    }
                }
                if (isVoice){
                    for (int i=0;i<mVoiceData.size();i++){
                        if (posts_id.equals(mVoiceData.get(i).getShort_posts_id())){
                            if (!TextUtils.isEmpty(mVoiceData.get(i).getPosts_like_id())&&!"0".equals(mVoiceData.get(i).getPosts_like_id())){
                                mVoiceData.get(i).setPosts_like_id(null);
                                mVoiceData.get(i).setShort_posts_like_num(mVoiceData.get(i).getShort_posts_like_num()-1);
                            }else {
                                mVoiceData.get(i).setPosts_like_id(posts_id);
                                mVoiceData.get(i).setShort_posts_like_num(mVoiceData.get(i).getShort_posts_like_num()+1);
                            }
                            if (mVoiceAdapter!=null)
                                mVoiceAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void requestFail(String access, int failCode, String failMessage) {
        if (mActivity==null||mCommunityBiz==null){
            return;
        }
        // Any failure ends the host refresh, but a toast appears only for like requests.
        refreshComplete();
        if (mCommunityBiz.Commnunity_Zan.equals(access)){
            HnToastUtils.showToastShort(failMessage);
        }
    }

    @Override
    public void requesting() {

    }

    /**
     * Sends a multipart POST with page, a fixed pagesize of 3, the user id as "position" and
     * user_voice_flg "Y" for voice posts or "N" for image/text posts. The image/text call always
     * chains the voice call, so one fetch makes two requests in order.
     */
    public void getCommunityData(int page, String user_position, final boolean isVoice){
        HnHashMap map =new HnHashMap();
        map.put("page", page + "");
        map.put("pagesize", 3 + "");
        map.put("position", user_position);
        map.put("user_voice_flg", isVoice ? "Y" : "N");

        PostRequest<HnCommunityListModel> request = OkGo.<HnCommunityListModel>post(NetConstant.setHttpUrl("/user/shortposts/index")).params(map);
        request.isMultipart(true);
        request.execute(new JsonCallback<HnCommunityListModel>() {
            @Override
            public void onRequestSuccess(HnCommunityListModel result,String message) {
                //成功处理
                if (getActivity()==null||mTvVoice==null){
                    return;
                }
                // The voice branch is the last step of the chain, so it updates its section and
                // then decides the empty placeholder with both lists known.
                if (isVoice) {
                    mVoiceData.clear();
                    mVoiceData.addAll(result.getD().getItems());
                    if (mVoiceData.size()==0){
                        mTvVoice.setVisibility(View.GONE);
                        mRecyclerVoice.setVisibility(View.GONE);
                    }else {
                        mTvVoice.setVisibility(View.VISIBLE);
                        mRecyclerVoice.setVisibility(View.VISIBLE);
                    }
                    mVoiceAdapter.notifyDataSetChanged();
                    setEmpty();
                } else {
                    // When the list is empty its section is hidden, so the adapter is only
                    // notified when there are rows to show.
                    mImageData.clear();
                    mImageData.addAll(result.getD().getItems());
                    if (mImageData.size()==0){
                        mTvImage.setVisibility(View.GONE);
                        mRecyclerImage.setVisibility(View.GONE);
                    }else {
                        mTvImage.setVisibility(View.VISIBLE);
                        mRecyclerImage.setVisibility(View.VISIBLE);
                        mImageAdapter.notifyDataSetChanged();
                    }
                    // Asks for the voice posts only after the image/text list is filled, so
                    // setEmpty sees both results.
                    getCommunityData(1,mUserUid,true);
                }
            }

            @Override
            public void onRequestFailure(int failCode,String failMessage) {
                //失败时处理
                if (getActivity()==null||mTvVoice==null){
                    return;
                }
                // On failure the section is hidden but its list is not cleared, and the chain
                // still goes on to the voice request so the placeholder check runs.
                if (isVoice) {
                    mTvVoice.setVisibility(View.GONE);
                    mRecyclerVoice.setVisibility(View.GONE);
                    setEmpty();
                } else {
                    mTvImage.setVisibility(View.GONE);
                    mRecyclerImage.setVisibility(View.GONE);
                    getCommunityData(1,mUserUid,true);
                }
            }
        });
    }


    private void showPopWindow(String posts_id,int position,String user_id,boolean isVoice) {//定义弹窗事件，区分自己和他人
        // The dialog gets "CommunityMine" when the post's author is the logged-in user and
        // "CommunityListAndDetail" otherwise, including when user_id is empty.
        HnCommunityFunDialog.newInstance(TextUtils.isEmpty(user_id)||!user_id.equals(HnUserControl.getInstance().getUserInfo().getUser_id())?"CommunityListAndDetail":"CommunityMine",user_id,posts_id,position,false)
                .setOnItemClickListener(new HnCommunityFunDialog.OnItemClickListener() {
                    @Override
                    public void itemClick(int type,String id,int pos) {
                        if (mActivity==null){
                            return;
                        }
                        // Type 2 is treated as a finished delete: a success tip shows, the row at
                        // pos is removed from the list chosen by isVoice, and an emptied section
                        // is hidden.
                        if (2==type){
                            mActivity.setTipDialog("删除成功",HnTipDialog.ICON_TYPE_SUCCESS);
                            if (isVoice){
                                // An out-of-range pos returns before setEmpty, so the placeholder
                                // is left as it was.
                                if (pos>=mVoiceData.size()||pos<0){
                                    return;
                                }else {
                                    mVoiceData.remove(pos);
                                    if (mVoiceAdapter!=null)
                                        mVoiceAdapter.notifyItemRemoved(pos);
                                    if (mVoiceData.size()==0){
                                        mTvVoice.setVisibility(View.GONE);
                                        mRecyclerVoice.setVisibility(View.GONE);
                                    }else {
                                        mTvVoice.setVisibility(View.VISIBLE);
                                        mRecyclerVoice.setVisibility(View.VISIBLE);
                                    }
                                }
                            }else {
                                if (pos>=mImageData.size()||pos<0){
                                    return;
                                }else {
                                    mImageData.remove(pos);
                                    if (mImageAdapter!=null)
                                        mImageAdapter.notifyItemRemoved(pos);
                                    if (mImageData.size()==0){
                                        mTvImage.setVisibility(View.GONE);
                                        mRecyclerImage.setVisibility(View.GONE);
                                    }else {
                                        mTvImage.setVisibility(View.VISIBLE);
                                        mRecyclerImage.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                            setEmpty();
                        }
                    }
                })
                .show(getChildFragmentManager(),"communityFun");

    }
//空内容框时显示内容并判空
    private void setEmpty(){
        // The placeholder shows only when both lists are empty, and loads the default empty image
        // into empty_img; with any row in either list it is hidden.
        if (mTvEmpty!=null&&mActivity!=null){
            if (mImageData.size()==0&&mVoiceData.size()==0) {
                mTvEmpty.setVisibility(View.VISIBLE);
                FrescoExtKt.setControllerDefRes(empty_img,R.drawable.icon_def_empty);
            }else{
                mTvEmpty.setVisibility(View.GONE);
            }
        }
    }

}
