/*
 * An upgrade prompt that shows the new version name and release notes. On confirm it asks for
 * storage permission, downloads the package while showing the percentage on the confirm button,
 * and then passes the file to the system installer. newInstance stores the arguments in a Bundle,
 * onCreate reads them back, and onCreateDialog uses them. mIsForce is the shared switch: "Y" hides
 * the cancel button and swallows the back key in onKey. downApk sets it to "Y" while downloading,
 * and installNormal's failure paths set it back to "N". Views are bound in onCreateDialog and
 * released in onDestroyView, so the download callbacks check them for null before using them.
 */
package com.bellenor.pangdaxingqiu.ui.home.dailog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.hn.library.control.down.VideoMaterialDownloadManager;
import com.hn.library.control.down.VideoMaterialDownloadProgress;
import com.hn.library.permission.HnCheckPermissionUtil;
import com.hn.library.permission.InstallRationale;
import com.hn.library.utils.HnDimenUtil;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;
import com.bellenor.pangdaxingqiu.R;

import java.io.File;

public class HnUploadAppDialog extends DialogFragment implements DialogInterface.OnKeyListener  {
    private String mDownUrl;
    private String content;

    /*
     * mIsForce 标识弹框是否强制升级
     * Y 强制拦截按压手机返回键
     * N 不拦截返回键
     */
    private String mIsForce = "N";
    /**
     * Captured in onCreate and used to post download callbacks onto the UI thread.
     */
    private Activity mActivity;

    /**
     * The Bundle keys here must match the ones read in onCreate. For example, passing isForce "Y"
     * hides the cancel button and blocks the back key from the start.
     */
    public static HnUploadAppDialog newInstance(String downUrl, String versionName, String isForce, String content) {
        Bundle bundle = new Bundle();
        bundle.putString("downurl", downUrl);
        bundle.putString("versionName", versionName);
        bundle.putString("mIsForce", isForce);
        bundle.putString("content", content);
        HnUploadAppDialog fragment = new HnUploadAppDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        // Reads back the four values stored by newInstance. A missing key yields null, and a null
        // mIsForce counts as not forced because only "Y" is ever compared.
        Bundle bundle = getArguments();
        mDownUrl = bundle.getString("downurl");
        mIsForce = bundle.getString("mIsForce");
        content = bundle.getString("content");
        versionName = bundle.getString("versionName");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = View.inflate(mActivity, R.layout.dialog_upgrade, null);
        // The views have to be bound before the lines below touch them. The Unbinder is kept so
        // onDestroyView can release them.
        mUnbinder = ButterKnife.bind(this, view);
        mTvVersion.setText(versionName);
        // A null or empty content value falls back to the default upgrade text.
        mPxDialogDescription.setText(TextUtils.isEmpty(content) ? HnUiUtils.getString(R.string.str_version_new_upload): content);
        if ("Y".equals(mIsForce)) {
            // INVISIBLE hides the cancel button but keeps its space, so the layout does not shift
            // when it is shown again.
            mIvCancle.setVisibility(View.INVISIBLE);
        } else {
            mIvCancle.setVisibility(View.VISIBLE);
        }
        Dialog dialog = new Dialog(mActivity, R.style.PXRightDialog);
        dialog.setContentView(view);
        // Outside touches never close the dialog. The back key is handled separately in onKey.
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = HnDimenUtil.dp2px(getActivity(), 296);
        window.setAttributes(params);
        dialog.setOnKeyListener(this);
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Download callbacks test mPxDialogOk and mIvCancle for null, so after this they leave the
        // released views alone.
        mPxDialogOk = null;
        if (null != mUnbinder) {
            mUnbinder.unbind();
        }
    }

    @OnClick({R.id.px_dialog_ok, R.id.mIvCancle})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.px_dialog_ok:
                // With an empty download URL the user only sees a toast. No permission request or
                // download starts.
                if (TextUtils.isEmpty(mDownUrl)) {
                    HnToastUtils.showToastShort("安装包地址错误，请前往应用商店更新");
                    return;
                }
                checkPermission();
                break;
            case R.id.mIvCancle:
                dismiss();
                break;
            default:
                break;
        }
    }

    private void checkPermission() {
        // Checks both the activity captured in onCreate and the current attachment. A detached
        // fragment returns without asking for permission.
        if (null == mActivity || getActivity() == null) {
            return;
        }

        // Only a grant starts the download. A denial or rationale leaves the dialog as it is, with
        // the confirm button still enabled.
        HnCheckPermissionUtil.getInstance().setOnCheckPermissionListener(new HnCheckPermissionUtil.OnCheckPermissionListener() {
            @Override
            public void onGranted() {
                downApk();
            }

            @Override
            public void onDenied(String permission) {

            }

            @Override
            public void rationale(boolean isShow) {

            }

        }).checkPermission(getActivity(), Permission.Group.STORAGE);
    }

    private void downApk() {
        // Returns when the views are already released, so no download starts for a torn-down
        // dialog.
        if (null == mPxDialogOk || null == mIvCancle) {
            return;
        }
        // Disabling the button stops a second download from starting. Setting "Y" and hiding
        // cancel keep the dialog open until the download ends.
        mPxDialogOk.setEnabled(false);
        mIsForce = "Y";
        //下载期间屏蔽取消按钮
        mIvCancle.setVisibility(View.INVISIBLE);
        // The task name joins a fixed prefix with the current milliseconds, so each attempt gets
        // its own name.
        VideoMaterialDownloadManager.getInstance().get( "YuYinShiPinJiaoYou" + System.currentTimeMillis(), mDownUrl).start(new VideoMaterialDownloadProgress.Downloadlistener() {
            @Override
            public void onDownloadFail(String errorMsg) {
                // The callbacks are posted to the UI thread before touching views. On failure the
                // error is shown, cancel is shown again, and the button is re-enabled with its
                // original text so the user can retry.
                if (null != mActivity && null != mPxDialogOk) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            HnToastUtils.showToastShort(errorMsg);
                            if (null != mIvCancle) {
                                mIvCancle.setVisibility(View.VISIBLE);
                            }
                            if (null != mPxDialogOk) {
                                mPxDialogOk.setEnabled(true);
                            }
                            if (null != mPxDialogOk) {
                                mPxDialogOk.setText(HnUiUtils.getString(R.string.now_start_updata));
                            }
                        }
                    });
                }
            }

            @Override
            public void onDownloadProgress(int progress) {
                if (null != mActivity && null != mPxDialogOk) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (null != mPxDialogOk) {
                                // A progress value of 42 shows as "42%" on the confirm button.
                                mPxDialogOk.setText(progress + "%");
                            }
                        }
                    });
                }
            }

            @Override
            public void onDownloadSuccess(final String filePath) {
                // If the views are already gone, the install still starts as long as the activity
                // reference exists. Only the button reset is skipped.
                if (null != mActivity && null != mPxDialogOk) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (null != mIvCancle) {
                                mIvCancle.setVisibility(View.VISIBLE);
                            }
                            if (null != mPxDialogOk) {
                                mPxDialogOk.setEnabled(true);
                            }
                            if (null != mPxDialogOk) {
                                mPxDialogOk.setText(HnUiUtils.getString(R.string.now_start_updata));
                            }
                            installNormal(filePath);
                        }
                    });
                } else {
                    if (null != mActivity) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                installNormal(filePath);
                            }
                        });
                    }
                }
            }
        });
    }

    //普通安装流程
    private void installNormal(String filePath) {
        try {
            // A detached fragment or an empty file path shows the failure toast instead of
            // starting the installer.
            if (getActivity() == null || TextUtils.isEmpty(filePath)) {
                HnToastUtils.showToastShort(HnUiUtils.getString(R.string.upload_fail_to_weixin_upload));
                return;
            }

            // The install request goes through the permission library with a rationale. A grant
            // needs no further step here. A denial sets mIsForce back to "N" so the back key works
            // again, and tells the user to allow installs in settings.
            AndPermission.with(getActivity()).install()
                    .file(new File(filePath))
                    .rationale(new InstallRationale())
                    .onGranted(new Action<File>() {
                        @Override
                        public void onAction(File file) {
                        }
                    })
                    .onDenied(new Action<File>() {
                        @Override
                        public void onAction(File file) {
                            mIsForce = "N";
                            HnToastUtils.showToastShort(HnUiUtils.getString(R.string.install_apk_permission_to_set));
                        }
                    })
                    .start();
        } catch (Exception e) {
            // Any exception while building or starting the install request also unlocks the back
            // key and shows the failure toast.
            mIsForce = "N";
            HnToastUtils.showToastShort(HnUiUtils.getString(R.string.upload_fail_to_weixin_upload));
        }
    }

    /**
     * Returns true only when external storage reports the mounted state.
     */
    public static boolean externalAvailable() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state);
    }

    /**
     * Does nothing while the dialog is already showing. Otherwise it first removes this fragment
     * from the manager so it can be added again. The tag argument is ignored, and the fixed tag
     * "HnUploadAppDialog" is used. Exceptions are printed and not rethrown.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            if (getDialog() == null || !getDialog().isShowing()) {
                manager.beginTransaction().remove(this).commitAllowingStateLoss();
                super.show(manager, "HnUploadAppDialog");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // The back key is consumed only while mIsForce is "Y", for both its down and up events.
        // Other keys, and back when not forced, return false so default handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //返回键 强制 拦截不处理返回键
            if ("Y".equals(mIsForce)) {
                return true;
            }
        }
        return false;
    }

    /**
     * These fields are package-visible so the view binder in the same package can assign and clear
     * them.
     */
    @BindView(R.id.px_dialog_description)
    TextView mPxDialogDescription;
    @BindView(R.id.px_dialog_ok)
    TextView mPxDialogOk;
    @BindView(R.id.mTvVersion)
    TextView mTvVersion;
    @BindView(R.id.mIvCancle)
    ImageView mIvCancle;
    private Unbinder mUnbinder;
    private String versionName;
}
