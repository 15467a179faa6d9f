/*
 * Key constants and wrappers around the Hawk key-value store, mainly for search-history lists kept
 * as List<String> with the newest entry first. Each of the three insert methods reads the list,
 * prepends a new value, skips duplicates and writes the list back. The 10-entry cap applies only
 * when the key matches the one that method is named for.
 */
package com.bellenor.pangdaxingqiu.utils;

import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

public class HnHawkUtil {

    /**
     * 缓存键设置
     */
    //搜索历史记录
    public static final String SearchHistory = "SearchHistory";
    //搜索用户历史记录
    public static final String SearchHistoryUser = "SearchHistoryUser";
    //搜索房间历史记录
    public static final String SearchHistoryRoom = "SearchHistoryRoom";
    //搜索歌曲历史记录
    public static final String SearchSongHistory = "SearchSongHistory";
    //忽略收藏房间提示
    public static final String IgnoreHintCollectRoom = "IgnoreHintCollectRoom";

    /**
     * 插入存储
     */
    public static <T> void put(String key, T value) {
        // Stores any value type, but get and the list helpers read these keys back as
        // List<String>, so history keys should only ever hold string lists.
        Hawk.put(key, value);
    }

    /**
     * 读取
     */
    public static List<String> get(String key) {
        // Returns null when the key is absent; the stored value is cast to List<String> without a
        // type check.
        return Hawk.get(key, null);
    }

    /**
     * 检查
     */
    public static boolean contains(String key) {
        return Hawk.contains(key);
    }

    /**
     * 插入数据，排除重复
     *
     */
    public static void insertStrList(String key, String value) {
        List<String> recordList = Hawk.get(key, null);
        // A missing or empty list is replaced by a new one holding just this value.
        if (recordList == null || recordList.size() < 1) {
            List<String> recordArr = new ArrayList<>();
            recordArr.add(0, value);
            Hawk.put(key, recordArr);
            return;
        }
        // A value already in the list is left where it is, not moved to the front, and nothing is
        // written.
        if (!recordList.contains(value)) {
            recordList.add(0, value);
        } else {
            return;
        }

        //删除最后一个
        if ("SearchHistory".equals(key) && recordList.size() > 10){
            recordList.remove(recordList.size()-1);
        }

        Hawk.put(key, recordList);
    }
    /**
     * 插入数据，排除重复
     *
     */
    public static void insertHistoryUser(String key, String value) {
        List<String> recordList = Hawk.get(key, null);
        if (recordList == null || recordList.size() < 1) {
            List<String> recordArr = new ArrayList<>();
            recordArr.add(0, value);
            Hawk.put(key, recordArr);
            return;
        }
        if (!recordList.contains(value)) {
            recordList.add(0, value);
        } else {
            return;
        }

        //删除最后一个
        if ("SearchHistoryUser".equals(key) && recordList.size() > 10){
            recordList.remove(recordList.size()-1);
        }

        Hawk.put(key, recordList);
    }
    /**
     * 插入数据，排除重复
     *
     */
    public static void insertHistoryRoom(String key, String value) {
        List<String> recordList = Hawk.get(key, null);
        if (recordList == null || recordList.size() < 1) {
            List<String> recordArr = new ArrayList<>();
            recordArr.add(0, value);
            Hawk.put(key, recordArr);
            return;
        }
        if (!recordList.contains(value)) {
            recordList.add(0, value);
        } else {
            return;
        }

        //删除最后一个
        if ("SearchHistoryRoom".equals(key) && recordList.size() > 10){
            recordList.remove(recordList.size()-1);
        }

        Hawk.put(key, recordList);
    }

    /**
     * Removes the first matching entry and rewrites the list only when something was removed; a
     * missing key or absent value changes nothing.
     */
    public static void removeStrList(String key,String value) {
        List<String> recordList = Hawk.get(key, null);
        if (recordList != null && recordList.size() > 0) {
            if (recordList.contains(value)){
                recordList.remove(value);
                Hawk.put(key, recordList);
            }
        }
    }


    /**
     * 删除
     */
    public static void remove(String key) {
        // Deleting happens only for existing keys, so removing an unknown key does nothing.
        if (Hawk.contains(key)) {
            Hawk.delete(key);
        }
    }
}
