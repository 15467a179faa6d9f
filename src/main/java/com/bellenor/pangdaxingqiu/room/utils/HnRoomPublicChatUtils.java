/*
 * Process-wide holder for the room's public chat list, created lazily with double-checked locking.
 * Set, append and clear all act on one list that is created on first use. getPublicData returns
 * that live list, not a copy.
 */
package com.bellenor.pangdaxingqiu.room.utils;

import com.bellenor.pangdaxingqiu.room.entity.HnRoomPublicChatBean;

import java.util.ArrayList;
import java.util.List;

/**
 * description：房间公屏消息工具
 */
public class HnRoomPublicChatUtils {
    private static HnRoomPublicChatUtils mPublicUtil;
    private List<HnRoomPublicChatBean> mPublicData;

    public static HnRoomPublicChatUtils getInstance() {
        if (null == mPublicUtil) {
            synchronized (HnRoomPublicChatUtils.class) {
                if (null == mPublicUtil) {
                    mPublicUtil = new HnRoomPublicChatUtils();
                }
            }
        }
        return mPublicUtil;
    }

    /**
     * 重置公屏数据
     *
     * @param data
     */
    public void setPublicData(List<HnRoomPublicChatBean> data) {
        // The entries are copied into the existing list, so a reference obtained earlier from
        // getPublicData sees the new content.
        if (null == mPublicData) {
            mPublicData = new ArrayList<>();
        }
        mPublicData.clear();
        mPublicData.addAll(data);
    }

    /**
     * 获取公屏列表
     *
     * @return
     */
    public List<HnRoomPublicChatBean> getPublicData() {
        if (null == mPublicData) {
            mPublicData = new ArrayList<>();
        }
        return mPublicData;
    }

    /**
     * 清空公屏列表
     */
    public void clearPublicData() {
        if (null != mPublicData) {
            mPublicData.clear();
        }
    }

    /**
     * 添加公屏消息
     *
     * @param data
     */
    public void addPublicData(HnRoomPublicChatBean data) {
        if (null == mPublicData) {
            mPublicData = new ArrayList<>();
        }
        mPublicData.add(data);
        // The cap is 180 entries. Adding the 181st removes index 0, so the list keeps the newest
        // 180 messages.
        if (mPublicData.size() > 180) {
            mPublicData.remove(0);
        }
    }
}
