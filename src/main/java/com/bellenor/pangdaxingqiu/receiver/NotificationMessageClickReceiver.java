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
        // Only "chatMessageAction" is handled; any other action is ignored.
        if (intent.getAction().equals("chatMessageAction")) {

            // When isExit() reports true, the target screen opens directly. Otherwise the app is
            // started through its launch intent.
            if (HnAppManager.getInstance().isExit()) {
                if ("privateMsg".equals(intent.getStringExtra("type"))) {
                    HnChatFriendMsgBean bean = (HnChatFriendMsgBean) intent.getSerializableExtra("chatMessageBean");
                    Intent intent1 = new Intent(context, HnChatActivity.class);
                    intent1.putExtra("bean", bean);
                    // NEW_TASK is required because a receiver's Context has no activity task to
                    // start into.
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    context.startActivity(intent1);
                } else if ("order_demand".equals(intent.getStringExtra("type"))) {
                    Intent intent1 = new Intent(context, HnOrderMessageNewActivity.class);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    context.startActivity(intent1);
                }
            } else {
                context.startActivity(HnApplication.getContext().getPackageManager().getLaunchIntentForPackage(HnApplication.getContext().getPackageName()));
            }
        }


    }
}
