package com.seldarel.model;

public class HnCollectInfoListModel extends BaseResponseModel {

    public static class CollectInfoScene {
    }

    public static class CollectInfo {
    }
}
