/*
 * A RecyclerView adapter that turns a list of IMessage into chat rows. The message type doubles as
 * the view type, and sideOf maps it to one of three layouts; onBindViewHolder sends side rows to
 * bindSide and the rest to bindCenter. bindSide picks text, image or voice content by type and
 * shows send status, while bindCenter shows a notice with action buttons for orders and pending
 * relation requests. Clicks go to listeners set through the setters, read at click time, skipped
 * when null, and given the holder's current adapter position.
 */
package com.calnotix.chatui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calnotix.chatui.R;
import com.calnotix.chatui.adapter.holder.ChatLogBaseHolder;
import com.calnotix.chatui.adapter.holder.OnAvatarClickListener;
import com.calnotix.chatui.adapter.holder.OnMsgClickListener;
import com.calnotix.chatui.adapter.holder.OnMsgFailedClickListener;
import com.calnotix.chatui.adapter.holder.OnMsgLongClickListener;
import com.calnotix.chatui.adapter.holder.OnOrderClickListener;
import com.calnotix.chatui.adapter.holder.OnRelationShipListener;
import com.calnotix.chatui.adapter.holder.OnRelationShipSplitListener;
import com.calnotix.chatui.enity.IMMessageImpl;
import com.calnotix.chatui.enity.IMessage;
import com.calnotix.chatui.util.EmotionUtils;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;

import java.util.List;

/**
 * 聊天记录列表：对方的消息在左、自己的在右、提示类居中（行类型见 IMessage）。
 * 一行里按类型显示文字、图片（视频封面）、语音条或礼物，自己的消息显示发送中 / 失败。
 */
public class ChatLogAdapter extends RecyclerView.Adapter<ChatLogBaseHolder> {
    private static final int SIDE_LEFT = 0;
    private static final int SIDE_RIGHT = 1;
    private static final int SIDE_CENTER = 2;

    /**
     * Holds the caller's list by reference, so changes to that list show after a notify call.
     */
    private final List<IMessage> mData;
    private OnAvatarClickListener mOnAvatarClickListener;
    private OnMsgClickListener mOnMsgClickListener;
    private OnMsgLongClickListener mOnMsgLongClickListener;
    private OnMsgFailedClickListener mOnMsgFailedClickListener;
    private OnOrderClickListener mOnOrderClickListener;
    private OnRelationShipListener mOnRelationShipListener;
    private OnRelationShipSplitListener mOnRelationShipSplitListener;

    /**
     * The adapter only reads from the list, so viewing List<? extends IMessage> as List<IMessage>
     * never inserts a wrong element type.
     */
    public ChatLogAdapter(List<? extends IMessage> data) {
        //noinspection unchecked
        mData = (List<IMessage>) data;
    }

    public void setOnAvatarClickListener(OnAvatarClickListener l) {
        mOnAvatarClickListener = l;
    }

    public void setOnMsgClickListener(OnMsgClickListener l) {
        mOnMsgClickListener = l;
    }

    public void setOnMsgLongClickListener(OnMsgLongClickListener l) {
        mOnMsgLongClickListener = l;
    }

    public void setOnMsgFailedClickListener(OnMsgFailedClickListener l) {
        mOnMsgFailedClickListener = l;
    }

    public void setOnOrderClickListener(OnOrderClickListener l) {
        mOnOrderClickListener = l;
    }

    public void setOnRelationShipListener(OnRelationShipListener l) {
        mOnRelationShipListener = l;
    }

    public void setOnRelationShipSplitListener(OnRelationShipSplitListener l) {
        mOnRelationShipSplitListener = l;
    }

    /**
     * Any type not listed here, including ORDER and RELATION, is laid out in the center.
     */
    static int sideOf(int msgType) {
        switch (msgType) {
            case IMessage.TEXT_LEFT:
            case IMessage.IMAGE_LEFT:
            case IMessage.VOICE_LEFT:
            case IMessage.VIDEO_LEFT:
            case IMessage.GIFT_LEFT:
            case IMessage.RED_PACKET_LEFT:
            case IMessage.PUBLIC_TEXT_LEFT:
                return SIDE_LEFT;
            case IMessage.TEXT_RIGHT:
            case IMessage.IMAGE_RIGHT:
            case IMessage.VOICE_RIGHT:
            case IMessage.VIDEO_RIGHT:
            case IMessage.GIFT_RIGHT:
            case IMessage.RED_PACKET_RIGHT:
            case IMessage.PUBLIC_TEXT_RIGHT:
                return SIDE_RIGHT;
            default:
                return SIDE_CENTER;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The message type is the view type, so each type gets its own recycled pool even though
        // several types share one layout.
        return mData.get(position).getMsgType();
    }

    @NonNull
    @Override
    public ChatLogBaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int side = sideOf(viewType);
        // Layout chosen only by side; the content views inside it are switched per type at bind
        // time.
        int layout = side == SIDE_LEFT ? R.layout.item_chat_msg_left
                : side == SIDE_RIGHT ? R.layout.item_chat_msg_right : R.layout.item_chat_msg_center;
        return new ChatLogBaseHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ChatLogBaseHolder holder, int position) {
        IMessage msg = mData.get(position);
        int type = msg.getMsgType();
        // Center rows have no avatar or content switching, so they go through a separate bind
        // path.
        if (sideOf(type) == SIDE_CENTER) {
            bindCenter(holder, msg, type);
        } else {
            bindSide(holder, msg, type);
        }
    }

    private void bindSide(final ChatLogBaseHolder holder, IMessage msg, int type) {
        View v = holder.itemView;
        // May be null; the nickname and send-status code check for that.
        IMMessageImpl im = msg.getImMessage();
        FrescoImageView avatar = v.findViewById(R.id.iv_avatar);
        FrescoExtKt.setControllerDefUrl(avatar, msg.getHeader());
        avatar.setOnClickListener(view -> {
            // The position is read at click time, so it stays correct after rows above are
            // inserted or removed.
            if (mOnAvatarClickListener != null) mOnAvatarClickListener.onAvatarClickListener(holder.getAdapterPosition());
        });
        TextView nick = v.findViewById(R.id.tv_nick);
        nick.setText(im != null && im.getFromUser() != null ? im.getFromUser().getUser_nickname() : "");

        TextView text = v.findViewById(R.id.tv_msg_content);
        FrescoImageView image = v.findViewById(R.id.iv_msg_content);
        View voice = v.findViewById(R.id.rl_msg_content);
        // Images, video covers and gifts share the image view; voice has its own view; every other
        // type uses the text view.
        boolean isImage = type == IMessage.IMAGE_LEFT || type == IMessage.IMAGE_RIGHT
                || type == IMessage.VIDEO_LEFT || type == IMessage.VIDEO_RIGHT
                || type == IMessage.GIFT_LEFT || type == IMessage.GIFT_RIGHT;
        boolean isVoice = type == IMessage.VOICE_LEFT || type == IMessage.VOICE_RIGHT;
        // Each of the three views is set every bind, because a recycled holder may still show a
        // different type.
        text.setVisibility(isImage || isVoice ? View.GONE : View.VISIBLE);
        image.setVisibility(isImage ? View.VISIBLE : View.GONE);
        voice.setVisibility(isVoice ? View.VISIBLE : View.GONE);
        if (isImage) {
            String url;
            if (type == IMessage.GIFT_LEFT || type == IMessage.GIFT_RIGHT) {
                url = im.getGift() == null ? null : im.getGift().getGiftLogo();
            } else if (type == IMessage.VIDEO_LEFT || type == IMessage.VIDEO_RIGHT) {
                url = im.getFile() == null ? null : im.getFile().getVideoCoverUrl();
            } else {
                // The remote URL is preferred, with the local path as a fallback for a message not
                // yet uploaded.
                url = !TextUtils.isEmpty(msg.getFileUrl()) ? msg.getFileUrl() : msg.getFilepath();
            }
            if (!TextUtils.isEmpty(url)) {
                // A leading slash is treated as a local file path; anything else is loaded as a
                // URL.
                if (url.startsWith("/")) FrescoExtKt.setControllerDefFile(image, url);
                else FrescoExtKt.setControllerDefUrl(image, url);
            }
        } else if (isVoice) {
            TextView len = v.findViewById(R.id.tv_voice_length);
            // A duration of 12 shows as 12″; a missing file shows 0″.
            len.setText((im.getFile() == null ? 0 : im.getFile().getDuration()) + "″");
        } else {
            String content = msg.getContent();
            if (type == IMessage.GIFT_LEFT || type == IMessage.GIFT_RIGHT) content = giftText(im);
            text.setText(EmotionUtils.getEmotionContent(v.getContext(), text, content));
        }
        // Click and long-click go on whichever content view is visible for this type.
        View anchor = isImage ? image : isVoice ? voice : text;
        anchor.setOnClickListener(view -> {
            if (mOnMsgClickListener != null) mOnMsgClickListener.onMsgClickListener(holder, holder.getAdapterPosition());
        });
        anchor.setOnLongClickListener(view -> {
            if (mOnMsgLongClickListener != null) mOnMsgLongClickListener.onMsgLongClickListener(holder, holder.getAdapterPosition());
            // Returning true consumes the long press, so no click follows it.
            return true;
        });

        View sending = v.findViewById(R.id.pb_sending);
        View failed = v.findViewById(R.id.iv_failed);
        // Skipped when the inflated layout lacks either view.
        if (sending != null && failed != null) {
            String status = im == null ? null : im.getStatus();
            // Only status sending shows the spinner; sendFail or SEND_FORBIDDEN shows the failed
            // icon, and tapping it reports the position.
            sending.setVisibility("sending".equals(status) ? View.VISIBLE : View.GONE);
            failed.setVisibility("sendFail".equals(status) || "SEND_FORBIDDEN".equals(status) ? View.VISIBLE : View.GONE);
            failed.setOnClickListener(view -> {
                if (mOnMsgFailedClickListener != null) mOnMsgFailedClickListener.onMsgFailedClick(holder.getAdapterPosition());
            });
        }
    }

    private static String giftText(IMMessageImpl im) {
        if (im == null || im.getGift() == null) return "";
        // A gift named A with count 3 gives the text 送出 A x3.
        return "送出 " + im.getGift().getGiftName() + " x" + im.getGift().getGiftNum();
    }

    private void bindCenter(final ChatLogBaseHolder holder, IMessage msg, int type) {
        View v = holder.itemView;
        final IMMessageImpl im = msg.getImMessage();
        TextView text = v.findViewById(R.id.tv_msg_content);
        TextView left = v.findViewById(R.id.tv_action_left);
        TextView right = v.findViewById(R.id.tv_action_right);
        text.setText(msg.getContent());
        // Both buttons are hidden on every bind, because a holder reused from an order or relation
        // row would otherwise keep them.
        left.setVisibility(View.GONE);
        right.setVisibility(View.GONE);
        text.setOnClickListener(view -> {
            if (mOnMsgClickListener != null) mOnMsgClickListener.onMsgClickListener(holder, holder.getAdapterPosition());
        });
        if (type == IMessage.ORDER && im != null && im.getOrder() != null) {
            final IMMessageImpl.OrderBean order = im.getOrder();
            // Order rows replace the plain content with the skill name, followed by the IM content
            // when present.
            text.setText(order.getSkill_name() + " " + (TextUtils.isEmpty(im.getContent()) ? "" : im.getContent()));
            right.setVisibility(View.VISIBLE);
            right.setText(R.string.chat_order_detail);
            right.setOnClickListener(view -> clickOrder(holder, order, true));
            left.setVisibility(View.VISIBLE);
            left.setText(R.string.chat_order_action);
            left.setOnClickListener(view -> clickOrder(holder, order, false));
        } else if (type == IMessage.RELATION && im != null && im.getIntimacy_relation() != null
                && TextUtils.isEmpty(im.getIntimacy_relation().getStatus())) {
            // 只在未处理时显示拒绝 / 接受；status "1" 已拒绝，"2" 已接受
            final boolean split = "split".equals(im.getClick_type());
            left.setVisibility(View.VISIBLE);
            left.setText(R.string.chat_relation_refuse);
            right.setVisibility(View.VISIBLE);
            right.setText(R.string.chat_relation_accept);
            left.setOnClickListener(view -> relation(holder, im, split, false));
            right.setOnClickListener(view -> relation(holder, im, split, true));
        }
    }

    private void clickOrder(ChatLogBaseHolder holder, IMMessageImpl.OrderBean order, boolean isDetail) {
        if (mOnOrderClickListener == null) return;
        int status;
        try {
            // A null or non-numeric status becomes 0 instead of failing the click.
            status = Integer.parseInt(order.getOrder_status());
        } catch (NumberFormatException e) {
            status = 0;
        }
        mOnOrderClickListener.onOrderClickListener(holder.getAdapterPosition(), status, order.getOrder_id(), isDetail);
    }

    private void relation(ChatLogBaseHolder holder, IMMessageImpl im, boolean split, boolean accept) {
        // Read at click time, like every other listener call in this adapter.
        int pos = holder.getAdapterPosition();
        if (split) {
            if (mOnRelationShipSplitListener == null) return;
            if (accept) mOnRelationShipSplitListener.onSplitAccept(im, pos);
            else mOnRelationShipSplitListener.onSplitRefuse(im, pos);
        } else {
            if (mOnRelationShipListener == null) return;
            if (accept) mOnRelationShipListener.onAccept(im, pos);
            else mOnRelationShipListener.onRefuse(im, pos);
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty.
        return mData == null ? 0 : mData.size();
    }
}
