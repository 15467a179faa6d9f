/*
 * Runs the screen for appealing an order, where the user must pick a reason, may add a remark held
 * to mRemarkNum characters, and must attach at least one image. Images come from a picker that
 * opens only after a storage permission check. They are uploaded through HnUpLoadPhotoControl, and
 * the listener set in getInitData turns each returned URL into an item in mData. mData drives the
 * horizontal image list directly: uploaded images first, then one trailing "add" tile whenever
 * fewer than six images exist. Submit joins the image URLs with commas and posts them with the
 * reason and remark to the appeal endpoint. Success broadcasts an EventBus event and closes the
 * screen.
 */
package com.bellenor.pangdaxingqiu.ui.skill.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.control.TxPictureSelectControl;
import com.hn.library.base.BaseActivity;
import com.hn.library.base.adapter.BaseViewHolder;
import com.hn.library.base.adapter.CommRecyclerAdapter;
import com.hn.library.config.NetConstant;
import com.hn.library.control.HnUpLoadPhotoControl;
import com.hn.library.dialog.HnTipDialog;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.okgocallback.HnHashMap;
import com.hn.library.okgocallback.JsonCallback;
import com.hn.library.permission.HnCheckPermissionUtil;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.utils.HnToastUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackSingleListener;
import com.lzy.okgo.OkGo;
import com.calnotix.chatui.util.ChatUiUtils;
import com.seldarel.bean.HnLocalImageModel;
import com.seldarel.event.EventBusBean;
import com.seldarel.model.BaseResponseModel;
import com.yanzhenjie.permission.runtime.Permission;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.ui.skill.dialog.HnSkillOrderReasonDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 类功能描述：提交申诉
 */
public class HnOrderAppealActivity extends BaseActivity {

    /**
     * Read from the "orderId" extra; sent as order_id and carried in the success event.
     */
    private String mOrderId;
    /**
     * Null until the reason dialog confirms a choice; submit refuses to proceed while it is empty.
     */
    private String mReason;

    @BindView(R.id.mTvReason)
    TextView mTvReason;
    @BindView(R.id.mEtRemark)
    EditText mEtRemark;
    @BindView(R.id.mTvRemarkNum)
    TextView mTvRemarkNum;
    @BindView(com.hn.library.R.id.mRecycler)
    RecyclerView mRecycler;

    /**
     * Used both as the divisor in the counter label and as the length at which the watcher starts
     * trimming input.
     */
    private int mRemarkNum = 50; //备注字数
    /**
     * Holds uploaded images plus at most one "add" placeholder, always last; the adapter's item
     * count is this list's size.
     */
    private List<HnLocalImageModel> mData = new ArrayList<>(); //申诉图片

    /**
     * Rebuilt from mData on every submit, so it never carries URLs from an earlier attempt.
     */
    private List<String> mSelectImageData = new ArrayList<>(); //选择的图片

    /**
     * Puts the order id under the same "orderId" key that onCreateNew reads back.
     */
    public static void luncher(Activity context, String orderId) {
        Intent intent = new Intent(context, HnOrderAppealActivity.class);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        mOrderId = getIntent().getStringExtra("orderId");

        setShowBack(true);
        setMainColorTitleBar();
        setTitle(R.string.appeal);

        initAdapter();

        ChatUiUtils.saveKeyboardHeight(this);
        // Shows the empty-state counter, e.g. "（0/50)" with the default limit.
        mTvRemarkNum.setText("（" + 0 + "/" + mRemarkNum + ")");
        mEtRemark.addTextChangedListener(mTextWatcher);
    }

    //申诉图片列表
    private CommRecyclerAdapter mAdapter;

    private void initAdapter() {
        // Clearing first guarantees the list starts with exactly one "add" tile.
        mData.clear();//以防万一
        //添加进去
        HnLocalImageModel model = new HnLocalImageModel("", "add");
        mData.add(model);

        // Every row uses one layout; an item's type decides whether the add button or the image
        // with its delete button is shown.
        mAdapter = new CommRecyclerAdapter() {
            @Override
            protected void onBindView(BaseViewHolder holder, int position) {
                HnLocalImageModel model = mData.get(position);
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
                // Removes the bound item, then appends an "add" tile if the new last item is an
                // image. With six images and no tile, deleting one leaves five images and the tile
                // is re-added, for six items.
                holder.getView(R.id.mIvDelete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mData.remove(position);
                        //判断下最后一个是不是add
                        String type = mData.get(mData.size() - 1).getType();
                        if (!"add".equals(type)) {
                            HnLocalImageModel model = new HnLocalImageModel();
                            model.setType("add");
                            mData.add(model);
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                });


                // Only the "add" tile shows this button, so uploads always start from the tile at
                // the end of the list.
                holder.getView(R.id.mIvAddImage).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        checkPermission();
                    }
                });
            }

            @Override
            public int getItemCount() {
                return mData.size();
            }

            @Override
            protected int getLayoutID(int viewType) {
                return R.layout.adapter_feekback_image;
            }
        };
        mRecycler.setHasFixedSize(true);
        mRecycler.setLayoutManager(new HnLinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void getInitData() {
        // Registered through a static setter; every upload started by upLoadImag reports back
        // here.
        HnUpLoadPhotoControl.setUpStutaListener(new HnUpLoadPhotoControl.UpStutaListener() {
            @Override
            public void uploadSuccess(String imgUrl, Object obj, int position) {
                if (isFinishing()) {
                    return;
                }
                // Pairs with the showDoing call in upLoadImag.
                done();
                // Drops the trailing "add" tile; uploads start only from that tile, so the last
                // item is the tile.
                mData.remove(mData.size() - 1);
                HnLocalImageModel imageModel = new HnLocalImageModel();
                imageModel.setType("localPath");
                imageModel.setUrl(imgUrl);
                mData.add(imageModel);
                // Re-adds the tile only below six items. With four images plus tile, the list
                // becomes five images and a tile. With five images plus tile, it becomes six
                // images and no tile, so six is the limit.
                if (6 > mData.size()) {
                    HnLocalImageModel model = new HnLocalImageModel("", "add");
                    mData.add(model);
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void uploadError(int code, String msg) {
                // On failure mData is untouched, so the "add" tile stays in place.
                done();
                HnToastUtils.showToastShort(msg);
            }

            @Override
            public void uploadProgress(int progress) {
            }
        });
    }

    //监听备注的字数
    TextWatcher mTextWatcher = new TextWatcher() {
        // Set in onTextChanged so afterTextChanged can measure the full new text.
        private CharSequence temp;
        private int editStart;
        private int editEnd;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            temp = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
            editStart = mEtRemark.getSelectionStart();
            editEnd = mEtRemark.getSelectionEnd();

            // The counter is refreshed only while within the limit, so it never shows a count
            // above mRemarkNum.
            if (temp.length() <= mRemarkNum) {
                mTvRemarkNum.setText("（" + temp.length() + "/" + mRemarkNum + ")");
            }

            if (temp.length() > mRemarkNum) {
                try {
                    // Deletes the one character just before the caret, then sets the text again
                    // and puts the caret back at its old start. Any exception from these steps is
                    // swallowed.
                    s.delete(editStart - 1, editEnd);
                    int tempSelection = editStart;
                    mEtRemark.setText(s);
                    mEtRemark.setSelection(tempSelection);
                } catch (Exception e) {
                }
            }
        }
    };

    @OnClick({R.id.mTvReason, R.id.mTvSubmit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mTvReason:
                // Opens the reason dialog with the current choice in "appeal" mode; confirming
                // stores and displays the new reason.
                HnSkillOrderReasonDialog.newInstance(mReason, "appeal").setOnItemClickListener(new HnSkillOrderReasonDialog.OnItemClickListener() {
                    @Override
                    public void sureClick(String reason) {
                        mReason = reason;
                        mTvReason.setText(mReason);
                    }
                }).show(getSupportFragmentManager(), "");
                break;
            case R.id.mTvSubmit:
                // The reason is checked first, then the image count, so only one message shows per
                // tap.
                if (TextUtils.isEmpty(mReason)) {
                    HnToastUtils.showToastShort("请选择申诉原因");
                    return;
                }
                //图片是必填项
                mSelectImageData.clear();
                // Collects URLs from every item except the "add" tile.
                for (int i = 0; i < mData.size(); i++) {
                    if (!"add".equals(mData.get(i).getType())) {
                        mSelectImageData.add(mData.get(i).getUrl());
                    }
                }
                if (mSelectImageData.size() < 1) {
                    HnToastUtils.showToastShort("请上传服务凭证");
                    return;
                }
                submit();
                break;
        }
    }

    //申诉
    private void submit() {
        HnHashMap mHashMap = new HnHashMap();
        mHashMap.put("order_id", mOrderId);
        mHashMap.put("appeal_reason", mReason);
        // The remark is sent trimmed, and only when it contains non-whitespace text.
        if (!TextUtils.isEmpty(mEtRemark.getText().toString()) && !TextUtils.isEmpty(mEtRemark.getText().toString().trim())) {
            mHashMap.put("appeal_remark", mEtRemark.getText().toString().trim());
        }
        if (mSelectImageData != null && mSelectImageData.size() > 0) {
            // For two images the value is "url1,url2".
            mHashMap.put("appeal_images", TextUtils.join(",", mSelectImageData));
        }

        // Posted as multipart using the endpoint path built by NetConstant.setHttpUrl.
        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/technician/order/appeal"))
                .params(mHashMap)
                .isMultipart(true)
                .execute(new JsonCallback<BaseResponseModel>() {
                    @Override
                    public void onRequestSuccess(BaseResponseModel baseResponseModel, String msg) {
                        if (isFinishing()) {
                            return;
                        }
                        // Notifies subscribers under this tag, with code 0 and the order id.
                        EventBus.getDefault().post(new EventBusBean(0, "EventBus_RefundRefuse_Apply", mOrderId));

                        // The screen closes only after the success tip is dismissed.
                        setTipDialog("提交成功", HnTipDialog.ICON_TYPE_SUCCESS, new OnTipDismissListener() {
                            @Override
                            public void onTipDisMiss() {
                                if (isFinishing()) {
                                    return;
                                }
                                finish();
                            }
                        });
                    }

                    @Override
                    public void onRequestFailure(int code, String msg) {
                        if (isFinishing()) {
                            return;
                        }
                        HnToastUtils.showToastShort(msg);
                    }
                });
    }

    //上传图片
    private void upLoadImag(String path) {
        // The progress indicator shown here is closed by done() in either upload callback.
        showDoing("",null);
        // The result arrives asynchronously in the listener registered in getInitData.
        HnUpLoadPhotoControl.getTenSign(path, 1);
    }

    /**
     * Checks the storage permission group. If granted, it opens the single-image picker; if
     * denied, it offers the settings dialog.
     */
    private void checkPermission() {
        if (isFinishing()) {
            return;
        }
        HnCheckPermissionUtil.getInstance().setOnCheckPermissionListener(new HnCheckPermissionUtil.OnCheckPermissionListener() {
            @Override
            public void onGranted() {
                if (isFinishing()) {
                    return;
                }
                TxPictureSelectControl.getInstance().selectPictureImage(HnOrderAppealActivity.this, false, true, true, false, new OnResultCallbackSingleListener() {
                    @Override
                    public void onResult(LocalMedia media) {
                        // Only the compressed path is uploaded; a result without one is silently
                        // ignored.
                        if (!TextUtils.isEmpty(media.getCompressPath())) {
                            upLoadImag(media.getCompressPath());
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }

            @Override
            public void onDenied(String permisson) {
                HnCheckPermissionUtil.getInstance().showToSettingDialog(HnOrderAppealActivity.this, permisson);
            }

            @Override
            public void rationale(boolean isShow) {
            }
        }).checkPermission(this, Permission.Group.STORAGE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties both lists when the screen is destroyed.
        if (mSelectImageData != null) {
            mSelectImageData.clear();
        }

        if (mData != null) {
            mData.clear();
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_order_appeal;
    }
}
