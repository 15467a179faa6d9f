/*
 * Shows one image from a URL passed in the intent, loading it with Glide into a pinch-zoom view
 * requested at 540x960. Tapping the image or the back icon closes the screen. When the intent
 * carries a dialog_id and read_type "once", a timer label appears after the image has loaded. The
 * download icon asks for storage permission, then downImage does two things. It decodes the URL
 * into a Bitmap on a background thread and inserts it into the MediaStore. It also queues an
 * OkDownload task into the app's external files directory, which updates the progress circle and
 * requests a media scan when done.
 */
package com.calnotix.chatui.ui;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.hn.library.base.BaseActivity;
import com.hn.library.permission.HnCheckPermissionUtil;
import com.hn.library.progressbar.progress.MagicProgressCircle;
import com.hn.library.utils.HnLogUtils;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.utils.HnUtils;
import com.hn.library.view.image.PinchImageView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.calnotix.chatui.R;
import com.yanzhenjie.permission.runtime.Permission;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;

public class HnLookImageActivity extends BaseActivity {


    ImageView ivBack;
    PinchImageView mIv;
    TextView mTvTime;
    MagicProgressCircle mProgressCircle;

    private String url;
    private final int TIME_DELAY = 0x10010;
    private int mTimeNum = 5;
    /**
     * Set to true once Glide delivers the image.
     */
    private boolean isShow = false;
    private String mDialogId;
    /**
     * Replaced in onCreateNew by the intent extra, which may be null. The checks use
     * "once".equals(...), so a null value counts as not "once".
     */
    private String mReadType = "normal";

    @Override
    public int getContentViewId() {
        return R.layout.activity_look_image;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(false);
        setImmersionStatue();
        ivBack = findViewById(R.id.iv_back);
        mIv = findViewById(R.id.image);
        mTvTime = findViewById(R.id.mTvTime);
        mProgressCircle = findViewById(R.id.mProgressCircle);
        ivBack.setImageResource(R.drawable.ic_back_white);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
        // The download click handler reads this field when it fires, so it sees the URL set here
        // even though the listener was registered earlier.
        url = getIntent().getStringExtra("url");
        mDialogId = getIntent().getStringExtra("dialog_id");
        mReadType = getIntent().getStringExtra("read_type");

        // If permission is granted, the image is downloaded. If denied, a dialog points the user
        // to settings. The rationale callback does nothing.
        findViewById(R.id.mIvDown).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HnCheckPermissionUtil.getInstance()
                        .setOnCheckPermissionListener(new HnCheckPermissionUtil.OnCheckPermissionListener() {
                            @Override
                            public void onGranted() {
                                downImage(url);
                            }

                            @Override
                            public void onDenied(String permission) {
                                //提示去设置页面开启权限
                                HnCheckPermissionUtil.getInstance().showToSettingDialog(HnLookImageActivity.this, permission);
                            }

                            @Override
                            public void rationale(boolean alwaysDenied) {
                            }
                        })
                        .checkPermission(HnLookImageActivity.this, Permission.Group.STORAGE);


            }
        });
        // Both callbacks return false, so Glide still puts the loaded drawable, or the error
        // drawable, into mIv itself.
        Glide.with(this).load(url).override(540, 960).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // The timer label is shown only when the dialog id is non-empty and the read type
                // is exactly "once".
                isShow = true;
                // 阅后即焚时显示计时
                if (!TextUtils.isEmpty(mDialogId)) {
                    if ("once".equals(mReadType)) {
                        if (null != mTvTime) mTvTime.setVisibility(View.VISIBLE);
                    }
                }
                return false;
            }
        }).placeholder(R.drawable.icon_def_place_one).error(R.drawable.icon_def_place_one).into(mIv);
    }

    @Override
    public void getInitData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destoryMsg();
    }

    private void destoryMsg() {
        if (!TextUtils.isEmpty(mDialogId)) {
            if ("once".equals(mReadType)) {

            }
        }
    }

    private void downImage(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (!url.toLowerCase().startsWith("http")) {
            HnToastUtils.showToastShort("非网络图片无法下载");
            return;
        }
        // 创建图片保存目录
        String dirPath = HnUiUtils.getContext().getExternalFilesDir(null)
                + "/"
                + HnUtils.getPackageName()
                + "/"
                + "images"
                + "/";
        File fileDirectory = new File(dirPath);
        // The directory is created with any missing parents before the download task is told to
        // write into it.
        if (!fileDirectory.exists()) {
            fileDirectory.mkdirs();
        }
        GetRequest<File> request = OkGo.get(url);
        // This timestamp is used as the download task tag, the listener tag and part of the file
        // name "tt<time>.<ext>". The extension is everything after the last dot, so "…/a.png?s=1"
        // gives "png?s=1", and a URL with no dot yields the whole URL.
        long time = System.currentTimeMillis();
        // Runs on a separate thread because Android does not allow network reads on the main
        // thread. An IOException is dropped silently, and other exceptions are printed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL imgUrl = new URL(url);
                    Bitmap bitmap = BitmapFactory.decodeStream(imgUrl.openStream());
                    saveImage(HnLookImageActivity.this, bitmap);
                } catch (IOException e) {
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
        // save() records the task with OkDownload before the listener is registered and start()
        // begins the transfer.
        OkDownload.request(time + "", request)
                .priority(1)
                .folder(dirPath)
                .fileName("tt" + time + "." + url.substring(url.lastIndexOf(".") + 1))
                .save()
                .register(new DownloadListener(time + "") {
                    @Override
                    public void onStart(Progress progress) {
                    }

                    @Override
                    public void onRemove(Progress progress) {
                    }

                    @Override
                    public void onProgress(Progress progress) {
                        // Download callbacks may arrive off the main thread, so the view update is
                        // posted to the UI thread. The fraction runs from 0 to 1.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mProgressCircle != null) {
                                    mProgressCircle.setPercent(progress.fraction);
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(Progress progress) {
                        HnLogUtils.e("");
                    }

                    // The circle is reset to 0, then a media scan broadcast makes the saved file
                    // visible to gallery apps before the success toast. Any exception here is
                    // swallowed.
                    @Override
                    public void onFinish(File file, Progress progress) {
                        try {
                            if (mProgressCircle != null) {
                                mProgressCircle.setPercent(0);
                            }
                            if (file.exists()) {
                                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                Uri uri = Uri.fromFile(file);
                                intent.setData(uri);
                                sendBroadcast(intent);
                                HnToastUtils.showToastShort("保存成功");
                            }
                        } catch (Exception e) {

                        }

                    }
                }).start();

    }

    /**
     * Inserts a MediaStore image row named "<millis>img" with a JPEG MIME type, and writes the
     * bitmap as JPEG at quality 95. On Android 10 (Q) and later the row is placed under
     * Pictures/MyApp. Try-with-resources closes the stream, and failures are only printed.
     */
    public static void saveImage(Context context, Bitmap bitmap) {
        String fileName = System.currentTimeMillis() + "img";
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/MyApp");
        }

        ContentResolver resolver = context.getContentResolver();
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream out = resolver.openOutputStream(uri)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Android creates activities through a public no-argument constructor.
     */
    public HnLookImageActivity() {
    }
}
