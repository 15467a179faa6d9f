/*
 * Composes and publishes a community post made of up to 500 characters of text, an optional mood,
 * topic tags, and either up to 9 images or one video. Picks fill mPathData or mVideoPath, and
 * mPublishType records whether the post is word, image or video, which setPublishTypeState mirrors
 * on the two picker buttons. On send, media is uploaded first and the resulting URLs are passed to
 * HnCommunityBiz.setCommunityPublish. The outcome returns through the BaseRequestStateListener
 * callbacks. Emoji panel input arrives as EventBus events, so the activity registers in
 * onCreateNew and unregisters in onDestroy.
 */
package com.bellenor.pangdaxingqiu.ui.community.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.control.TxPictureSelectControl;
import com.coorchice.library.SuperTextView;
import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.base.adapter.BaseViewHolder;
import com.hn.library.base.adapter.CommRecyclerAdapter;
import com.hn.library.base.adapter.OnItemClickListener;
import com.hn.library.config.HnConstants;
import com.hn.library.config.HnUrl;
import com.hn.library.control.HnUpLoadPhotoControl;
import com.hn.library.control.HnUploadListImageControl;
import com.hn.library.dialog.CommDialog;
import com.hn.library.dialog.HnTipDialog;
import com.hn.library.emoji.Emoji;
import com.hn.library.emoji.EmojiClickEvent;
import com.hn.library.emoji.EmojiDeleteEvent;
import com.hn.library.emoji.HnEmojiUtil;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.permission.HnCheckPermissionUtil;
import com.hn.library.picker.photo_picker.HnPhotoUtils;
import com.hn.library.recycler.FlowLayoutManager;
import com.hn.library.recycler.HnSpacesFlowDecoration;
import com.hn.library.utils.EncryptUtils;
import com.hn.library.utils.HnDateUtils;
import com.hn.library.utils.HnDimenUtil;
import com.hn.library.utils.HnSystemUtils;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.utils.HnUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.interfaces.OnResultCallbackSingleListener;
import com.seldarel.event.EventBusBean;
import com.seldarel.model.HnDynamicsMoodModel;
import com.yanzhenjie.permission.runtime.Permission;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnCommunityBiz;
import com.bellenor.pangdaxingqiu.ui.community.dialog.HnCommunityMoodDialog;
import com.bellenor.pangdaxingqiu.ui.community.dialog.HnCommunityTipDialog;
import com.bellenor.pangdaxingqiu.ui.other.HnPlayBackQnActivity;
import com.bellenor.pangdaxingqiu.ui.web.HnWebFirstActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能：发布社区
 */
public class HnCommunityPublishActivity extends BaseActivity implements BaseRequestStateListener {

    /**
     * Wraps the whole form; touching it closes the emoji panel and the keyboard through the
     * listener set in initListener.
     */
    @BindView(R.id.mScrollView)
    ScrollView mScrollView;
    /**
     * Post text. A TextWatcher caps it at 500 characters and keeps mTvNum and the send button
     * colour in step with it.
     */
    @BindView(R.id.mEtContent)
    EditText mEtContent;
    /**
     * Three-column grid of picked images, shown only while mPathData has entries and no video is
     * chosen.
     */
    @BindView(com.hn.library.R.id.mRecycler)
    RecyclerView mRecycler;
    /**
     * Flow list of topic tags, backed by mTipData and mTipAdapter.
     */
    @BindView(R.id.mRecyclerTip)
    RecyclerView mRecyclerTip;
    /**
     * Toggles between the emoji panel and the soft keyboard; its drawable is swapped to show which
     * of the two a tap will open.
     */
    @BindView(R.id.mIvEmoji)
    TextView mIvEmoji;
    @BindView(R.id.mIvImage)
    TextView mIvImage;
    @BindView(R.id.mIvVideo)
    TextView mIvVideo;
    /**
     * Send button. Only its solid colour changes (full theme colour when text or a mood exists,
     * 50% variant otherwise); publishCommunity still runs on every tap and does the real check.
     */
    @BindView(R.id.mTvSure)
    SuperTextView mTvSure;
    /**
     * Emoji panel container, shown and hidden by hand alongside the keyboard.
     */
    @BindView(R.id.mLlEmoji)
    LinearLayout mLlEmoji;
    /**
     * Preview of the chosen video; tapping it plays mVideoPath and its delete button returns the
     * post to word mode.
     */
    @BindView(R.id.mRlVideo)
    RelativeLayout mRlVideo;
    @BindView(R.id.mIvVideoImage)
    FrescoImageView mIvVideoImage;
    /**
     * Character counter in the form "n/500".
     */
    @BindView(R.id.mTvNum)
    TextView mTvNum;
    /**
     * Rules notice; setRule makes part of it a clickable link.
     */
    @BindView(R.id.mTvRule)
    TextView mTvRule;

    /**
     * Mood label; it reads "心情" and is unselected when no mood is chosen.
     */
    @BindView(R.id.mTvMoodText)
    TextView mTvMoodText;
    /**
     * Icon of the chosen mood. Its visibility is the flag the delete-key listener checks before
     * clearing a mood.
     */
    @BindView(R.id.mMoodIcon)
    ImageView mMoodIcon;

    /*持有的数据源*/
    private List<LocalMedia> mPathData = new ArrayList<>();
    /**
     * Adapter for the image grid; it reads mPathData directly, so every change to that list must
     * be followed by notifyDataSetChanged.
     */
    private CommRecyclerAdapter mAdapter;
    /**
     * Sends the publish request; its results come back to requestSuccess and requestFail because
     * onCreateNew registers this activity as its listener.
     */
    private HnCommunityBiz mCommunityBiz;
    /**
     * Shared scratch list: for images it holds the compressed local paths handed to the uploader,
     * for video its first entry holds the uploaded cover URL that the video step later reads.
     */
    private List<String> mUrlData = new ArrayList<>();
    /**
     * Tags shown in mRecyclerTip and sent with the post. When no real tag is chosen it holds the
     * single placeholder mDefaultTag, which the adapter shows as "添加话题".
     */
    private ArrayList<String> mTipData = new ArrayList<>();

    /*存储视频封面*/
    private String mViderCover;
    /**
     * Local sandbox path of the chosen video; null or empty means no video, which makes the
     * preview tap do nothing.
     */
    private String mVideoPath;

    /**
     * Adapter for the tag list; it reads mTipData directly.
     */
    private CommRecyclerAdapter mTipAdapter;

    /**
     * True while the emoji panel is meant to be open; the emoji button click flips it and
     * closeEmojiAndKeybord resets it.
     */
    private boolean isShowEmoj = false;

    /**
     * Publish modes held in mPublishType; publishCommunity uses them to choose between the video
     * upload, the image upload and a plain text request.
     */
    public final int CommunityWord = 0;
    public final int CommunityImage = 1;
    public final int CommunityVideo = 2;
    private int mPublishType = CommunityWord;
    /*默认标签*/
    private String mDefaultTag = "asdkflak";

    /**
     * Index of the mood last picked in the mood dialog, passed back into the dialog when it is
     * opened again; 0 after the mood is cleared.
     */
    private int currentPos = 0;
    /**
     * Id of the chosen mood, or null/empty when none. A mood alone is enough to publish, so it is
     * checked alongside the text in several places.
     */
    private String currentMoodId;

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        // Setup order matters: the EventBus registration guard stops a second registration from
        // throwing, the biz listener must be set before any publish, and initAdapter must run
        // before initListener and setRule because they use the bound views and mTipData.
        setColorStatue(R.color.main_color, true);
        setToolbarColor(R.color.main_color);
        setContentLayoutColor(R.color.main_color);
        if (!EventBus.getDefault().isRegistered(HnCommunityPublishActivity.this)) {
            EventBus.getDefault().register(HnCommunityPublishActivity.this);
        }
        mCommunityBiz = new HnCommunityBiz(this);
        mCommunityBiz.setBaseRequestStateListener(this);
        // ADJUST_RESIZE shrinks the layout when the keyboard opens, so the bottom tool bar stays
        // above it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setSwipeBackEnable(false);
        setShowTitleBar(false);
        initAdapter();
        initListener();
        // Starts in word mode with both the image and the video picker enabled.
        setPublishTypeState(true, true);
        setRule();
    }

    private void initListener() {
        // The three touch listeners return false, so the touch still reaches the view's normal
        // handling (focus, scrolling) after the emoji panel and keyboard are closed.
        mEtContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                closeEmojiAndKeybord();
                return false;
            }
        });
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                closeEmojiAndKeybord();
                return false;
            }
        });
        mRecycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                closeEmojiAndKeybord();
                return false;
            }
        });
        mEtContent.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Pressing delete on an empty text field removes the chosen mood, as if the mood
                // were the first character. It runs on key down only; returning false lets the key
                // be handled normally as well.
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (event.getAction() != KeyEvent.ACTION_UP && mEtContent.getText().toString().length() == 0) {
                        if (mMoodIcon.getVisibility() == View.GONE) {
                            return false;
                        }
                        mTvSure.setSolid(ContextCompat.getColor(HnCommunityPublishActivity.this, R.color.main_color_theme_tra_50));
                        currentMoodId = "";
                        mTvMoodText.setSelected(false);
                        mTvMoodText.setText("心情");
                        mMoodIcon.setVisibility(View.GONE);
                        // Restores the 16dp padding on all sides that applies when no mood icon is
                        // shown.
                        mEtContent.setPadding(HnDimenUtil.dp2px(HnUiUtils.getContext(), 16), HnDimenUtil.dp2px(HnUiUtils.getContext(), 16), HnDimenUtil.dp2px(HnUiUtils.getContext(), 16), HnDimenUtil.dp2px(HnUiUtils.getContext(), 16));
                    }
                }
                return false;
            }
        });
        mEtContent.addTextChangedListener(new TextWatcher() {
            // temp holds the latest text seen by onTextChanged; afterTextChanged uses it to check
            // the length.
            CharSequence temp = null;
            int editStart = 0;
            int editEnd = 0;

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s;
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void afterTextChanged(Editable s) {
                editStart = mEtContent.getSelectionStart();
                editEnd = mEtContent.getSelectionEnd();
                // Counter example: after typing the 120th character temp has length 120, so
                // "120/500" is shown.
                if (temp != null && temp.length() <= 500) {
                    mTvNum.setText(temp.length() + "/500");
                }
                // On the 501st character the character just before the cursor is removed. With the
                // cursor at 501 that is the range 500 to 501, bringing the length back to 500.
                // setText then fires this watcher again, and the cursor is put back at the saved
                // start.
                if (temp != null && temp.length() > 500) {
                    s.delete(editStart - 1, editEnd);
                    int tempSelection = editStart;
                    mEtContent.setText(s);
                    mEtContent.setSelection(tempSelection);
                }
                // The send button is dimmed only when both the text and the mood are empty,
                // matching the check in publishCommunity.
                if (TextUtils.isEmpty(s) && TextUtils.isEmpty(currentMoodId)) {
                    mTvSure.setSolid(ContextCompat.getColor(HnCommunityPublishActivity.this, R.color.main_color_theme_tra_50));
                } else {
                    mTvSure.setSolid(ContextCompat.getColor(HnCommunityPublishActivity.this, R.color.main_color_theme));
                }
            }
        });
    }

    /**
     * Resets emoji state and hides the keyboard. Each view is null-checked, so it can be called
     * from touch and click paths at any time.
     */
    private void closeEmojiAndKeybord() {
        isShowEmoj = false;
        if (mLlEmoji != null)
            mLlEmoji.setVisibility(View.GONE);
        if (mIvEmoji != null)
            mIvEmoji.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bbs_icon_publish_emoji, 0, 0, 0);
        if (mEtContent != null)
            HnSystemUtils.hideSoftInput(mEtContent);
    }

    /**
     * Sets selected and enabled together on the two picker buttons, so a disabled type also looks
     * unselected. It does nothing once the activity is finishing or the views are not bound.
     */
    private void setPublishTypeState(boolean showImage, boolean showVideo) {
        if (isFinishing())
            return;
        if (mIvImage == null || mIvVideo == null)
            return;
        mIvImage.setSelected(showImage);
        mIvVideo.setSelected(showVideo);

        mIvImage.setEnabled(showImage);
        mIvVideo.setEnabled(showVideo);
    }

    /**
     * 功能：初始化适配器
     * */
    private void initAdapter() {
        // Grid item: loads the compressed copy of each picked image and wires its delete button.
        mAdapter = new CommRecyclerAdapter() {
            @Override
            protected void onBindView(BaseViewHolder holder, int position) {
                if (position >= mPathData.size())
                    return;
                LocalMedia localMedia = mPathData.get(position);
                FrescoExtKt.setControllerDefFile((FrescoImageView) holder.getView(R.id.mIvImage), localMedia.getCompressPath());
                holder.getView(R.id.mIvImage).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        closeEmojiAndKeybord();
                    }
                });
                /*设置删除*/
                holder.getView(R.id.mIvDelete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is captured when the row is bound, so it is checked against the
                        // current list size before removing.
                        if (position >= mPathData.size())
                            return;
                        mPathData.remove(position);
                        mAdapter.notifyDataSetChanged();
                        // Removing the last image hides the grid, enables both pickers again and
                        // falls back to word mode. Otherwise video stays disabled, because images
                        // and video cannot be mixed.
                        if (mPathData.size() < 1) {
                            mRecycler.setVisibility(View.GONE);
                            setPublishTypeState(true, true);
                            mPublishType = CommunityWord;
                        } else {
                            setPublishTypeState(true, false);
                        }
                    }
                });
            }

            @Override
            protected int getLayoutID(int type) {
                return R.layout.bbs_adapter_community_publish;
            }


            @Override
            public int getItemCount() {
                return mPathData.size();
            }
        };
        mRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        mRecycler.setHasFixedSize(true);
        mRecycler.setAdapter(mAdapter);


        // A non-empty "tagName" intent extra becomes the first tag; without one the list starts
        // with just the placeholder.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("tagName"))) {
            mTipData.add(getIntent().getStringExtra("tagName"));
        }
        if (mTipData.size() <= 0) {
            mTipData.add(mDefaultTag);
        }
        mTipAdapter = new CommRecyclerAdapter() {
            @Override
            protected void onBindView(BaseViewHolder holder, int position) {
                if (position >= mTipData.size())
                    return;
                TextView mTvTip = (TextView) holder.getView(R.id.mTvSelectTip);//标签
                // The placeholder shows as "添加话题" with no close icon; real tags show their own
                // text and a close icon.
                if (mDefaultTag.equals(mTipData.get(position))) {
                    mTvTip.setText("添加话题");
                } else {
                    mTvTip.setText(mTipData.get(position));
                }
                mTvTip.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_cummunity_tag, 0, 0, 0);
                mTvTip.setSelected(true);
                if (!mDefaultTag.equals(mTipData.get(position))) {
                    holder.getView(R.id.mIvSelectTipClose).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.mIvSelectTipClose).setVisibility(View.GONE);
                }
                holder.getView(R.id.mIvSelectTipClose).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Example: with tags A, B and C, closing B leaves A and C; since that is
                        // fewer than 3, the placeholder is added again so the user can add another
                        // tag.
                        mTipData.remove(position);
                        if (mTipData.size() < 3) {
                            mTipData.add(mDefaultTag);
                        }
                        mTipAdapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            protected int getLayoutID(int type) {
                return R.layout.adapter_community_publish_tip;
            }


            @Override
            public int getItemCount() {
                return mTipData.size();
            }
        };
        // Tapping any tag, placeholder or real, opens the tag dialog through addTag.
        mTipAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                addTag();
            }
        });
        // Flow layout with 12dp and 16dp spacing, so tags wrap onto new lines as they fill the
        // width.
        mRecyclerTip.addItemDecoration(new HnSpacesFlowDecoration(HnDimenUtil.dp2px(this, 12), HnDimenUtil.dp2px(this, 16)));
        mRecyclerTip.setHasFixedSize(true);
        mRecyclerTip.setLayoutManager(new FlowLayoutManager());
        mRecyclerTip.setAdapter(mTipAdapter);
    }

    @OnClick({R.id.mTvSure, R.id.mTvCancel, R.id.mIvEmoji, R.id.mIvImage, R.id.mIvVideoDelete, R.id.mIvVideo, R.id.mLlMood, R.id.mRlVideo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mLlMood:
                // Opens the mood dialog at the last chosen position. A callback position of -1
                // means the mood was cleared; any other position applies the picked mood.
                HnCommunityMoodDialog
                        .newInstance(currentPos)
                        .setOnItemClickListener(new HnCommunityMoodDialog.OnItemClickListener() {
                            @Override
                            public void itemClick(HnDynamicsMoodModel.DBean.ListBean listBean, int position) {
                                if (position != -1) {
                                    currentPos = position;
                                    currentMoodId = listBean.getMood_id();
                                    mTvMoodText.setText(listBean.getMood_word());
                                    mTvMoodText.setSelected(true);
                                    mTvSure.setSolid(ContextCompat.getColor(HnCommunityPublishActivity.this, R.color.main_color_theme));
                                    FrescoExtKt.setGlideUrl(mMoodIcon, listBean.getMood_icon());
                                    mMoodIcon.setVisibility(View.VISIBLE);
                                    // Widens the left padding to 52dp while the mood icon is
                                    // shown; the other sides stay at 16dp.
                                    mEtContent.setPadding(HnDimenUtil.dp2px(HnUiUtils.getContext(), 52), HnDimenUtil.dp2px(HnUiUtils.getContext(), 16), HnDimenUtil.dp2px(HnUiUtils.getContext(), 16), HnDimenUtil.dp2px(HnUiUtils.getContext(), 16));
                                } else {
                                    currentPos = 0;
                                    currentMoodId = "";
                                    mTvMoodText.setText("心情");
                                    mTvMoodText.setSelected(false);
                                    mMoodIcon.setVisibility(View.GONE);
                                    // With the mood cleared, the button colour depends on the text
                                    // alone, using the same rule as the TextWatcher.
                                    if (!TextUtils.isEmpty(mEtContent.getText().toString())) {
                                        mTvSure.setSolid(ContextCompat.getColor(HnCommunityPublishActivity.this, R.color.main_color_theme));
                                    } else {
                                        mTvSure.setSolid(ContextCompat.getColor(HnCommunityPublishActivity.this, R.color.main_color_theme_tra_50));
                                    }
                                    mEtContent.setPadding(HnDimenUtil.dp2px(HnUiUtils.getContext(), 16), HnDimenUtil.dp2px(HnUiUtils.getContext(), 16), HnDimenUtil.dp2px(HnUiUtils.getContext(), 16), HnDimenUtil.dp2px(HnUiUtils.getContext(), 16));
                                }
                            }
                        })
                        .show(getSupportFragmentManager(), "communityMood");
                break;
            case R.id.mRlVideo:
                if (TextUtils.isEmpty(mVideoPath))
                    return;
                closeEmojiAndKeybord();
                HnPlayBackQnActivity.luncher(this, mVideoPath, "");
                break;
            case R.id.mTvCancel:
                //关闭
                finishDialog();
                break;
            case R.id.mTvSure:
                //数据验证
                publishCommunity();
                break;
            case R.id.mIvEmoji:
                // Switching from the emoji panel back to the keyboard. If the keyboard is already
                // up, hiding the panel and showing the keyboard are posted together to the next
                // frame; otherwise the panel is hidden at once.
                if (isShowEmoj) {
                    isShowEmoj = false;
                    mIvEmoji.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bbs_icon_publish_emoji, 0, 0, 0);
                    if (mLlEmoji.getVisibility() == View.VISIBLE) {
                        if (HnSystemUtils.isKeyBoardShow(this)) {
                            mEtContent.postDelayed(() -> {
                                if (mLlEmoji != null)
                                    mLlEmoji.setVisibility(View.GONE);
                                HnSystemUtils.showKeyBoard(this, mEtContent);
                            }, 0);
                        } else {
                            mLlEmoji.setVisibility(View.GONE);
                        }
                    }
                    HnSystemUtils.showKeyBoard(mEtContent);
                } else {
                    // Switching to the emoji panel: the keyboard is hidden first and the panel is
                    // shown 120 ms later, which gives the keyboard time to close before the panel
                    // takes the space. The soft input mode is then set to keep the keyboard
                    // hidden.
                    isShowEmoj = true;
                    mIvEmoji.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bbs_icon_publish_keyb, 0, 0, 0);
                    HnSystemUtils.hideSoftInput(mEtContent);
                    mEtContent.postDelayed(() -> {
                        if (mLlEmoji != null)
                            mLlEmoji.setVisibility(View.VISIBLE);
                    }, 120);
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                }
                break;
            case R.id.mIvImage:
                closeEmojiAndKeybord();
                // Nine images is the cap; checkStoragePermission later asks the picker for only
                // the remaining count.
                if (mPathData.size() < 9) {
                    checkStoragePermission("image");
                } else {
                    HnToastUtils.showCenterToast("最多只能选9张哦~");
                }
                break;
            case R.id.mIvVideo:
                closeEmojiAndKeybord();
                //视频
                checkStoragePermission("video");

                break;
            case R.id.mIvVideoDelete:
                // Clearing mVideoPath also disarms the preview tap. mViderCover is kept, so it is
                // still set if another video is picked later.
                mVideoPath = null;

                mPublishType = CommunityWord;
                mRlVideo.setVisibility(View.GONE);
                setPublishTypeState(true, true);
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Glide requests are paused while the screen is not in the foreground and resumed when it
        // returns.
        Glide.with(this).pauseRequests();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Glide.with(this).resumeRequests();
    }

    /**
     * 功能：发布社区	词，图，视频
     * */
    private void publishCommunity() {
        // Text that is empty or only whitespace is allowed only when a mood is set; without
        // either, a toast is shown and nothing is sent.
        if (TextUtils.isEmpty(mEtContent.getText().toString())
                || TextUtils.isEmpty(mEtContent.getText().toString().trim())
        ) {
            if (TextUtils.isEmpty(currentMoodId)) {
                HnToastUtils.showCenterToast("请分享这一刻的想法");
                return;
            }
        }
        //上传
        if (mPublishType == CommunityVideo) {
            // The video path shows its own progress indicator once the cover upload has started.
            uploadVideo();
        } else if (mPublishType == CommunityImage) {
            // Image path: the compressed local paths are uploaded first. On success the returned
            // URLs are joined with commas (for example "u1,u2") and sent with type "image". A null
            // or empty result is treated as a failure.
            mUrlData.clear();
            for (int i = 0; i < mPathData.size(); i++) {
                mUrlData.add(mPathData.get(i).getCompressPath());
            }
            showDoing("正在上传，请稍后", null);
            HnUploadListImageControl.putImgs(mUrlData, new HnUploadListImageControl.UploadCallback() {
                @Override
                public void onSuccess(List<String> imgUrls) {
                    //上传图片到云成功
                    if (isFinishing()) return;
                    if (mCommunityBiz == null) return;
                    if (null != imgUrls) {
                        if (imgUrls.size() >= 1) {
                            mCommunityBiz.setCommunityPublish(
                                    currentMoodId,
                                    mEtContent.getText().toString().trim(),
                                    "image",
                                    TextUtils.join(",", imgUrls),
                                    null,
                                    "未知",
                                    mTipData);
                            return;
                        }
                    }
                    // Only reached when no URLs came back, so the progress indicator is closed
                    // here; the success path leaves it open for requestSuccess or requestFail to
                    // close.
                    done();
                    HnToastUtils.showCenterToast("上传失败，请重试");
                }

                @Override
                public void onError(String error) {
                    //上传失败
                    if (isFinishing()) return;
                    done();
                    HnToastUtils.showCenterToast("上传失败：" + error);
                }

            });
        } else {
            // Text-only post (mood optional): no upload is needed, so the request is sent straight
            // away with type "word".
            showDoing("正在上传，请稍后", null);
            mCommunityBiz.setCommunityPublish(
                    currentMoodId,
                    mEtContent.getText().toString().trim(),
                    "word",
                    null,
                    null,
                    "未知",
                    mTipData);
        }
    }

    private void uploadVideo() {
        // When the picker gave no thumbnail, a cover is built from the video frame returned by
        // getVideoBg and saved as a PNG named from today's date in yyyyMMdd form plus the MD5 of a
        // random value. If no file can be written, a toast is shown and the upload stops.
        if (TextUtils.isEmpty(mViderCover)) {
            String coverName = HnDateUtils.getCurrentDate("yyyyMMdd").toUpperCase()
                    + EncryptUtils.encryptMD5ToString(HnUtils.createRandom(false, 5)) + ".png";
            File file = HnPhotoUtils.bitmapToFile(HnPhotoUtils.getVideoBg(mVideoPath), coverName);
            if (null == file || !file.exists()) {
                HnToastUtils.showToastShort("文件获取失败");
                return;
            }
            mViderCover = file.getAbsolutePath();
        }
        // 1：上传封面，2：上传视频
        HnUpLoadPhotoControl.getTenSign(mViderCover, 1);
        showDoing("正在上传，请稍后", null);
        HnUpLoadPhotoControl.setUpStutaListener(new HnUpLoadPhotoControl.UpStutaListener() {
            @Override
            public void uploadSuccess(String url, Object videoResponse, int type) {
                //上传成功
                if (isFinishing()) return;
                if (mCommunityBiz != null) {
                    // Cover done: its URL is stored in the first slot of mUrlData, which the video
                    // step reads as the cover of the post.
                    if (1 == type) {
                        //封面上传成功
                        if (url != null) {
                            mUrlData.clear();
                            mUrlData.add(url);
                        }
                        HnUpLoadPhotoControl.getTenSign(mVideoPath, 2);
                    } else {
                        //这个是视频上传成功
                        HnUpLoadPhotoControl.removeUpListener();
                        if (mCommunityBiz != null)
                            mCommunityBiz.setCommunityPublish(
                                    currentMoodId,
                                    mEtContent.getText().toString().trim(),
                                    "video",
                                    mUrlData.get(0),
                                    url,
                                    "未知",
                                    mTipData);
                    }
                }

            }

            @Override
            public void uploadProgress(int progress) {

            }

            @Override
            public void uploadError(int errorCode, String errorMes) {
                //上传失败
                if (isFinishing()) return;
                // On either failed step the listener is removed and the progress indicator is
                // closed; no request is sent.
                HnUpLoadPhotoControl.removeUpListener();
                done();
            }
        });

    }

    /**
     * 功能：点击返回提示
     */
    private void finishDialog() {
        // Confirmation before leaving: only the right button, "确定放弃", finishes the activity, and
        // the left button does nothing.
        CommDialog.newInstance(this)
                .setClickListen(new CommDialog.TwoSelDialog() {
                    @Override
                    public void rightClick() {
                        finish();
                    }

                    @Override
                    public void leftClick() {

                    }
                })
                .setContent("是否放弃发布动态")
                .setCanceledOnOutside(true)
                .setRightText("确定放弃")
                .show();
    }

    /**
     * 功能：点击返回键时调用
     */
    @Override
    public void onBackPressed() {
        // The back key always asks for confirmation first instead of closing straight away.
        finishDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateNew, so the emoji subscribers stop receiving
        // events once the activity is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 功能：权限检查
     * */
    private void checkStoragePermission(String type) {
        // Media picking only starts once the storage permission group is granted; denial and
        // rationale are ignored, so nothing is picked.
        if (isFinishing())
            return;
        HnCheckPermissionUtil.getInstance()
                .setOnCheckPermissionListener(new HnCheckPermissionUtil.OnCheckPermissionListener() {
                    @Override
                    public void onGranted() {
                        // The grant can arrive after the screen is closed, so this is checked
                        // again before the picker opens.
                        if (isFinishing())
                            return;
                        if ("video".equals(type)) {
                            TxPictureSelectControl
                                    .getInstance()
                                    .selectPictureVideo(HnCommunityPublishActivity.this, false,
                                            new OnResultCallbackSingleListener() {
                                                @Override
                                                public void onResult(LocalMedia result) {
                                                    // Durations are in milliseconds: 4,900 is rejected
                                                    // as too short, 59,900 is accepted, and 60,000 or
                                                    // more is rejected as too long.
                                                    if (result.getDuration() < 5000) {
                                                        HnToastUtils.showCenterToast("请选择大于5秒的视频");
                                                        return;
                                                    }
                                                    if (result.getDuration() >= 60000) {
                                                        HnToastUtils.showCenterToast("请选择小于60秒的视频");
                                                        return;
                                                    }
                                                    // The sandbox copy is used for upload and playback,
                                                    // and the picker's thumbnail becomes the cover.
                                                    // Choosing a video switches to video mode, hides the
                                                    // image grid and disables the image picker.
                                                    mVideoPath = result.getSandboxPath();
                                                    mViderCover = result.getVideoThumbnailPath();
                                                    if (!TextUtils.isEmpty(mVideoPath)) {
                                                        mPublishType = CommunityVideo;
                                                        FrescoExtKt.setControllerDefFile(mIvVideoImage, mViderCover);
                                                        if (mRlVideo != null && mRlVideo.getVisibility() != View.VISIBLE)
                                                            mRlVideo.setVisibility(View.VISIBLE);
                                                        if (mRecycler != null)
                                                            mRecycler.setVisibility(View.GONE);

                                                        setPublishTypeState(false, true);
                                                    }
                                                }

                                                @Override
                                                public void onCancel() {

                                                }
                                            });
                        } else {
                            TxPictureSelectControl.getInstance()
                                    .selectPictureImage(HnCommunityPublishActivity.this, 9 - mPathData.size(), false, true, true, true, null,
                                            new OnResultCallbackListener<LocalMedia>() {
                                                @Override
                                                public void onResult(ArrayList<LocalMedia> result) {
                                                    if (null == result || result.size() <= 0)
                                                        return;
                                                    // Any non-empty pick switches to image mode, appends
                                                    // to the existing images, shows the grid and hides
                                                    // any video preview.
                                                    mPublishType = CommunityImage;
                                                    setPublishTypeState(true, false);

                                                    mPathData.addAll(result);
                                                    if (mRecycler != null && mRecycler.getVisibility() != View.VISIBLE)
                                                        mRecycler.setVisibility(View.VISIBLE);

                                                    if (mRlVideo != null)
                                                        mRlVideo.setVisibility(View.GONE);
                                                    if (mAdapter != null)
                                                        mAdapter.notifyDataSetChanged();
                                                }

                                                @Override
                                                public void onCancel() {

                                                }
                                            });
                        }

                    }

                    @Override
                    public void onDenied(String permission) {

                    }

                    @Override
                    public void rationale(boolean rationale) {

                    }
                }).checkPermission(HnCommunityPublishActivity.this, Permission.Group.STORAGE);
    }

    /**
     * 功能：请求状态监听
     * */
    @Override
    public void requesting() {
        // Shows the progress indicator with an empty message while the biz request runs.
        showDoing("", null);
    }

    @Override
    public void requestSuccess(String tag, String s, Object obj) {
        if (isFinishing())
            return;
        if (mCommunityBiz == null)
            return;
        // done() runs for every tag before the publish tag is checked, so the progress indicator
        // never stays open after a response.
        done();
        if ("Commnunity_Publish".equals(tag)) {

            //发布社区
            done();
            // Tells other subscribers that a post was published, then shows a success tip;
            // finishing is deferred to the tip's callback and skipped if the screen is already
            // closing.
            EventBus.getDefault().post(new EventBusBean(0, HnConstants.EventBus.Community_Punlish_Success, null));
            setTipDialog("发布动态成功", HnTipDialog.ICON_TYPE_SUCCESS, () -> {
                if (isFinishing())
                    return;
                finish();
            });


        }
    }

    @Override
    public void requestFail(String tag, int code, String errMsg) {
        if (isFinishing())
            return;
        if (mCommunityBiz == null)
            return;
        done();
        // Publish failures show the server's message and keep the screen open, so the user can try
        // again.
        if ("Commnunity_Publish".equals(tag)) {
            done();
            HnToastUtils.showCenterToast(errMsg);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void emojiDelete(EmojiDeleteEvent event) {
        String oldString = mEtContent.getText().toString();
        if (oldString.isEmpty()) {
            return;
        }
        // A trailing "]" is taken as the end of an emoji code, which is then removed in one step
        // from the last "[" to the end. For example "hi[smile]" becomes "hi". Without a "[", or
        // when the text does not end in "]", one delete key press is simulated.
        if ("]".equals(oldString.substring(oldString.length() - 1, oldString.length()))) {
            int index = oldString.lastIndexOf("[");
            if (index == -1) {
                int action = KeyEvent.ACTION_DOWN;
                int code = KeyEvent.KEYCODE_DEL;
                KeyEvent event1 = new KeyEvent(action, code);
                mEtContent.onKeyDown(KeyEvent.KEYCODE_DEL, event1);
                // After each deletion the whole text is run through the emoji formatter again.
                displayTextView();
                return;
            }
            mEtContent.getText().delete(index, oldString.length());
            displayTextView();
            return;
        }
        int action = KeyEvent.ACTION_DOWN;
        int code = KeyEvent.KEYCODE_DEL;
        KeyEvent event1 = new KeyEvent(action, code);
        mEtContent.onKeyDown(KeyEvent.KEYCODE_DEL, event1);
        displayTextView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void emojiClick(EmojiClickEvent event) {
        Emoji emoji = event.getEmoji();
        if (emoji != null) {
            mEtContent.getSelectionEnd();
            // The emoji code is appended at the end of the text, not at the cursor, and the text
            // is then formatted again.
            mEtContent.getEditableText().append(emoji.getContent());
        }
        displayTextView();
    }

    /**
     * Reapplies HnEmojiUtil.handlerEmojiText to the full text; any exception is printed and the
     * text is left as it is.
     */
    private void displayTextView() {
        try {
            HnEmojiUtil.handlerEmojiText(mEtContent, mEtContent.getText().toString(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 功能：社区规则
     * */
    private void setRule() {
        SpannableStringBuilder ssb1 = new SpannableStringBuilder("为营造和谐友爱的社区环境，请遵守 社区规则 违者将根据情节严重程度进行处罚");
        // Offsets 17 to 21 (end exclusive) cover the four characters "社区规则", which become a link
        // to the rules page, drawn in the theme colour and underlined.
        ssb1.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {

                HnWebFirstActivity.luncher(HnCommunityPublishActivity.this, "社区规则", HnUrl.USER_APP_POSTS, "Rule");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.main_color_theme));
                ds.setUnderlineText(true); //显示下划线
                ds.setAntiAlias(true);//抗锯齿
            }
        }, 17, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvRule.setHighlightColor(getResources().getColor(R.color.main_color_theme));
        mTvRule.setText(ssb1);
        //这句话必须添加，ClickableSpan 点击事件才有效
        mTvRule.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 功能：标签
     * */
    private void addTag() {
        closeEmojiAndKeybord();

        // The placeholder is removed before the list is given to the dialog, so the dialog starts
        // with only real tags.
        for (int i = 0; i < mTipData.size(); i++) {
            if (mDefaultTag.equals(mTipData.get(i))) {
                mTipData.remove(i);
                break;
            }
        }
        HnCommunityTipDialog.getInstance(mTipData)
                .setOnSuccessClickListener(new HnCommunityTipDialog.OnSuccessClickListener() {
                    @Override
                    public void sureClick(List<String> selTag) {
                        // A null result keeps the current tags and adds the placeholder back only
                        // if none are left. Otherwise the selection replaces the tags, and an
                        // empty selection leaves just the placeholder.
                        if (selTag == null) {
                            if (mTipData.size() <= 0) {
                                mTipData.add(mDefaultTag);
                            }
                            mTipAdapter.notifyDataSetChanged();
                            return;
                        }
                        mTipData.clear();
                        if (selTag.size() > 0) {
                            mTipData.addAll(selTag);
                        } else {
                            mTipData.add(mDefaultTag);
                        }
                        mTipAdapter.notifyDataSetChanged();
                    }
                })
                .show(getSupportFragmentManager(), "communityTip");
    }

    @Override
    public int getContentViewId() {
        return R.layout.bbs_activity_community_publish;
    }

    @Override
    public void getInitData() {

    }
}
