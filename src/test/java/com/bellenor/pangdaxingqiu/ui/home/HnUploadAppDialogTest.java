/*
 * Shows the update prompt dialog fragment on a bare activity and checks it through its views. With
 * the forced flag "Y" the cancel icon is hidden and back does nothing. With "N" and an empty
 * package address, confirming only shows a toast, and cancel closes the dialog.
 */
package com.bellenor.pangdaxingqiu.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import android.app.Activity;

import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.ui.home.dailog.HnUploadAppDialog;
import com.hn.library.HnBaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * 更新提示：强制更新时没有取消、返回键无效；安装包地址为空时只提示，不下载
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HnBaseApplication.class)
public class HnUploadAppDialogTest {

    /**
     * Uses the framework android.app fragment manager. Executing pending transactions creates the
     * dialog at once, and idling the main looper runs the work it posted, so getDialog is already
     * non-null when returned.
     */
    private Dialog show(HnUploadAppDialog fragment) {
        Activity activity = Robolectric.setupActivity(Activity.class);
        fragment.show(activity.getFragmentManager(), "upload");
        activity.getFragmentManager().executePendingTransactions();
        ShadowLooper.idleMainLooper();
        return fragment.getDialog();
    }

    @Test
    public void forcedUpdateOffersNoWayOut() {
        // An empty description argument leaves the text at the default question checked below.
        Dialog dialog = show(HnUploadAppDialog.newInstance("http://localhost/app.apk", "2.0.0", "Y", ""));

        // The cancel icon is INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.mIvCancle).getVisibility());
        assertEquals("发现新版本，是否更新？", ((TextView) dialog.findViewById(R.id.px_dialog_description)).getText().toString());
        // Only a key-up back event is sent, and the dialog must still be showing afterwards.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(dialog.isShowing());
    }

    @Test
    public void emptyDownloadAddressOnlyWarnsAndCancelCloses() {
        HnUploadAppDialog fragment = HnUploadAppDialog.newInstance("", "2.0.0", "N", "修复问题");
        Dialog dialog = show(fragment);
        assertEquals("修复问题", ((TextView) dialog.findViewById(R.id.px_dialog_description)).getText().toString());

        // With an empty address, the OK click shows the app-store toast, and the button is still
        // enabled afterwards.
        dialog.findViewById(R.id.px_dialog_ok).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("安装包地址错误，请前往应用商店更新", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.findViewById(R.id.px_dialog_ok).isEnabled());

        // In the non-forced case the cancel icon works, and one click dismisses the dialog.
        dialog.findViewById(R.id.mIvCancle).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
    }
}
