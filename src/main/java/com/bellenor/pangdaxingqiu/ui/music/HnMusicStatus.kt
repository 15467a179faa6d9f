/*
 * Lists the states a music item can be in: uploading, succeeded, failed or normal.
 */
package com.bellenor.pangdaxingqiu.ui.music

enum class HnMusicStatus {
    UPLOADING,
    SUCCESS,
    ERROR,
    NORMAL
}
