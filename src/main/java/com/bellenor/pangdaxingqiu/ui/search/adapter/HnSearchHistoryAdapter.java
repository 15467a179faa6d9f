/*
 * Feeds a list of past search strings into a flow-style layout, showing each string as a rounded
 * button in list order.
 */
package com.bellenor.pangdaxingqiu.ui.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.hn.library.view.flowlayout.OnInitSelectedPosition;
import com.hn.library.view.roundbutton.RoundButton;
import com.bellenor.pangdaxingqiu.R;

import java.util.List;

public class HnSearchHistoryAdapter extends BaseAdapter implements OnInitSelectedPosition {
    private Context mContext;
    /**
     * Stored as given, not copied, and read directly by getCount and getView, so the caller's
     * later edits show up on the next redraw.
     */
    private List<String> mDataList;


     public HnSearchHistoryAdapter(Context context, List<String> dataList) {
        this.mContext = context;
        this.mDataList = dataList;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated only when no recycled view is offered. Its holder rides in the
        // view tag, so reuse skips the findViewById lookup.
        if (convertView == null) {
            viewHolder=new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_search_history, null);
            viewHolder.mTvHistory=convertView.findViewById(R.id.mTvHistory);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
         viewHolder.mTvHistory.setText(mDataList.get(position));
        return convertView;
    }

    @Override
    public boolean isSelectedPosition(int position) {
        // Marks every even position as initially selected; with five entries, positions 0, 2 and 4
        // return true.
        if (position % 2 == 0) {
            return true;
        }
        return false;
    }
    static class ViewHolder {
        RoundButton mTvHistory;
    }
}
