package com.hn.library.alerter

import android.app.Activity

/** Alerter 的隐藏回调（HnAlerterNotify.kt 按本包名引用） */
typealias OnHideAlertListener = com.tapadoo.alerter.OnHideAlertListener

/**
 * 以 Activity 为接收者的写法：activity.showAlertWithCustomLayout(头像, 昵称, 用户id, 内容) { 隐藏后 }
 */
fun Activity.showAlertWithCustomLayout(avatar: String, name: String, userId: String, content: String, listener: OnHideAlertListener) =
    showAlertWithCustomLayout(this, avatar, name, userId, content, listener)
