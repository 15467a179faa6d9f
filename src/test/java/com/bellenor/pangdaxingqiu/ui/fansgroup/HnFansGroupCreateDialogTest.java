/*
 * Opens the fan-group naming dialog on a settings activity used only as host, types a name, taps
 * save, and waits until the latest toast matches the expected reply. setUp resets the backend and
 * signs in an anchor through the "TOKEN" preference. Both tests go through save(). A valid name is
 * stored under the anchor's id. An empty name still sends the setName request, but leaves
 * fansGroupNames without an entry.
 */
package com.bellenor.pangdaxingqiu.ui.fansgroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.ui.fansgroup.dialog.HnFansGroupCreateDialog;
import com.bellenor.pangdaxingqiu.ui.setting.activity.HnPermissionSetActivity;
import com.hn.library.HnBaseApplication;
import com.hn.library.utils.HnPrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;
import server.SettingsPaths;
import server.Users;

/** 粉丝团命名：填写名称保存到主播的粉丝团；空名称被后端拒绝，名称不变 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HnBaseApplication.class)
public class HnFansGroupCreateDialogTest {

    private BackendServer server;
    private Users.User anchor;

    @Before
    public void setUp() {
        server = BackendServer.start();
        // Reset comes before the anchor is created, so fansGroupNames and the request log hold
        // only what this test adds.
        server.reset();
        anchor = server.users().create("13800000191", "主播");
        HnPrefUtils.setString("TOKEN", server.users().login(anchor));
    }

    /** 填 name 点保存，等页面收到回复（它提示 toast） */
    private void save(String name, String toast) {
        HnPermissionSetActivity host = Robolectric.setupActivity(HnPermissionSetActivity.class);
        HnFansGroupCreateDialog dialog = HnFansGroupCreateDialog.newInstance();
        dialog.show(host.getSupportFragmentManager(), "fansName");
        // The dialog is built on the main looper, so the looper is idled before getDialog() can
        // return its views.
        ShadowLooper.idleMainLooper();
        Dialog d = dialog.getDialog();
        ((EditText) d.findViewById(R.id.mEdSign)).setText(name);
        d.findViewById(R.id.tvSave).performClick();
        // The test waits on the toast text instead of a fixed delay. The label carries the
        // expected text, so a timeout names it.
        AppDriver.waitUntil("setName answered: " + toast, () -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void nameIsSavedForTheAnchor() throws Exception {
        save("星光团", "设置成功！");
        assertEquals("星光团", server.state(SettingsPaths.State.class).fansGroupNames.get(anchor.id));
    }

    @Test
    public void emptyNameIsRefused() throws Exception {
        save("", "请输入粉丝团名称");
        // The request log shows that the empty name reached the backend and was not stopped on the
        // client.
        assertTrue(server.requests().contains("/user/fansgroup/setName"));
        assertFalse(server.state(SettingsPaths.State.class).fansGroupNames.containsKey(anchor.id));
    }
}
