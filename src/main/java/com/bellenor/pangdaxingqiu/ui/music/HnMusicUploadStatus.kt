package com.bellenor.pangdaxingqiu.ui.music

import com.seldarel.bean.HnMediaFileInfo

//上传状态bean
data class HnMusicUploadStatus(val model: HnMediaFileInfo, var uploadStatus: HnMusicStatus, var uploadProcess: Int, var url: String)
