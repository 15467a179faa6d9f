/*
 * Pager adapter for the two red packet sending tabs. It uses
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the visible page is resumed.
 */
package com.example.redpacketlibrary.activity

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.example.redpacketlibrary.fragment.LyRedpackSendFragment

/**
 * 发红包页的两页：本房红包、全服红包
 */
class LyRedpacketSendPagerAdapter(
    private val roomId: String,
    private val roomNum: String,
    private val context: Context,
    fm: FragmentManager
) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val titles = arrayOf("本房红包", "全服红包")

    override fun getCount(): Int = titles.size

    override fun getItem(position: Int): Fragment =
        LyRedpackSendFragment.newInstance(roomId, roomNum, position == 1)

    override fun getPageTitle(position: Int): CharSequence = titles[position]
}
