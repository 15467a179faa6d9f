package com.bellenor.pangdaxingqiu.live.fragment;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.hn.library.base.BaseFragment;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.im.TCChatRoomMgr;
import com.seldarel.bean.HnMediaFileInfo;
import com.seldarel.model.HnRoomIntimacyRelationModel;
import com.bellenor.pangdaxingqiu.live.bean.HnGuideEventBusBean;
import com.bellenor.pangdaxingqiu.live.bean.HnGuideModel;
import com.bellenor.pangdaxingqiu.room.fragment.micseat.HnMicSeatController;
import com.bellenor.pangdaxingqiu.room.manager.HnRoomRelationManager;
import com.bellenor.pangdaxingqiu.room.manager.TtRoomGiftManager;
import com.bellenor.pangdaxingqiu.room.model.RoomMsgSendModel;
import com.bellenor.pangdaxingqiu.room.music.util.ZegoMusicPlayCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveRoomFragment extends BaseFragment implements BaseRequestStateListener, TCChatRoomMgr.TCChatRoomListener, HnMicSeatController, ZegoMusicPlayCallback {

    @BindView(com.bellenor.pangdaxingqiu.R.id.mIvShareMusic)
    TextView mIvShareMusic;
    @BindView(com.bellenor.pangdaxingqiu.R.id.rlRoot)
    RelativeLayout rlRoot;
    private HnRoomRelationManager mRelationManager;
    @BindView(com.bellenor.pangdaxingqiu.R.id.mFlRelationRoom)
    FrameLayout mFlRelationRoom;
    private TtRoomGiftManager mGiftRoomManager;

    @Override
    public void onGroupDelete(String groupId) {

    }

    @Override
    public void onJoinGroupCallback(int code, String msg) {


    }
    
    @Override
    public void onMusicSeekTo(long progrees) {

    }

    public void resetMarginTop(int marginTop){
        // Before the views are bound nothing is done, not even the gift setup.
        if(rlRoot == null){
            return;
        }
        // Only the top is padded; left, right and bottom padding are reset to zero.
        rlRoot.setPadding(0,marginTop,0,0);
        if (mIvShareMusic != null){
            // Position and size are read in the layout callback because they reflect the new top
            // padding only after the next layout pass.
            mIvShareMusic.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    int[]  locations = new int[2];
                    mIvShareMusic.getLocationOnScreen(locations);
                    HnGuideModel hnGuideModel = new HnGuideModel(2, locations, mIvShareMusic.getHeight(), mIvShareMusic.getWidth());
                    EventBus.getDefault().post(new HnGuideEventBusBean(hnGuideModel));
                    // Detach after the first callback so the guide event is posted once per call;
                    // left attached, every later layout pass would post it again.
                    mIvShareMusic.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }

        if (getRoomGiftLayout() != null){
            getRoomGiftLayout().setTopHeight(marginTop);
        }

        // Built only once, and only when the gift layout exists; later calls just update its top
        // height.
        if (mGiftRoomManager == null && getRoomGiftLayout() != null) {
            mGiftRoomManager = new TtRoomGiftManager(getRoomGiftLayout(), mActivity, true , true);
        }
    }
    
    /**
     * 开始关系动画
     *
     * @param bean
     */
    private void startRelationAnim(HnRoomIntimacyRelationModel bean) {
        if (mFlRelationRoom == null || bean == null || mActivity == null) {
            return;
        }

        // Created on the first animation and reused for later ones.
        if (mRelationManager == null) {
            mRelationManager = new HnRoomRelationManager(mActivity, mFlRelationRoom);
        }
        mRelationManager.addAnim(bean);
    }    
    
    /**
     * 房间禁言
     * @param bean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void roomMsgForbiddenAdd(RoomMsgSendModel bean) {
        // Events without an inner message are dropped.
        if (bean == null || bean.getBean() == null) {
            return;
        }
        addPublicChatData(bean.getBean());
    }

    @Override
    public void onChangeTvGoMicAndNumBackground(int number) {

    }

    /**
     * 控制房间底部麦序自己的麦序是否隐藏
     *
     * @param visibility ：true:隐藏
     */
    private void setRoomMineMicVisibility(boolean visibility) {

    }

    @Override
    public void onSoundEffectStart(HnMediaFileInfo neteaseMusicInfo) {

    }

    @Override
    public int getContentViewId() {
        return com.bellenor.pangdaxingqiu.R.layout.fragment_live_room;
    }


}
