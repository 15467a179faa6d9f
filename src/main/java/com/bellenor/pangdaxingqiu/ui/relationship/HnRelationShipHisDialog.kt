/*
 * Shows another user's relationship list as a bottom dialog with a three-column grid, a question
 * icon that opens an instructions page and a confirm button that opens a selection dialog.
 * getInstance packs the user id, avatar, nickname and a base address into the fragment arguments,
 * which lazy fields read back. initView shows the loading state, wires the clicks and asks
 * HnRelationShipBiz for the list. The biz reports back through requestSuccess or requestFail on
 * this dialog, which set the loading state, the confirm button and playInstructions.
 */
package com.bellenor.pangdaxingqiu.ui.relationship

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hn.library.base.BaseRequestStateListener
import com.hn.library.ext.lastClickTime
import com.hn.library.ext.toast
import com.hn.library.ext.visible
import com.hn.library.loadstate.HnLoadingLayout
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.base.dialog.BaseDialogFragment
import com.bellenor.pangdaxingqiu.base.dialog.DialogBuilder
import com.bellenor.pangdaxingqiu.biz.HnRelationShipBiz
import com.bellenor.pangdaxingqiu.ui.relationship.adapter.HnRelationShipMyHaveAdapter
import com.bellenor.pangdaxingqiu.ui.relationship.model.HnRelationShipListModel
import com.bellenor.pangdaxingqiu.ui.userhome.activity.HnUserHomeActivity
import com.bellenor.pangdaxingqiu.ui.web.HnWebActivity

class HnRelationShipHisDialog : BaseDialogFragment, BaseRequestStateListener {
    constructor() : super()
    constructor(dialogBuilder: DialogBuilder) : super(dialogBuilder)
    companion object {

        private const val PARAM_USER_ID = "PARAM_USER_ID"
        private const val PARAM_USER_HEADER = "PARAM_USER_HEADER"
        private const val PARAM_USER_NAME = "PARAM_USER_NAME"
        private const val PARAM_SPACE_URL = "PARAM_SPACE_URL"

        // Builds a bottom dialog 478 high with the relationship layout. A null user_id is stored
        // as null, and mUserId later reads it as "".
        fun getInstance(user_id: String?, user_avatar: String, user_nickname: String, space_url: String): HnRelationShipHisDialog {
            val dialogBuilder = DialogBuilder()
                    .setShowBottomEnable(true)
                    .setHeight(478)
                    .setResId(R.layout.dialog_relationship_his)
            val dialogFragment = HnRelationShipHisDialog(dialogBuilder)
            val bundle = Bundle()
            bundle.putString(PARAM_USER_ID, user_id)
            bundle.putString(PARAM_USER_HEADER, user_avatar)
            bundle.putString(PARAM_USER_NAME, user_nickname)
            bundle.putString(PARAM_SPACE_URL, space_url)
            dialogFragment.arguments = bundle
            return dialogFragment
        }
    }

    /**
     * A header click opens the user home for the clicked id. An item click opens space_url with
     * the item's user_intimacy_id appended, so a base ending in "id=" and an id of 42 end in
     * "id=42". Nothing opens when space_url is empty. A reduce click does nothing.
     */
    private val mAdapter: HnRelationShipMyHaveAdapter by lazy(LazyThreadSafetyMode.NONE) {
        val adapter = HnRelationShipMyHaveAdapter()
        adapter.setListener {
            onUserHeaderClickFun {
                mActivity?.let { activity -> HnUserHomeActivity.luncher(activity,it) }
            }
            onItemClickFun { listBean, position ->
                if (!TextUtils.isEmpty(space_url)){
                    HnWebActivity.luncher(mActivity,"",space_url+listBean.user_intimacy_id,"carousel")
                }

            }
            onReduceClickFun { _, _ ->

            }
        }

        adapter
    }

    /**
     * Registers this dialog as the listener before the first request, so the biz's callbacks reach
     * requestSuccess and requestFail here.
     */
    private val mBiz: HnRelationShipBiz by lazy(LazyThreadSafetyMode.NONE) {
        val biz = HnRelationShipBiz()
        biz.setListener(this)
        biz
    }

    /**
     * Bundle.getString returns the "" default when the key is missing or maps to null, so this
     * value is never null.
     */
    private val mUserId: String by lazy(LazyThreadSafetyMode.NONE) {
        arguments?.getString(PARAM_USER_ID, "") ?: ""
    }

    private val mUserHeader: String by lazy(LazyThreadSafetyMode.NONE) {
        arguments?.getString(PARAM_USER_HEADER, "") ?: ""
    }

    private  val mUserName: String by lazy(LazyThreadSafetyMode.NONE) {
        arguments?.getString(PARAM_USER_NAME, "") ?: ""
    }

    private val space_url: String by lazy(LazyThreadSafetyMode.NONE) {
        arguments?.getString(PARAM_SPACE_URL, "") ?: ""
    }

    /**
     * Assigned in initView only when both the activity and the root view exist. The list request
     * is made inside the same branch, so the callbacks that use these views come after assignment.
     */
    private lateinit var loadingLayout: HnLoadingLayout

    private lateinit var  tvConfirm: TextView


    /**
     * Stays empty until a successful list response fills it. Until then, tapping the question icon
     * does nothing.
     */
    var  playInstructions =""

    override fun initView(rootView: View?) {
        val act = mActivity
        if (act != null && rootView != null) {
            loadingLayout = rootView.findViewById(R.id.loadingLayout)
            loadingLayout.setLoadViewState(HnLoadingLayout.Loading, loadingLayout)
            // This id comes from the com.daliwangluo.voiceapp R class, not this module's R.
            val ivBack = rootView.findViewById<ImageView>(com.daliwangluo.voiceapp.R.id.ivBack)
            ivBack?.setOnClickListener {
                // ignore repeated clicks within 1000 ms
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - ivBack.lastClickTime > 1000 || ivBack is Checkable) {
                    ivBack.lastClickTime = currentTimeMillis
                    dismissAllowingStateLoss()
                }
            }
            val ivQuestion = rootView.findViewById<ImageView>(R.id.ivQuestion)
            ivQuestion?.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - ivQuestion.lastClickTime > 1000 || ivQuestion is Checkable) {
                    ivQuestion.lastClickTime = currentTimeMillis
                    if (!TextUtils.isEmpty(this@HnRelationShipHisDialog.playInstructions)){
                        HnWebActivity.luncher(act,"",this@HnRelationShipHisDialog.playInstructions,"carousel")
                    }

                }
            }
            // The grid's adapter is the lazy mAdapter, so it is created here on first access.
            val rv = rootView.findViewById<RecyclerView>(R.id.rv)
            rv?.apply {
                layoutManager = GridLayoutManager(act, 3)
                adapter = mAdapter
            }

            tvConfirm = rootView.findViewById(R.id.tvConfirm)
            mBiz.getRelationShipList(mUserId,false)
        }
    }

    override fun requesting() {

    }

    override fun requestSuccess(type: String?, response: String?, obj: Any?) {
        mActivity?.let {
            // Drops the response if the hosting activity is finishing, so views are not touched
            // while it is being torn down.
            if (it.isFinishing)return
            // Only the RelationShipList request is handled; other response types are ignored.
            if (mBiz.RelationShipList== type){
                val model = obj as HnRelationShipListModel?
                val d = model?.d
                if (d != null){
                    // The confirm button appears only when has_relation is neither "Y" nor "C",
                    // for example "N" or null. The listener is set again on each such response.
                    if (   "Y" != d.has_relation &&   "C" != d.has_relation){
                        tvConfirm.visible(true)
                        tvConfirm.setOnClickListener {
                            val currentTimeMillis = System.currentTimeMillis()
                            if (currentTimeMillis - tvConfirm.lastClickTime > 1000 || tvConfirm is Checkable) {
                                tvConfirm.lastClickTime = currentTimeMillis

                                // The selection dialog is shown as a child of this dialog, using
                                // its user data and the play_instructions from this response.
                                HnRelationShipSelectDialog.getInstance(mUserId, mUserHeader, mUserName, d.play_instructions).show(childFragmentManager);
                            }
                        }
                    }else{
                        tvConfirm.visible(false)
                    }
                    this.playInstructions = d.play_instructions
                }



                val list = model?.d?.list
                // A null or empty list shows the Empty state. addData appends, so the grid
                // accumulates items from each successful response.
                if (list?.isNotEmpty() == true){
                    loadingLayout.setLoadViewState(HnLoadingLayout.Success, loadingLayout)
                    mAdapter.addData(list)
                }else{
                    loadingLayout.setLoadViewState(HnLoadingLayout.Empty, loadingLayout)
                }

            }
        }
    }

    override fun requestFail(type: String?, code: Int, msg: String?) {
        mActivity?.let {
            if (it.isFinishing)return
            if (mBiz.RelationShipList== type){
                // A failed list request shows the Empty state rather than an error view. The
                // message is then shown as a toast for any request type when it is not null.
                loadingLayout.setLoadViewState(HnLoadingLayout.Empty, loadingLayout)
            }

            msg?.toast()
        }
    }
}
