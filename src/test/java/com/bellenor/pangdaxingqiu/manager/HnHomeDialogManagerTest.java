/*
 * Verifies that the shared home-dialog manager hands out queued dialogs first in, first out, and
 * returns null once the queue is empty.
 */
package com.bellenor.pangdaxingqiu.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.bellenor.pangdaxingqiu.model.HnHomeDialogModel;

import org.junit.Test;

public class HnHomeDialogManagerTest {

    /** 首页弹窗按进队顺序一个一个出，空了返回 null */
    @Test
    public void homeDialogsComeOutInArrivalOrder() {
        HnHomeDialogManager manager = HnHomeDialogManager.INSTANCE;
        // INSTANCE is a singleton, so the queue is drained first. The final null check depends on
        // starting from an empty queue.
        while (manager.handle() != null) {
            // 清掉其他测试留下的
        }
        manager.enqueue(new HnHomeDialogModel(5));
        manager.enqueue(new HnHomeDialogModel(2));
        assertEquals(5, manager.handle().getType());
        assertEquals(2, manager.handle().getType());
        assertNull(manager.handle());
    }
}
