/*
 * Edits a room's notice title and content and saves them through HnRoomBiz. luncher passes the
 * room id and the current title and content as extras. onCreateNew prefills the two fields, turns
 * the subtitle into a save button, and attaches text watchers that keep the title to 12 characters
 * and the content to 500 while showing a count. Save checks both trimmed fields and sends them.
 * requestSuccess closes the screen on the RoomSetNotice reply, while requestFail only shows the
 * message.
 */
package com.bellenor.pangdaxingqiu.room.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.TextView;

import butterknife.BindView;

import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.utils.HnSystemUtils;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.view.edit.HnEditText;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnRoomBiz;

/*
 * 房间公告设置
 * */
public class HnRoomNoticeSetActivity extends BaseActivity implements BaseRequestStateListener {
    @BindView(R.id.mEtTitle)
    HnEditText mEtTitle;
    @BindView(R.id.mTvTitleNum)
    TextView mTvTitleNum;
    @BindView(R.id.mEtContent)
    HnEditText mEtContent;
    @BindView(R.id.mTvContentNum)
    TextView mTvContentNum;
    /**
     * Title length limit used by the title watcher; the counter label shows the length against it,
     * for example 7/12.
     */
    private int TITLE_NUM=12;
    /**
     * Content length limit, used the same way by the content watcher.
     */
    private int CONTENT_NUM=500;
    private HnRoomBiz mRoomBiz;

    @Override
    public int getContentViewId() {
        return R.layout.activity_room_notice_set;
    }

    /**
     * The extras are read back under the same keys: roomId at save time, and title and content
     * when the editors are prefilled.
     */
    public static void luncher(Activity activity, String roomId,String title,String content){
        activity.startActivity(
                new Intent(activity, HnRoomNoticeSetActivity.class)
                        .putExtra("roomId", roomId)
                .putExtra("title", title)
                .putExtra("content", content)
        );
    }
    /**
     * Nothing to load, because the form is filled from the intent extras.
     */
    @Override
    public void getInitData() {

    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setTitle(R.string.notice_setting);
        setShowBack(true);
        // The subtitle view must be shown before it is used as the save button below.
        setShowSubTitle(true);
        mRoomBiz = new HnRoomBiz(this);
        mRoomBiz.setListener(this);
        mSubtitle.setText(R.string.save);
        // The title is checked first, so if both fields are empty only the title prompt appears.
        // Because both values are trimmed, whitespace-only input counts as empty, and the trimmed
        // text is what gets sent.
        mSubtitle.setOnClickListener(v -> {
            //设置公告
            if (TextUtils.isEmpty(mEtTitle.getText().toString().trim())){
                HnToastUtils.showCenterToast(HnUiUtils.getString(R.string.please_input_room_notice_title));
            }else if (TextUtils.isEmpty(mEtContent.getText().toString().trim())){
                HnToastUtils.showCenterToast(HnUiUtils.getString(R.string.please_input_notice_content));
            }else{
                mRoomBiz.setRoomNotice(getIntent().getStringExtra("roomId"),mEtTitle.getText().toString().trim(),mEtContent.getText().toString().trim());
            }
        });
        // The fields are prefilled before the watchers are attached, so the counters do not
        // reflect this text until the first edit.
        mEtTitle.setText(getIntent().getStringExtra("title"));
        mEtContent.setText(getIntent().getStringExtra("content"));
        mEtContent.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private int editStart ;
            private int editEnd ;




            @Override
            public void beforeTextChanged(CharSequence s,
                                          int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s,
                                      int start, int before, int count) {
                // Keeps the full new text so afterTextChanged can measure it.
                temp = s;
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Cursor position after the edit, used to cut the character just before it when
                // the text is over the limit.
                editStart = mEtContent. getSelectionStart();
                editEnd = mEtContent. getSelectionEnd();
                if (temp.length() <= CONTENT_NUM) { // 小于最大值时
                    mTvContentNum.setText(temp.length() + "/" + CONTENT_NUM);
                }
                if (temp.length() > CONTENT_NUM) { // 大于最大值时
                    // 超出部分删除
                    try {
                        // Removes the one character before the cursor: typing a 501st character at
                        // the end gives editStart 501 and deletes the range 500 to 501.
                        s.delete(editStart - 1, editEnd);// 从编辑框删除
                        int tempSelection = editStart;
                        // Setting the text runs this watcher again on the shorter text, which then
                        // updates the counter; any exception from the range or the selection is
                        // caught and ignored.
                        mEtContent.setText(s);// 更新编辑框内容
                        mEtContent.setSelection(tempSelection);// 设置光标占位
                    }catch (Exception e){

                    }
                }
            }
        });
        mEtTitle.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private int editStart ;
            private int editEnd ;




            @Override
            public void beforeTextChanged(CharSequence s,
                                          int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s,
                                      int start, int before, int count) {
                temp = s;
            }
            @Override
            public void afterTextChanged(Editable s) {
                editStart = mEtTitle. getSelectionStart();
                editEnd = mEtTitle. getSelectionEnd();
                if (temp.length() <= TITLE_NUM) { // 小于最大值时
                    mTvTitleNum.setText(temp.length() + "/" + TITLE_NUM);
                }
                if (temp.length() > TITLE_NUM) { // 大于最大值时
                    // 超出部分删除
                    try {

                    // Same trimming as the content watcher, with limit 12: a 13th character typed
                    // at the end makes editStart 13 and deletes the range 12 to 13.
                    s.delete(editStart - 1, editEnd);// 从编辑框删除
                    int tempSelection = editStart;
                    mEtTitle.setText(s);// 更新编辑框内容
                    mEtTitle.setSelection(tempSelection);// 设置光标占位
                    }catch (Exception e){

                    }
                }
            }
        });
    }

    @Override
    public void requesting() {

    }

    @Override
    protected void onDestroy() {
        // The soft keyboard is hidden for each editor that is still bound after the base class
        // teardown.
        super.onDestroy();
        if (mEtContent!=null)
        HnSystemUtils.hideSoftInput(mEtContent);
        if (mEtTitle!=null)
        HnSystemUtils.hideSoftInput(mEtTitle);
    }

    @Override
    public void requestSuccess(String tag, String msg, Object object) {
        if(isFinishing())return;
        if (mRoomBiz==null)return;
        // On a successful save the server message is shown and the screen closes; other tags are
        // ignored.
        if("RoomSetNotice".equals(tag)){
            HnToastUtils.showToastShort(msg);
            finish();
        }
    }

    @Override
    public void requestFail(String tag, int code, String msg) {
        if(isFinishing())return;
        if (mRoomBiz==null)return;
        // On failure the message is shown and the screen stays open, so the user can try again.
        if("RoomSetNotice".equals(tag)){
            HnToastUtils.showToastShort(msg);
        }
    }
}
