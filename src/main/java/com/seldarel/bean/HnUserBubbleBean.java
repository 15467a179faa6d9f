package com.seldarel.bean;

public class HnUserBubbleBean {
}
