/*
 * Button handler for a two-button dialog: the right button navigates through ARouter to
 * /main/HnBindPhoneHintActivity in group "app", and the left button does nothing here.
 */
package com.example.redpacketlibrary.dialog

import com.alibaba.android.arouter.launcher.ARouter
import com.hn.library.dialog.CommDialog

/**
 * “需要绑定手机号”提示框的按钮：右键去绑定手机号页，左键只关闭
 */
class BindPhoneClickListener : CommDialog.TwoSelDialog {
    override fun leftClick() {
    }

    override fun rightClick() {
        ARouter.getInstance().build("/main/HnBindPhoneHintActivity", "app").navigation()
    }
}
