/*
 * A full-screen image viewer. Either static launcher puts a non-empty list of image URIs and a
 * start index into the intent. onCreate reads them back, keeps the index in range and hands both
 * to an ImageWatcher that loads through Glide. The activity closes itself when the watcher reports
 * state 4. The activity is registered with HnAppManager in onCreate and handed back to it in
 * onDestroy, and screenshots are blocked when there is at most one image.
 */
package com.bellenor.pangdaxingqiu.ui.community.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.hn.library.manager.HnAppManager;
import com.hn.library.statusbar.StatusBarCompat;
import com.hn.library.view.imagewatchor.GlideSimpleLoader;
import com.hn.library.view.imagewatchor.ImageWatcher;
import com.bellenor.pangdaxingqiu.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 描述：查看大图
 */

public class HnCommunityLookMaxImageActivity extends AppCompatActivity {

    /**
     * Set up in onCreate; it displays mData and tells this activity when to finish.
     */
    private ImageWatcher vImageWatcher;
    /**
     * Refilled from the "data" extra on each onCreate, so it only ever holds what the launcher
     * passed.
     */
    private List<String> mData = new ArrayList<>();
    /**
     * Index of the first image shown; onCreate resets it to 0 when it is past the end of mData.
     */
    private int imagePosition = 0;


    /**
     * Does nothing for a null or empty list, so the viewer never opens with nothing to show. The
     * list must be Serializable (an ArrayList is), or the cast throws ClassCastException before
     * anything starts.
     */
    public static void luncher(Activity activity, List<String> mData, int imagePosition) {
        if (mData != null && mData.size() > 0) {
            activity.startActivity(new Intent(activity, HnCommunityLookMaxImageActivity.class)
                    .putExtra("data", (Serializable) mData)
                    .putExtra("imagePosition", imagePosition)
            );
        }
    }

    /**
     * Same as the Activity overload, for callers that only have a Context.
     */
    public static void luncher(Context context, List<String> mData, int imagePosition) {
        if (mData != null && mData.size() > 0) {
            context.startActivity(new Intent(context, HnCommunityLookMaxImageActivity.class)
                    .putExtra("data", (Serializable) mData)
                    .putExtra("imagePosition", imagePosition)
            );
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bbs_activity_community_look_max_image);
        //增加到栈中
        HnAppManager.getInstance().addActivity(this);
        //将状态栏颜色改变
        StatusBarCompat.translucentStatusBar(this, true);
        vImageWatcher = findViewById(R.id.v_image_watcher);
        vImageWatcher.setErrorImageRes(R.drawable.icon_def_place_one);
        vImageWatcher.setLoader(new GlideSimpleLoader());
        // Only state 4 matters here: it closes the viewer, and every other state is ignored.
        vImageWatcher.setOnStateChangedListener(new ImageWatcher.OnStateChangedListener() {
            @Override
            public void onStateChanged(ImageWatcher chatImageWatcher, int position, String uri, int state) {
                if (state == 4) {
                    finish();
                }
            }

            @Override
            public void onStateChangeUpdate(ImageWatcher chatImageWatcher, ImageView clickView, int position, String uri, float animatedValue, int state) {
            }
        });

        // Clears before adding, so the list holds exactly the extra's contents.
        if (mData != null) mData.clear();
        // The "data" extra must be present, as both launchers guarantee; a null extra would make
        // addAll throw NullPointerException.
        mData.addAll((Collection<? extends String>) getIntent().getSerializableExtra("data"));
        imagePosition = getIntent().getIntExtra("imagePosition", 0);
        // Example: with 3 images and imagePosition 5, the viewer starts at image 0 instead of
        // indexing past the end.
        if (imagePosition >= mData.size()) imagePosition = 0;
        vImageWatcher.show(mData, imagePosition);
        if (mData.size() <= 1) { //当图片不超过1张，屏蔽截屏
            //设置禁止截图
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the addActivity call in onCreate.
        HnAppManager.getInstance().finishActivity(this);
    }
}
