/*
 * Shows a bottom dialog of room game entries in a four-column grid, with each optional entry
 * switched on or off by a flag passed through the fragment arguments. getInstance packs the room
 * id and flags into a Bundle, and lazy fields read them back, falling back to true (or an empty
 * id) when a key is absent. The adapter is built on first use in initView, so arguments must be
 * set before the view is created. A tap dismisses the dialog, then either reports an event string
 * through mCallBack or opens a game screen directly with the room id.
 */
package com.bellenor.pangdaxingqiu.room.game

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hn.library.dialog.TxBaseDialogBuilder
import com.hn.library.dialog.TxBaseDialogFragment
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.gamecenter.GameCenter
import com.bellenor.pangdaxingqiu.gamecenter.model.GameCenterConfig
import com.bellenor.pangdaxingqiu.room.game.alchemical.adapter.HnRoomGameEnterAdapter
import com.bellenor.pangdaxingqiu.room.game.alchemical.model.HnRoomGameEnterModel

/**
 * 游戏入口
 */
class HnRoomGameEnterDialog : TxBaseDialogFragment() {

    // 是否显示砸蛋入口
    private val eggOpen by lazy { arguments?.getBoolean(PARAM_IS_EGG_OPEN, true) ?: true }

    // 是否显示转盘入口
    private val turntableOpen by lazy { arguments?.getBoolean(PARAM_IS_TURNTABLE_OPEN, true) ?: true }

    // 是否显示淘金入口
    private val miningOpen by lazy { arguments?.getBoolean(PARAM_IS_MINING_OPEN, true) ?: true }

    // 是否显示夺宝入口
    private val duoBaoOpen by lazy { arguments?.getBoolean(DUOBAO_OPEN, true) ?: true }

    // 是否显示花落谁家入口
    private val hualuoshuijiaOpen by lazy { arguments?.getBoolean(PARAM_IS_HUALUOSHUIJIA_OPEN, true) ?: true }

    // 房间id
    private val mRoomId by lazy { arguments?.getString(PARAM_ROOM_ID, "") ?: "" }

    /**
     * Bundle keys shared by getInstance and the lazy fields, plus the event names sent through
     * mCallBack when an entry is tapped.
     */
    companion object {

        const val PARAM_ROOM_ID = "PARAM_ROOM_ID"

        const val PARAM_IS_EGG_OPEN = "PARAM_IS_EGG_OPEN"

        const val PARAM_IS_TURNTABLE_OPEN = "PARAM_IS_TURNTABLE_OPEN"

        const val PARAM_IS_MINING_OPEN = "PARAM_IS_MINING_OPEN"

        const val PARAM_IS_HUALUOSHUIJIA_OPEN = "PARAM_IS_HUALUOSHUIJIA_OPEN"

        const val DUOBAO_OPEN = "DUOBAO_OPEN"

        const val EVENT_NUGGET = "EVENT_NUGGET"         //许愿瓶入口被点击
        const val EVENT_EGG = "EVENT_EGG"               //砸蛋入口被点击
        const val EVENT_TURNABLE = "EVENT_TURNABLE"     //转盘入口被点击
        const val EVENT_ALCHEMICAL = "EVENT_ALCHEMICAL" //炼金入口被点击

        const val EVENT_DuoBao = "EVENT_DuoBao"         //夺宝入口被点击

        const val EVENT_HUALUOSHUIJIA = "EVENT_HUALUOSHUIJIA" // 花落谁家入口被点击

        @JvmOverloads
        fun getInstance(
            roomId: String,
            egg_open: Boolean,
            turntable_open: Boolean,
            mining_open: Boolean,
            duobao_open: Boolean,
            hualuoshuijia_open: Boolean = true
        ): HnRoomGameEnterDialog {
            val dialog = HnRoomGameEnterDialog()
            val bundle = Bundle()
            bundle.putString(PARAM_ROOM_ID, roomId)
            bundle.putBoolean(PARAM_IS_EGG_OPEN, egg_open)
            bundle.putBoolean(PARAM_IS_TURNTABLE_OPEN, turntable_open)
            bundle.putBoolean(PARAM_IS_MINING_OPEN, mining_open)
            bundle.putBoolean(DUOBAO_OPEN, duobao_open)
            bundle.putBoolean(PARAM_IS_HUALUOSHUIJIA_OPEN, hualuoshuijia_open)
            dialog.arguments = bundle
            return dialog
        }
    }

    /**
     * Built lazily, so the flag fields are first read here during initView, after the arguments
     * Bundle has been attached.
     */
    private val mAdapter: HnRoomGameEnterAdapter by lazy {
        HnRoomGameEnterAdapter()
            .apply {

                // The action is chosen by the model's pos, not by the grid position. For example,
                // with miningOpen false the first cell has pos 1, so tapping position 0 sends
                // EVENT_EGG.
                setOnItemClickListener { adapter, _, position ->
                    if (position in 0 until adapter.data.size) {
                        (adapter.data[position] as HnRoomGameEnterModel?)?.let {
                            // The dialog closes before the action runs; state loss is allowed so a
                            // tap after the host has saved its state does not throw.
                            dismissAllowingStateLoss()
                            when (it.pos) {
                                0 -> mCallBack?.callBack(EVENT_NUGGET, "", "")
                                1 -> mCallBack?.callBack(EVENT_EGG, "", "")
                                2 -> mCallBack?.callBack(EVENT_TURNABLE, "", "")
                                3 -> mCallBack?.callBack(EVENT_ALCHEMICAL, "", "")
                                4 -> mCallBack?.callBack(EVENT_DuoBao, "", "")
                                // The room id is stored as a String; a non-numeric or empty id
                                // becomes room 0 here.
                                5 -> activity?.let { act ->
                                    GameCenter.openStarAbyss(
                                        act,
                                        GameCenterConfig(roomId = mRoomId.toIntOrNull() ?: 0)
                                    )
                                }
                                // Uses the same String-to-Int fallback as above, so a missing room
                                // id opens room 0.
                                6 -> activity?.let { act ->
                                    GameCenter.openJuliet(
                                        act,
                                        mRoomId.toIntOrNull() ?: 0
                                    )
                                }
                                // Any pos not listed falls through silently, so only models with a
                                // pos from 0 to 7 trigger an action.
                                7 -> mCallBack?.callBack(EVENT_HUALUOSHUIJIA, "", "")
                            }
                        }
                    }
                }

                // Insertion order here is display order. The pos 5 entry is added without a flag,
                // so the list always has at least one item.
                val list = mutableListOf<HnRoomGameEnterModel>()
                // 许愿瓶
                if (miningOpen) list.add(HnRoomGameEnterModel(0, "许愿瓶", R.drawable.icon_nugget_type))

                // 砸蛋
                if (eggOpen) list.add(HnRoomGameEnterModel(1, "金蛋", R.drawable.icon_room_enter_2))

                // 幸运转盘
                if (turntableOpen) list.add(HnRoomGameEnterModel(2, "幸运转盘", R.drawable.icon_room_enter_3))

                // 夺宝大战
                if (duoBaoOpen) list.add(HnRoomGameEnterModel(4, "夺宝大战", R.drawable.icon_room_enter_3))

                // 星渊契仪
                list.add(HnRoomGameEnterModel(5, "星渊契仪", R.drawable.xyqy_logo))

                // 花落谁家
                if (hualuoshuijiaOpen) {
                    // Same as add(); the pos 7 value routes a tap to EVENT_HUALUOSHUIJIA.
                    list += HnRoomGameEnterModel(7, "花落谁家", R.drawable.icon_hualuoshuijia_entry)
                }

                // Appends to the adapter's data. This runs once because the adapter is lazy, so
                // entries are not duplicated on later accesses.
                addData(list)
            }
    }

    /**
     * Bottom-anchored, full width, and as tall as its content, so the grid sets the dialog height.
     */
    override fun getDialogBuilder(): TxBaseDialogBuilder {
        return TxBaseDialogBuilder()
            .setStyleId(R.style.PXBottomDialog)
            .setGravity(Gravity.BOTTOM)
            .setHeight(PARAMS_WrapContent)
            .setWidth(PARAMS_MatchParent)
    }

    override fun getContentView(): Int {
        return R.layout.dialog_room_game_enter
    }

    override fun initData() {
    }

    /**
     * The empty-state text is hidden without checking the list, which works because at least one
     * entry is always added.
     */
    override fun initView(view: View?) {
        view?.run {
            findViewById<TextView>(R.id.mTvEmpty).visibility = View.GONE
            findViewById<RecyclerView>(R.id.rvGameList)
                .apply {
                    visibility = View.VISIBLE
                    // Four columns, so a fifth entry wraps to a second row.
                    layoutManager = GridLayoutManager(activity, 4)
                    adapter = mAdapter
                }

        }
    }

}
