/*
 * Bottom-sheet share dialog. newInstance puts the title, description, image, link, report category
 * and optional user id into the fragment arguments, and stores the ShareAction in a static field.
 * onCreateDialog wires four platform buttons plus copy-link and cancel. A platform tap builds a
 * web card from the arguments, hands it to that ShareAction and closes the dialog. A successful
 * share callback then posts the category, a platform label and the user id to the share-success
 * endpoint. Copy-link puts the raw link on the clipboard, and closing the dialog notifies the
 * optional OnDismissListener.
 */
package com.bellenor.pangdaxingqiu.ui.user.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.bellenor.pangdaxingqiu.R;
import com.hn.library.config.NetConstant;
import com.hn.library.okgocallback.HnHashMap;
import com.hn.library.okgocallback.JsonCallback;
import com.hn.library.utils.HnToastUtils;
import com.lzy.okgo.OkGo;
import com.seldarel.model.BaseResponseModel;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 通用分享弹窗：微信、朋友圈、QQ、微博、复制链接。category 是上报分享成功时的类别（download、profile），
 * 分享个人主页时带上被分享用户的 id。
 */
public class HnShareDialog extends AppCompatDialogFragment {

    /**
     * Static, so it is shared by every instance: the most recent newInstance call decides which
     * ShareAction share() uses. It lives outside the arguments Bundle and is only set by
     * newInstance.
     */
    private static ShareAction mShareAction;
    /**
     * Set in onAttach. It is the context for inflating, for the Dialog, for the clipboard and for
     * share thumbnails, so those steps need the fragment to be attached.
     */
    private Activity mActivity;
    /**
     * Optional; when null, onDismiss only runs the super call.
     */
    private OnDismissListener mDismissListener;

    /**
     * Shorthand for the seven-argument form with no userId, so the success report carries no
     * user_id.
     */
    public static HnShareDialog newInstance(ShareAction shareAction, String title, String content, String image, String url, String category) {
        return newInstance(shareAction, title, content, image, url, category, null);
    }

    public static HnShareDialog newInstance(ShareAction shareAction, String title, String content, String image, String url, String category, String userId) {
        HnShareDialog dialog = new HnShareDialog();
        // Written before the Bundle is built; a later newInstance call replaces it for any dialog
        // already created.
        mShareAction = shareAction;
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("content", content);
        args.putString("image", image);
        args.putString("url", url);
        args.putString("category", category);
        // May be null; shareSuccess sends user_id only when this is non-empty.
        args.putString("userId", userId);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Returns this so it can be chained after newInstance; the listener is a plain field, not part
     * of the arguments.
     */
    public HnShareDialog setDismissListener(OnDismissListener listener) {
        mDismissListener = listener;
        return this;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast requires a host whose context is an Activity; any other context throws
        // ClassCastException here.
        mActivity = (Activity) context;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View view = View.inflate(mActivity, R.layout.dialog_hn_share_user, null);
        view.findViewById(R.id.mTvWx).setOnClickListener(v -> share(SHARE_MEDIA.WEIXIN));
        view.findViewById(R.id.mTvWxCircle).setOnClickListener(v -> share(SHARE_MEDIA.WEIXIN_CIRCLE));
        view.findViewById(R.id.mTvQq).setOnClickListener(v -> share(SHARE_MEDIA.QQ));
        view.findViewById(R.id.mTvSina).setOnClickListener(v -> share(SHARE_MEDIA.SINA));
        view.findViewById(R.id.mTvCopyLink).setOnClickListener(v -> copyLink());
        view.findViewById(R.id.mTvCancel).setOnClickListener(v -> dismissAllowingStateLoss());
        Dialog dialog = new Dialog(mActivity, R.style.PXBottomDialog);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        // Stretches the window to the full display width and anchors it at the bottom, so the
        // layout spans the screen like a bottom sheet.
        params.width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        window.setAttributes(params);
        return dialog;
    }

    private void share(SHARE_MEDIA platform) {
        String url = getArguments().getString("url");
        // 没有链接不分享，弹窗保持打开
        if (mShareAction == null || TextUtils.isEmpty(url)) return;
        String title = getArguments().getString("title");
        String image = getArguments().getString("image");
        // An empty title falls back to the app name and an empty image falls back to the bundled
        // logo; the description is passed as stored and may be null.
        UMWeb web = new UMWeb(url);
        web.setTitle(TextUtils.isEmpty(title) ? getString(R.string.app_name) : title);
        web.setDescription(getArguments().getString("content"));
        web.setThumb(TextUtils.isEmpty(image) ? new UMImage(mActivity, R.drawable.logo) : new UMImage(mActivity, image));
        // The outcome comes back through umShareListener, not from this call; the dialog closes
        // immediately either way.
        mShareAction.withMedia(web).setPlatform(platform).setCallback(umShareListener).share();
        dismissAllowingStateLoss();
    }

    private void copyLink() {
        String url = getArguments().getString("url");
        // An empty link leaves the clipboard untouched and the dialog open.
        if (TextUtils.isEmpty(url)) return;
        ClipboardManager cm = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("url", url));
        HnToastUtils.showToastShort(getString(R.string.copy_link_success_user));
        dismissAllowingStateLoss();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every close, including cancel, a started share and copy-link.
        if (mDismissListener != null) mDismissListener.onDismiss();
    }

    /**
     * Only onResult and onError act: success triggers the report, and an error shows the
     * throwable's message or a generic failure text. Start and cancel are ignored.
     */
    private final UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            shareSuccess(share_media);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            HnToastUtils.showToastShort(throwable == null ? "分享失败" : throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
        }
    };

    /**
     * 分享成功上报
     */
    private void shareSuccess(SHARE_MEDIA share_media) {
        Bundle args = getArguments();
        HnHashMap<String, String> params = new HnHashMap<>();
        params.put("category", args.getString("category"));
        // Maps the platform to the method value sent, e.g. WEIXIN_CIRCLE sends method=Wechat_p;
        // any other platform sends no method field.
        if (SHARE_MEDIA.QQ == share_media) {
            params.put("method", "QQ");
        } else if (SHARE_MEDIA.WEIXIN == share_media) {
            params.put("method", "Wechat");
        } else if (SHARE_MEDIA.WEIXIN_CIRCLE == share_media) {
            params.put("method", "Wechat_p");
        } else if (SHARE_MEDIA.SINA == share_media) {
            params.put("method", "sina");
        }
        if (!TextUtils.isEmpty(args.getString("userId"))) params.put("user_id", args.getString("userId"));
        // Posted as multipart to the share-success endpoint. Both callbacks are empty, so the
        // result of the report is never shown to the user.
        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/user/profile/shareSuccess")).params(params).isMultipart(true).execute(new JsonCallback<BaseResponseModel>() {
            @Override
            public void onRequestSuccess(BaseResponseModel bean, String msg) {
            }

            @Override
            public void onRequestFailure(int code, String desc) {
            }
        });
    }

    /**
     * No-argument callback fired from onDismiss.
     */
    public interface OnDismissListener {
        void onDismiss();
    }
}
