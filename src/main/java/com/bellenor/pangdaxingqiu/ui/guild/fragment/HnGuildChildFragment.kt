/*
 * Shows a guild's member avatars and its room list. After the view is created, it registers two
 * LiveDataBus observers and sets up both RecyclerViews. It then asks HnGuildBiz for the guild
 * detail, using the roomId argument or, when that argument is empty, the logged-in user's
 * organization id. The reply arrives in requestSuccess, which fills the adapters, passes the
 * detail to the host HnGuildActivity and sets mStatus and status. Those two flags decide what taps
 * on rooms, avatars and the title open; a failed request only shows its message as a toast.
 */
package com.bellenor.pangdaxingqiu.ui.guild.fragment

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hn.library.base.BaseFragment
import com.hn.library.base.BaseRequestStateListener
import com.hn.library.control.HnUserControl
import com.hn.library.ext.lastClickTime
import com.hn.library.ext.toast
import com.hn.library.livedatabus.LiveDataBus
import com.hn.library.recycler.HnLinearLayoutManager
import com.seldarel.model.HnGuildDetailModel
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.biz.HnGuildBiz
import com.bellenor.pangdaxingqiu.room.activity.HnRoomEnterActivity
import com.bellenor.pangdaxingqiu.ui.guild.activity.HnGuildActivity
import com.bellenor.pangdaxingqiu.ui.guild.activity.HnGuildMemberActivity
import com.bellenor.pangdaxingqiu.ui.guild.activity.HnGuildRoomRewardActivity

/**
 * 公会首页
 */
class HnGuildChildFragment : BaseFragment(), BaseRequestStateListener {
    /**
     * Tapping any avatar opens the member list only while status is true, which happens after a
     * detail with apply_for_status "joined".
     */
    private val mHeaderAdapter by lazy(LazyThreadSafetyMode.NONE) {
        HnGuildHeaderAdapter().apply {
            setOnItemClickListener { _, view, position ->
                if (status) {
                    if (mActivity != null) {
                        HnGuildMemberActivity.start(mActivity as Activity)
                    }
                }
            }
        }
    }

    /**
     * A room tap opens the reward page for that room when mStatus is true; otherwise it enters the
     * room, passing true only when room_auth_flg is "Y".
     */
    private val mRoomAdapter by lazy(LazyThreadSafetyMode.NONE) {
        HnGuildRoomAdapter().apply {
            setOnItemClickListener { _, view, position ->
                if (position < 0 || position > data.size) {
                    return@setOnItemClickListener
                }
                if (mStatus) {
                    HnGuildRoomRewardActivity.start(mActivity as Activity,
                        data[position].room_id,
                        data[position].room_name,
                        data[position].room_number,
                        data[position].room_cover
                        )
                } else {
                    HnRoomEnterActivity.luncher(mActivity as Context, data[position].room_id, "Y" == data.get(position)?.room_auth_flg, "", "")
                }
            }
        }
    }

    /**
     * Set from each detail response to whether HnUserControl.isMe matches organization_user_id; it
     * chooses the room tap action.
     */
    private var mStatus = false

    /**
     * True only after a detail whose apply_for_status is "joined"; it gates avatar taps and is
     * reset to false otherwise.
     */
    private var status = false

    override fun getContentViewId(): Int {
        return R.layout.fragment_guild_content
    }

    override fun initData() {
    }

    override fun initView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?) {
    }

    private lateinit var rvHeader: RecyclerView

    private lateinit var rvRoom: RecyclerView

    private lateinit var tvGuildtitle: TextView

    /**
     * Views are bound before the setup helpers run, since those helpers and requestSuccess use the
     * lateinit fields.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rvHeader = view.findViewById(R.id.rvHeader)
        rvRoom = view.findViewById(R.id.rvRoom)
        tvGuildtitle = view.findViewById(R.id.tvGuildtitle)

        initObservable()
        initRvHeader()
        initRvRoom()
        getData()
    }

    /**
     * Each channel reacts only to the value "0": GUILD_EXIT finishes the host activity and
     * GUILD_REFRESH reloads the detail.
     */
    private fun initObservable() {
        LiveDataBus.with("GUILD_EXIT").observeStick(this){
            if ("0" == it) {
                mActivity?.finish()
            }
        }
        LiveDataBus.with("GUILD_REFRESH").observeStick(this){
            if ("0" == it) {
                getData()
            }
        }
    }

    /**
     * Registers this fragment as the listener, so replies come back through requestSuccess and
     * requestFail.
     */
    private val mBiz by lazy(LazyThreadSafetyMode.NONE) {
        HnGuildBiz().apply {
            setListener(this@HnGuildChildFragment)
        }
    }

    /**
     * A missing argument becomes an empty string, which getData reads as "load the user's own
     * guild".
     */
    private val mRoomId by lazy {
        arguments?.getString("roomId") ?: ""
    }

    private fun getData() {
        // With no roomId and no cached user info, no request is sent and the lists stay empty.
        if (TextUtils.isEmpty(mRoomId)) {
            val userInfo = HnUserControl.getInstance().userInfo

            if (userInfo != null) {
                mBiz.getGuildDetail(userInfo.user_organization_id)
            }
        } else {
            mBiz.getGuildDetail(mRoomId)
        }

    }

    private fun initRvRoom() {
        // Lays the rooms out as a vertical list with horizontal scrolling turned off.
        rvRoom.layoutManager = object : HnLinearLayoutManager(mActivity) {
            override fun canScrollHorizontally(): Boolean {
                return false
            }
        }
        rvRoom.adapter = mRoomAdapter

    }

    private fun initRvHeader() {
        // A horizontal row with scrolling turned off in both directions, so it shows only what
        // fits, at most the six avatars given by requestSuccess.
        rvHeader.layoutManager = object : HnLinearLayoutManager(mActivity, HORIZONTAL, false) {

            override fun canScrollHorizontally(): Boolean {
                return false
            }

            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        rvHeader.adapter = mHeaderAdapter


    }

    override fun requesting() {

    }

    override fun requestSuccess(type: String?, response: String?, obj: Any?) {
        // Drops replies that arrive after the host activity is gone or finishing.
        if (mActivity == null || mActivity!!.isFinishing) {
            return
        }
        if(type == mBiz.GuildDetail){
            (obj as? HnGuildDetailModel)?.d?.let {
                // The cast assumes the host is HnGuildActivity.
                mStatus = HnUserControl.getInstance().isMe(it.organization_user_id)
                if (mActivity != null) {
                    (mActivity as HnGuildActivity).updateGuildInfo(it)
                }
                try {
                    it?.organization_user_list?.let {
                        if (!it.isNullOrEmpty()) {
                            // For example, 10 members give subList(0, 6), so the header shows the
                            // first six.
                            if (it.size > 6) {
                                mHeaderAdapter.setList(it.subList(0, 6))
                            } else {
                                mHeaderAdapter.setList(it)
                            }
                        }
                    }
                } catch (e: java.lang.Exception) {
                }
                 it.organization_room_list?.let {
                     // An empty room list skips setList, so rooms from an earlier load stay
                     // visible.
                     if (!it.isNullOrEmpty()) {
                         mRoomAdapter.setList(it)
                     }
                 }
                if (it.organization_user_list != null) {
                    // A "joined" status writes organization_id back into the cached user info, so
                    // later loads without a roomId fetch this guild.
                    if ("joined" == it.apply_for_status) {
                        try {
                            HnUserControl.getInstance().userInfo!!.user_organization_id = it.organization_id
                        } catch (e: java.lang.Exception) {
                        }
                        status = true
                        // The count uses the full member list, so 10 members show 10 even though
                        // only six avatars appear.
                        tvGuildtitle!!.text = "公会成员（" + it.organization_user_list.size + "）"
                        tvGuildtitle!!.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                            R.drawable.icon_arrow_end_gray, 0)
                        tvGuildtitle!!.setOnClickListener { v ->
                            run {
                                // ignore repeated clicks within 1000 ms
                                val currentTimeMillis = System.currentTimeMillis()
                                // Taps within 1000 ms of the last accepted tap are ignored;
                                // Checkable views are never throttled.
                                if (currentTimeMillis - v.lastClickTime > 1000 || v is Checkable) {
                                    v.lastClickTime = currentTimeMillis
                                    if (mActivity != null) {
                                        HnGuildMemberActivity.start(mActivity as Activity)
                                    }
                                }
                            }
                        }
                    } else {
                        // When the user has not joined, the arrow and the click handler are
                        // removed, so the title is plain text.
                        status = false
                        tvGuildtitle!!.text = "公会成员"
                        tvGuildtitle!!.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                            0, 0)
                        tvGuildtitle!!.setOnClickListener(null)
                    }
                }
            }
        }
    }

    override fun requestFail(type: String?, code: Int, msg: String?) {
        if (mActivity == null || mActivity!!.isFinishing) {
            return
        }
        // A null message shows nothing.
        msg?.let {
            it.toast()
        }
    }
}
