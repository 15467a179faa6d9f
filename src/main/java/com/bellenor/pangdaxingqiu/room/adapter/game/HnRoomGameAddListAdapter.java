/*
 * Lists room games with a name, a detail line, an on/off switch and a selection marker used in a
 * delete mode. Each bind wires fresh click and switch handlers that forward to a single optional
 * listener. Root clicks pass the item, while switch and marker events pass the adapter position
 * looked up at event time. The marker's visibility depends on the item type and its delete flag,
 * and its icon depends on the item's checked flag.
 */
package com.bellenor.pangdaxingqiu.room.adapter.game;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hn.library.view.SwitchButton;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.room.model.HnRoomAddGameListModel;

import java.util.List;

public class HnRoomGameAddListAdapter extends BaseQuickAdapter<HnRoomAddGameListModel.DBean.ListBean, BaseViewHolder> {
    /**
     * Compared against an item's type in convert to tell game-type entries from the user's own
     * games.
     */
    public final static String DELETE_CONFIG = "config";//删除游戏类型
    public final static String DELETE_USER = "user";//删除用户游戏
    /**
     * May stay null; every handler checks it, so events before setListener are silently dropped.
     */
    private OnClickOrSelectListener listener;

    public HnRoomGameAddListAdapter(@Nullable List<HnRoomAddGameListModel.DBean.ListBean> data) {
        super(R.layout.adapter_item_room_game_add_ist, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final HnRoomAddGameListModel.DBean.ListBean item) {
        // The title id comes from com.calnotix.chatui's R class, so the layout's title view must use
        // that id.
        helper.setText(com.calnotix.chatui.R.id.tvTitle, item.getRoom_game_name());
        // If the layout gives the title marquee ellipsizing, marking it selected is what makes a
        // long name scroll.
        helper.getView(com.calnotix.chatui.R.id.tvTitle).setSelected(true);
        helper.setText(R.id.tvContent, item.getRoom_game_detail());
        // Handlers are reassigned on each bind so a recycled view reports the item now bound to
        // it.
        helper.getView(R.id.llRoot).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onRootClick(item);
                }
            }
        });
        SwitchButton mSwitchBtn = helper.getView(R.id.sbGameItem);
        // The switch is on only when selected is exactly "Y"; null or other values leave it off.
        mSwitchBtn.setChecked("Y".equals(item.getSelected()));
        mSwitchBtn.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (listener != null) {
                    // The position is read when the switch changes, not at bind time, so it stays
                    // correct after the list shifts; it can be -1 if the row is no longer in the
                    // adapter.
                    listener.onCheckedChanged(helper.getAdapterPosition(), isChecked);
                }
            }
        });
        //游戏类型不显示选择标识，其他根据是否处于删除状态显示
        if (DELETE_CONFIG.equals(item.getType())) {
            helper.setGone(R.id.ivSelect, true);
        } else {
            helper.setGone(R.id.ivSelect, !item.isDelete());
        }
        ImageView ivSelect = helper.getView(R.id.ivSelect);
        ivSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClick(helper.getAdapterPosition());
                }
            }
        });
        // The marker icon reflects isChecked, which is separate from the switch's selected value.
        if (item.isChecked()) {
            ivSelect.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_main_color_select));
        } else {
            ivSelect.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_main_color_unselect));
        }
    }

    /**
     * Handlers read the field when an event fires, so a listener set after binding still receives
     * later events.
     */
    public void setListener(OnClickOrSelectListener listener) {
        this.listener = listener;
    }

    public interface OnClickOrSelectListener {
        void onClick(int positon);//点击选择标识

        void onRootClick(HnRoomAddGameListModel.DBean.ListBean bean);//点击每个item的处理

        void onCheckedChanged(int positon, boolean isChecked);//选中状态的返回
    }
}
