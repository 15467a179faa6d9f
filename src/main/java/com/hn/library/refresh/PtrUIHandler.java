package com.hn.library.refresh;

/**
 * 头部/底部视图跟随刷新状态变化
 */
public interface PtrUIHandler {

    /** 回到初始位置 */
    void onUIReset(PtrFrameLayout frame);

    /** 拉动中；overOffset 为是否已超过可刷新距离 */
    void onUIPositionChange(PtrFrameLayout frame, boolean overOffset);

    /** 开始刷新/加载 */
    void onUIRefreshBegin(PtrFrameLayout frame);

    /** 刷新/加载完成 */
    void onUIRefreshComplete(PtrFrameLayout frame);
}
