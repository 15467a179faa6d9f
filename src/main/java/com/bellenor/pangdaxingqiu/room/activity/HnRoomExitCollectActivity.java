/*
 * Shown after leaving a room, it offers to add that room to the user's collection. luncher passes
 * the room id, name and cover image, and onCreate binds them to the views. The collect button
 * calls setCollectRoom and closes on success; the close button just closes. Back is swallowed, so
 * one of the two buttons must be used. In onDestroy a ticked checkbox appends the room id to the
 * string list stored under "IgnoreHintCollectRoom".
 */
package com.bellenor.pangdaxingqiu.room.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.hn.library.control.HnUserControl;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.manager.HnAppManager;
import com.hn.library.statusbar.StatusBarCompat;
import com.hn.library.utils.HnToastUtils;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.utils.HnHawkUtil;

/**
 * 房间退房时候提醒收藏房间
 */
public class HnRoomExitCollectActivity extends AppCompatActivity implements View.OnClickListener {
    private String mRoomId;
    private CheckBox mCheckBox;

    public static void luncher(Context activity, String roomId, String roomName, String coverImg) {
        activity.startActivity(new Intent(activity, HnRoomExitCollectActivity.class).putExtra("roomId", roomId).putExtra("roomName", roomName).putExtra("roomCover", coverImg));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRoomId = getIntent().getStringExtra("roomId");
        setContentView(R.layout.activity_room_exit_collect);
        HnAppManager.getInstance().addActivity(this);
        StatusBarCompat.translucentStatusBar(this, true);
        FrescoImageView mIvImg = findViewById(R.id.mIvImg);
        TextView mTvRoomName = findViewById(R.id.mTvRoomName);
        mCheckBox = findViewById(R.id.mCheckBox);

        findViewById(R.id.mTvCollect).setOnClickListener(this);
        findViewById(R.id.mIvClose).setOnClickListener(this);

        mTvRoomName.setText(getIntent().getStringExtra("roomName"));
        FrescoExtKt.setControllerDefUrl(mIvImg, getIntent().getStringExtra("roomCover"));
    }

    /**
     * The checkbox is saved on every destroy, including after a successful collect, and only when
     * the room id is non-empty.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCheckBox != null) {
            if (mCheckBox.isChecked() && !TextUtils.isEmpty(mRoomId)) {
                HnHawkUtil.insertStrList("IgnoreHintCollectRoom", mRoomId);
            }
        }
        HnAppManager.getInstance().finishActivity(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false without calling super bypasses the default back handling, so the back
        // key does not close this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mTvCollect: {
                // On success the screen shows a toast and closes. On error it shows the message
                // and stays open, so the user can try again or close it.
                HnUserControl.getInstance().setCollectRoom("N", mRoomId, new HnUserControl.OnUserFollowListener() {
                    @Override
                    public void onSuccess(String roomId, String flag, Object data) {
                        if (isFinishing()) {
                            return;
                        }
                        HnToastUtils.showCenterToast("收藏成功");
                        finish();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (isFinishing()) {
                            return;
                        }
                        HnToastUtils.showCenterToast(msg);
                    }
                });
            }
            // This break sits after the braced case block and still ends the mTvCollect case.
            break;
            case R.id.mIvClose:
                finish();
                break;
        }
    }
}
