package com.bellenor.pangdaxingqiu.ui.music

import com.seldarel.bean.HnMediaFileInfo

/**
 * 本地列表 数据bean
 */
data class HnMusicDataEventModel(val list: ArrayList<HnMediaFileInfo>)
