/*
 * Records a spoken voice signature and lets the user replay it, then either hands the file back to
 * the caller or uploads it and saves it to the profile. getInitData loads prompt phrases through
 * HnEditBiz. A record click checks microphone and storage permission and toggles
 * AudioRecoderUtils, whose callbacks cap a take and keep it only past six seconds by storing
 * mVoicePath and mVoiceTime. Submitting calls HnUpLoadControl.getTenSign; the upload listener set
 * in onCreateNew passes the URL to editUserVoice, and the "EditVoice" success returns the saved
 * path and duration through setResult. mRecording, mPlaying and position carry UI state between
 * clicks and callbacks.
 */
package com.bellenor.pangdaxingqiu.ui.user.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.dialog.HnTipDialog;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.permission.HnCheckPermissionUtil;
import com.hn.library.utils.HnLogUtils;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.view.PortraitAnimator;
import com.hn.library.view.edit.HnSkinTextView;
import com.orhanobut.hawk.Hawk;
import com.calnotix.chatui.HnUpLoadControl;
import com.calnotix.chatui.enity.MessageInfo;
import com.calnotix.chatui.util.AudioRecoderUtils;
import com.calnotix.chatui.util.MediaManager;
import com.seldarel.model.HnUserInfoEditModel;
import com.seldarel.model.HnVoiceWordModel;
import com.yanzhenjie.permission.runtime.Permission;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnEditBiz;

import java.util.ArrayList;
import java.util.List;

public class HnRecordSoundActivity extends BaseActivity implements
    BaseRequestStateListener {
  /**
   * Passed to setResult as the result code, not as a request code, on both the isSkill exit and
   * the saved-profile exit.
   */
  public static final int REQUEST_CODE = 0x111;

  @BindView(R.id.mTvHint)
  TextView mTvHint;
  @BindView(R.id.mTvTimeLone)
  TextView mTvTimeLone;
  @BindView(R.id.mTvPlay)
  HnSkinTextView mTvPlay;
  @BindView(R.id.mIvLayer2)
  ImageView mIvLayer2;
  @BindView(R.id.mIvLayer1)
  ImageView mIvLayer1;
  @BindView(R.id.mRlRecord)
  RelativeLayout mRlRecord;
  @BindView(R.id.mRlRecordSuccess)
  RelativeLayout mRlRecordSuccess;
  @BindView(com.dalriro.R.id.mLoadingLayout)
  HnLoadingLayout mLoadingLayout;
  @BindView(R.id.mLlHint)
  LinearLayout mLlHint;
  @BindView(R.id.mTvBottom)
  TextView mTvBottom;

  /**
   * Animates the two layer images; created in onCreateNew and used without a null check by
   * setRecordState, so it must exist before any layout switch.
   */
  private PortraitAnimator mPortraitAnimator;
  //录音工具
  private AudioRecoderUtils mAudioRecoderUtils;
  //录音的录音变量
  private boolean mRecording = false;
  //录音的播放变量
  private boolean mPlaying = false;
  //语音的路径
  private String mVoicePath;
  //录音的时间
  private long mVoiceTime;
  //录制的语句的位置
  private int position = -1;

  /**
   * Prompt phrases from the "VoiceWord" response, replaced as a whole on each success.
   */
  private List<HnVoiceWordModel.DBean.ListBean> mData = new ArrayList<>();

  //请求接口的类
  private HnEditBiz mEditBiz;

  /**
   * Read from the "isSkill" extra, false by default; when true, submit returns the local file
   * instead of uploading it.
   */
  private boolean mIsSkill = false;

  @Override
  public int getContentViewId() {
    return R.layout.activity_record_sound;
  }

  @Override
  public void onCreateNew(Bundle savedInstanceState) {
    setShowBack(true);
    setTitle(R.string.record_sound);
    mIsSkill = getIntent().getBooleanExtra("isSkill",false);
    //请求的初始化
    mEditBiz = new HnEditBiz(this);
    // Replies to both requests come back through requestSuccess and requestFail, told apart by
    // tag.
    mEditBiz.setListener(this);

    // This text appears when the phrase request fails and requestFail switches the layout to
    // Empty.
    mLoadingLayout.setEmptyText(HnUiUtils.getString(R.string.now_no_open));

    mPortraitAnimator = new PortraitAnimator(this, mIvLayer1, mIvLayer2);


    //录音的初始化
    mAudioRecoderUtils = new AudioRecoderUtils();
    mAudioRecoderUtils
        .setOnAudioStatusUpdateListener(new AudioRecoderUtils.OnAudioStatusUpdateListener() {

          /**
           * 录音中...
           *
           * @param db 当前声音分贝
           * @param time 录音时间
           */
          @Override
          public void onUpdate(double db, long time) {
            // Recorder callbacks can still arrive after finish has begun, when updating the views
            // serves no purpose.
            if (isFinishing()){
              return;
            }
            if (mTvTimeLone.getVisibility() != View.VISIBLE) {
              mTvTimeLone.setVisibility(View.VISIBLE);
            }
            // Integer division shows whole seconds: 6500 ms is displayed as 6″.
            mTvTimeLone.setText(time / 1000 + "″");
            if (null != mPortraitAnimator) {
              mPortraitAnimator.startAnimation();
            }
            // Hard cap: once a take passes 30000 ms the recorder is stopped, the animation halted
            // and the success layout shown.
            if (time > 1000 * 30) {
              mAudioRecoderUtils.stopRecord();
              setRecordState(true);
              mTvBottom.setText("点击开始录制声音签名");
              mTvTimeLone.setVisibility(View.GONE);
              if (null != mPortraitAnimator) {
                mPortraitAnimator.forceStop();
              }
            }
          }

          /**
           * 停止录音
           *
           * @param time 录音时间
           * @param filePath 录音文件的路径
           */
          @Override
          public void onStop(long time, String filePath) {
            if (isFinishing()){
              return;
            }
            if (null != mPortraitAnimator) {
              mPortraitAnimator.forceStop();
            }
            // Only takes longer than 6000 ms are kept. For example, exactly 6000 ms falls to the
            // else branch, so the earlier mVoicePath stays and the record layout returns with a
            // toast.
            if (time > 1000 * 6) {
              mVoicePath = filePath;
              mVoiceTime = time;
              setRecordState(true);
              mRecording = false;
              mTvTimeLone.setVisibility(View.GONE);
              mTvBottom.setText("点击开始录制声音签名");
            } else {
              mRecording = false;
              setRecordState(false);
              mTvTimeLone.setVisibility(View.GONE);
              mTvBottom.setText("点击开始录制声音签名");
              HnToastUtils.showToastShort(HnUiUtils.getString(R.string.record_user_hint_time));
            }

          }

          /**
           * 录音异常
           */
          @Override
          public void onError() {
          }
        });

    //上传的类   并设置回调
    HnUpLoadControl.setUpStutaListener(new HnUpLoadControl.UpStutaListener() {
      /**
       * 回调上传成功的地址
       */
      @Override
      public void uploadSuccess(String url, MessageInfo messageInfo,
          int source) {
        // Saves the uploaded URL with the duration in whole seconds, so 7400 ms is sent as "7";
        // the progress dialog is then closed in requestSuccess or requestFail.
        if (null!=mEditBiz){
          mEditBiz.editUserVoice(url,mVoiceTime/1000+"");
        }else {
          done();
        }
      }

      /**
       * 回调进度条
       */
      @Override
      public void uploadProgress(int progress) {

      }

      /**
       * 回调错误信息
       */
      @Override
      public void uploadError(int code, String errorMsg,
          MessageInfo messageInfo) {
        if (isFinishing()){
          return;
        }
        // Closes the progress dialog opened by submit before showing the upload error message.
        done();
        HnToastUtils.showCenterToast(errorMsg);
      }
    });

  }


  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  /**
   * 切换录制与录制成功的布局
   */
  private void setRecordState(boolean isShowSuccess) {
    // true shows the playback and submit layout, false returns to the record layout.
    if (isShowSuccess) {
      mRlRecord.setVisibility(View.GONE);
      mRlRecordSuccess.setVisibility(View.VISIBLE);
      //强制停止动画
      mPortraitAnimator.forceStop();
    } else {
      mRlRecord.setVisibility(View.VISIBLE);
      mRlRecordSuccess.setVisibility(View.GONE);
    }
  }

  @Override
  public void getInitData() {
    // Fetches the prompt phrases; the reply arrives with the tag "VoiceWord".
    mEditBiz.getVoiceWord();
  }

  @OnClick({R.id.mIvRecord, R.id.mTvChange, R.id.mTvAgain, R.id.mTvPlay,
      R.id.mTvSumbit})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.mIvRecord:
        // Recording is refused with a toast while the key ROOM_FLOAT_SERVICE_BEAN is stored in
        // Hawk.
        if (Hawk.contains("ROOM_FLOAT_SERVICE_BEAN")){
          HnToastUtils.showToastShort(HnUiUtils.getString(R.string.exit_room_can_change_sound_sign));
          return;
        }
        // Permission is checked for both the microphone and storage groups; only onGranted toggles
        // recording, while onDenied shows the go-to-settings dialog.
        HnCheckPermissionUtil.getInstance().setOnCheckPermissionListener(new HnCheckPermissionUtil.OnCheckPermissionListener() {
          @Override
          public void onGranted() {
            //点击的录音图标
            if (mRecording) {
              //当前录制状态  停止录音及动画
              mRecording = false;
              // mRecording was cleared just before, so the next granted click starts a new take.
              mAudioRecoderUtils.stopRecord();
              mPortraitAnimator.forceStop();
              mTvBottom.setText("点击开始录制声音签名");
            } else {
              //当前标记录制的标志  开始录音及动画
              mRecording = true;
              //录音的开始
              mAudioRecoderUtils.startRecord(HnRecordSoundActivity.this);
              mPortraitAnimator.startAnimation();
              mTvBottom.setText("点击结束录制声音签名");
            }
          }

          @Override
          public void onDenied(String permission) {
            HnCheckPermissionUtil.getInstance().showToSettingDialog(HnRecordSoundActivity.this,permission);
          }

          @Override
          public void rationale(boolean isCommonlyUsedPhrase) {

          }
        }).checkPermission(HnRecordSoundActivity.this, Permission.Group.MICROPHONE, Permission.Group.STORAGE);

        break;
      case R.id.mTvChange:
        //录制其他的语使用
        if (-1 == position) {
          // No phrase has been loaded yet.
          return;
        }
        // Cycles through the list: with three phrases, position 2 becomes 3 and wraps to 0.
        position += 1;
        if (position >= mData.size()) {
          position = 0;
        }
        mTvHint.setText(mData.get(position).getVoice_word_value());
        break;
      case R.id.mTvAgain:
        //录制成功的重新录制按钮
        setRecordState(false);
        mRecording = false;
        //停止播放
        mPortraitAnimator.forceStop();
        mPlaying = false;
        mTvPlay.setTopDrawable(R.drawable.icon_recordsound_success_play);
        MediaManager.pause();
        HnLogUtils.logMediaPlayRelease(this.getClass().getSimpleName());
        MediaManager.release();
        break;
      case R.id.mTvPlay:
        //点击播放还是停止
        if (mPlaying) {
          mPlaying = !mPlaying;
          mTvPlay.setTopDrawable(R.drawable.icon_recordsound_success_play);
          MediaManager.pause();
          HnLogUtils.logMediaPlayRelease(this.getClass().getSimpleName());
          MediaManager.release();
        } else {
          mPlaying = !mPlaying;
          mTvPlay.setTopDrawable(R.drawable.icon_recordsound_success_stop);
          MediaManager.playSound(mVoicePath,
              new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                  mPlaying = !mPlaying;
                  mTvPlay.setTopDrawable(
                      R.drawable.icon_recordsound_success_play);
                }
              });
        }
        break;
      case R.id.mTvSumbit:
        //提交录制的语音
        if (TextUtils.isEmpty(mVoicePath)){
          setTipDialog(HnUiUtils.getString(R.string.record_user_hint_time), HnTipDialog.ICON_TYPE_FAIL, new OnTipDismissListener() {
            @Override
            public void onTipDisMiss() {
              mAudioRecoderUtils.stopRecord();
              mPortraitAnimator.forceStop();
              setRecordState(!TextUtils.isEmpty(mVoicePath));
              mTvBottom.setText("点击开始录制声音签名");
            }
          });
          return;
        }
        //isSkill 时直接回调数据
        if (mIsSkill){
          // Returns the local file path and the duration in whole seconds as a string, skipping
          // the upload and the profile save.
          setResult(REQUEST_CODE,new Intent().putExtra("path",mVoicePath).putExtra("time",mVoiceTime/1000+""));
          finish();
          return;
        }
        // The progress dialog stays up until the upload listener or a request callback calls done.
        showDoing("",null);
        HnUpLoadControl.getTenSign(mVoicePath, 3, null);
        break;
    }
  }

  @Override
  public void requesting() {

  }

  @Override
  public void requestSuccess(String tag, String msg, Object data) {
    // Ignores replies that come after finishing starts or once mEditBiz is null.
    if (isFinishing() || null == mEditBiz) {
      return;
    }
    done();

    if ("VoiceWord".equals(tag)) {
      HnVoiceWordModel model = (HnVoiceWordModel) data;
      mLoadingLayout.setLoadViewState(HnLoadingLayout.Success,mLoadingLayout);
      // A null body or list hides the phrase hint; an empty list shows it but leaves position at
      // -1, so the change button stays inert.
      if (null == model.getD() || null == model.getD().getList()) {
        //数据为空
        mLlHint.setVisibility(View.GONE);
      } else {
        //添加数据
        mLlHint.setVisibility(View.VISIBLE);
        mData.clear();
        mData.addAll(model.getD().getList());
        if (mData.size()>0){
          position = 0;
          mTvHint.setText(mData.get(0).getVoice_word_value());
        }
      }
    } else if ("EditVoice".equals(tag)) {
      //修改声音签名成功
      HnUserInfoEditModel model = (HnUserInfoEditModel) data;
      // The URL and duration echoed by the server, not the local file, are returned once the
      // success tip closes.
      setTipDialog(HnUiUtils.getString(R.string.save_success), HnTipDialog.ICON_TYPE_SUCCESS, new OnTipDismissListener() {
        @Override
        public void onTipDisMiss() {
          setResult(REQUEST_CODE,new Intent().putExtra("path",model.getD().getUser_voice_intro()).putExtra("time",model.getD().getUser_voice_intro_duration()));
          finish();
        }
      });
    }
  }

  @Override
  public void requestFail(String tag, int code, String msg) {
    if (isFinishing() || null == mEditBiz) {
      return;
    }
    done();

    // A failed phrase load shows the Empty state, whose text was set in onCreateNew.
    if ("VoiceWord".equals(tag)) {
      //语句列表失败
      mLoadingLayout.setLoadViewState(HnLoadingLayout.Empty,mLoadingLayout);
    } else if ("EditVoice".equals(tag)) {
      //修改声音签名失败
      setTipDialog(msg, HnTipDialog.ICON_TYPE_FAIL);
    }
  }

  
  @Override
  protected void onPause() {
    super.onPause();
    // Playback is paused whenever the activity leaves the foreground.
    MediaManager.pause();
  }

  @Override
  protected void onStop() {
    super.onStop();
    // Fully releases the player and stops any recording once the activity is no longer visible.
    HnLogUtils.logMediaPlayRelease(this.getClass().getSimpleName());
    MediaManager.release();
    if (null!=mAudioRecoderUtils){
      mAudioRecoderUtils.stopRecord();
    }
  }
}
