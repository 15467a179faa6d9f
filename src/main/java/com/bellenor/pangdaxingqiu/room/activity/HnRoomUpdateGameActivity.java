/*
 * Edits the name and rule text of a room game and saves it through HnRoomGameBiz. Callers start it
 * with actionStart, passing either only the room id or also the existing game's ids and text.
 * onCreateNew reads these from the intent and uses them to prefill the two fields. A text watcher
 * keeps the rule text to at most MAX_INPUT_SIZE characters and shows the running count. Saving
 * checks the lengths and sends the request. On success it posts a HnRoomGameEventBusModel and
 * closes the screen, and a failed save also closes it.
 */
package com.bellenor.pangdaxingqiu.room.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.ext.ExtKt;
import com.hn.library.utils.HnToastUtils;
import com.seldarel.event.HnRoomGameEventBusModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnRoomGameBiz;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改游戏规则
 *
 */
public class HnRoomUpdateGameActivity extends BaseActivity {
    @BindView(R.id.etGameContent)
    EditText etContent;
    @BindView(R.id.etGameName)
    EditText etGameName;
    @BindView(R.id.tvNum)
    TextView tvNum;
    /**
     * Intent extras read in onCreateNew. gameId and gameConfigId stay null when the screen was
     * opened with only a room id, and they are passed to the save call as they are.
     */
    private String mRoomId;
    private String gameId;
    private String gameName;
    private String gameContent;
    private String gameConfigId;
    private HnRoomGameBiz mGameBiz;
    //字数限制
    private final int MAX_INPUT_SIZE = 150;

    /**
     * Opens the screen with empty fields and no game or config id.
     */
    public static void actionStart(Activity activity, String roomId) {
        activity.startActivity(new Intent(activity, HnRoomUpdateGameActivity.class)
                .putExtra("mRoomId",roomId));
    }

    /**
     * Opens the screen prefilled with an existing game's name and rules; gid and gcid go into the
     * save request.
     */
    public static void actionStart(Activity activity, String roomId,String gid, String gcid,String gameName,String gameContent) {
        activity.startActivity(new Intent(activity, HnRoomUpdateGameActivity.class)
                .putExtra("mRoomId",roomId).putExtra("gameName",gameName).putExtra("gameContent",gameContent)
                .putExtra("gameId",gid).putExtra("gameConfigId",gcid));
    }


    @Override
    public int getContentViewId() {
        return R.layout.activity_hn_room_update_game;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(false);
        setSwipeBackEnable(false);
        mGameBiz = new HnRoomGameBiz();
        mRoomId= getIntent().getStringExtra("mRoomId");
        gameName= getIntent().getStringExtra("gameName");
        gameContent= getIntent().getStringExtra("gameContent");
        gameId= getIntent().getStringExtra("gameId");
        gameConfigId= getIntent().getStringExtra("gameConfigId");
        // Empty extras leave the fields as the layout defines them, and the counter is set only
        // when prefilled content exists.
        if(!TextUtils.isEmpty(gameName)){
            etGameName.setText(gameName);
        }
        if(!TextUtils.isEmpty(gameContent)){
            etContent.setText(gameContent);
            tvNum.setText(gameContent.length()+"/"+MAX_INPUT_SIZE);
        }
        // The watcher is added after prefilling, so setting the initial content does not pass
        // through it.
        initEditTextContent();
    }

    private void initEditTextContent(){
        etContent.addTextChangedListener(new TextWatcher() {
            // temp receives the full current text in onTextChanged and is read in
            // afterTextChanged, which runs after it for the same edit.
            CharSequence temp = null;
            private int editStart = 0;
            private int editEnd = 0;
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {}
            @Override
            public void afterTextChanged(Editable s) {
                // The selection is read after the edit, so when typing, editStart sits just past
                // the inserted text.
                editStart = etContent.getSelectionStart();
                editEnd = etContent.getSelectionEnd();
                // The counter is updated only while the text is within the limit.
                if (temp != null && temp.length()<= MAX_INPUT_SIZE) {
                    tvNum.setText(temp.length()+"/"+MAX_INPUT_SIZE);

                }
                //限制输入字数
                if (temp != null&&temp.length() > MAX_INPUT_SIZE) {
                    // Removes from one character before the cursor up to the selection end. For
                    // example, typing a 151st character at the end puts the cursor at 151, and
                    // delete(150, 151) removes that character, leaving 150.
                    s.delete(editStart - 1, editEnd);
                    int tempSelection = editStart;
                    // The trimmed text is set back on the field, and the cursor is placed at the
                    // start position recorded before trimming.
                    etContent.setText(s);
                    etContent.setSelection(tempSelection);
                }

            }
        });
    }
    @OnClick({R.id.ibBack, R.id.tvSave})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ibBack:
                finish();
                break;
            case R.id.tvSave:
                // The name must be 2 to 10 characters and the rules at least 10. The upper bound
                // for the rules comes from the text watcher, not from here.
                if(etGameName.getText().toString().length()<2){
                    HnToastUtils.showCenterToast("游戏名不能少于2个字");
                    return;
                }
                if(etGameName.getText().toString().length()>10){
                    HnToastUtils.showCenterToast("游戏名最多10个字");
                    return;
                }
                if(etContent.getText().toString().length()<10){
                    HnToastUtils.showCenterToast("游戏规则不能少于10个字");
                    return;
                }
                // Both inputs are sent as typed, without trimming whitespace, so spaces count
                // toward the length checks above.
                mGameBiz.saveRoomGame(mRoomId, gameId,gameConfigId,etGameName.getText().toString(),etContent.getText().toString(),new BaseRequestStateListener() {
                    @Override
                    public void requesting() {

                    }

                    @Override
                    public void requestSuccess(String type, String msg, Object data) {
                        // The callback can arrive after the user has left the screen, so it does
                        // nothing once the activity is finishing.
                        if (isFinishing()) return;
                        ExtKt.hideKeyboard(HnRoomUpdateGameActivity.this);
                        if (!TextUtils.isEmpty(msg)) {
                            HnToastUtils.showCenterToast(msg);
                        }
                        // Posted only on success, so subscribers to HnRoomGameEventBusModel are
                        // told of a change only when the save went through.
                        EventBus.getDefault().post(new HnRoomGameEventBusModel(1));
                        finish();
                    }

                    @Override
                    public void requestFail(String type, int errorCode, String msg) {
                        if (isFinishing()) return;
                        ExtKt.hideKeyboard(HnRoomUpdateGameActivity.this);
                        HnToastUtils.showCenterToast(msg);
                        // A failed save also closes the screen after showing the server message,
                        // so the edited text is not kept.
                        finish();
                    }
                });
                break;
        }
    }

    /**
     * No initial data is loaded here; everything comes from the intent extras in onCreateNew.
     */
    @Override
    public void getInitData() {

    }
}
