/*
 * Holds one filter option; status is a var so selection can change in place.
 */
package com.bellenor.pangdaxingqiu.ui.skill.adapter.filter

data class HnNewUserMarketFilterModel(
    val id: String,
    val name: String,
    var status: Boolean
)
