package com.seldarel.bean;

public class HnUserBubbleGifListBean {
}
