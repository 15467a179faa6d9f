/*
 * Shows one server-wide broadcast banner inside a room and removes it when its time runs out.
 * newInstance puts the model and server time into the arguments. onViewCreated binds the views,
 * reads the arguments back and calls updateData. updateData styles the banner as super-user or
 * normal, fills in the text and schedules a BROADCAST_FINISH message for the seconds that remain;
 * MyHandler turns that message into a ROOM_BROADCAST_FINISH bus post. When a viewer who is not the
 * host taps the banner, mBiz asks for the current broadcast, and requestSuccess opens either a
 * room or a user home page.
 */
package com.bellenor.pangdaxingqiu.room.fragment

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.View.OnClickListener
import android.widget.Checkable
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.hn.library.base.BaseFragment
import com.hn.library.base.BaseRequestStateListener
import com.hn.library.ext.getRotateAnimation
import com.hn.library.ext.getResDrawable
import com.hn.library.ext.getResColor
import com.hn.library.ext.dp2px
import com.hn.library.ext.visible
import com.hn.library.ext.lastClickTime
import com.hn.library.ext.toast
import com.hn.library.fresco.FrescoImageView
import com.hn.library.fresco.setControllerDefStatic
import com.hn.library.livedatabus.LiveDataBus
import com.hn.library.utils.HnLogUtils
import com.seldarel.model.HnBroadCastCurrentModel
import com.seldarel.model.HnBroadCastModel
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.biz.HnBroadCastBiz
import com.bellenor.pangdaxingqiu.room.activity.HnRoomEnterActivity
import com.bellenor.pangdaxingqiu.ui.userhome.activity.HnUserHomeActivity
import java.lang.ref.WeakReference

/**
 * Implements BaseRequestStateListener so that mBiz reports its results back through requesting,
 * requestSuccess and requestFail.
 */
class HnRoomBroadCastFragment : BaseFragment(), BaseRequestStateListener {

    /**
     * Created on first use. updateData and onDestroy both remove all of its pending messages, so
     * at most one finish timer is queued at a time.
     */
    private val mHandler by lazy { MyHandler(this) }
    /**
     * When true, taps on the banner are ignored. Set from outside; the default is false.
     */
    var isLiveHost = false
    /**
     * Seconds on the same scale as remove_time, subtracted from it to get the remaining display
     * time.
     */
    private var serverTime = 0L


    /**
     * Reacts only to BROADCAST_FINISH; any other what value falls through the when and is ignored.
     */
    private inner class MyHandler internal constructor(fragment: Fragment) : Handler() {

        /**
         * Checked before posting, so the finish signal is only sent while the fragment is still
         * referenced.
         */
        private var weakReference =WeakReference<Fragment>(fragment)

        // Notifies listeners that the broadcast display time is over
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                BROADCAST_FINISH -> if (weakReference.get() != null) {
                    LiveDataBus.with("ROOM_BROADCAST_FINISH")
                            .postStickData("0")
                }
            }
        }
    }

    /**
     * The model currently on screen, replaced on each updateData call.
     */
    private var model: HnBroadCastModel? = null
    private lateinit var tvCoin: TextView
    private lateinit var ivHeader: FrescoImageView
    private lateinit var tvName: TextView
    private lateinit var tvContent: TextView
    private lateinit var clRoot: ConstraintLayout
    private lateinit var ivHeaderBg: ImageView
    private lateinit var ivHeaderBg2: ImageView
    private lateinit var ivHeaderBg3: ImageView
    private lateinit var ivSuperRichCoin: ImageView

    override fun getContentViewId(): Int {
        return R.layout.fragment_room_broadcast
    }

    /**
     * Empty; the view lookups are done in onViewCreated instead.
     */
    override fun initView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?) {

    }

    override fun initData() {

    }

    /**
     * The views must be bound before updateData runs, because updateData writes to these lateinit
     * fields and would throw if any were still unset.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ivHeader = view.findViewById(R.id.ivHeader)
        tvCoin = view.findViewById(R.id.tvCoin)
        tvName = view.findViewById(R.id.tvName)
        tvContent = view.findViewById(R.id.tvContent)
        clRoot = view.findViewById(R.id.clRoot)
        ivHeaderBg = view.findViewById(R.id.ivHeaderBg)
        ivHeaderBg2 = view.findViewById(R.id.ivHeaderBg2)
        ivHeaderBg3 = view.findViewById(R.id.ivHeaderBg3)
        ivSuperRichCoin = view.findViewById(R.id.ivSuperRichCoin)

        // Null when the fragment was not built through newInstance; then nothing is filled in and
        // no finish timer starts.
        model = arguments?.getParcelable(PARAM_MODEL)
        // A missing server time counts as 0, so the full remove_time is used.
        serverTime = arguments?.getLong(PARAM_T, 0L) ?: 0L

        mActivity?.apply {
            // The font is only applied while mActivity is non-null.
            tvCoin.typeface = Typeface.createFromAsset(assets, "fonts/DIN_Alternate_Bold.ttf")
        }

        this.model?.let {
            updateData(it, serverTime)
        }
        clRoot.setOnClickListener(OnClickListener {
            // Ignore repeated clicks within one second
            val currentTimeMillis = System.currentTimeMillis()
            // Example: last click at 5000 ms, now 5800 ms gives 800 ms, which is not above 1000,
            // so the tap is dropped; at 6100 ms it goes through and becomes the new last click
            // time.
            if (currentTimeMillis - clRoot.lastClickTime > 1000L || clRoot is Checkable) {
                clRoot.lastClickTime = currentTimeMillis
                if (!isLiveHost) {
                    // Shows a busy state that requestSuccess and requestFail close with done().
                    mActivity?.showDoing("hrbcf", null)
                    mBiz.getCurrentBroadCast()
                }
            }
        })
    }

    /**
     * Public so a caller can swap in a new broadcast on the same fragment; it must only be called
     * after onViewCreated has bound the views.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    fun updateData(model: HnBroadCastModel, serverTime: Long) {
        mHandler.removeCallbacksAndMessages(null)
        // Only the exact string "Y" selects super-user styling; any other value uses the normal
        // style.
        if (model.is_last_month_super_user == "Y") {
            clRoot.background = mActivity?.let {
                it.getResDrawable(R.drawable.icon_room_broadcast_bg)
            }
            // The cast requires clRoot's parent to be a RelativeLayout; any other parent throws
            // ClassCastException.
            val params = clRoot.layoutParams as RelativeLayout.LayoutParams
            params.rightMargin = mActivity.dp2px(8f).toInt()
            params.topMargin = mActivity.dp2px(12f).toInt()
            clRoot.layoutParams = params
            ivSuperRichCoin.visible(true)
            ivHeaderBg3.visible(true)
            ivHeaderBg3.setImageResource(R.drawable.icon_room_broadcast_super_rich_header_bg)
            // Clearing before starting restarts the 4000 ms rotation instead of leaving an older
            // animation running; ivHeaderBg2 does the same with 2000 ms.
            ivHeaderBg3.clearAnimation()
            ivHeaderBg3.startAnimation(getRotateAnimation(4000))
            ivHeaderBg.visible(false)
            ivHeaderBg2.visible(true)
            ivHeaderBg2.clearAnimation()
            ivHeaderBg2.startAnimation(getRotateAnimation(2000))
            mActivity?.apply {
                tvCoin.background = getResDrawable(R.drawable.icon_room_broadcast_super_rich_coin_bg)
                tvCoin.setPadding(dp2px(3f).toInt(), dp2px(3f).toInt(), dp2px(3f).toInt(), dp2px(3f).toInt())
            }
            mActivity?.apply {
                tvContent.setTextColor(getResColor(R.color.super_rich_in_room))
            }
        } else {
            clRoot.background = mActivity?.let {
                it.getResDrawable(R.drawable.shape_bg_room_broadcast)
            }
            val params = clRoot.layoutParams as RelativeLayout.LayoutParams
            params.rightMargin = 0
            params.topMargin = 0
            clRoot.layoutParams = params
            ivSuperRichCoin.visible(false)
            ivHeaderBg3.visible(false)
            ivHeaderBg3.clearAnimation()
            ivHeaderBg.visible(true)
            ivHeaderBg2.visible(false)
            ivHeaderBg2.clearAnimation()
            mActivity?.apply {
                tvCoin.background = getResDrawable(R.drawable.shape_bg_broad_cast_coin)
                tvCoin.setPadding(dp2px(1f).toInt(), dp2px(1f).toInt(), dp2px(3f).toInt(), dp2px(1f).toInt())
            }
            mActivity?.apply {
                tvContent.setTextColor(getResColor(R.color.comm_room_text_blue))
            }
        }

        ivHeader.setControllerDefStatic(model.user_avatar)
        tvCoin.text = model.coin
        tvName.text = model.user_nickname
        tvContent.text = model.content
        // Saved after the views are filled, so model always matches what is on screen.
        this.model = model

        HnLogUtils.e("", "房间全服广播：${model.remove_time.toLong() - serverTime}s")

        // The delay is (remove_time − serverTime) seconds turned into milliseconds, so remove_time 30 with
        // serverTime 10 posts the finish after 20000 ms. If serverTime is at or past remove_time, the delay is zero
        // or negative and the message is handled at once. A remove_time that toLong() cannot parse
        // throws here.
        mHandler.sendEmptyMessageDelayed(BROADCAST_FINISH, (model.remove_time.toLong() - serverTime) * 1000)
    }

    /**
     * Removes the pending finish message so no ROOM_BROADCAST_FINISH post goes out after the
     * fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        mHandler.removeCallbacksAndMessages(null)
    }

    companion object {
        const val PARAM_MODEL = "PARAM_MODEL"
        const val PARAM_T = "PARAM_T"
        /**
         * Used as Message.what for the finish timer.
         */
        const val BROADCAST_FINISH = 0x01
        /**
         * Model and server time travel in the arguments so onViewCreated can read them back.
         */
        fun newInstance(model: HnBroadCastModel, serverTime: Long): HnRoomBroadCastFragment {
            return HnRoomBroadCastFragment().apply {
                val b = Bundle()
                b.putParcelable(PARAM_MODEL, model)
                b.putLong(PARAM_T, serverTime)
                arguments = b
            }
        }
    }

    override fun requesting() {

    }

    /**
     * Empty by default, and while it stays empty requestSuccess never enters a room; it can only
     * open the user home.
     */
    var mCurrentRoomId = ""
    override fun requestSuccess(type: String?, response: String?, obj: Any?) {
        // Results that arrive after the activity is gone or finishing are dropped without closing
        // the busy state.
        if (mActivity == null || mActivity!!.isFinishing) {
            return
        }
        mActivity!!.done()
        // Only responses of the BroadCastCurrent type are handled here.
        if (mBiz.BroadCastCurrent == type) {
            val currentRoom = obj as HnBroadCastCurrentModel?
            if (currentRoom?.d?.row != null) {
                // Example: mCurrentRoomId "12" and room_id "34" enters room 34. A room_id of "12",
                // "0" or empty falls to the user home when user_id is non-empty, and otherwise
                // nothing opens.
                if (!TextUtils.isEmpty(currentRoom.d.row!!.room_id) && !TextUtils.isEmpty(mCurrentRoomId) && "0" != currentRoom.d.row!!.room_id
                    && mCurrentRoomId != currentRoom.d.row!!.room_id) {
                    HnRoomEnterActivity.luncher(mActivity, currentRoom.d.row!!.room_id, false, "", "-1")
                } else if (!TextUtils.isEmpty(currentRoom.d.row!!.user_id)) {
                    HnUserHomeActivity.luncher(mActivity, currentRoom.d.row!!.user_id)
                }
            }
        }
    }

    /**
     * Closes the busy state and shows the server message as a toast when there is one.
     */
    override fun requestFail(type: String?, code: Int, msg: String?) {
        if (mActivity == null || mActivity!!.isFinishing) {
            return
        }
        mActivity!!.done()
        if (msg != null) {
            toast(msg)
        }
    }

    /**
     * Built on the first tap with the mActivity of that moment, and registers this fragment as the
     * listener for its results.
     */
    internal val mBiz by lazy {
        HnBroadCastBiz(mActivity).apply { setListener(this@HnRoomBroadCastFragment) }
    }

}
