/*
 * Shows a user's relationships in a bottom dialog as a three-column grid, fetched through
 * HnRelationShipBiz, and offers an edit mode in which items can be reordered by long-press
 * dragging. initView wires the views and starts the list request. Results come back through
 * requestSuccess and requestFail, which switch the loading layout and fill the adapter. In edit
 * mode, header and item taps are ignored, drags reorder the adapter's data in place and set
 * mMoveFlag, and leaving edit mode calls sortFinish, which sends the new order only if something
 * moved. Child dialogs for removing an item and for its details change the adapter's data when
 * they report back.
 */
package com.bellenor.pangdaxingqiu.ui.relationship

import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.hn.library.base.BaseRequestStateListener
import com.hn.library.control.HnUserControl
import com.hn.library.ext.vibrate
import com.hn.library.ext.lastClickTime
import com.hn.library.ext.toast
import com.hn.library.loadstate.HnLoadingLayout
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.base.dialog.BaseDialogFragment
import com.bellenor.pangdaxingqiu.base.dialog.DialogBuilder
import com.bellenor.pangdaxingqiu.biz.HnRelationShipBiz
import com.bellenor.pangdaxingqiu.ui.relationship.adapter.HnRelationShipMyHaveAdapter
import com.bellenor.pangdaxingqiu.ui.relationship.listener.OnRecyclerItemClickListener
import com.bellenor.pangdaxingqiu.ui.relationship.model.HnRelationShipListModel
import com.bellenor.pangdaxingqiu.ui.userhome.activity.HnUserHomeActivity
import com.bellenor.pangdaxingqiu.ui.web.HnWebActivity

import java.util.Collections

/**
 *    * --------描述----------------
 *    * <p>
 *    * 我的关系更多弹窗
 *    * --------end----------------
 */
class HnRelationShipMyHaveDialog : BaseDialogFragment, BaseRequestStateListener {
    private lateinit var loadingLayout: HnLoadingLayout
    /**
     * Set by onMove and cleared by initView, onDismiss and either sort response, so sortFinish
     * sends a request only after at least one drag since the last one.
     */
    private var mMoveFlag = false
    /**
     * Falls back to "" when the arguments or the key are missing; it is read from the Bundle
     * written in getInstance.
     */
    val space_url by lazy(LazyThreadSafetyMode.NONE) { arguments?.getString(PARAM_space_url,"")?:"" }
    /**
     * True while the grid is being reordered; it gates dragging, header taps and the detail
     * dialog.
     */
    var mStatusEdit: Boolean = false
    val mAdapter by lazy(LazyThreadSafetyMode.NONE) { HnRelationShipMyHaveAdapter().apply {
            setListener { val builder = this
                builder.onUserHeaderClickFun {
                    // Header taps open the user's home page only outside edit mode and only while
                    // the dialog is attached to an activity.
                    if(!mStatusEdit)mActivity?.let { activity-> HnUserHomeActivity.luncher(activity,it) }
                }
                builder.onReduceClickFun { listBean, position ->
                    HnRelationShipRemoveConfirmDialog.getInstance(listBean)
                        .setListener{
                            onSuccessFun {
                                // Removal uses the position captured when the reduce button was
                                // tapped, so it is bounds-checked against the current list before
                                // removing.
                                if(position<0||position>=data.size)return@onSuccessFun
                                data.removeAt(position)
                                notifyItemRemoved(position)
                                // Closes this dialog once the last relationship is gone.
                                if(data.isNullOrEmpty())dismissAllowingStateLoss()
                            }
                        }.show(childFragmentManager)
                }
                // The if covers the whole chain through show, so in edit mode no detail dialog is
                // created.
                builder.onItemClickFun { listBean, position ->
                    if (!mStatusEdit)
                HnRelationShipDetailDialog.getInstance(listBean,position,space_url)
                        .setListener{
                        onSuccessFun {
                            if(it>=0&&it<data.size){
                                data.removeAt(position)
                                notifyItemRemoved(position)
                            }
                            if(data.isNullOrEmpty())dismissAllowingStateLoss()
                        }
                        onDismissFun { pos, content ->
                            if (content?.isNotEmpty() == true){
                                if(pos<0||pos>=data.size)return@onDismissFun
                                data[pos].user_intimacy_declaration=content
                                notifyItemChanged(pos)
                            }
                        }
                    }.show(childFragmentManager)
                }
            }
        } }
    /**
     * Stays empty until the list response arrives, and the question icon does nothing while it is
     * empty.
     */
    var playInstructions:String=""
    private val mBiz by lazy(LazyThreadSafetyMode.NONE) { HnRelationShipBiz().apply { setListener(this@HnRelationShipMyHaveDialog) } }
    private val mUserId by lazy(LazyThreadSafetyMode.NONE) { arguments?.getString(PARAM_USER_ID,"")?:"" }
    private val mItemTouchHelper = ItemTouchHelper(object : ItemTouchHelper.Callback() {
        override fun getMovementFlags(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder
        ): Int {
            // All four directions are allowed because items sit in a grid; the swipe flags are 0,
            // so items cannot be swiped away.
            return makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT, 0)
        }

        override fun isLongPressDragEnabled(): Boolean {
            // Long-press dragging is turned off here because drags start only from onItemLongClick
            // through startDrag, which runs only in edit mode.
            return false
        }

        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            val fromPosition: Int = viewHolder.adapterPosition
            val toPosition: Int = target.adapterPosition
            // Moves the item one slot at a time so that the items in between shift by one. For
            // example, from 0 to 3 swaps (0,1), (1,2) and (2,3), leaving the old item 0 at index 3
            // and old items 1 to 3 at indexes 0 to 2.
            if (fromPosition < toPosition) {
                for (i in fromPosition until toPosition) {
                    Collections.swap(mAdapter.data, i, i + 1)
                }
            } else {
                for (i in fromPosition downTo toPosition + 1) {
                    Collections.swap(mAdapter.data, i, i - 1)
                }
            }
            // notifyItemMoved animates the same move the swaps already made in the data.
            mAdapter.notifyItemMoved(fromPosition, toPosition)
            mMoveFlag=true
            return true
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        }

        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
            super.onSelectedChanged(viewHolder, actionState)
        }

        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            super.clearView(recyclerView, viewHolder)
        }
    })

    constructor() : super()

    constructor(dialogBuilder: DialogBuilder) : super(dialogBuilder)

    companion object {
        private const val PARAM_USER_ID = "PARAM_USER_ID"
        private const val PARAM_space_url = "PARAM_space_url"
        // The ids go into fragment arguments rather than fields so they survive the fragment being
        // recreated; the lazy properties read them back.
        fun getInstance(userId:String,space_url:String) : HnRelationShipMyHaveDialog
        = HnRelationShipMyHaveDialog(DialogBuilder().setShowBottomEnable(true)
            .setHeight(478)
            .setResId(R.layout.dialog_relationship_my_have)).apply {
            val b=Bundle()
            b.putString(PARAM_USER_ID,userId)
            b.putString(PARAM_space_url,space_url)
            arguments=b
        }
    }
    override fun initView(rootView: View?) {
        // Resets both flags each time the view is built, so the dialog always opens outside edit
        // mode.
        mStatusEdit=false
        mMoveFlag=false
        // Captures a non-null activity for the click lambdas below; without an activity or a root
        // view, nothing is wired.
        val mActivity = this.mActivity ?: return
        rootView ?: return
        //常规状态
        loadingLayout = rootView.findViewById(R.id.loadingLayout)
        loadingLayout.setLoadViewState(HnLoadingLayout.Loading, loadingLayout)

        //退出
        val ivBack = rootView.findViewById<ImageView>(com.daliwangluo.voiceapp.R.id.ivBack)
        ivBack?.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // Throttles clicks to one every 1000 ms by comparing against the time stored on the
            // view.
            if (currentTimeMillis - ivBack.lastClickTime > 1000 || ivBack is Checkable) {
                ivBack.lastClickTime = currentTimeMillis
                dismissAllowingStateLoss()
            }
        }
        //问号
        val ivQuestion = rootView.findViewById<ImageView>(R.id.ivQuestion)
        ivQuestion?.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - ivQuestion.lastClickTime > 1000 || ivQuestion is Checkable) {
                ivQuestion.lastClickTime = currentTimeMillis
                if(!TextUtils.isEmpty(playInstructions))
                    HnWebActivity.luncher(mActivity, "", playInstructions, "carousel")
            }
        }

        //关系列表
        val rv = rootView.findViewById<RecyclerView>(R.id.rv)
        if (rv != null) {
            rv.layoutManager = GridLayoutManager(mActivity, 3)
            rv.adapter = mAdapter
            rv.addOnItemTouchListener(object : OnRecyclerItemClickListener(rv) {
                override fun onItemLongClick(vh: RecyclerView.ViewHolder) {
                    // Long presses start a drag and a 70 ms vibration only in edit mode.
                    if(!mStatusEdit)return
                    vh?.let {
                        mItemTouchHelper.startDrag(it)
                        mActivity.vibrate(70L)
                    }
                }
                override fun onItemClick(vh: RecyclerView.ViewHolder) {

                }
            })
            mItemTouchHelper.attachToRecyclerView(rv)
        }

        //编辑状态
        val tvConfirm = rootView.findViewById<TextView>(R.id.tvConfirm)
        tvConfirm?.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - tvConfirm.lastClickTime > 1000 || tvConfirm is Checkable) {
                tvConfirm.lastClickTime = currentTimeMillis
                // mStatusEdit still holds the state from before this tap: true means the user is
                // leaving edit mode, so the order is submitted.
                if(mStatusEdit){
                    tvConfirm.text="编辑"
                    sortFinish()
                }else{
                    tvConfirm.text="完成"
                    "长按拖拽可改变关系显示排序".toast()
                }
                // The adapter receives the value from before the flip on the next line.
                mAdapter.updateEditStatus(mStatusEdit)
                mStatusEdit=!mStatusEdit
            }
        }

        //获取数据
        mBiz.getRelationShipList(mUserId,false)
    }

    internal fun sortFinish() {
        // Without a drag since the last send, no request is made.
        if(!mMoveFlag)return
        if(!mAdapter.data.isNullOrEmpty()){
            val list= mutableListOf<SortParam>()
            mAdapter.data.forEach{
                // An entry is typed "user" when the relationship's user_intimacy_user_id is the
                // logged-in user's id, and "to_user" otherwise; the list order is the current grid
                // order.
                list.add(SortParam(it.user_intimacy_id,if(it.user_intimacy_user_id == HnUserControl.getInstance().getUserId()) "user" else "to_user"))
            }
            mBiz.updateRelationShipSort(Gson().toJson(list))
        }
    }

    /**
     * Gson uses these property names as the JSON keys, so they must match what the sort request
     * expects.
     */
    private data class SortParam(val relation_id:String,val relation_type:String)
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        /**
         * Clears the edit state so that reopening this instance does not start in edit mode.
         */
        mStatusEdit=false
        mMoveFlag=false
    }
    override fun requestSuccess(type: String?, response: String?, obj: Any?) {
        // Responses that arrive after the host activity is gone or finishing are ignored.
        if (mActivity == null || mActivity.isFinishing ) {
            return
        }
        if (mBiz.RelationShipList==type) {
            val model = obj as HnRelationShipListModel?
            model?.d?.let {
                playInstructions=it.play_instructions
            }
            // A missing model, body or list, or an empty list, all show the empty state.
            if (model == null || model.d == null || model.d.list == null || model.d.list.isEmpty()) {
                loadingLayout.setLoadViewState(HnLoadingLayout.Empty,loadingLayout)
            } else {
                loadingLayout.setLoadViewState(HnLoadingLayout.Success,loadingLayout)
                // addData appends to whatever the adapter already holds.
                mAdapter.addData(model.d.list)
            }
        } else if (mBiz.RelationShipSort==type) {
            // Clearing the flag means pressing the button again sends nothing until another drag.
            mMoveFlag=false
            "修改成功".toast()
            (mActivity as HnUserHomeActivity?)?.updateRelationShipData()
        }
    }

    override fun requestFail(type: String?, code: Int, msg: String?) {
        if (mActivity == null || mActivity.isFinishing) {
            return
        }
        if (mBiz.RelationShipList==type) {
            // A failed list load shows the same empty state as an empty list, and the server's
            // message is shown as a toast below.
            loadingLayout.setLoadViewState(HnLoadingLayout.Empty,loadingLayout)
        } else if (mBiz.RelationShipSort==type) {
            mMoveFlag=false
        }
        msg?.toast()
    }

    /**
     * Left empty; the loading state is set once in initView instead.
     */
    override fun requesting() {

    }
}
