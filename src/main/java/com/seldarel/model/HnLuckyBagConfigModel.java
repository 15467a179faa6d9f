package com.seldarel.model;

public class HnLuckyBagConfigModel extends BaseResponseModel {

    public static class PoolConfig {
    }

    public static class ExchangeConfig {
    }
}
