/*
 * Robolectric tests for the profile editor, run against an in-process backend. setUp creates a
 * user who already has a voice sign, opens the editor and waits until the old nickname shows, so
 * each test starts from a loaded profile. One test edits the nickname through its dialog; the
 * other removes the voice sign from the recording page. Both check the backend user record as well
 * as the screen.
 */
package com.bellenor.pangdaxingqiu.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.activity.user.HnEditVoiceActivity;
import com.bellenor.pangdaxingqiu.ui.user.activity.HnEditMessageActivity;
import com.bellenor.pangdaxingqiu.ui.userhome.dialog.HnUserEditNameDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;
import server.Users;

/**
 * 编辑资料（“我的”页的编辑键 openActivity(HnEditMessageActivity.class) 打开）：改昵称（先空着保存一次），进录音页删掉声音签名
 */
@RunWith(RobolectricTestRunner.class)
public class HnEditMessageJobTest {

    private BackendServer server;
    private Users.User me;
    private Activity edit;

    @Before
    public void setUp() {
        server = UserScreens.backend();
        me = server.users().create("13800000051", "旧名字");
        // The voice URL points at this backend and the duration is "8", so the editor starts with
        // a voice sign for the removal test to delete.
        me.extra.put("user_voice_intro", server.url() + "/voice/" + me.id + ".mp3");
        me.extra.put("user_voice_intro_duration", "8");
        UserScreens.signIn(me);
        edit = UserScreens.open(new Intent(RuntimeEnvironment.getApplication(), HnEditMessageActivity.class));
        AppDriver.waitUntil("profile", () -> "旧名字".contentEquals(((TextView) edit.findViewById(R.id.mEtName)).getText()));
    }

    @Test
    public void anEmptyNicknameIsRefusedAndANewOneIsSaved() {
        UserScreens.click(edit, R.id.mEtName);
        HnUserEditNameDialog dialog = UserScreens.dialog(edit, HnUserEditNameDialog.class);
        assertNotNull(dialog);
        // Saving an empty field must be refused with a toast, and the backend nickname must stay
        // "旧名字".
        UserScreens.type(dialog.getDialog().getWindow().getDecorView(), R.id.mEdSign, "");
        dialog.getDialog().findViewById(R.id.tvSave).performClick();
        AppDriver.idle();
        assertEquals("请输入您的昵称", ShadowToast.getTextOfLatestToast());
        assertEquals("旧名字", me.nickname);

        // The same dialog is typed into again, which relies on the refusal having left it open.
        UserScreens.type(dialog.getDialog().getWindow().getDecorView(), R.id.mEdSign, "新名字");
        dialog.getDialog().findViewById(R.id.tvSave).performClick();
        AppDriver.waitUntil("name saved", () -> "新名字".equals(me.nickname));
        // The backend value and the editor's field are awaited separately, since the field only
        // updates after the save reply arrives.
        AppDriver.waitUntil("name shown", () -> "新名字".contentEquals(((TextView) edit.findViewById(R.id.mEtName)).getText()));
    }

    @Test
    public void removingTheVoiceSignClearsItHereAndOnTheServer() {
        UserScreens.click(edit, R.id.rlVoiceToEdit);
        Activity voice = UserScreens.next(edit, HnEditVoiceActivity.class);
        UserScreens.click(voice, R.id.ivFinish);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // mTvRight confirms the latest dialog. The backend then clears the stored voice URL and
        // sets the duration to "0", which the following checks wait for.
        confirm.findViewById(R.id.mTvRight).performClick();
        AppDriver.waitUntil("voice removed", () -> "".equals(me.extra.get("user_voice_intro")));
        // 录音页回到未录制的样子：录音键出现
        AppDriver.waitUntil("record again offered", () -> voice.findViewById(R.id.ivRecord).getVisibility() == View.VISIBLE);
        assertEquals("0", me.extra.get("user_voice_intro_duration"));
    }
}
