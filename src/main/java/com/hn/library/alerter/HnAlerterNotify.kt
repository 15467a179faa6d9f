/*
 * Shows Alerter banners over an activity: one plain titled banner that plays the app's raw
 * ringtone resource, and one that inflates a private-chat layout, fills its avatar, name and
 * content views, vibrates, plays a sound, hides after one second and reports the hide to the
 * caller's listener.
 */
package com.hn.library.alerter

import android.app.Activity
import android.net.Uri
import android.widget.TextView
import com.hn.library.R
import com.hn.library.fresco.FrescoImageView
import com.hn.library.fresco.setControllerDefStatic
import com.tapadoo.alerter.Alerter

fun showAlertSound(activity: Activity) {
    // The sound URI is built from the app's own package name, so it points at a raw resource that
    // this app bundles.
    Alerter.create(activity)
        .setTitle("Alert Title")
        .setText("Alert text...")
        .setBackgroundColorRes(R.color.colorAccent)
        .setSound(Uri.parse("android.resource://" + activity.packageName + "/raw/ringtone"))
        .show()
}

fun showAlertWithCustomLayout(activity: Activity, avatar:String, name:String, userId:String, content:String, listener: OnHideAlertListener){
    Alerter.create(activity, R.layout.notify_custom_private_chat)
        .setBackgroundColorRes(R.color.transparent)
        .apply {
            // Each view lookup is null-safe, so if the layout lacks one of these ids, that field
            // is left unset and no crash occurs.
            layoutContainer?.findViewById<FrescoImageView?>(R.id.mIvImg)?.setControllerDefStatic(avatar)
            layoutContainer?.findViewById<TextView?>(R.id.mTvName)?.text = name
            layoutContainer?.findViewById<TextView?>(R.id.mTvContent)?.text = content
        }
        .setOnClickListener{
        }
        .setOnShowListener {

        }
        .setOnHideListener {
            // This is the caller's only callback; it runs when the banner hides, including after
            // the one-second duration ends.
            listener.onHide()
        }
        .enableVibration(true)
        .setSound(Uri.parse("android.resource://" + activity.packageName + "/raw/music_pay_success"))
        .setDuration(1000)
        .show()
}
