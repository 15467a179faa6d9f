/*
 * Supplies topic tags to a flow layout, each shown as "#name#" in a RoundButton. One position can
 * be highlighted: setCheckPosition stores it and redraws every view, and getView gives that
 * position a stronger background. Views are reused through a tag-held ViewHolder.
 */
package com.bellenor.pangdaxingqiu.ui.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.hn.library.view.flowlayout.OnInitSelectedPosition;
import com.hn.library.view.roundbutton.RoundButton;
import com.seldarel.model.HnVoiceRecodContentModel;
import com.bellenor.pangdaxingqiu.R;

import java.util.List;

public class HnVoiceTipAdapter extends BaseAdapter implements OnInitSelectedPosition {
    private Context mContext;
    private List<HnVoiceRecodContentModel.DBean.TopicBean> mDataList;
    /**
     * -1 means no tag is highlighted, since no position ever equals it.
     */
    private int mCheckPos = -1;

    public HnVoiceTipAdapter(Context context, List<HnVoiceRecodContentModel.DBean.TopicBean> dataList) {
        mContext = context;
        mDataList = dataList;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply its position.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new view is inflated only when there is none to recycle. Its holder is kept in the tag
        // so reused views skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_voice_tip, null);
            holder.mTvHistory = convertView.findViewById(R.id.mTvHistory);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();

        }

        // The highlighted tag differs only in its first colour argument (140 against 80); the
        // other three stay 0.
        if (position == mCheckPos) {
            holder.mTvHistory.setBtnBackgroundColor(140, 0, 0, 0);
        } else {
            holder.mTvHistory.setBtnBackgroundColor(80, 0, 0, 0);

        }
        // A topic name of "唱歌" is shown as "#唱歌#".
        holder.mTvHistory.setText("#" + mDataList.get(position).getTopic_name() + "#");
        return convertView;
    }

    /**
     * Passing -1 clears the highlight. Every visible view is rebound, not just the old and new
     * positions.
     */
    public void setCheckPosition(int pos) {
        mCheckPos = pos;
        notifyDataSetChanged();
    }

    static class ViewHolder {
        RoundButton mTvHistory;
    }

    /**
     * Reports every even position as selected (0, 2, 4 and so on), independent of mCheckPos.
     */
    @Override
    public boolean isSelectedPosition(int position) {
        return position % 2 == 0;
    }
}
