package com.hn.library.okgocallback;

import java.util.HashMap;

/**
 * 请求参数表
 */
public class HnHashMap<K, V> extends HashMap<K, V> {
}
