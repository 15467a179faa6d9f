/*
 * Shows a centered end-of-broadcast summary with duration, total coins, entries, new fans,
 * fan-group count, and the host's avatar, headwear and name, plus a three-item share grid.
 * newInstance packs the inputs into the argument Bundle. onCreateDialog reads them back, finds the
 * views, fills the grid and the stats, and applies the summary layout. Tapping a share item
 * switches the same view to a share layout with a QR code of the share URL and asks for storage
 * permission. The root layout is then drawn into a PNG file, which is handed to the ShareAction
 * for the chosen platform. The share listener restores the summary layout on success or cancel,
 * and on success it also posts a share record to the server.
 */
package com.bellenor.pangdaxingqiu.live.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.hn.library.base.BaseActivity;
import com.hn.library.base.adapter.BaseViewHolder;
import com.hn.library.base.adapter.CommRecyclerAdapter;
import com.hn.library.base.adapter.OnItemClickListener;
import com.hn.library.config.NetConstant;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.glide.GlideCircleTransform;
import com.hn.library.okgocallback.HnHashMap;
import com.hn.library.okgocallback.JsonCallback;
import com.hn.library.permission.HnCheckPermissionUtil;
import com.hn.library.picker.photo_picker.HnPhotoUtils;
import com.hn.library.qrcodecreate.QRCodeUtil;
import com.hn.library.utils.DateUtils;
import com.hn.library.utils.EncryptUtils;
import com.hn.library.utils.HnDateUtils;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.utils.HnUtils;
import com.hn.library.view.edit.HnSkinTextView;
import com.hn.library.view.image.HnImageView;
import com.lzy.okgo.OkGo;
import com.seldarel.bean.HnRoomSetBean;
import com.seldarel.model.BaseResponseModel;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.yanzhenjie.permission.runtime.Permission;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.live.bean.HnLiveRoomEndModel;
import com.bellenor.pangdaxingqiu.room.model.TtEnterRoomMessageModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 结束直播
 */
public class LiveRoomEndLiveDialog extends AppCompatDialogFragment {

    /**
     * Static field, reassigned by every newInstance call to the newest instance, so all instances
     * see the same value.
     */
    private static LiveRoomEndLiveDialog dialog;
    private CommRecyclerAdapter mAdapter;
    private RecyclerView mRecycler;
    private BaseActivity mActivity;
    private List<HnRoomSetBean> mData = new ArrayList<>();
    private String mRoomId;
    /**
     * Static rather than in the argument Bundle, so every instance shares the ShareAction passed
     * most recently to newInstance; shareThird relies on it being non-null.
     */
    private static ShareAction mShareAction;
    /**
     * Set by the tapped share item before the permission check; shareThird reads it after the
     * permission is granted. It is null until a tap.
     */
    private SHARE_MEDIA platform = null;
    private OnCloseListener onCloseListener;
    /**
     * Read from the Bundle in onCreateDialog; when null, initView leaves every stat, the avatar
     * and the host name at their layout defaults.
     */
    private HnLiveRoomEndModel.DBean model;// 直播结束的数据体

    private ImageView ivCloseDialog;
    private String userAvatar;
    private String user_wear;
    private TextView tvLiveDuration; // 直播时长
    private TextView tvTotalDot; //直播间总金币
    private TextView tvEnterNum; // 进入人数
    private TextView tvAddFans; // 粉丝增加，隐藏/显示
    private TextView tvAddFansGroup;  // 粉丝团增加
    private FrescoImageView mIvHead; // 头像
    private TextView tvHostName; // 主播名字
    private FrescoImageView mIvHeadWear; // 头饰
    private TextView tvShareTo; // 分享给好友，隐藏/显示
    private HnImageView mIvQRCode; // 二维码
    private LinearLayout llRoot;// 根布局
    private LinearLayout llShareText; // 分享预览
    private LinearLayout llQrCode; // 二维码
    private LinearLayout llMiddleContent; // 中间内容，隐藏/显示
    private TextView tvEndLiveTextTitle; // 直播结束文字
    /**
     * Replaced in onCreateDialog by the Bundle value, which is null if null was passed to
     * newInstance.
     */
    private String hostName = "";

    /**
     * Its URL is encoded into the QR code on each share tap, so it must be non-null by then.
     */
    private TtEnterRoomMessageModel.DBean.ShareBean mShareBean;

    /**
     * Strings and parcelables go into the Bundle; the ShareAction can't, so it is held statically.
     * Instances must come from here, because onCreateDialog reads getArguments() without a null
     * check.
     */
    public static LiveRoomEndLiveDialog newInstance(ShareAction shareAction, String roomId, TtEnterRoomMessageModel.DBean.ShareBean shareBean, HnLiveRoomEndModel.DBean model, String userAvatar, String user_wear, String hostName) {
        dialog = new LiveRoomEndLiveDialog();
        mShareAction = shareAction;
        Bundle bundle = new Bundle();
        bundle.putParcelable("shareBean", shareBean);
        bundle.putParcelable("model", model);
        bundle.putString("roomId", roomId);
        bundle.putString("userAvatar", userAvatar);
        bundle.putString("user_wear", user_wear);
        bundle.putString("hostName", hostName);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity must be a BaseActivity, or this cast throws. onCreate runs before
        // onCreateDialog, so mActivity is set when the view is inflated.
        mActivity = (BaseActivity) getActivity();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        // getArguments() is null unless setArguments ran, so a bare constructor call would fail
        // here.
        mRoomId = getArguments().getString("roomId");
        userAvatar = getArguments().getString("userAvatar");
        user_wear = getArguments().getString("user_wear");
        hostName = getArguments().getString("hostName");

        mShareBean = getArguments().getParcelable("shareBean");
        model = getArguments().getParcelable("model");

        View view = View.inflate(mActivity, R.layout.dialog_live_room_end_live, null);
        // The grid id comes from the library's R class, not the app's.
        mRecycler = view.findViewById(com.hn.library.R.id.mRecycler);
        tvLiveDuration = view.findViewById(R.id.tvLiveDuration);
        tvTotalDot = view.findViewById(R.id.tvTotalDot);
        tvEnterNum = view.findViewById(R.id.tvEnterNum);
        tvAddFans = view.findViewById(R.id.tvAddFans);
        tvAddFansGroup = view.findViewById(R.id.tvAddFansGroup);
        mIvHead = view.findViewById(R.id.mIvHead);
        mIvHeadWear = view.findViewById(R.id.mIvHeadWear);
        tvHostName = view.findViewById(R.id.tvHostName);
        llQrCode = view.findViewById(R.id.llQrCode);
        tvShareTo = view.findViewById(R.id.tvShareTo);
        mIvQRCode = view.findViewById(R.id.mIvQRCode);
        llRoot = view.findViewById(R.id.llRoot);
        llShareText = view.findViewById(R.id.llShareText);
        tvEndLiveTextTitle = view.findViewById(R.id.tvEndLiveTextTitle);
        ivCloseDialog = view.findViewById(R.id.ivCloseDialog);
        llMiddleContent = view.findViewById(R.id.llMiddleContent);

        ivCloseDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing also reaches onDismiss, so a tap on close calls both close() and
                // dismiss() on the listener.
                dismissAllowingStateLoss();
                if (onCloseListener != null)
                    onCloseListener.close();
            }
        });
        // initData must fill mData before initRv binds the adapter. setOriginalView comes last
        // because it needs every view found above.
        initData();
        initRv();
        initView();

        setOriginalView();

        mType = getArguments().getString("type");
        return initDialog(view);


    }

    private void initView() {
        // Without a model, the avatar and headwear are not loaded either, since they sit below
        // this return.
        if (model == null) {
            return;
        }
        // Duration arrives in seconds and is formatted by secondToTime. Concatenating with ""
        // makes each argument a String, so a numeric value is shown as text rather than taken as a
        // string resource id.
        tvLiveDuration.setText("" + DateUtils.secondToTime(model.getLive_duration()));
        tvTotalDot.setText("" + model.getLive_room_total_coin());
        tvEnterNum.setText("" + model.getLive_room_total_enter_user_number());

        // 粉丝增加隐藏/显示
        if (TextUtils.isEmpty(model.getLive_room_new_fans_number()) ||
                "0".equals(model.getLive_room_new_fans_number())) {
            // INVISIBLE keeps the view's space, so the row layout does not shift. An empty value
            // or "0" hides it; "3" shows the fan prefix followed by 3.
            tvAddFans.setVisibility(View.INVISIBLE);
        } else {
            tvAddFans.setVisibility(View.VISIBLE);
            tvAddFans.setText("粉丝+" + model.getLive_room_new_fans_number());
        }

        tvAddFansGroup.setText("" + model.getFans_group_num());
        tvHostName.setText(hostName);

        // Loads the mid-size URL built by NetConstant, crops it to a circle, and shows the anchor
        // icon while loading and on failure.
        Glide.with(this)
                .load(NetConstant.setImageUriMid(userAvatar))
                .placeholder(R.drawable.icon_room_mic_anchor)
                .error(R.drawable.icon_room_mic_anchor)
                .centerCrop()
                .transform(new GlideCircleTransform(getContext()))
                .into(mIvHead);

        // Headwear is loaded only when a value was passed; the same emptiness test picks the
        // host-name margin in both layout methods.
        if (!TextUtils.isEmpty(user_wear)) {
            FrescoExtKt.setControllerHeadWear(mIvHeadWear, user_wear);
        }
    }

    /**
     * Clearing first keeps repeated calls from duplicating rows. The type codes "wx", "pyq" and
     * "qq" are the keys that the click handler matches on.
     */
    private void initData() {
        mData.clear();
        mData.add(new HnRoomSetBean(R.drawable.icon_room_sharewx, HnUiUtils.getString(R.string.weixin_friend), "wx"));
        mData.add(new HnRoomSetBean(R.drawable.icon_room_sharepyq, HnUiUtils.getString(R.string.weixin_pyq), "pyq"));
        mData.add(new HnRoomSetBean(R.drawable.icon_room_share_qq, HnUiUtils.getString(R.string.qq_friend), "qq"));
    }

    private void initRv() {
        // Three columns hold the three share entries in a single row.
        mRecycler.setLayoutManager(new GridLayoutManager(mActivity, 3));
        mRecycler.setHasFixedSize(true);

        (mAdapter = new CommRecyclerAdapter() {
            @Override
            protected void onBindView(BaseViewHolder holder, int position) {
                // Guards against a position beyond the list, for example if the adapter reports
                // more items than mData holds.
                if (position >= mData.size()) {
                    return;
                }
                HnSkinTextView mTvName = (HnSkinTextView) holder.getView(R.id.mTvName);
                mTvName.setTopDrawable(mData.get(position).getImageBg());
                mTvName.setText(mData.get(position).getName());
            }

            @Override
            public int getItemCount() {
                return mData.size();
            }

            @Override
            protected int getLayoutID(int viewType) {
                return R.layout.adapter_room_share_and_other;
            }
        }).setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (position >= mData.size()) {
                    return;
                }
                // Switch to the share layout and set the QR bitmap, 400 px, before the permission
                // check, because saveQRCode captures llRoot exactly as it looks then.
                setShareDialog();
                mIvQRCode.setImageBitmap(QRCodeUtil.createQRCodeBitmap(mShareBean.getUrl(), 400));

                // Maps the entry's type code to a platform. Every branch requests the permission
                // with share set to true, so the saved image is shared rather than only stored.
                if ("wx".equals(mData.get(position).getType())) {
                    platform = SHARE_MEDIA.WEIXIN;
                    checkPermission(true);
                } else if ("qq".equals(mData.get(position).getType())) {
                    platform = SHARE_MEDIA.QQ;
                    checkPermission(true);
                } else if ("pyq".equals(mData.get(position).getType())) {
                    platform = SHARE_MEDIA.WEIXIN_CIRCLE;
                    checkPermission(true);
                } else if ("sina".equals(mData.get(position).getType())) {
                    platform = SHARE_MEDIA.SINA;
                    checkPermission(true);
                }

            }
        });

        mRecycler.setAdapter(mAdapter);
    }

    private String mType;

    private Dialog initDialog(View view) {
        // Centered window whose width is the screen width minus 50 dp. For example, a 1080 px
        // screen at density 3 gives 1080 - 150 = 930 px.
        Dialog dialog = new Dialog(mActivity, R.style.PXBottomDialog);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes(); // 获取Window布局参数
        params.width = (int) (mActivity.getWindowManager().getDefaultDisplay().getWidth() - HnUtils.dp2px(mActivity.getResources(), 50)); // 设置窗口宽度为屏幕宽度减去50dp
        window.setAttributes(params); // 设置Window布局参数
        return dialog;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Removing this fragment first keeps a second show of the same instance from adding it
            // twice. Any exception is printed and swallowed, so a failed show is silent.
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Runs on every dismissal, whether from the close button, a back press or an outside
        // touch, so dismiss() is the callback that is always delivered.
        super.onDismiss(dialog);
        if (onCloseListener != null) {
            onCloseListener.dismiss();
        }
    }

    /**
     * Success and cancel both restore the summary layout; onError does nothing, so the share
     * layout stays on screen after a failed share.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            try {
                // Exceptions from the layout reset or the request are swallowed so the SDK
                // callback cannot crash.
                shareSuccess(share_media);
            } catch (Exception e) {

            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            setOriginalView();
        }
    };

    /**
     * Restores the layout, then reports the share. For example, WEIXIN_CIRCLE sends method
     * "Wechat_p" with category "room" and this room's id. The response is ignored either way.
     */
    private void shareSuccess(SHARE_MEDIA share_media) {
        setOriginalView();
        HnHashMap params = new HnHashMap();
        params.put("category", "room");
        if (SHARE_MEDIA.QQ == share_media) {
            params.put("method", "QQ");
        } else if (SHARE_MEDIA.WEIXIN == share_media) {
            params.put("method", "Wechat");
        } else if (SHARE_MEDIA.WEIXIN_CIRCLE == share_media) {
            params.put("method", "Wechat_p");
        } else if (SHARE_MEDIA.SINA == share_media) {
            params.put("method", "sina");
        }
        params.put("room_id", mRoomId);

        // Sent as a multipart POST to the path joined with the base URL by NetConstant.
        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/user/profile/shareSuccess"))
                .params(params)
                .isMultipart(true)
                .execute(new JsonCallback<BaseResponseModel>() {
                    @Override
                    public void onRequestFailure(int code, String msg) {

                    }

                    @Override
                    public void onRequestSuccess(BaseResponseModel response, String msg) {

                    }
                });
    }

    /**
     * Sets a listener on the shared permission singleton, replacing the previous one, and then
     * checks the storage group. The share flag is passed through to saveQRCode once the permission
     * is granted.
     */
    private void checkPermission(final boolean share) {
        HnCheckPermissionUtil.getInstance().setOnCheckPermissionListener(new HnCheckPermissionUtil.OnCheckPermissionListener() {
            @Override
            public void onGranted() {
                //去保存二维码的图片
                saveQRCode(share);
            }

            @Override
            public void onDenied(String permission) {
                //如果拒绝后勾选了不再提醒就显示此提示框
                HnCheckPermissionUtil.getInstance().showToSettingDialog(getActivity(), permission);
            }

            @Override
            public void rationale(boolean aBoolean) {

            }
        }).checkPermission(getActivity(), Permission.Group.STORAGE);
    }

    private void saveQRCode(boolean share) {
        try {
            // ARGB_4444 uses 2 bytes per pixel, so a 930 x 1200 px root takes about 2.2 MB. A zero
            // width or height makes createBitmap throw, which the catch below turns into the
            // failure toast.
            Bitmap b = Bitmap.createBitmap(llRoot.getWidth(), llRoot.getHeight(), Bitmap.Config.ARGB_4444);
            Canvas c = new Canvas(b);
            // Offsetting by the scroll position draws the visible part of the root rather than its
            // unscrolled origin.
            c.translate(-llRoot.getScrollX(), -llRoot.getScrollY());
            llRoot.draw(c);
            // The name is the date as yyyyMMdd followed by the MD5 hex of a random 5-character
            // string, so repeated captures on the same day get different names.
            File file = HnPhotoUtils.bitmapToFile(b,
                    HnDateUtils.getCurrentDate("yyyyMMdd").toUpperCase() +
                            EncryptUtils.encryptMD5ToString(HnUtils.createRandom(false, 5)) + ".png");

            // Nothing happens if the file was not written; no toast is shown in that case.
            if (file.exists()) {
                //分享给第三方
                if (share) {
                    shareThird(file);
                } else {
                    // When the image is only saved, a media-scanner broadcast makes the PNG
                    // visible in the gallery before the success toast.
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri uri = Uri.fromFile(file);
                    intent.setData(uri);
                    getActivity().sendBroadcast(intent);
                    HnToastUtils.showCenterToast("保存成功");
                }
            }
        } catch (Exception e) {
            // Any failure in capture, writing or sharing shows a share or save failure toast,
            // depending on the flag.
            HnToastUtils.showCenterToast(share ? "分享失败，请重试" : "保存失败，请重试");
        } finally {
            // Runs on both success and failure so the root is left visible after the capture.
            if (llRoot != null) {
                llRoot.setVisibility(View.VISIBLE);
            }
        }
    }

    private void shareThird(File file) {
        // The platform chosen on the tap and this class's listener are applied to the shared
        // static ShareAction on every share.
        UMImage image = new UMImage(mActivity, file);
        mShareAction
                .withMedia(image)
                .setPlatform(platform)
                .setCallback(umShareListener)
                .share();
    }

    /**
     * Restores the end-of-live look: title and close button shown, duration top margin 4 dp in the
     * regular text color, middle side margins 16 dp, share grid shown, and QR code and share rows
     * hidden.
     */
    private void setOriginalView() {

        // Only this method sets the background, so the share layout keeps the same background.
        llRoot.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.bg_dialog_live_room_rule));// 根布局
        // 设置根布局
        FrameLayout.LayoutParams llRootLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // The root params are rebuilt identically in both layout methods; only the child views
        // differ between them.
        llRootLp.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        llRootLp.gravity = Gravity.CENTER_HORIZONTAL;
        llRootLp.leftMargin = (int) HnUtils.dp2px(getResources(), 1);
        llRootLp.rightMargin = (int) HnUtils.dp2px(getResources(), 1);
        llRoot.setLayoutParams(llRootLp);
        llRoot.setPadding(0, 0, 0, 0);

        // 显示直播结束文字
        tvEndLiveTextTitle.setVisibility(View.VISIBLE);
        ivCloseDialog.setVisibility(View.VISIBLE);

        // 设置直播时长
        LinearLayout.LayoutParams liveDurationLp = (LinearLayout.LayoutParams) tvLiveDuration.getLayoutParams();
        liveDurationLp.topMargin = (int) HnUtils.dp2px(getResources(), 4);
        tvLiveDuration.setLayoutParams(liveDurationLp);
        tvLiveDuration.setTextColor(ContextCompat.getColor(mActivity, R.color.comm_text_color_black_s));

        LinearLayout.LayoutParams hostNameLp = (LinearLayout.LayoutParams) tvHostName.getLayoutParams();
        // The name sits 6 dp below the avatar when headwear is shown, and 2 dp below it otherwise.
        if (TextUtils.isEmpty(user_wear)) {
            hostNameLp.topMargin = (int) HnUtils.dp2px(getResources(), 2);
        } else {
            hostNameLp.topMargin = (int) HnUtils.dp2px(getResources(), 6);
        }
        tvHostName.setLayoutParams(hostNameLp);

        // 中间内容
        LinearLayout.LayoutParams llMiddleContentLp = (LinearLayout.LayoutParams) llMiddleContent.getLayoutParams();
        // Same top margin as the share layout; only the side margins differ, 16 dp here against 32
        // dp there.
        llMiddleContentLp.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        llMiddleContentLp.topMargin = (int) HnUtils.dp2px(getResources(), 8);
        llMiddleContentLp.leftMargin = (int) HnUtils.dp2px(getResources(), 16);
        llMiddleContentLp.rightMargin = (int) HnUtils.dp2px(getResources(), 16);

        // 分享预览
        llShareText.setVisibility(View.GONE);
        // 分享布局
        mRecycler.setVisibility(View.VISIBLE);
        // 二维码
        llQrCode.setVisibility(View.GONE);
        // 分享给好友
        tvShareTo.setVisibility(View.GONE);
    }

    /**
     * Share look for the captured image: title and close hidden, duration top margin 62 dp in the
     * theme color, middle side margins 32 dp, share grid hidden, and QR code and "share to friends"
     * shown.
     */
    private void setShareDialog() {

        // 设置根布局
        FrameLayout.LayoutParams llRootLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Same root params as setOriginalView, so switching layouts never changes the root's width
        // or margins.
        llRootLp.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        llRootLp.gravity = Gravity.CENTER_HORIZONTAL;
        llRootLp.leftMargin = (int) HnUtils.dp2px(getResources(), 1);
        llRootLp.rightMargin = (int) HnUtils.dp2px(getResources(), 1);
        llRoot.setLayoutParams(llRootLp);
        llRoot.setPadding(0, 0, 0, 0);

        // 隐藏直播结束文字
        tvEndLiveTextTitle.setVisibility(View.GONE);
        ivCloseDialog.setVisibility(View.GONE);

        // 设置直播时长
        LinearLayout.LayoutParams liveDurationLp = (LinearLayout.LayoutParams) tvLiveDuration.getLayoutParams();
        // The 62 dp top margin pushes the stats down into the space left by the hidden title and
        // close button.
        liveDurationLp.topMargin = (int) HnUtils.dp2px(getResources(), 62);
        tvLiveDuration.setLayoutParams(liveDurationLp);
        tvLiveDuration.setTextColor(ContextCompat.getColor(mActivity, R.color.main_color_theme));

        LinearLayout.LayoutParams hostNameLp = (LinearLayout.LayoutParams) tvHostName.getLayoutParams();
        // The same headwear-dependent margin as the summary layout, so the name does not move
        // between the two layouts.
        if (TextUtils.isEmpty(user_wear)) {
            hostNameLp.topMargin = (int) HnUtils.dp2px(getResources(), 2);
        } else {
            hostNameLp.topMargin = (int) HnUtils.dp2px(getResources(), 6);
        }
        tvHostName.setLayoutParams(hostNameLp);

        LinearLayout.LayoutParams llMiddleContentLp = (LinearLayout.LayoutParams) llMiddleContent.getLayoutParams();
        llMiddleContentLp.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        llMiddleContentLp.topMargin = (int) HnUtils.dp2px(getResources(), 8);
        llMiddleContentLp.leftMargin = (int) HnUtils.dp2px(getResources(), 32);
        llMiddleContentLp.rightMargin = (int) HnUtils.dp2px(getResources(), 32);

        // 分享预览
        llShareText.setVisibility(View.GONE);
        // 隐藏分享布局
        mRecycler.setVisibility(View.GONE);
        // 显示二维码
        llQrCode.setVisibility(View.VISIBLE);
        // 显示分享给好友
        tvShareTo.setVisibility(View.VISIBLE);
    }


    /**
     * Returns this so it can be chained after newInstance.
     */
    public LiveRoomEndLiveDialog setOnCloseListener(OnCloseListener onCloseListener) {
        this.onCloseListener = onCloseListener;
        return this;
    }


    /**
     * close() fires only from the close button; dismiss() fires on every dismissal, including
     * right after close().
     */
    public interface OnCloseListener {
        void close();

        void dismiss();
    }
}
