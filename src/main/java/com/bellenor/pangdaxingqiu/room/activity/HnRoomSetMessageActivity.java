/*
 * Shows and edits one voice room's settings: name, cover, background, password, mic mode, open
 * state, offline mode, heart-state switch and category tag. getInitData requests the current
 * settings, and requestSuccess stores the reply in mRoomBean and fills the form through
 * setMessage. From then on the radio-group listeners, tag clicks and upload callbacks write the
 * user's choices back into that same mRoomBean. The throttled Save subtitle checks the form and
 * sends mRoomBean's values to HnRoomBiz.updateRoomSetMessage. Both server replies come back
 * through requestSuccess/requestFail, told apart by their type string.
 */
package com.bellenor.pangdaxingqiu.room.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.control.TxPictureSelectControl;
import com.coorchice.library.SuperTextView;
import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.base.adapter.BaseViewHolder;
import com.hn.library.base.adapter.CommRecyclerAdapter;
import com.hn.library.control.HnUpLoadPhotoControl;
import com.hn.library.control.HnUserControl;
import com.hn.library.dialog.HnTipDialog;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.permission.HnCheckPermissionUtil;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.utils.HnSystemUtils;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.view.edit.HnEditText;
import com.hn.library.view.roundbutton.RoundButton;
import com.jakewharton.rxbinding2.view.RxView;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackSingleListener;
import com.seldarel.bean.HnRoomSetBean;
import com.seldarel.event.EventBusBean;
import com.seldarel.model.HnRoomSetMessageModel;
import com.yanzhenjie.permission.runtime.Permission;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnRoomBiz;
import com.bellenor.pangdaxingqiu.room.TtRoomConstans;
import com.bellenor.pangdaxingqiu.room.adapter.HnRoomBackgroundAdapter;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HnRoomSetMessageActivity extends BaseActivity implements BaseRequestStateListener {
    @BindView(R.id.mEtName)
    HnEditText mEtName;

    @BindView(com.daliwangluo.voiceapp.R.id.mLoading)
    HnLoadingLayout mLoading;
    @BindView(R.id.mRecyclerTip)
    RecyclerView mRecyclerTip;
    @BindView(R.id.mRgPwd)
    RadioGroup mRgPwd;
    @BindView(R.id.mRgModel)
    RadioGroup mRgModel;
    @BindView(R.id.mRgState)
    RadioGroup mRgState;
    @BindView(R.id.mLlMicModel)
    LinearLayout mLlMicModel;
    @BindView(R.id.mLlOpenState)
    LinearLayout mLlOpenState;
    @BindView(R.id.mLlPwd)
    LinearLayout mLlPwd;
    @BindView(R.id.mLlPwdChose)
    LinearLayout mLlPwdChose;
    @BindView(R.id.mEtPwd)
    HnEditText mEtPwd;
    @BindView(R.id.mIvImg)
    FrescoImageView mIvImg;
    @BindView(R.id.mRecyclerBg)
    RecyclerView mRecyclerBg;
    @BindView(R.id.mTvImageState)
    SuperTextView mTvImageState;
    @BindView(R.id.mImageStateBg)
    SuperTextView mImageStateBg;

    /**
     * Room id read from the "roomId" extra; used both to load and to save the settings.
     */
    private String mRoomId;
    private HnRoomBiz mRoomBiz;
    private CommRecyclerAdapter mTipAdapter;
    /**
     * The five category tags shown in the tag strip, rebuilt in onCreateNew; each pairs a display
     * label with the type string stored in mRoomTipItem.
     */
    private List<HnRoomSetBean> mRoomTipData = new ArrayList<>();
    /**
     * Currently selected category type; starts as the normal category and is replaced by the
     * server value in setMessage; sent on save as the room category.
     */
    private String mRoomTipItem = TtRoomConstans.ROOM_CATE_NORMAL;
    /**
     * Editable copy of the server settings; null until the first load succeeds, so every listener
     * checks for null and Save does nothing before then.
     */
    private HnRoomSetMessageModel.DBean mRoomBean;
    @BindView(R.id.mRbPublic)
    RadioButton mRbPublic;
    @BindView(R.id.mRbEncrypt)
    RadioButton mRbEncrypt;
    @BindView(R.id.mRbFreedomModel)
    RadioButton mRbFreedomModel;
    @BindView(R.id.mRbRowModel)
    RadioButton mRbRowModel;
    @BindView(R.id.mRbTurnon)
    RadioButton mRbTurnon;
    @BindView(R.id.mRbTurnoff)
    RadioButton mRbTurnoff;
    @BindView(R.id.mRbLeaveModeOn)
    RadioButton mRbLeaveModeOn;
    @BindView(R.id.mRgLeaveModeState)
    RadioGroup mRgLeaveModeState;
    @BindView(R.id.mRbLeaveModeOff)
    RadioButton mRbLeaveModeOff;
    @BindView(R.id.mRbHeartOpen)
    RadioButton mRbHeartOpen;
    @BindView(R.id.mRbHeartClose)
    RadioButton mRbHeartClose;
    @BindView(R.id.mRgHeartState)
    RadioGroup mRgHeartState;
    @BindView(R.id.mLlOpenHeart)
    LinearLayout mLlOpenHeart;
    /**
     * Background strip; item 0 is a local placeholder for an uploaded image, and the other items
     * are the server backgrounds filtered by category.
     */
    private HnRoomBackgroundAdapter mBgAdapter;
    /**
     * False while the password field still shows the mask from setMessage; it becomes true on the
     * first touch of that field, and only then is the typed password checked and sent.
     */
    private boolean mChangePwd = false;


    public static void luncher(Activity activity,String roomId) {
        luncher(activity,roomId,false);
    }

    /**
     * The inTheRoom flag decides what happens after a successful save: true just closes this
     * screen, false opens the room.
     */
    public static void luncher(Activity activity,String roomId,boolean inTheRoom) {
        activity.startActivity(new Intent(activity, HnRoomSetMessageActivity.class).
                putExtra("roomId",roomId).
                putExtra("inTheRoom",inTheRoom));
    }


    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        // EventBus throws if the same subscriber registers twice, so registration is guarded; it
        // is undone in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        setMainColorTitleBar();
        setShowBack(true);
        setShowTitleBar(true);
        setTitle(R.string.room_message_set);
        setShowSubTitle(true);

        mRoomId = getIntent().getStringExtra("roomId");

        // This activity is the request listener, so both the load and the save results come back
        // to requestSuccess/requestFail.
        mRoomBiz = new HnRoomBiz(this);
        mRoomBiz.setListener(this);

        mSubtitle.setTextColor(ContextCompat.getColor(this, R.color.comm_text_color_black));
        mSubtitle.setText(R.string.save);
        // throttleFirst passes the first tap and drops further taps for 1200 ms, so a quick double
        // tap cannot send two update requests.
        RxView.clicks(mSubtitle).throttleFirst(1200, TimeUnit.MILLISECONDS).subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                // Nothing has loaded yet, so there are no settings to send.
                if(mRoomBean == null){
                    return;
                }
                HnSystemUtils.hideSoftInput(mEtName);
                HnSystemUtils.hideSoftInput(mEtPwd);
                // Checks run in order and each one stops the save with a toast; the empty check
                // runs first so an empty name gets its own message.
                if (TextUtils.isEmpty(mEtName.getText().toString().trim())) {
                    HnToastUtils.showCenterToast(HnUiUtils.getString(R.string.please_input_you_room_name));
                    return;
                }
                // The trimmed length must be between 4 and 20 inclusive: "abc" (3) is rejected, 4
                // to 20 characters pass, and 21 are rejected.
                if(mEtName.getText().toString().trim().length() < 4 || mEtName.getText().toString().trim().length() > 20){
                    HnToastUtils.showCenterToast(HnUiUtils.getString(R.string.room_name_length_hint));
                    return;
                }
                //TODO 背景
                String imgId;
                String imgURL = "";
                // Choosing the background: slot 0 means an uploaded image, so its URL goes in
                // imgURL and the room's current background id is kept; another slot sends that
                // item's id; with no selection the current background id is reused.
                if(mBgAdapter.haveSelect()){
                    if(mBgAdapter.getSelectPos() == 0){
                        imgURL = mBgAdapter.getItem(0).getRoom_background_url();
                        imgId = String.valueOf(mRoomBean.getRoom_background());
                    }else{
                        imgId = mBgAdapter.getItem(mBgAdapter.getSelectPos()).getRoom_background_id();
                    }
                }else{
                    imgId = String.valueOf(mRoomBean.getRoom_background());
                }

                // Save is blocked only if both the id and the URL are empty.
                if(TextUtils.isEmpty(imgId) && TextUtils.isEmpty(imgURL)){
                    HnToastUtils.showBottomToast("请选择房间背景~");
                    return;
                }
                // The password is checked only when the user has cleared the mask; the two auth
                // checks apply only to encrypted rooms.
                if(mChangePwd){
                    if ("Y".equals(mRoomBean.getRoom_auth_flg()) && TextUtils.isEmpty(mEtPwd.getText().toString().trim())) {
                        HnToastUtils.showCenterToast(HnUiUtils.getString(R.string.please_set_your_room_pwd));
                        return;
                    }
                    if ("Y".equals(mRoomBean.getRoom_auth_flg()) && mEtPwd.getText().toString().trim().length() < 6) {
                        HnToastUtils.showCenterToast(HnUiUtils.getString(R.string.room_pwd_length_hint));
                        return;
                    }
                    // A "*" means the mask is still in the text; this check runs whether or not
                    // the room is encrypted.
                    if(mEtPwd.getText().toString().trim().contains("*")){
                        HnToastUtils.showCenterToast(HnUiUtils.getString(R.string.please_input_true_pwd_and_six_number));
                        return;
                    }
                    mRoomBiz.updateRoomSetMessage(mRoomId, mEtName.getText().toString().trim(),
                            mRoomBean.getRoom_cover(),
                            imgId,
                            mRoomBean.getRoom_auth_flg(),
                            mEtPwd.getText().toString().trim(),
                            mRoomBean.getRoom_live_model(),
                            mRoomBean.getRoom_open_flg(),
                            mRoomTipItem,
                            mRoomBean.getRoom_heart_stat_open_flg(),
                            mRoomBean.getRoom_offline_mode_flg(),imgURL
                    );
                }else{
                    // Password not touched: an empty password is sent, so the "******" mask never
                    // reaches the server.
                    mRoomBiz.updateRoomSetMessage(mRoomId, mEtName.getText().toString().trim(),
                            mRoomBean.getRoom_cover(),
                            imgId,
                            mRoomBean.getRoom_auth_flg(),
                            "",
                            mRoomBean.getRoom_live_model(),
                            mRoomBean.getRoom_open_flg(),
                            mRoomTipItem,
                            mRoomBean.getRoom_heart_stat_open_flg(),
                            mRoomBean.getRoom_offline_mode_flg(),imgURL
                    );
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });

        mLoading.setEmptyText(HnUiUtils.getString(R.string.now_no_room_set_wait_try));
        // The loading state stays until requestSuccess or requestFail changes it.
        setLoadViewState(HnLoadingLayout.Loading, mLoading);

        //TODO 标签tip
        mRoomTipData.clear();
        // Tag order here is the index order that onBindView and the tag click rely on.
        mRoomTipData.add(new HnRoomSetBean(HnUiUtils.getString(R.string.making_friends), "friend"));
        mRoomTipData.add(new HnRoomSetBean(HnUiUtils.getString(R.string.music), "music"));
        mRoomTipData.add(new HnRoomSetBean(HnUiUtils.getString(R.string.normal_chat), "normal"));
        mRoomTipData.add(new HnRoomSetBean(HnUiUtils.getString(R.string.team_battles), "team_battles"));
        mRoomTipData.add(new HnRoomSetBean(HnUiUtils.getString(R.string.small_circle), "circle"));

        initAdapter();
        initListener();

        // Lets the name field take focus when tapped.
        mEtName.setFocusable(true);
        mEtName.setFocusableInTouchMode(true);
    }

    @Override
    public void getInitData() {
        // The reply arrives in requestSuccess or requestFail with type "RoomSetMessage".
        mRoomBiz.getRoomSetMessage(mRoomId);
    }

    /**
     * Each group listener only writes a flag into mRoomBean; nothing is sent until Save. They also
     * fire when setMessage or setRoomSetData call setChecked, which writes the same values back.
     */
    private void initListener() {
        //TODO 加密 or 公开
        mRgPwd.setOnCheckedChangeListener((group, checkedId) -> {
            // Besides setting the auth flag, this shows or hides the password row; choosing public
            // also closes the keyboard that the password field may have opened.
            switch (checkedId) {
                case R.id.mRbEncrypt:
                    if(mRoomBean != null){
                        mRoomBean.setRoom_auth_flg("Y");
                    }
                    if(mLlPwd != null){
                        mLlPwd.setVisibility(View.VISIBLE);
                    }
                    break;
                case R.id.mRbPublic:
                    if(mRoomBean != null){
                        mRoomBean.setRoom_auth_flg("N");
                    }
                    if(mLlPwd != null){
                        mLlPwd.setVisibility(View.GONE);
                    }
                    HnSystemUtils.hideSoftInput(mEtPwd);
                    break;
                default:
                    break;
            }
        });

        //TODO 麦位
        mRgModel.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.mRbFreedomModel:
                    if(mRoomBean != null){
                        mRoomBean.setRoom_live_model("free");
                    }
                    break;
                case R.id.mRbRowModel:
                    if(mRoomBean != null){
                        mRoomBean.setRoom_live_model("auth");
                    }
                    break;
                default:
                    break;
            }
        });
        //TODO 直播状态
        mRgState.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.mRbTurnon:
                    if(mRoomBean != null){
                        mRoomBean.setRoom_open_flg("Y");
                    }
                    break;
                case R.id.mRbTurnoff:
                    if(mRoomBean != null){
                        mRoomBean.setRoom_open_flg("N");
                    }
                    break;
                default:
                    break;
            }
        });
        //TODO 离线状态  离线模式：0 关闭  1 开启
        mRgLeaveModeState.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.mRbLeaveModeOn:
                        if(mRoomBean != null){
                            mRoomBean.setRoom_offline_mode_flg("1");
                        }
                        break;
                    case R.id.mRbLeaveModeOff:
                        if(mRoomBean != null){
                            mRoomBean.setRoom_offline_mode_flg("0");
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        //TODO 开启心声状态
        mRgHeartState.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.mRbHeartOpen:
                    if(mRoomBean != null){
                        mRoomBean.setRoom_heart_stat_open_flg("Y");
                    }
                    break;
                case R.id.mRbHeartClose:
                    if(mRoomBean != null){
                        mRoomBean.setRoom_heart_stat_open_flg("N");
                    }
                    break;
                default:
                    break;
            }
        });
        // The first touch clears the "******" mask and marks the password as edited; later touches
        // leave the text alone.
        mEtPwd.setOnTouchListener((v, event) -> {
            if (!mChangePwd) {
                mChangePwd = true;
                mEtPwd.setText("");
            }
            // Returning false lets the EditText still handle the touch, so it gains focus and
            // shows the cursor.
            return false;
        });
    }

    /**
     * Builds both horizontal strips; the background adapter starts empty and is filled by
     * setRoomSetData once settings load.
     */
    private void initAdapter() {
        // Vertical scrolling is turned off so these strips do not fight the page's own vertical
        // scroll.
        mRecyclerBg.setLayoutManager(new HnLinearLayoutManager(this, RecyclerView.HORIZONTAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mRecyclerBg.setNestedScrollingEnabled(false);
        mBgAdapter = new HnRoomBackgroundAdapter(new ArrayList<>());
        mRecyclerBg.setAdapter(mBgAdapter);
        mBgAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Slot 0 is the upload placeholder, so tapping it starts the background image
                // picker instead of selecting it; the selection moves to 0 only after an upload
                // succeeds.
                if(position == 0){
                    //TODO 上传背景
                    checkPermission(false);
                }else{
                    mBgAdapter.setSelectPos(position);
                    // A scroll failure is only logged; the selection is already set.
                    try {
                        mRecyclerBg.scrollToPosition(position);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        });

        mRecyclerTip.setLayoutManager(new HnLinearLayoutManager(this,RecyclerView.HORIZONTAL,false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mRecyclerTip.setNestedScrollingEnabled(false);
        // Inline adapter over mRoomTipData; the selected tag is the one whose type equals
        // mRoomTipItem.
        mTipAdapter = new CommRecyclerAdapter() {
            @Override
            protected void onBindView(BaseViewHolder holder, final int position) {
                // Guards against binding a position that mRoomTipData no longer holds.
                if(position >= mRoomTipData.size()) {
                    return;
                }
                RoundButton tipButton = (RoundButton) holder.getView(R.id.mTvTip);
                tipButton.setText(mRoomTipData.get(position).getName());
                // The selected tag uses the theme colours and the others use grey, so a full
                // rebind is needed whenever mRoomTipItem changes.
                if(mRoomTipItem.equals(mRoomTipData.get(position).getType())){
                    tipButton.setBtnBackgroundColor(ContextCompat.getColor(HnRoomSetMessageActivity.this, R.color.main_color_theme_tra_80));
                    tipButton.setTextColor(ContextCompat.getColor(HnRoomSetMessageActivity.this, R.color.main_color_theme));
                }else{
                    tipButton.setTextColor(ContextCompat.getColor(HnRoomSetMessageActivity.this, R.color.comm_text_color_black_hs));
                    tipButton.setBtnBackgroundColor(0xfff5f5f5);
                }
                holder.getView(R.id.mTvTip).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Changing the tag refilters the backgrounds and resets the section
                        // visibility in setRoomSetData, then rebinds this strip to move the
                        // highlight; mRoomBean's own category is not changed, and save sends
                        // mRoomTipItem instead.
                        mRoomTipItem = mRoomTipData.get(position).getType();
                        setRoomSetData();
                        notifyDataSetChanged();
                        if (mBgAdapter != null) {
                            mBgAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }

            @Override
            public int getItemCount() {
                return mRoomTipData.size();
            }

            @Override
            protected int getLayoutID(int viewType) {
                return R.layout.adapter_set_room_message_tip;
            }
        };
        mRecyclerTip.setAdapter(mTipAdapter);
    }
    /**
     * Applies the rules of the current category: it shows or hides the mic-mode and heart rows,
     * forces the mode for some categories, and rebuilds the background strip from the backgrounds
     * allowed for that category.
     */
    private void setRoomSetData(){
        int pos = -1;
        // Maps the category to a case number; a category not listed keeps pos -1 and takes the
        // default branch.
        switch (mRoomTipItem) {
            case TtRoomConstans.ROOM_CATE_TEAMBATTLES:
                pos = 0;
                break;
            case TtRoomConstans.ROOM_CATE_FRIEND:
                pos = 1;
                break;
            case TtRoomConstans.ROOM_CATE_RADIO:
                pos = 2;
                break;
            case TtRoomConstans.ROOM_CATE_ORDER:
                pos = 3;
                break;
            case TtRoomConstans.ROOM_CATE_NORMAL:
                pos = 4;
                break;
            case TtRoomConstans.ROOM_CATE_MUSIC:
                pos = 5;
                break;
        }
        switch (pos) {
            // The first two mapped categories hide the mic-mode and heart rows, and force heart
            // open and row ("auth") mic mode in both the radios and mRoomBean.
            case 0:
            case 1:
                mLlMicModel.setVisibility(View.GONE);
                mLlOpenHeart.setVisibility(View.GONE);
                mRbHeartOpen.setChecked(true);
                mRbRowModel.setChecked(true);
                if(mRoomBean != null){
                    mRoomBean.setRoom_heart_stat_open_flg("Y");
                    mRoomBean.setRoom_live_model("auth");
                }
                break;
            // Cases 3 and 2 do the same thing: they force row mic mode and hide its row, but leave
            // the heart row visible for the user to choose.
            case 3:
                mLlMicModel.setVisibility(View.GONE);
                mRbRowModel.setChecked(true);
                mLlOpenHeart.setVisibility(View.VISIBLE);
                if(mRoomBean != null){
                    mRoomBean.setRoom_live_model("auth");
                }
                break;
            case 2:
                mLlMicModel.setVisibility(View.GONE);
                mLlOpenHeart.setVisibility(View.VISIBLE);
                mRbRowModel.setChecked(true);
                if(mRoomBean != null){
                    mRoomBean.setRoom_live_model("auth");
                }
                break;
            // All other categories let the user pick both mic mode and heart state.
            default:
                mLlMicModel.setVisibility(View.VISIBLE);
                mLlOpenHeart.setVisibility(View.VISIBLE);
                break;
        }
        //TODO 筛选背景
        if(mRoomBean != null && !mRoomBean.getRoom_background_list().isEmpty()){
            // Runs only when the server sent backgrounds; with an empty list the strip keeps
            // whatever it showed before.
            mFilterBg.clear();
            // Index 0 is always the upload placeholder with id "-1", so real backgrounds start at
            // index 1.
            mFilterBg.add(new HnRoomSetMessageModel.DBean.RoomBackgroundListBean("-1"));
            int selectPos = -1;
            // Keeps backgrounds whose categories contain the current tag; selectPos ends on the
            // last kept item flagged "Y". Example: kept items a and b with b flagged give
            // [placeholder, a, b] and selectPos 2.
            for (int i = 0; i < mRoomBean.getRoom_background_list().size(); i++) {
                if(mRoomBean.getRoom_background_list().get(i).getRoom_categorys().contains(mRoomTipItem)){
                    mFilterBg.add(mRoomBean.getRoom_background_list().get(i));
                    if("Y".equals(mRoomBean.getRoom_background_list().get(i).getSelected())){
                        selectPos = mFilterBg.size()-1;
                    }
                }
            }
            mBgAdapter.setList(mFilterBg);
            // If no kept item is flagged but at least one was kept, the first real background
            // (index 1) is selected; with only the placeholder, selectPos stays -1 and is passed
            // on as is.
            if(selectPos == -1 && mFilterBg.size()>1){
                mBgAdapter.setSelectPos(1);
                mRecyclerBg.scrollToPosition(1);
            }else{
                mBgAdapter.setSelectPos(selectPos);
                mRecyclerBg.scrollToPosition(selectPos);
            }
        }
    }


    /**
     * Tapping the cover starts the cover upload flow.
     */
    @OnClick(R.id.mIvImg)
    public void onViewClicked() {
        checkPermission(true);
    }

    @Override
    public void requesting() {

    }

    /**
     * Results are ignored once the activity is finishing or the biz is gone.
     */
    @Override
    public void requestSuccess(String type, String msg, Object markData) {
        if (!isFinishing() && mRoomBiz != null) {
            if ("RoomSetMessage".equals(type)) {
                //TODO 获取房间信息成功
                setLoadViewState(HnLoadingLayout.Success, mLoading);
                // markData is the parsed settings model; its payload becomes the editable copy
                // that the form and listeners work on.
                mRoomBean = ((HnRoomSetMessageModel) (markData)).getD();
                setMessage();
            }else if ("RoomUpdateMessage".equals(type)) {
                //TODO  更新房间主题信息成功
                setTipDialog(msg, HnTipDialog.ICON_TYPE_SUCCESS, () -> {
                    if (isFinishing()) {
                        return;
                    }
                    // After a save, an in-room caller just returns; otherwise the room id from the
                    // update reply is stored for the user and that room is opened.
                    if (getIntent().getBooleanExtra("inTheRoom", false)) {
                        finish();
                    } else {
                        HnRoomSetMessageModel msgModel = ((HnRoomSetMessageModel) (markData));
                        HnUserControl.getInstance().setUserRoomId(msgModel.getD().getRoom_id());
                        HnRoomEnterActivity.luncher(this, msgModel.getD().getRoom_id(), false, HnUserControl.getInstance().getUserId(), null);
                    }
                });
            }
        }
    }

    /**
     * A failed load shows the empty state and hands the layout to setNetwork; a failed save only
     * shows the server message, and the form stays as edited.
     */
    @Override
    public void requestFail(String type, int code, String msg) {
        if (!isFinishing() && mRoomBiz != null) {
            if ("RoomSetMessage".equals(type)) {
                //TODO 获取房间信息失败
                setLoadViewState(HnLoadingLayout.Empty, mLoading);
                setNetwork(mLoading);
            }else if ("RoomUpdateMessage".equals(type)) {
                //TODO  更新房间信息失败
                HnToastUtils.showCenterToast(msg);
            }
        }
    }

    /**
     * Copies mRoomBean into the form; the setChecked calls fire the group listeners, so the radio
     * order here also decides which rows end up shown.
     */
    private void setMessage(){
        if(mRoomBean == null){
            setLoadViewState(HnLoadingLayout.Empty, mLoading);
            return;
        }
        mEtName.setText(mRoomBean.getRoom_name());
        //TODO 封面
        if ("Y".equals(mRoomBean.getRoom_cover_check_status())) {
            // An approved cover ("Y") shows the live cover with no badge; otherwise the image
            // under check is shown with a badge, "C" meaning under review and any other status
            // meaning rejected.
            FrescoExtKt.setControllerDefUrl(mIvImg,mRoomBean.getRoom_cover(),120f);
            mImageStateBg.setVisibility(View.GONE);
            mTvImageState.setVisibility(View.GONE);
        } else {
            FrescoExtKt.setControllerDefUrl(mIvImg,mRoomBean.getRoom_cover_check_image());
            mImageStateBg.setVisibility(View.VISIBLE);
            mTvImageState.setVisibility(View.VISIBLE);
            if ("C".equals(mRoomBean.getRoom_cover_check_status())) {
                //TODO 待审核
                mTvImageState.setText(R.string.under_review);
                mTvImageState.setSolid(ContextCompat.getColor(this, R.color.message_auditing));
                mImageStateBg.setSolid(ContextCompat.getColor(this, R.color.message_auditing_tra));
            } else {
                //TODO 审核失败
                mTvImageState.setText("审核失败");
                mTvImageState.setSolid(ContextCompat.getColor(this, R.color.message_audit_nopass));
                mImageStateBg.setSolid(ContextCompat.getColor(this, R.color.message_audit_nopass_tra));
            }
        }
        //TODO 是否房管及以上
        if(TtRoomConstans.userIsManage(mRoomBean.getOwner_role_flg())){
            // Only mLlPwdChose keeps this role decision; the auth-flag block below sets mLlPwd
            // again from the room's auth flag.
            mLlPwd.setVisibility(View.VISIBLE);
            mLlPwdChose.setVisibility(View.VISIBLE);
        }else{
            mLlPwd.setVisibility(View.GONE);
            mLlPwdChose.setVisibility(View.GONE);
        }
        //挂起 离线
        if (TtRoomConstans.userIsSuperOrOwner(mRoomBean.getOwner_role_flg())) {
            mLlOpenState.setVisibility(View.VISIBLE);
        }else{
            mLlOpenState.setVisibility(View.GONE);
        }

        //TODO 加密 or 开启
        if("Y".equals(mRoomBean.getRoom_auth_flg())){
            // An encrypted room shows a fixed six-asterisk mask rather than a real password;
            // mChangePwd stays false until the field is touched.
            mRbEncrypt.setChecked(true);
            mLlPwd.setVisibility(View.VISIBLE);
            mEtPwd.setText("******");
        }else{
            mRbPublic.setChecked(true);
            mLlPwd.setVisibility(View.GONE);
        }
        //TODO 麦位
        if("free".equals(mRoomBean.getRoom_live_model())){
            mRbFreedomModel.setChecked(true);
        }else{
            mRbRowModel.setChecked(true);
        }
        //TODO 直播状态
        if("Y".equals(mRoomBean.getRoom_open_flg())){
            mRbTurnon.setChecked(true);
        }else{
            mRbTurnoff.setChecked(true);
        }
        //TODO 离线状态  离线模式：0 关闭  1 开启
        if("1".equals(mRoomBean.getRoom_offline_mode_flg())){
            mRbLeaveModeOn.setChecked(true);
        }else{
            mRbLeaveModeOff.setChecked(true);
        }
        //TODO 开启心声状态
        if("Y".equals(mRoomBean.getRoom_heart_stat_open_flg())){
            mRbHeartOpen.setChecked(true);
        }else{
            mRbHeartClose.setChecked(true);
        }
        //TODO 设置标签
        mRoomTipItem = mRoomBean.getRoom_category();
        // An empty category falls back to normal, both locally and in mRoomBean.
        if(TextUtils.isEmpty(mRoomTipItem)){
            mRoomTipItem = TtRoomConstans.ROOM_CATE_NORMAL;
            mRoomBean.setRoom_category("normal");
        }
        if (mTipAdapter != null) {
            mTipAdapter.notifyDataSetChanged();
        }
        // Scrolls the tag strip for the loaded category; normal keeps the current scroll position
        // and any category not listed goes to 3.
        switch (mRoomTipItem) {
            case TtRoomConstans.ROOM_CATE_TEAMBATTLES:
                mRecyclerTip.scrollToPosition(4);
                break;
            case TtRoomConstans.ROOM_CATE_FRIEND:
                mRecyclerTip.scrollToPosition(0);
                break;
            case TtRoomConstans.ROOM_CATE_RADIO:
                mRecyclerTip.scrollToPosition(1);
                break;
            case TtRoomConstans.ROOM_CATE_ORDER:
                mRecyclerTip.scrollToPosition(5);
                break;
            case TtRoomConstans.ROOM_CATE_NORMAL:
                break;
            case TtRoomConstans.ROOM_CATE_MUSIC:
                mRecyclerTip.scrollToPosition(2);
                break;
            case TtRoomConstans.ROOM_SMALL_CIRCLE:
                mRecyclerTip.scrollToPosition(6);
                break;
            default:
                mRecyclerTip.scrollToPosition(3);
                break;
        }
        //TODO 更新场景数据  设置背景图
        setRoomSetData();
        // Runs after setRoomSetData so the strip starts at the upload placeholder even if a later
        // background was selected.
        mRecyclerBg.scrollToPosition(0);
    }

    /**
     * Reused buffer for the filtered backgrounds; it is cleared and refilled on each
     * setRoomSetData before being handed to the adapter.
     */
    private ArrayList<HnRoomSetMessageModel.DBean.RoomBackgroundListBean> mFilterBg = new ArrayList<>();

    /**
     * uploadCover true uploads a new room cover, and false uploads a custom background into the
     * placeholder slot; both require the storage permission group first.
     */
    private void checkPermission(boolean uploadCover) {
        if (isFinishing()) {
            return;
        }
        // The listener is set on a shared instance and replaced on each call; a denied permission
        // or a shown rationale does nothing here.
        HnCheckPermissionUtil.getInstance().setOnCheckPermissionListener(new HnCheckPermissionUtil.OnCheckPermissionListener() {
            @Override
            public void onGranted() {
                if (isFinishing()) {
                    return;
                }
                // The two pickers differ only in their options and in where the uploaded URL goes.
                if(uploadCover){//封面
                    TxPictureSelectControl.getInstance().selectPictureImage(HnRoomSetMessageActivity.this, true, true, true, false,new OnResultCallbackSingleListener() {
                        @Override
                        public void onResult(LocalMedia result) {
                            // A result with no compressed path is skipped silently; showDoing is
                            // called only once an upload really starts, and done() ends it in both
                            // callbacks.
                            if (!TextUtils.isEmpty(result.getCompressPath())) {
                                //TODO 上传图片
                                showDoing("", null);
                                // The uploaded URL goes into mRoomBean's cover, which Save sends;
                                // only the badge background is hidden, while the status text keeps
                                // its visibility.
                                HnUpLoadPhotoControl.getTenSign(result.getCompressPath(), 1, "room", new HnUpLoadPhotoControl.UpStutaListener() {
                                    @Override
                                    public void uploadSuccess(String url, Object markData, int index) {
                                        if (isFinishing()) {
                                            return;
                                        }
                                        done();
                                        if(mImageStateBg != null){
                                            mImageStateBg.setVisibility(View.GONE);
                                        }
                                        if(mRoomBean != null){
                                            mRoomBean.setRoom_cover(url);
                                        }
                                        if(mIvImg != null){
                                            FrescoExtKt.setControllerDefUrl(mIvImg,url);
                                        }

                                    }
                                    @Override
                                    public void uploadError(int code, String msg) {
                                        if (isFinishing()) {
                                            return;
                                        }
                                        done();
                                        HnToastUtils.showCenterToast("上传失败");
                                    }
                                    @Override
                                    public void uploadProgress(int progress) {

                                    }
                                });
                            }
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }else{
                    // Background picker; its upload writes into the placeholder item instead of
                    // mRoomBean.
                    TxPictureSelectControl.getInstance().selectPictureImage(HnRoomSetMessageActivity.this, true, 9, 16, 560, 940, 512, true, false, false, new OnResultCallbackSingleListener() {
                        @Override
                        public void onResult(LocalMedia result) {
                            if (!TextUtils.isEmpty(result.getCompressPath())) {
                                //TODO 上传图片
                                showDoing("", null);
                                HnUpLoadPhotoControl.getTenSign(result.getCompressPath(), 1, "room", new HnUpLoadPhotoControl.UpStutaListener() {
                                    @Override
                                    public void uploadSuccess(String url, Object markData, int index) {
                                        if (isFinishing()) {
                                            return;
                                        }
                                        done();
                                       // Putting the URL on item 0 and selecting it makes the next
                                       // Save take the slot-0 branch and send this URL as imgURL.
                                       mBgAdapter.getItem(0).setRoom_background_url(url);
                                       mBgAdapter.setSelectPos(0);
                                    }
                                    @Override
                                    public void uploadError(int code, String msg) {
                                        if (isFinishing()) {
                                            return;
                                        }
                                        done();
                                        HnToastUtils.showCenterToast("上传失败");
                                    }
                                    @Override
                                    public void uploadProgress(int progress) {

                                    }
                                });

                            }
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }

            }
            // Denied permission and rationale are left without handling, so the flow just stops.
            @Override
            public void onDenied(String permisson) {

            }
            @Override
            public void rationale(boolean always) {

            }
        }).checkPermission(this, Permission.Group.STORAGE);
    }


    /**
     * Lets other screens close this one by posting an EventBusBean; delivery is on the main
     * thread, so finish() is called safely from the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishActivity(EventBusBean center) {
        if ("Close_SetRoomMessageActivity".equals(center.getType())) {
            if (isFinishing()) {
                return;
            }
            finish();
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_set_room_message;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the registration made in onCreateNew, so no more events reach this destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
