/*
 * Binds the rows of a chat conversation list in two layouts. Type 0 shows one conversation with
 * avatar, styled name, last message, time and unread badge. Type 1 shows a fixed summary row for
 * stranger messages. When the adapter is not in dialog mode, each type 0 row records the raw touch
 * point and opens a floating menu there on long press. The chosen menu index and the item's
 * current list position then go to the listener set through setOnFloatMenuItemClickListener. The
 * touch coordinates are adapter-wide fields shared by all rows, so the menu relies on the touch
 * event arriving before the long press.
 */
package com.bellenor.pangdaxingqiu.ui.chat.adapter;

import android.annotation.SuppressLint;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hn.library.emoji.HnEmojiUtil;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.utils.DataTimeUtils;
import com.hn.library.utils.HnLevelUtil;
import com.hn.library.view.edit.HnSkinTextView;
import com.hn.library.view.floatmenu.FloatMenu;
import com.seldarel.model.HnMessageListDataModel;
import com.bellenor.pangdaxingqiu.R;

import java.util.List;

public class HnMessageWithStrangerAdapter extends BaseMultiItemQuickAdapter<HnMessageListDataModel.DBean.UserDialogBean, BaseViewHolder> {

    /**
     * Use this constructor for dialog mode: with isDialog true, the long-press menu is never
     * wired. The field initializer for isDialog runs right after super(data), so the assignment
     * below is not overwritten by it.
     */
    public HnMessageWithStrangerAdapter(List<HnMessageListDataModel.DBean.UserDialogBean> data, boolean isDialog) {
        super(data);
        this.isDialog = isDialog;
        // Item type 0 is a normal conversation row and type 1 is the stranger summary; the base
        // adapter picks the layout from each item's type. Clicks on the head and the row container
        // are routed to the adapter's child click listener.
        addItemType(0, R.layout.adapter_message);
        addItemType(1, R.layout.adapter_message_stranger);
        addChildClickViewIds(R.id.mIvHead, R.id.mLlClick);
    }

    /**
     * Last raw screen coordinates seen by any row's touch listener, read when a long press opens
     * the menu.
     */
    private int mTouchX, mTouchY;
    private boolean isDialog = false;

    /**
     * Leaves isDialog false, so type 0 rows get the long-press menu.
     */
    public HnMessageWithStrangerAdapter(List<HnMessageListDataModel.DBean.UserDialogBean> data) {
        super(data);
        addItemType(0, R.layout.adapter_message);
        addItemType(1, R.layout.adapter_message_stranger);
        addChildClickViewIds(R.id.mIvHead, R.id.mLlClick);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(final BaseViewHolder helper, final HnMessageListDataModel.DBean.UserDialogBean item) {
        switch (helper.getItemViewType()) {
            case 0:
                FrescoExtKt.setControllerDefUrl(helper.getView(R.id.mIvHead), item.getUser_avatar());
                helper.setText(R.id.mTvName, item.getUser_nickname());
                // New users get a left icon chosen by their agent category; otherwise the drawable
                // is cleared, because the view may be reused from a row that had one.
                if (item.getUserShowNew()) {
                    HnLevelUtil.setNewUserIcon((HnSkinTextView) helper.getView(R.id.mTvName), item.getUser_agent_category());
                } else {
                    ((HnSkinTextView) helper.getView(R.id.mTvName)).setLeftDrawable(0);
                }

                HnSkinTextView hnSkinTextView = helper.getView(R.id.mTvName);
                // Only "Y" switches the name to the highlight color; any other value, including
                // null, uses the normal black.
                if ("Y".equals(item.getIs_last_month_super_user())) {
                    hnSkinTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.super_rich_not_in_room));
                } else {
                    hnSkinTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.comm_text_color_black));
                }
                hnSkinTextView.setOfficialFlag(item.getUser_group_flg());

                TextView textView = helper.getView(R.id.mTvMsg);
                // A forbidden last message is shown with a warning icon and color, and without
                // emoji parsing.
                if (item.isLast_forbid()) {
                    textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_user_message_is_forbidden, 0, 0, 0);
                    textView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_msg_forbidden));
                    textView.setText("" + item.getContent());
                } else {
                    // If emoji rendering throws, the same styling is reapplied and the raw content
                    // is set as plain text.
                    try {
                        textView.setTextColor(ContextCompat.getColor(getContext(), R.color.comm_text_color_black_s));
                        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        HnEmojiUtil.handlerEmojiText(textView, item.getContent(), getContext(), false);
                    } catch (Exception e) {
                        textView.setTextColor(ContextCompat.getColor(getContext(), R.color.comm_text_color_black_s));
                        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        helper.setText(R.id.mTvMsg, item.getContent());
                    }
                }

                // "-1" hides the time. An empty or null time shows the current time, passed as
                // seconds in string form; for example, 1700000000123 ms becomes "1700000000".
                if ("-1".equals(item.getUpdate_time())) {
                    helper.setVisible(R.id.mTvTime, false);
                } else {
                    if (!TextUtils.isEmpty(item.getUpdate_time())) {
                        helper.setVisible(R.id.mTvTime, true);
                        helper.setText(R.id.mTvTime, DataTimeUtils.timecha(item.getUpdate_time(), true));
                    } else {
                        helper.setVisible(R.id.mTvTime, true);
                        helper.setText(R.id.mTvTime, DataTimeUtils.timecha(System.currentTimeMillis() / 1000 + "", true));
                    }
                }

                // The badge is hidden below 1 and shows the count itself from 1 to 99 (5 shows
                // "5"). Above 99, as with 100, it shows a dot string.
                if (item.getUnread() < 1) {
                    helper.setVisible(R.id.mTvNum, false);
                } else {
                    if (item.getUnread() > 99) {
                        helper.setVisible(R.id.mTvNum, true);
                        helper.setText(R.id.mTvNum, "•••");
                    } else {
                        helper.setText(R.id.mTvNum, item.getUnread() + "");
                        helper.setVisible(R.id.mTvNum, true);
                    }
                }

                if (!isDialog) {
                    // Returns false so the touch is not consumed and the long-click listener still
                    // fires; its only job is to remember where the finger is.
                    helper.getView(R.id.mLlClick).setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            mTouchX = (int) event.getRawX();
                            mTouchY = (int) event.getRawY();
                            return false;
                        }
                    });

                    helper.getView(R.id.mLlClick).setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            if (isDialog) {
                                return false;
                            }
                            // The menu has two entries and is shown at the last recorded touch
                            // point.
                            FloatMenu floatMenu = new FloatMenu(getContext(), helper.getView(R.id.mLlClick));
                            floatMenu.items("标记已读", "删除消息");
                            floatMenu.show(new Point(mTouchX, mTouchY));
                            floatMenu.setOnItemClickListener(new FloatMenu.OnItemClickListener() {
                                @Override
                                public void onClick(View v, int index) {
                                    if (mListener != null) {
                                        // The position is looked up when the entry is clicked, not
                                        // when the row was bound, so it reflects the list at that
                                        // moment. indexOf gives -1 if the item has since left the
                                        // list.
                                        mListener.onClick(v, index, getData().indexOf(item));
                                    }
                                }
                            });

                            // Returning true consumes the long press, so no normal click follows
                            // it.
                            return true;
                        }
                    });
                }
                break;

            case 1:
                // The stranger summary row uses a fixed avatar and title. Its time follows the
                // same rules as type 0 only when there is content; otherwise a dash is shown.
                FrescoExtKt.setControllerDefRes(helper.getView(R.id.mIvHead), R.drawable.icon_msg_stranger);
                helper.setText(R.id.mTvName, "陌生人消息");
                if (!TextUtils.isEmpty(item.getContent())) {
                    if ("-1".equals(item.getUpdate_time())) {
                        helper.setVisible(R.id.mTvTime, false);
                    } else {
                        if (!TextUtils.isEmpty(item.getUpdate_time())) {
                            helper.setVisible(R.id.mTvTime, true);
                            helper.setText(R.id.mTvTime, DataTimeUtils.timecha(item.getUpdate_time(), true));
                        } else {
                            helper.setVisible(R.id.mTvTime, true);
                            helper.setText(R.id.mTvTime, DataTimeUtils.timecha(System.currentTimeMillis() / 1000 + "", true));
                        }
                    }
                } else {
                    helper.setVisible(R.id.mTvTime, true);
                    helper.setText(R.id.mTvTime, "-");
                }

                if (item.getUnread() < 1) {
                    helper.setVisible(R.id.mTvNum, false);
                } else {
                    // Unlike type 0, counts above 99 show "99+" here.
                    if (item.getUnread() > 99) {
                        helper.setVisible(R.id.mTvNum, true);
                        helper.setText(R.id.mTvNum, "99+");
                    } else {
                        helper.setText(R.id.mTvNum, item.getUnread() + "");
                        helper.setVisible(R.id.mTvNum, true);
                    }
                }

                // Empty or null content falls back to a placeholder text.
                if (TextUtils.isEmpty(item.getContent())) {
                    helper.setText(R.id.mTvMsg, "暂无消息~");
                } else {
                    helper.setText(R.id.mTvMsg, item.getContent());
                }
                break;
        }
    }

    @Override
    public int getDefItemCount() {
        return super.getDefItemCount();
    }

    /**
     * Receives float menu choices; while null, menu clicks are ignored.
     */
    private OnFloatMenuItemClickListener mListener;

    public void setOnFloatMenuItemClickListener(OnFloatMenuItemClickListener listener) {
        mListener = listener;
    }

    public interface OnFloatMenuItemClickListener {
        /**
         * index is the menu entry chosen, and pos is the item's index in the adapter data at click
         * time.
         */
        void onClick(View v, int index, int pos);
    }
}
