/*
 * Shows a bottom dialog that lists the people in mic seats, leaving out the current user, and
 * opens a relationship selection dialog when a row's button is tapped. start() builds the fragment
 * with a 341-high bottom layout and stores the seat list in its arguments. initView later reads
 * that list back, shows either the content or the empty text, and wires the back button. It then
 * fills the inner BaseQuickAdapter with the seats of other users and attaches it to the
 * RecyclerView.
 */
package com.bellenor.pangdaxingqiu.ui.gift.adapter

import android.os.Bundle
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hn.library.control.HnUserControl
import com.hn.library.ext.getLastClickTime
import com.hn.library.ext.setLastClickTime
import com.hn.library.fresco.FrescoImageView
import com.hn.library.fresco.setControllerDefStatic
import com.hn.library.loadstate.HnLoadingLayout
import com.hn.library.recycler.HnLinearLayoutManager
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.base.dialog.BaseDialogFragment
import com.bellenor.pangdaxingqiu.base.dialog.DialogBuilder
import com.bellenor.pangdaxingqiu.room.model.TtEnterRoomMessageModel
import com.bellenor.pangdaxingqiu.ui.relationship.HnRelationShipSelectDialog
import kotlin.LazyThreadSafetyMode

class HnMicPersonAdapter : BaseDialogFragment {
    /**
     * Read from the arguments once, on first access, without locking; it is null when there are no
     * arguments or nothing is stored under DATA.
     */
    private val lists by lazy(LazyThreadSafetyMode.NONE) {
        arguments?.getParcelableArrayList<TtEnterRoomMessageModel.DBean.RoomSeatBean>(DATA)
    }

    constructor() : super()
    constructor(dialogBuilder: DialogBuilder) : super(dialogBuilder)


    override fun initView(rootView: View?) {
        if (rootView == null) return
        with(rootView.findViewById<HnLoadingLayout>(R.id.loadingLayout)) {
            setEmptyText("麦上没有人哦~")
            // Only a non-null, non-empty list shows Success, and both null and empty show the
            // empty text.
            if (lists?.isEmpty() == false) {
                setStatus(HnLoadingLayout.Success)
            } else {
                setStatus(HnLoadingLayout.Empty)
            }
        }

        rootView.findViewById<ImageView>(com.daliwangluo.voiceapp.R.id.ivBack)?.let { back ->
            back.setOnClickListener {
                // ignore repeated clicks within one second
                val currentTimeMillis = System.currentTimeMillis()
                // A click counts only if more than 1000 ms have passed since the last accepted
                // one; for example, a click 500 ms after the last is ignored. A Checkable view
                // always passes.
                if (currentTimeMillis - back.getLastClickTime() > 1000L || back is Checkable) {
                    back.setLastClickTime(currentTimeMillis)
                    dismissAllowingStateLoss()
                }
            }
        }

        // Despite its name, this is the list adapter, not a dialog.
        val dialog = HnMicPersonDialog()

        with(rootView.findViewById<RecyclerView>(R.id.rv)) {
            layoutManager = HnLinearLayoutManager(context)
            lists?.forEach {
                // Seats whose user_id belongs to the current user are not added, so the list can
                // have fewer rows than the arguments.
                if (!HnUserControl.getInstance().isMe(it.user_id)) {
                    dialog.addData(it)
                }
            }

            // The position is checked against the adapter's data first, so a stale position opens
            // nothing.
            dialog.setOnItemChildClickListener { adapter, view, position ->
                if (position !in dialog.data.indices) return@setOnItemChildClickListener
                // Passing childFragmentManager makes the relationship dialog a child of this one.
                HnRelationShipSelectDialog.getInstance(dialog.data[position].user_id, dialog.data[position].user_avatar, dialog.data[position].user_nickname, "")
                    .show(childFragmentManager)
            }
            adapter = dialog
        }

    }

    companion object {
        private const val DATA = "dada"
        fun start(mMicData: ArrayList<TtEnterRoomMessageModel.DBean.RoomSeatBean>) =
            HnMicPersonAdapter(DialogBuilder()
                .setHeight(341)
                .setShowBottomEnable(true)
                .setResId(R.layout.dialog_mic_person)).apply {
                arguments = Bundle().apply {
                    putParcelableArrayList(DATA, mMicData)
                }
            }
    }

    private inner class HnMicPersonDialog(
        layoutResId: Int = R.layout.item_mic_person,
        data: MutableList<TtEnterRoomMessageModel.DBean.RoomSeatBean>? = null,
    ) : BaseQuickAdapter<TtEnterRoomMessageModel.DBean.RoomSeatBean, BaseViewHolder>(layoutResId, data) {
        init {
            // Registering tvBuild routes its clicks to the listener set in initView.
            addChildClickViewIds(R.id.tvBuild)
        }

        /**
         * Binds each row's avatar image and nickname from its seat.
         */
        override fun convert(holder: BaseViewHolder, item: TtEnterRoomMessageModel.DBean.RoomSeatBean) {

            holder.getView<FrescoImageView>(R.id.mIvHead)
                .setControllerDefStatic(item.user_avatar)
            holder.setText(R.id.tvname,item.user_nickname)

        }
    }


}
