/*
 * Builds a report screen for either a room or a user. The caller passes an id, a display name and
 * a room flag through luncher, and the screen reads them back to show a highlighted name line.
 * Users toggle any number of fixed report types in a two-column grid and attach up to three
 * evidence images. Each image is picked after a storage permission check, uploaded through
 * HnUpLoadPhotoControl and kept by its returned key. On commit the selected types and image keys
 * are joined with commas and posted to a room or user report endpoint; success shows a dialog and
 * closes the screen after 1.5 seconds, while failure re-enables the button and toasts the message.
 */
package com.bellenor.pangdaxingqiu.room.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.control.TxPictureSelectControl;
import com.hn.library.base.BaseActivity;
import com.hn.library.base.adapter.BaseViewHolder;
import com.hn.library.base.adapter.CommRecyclerAdapter;
import com.hn.library.config.NetConstant;
import com.hn.library.control.HnUpLoadPhotoControl;
import com.hn.library.ext.ExtKt;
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
import com.seldarel.bean.HnLocalImageModel;
import com.seldarel.bean.HnReportDataBean;
import com.seldarel.model.BaseResponseModel;
import com.yanzhenjie.permission.runtime.Permission;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.room.dialog.HnRoomReportSuccessDialog;
import com.bellenor.pangdaxingqiu.ui.web.HnWebActivity;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * @Description 举报界面
 */

public class HnRoomReportActivity extends BaseActivity {

    /**
     * Filled by initTypeData; each bean's select flag is flipped in place by the grid and read
     * back when the user commits.
     */
    private List<HnReportDataBean> mTypeData = new ArrayList<>();
    /**
     * Rows of the image strip. Entries typed "add" are the placeholder tile, and every other entry
     * holds an uploaded key in its url; the placeholder, when present, is the last row.
     */
    private List<HnLocalImageModel> mImageData = new ArrayList<>();
    /**
     * Scratch lists rebuilt on each commit tap from mTypeData and mImageData, used only to build
     * the comma-joined request values.
     */
    private List<String> mSelectTypeData = new ArrayList<>();
    private List<String> mSelectImageData = new ArrayList<>();


    @BindView(R.id.mTypeRecycler)
    RecyclerView mTypeRecycler;
    @BindView(R.id.mEtReason)
    EditText mEtReason;
    @BindView(R.id.mImageRecycler)
    RecyclerView mImageRecycler;
    @BindView(R.id.mTvCommit)
    TextView mTvCommit;
    @BindView(R.id.mTvName)
    TextView mTvName;

    private CommRecyclerAdapter mTypeAdapter;
    private CommRecyclerAdapter mImageAdapter;
    private String mRoomOrUserId;
    /**
     * Set once at launch; it decides both the id parameter name and the endpoint used in
     * reportUser.
     */
    private boolean mIsRoom;
    /**
     * Created on the first successful report and reused after that.
     */
    private HnRoomReportSuccessDialog mSuccessDialog;

    /**
     * Page opened by the example link in the type grid; NetConstant.SERVER_IS_TEST picks the test
     * address or the production address.
     */
    private String url = NetConstant.SERVER_IS_TEST ? "https://show.dev.report-host.example/#/reportExample" : "https://show.report-host.example/#/reportExample/";


    /**
     * These extra keys must match the ones read in onCreateNew: "mRoomOrUserId", "name" and
     * "isRoom".
     */
    public static void luncher(Activity activity, String id, String roomName, boolean isRoom) {
        activity.startActivity(new Intent(activity, HnRoomReportActivity.class)
                .putExtra("mRoomOrUserId", id)
                .putExtra("name", roomName)
                .putExtra("isRoom", isRoom)
        );
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        // A missing flag reads as false, so the id is then treated as a user id.
        mIsRoom = getIntent().getBooleanExtra("isRoom", false);
        mRoomOrUserId = getIntent().getStringExtra("mRoomOrUserId");
        setTitle(R.string.report);
        setShowBack(true);
        String name = getIntent().getStringExtra("name");



            // Both branches color the first occurrence of the name in the theme color. If the name
            // is null or empty, mTvName keeps whatever the layout gives it.
            if (mIsRoom)
            {
                // The string resource supplies the sentence, and the name fills its format
                // placeholder.
                String content=String.format(HnUiUtils.getString(R.string.report_user_room),name);

                if (!TextUtils.isEmpty(content)&&!TextUtils.isEmpty(name))
                {
                    int start=content.indexOf(name);

                    // For example, a name "Ann" found at index 5 gives end 8, so the span covers
                    // characters 5 to 7.
                    int end=start+name.length();

                    if (start>-1&&end>-1)
                    {
                        SpannableString spannableString=new SpannableString(content);

                        ForegroundColorSpan foregroundColorSpan=new ForegroundColorSpan(ContextCompat.getColor(this,R.color.main_color_theme));

                        spannableString.setSpan(foregroundColorSpan,start,end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        mTvName.setText(spannableString);

                    }
                    else
                    {
                        mTvName.setText(content);
                    }
                }

            }
            else
            {
                // Because this is plain concatenation, the name always occurs at the prefix
                // length, unless the prefix already contains it; in that case indexOf finds the
                // earlier match.
                String content = HnUiUtils.getString(R.string.report) + name;

                if (!TextUtils.isEmpty(content)&&!TextUtils.isEmpty(name))
                {
                    int start=content.indexOf(name);

                    int end=start+name.length();

                    if (start>-1&&end>-1)
                    {
                        SpannableString spannableString=new SpannableString(content);

                        ForegroundColorSpan foregroundColorSpan=new ForegroundColorSpan(ContextCompat.getColor(this,R.color.main_color_theme));

                        spannableString.setSpan(foregroundColorSpan,start,end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        mTvName.setText(spannableString);

                    }
                    else
                    {
                        mTvName.setText(content);
                    }
                }
            }

        initView();

    }

    private void initView() {

        // The commit checks run in order: at least one type, then at least one image, and only
        // then is the request sent.
        mTvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mSelectTypeData.clear();

                for (int i = 0; i < mTypeData.size(); i++) {

                    if (mTypeData.get(i).isSelect()) {

                        mSelectTypeData.add(mTypeData.get(i).getTypeName());

                    }
                }

                if (mSelectTypeData == null || mSelectTypeData.size() < 1) {
                    HnToastUtils.showToastShort(HnUiUtils.getString(R.string.please_select_report_type));
                    return;
                }

                mSelectImageData.clear();

                for (int i = 0; i < mImageData.size(); i++) {

                    // Skips the placeholder tile so that only uploaded keys are collected.
                    if (!"add".equals(mImageData.get(i).getType())) {
                        mSelectImageData.add(mImageData.get(i).getUrl());
                    }
                }

                if (mSelectImageData.size()==0)
                {
                    // An evidence image is required here, so a report with no images is never
                    // sent.
                    HnToastUtils.showToastShort("请上传违规证据图");
                    return;
                }

                // Example: with the first and third types selected and two images uploaded, type
                // becomes "<first>,<third>" and images becomes "<key1>,<key2>". The reason text is
                // trimmed and may be empty.
                reportUser(TextUtils.join(",", mSelectTypeData), mEtReason.getText().toString().trim(),
                        mSelectImageData.size() < 1 ? null : TextUtils.join(",", mSelectImageData));

            }
        });
    }

    @Override
    public void getInitData() {
        initAdapter();
    }

    private void initAdapter() {

        initTypeData();

        // Starts the strip with a single placeholder so the user can begin adding images.
        mImageData.clear();

        HnLocalImageModel add = new HnLocalImageModel("", "add");

        mImageData.add(add);

        mTypeRecycler.setLayoutManager(new GridLayoutManager(this, 2));

        // Each tap on a cell flips that type's flag, so any number of types can be chosen
        // together. Selected cells get white text and a selected background state.
        mTypeAdapter = new CommRecyclerAdapter() {
            @Override
            protected void onBindView(BaseViewHolder holder, int position) {

                TextView mTvReportType = (TextView) holder.getView(R.id.mTvReportType);
                mTvReportType.setText(mTypeData.get(position).getTypeName());

               TextView  tvReportExample = (TextView) holder.getView(R.id.tvReportExample);

                RelativeLayout relativeLayout = (RelativeLayout) holder.getView(R.id.rlRoot);


                if (mTypeData.get(position).isSelect()) {
                    mTvReportType.setTextColor(ContextCompat.getColor(HnRoomReportActivity.this, R.color.comm_text_color_white));
                    tvReportExample.setTextColor(ContextCompat.getColor(HnRoomReportActivity.this,R.color.comm_text_color_white));
                    relativeLayout.setSelected(true);

                } else {
                    mTvReportType.setTextColor(ContextCompat.getColor(HnRoomReportActivity.this, R.color.comm_text_color_black));
                    tvReportExample.setTextColor(ContextCompat.getColor(HnRoomReportActivity.this,R.color.comm_text_color_main));
                    relativeLayout.setSelected(false);

                }

                relativeLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v)
                    {
                        if (mTypeData.get(position).isSelect())
                        {
                            mTypeData.get(position).setSelect(false);
                        }
                        else {
                            mTypeData.get(position).setSelect(true);
                        }
                        // A full refresh, so every cell's colors are derived again from mTypeData.
                        mTypeAdapter.notifyDataSetChanged();
                    }
                });

                // Only the last type shows the example link.
                holder.setGone(R.id.tvReportExample,position==mTypeData.size()-1);

                if (tvReportExample != null) {
                    // Opens the example page in HnWebActivity; the guard keeps it from launching
                    // once the activity is finishing.
                    ExtKt.onClick(tvReportExample, 1000L, new Function1<View, Unit>() {
                        @Override
                        public Unit invoke(View v) {
                            if (!HnRoomReportActivity.this.isFinishing())
                            {
                                HnWebActivity.luncher(HnRoomReportActivity.this, "", HnRoomReportActivity.this.url, "carousel");
                            }

                            return null;

                        }
                    });
                }

            }

            @Override
            public int getItemCount() {
                return mTypeData.size();
            }

            @Override
            protected int getLayoutID(int viewType) {
                return R.layout.adapter_room_reprot_type_new;
            }
        };

        mTypeRecycler.setHasFixedSize(true);

        mTypeRecycler.setAdapter(mTypeAdapter);

        mImageRecycler.setLayoutManager(new HnLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

       // The placeholder row shows only the add icon. Every other row shows its image, loaded from
       // the stored key, along with a delete button.
       mImageAdapter = new CommRecyclerAdapter() {
            @Override
            protected void onBindView(BaseViewHolder holder, int position) {

                HnLocalImageModel hnLocalImageModel = mImageData.get(position);

                if ("add".equals(hnLocalImageModel.getType())) {

                    holder.getView(R.id.mIvImage).setVisibility(View.GONE);
                    holder.getView(R.id.mIvAddImage).setVisibility(View.VISIBLE);
                    holder.getView(R.id.mIvDelete).setVisibility(View.GONE);

                } else {
                    holder.getView(R.id.mIvImage).setVisibility(View.VISIBLE);
                    holder.getView(R.id.mIvAddImage).setVisibility(View.GONE);
                    FrescoImageView frescoImageView = (FrescoImageView) holder.getView(R.id.mIvImage);

                    FrescoExtKt.setControllerDefUrl(frescoImageView, hnLocalImageModel.getUrl());
                    holder.getView(R.id.mIvDelete).setVisibility(View.VISIBLE);
                }

                holder.getView(R.id.mIvDelete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Removes the tapped image. If the list then no longer ends with a
                        // placeholder, because it was full at three images, a new one is appended
                        // so adding works again; for example, [k1,k2,k3] minus k1 becomes
                        // [k2,k3,add].
                        mImageData.remove(position);

                        if (!"add".equals(mImageData.get(mImageData.size()-1).getType()))
                        {
                            HnLocalImageModel hnLocalImageModel1=new HnLocalImageModel();

                            hnLocalImageModel1.setType("add");

                            mImageData.add(hnLocalImageModel1);
                        }

                        mImageAdapter.notifyDataSetChanged();
                    }

                });
                // Adding goes through the permission check before the picker opens.
                holder.getView(R.id.mIvAddImage).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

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
                return R.layout.adapter_room_report_image;
            }
        };

        mImageRecycler.setHasFixedSize(true);

        mImageRecycler.setAdapter(mImageAdapter);

    }

    /**
     * The grid shows these in this order, and the names themselves are what is sent as
     * report_title.
     */
    private void initTypeData() {
        mTypeData.clear();

        mTypeData.add(new HnReportDataBean("广告拉人", false));
        mTypeData.add(new HnReportDataBean("侮辱诋毁", false));
        mTypeData.add(new HnReportDataBean("政治敏感", false));
        mTypeData.add(new HnReportDataBean("侵权举报", false));
        mTypeData.add(new HnReportDataBean("涉嫌诈骗", false));
        mTypeData.add(new HnReportDataBean("脱离平台交易", false));
    }


    /**
     * Receives the compressed local path chosen in checkPermission. A progress state shows until
     * the listener reports success or error.
     */
    private void upLoadImag(String position) {
        showDoing("", null);

        HnUpLoadPhotoControl.getTenSign(position, 1);

        HnUpLoadPhotoControl.setUpStutaListener(new HnUpLoadPhotoControl.UpStutaListener() {
            @Override
            public void uploadSuccess(String photoKey, Object obj, int index) {
                if (isFinishing()) {
                    return;
                }

                done();

                // Replaces the trailing placeholder with the new image, then adds a placeholder
                // back only while fewer than three images exist. Trace: [k1,add] becomes [k1,k2],
                // whose size of 2 is below 3, giving [k1,k2,add]; a third upload leaves [k1,k2,k3]
                // with no add tile, which caps the strip at three.
                mImageData.remove(mImageData.size()-1);

                HnLocalImageModel imageBean = new HnLocalImageModel();

                imageBean.setType("localPath");

                imageBean.setUrl(photoKey);

                mImageData.add(imageBean);

                if (3>mImageData.size())
                {
                    HnLocalImageModel add = new HnLocalImageModel("", "add");

                    mImageData.add(add);
                }

                mImageAdapter.notifyDataSetChanged();

            }

            @Override
            public void uploadError(int index, String errMsg) {

                // Clears the progress state; the image list is not touched, so the placeholder
                // stays in place for another try.
                done();

                HnToastUtils.showToastShort(errMsg);
            }

            @Override
            public void uploadProgress(int index) {

            }
        });

    }


    /**
     * Requests the storage permission group. Only a granted result opens the picker; the denied
     * and rationale callbacks do nothing.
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
                TxPictureSelectControl.getInstance().selectPictureImage(HnRoomReportActivity.this, false, true, true, false, new OnResultCallbackSingleListener() {
                    @Override
                    public void onResult(LocalMedia localMedia) {
                        // Only a non-empty compressed path is uploaded; otherwise the pick is
                        // dropped without a message.
                        if (!TextUtils.isEmpty(localMedia.getCompressPath())) {

                            upLoadImag(localMedia.getCompressPath());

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
            public void rationale(boolean status) {


            }
        }).checkPermission(this, Permission.Group.STORAGE);
    }


    /**
     * If images is null or empty, report_images is left out of the request.
     */
    private void reportUser(String type, String content, String images) {

        HnHashMap hnHashMap = new HnHashMap();


        if (mIsRoom) {
            hnHashMap.put("room_id", mRoomOrUserId);
        } else {
            hnHashMap.put("to_user_id", mRoomOrUserId);
        }

        hnHashMap.put("report_title", type);

        hnHashMap.put("report_content", content);

        if (!TextUtils.isEmpty(images)) {
            hnHashMap.put("report_images", images);
        }
        // The button stays disabled while the request is in flight, which blocks a second
        // submission. It is re-enabled only on failure, because success closes the screen.
        mTvCommit.setEnabled(false);

        // The fields are sent as a multipart form post.
        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl(mIsRoom ? "/live/room/addReport" : "/user/user/addReport"))
                .params(hnHashMap).isMultipart(true).execute(new JsonCallback<BaseResponseModel>() {
            @Override
            public void onRequestSuccess(BaseResponseModel response, String msg) {
                if (isFinishing()) {
                    return;
                }
                // mTvName is the view that runs the delayed close, so the callback stops here if
                // the binding has already been cleared.
                if (mTvName == null) {
                    return;
                }
                if (mSuccessDialog == null) {
                    mSuccessDialog = HnRoomReportSuccessDialog.newInstance();
                }

                // commitAllowingStateLoss lets the dialog be added even after the activity state
                // has been saved.
                getSupportFragmentManager().beginTransaction().add(mSuccessDialog, "reportSuccess").commitAllowingStateLoss();

                mTvName.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        if (isFinishing()) {
                            return;
                        }

                        // The dialog is dismissed only while it is attached and resumed, and the
                        // screen finishes either way.
                        if (mSuccessDialog != null && mSuccessDialog.isAdded() && mSuccessDialog.isResumed()) {
                            mSuccessDialog.dismiss();
                        }

                        finish();
                    }
                }, 1500);


            }

            @Override
            public void onRequestFailure(int errorCode, String msg) {
                if (isFinishing()) {
                    return;
                }
                // Re-enabling lets the user retry with the same selections and images.
                mTvCommit.setEnabled(true);
                HnToastUtils.showCenterToast(msg);
            }
        });

    }

    @Override
    protected void onDestroy() {

        super.onDestroy();

        // Empties the shared lists after the base teardown has run.
        if (mSelectImageData != null) {
            mSelectImageData.clear();
        }

        if (mImageData != null) {
            mImageData.clear();
        }
        if (mSelectTypeData != null) {
            mSelectTypeData.clear();
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_room_report;
    }


}
