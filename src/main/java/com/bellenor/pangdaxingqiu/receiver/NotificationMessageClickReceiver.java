/*
 * Handles taps on chat notifications by acting only on broadcasts whose action is
 * "chatMessageAction". When HnAppManager reports isExit as true, it opens the chat screen for a
 * "privateMsg" type, passing the serialized friend message bean along, or opens the order message
 * screen for "order_demand"; any other type does nothing. When isExit is false, it starts the
 * package's launch intent instead. New-task flags are set because the activities are started from
 * a receiver context.
 */
package com.bellenor.pangdaxingqiu.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.hn.library.manager.HnAppManager;
import com.seldarel.bean.HnChatFriendMsgBean;
import com.bellenor.pangdaxingqiu.HnApplication;
import com.bellenor.pangdaxingqiu.ui.chat.activity.HnChatActivity;
import com.bellenor.pangdaxingqiu.ui.skill.activity.HnOrderMessageNewActivity;

public class NotificationMessageClickReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("chatMessageAction")) {

            if (HnAppManager.getInstance().isExit()) {
                if ("privateMsg".equals(intent.getStringExtra("type"))) {
                    // The bean is forwarded unchanged under the key "bean"; a missing extra is
                    // passed on as null.
                    HnChatFriendMsgBean bean = (HnChatFriendMsgBean) intent.getSerializableExtra("chatMessageBean");
                    Intent chatIntent = new Intent(context, HnChatActivity.class);
                    chatIntent.putExtra("bean", bean);
                    chatIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    context.startActivity(chatIntent);
                } else if ("order_demand".equals(intent.getStringExtra("type"))) {
                    Intent orderIntent = new Intent(context, HnOrderMessageNewActivity.class);
                    orderIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    context.startActivity(orderIntent);
                }
            } else {
                // Builds the launch intent from the application context's own package name.
                context.startActivity(HnApplication.getContext().getPackageManager().getLaunchIntentForPackage(HnApplication.getContext().getPackageName()));
            }
        }


    }
}
