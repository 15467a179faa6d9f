/*
 * Drives the PK rule dialog inside a bare Robolectric activity. The test builds the dialog from a
 * URL and shows it through the activity's support fragment manager. It then checks that the rule
 * WebView loaded exactly that URL, clicks the close icon, and expects the dialog to no longer be
 * showing.
 */
package com.bellenor.pangdaxingqiu.ui.userrank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.ui.userrank.dialog.HnPkRuleDialog;
import com.hn.library.HnBaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * PK 排行的规则弹框显示规则地址的网页，点关闭就关掉
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HnBaseApplication.class)
public class HnPkRuleDialogTest {

    @Test
    public void showsRulePageAndCloses() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        HnPkRuleDialog fragment = HnPkRuleDialog.newInstance("http://localhost/agreement/bpour/pk_rule.html");
        fragment.show(activity.getSupportFragmentManager(), "");
        // show() only queues a fragment transaction; executing it here is what makes getDialog()
        // return the created dialog on the next line.
        activity.getSupportFragmentManager().executePendingTransactions();
        Dialog dialog = fragment.getDialog();

        WebView web = dialog.findViewById(R.id.mWebRule);
        // The Robolectric shadow records the URL handed to the WebView, so the check needs no page
        // to actually load.
        assertEquals("http://localhost/agreement/bpour/pk_rule.html", Shadows.shadowOf(web).getLastLoadedUrl());

        dialog.findViewById(R.id.ivClose).performClick();
        // Idling the main looper runs any work the click posted, so the isShowing check sees the
        // settled state.
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
    }
}
