/*
 * Shows a QR code for a URL passed in the "url" extra and lets the user save the visible card as
 * an image. luncher puts the URL into the intent. onCreateNew reads it, preferring saved instance
 * state, and renders the code with the logo drawable. Tapping save asks for the storage permission
 * group; once it is granted, saveQRCode draws mRlSave into a bitmap, writes it to a file and
 * broadcasts a media scan for that file.
 */
package com.bellenor.pangdaxingqiu.ui.invite.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hn.library.base.BaseActivity;
import com.hn.library.permission.HnCheckPermissionUtil;
import com.hn.library.picker.photo_picker.HnPhotoUtils;
import com.hn.library.qrcodecreate.QRCodeUtil;
import com.hn.library.utils.EncryptUtils;
import com.hn.library.utils.HnDateUtils;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUtils;
import com.yanzhenjie.permission.runtime.Permission;
import com.bellenor.pangdaxingqiu.R;

import java.io.File;

public class HnQCodeActivity extends BaseActivity {

    @BindView(R.id.mIvQRCode)
    ImageView mIvQRCode;
    @BindView(R.id.mRlSave)
    LinearLayout mRlSave;

    @BindView(R.id.mTvSave)
    TextView mTvSave;

    /**
     * Kept in a field so that onSaveInstanceState can store it under the same "url" key the intent
     * uses.
     */
    private String mUrl;

    public static void luncher(Activity activity, String url) {
        Intent intent = new Intent(activity, HnQCodeActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_q_code;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowBack(true);
        setTitle(R.string.mine_invite_friend);
        // After the activity is recreated the saved value is used; on first launch the value comes
        // from the intent.
        if (savedInstanceState != null) {
            mUrl = savedInstanceState.getString("url");
        } else {
            mUrl = getIntent().getStringExtra("url");
        }

        // Builds the QR bitmap with size 300, the logo bitmap decoded from resources and 0.2F.
        Bitmap bitmap = QRCodeUtil.createQRCodeBitmap(mUrl, 300,
                BitmapFactory.decodeResource(getResources(), R.drawable.logo), 0.2F);
        mIvQRCode.setImageBitmap(bitmap);
    }

    @Override
    public void getInitData() {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("url", mUrl);
    }

    @OnClick(R.id.mTvSave)
    public void onViewClicked() {
        // mRlSave is null once the views are unbound, so there is nothing to draw and only a
        // failure toast is shown.
        if (mRlSave == null) {
            HnToastUtils.showCenterToast("保存失败，请重试");
            return;
        }

        HnCheckPermissionUtil.getInstance()
                .setOnCheckPermissionListener(new HnCheckPermissionUtil.OnCheckPermissionListener() {
                    @Override
                    public void onGranted() {
                        saveQRCode();
                    }

                    @Override
                    public void onDenied(String permission) {
                        // On denial, a dialog pointing to the app's settings is shown for the
                        // denied permission.
                        HnCheckPermissionUtil.getInstance().showToSettingDialog(HnQCodeActivity.this, permission);
                    }

                    @Override
                    public void rationale(boolean result) {

                    }
                }).checkPermission(this, Permission.Group.STORAGE);
    }

    private void saveQRCode() {
        try {
            // hide the save button so it is not drawn into the image
            mTvSave.setVisibility(View.GONE);
            // The bitmap matches the layout's current size; a layout not yet measured has width or
            // height 0, createBitmap then throws, and the catch below shows the failure toast.
            // ARGB_4444 uses 2 bytes per pixel.
            Bitmap localBitmap = Bitmap.createBitmap(mRlSave.getWidth(), mRlSave.getHeight()
                    , Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(localBitmap);
            // Shifting by the negative scroll offsets places the visible content at the bitmap's
            // origin.
            canvas.translate(-mRlSave.getScrollX(), -mRlSave.getScrollY());
            mRlSave.draw(canvas);

            // The file name is the current date as yyyyMMdd, upper-cased, followed by the MD5 hex
            // of a random value from HnUtils.createRandom and ".png".
            File file = HnPhotoUtils.bitmapToFile(localBitmap, HnDateUtils.getCurrentDate("yyyyMMdd").toUpperCase() +
                    EncryptUtils.encryptMD5ToString(HnUtils.createRandom(false, 5)) + ".png");

            if (file.exists()) {
                // The scan broadcast lets media apps pick up the new file.
                Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                scannerIntent.setData(Uri.fromFile(file));
                sendBroadcast(scannerIntent);

                HnToastUtils.showCenterToast("保存成功");
            }
        } catch (Exception e) {
            HnToastUtils.showCenterToast("保存失败，请重试");
        } finally {
            // The finally block shows the save button again whether or not saving succeeded.
            if (mTvSave != null) {
                mTvSave.setVisibility(View.VISIBLE);
            }
        }
    }

}
