/*
 * Shows a room's blurred cover, head image, name and number, with a collapsing header over a
 * one-page pager. start packs four string extras that the lazy properties read back, and each
 * falls back to "" when its extra is missing or not a String. onCreateNew builds the pager with
 * one child fragment keyed by the room id. It also wires the header's color switch and the back
 * button. getInitData fills the header views from the same extras.
 */
package com.bellenor.pangdaxingqiu.ui.guild.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.hn.library.base.BaseActivity
import com.hn.library.base.BaseFragment
import com.hn.library.ext.getResColor
import com.hn.library.ext.getResDrawable
import com.hn.library.ext.getValue
import com.hn.library.ext.lastClickTime
import com.hn.library.ext.makeParams
import com.hn.library.ext.viewId
import com.hn.library.fresco.FrescoImageView
import com.hn.library.fresco.setControllerBlur
import com.hn.library.fresco.setControllerDefStatic
import com.seldarel.bean.HnTabCateBean
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.ui.guild.fragment.HnGuildRoomChildFragment
import com.bellenor.pangdaxingqiu.widget.HnCollapsingToolbarLayout
import com.bellenor.pangdaxingqiu.widget.NestedViewPager

/**
 *@描述 打赏
 */
class HnGuildRoomRewardActivity:BaseActivity() {
    companion object {
        private const val PARAM_ROOM_ID = "PARAM_ROOM_ID"
        private const val PARAM_ROOM_NAME = "PARAM_ROOM_NAME"
        private const val PARAM_ROOM_NUMBER = "PARAM_ROOM_NUMBER"
        private const val PARAM_ROOM_VOCER = "PARAM_ROOM_VOCER"

        /**
         * Each pair goes through makeParams. These keys must match the ones the lazy properties
         * read, or those values come back as "".
         */
        fun start(context: Activity,roomId: String,roomName: String,roomNumber: String,roomCover: String) {
            val intent = Intent(context, HnGuildRoomRewardActivity::class.java)
            arrayOf(PARAM_ROOM_ID to roomId,
                PARAM_ROOM_NAME to roomName,PARAM_ROOM_NUMBER to roomNumber,PARAM_ROOM_VOCER to roomCover).forEach { intent.makeParams(it) }
            context.startActivity(intent)
        }
    }
    private val mIvCover by viewId<FrescoImageView>(R.id.main_mIvHeadCover)
    private val mIvHead by viewId<FrescoImageView>(R.id.mIvHead)
    private val nsvBottom by viewId<NestedViewPager>(R.id.nvp)
    private val ivBackBlack by viewId<ImageView>(R.id.ivBackBlack)
    private val ctlRoot by viewId<HnCollapsingToolbarLayout>(R.id.ctlRoot)
    private val tvGuildName by viewId<TextView>(R.id.tvGuildName)
    private val toolbar by viewId<Toolbar>(R.id.toolbar)
    private val viewstatus by viewId<View>(R.id.viewstatus)
    private val tvNmae by viewId<TextView>(R.id.tvNmae)
    private val tvId by viewId<TextView>(R.id.tvidid)
    /**
     * These are read on first access, once the intent exists. LazyThreadSafetyMode.NONE skips
     * locking, and the properties are only read from this activity's own lifecycle methods shown
     * here.
     */
    private val roomId by lazy(LazyThreadSafetyMode.NONE) {intent?.extras?.get(PARAM_ROOM_ID) as? String ?: ""}
    private val roomName by lazy(LazyThreadSafetyMode.NONE) {intent?.extras?.get(PARAM_ROOM_NAME) as? String ?: ""}
    private val roomNumber by lazy(LazyThreadSafetyMode.NONE) {intent?.extras?.get(PARAM_ROOM_NUMBER) as? String ?: ""}
    private val roomCover by lazy(LazyThreadSafetyMode.NONE) {intent?.extras?.get(PARAM_ROOM_VOCER) as? String ?: ""}
    override fun getContentViewId(): Int = R.layout.activity_guild_room_reward

    override fun onCreateNew(savedInstanceState: Bundle?) {
        setMainColorTitleBar()
        setShowTitleBar(false)
        setImmersionStatue()
        val fragment: ArrayList<BaseFragment> = arrayListOf()
        fragment.add(HnGuildRoomChildFragment())
        // The single tab bean carries roomId as its id, which PagerAdapter.getItem copies into the
        // fragment's "roomId" argument. Its empty name becomes the page title.
        val title: ArrayList<HnTabCateBean> = arrayListOf(HnTabCateBean(roomId,""))
        nsvBottom.adapter = PagerAdapter(supportFragmentManager, fragment, title)
        // When the scrims are shown, the back icon and guild name turn dark and the status view
        // gets the main color. When they hide, both turn white and the status view gets the
        // rounded-top drawable.
        ctlRoot.setOnScrimsListener(object :HnCollapsingToolbarLayout.OnScrimsListener{
            override fun onScrimsStateChange(layout: HnCollapsingToolbarLayout?, shown: Boolean) {
                if (shown) {
                    ivBackBlack.setImageResource(R.drawable.icon_black_back)
                    tvGuildName.setTextColor(getResColor(R.color.comm_text_color_black))
                    viewstatus.setBackgroundColor(getResColor(R.color.main_color))
                } else {
                    ivBackBlack.setImageResource(R.drawable.icon_white_back)
                    tvGuildName.setTextColor(getResColor(R.color.comm_text_color_white))
                    viewstatus.background = getResDrawable(R.drawable.shape_main_radius_12_top)
                }
            }

        })
        val backView = ivBackBlack
        // ignore repeated clicks within 1s
        backView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // A second tap 600 ms after an accepted one fails the 1000 ms gap and is dropped,
            // unless the view is Checkable. An accepted tap records its time before finishing.
            if (currentTimeMillis - backView.lastClickTime > 1000L || backView is Checkable) {
                backView.lastClickTime = currentTimeMillis
                finish()
            }
        }

    }

    override fun getInitData() {
        // The same cover URL feeds both this blurred background and the head image below. An empty
        // extra passes "" to both.
        mIvCover.setControllerBlur(
            roomCover,
            2,
            4
        )
        mIvHead.setControllerDefStatic(roomCover)
        // Name and number come straight from the extras, so they show empty text when start was
        // not used.
        tvNmae.text = roomName
        tvId.text = roomNumber
    }
}
