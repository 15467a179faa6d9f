/*
 * Builds an HnFansFragment whose arguments bundle holds the given user id under
 * PARAM_FANS_USER_ID.
 */
@file:JvmName("HnFansFragmentKt")

package com.bellenor.pangdaxingqiu.ui.userhome.fragment

import android.os.Bundle

const val PARAM_FANS_USER_ID = "PARAM_FANS_USER_ID"
fun getFansInstance(userId:String) : HnFansFragment{
    val fansFragment = HnFansFragment()
    val argument = Bundle()
    argument.putString(PARAM_FANS_USER_ID, userId)
    fansFragment.arguments = argument
    return fansFragment
}
