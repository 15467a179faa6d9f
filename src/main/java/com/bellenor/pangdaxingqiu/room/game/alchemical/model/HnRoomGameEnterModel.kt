package com.bellenor.pangdaxingqiu.room.game.alchemical.model

//语音房游戏入口实体类
data class HnRoomGameEnterModel(
    //位置
    val pos :Int,
    //游戏名称
    val name :String,
    //图标
    val icon:Int
)
