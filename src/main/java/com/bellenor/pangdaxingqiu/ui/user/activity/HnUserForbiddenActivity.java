/*
 * Builds a screen for banning one user account: the moderator picks a ban duration, types a
 * reason, attaches evidence images, and chooses whether to also ban the device and the IP, then
 * all of it is posted as one multipart request. Duration choices come from the app config's
 * forbid_duration list; checkPos and each bean's select flag track the chosen one. Picked images
 * pass through an upload step into mImageData, whose trailing "add" entry serves as the add-image
 * tile. On success a dialog shows for 1.5 seconds and the screen finishes; on failure the commit
 * button is enabled again.
 */
package com.bellenor.pangdaxingqiu.ui.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.control.TxPictureSelectControl;
import com.hn.library.base.BaseActivity;
import com.hn.library.base.adapter.BaseViewHolder;
import com.hn.library.base.adapter.CommRecyclerAdapter;
import com.hn.library.config.NetConstant;
import com.hn.library.control.HnAppConfigUtil;
import com.hn.library.control.HnUpLoadPhotoControl;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.okgocallback.HnHashMap;
import com.hn.library.okgocallback.JsonCallback;
import com.hn.library.permission.HnCheckPermissionUtil;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackSingleListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.seldarel.bean.HnLocalImageModel;
import com.seldarel.bean.HnReportDataBean;
import com.seldarel.model.BaseResponseModel;
import com.yanzhenjie.permission.runtime.Permission;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.room.dialog.HnRoomReportSuccessDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述    用户封号页面
 */
public class HnUserForbiddenActivity extends BaseActivity {

    @BindView(R.id.mTypeRecycler)
    RecyclerView mTypeRecycler;
    @BindView(R.id.mEtReason)
    EditText mEtReason;
    @BindView(R.id.mImageRecycler)
    RecyclerView mImageRecycler;
    @BindView(R.id.mTvCommit)
    TextView mTvCommit;
    @BindView(R.id.mRgDeviceModel)
    RadioGroup mRgDeviceModel;
    @BindView(R.id.mRbDeviceYes)
    RadioButton mRbDeviceYes;
    @BindView(R.id.mRbDeviceNo)
    RadioButton mRbDeviceNo;
    @BindView(R.id.mRgIpModel)
    RadioGroup mRgIpModel;
    @BindView(R.id.mRbIpYes)
    RadioButton mRbIpYes;
    @BindView(R.id.mRbIpNo)
    RadioButton mRbIpNo;
    private String to_user_id;
    //是否封禁设备
    private boolean mCheckDevice = true;
    //是否封禁IP
    private boolean mCheckIp = true;

    //封号时长类型适配器
    private CommRecyclerAdapter mTypeAdapter;
    //封号时长类型数据
    private List<HnReportDataBean> mTypeData = new ArrayList<>();

    //图片适配器
    private CommRecyclerAdapter mImageAdapter;
    //证据图片集合
    private List<HnLocalImageModel> mImageData = new ArrayList<>();
    //已经选择的图片集合
    private List<String> mSelectImageData = new ArrayList<>();

    //选择类型
    private int checkPos = 0;
    //提交成功弹窗
    private HnRoomReportSuccessDialog mSuccessDialog;


    /**
     * Starts this screen with the target user's ID, which onCreateNew stores for the request, and
     * a nickname that is only shown in the title.
     */
    public static void luncher(Activity context, String to_user_id, String nickName) {
        context.startActivity(new Intent(context, HnUserForbiddenActivity.class)
                .putExtra("to_user_id", to_user_id).putExtra("userName", nickName));
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_user_report;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        // If the extra is absent this stays null and reportUser sends a null to_user_id.
        to_user_id = getIntent().getStringExtra("to_user_id");
        setMainColorTitleBar();
        setTitle("封号：" + getIntent().getStringExtra("userName"));
        setShowBack(true);
        initView();
        initRb();
    }

    /**
     * Checks the Yes or No button of each pair to match its flag before any listener is attached,
     * so these calls change no flag; with the defaults both Yes buttons start checked.
     */
    private void initRb() {
        mRbDeviceYes.setChecked(mCheckDevice);
        mRbDeviceNo.setChecked(!mCheckDevice);
        mRgDeviceModel.setOnCheckedChangeListener((group, checkedId) -> {
            // A checked ID matching neither case leaves the flag as it was.
            switch (checkedId) {
                case R.id.mRbDeviceNo:
                    mCheckDevice = false;
                    break;
                case R.id.mRbDeviceYes:
                    mCheckDevice = true;
                    break;
            }
        });
        mRbIpYes.setChecked(mCheckIp);
        mRbIpNo.setChecked(!mCheckIp);
        mRgIpModel.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.mRbIpNo:
                    mCheckIp = false;
                    break;
                case R.id.mRbIpYes:
                    mCheckIp = true;
                    break;
            }
        });
    }

    private void initView() {
        // Checks run in order: a non-blank reason, then at least one uploaded image, then a valid
        // duration index; the first that fails ends the tap, and only the first two show a toast.
        mTvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(mEtReason.getText().toString().trim())) {
                    HnToastUtils.showToastShort(HnUiUtils.getString(R.string.input_report_content));
                    return;
                }
                // Rebuilt on every tap from mImageData, skipping the "add" placeholder, so images
                // deleted since the last tap are not sent.
                mSelectImageData.clear();
                for (int i = 0; i < mImageData.size(); i++) {
                    if (!"add".equals(mImageData.get(i).getType())) {
                        mSelectImageData.add(mImageData.get(i).getUrl());
                    }
                }

                if (mSelectImageData.size() == 0) {
                    HnToastUtils.showToastShort("请上传违规证据图");
                    return;
                }

                // When the config gave no durations, mTypeData is empty and the tap sends nothing
                // without any message.
                if (checkPos < mTypeData.size()) {
                    // The size check above already returned on zero, so images is a comma-joined
                    // list here, e.g. paths p1 and p2 give "p1,p2".
                    reportUser(mTypeData.get(checkPos).getTypeId(), mEtReason.getText().toString().trim(), mSelectImageData.size() < 1 ? null
                            : TextUtils.join(",", mSelectImageData));
                }
            }
        });
    }

    @Override
    public void getInitData() {
        initAdapter();
    }

    /**
     * Fills the duration list first, then seeds the image list with a single "add" placeholder so
     * the add tile shows before any upload.
     */
    private void initAdapter() {
        //初始化类型集合和图片集合
        initTypeData();
        mImageData.clear();
        HnLocalImageModel addModel = new HnLocalImageModel("", "add");
        mImageData.add(addModel);

        //类型集合
        mTypeRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        // Two-column grid of duration choices with single selection; the selected state drives
        // each label's selected look.
        mTypeAdapter = new CommRecyclerAdapter() {
            @Override
            protected void onBindView(BaseViewHolder holder, int position) {
                TextView mTvType = (TextView) holder.getView(R.id.mTvReportType);
                mTvType.setText(mTypeData.get(position).getTypeName());
                if (mTypeData.get(position).isSelect()) {
                    mTvType.setSelected(true);
                } else {
                    mTvType.setSelected(false);
                }
                mTvType.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clears every other flag so exactly one bean is selected and checkPos
                        // points at it, e.g. tapping position 2 of four gives flags false, false,
                        // true, false and checkPos 2.
                        for (int i = 0; i < mTypeData.size(); i++) {
                            if (position == i) {
                                checkPos = position;
                                mTypeData.get(i).setSelect(true);
                            } else {
                                mTypeData.get(i).setSelect(false);
                            }
                        }
                        // A full refresh rebinds every row, so each click listener's captured
                        // position matches the current list.
                        mTypeAdapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public int getItemCount() {
                return mTypeData.size();
            }

            @Override
            protected int getLayoutID(int i) {
                return R.layout.adapter_room_reprot_type;
            }
        };
        mTypeRecycler.setHasFixedSize(true);
        mTypeRecycler.setAdapter(mTypeAdapter);


        mImageRecycler.setLayoutManager(new HnLinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        mImageAdapter = new CommRecyclerAdapter() {
            @Override
            protected void onBindView(BaseViewHolder holder, int position) {
                // The "add" entry shows only the add icon; every other entry shows its image and a
                // delete icon.
                HnLocalImageModel model = mImageData.get(position);
                if ("add".equals(model.getType())) {
                    holder.getView(R.id.mIvImage).setVisibility(View.GONE);
                    holder.getView(R.id.mIvAddImage).setVisibility(View.VISIBLE);
                    holder.getView(R.id.mIvDelete).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.mIvImage).setVisibility(View.VISIBLE);
                    holder.getView(R.id.mIvAddImage).setVisibility(View.GONE);
                    FrescoExtKt.setControllerDefUrl(((FrescoImageView) holder.getView(R.id.mIvImage)), model.getUrl());
                    holder.getView(R.id.mIvDelete).setVisibility(View.VISIBLE);
                }
                holder.getView(R.id.mIvDelete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes the tapped image and, when the last entry is then not "add" (the
                        // list held three images), appends a placeholder again, e.g. three images
                        // minus one becomes two images plus "add".
                        mImageData.remove(position);
                        if (!"add".equals(mImageData.get(mImageData.size() - 1).getType())) {
                            HnLocalImageModel addModel = new HnLocalImageModel();
                            addModel.setType("add");
                            mImageData.add(addModel);
                        }
                        mImageAdapter.notifyDataSetChanged();
                    }
                });
                holder.getView(R.id.mIvAddImage).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The add tile leads to a storage permission check, then the picker, then
                        // the upload.
                        checkPermission();
                    }
                });
            }

            @Override
            public int getItemCount() {
                return mImageData.size();
            }

            @Override
            protected int getLayoutID(int i) {
                return R.layout.adapter_room_report_image;
            }
        };

        mImageRecycler.setHasFixedSize(true);
        mImageRecycler.setAdapter(mImageAdapter);


    }

    /**
     * 初始化类型集合
     */
    private void initTypeData() {
        // Cleared first so a repeat call does not duplicate entries; it stays empty if the config,
        // its list, or the list's contents are missing.
        mTypeData.clear();
        if (HnAppConfigUtil.getmConfihBean() == null) {
            return;
        }
        if (HnAppConfigUtil.getmConfihBean().getForbid_duration() == null) {
            return;
        }
        if (HnAppConfigUtil.getmConfihBean().getForbid_duration().size() == 0) {
            return;
        }
        // Each non-null entry becomes one choice: "-1" is labelled "永久" and any other value gets
        // the "天" suffix, e.g. "7" becomes "7天". Only the entry at index 0 starts selected,
        // matching checkPos 0; if that entry is null it is skipped and no bean starts selected.
        for (int i = 0; i < HnAppConfigUtil.getmConfihBean().getForbid_duration().size(); i++) {
            String forbid_duration = HnAppConfigUtil.getmConfihBean().getForbid_duration().get(i);
            if (forbid_duration != null) {
                if ("-1".equals(forbid_duration)) {
                    mTypeData.add(new HnReportDataBean(forbid_duration, "永久", i == 0 ? true : false));
                } else {
                    mTypeData.add(new HnReportDataBean(forbid_duration, forbid_duration + "天", i == 0 ? true : false));
                }
            }
        }
    }

    /**
     * 上传图像
     *
     * @param path
     */
    private void upLoadImag(String path) {
        // Shows a busy indicator, starts the upload with type 1 and registers the listener that
        // receives its result.
        showDoing("", null);
        HnUpLoadPhotoControl.getTenSign(path, 1);
        HnUpLoadPhotoControl.setUpStutaListener(new HnUpLoadPhotoControl.UpStutaListener() {
            @Override
            public void uploadSuccess(String path, Object cosPath, int type) {
                // Ignores a result that arrives after the screen began finishing.
                if (isFinishing()) {
                    return;
                }
                done();
                //移除最后一个
                mImageData.remove(mImageData.size() - 1);
                //添加一个新的
                HnLocalImageModel localModel = new HnLocalImageModel();
                localModel.setType("localPath");
                localModel.setUrl(path);
                mImageData.add(localModel);
                // The new image replaced the trailing "add" entry; the placeholder is added back
                // only while fewer than three entries exist, e.g. two images plus add gives three
                // images and no add tile, which caps evidence at three.
                if (3 > mImageData.size()) {
                    HnLocalImageModel addModel = new HnLocalImageModel("", "add");
                    mImageData.add(addModel);
                }
                mImageAdapter.notifyDataSetChanged();
            }

            @Override
            public void uploadProgress(int SendProgress) {

            }

            @Override
            public void uploadError(int type, String er) {
                // Hides the busy indicator and shows the error text; the image list is left
                // unchanged.
                done();
                HnToastUtils.showToastShort(er);
            }
        });
    }

    /**
     * Asks for the storage permission group; when granted, opens the picker for a single image.
     * Denial and rationale do nothing.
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
                TxPictureSelectControl.getInstance().selectPictureImage(HnUserForbiddenActivity.this, false, true, true, false, new OnResultCallbackSingleListener() {
                    @Override
                    public void onResult(LocalMedia result) {
                        // Only a picked image with a compressed path is uploaded; others are
                        // dropped without notice.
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
            public void onDenied(String permission) {

            }

            @Override
            public void rationale(boolean alwaysDenied) {

            }
        }).checkPermission(HnUserForbiddenActivity.this, Permission.Group.STORAGE);
    }

    /**
     * 提交封号
     */
    private void reportUser(String duration, String desc, String images) {
        // The images key is added only when non-empty; duration is the chosen bean's type ID, e.g.
        // "-1" for the permanent choice.
        HnHashMap hashMap = new HnHashMap();
        if (!TextUtils.isEmpty(images)) {
            hashMap.put("images", images);
        }
        hashMap.put("duration", duration);
        hashMap.put("desc", desc);
        hashMap.put("to_user_id", to_user_id);
        //设备封禁Y=封禁 N=不封禁
        hashMap.put("device_forbid", mCheckDevice ? "Y" : "N");
        //IP封禁Y=封禁 N=不封禁
        hashMap.put("ip_forbid", mCheckIp ? "Y" : "N");
        // Disabled before the request so repeated taps send nothing more; it is enabled again only
        // on failure, since success closes the screen.
        mTvCommit.setEnabled(false);
        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/user/user/forbidAccount"))
                .params(hashMap).isMultipart(true)
                .execute(new JsonCallback<BaseResponseModel>() {
                    @Override
                    public void onRequestSuccess(BaseResponseModel model, String response) {
                        if (isFinishing()) {
                            return;
                        }
                        // The radio group serves as the host for the delayed close; if the view
                        // fields were already cleared, no dialog is shown and the screen stays
                        // open.
                        if (mRgDeviceModel != null) {
                            // Created once and reused for later successes on the same screen.
                            if (mSuccessDialog == null) {
                                mSuccessDialog = HnRoomReportSuccessDialog.newInstance();
                            }
                            // commitAllowingStateLoss lets the dialog be added even after the
                            // activity state was saved, where a plain commit would throw.
                            getSupportFragmentManager().beginTransaction().add(mSuccessDialog, "reportSuccess").commitAllowingStateLoss();
                            mRgDeviceModel.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (isFinishing()) {
                                        return;
                                    }
                                    // Dismisses only a dialog that is still added and resumed,
                                    // then finishes the screen in any case.
                                    if (mSuccessDialog != null && mSuccessDialog.isAdded() && mSuccessDialog.isResumed()) {
                                        mSuccessDialog.dismiss();
                                    }
                                    finish();
                                }
                            }, 1500);
                        }
                    }

                    @Override
                    public void onRequestFailure(int responseCode, String errorMsg) {
                        if (isFinishing()) {
                            return;
                        }
                        mTvCommit.setEnabled(true);
                        HnToastUtils.showCenterToast(errorMsg);
                    }

                });
    }

    @Override
    protected void onDestroy() {
        // Empties both image lists as the screen is destroyed.
        super.onDestroy();
        if (mSelectImageData != null) {
            mSelectImageData.clear();
        }
        if (mImageData != null) {
            mImageData.clear();
        }
    }
}
