/*
 * Bounded LinkedBlockingDeque for pending log lines, where the capacity passed to the constructor
 * caps how many lines can wait.
 */
package com.hn.library.writelog;

import java.util.concurrent.LinkedBlockingDeque;

/**
 * 待写入日志文件的行：有界的阻塞双端队列，写线程 take，写满时 add 抛异常由调用方丢弃该行
 */
public class HnLogLinkedBlockingDeque<E> extends LinkedBlockingDeque<E> {

    public HnLogLinkedBlockingDeque(int capacity) {
        super(capacity);
    }
}
