/*
 * Binds seat-emoji items to cells showing an icon, a name and an optional nobility label, and
 * handles taps on them. A tap on an emoji the user may use does two things in order: it posts an
 * HnEmojiEvent with the emoji id and gif on the default EventBus, then it sends the id with the
 * room id to the sendSeatEmoticon endpoint. A tap on a locked emoji only shows a toast naming the
 * nobility it needs. The room id given to the constructor is the only state that binding and
 * sending share.
 */
package com.bellenor.pangdaxingqiu.room.adapter;

import android.graphics.Color;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.coorchice.library.SuperTextView;
import com.hn.library.config.NetConstant;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.okgocallback.HnHashMap;
import com.hn.library.okgocallback.JsonCallback;
import com.hn.library.utils.HnToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.seldarel.event.HnEmojiEvent;
import com.seldarel.model.BaseResponseModel;
import com.seldarel.model.HnRoomMicEmjioModel;
import com.bellenor.pangdaxingqiu.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HnMicEmojiAdapter extends BaseQuickAdapter<HnRoomMicEmjioModel.DBean.ListBean, BaseViewHolder> {


    /**
     * Room id sent with every emoji request; the constructor replaces the empty default with its
     * argument.
     */
    private String mRoomId = "";

    public HnMicEmojiAdapter(String roomId, List<HnRoomMicEmjioModel.DBean.ListBean> data) {
        super(R.layout.adapter_mic_emoji, data);
        mRoomId = roomId;
    }

    /**
     * Views are recycled, so each branch below sets the lock icon, the label colours and the icon
     * alpha again rather than relying on the defaults.
     */
    @Override
    protected void convert(BaseViewHolder helper, HnRoomMicEmjioModel.DBean.ListBean item) {
        FrescoImageView mIvHead = helper.getView(R.id.mIvHead);

        FrescoExtKt.setControllerDefStatic(mIvHead, item.getSeat_emoticon_icon());
        helper.setText(R.id.mTvName, item.getSeat_emoticon_name());

        // A new listener is set on every bind and captures this row's item, so a recycled view
        // never fires for its previous item.
        helper.getView(R.id.mLlClick).setOnClickListener(view1 -> {
            // An emoji is usable when nobility_flg is "N", or when it is "Y" and nobility_show_flg
            // is also "Y". Any other nobility_flg, including null or empty, leads to the toast.
            // For example, flg "Y" with show flag "N" shows the toast.
            if ("N".equals(item.getNobility_flg()) || ("Y".equals(item.getNobility_flg()) && "Y".equals(item.getNobility_show_flg()))) {
                // The event is posted before the request and does not depend on whether the
                // request succeeds.
                EventBus.getDefault().post(new HnEmojiEvent(item.getSeat_emoticon_id(), item.getSeat_emoticon_gif()));
                sendEmoji(item.getSeat_emoticon_id());
            } else {
                HnToastUtils.showCenterToast("该表情是" + item.getNobility_name() + "专属表情哦");
            }
        });

        // Only nobility items show the label; setGone(false) makes it visible.
        if ("Y".equals(item.getNobility_flg())) {
            helper.setGone(R.id.mLabel, false);
            helper.setText(R.id.mLabel, item.getNobility_name());

            // Show flag "Y" means unlocked: the lock is hidden and the cell is drawn at full
            // colour. Otherwise the lock is shown, the label is half transparent and the icon
            // alpha is 0.5.
            if ("Y".equals(item.getNobility_show_flg())) {
                helper.setGone(R.id.mIvSuo, true);
                ((SuperTextView) helper.getView(R.id.mLabel)).setSolid(ContextCompat.getColor(getContext(), R.color.main_color_theme));
                ((SuperTextView) helper.getView(R.id.mLabel)).setTextColor(ContextCompat.getColor(getContext(), R.color.comm_text_color_white));
                helper.getView(R.id.mIvHead).setAlpha(1f);
            } else {
                helper.setGone(R.id.mIvSuo, false);
                ((SuperTextView) helper.getView(R.id.mLabel)).setSolid(ContextCompat.getColor(getContext(), R.color.main_color_theme_tra_50));
                ((SuperTextView) helper.getView(R.id.mLabel)).setTextColor(Color.parseColor("#7FFFFFFF"));
                helper.getView(R.id.mIvHead).setAlpha(0.5f);
            }
        } else {
            // Non-nobility items hide the label and the lock. They still reset the label colours
            // and alpha so a recycled dimmed view is restored.
            helper.setGone(R.id.mLabel, true);

            helper.setGone(R.id.mIvSuo, true);
            ((SuperTextView) helper.getView(R.id.mLabel)).setSolid(ContextCompat.getColor(getContext(), R.color.main_color_theme));
            ((SuperTextView) helper.getView(R.id.mLabel)).setTextColor(ContextCompat.getColor(getContext(), R.color.comm_text_color_white));
            helper.getView(R.id.mIvHead).setAlpha(1f);
        }
    }

    /**
     * Sends a multipart POST with emoticon_id and room_id. Success is ignored, and on failure the
     * server message is shown as a short toast.
     */
    private void sendEmoji(String gid) {
        HnHashMap map = new HnHashMap();
        map.put("emoticon_id", gid);
        map.put("room_id", mRoomId);
        ((PostRequest) OkGo.post(NetConstant.setHttpUrl("/live/room/sendSeatEmoticon")).params(map)).isMultipart(true).execute(new JsonCallback<BaseResponseModel>() {
            @Override
            public void onRequestSuccess(BaseResponseModel model, String msg) {

            }

            @Override
            public void onRequestFailure(int code, String msg) {
                HnToastUtils.showToastShort(msg);
            }
        });
    }
}
