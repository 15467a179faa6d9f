/*
 * Shows a list of hot-rank rule entries in a centered popup. getInstance puts the rule list in the
 * arguments bundle, and the lazy adapter reads it back when onCreateDialog binds the RecyclerView.
 * onCreate saves the host activity, which onCreateDialog and initDialog then dereference with !!,
 * so it must run first. The close button dismisses the dialog, and show removes this fragment
 * before adding it again.
 */
package com.bellenor.pangdaxingqiu.live.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.hn.library.ext.lastClickTime
import com.hn.library.recycler.HnLinearLayoutManager
import com.hn.library.utils.HnUtils
import com.seldarel.model.HnLiveRoomHotRankModel
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.live.adapter.HnLiveRoomHotRuleAdapter

/**
 * 直播间榜单详细规则
 */
class HnLiveRoomHotRuleDialog : AppCompatDialogFragment() {
    companion object {
        const val PARAM = "PARAM"
        fun getInstance(list: ArrayList<HnLiveRoomHotRankModel.DBean.RuleBean>): HnLiveRoomHotRuleDialog {
            val fragment = HnLiveRoomHotRuleDialog()
            fragment.arguments = Bundle().apply { putParcelableArrayList(PARAM, list) }
            return fragment
        }
    }

    private var mActivity: Activity? = null
    /**
     * Built on first access from onCreateDialog; if arguments are null, the adapter keeps no data.
     */
    private val mAdapter by lazy {
        HnLiveRoomHotRuleAdapter().apply {
            arguments?.let {
               setNewInstance(it.getParcelableArrayList(PARAM))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.run { mActivity = this }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val root = View.inflate(mActivity!!, R.layout.dialog_live_room_hot_rule, null).apply {
            //取消
            findViewById<ImageView>(R.id.ivCancel).let { cancel ->
                cancel.setOnClickListener {
                    // ignore repeated clicks within 1000 ms
                    val currentTimeMillis = System.currentTimeMillis()
                    // The last accepted click time is stored on the view, so a tap 600 ms after an
                    // accepted one is ignored; a Checkable view skips this wait.
                    if (currentTimeMillis - cancel.lastClickTime > 1000L || cancel is Checkable) {
                        cancel.lastClickTime = currentTimeMillis
                        dismissAllowingStateLoss()
                    }
                }
            }
            //recycleView
            findViewById<RecyclerView>(R.id.rv).apply {
                layoutManager = HnLinearLayoutManager(mActivity!!)
                setHasFixedSize(true)
                adapter = mAdapter
            }
        }

        return initDialog(root)
    }

    /**
     *  初始化dialog
     *  @params view 最外层view
     */
    private fun initDialog(view: View): Dialog {
        return Dialog(mActivity!!, R.style.PXCenterDialog).apply {
            setContentView(view)
            window!!.run {
                setGravity(Gravity.CENTER)
                val params = attributes
                // Leaves 40dp on each side; for example, a 1080px display at density 3 gives 1080
                // - 240 = 840px.
                params.width = mActivity!!.windowManager.defaultDisplay.width - HnUtils.dip2px(mActivity!!, 80f)
                attributes = params
            }
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            manager.run {
                // Removing first lets show be called again on an instance that is already added;
                // an exception from either step is printed, not thrown.
                beginTransaction().remove(this@HnLiveRoomHotRuleDialog).commitAllowingStateLoss()
                super.show(this, "hoTrOMMdIALOG")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
