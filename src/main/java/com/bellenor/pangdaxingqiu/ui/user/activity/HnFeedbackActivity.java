/*
 * Runs a feedback form where the user describes a problem, gives contact details, attaches up to
 * four pictures and submits them to the server. The image grid is backed by mImageData, whose last
 * entry is an "add" placeholder while fewer than four images are attached. Tapping the placeholder
 * asks for storage permission, opens the picture selector and uploads the compressed file. The
 * upload listener registered in initAdapter then swaps the placeholder for the returned URL.
 * Submitting checks both text fields, joins the uploaded URLs with commas and posts them; on
 * success a confirmation dialog appears and the screen closes after 1.5 seconds.
 */
package com.bellenor.pangdaxingqiu.ui.user.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.control.TxPictureSelectControl;
import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.base.adapter.BaseViewHolder;
import com.hn.library.base.adapter.CommRecyclerAdapter;
import com.hn.library.config.NetConstant;
import com.hn.library.control.HnUpLoadPhotoControl;
import com.hn.library.control.HnUserControl;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.okgocallback.HnHashMap;
import com.hn.library.okgocallback.JsonCallback;
import com.hn.library.permission.HnCheckPermissionUtil;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUtils;
import com.hn.library.view.group.KeyboardLayout;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackSingleListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.seldarel.bean.HnLocalImageModel;
import com.seldarel.model.BaseResponseModel;
import com.yanzhenjie.permission.runtime.Permission;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.room.dialog.HnRoomReportSuccessDialog;
import com.bellenor.pangdaxingqiu.ui.web.HnWebServiceActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述 反馈
 */
public class HnFeedbackActivity extends BaseActivity {

    public HnFeedbackActivity() {
    }

    @BindView(R.id.mEtReason)
    EditText mEtReason;
    @BindView(R.id.mImageRecycler)
    RecyclerView mImageRecycler;
    @BindView(R.id.mEtPhone)
    EditText mEtPhone;
    @BindView(R.id.mKeyBoard)
    KeyboardLayout mKeyBoard;
    /**
     * Grid items in display order: uploaded images have type "localPath" and their URL, and the
     * "add" placeholder, when present, is always last.
     */
    private List<HnLocalImageModel> mImageData = new ArrayList<>();
    private CommRecyclerAdapter mImageAdapter;
    /**
     * Scratch list, refilled on each submit with the URL of every non-placeholder item.
     */
    private List<String> mSelectImageData = new ArrayList<>();
    /**
     * Created on the first successful submit and reused after that.
     */
    private HnRoomReportSuccessDialog mSuccessDialog;

    @Override
    public int getContentViewId() {
        return R.layout.activity_feed_back;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setTitle(R.string.feedback);
        setShowBack(true);
        setShowSubTitle(true);
        setMainColorTitleBar();
        mSubtitle.setText("联系客服");
        initAdapter();
        // Touching the layout hides the keyboard for both inputs; returning false leaves the event
        // unconsumed, so normal touch handling still runs.
        mKeyBoard.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //隐藏软键盘
                HnUtils.hideSoftInputFrom(mEtPhone, HnFeedbackActivity.this);
                HnUtils.hideSoftInputFrom(mEtReason, HnFeedbackActivity.this);
                return false;
            }
        });
        // Same for the image grid, so picking or deleting pictures also closes the keyboard.
        mImageRecycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //隐藏软键盘
                HnUtils.hideSoftInputFrom(mEtPhone, HnFeedbackActivity.this);
                HnUtils.hideSoftInputFrom(mEtReason, HnFeedbackActivity.this);
                return false;
            }
        });
        mSubtitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The customer service page opens only when a URL is configured; any exception
                // from the lookup or the launch is swallowed, and the click then does nothing.
                try {
                    if (HnUserControl.getInstance().haveCustomerServiceUrl()) {
                        HnWebServiceActivity.luncher(HnFeedbackActivity.this, "", HnUserControl.getInstance().getCustomerServiceUrl(), "help");
                    }
                } catch (Exception e) {
                }
            }
        });

    }

    @Override
    public void getInitData() {

    }

    private void initAdapter() {
        // Starts the grid with only the "add" placeholder, so a fresh screen shows one add button.
        mImageData.clear();
        HnLocalImageModel model = new HnLocalImageModel("", "add");
        mImageData.add(model);
        // Four columns per row; the upload handler caps images at four, so they all fit on one
        // row.
        GridLayoutManager manager = new GridLayoutManager(HnFeedbackActivity.this, 4);
        mImageRecycler.setLayoutManager(manager);
        mImageAdapter = new CommRecyclerAdapter() {
            @Override
            protected void onBindView(BaseViewHolder holder, int position) {

                HnLocalImageModel model = mImageData.get(position);
                // The placeholder shows only the add button, while a real image shows its picture
                // and a delete button.
                if ("add".equals(model.getType())) {
                    holder.getView(R.id.mIvImage).setVisibility(View.GONE);
                    holder.getView(R.id.mIvAddImage).setVisibility(View.VISIBLE);
                    holder.getView(R.id.mIvDelete).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.mIvImage).setVisibility(View.VISIBLE);
                    holder.getView(R.id.mIvAddImage).setVisibility(View.GONE);
                    FrescoExtKt.setControllerDefUrl((FrescoImageView) holder.getView(R.id.mIvImage), model.getUrl());
                    holder.getView(R.id.mIvDelete).setVisibility(View.VISIBLE);
                }
                holder.getView(R.id.mIvDelete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes the tapped entry. If the list then ends with an image, an "add"
                        // placeholder is appended; for example, deleting one of four images leaves
                        // three images and no placeholder, so one is added.
                        mImageData.remove(position);
                        if (!"add".equals(mImageData.get(mImageData.size() - 1).getType())) {
                            HnLocalImageModel mImageModel = new HnLocalImageModel();
                            mImageModel.setType("add");
                            mImageData.add(mImageModel);
                        }
                        mImageAdapter.notifyDataSetChanged();
                    }
                });
                //添加图片
                holder.getView(R.id.mIvAddImage).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Picking starts with the storage permission check, and the rest of the
                        // flow continues in checkPermission's callbacks.
                        checkPermission();
                    }
                });
            }


            @Override
            public int getItemCount() {
                return mImageData.size();
            }

            @Override
            protected int getLayoutID(int viewType) {
                return R.layout.adapter_feekback_image;
            }
        };
        mImageRecycler.setHasFixedSize(true);
        mImageRecycler.setAdapter(mImageAdapter);
        //上传图片事件
        HnUpLoadPhotoControl.setUpStutaListener(new HnUpLoadPhotoControl.UpStutaListener() {
            @Override
            public void uploadSuccess(String model, Object sign, int index) {
                // The upload can finish after the user has left the screen, so nothing is touched
                // once the activity is finishing.
                if (isFinishing()) {
                    return;
                }
                // Closes the progress indicator that upLoadImag showed.
                done();
                // Drops the last entry, which is the placeholder because pictures are only picked
                // through it, then appends the uploaded URL. Example: two images plus the
                // placeholder (3 items) become two images, then three, and since 3 < 4 a new
                // placeholder is added. With three images the list reaches 4 and no placeholder is
                // added again.
                mImageData.remove(mImageData.size() - 1);
                HnLocalImageModel tencentFileModel = new HnLocalImageModel();
                tencentFileModel.setType("localPath");
                tencentFileModel.setUrl(model);
                mImageData.add(tencentFileModel);
                if (4 > mImageData.size()) {
                    HnLocalImageModel modelB = new HnLocalImageModel("", "add");
                    mImageData.add(modelB);
                }
                mImageAdapter.notifyDataSetChanged();
            }

            @Override
            public void uploadError(int errorNo, String erroinfo) {
                // Closes the progress indicator and shows the upload's error text, leaving the
                // grid unchanged.
                done();
                HnToastUtils.showToastShort(erroinfo);
            }

            @Override
            public void uploadProgress(int max) {

            }
        });
    }

    @OnClick(R.id.mTvCommit)
    public void onViewClicked() {
        // Both fields are required after trimming; the first empty one stops the submit with a
        // centered toast.
        if (TextUtils.isEmpty(mEtReason.getText().toString().trim())) {
            HnToastUtils.showCenterToast("请描述您遇到的问题");
            return;
        }
        if (TextUtils.isEmpty(mEtPhone.getText().toString().trim())) {
            HnToastUtils.showCenterToast("请填写您的联系方式（请填写QQ/手机号/邮箱）");
            return;
        }
        // Collects the URL of every real image. With none, images is passed as null and feekBack
        // leaves it out of the request.
        mSelectImageData.clear();
        for (int i = 0; i < mImageData.size(); i++) {
            if ("add".equals(mImageData.get(i).getType()))
                continue;
            mSelectImageData.add(mImageData.get(i).getUrl());
        }
        feekBack(mEtReason.getText().toString().trim(), mEtPhone.getText().toString().trim(), mSelectImageData.size() < 1 ? null : TextUtils.join(",", mSelectImageData));
    }

    //腾讯云上传
    private void upLoadImag(String path) {
        // The upload result arrives through the listener registered in initAdapter, and both
        // uploadSuccess and uploadError close this indicator with done().
        showDoing("", null);
        HnUpLoadPhotoControl.getTenSign(path, 1);
    }

    private void checkPermission() {
        // Skipped while the activity is closing, and checked again in onGranted because the grant
        // can come back after the user has left.
        if (isFinishing())
            return;
        HnCheckPermissionUtil.getInstance().setOnCheckPermissionListener(new HnCheckPermissionUtil.OnCheckPermissionListener() {
            @Override
            public void onGranted() {
                if (isFinishing())
                    return;
                // Opens the picture selector for a single image; only a result with a non-empty
                // compressed path is uploaded, and a cancel does nothing.
                TxPictureSelectControl.getInstance().selectPictureImage(HnFeedbackActivity.this, false, true, true, false, new OnResultCallbackSingleListener() {
                    @Override
                    public void onResult(LocalMedia result) {
                        if (!TextUtils.isEmpty(result.getCompressPath())) {
                            upLoadImag(result.getCompressPath());
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }

            @Override
            public void onDenied(String premission) {
                // A denial shows a dialog that points the user to the system settings for the
                // denied permission.
                HnCheckPermissionUtil.getInstance().showToSettingDialog(HnFeedbackActivity.this, premission);
            }

            @Override
            public void rationale(boolean shouldRationale) {
            }
        }).checkPermission(this, Permission.Group.STORAGE);
    }

    /**
     * Posts the feedback as a multipart form with content, user_link (the contact text passed in
     * as type) and, when non-empty, images.
     */
    private void feekBack(String message, String type, String imgs) {
        HnHashMap map = new HnHashMap();
        map.put("content", message);
        map.put("user_link", type);
        if (!TextUtils.isEmpty(imgs)) {
            map.put("images", imgs);
        }
        // The commit button stays disabled while the request runs, which blocks duplicate submits;
        // only a failure enables it again.
        findViewById(R.id.mTvCommit).setEnabled(false);
        PostRequest post = OkGo.post(NetConstant.setHttpUrl("/app/basic/feedback")).params(map);
        post.isMultipart(true).execute(new JsonCallback<BaseResponseModel>() {
            @Override
            public void onRequestSuccess(BaseResponseModel result, String msg) {
                // mImageRecycler is needed below to post the delayed close.
                if (isFinishing() || mImageRecycler == null) {
                    return;
                }
                if (null == mSuccessDialog) {
                    mSuccessDialog = HnRoomReportSuccessDialog.newInstance();
                }
                // commitAllowingStateLoss lets the dialog be added even after the activity state
                // was saved, instead of throwing.
                getSupportFragmentManager().beginTransaction().add(mSuccessDialog, "reportSuccess").commitAllowingStateLoss();
                // After 1500 ms the dialog is dismissed and the screen closes, unless the activity
                // is already finishing.
                mImageRecycler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing()) {
                            return;
                        }
                        if (null != mSuccessDialog) {
                            mSuccessDialog.dismissAllowingStateLoss();
                        }
                        finish();
                    }
                }, 1500);
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (isFinishing()) {
                    return;
                }
                findViewById(R.id.mTvCommit).setEnabled(true);
                HnToastUtils.showCenterToast(msg);
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the picked URLs and the grid entries when the screen is destroyed.
        if (null != mSelectImageData) {
            mSelectImageData.clear();
        }
        if (null != mImageData) {
            mImageData.clear();
        }
    }

    /**
     * Posts to the customer service endpoint and forwards only the outcome: success passes empty
     * strings and null, and failure passes the code and message. A null listener ignores both.
     */
    private void getServiceUrl(final BaseRequestStateListener listener) {
        String url = NetConstant.setHttpUrl("/app/basic/customerService");
        PostRequest post = OkGo.post(url);
        post.isMultipart(true).execute(new JsonCallback<BaseResponseModel>() {
            @Override
            public void onRequestSuccess(BaseResponseModel result, String msg) {
                if (listener != null) {
                    listener.requestSuccess("", "", null);
                }
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (listener != null) {
                    listener.requestFail("", code, msg);
                }
            }
        });
    }

}
