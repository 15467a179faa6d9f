/*
 * One page of DoubleTurntableRecord items plus a total; defaults give an empty page 1 of size 20.
 */
package com.bellenor.pangdaxingqiu.gamecenter.model

data class DoubleTurntableRecordPage(
    val list: List<DoubleTurntableRecord> = emptyList(),
    val total: Int = 0,
    val page: Int = 1,
    val pageSize: Int = 20
)
