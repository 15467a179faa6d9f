/*
 * Shows a bottom dialog that lists relationship types for one user in a two-column grid, loaded
 * through HnRelationShipBiz. getInstance packs the user id, avatar URL, nickname and rule URL into
 * the fragment arguments, and lazy properties read them back with empty-string fallbacks. initView
 * wires the views, puts the loading layout into its loading state and starts the request. The biz
 * then calls requestSuccess or requestFail, which either refill mData and refresh the adapter or
 * switch to the empty state. Tapping a type either toasts its error_msg or opens
 * HnRelationShipSelectFinishDialog, whose success callback also closes this dialog.
 */
package com.bellenor.pangdaxingqiu.ui.relationship

import android.graphics.ColorMatrixColorFilter
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hn.library.base.BaseRequestStateListener
import com.hn.library.base.adapter.BaseViewHolder
import com.hn.library.base.adapter.CommRecyclerAdapter
import com.hn.library.ext.getLastClickTime
import com.hn.library.ext.setLastClickTime
import com.hn.library.ext.toast
import com.hn.library.ext.visible
import com.hn.library.fresco.FrescoImageView
import com.hn.library.fresco.setControllerDefUrl
import com.hn.library.loadstate.HnLoadingLayout
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.base.dialog.BaseDialogFragment
import com.bellenor.pangdaxingqiu.base.dialog.DialogBuilder
import com.bellenor.pangdaxingqiu.biz.HnRelationShipBiz
import com.bellenor.pangdaxingqiu.ui.relationship.model.HnRelationShipTypeModel
import com.bellenor.pangdaxingqiu.ui.web.HnWebActivity

class HnRelationShipSelectDialog : BaseDialogFragment, BaseRequestStateListener {

    /**
     * A 4x5 row-major ColorMatrix that leaves red, green and blue unchanged and multiplies alpha
     * by 0.5, so unavailable types are drawn at half opacity.
     */
    private var mMatrix =
        floatArrayOf(1f, 0f, 0f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 0f, 0f, 0.5f, 0f)
    /**
     * Backs the adapter. requestSuccess replaces its contents as a whole, and onBindView only
     * reads it.
     */
    private val mData = arrayListOf<HnRelationShipTypeModel.DBean.ListBean>()
    private lateinit var loadingLayout: HnLoadingLayout
    private val mAdapter = object : CommRecyclerAdapter() {
        override fun getLayoutID(position: Int): Int {
            return R.layout.adapter_relationship_select
        }

        override fun onBindView(holder: BaseViewHolder?, position: Int) {
            // Guards against a position outside the list, for example a bind that arrives while
            // the list is being replaced.
            if (position >= 0 && position < mData.size) {
                val relatationShipBean = mData[position]
                holder?.getView<FrescoImageView>(R.id.fivCover)?.let {
                    setControllerDefUrl(it, relatationShipBean.intimacy_category_icon_1, 120f)
                    it.setOnClickListener { view ->
                        if (System.currentTimeMillis() - view.getLastClickTime() > 1000 || view is Checkable) {
                            view.setLastClickTime(System.currentTimeMillis())
                            // A non-empty error_msg marks the type as not selectable. Its text is
                            // shown instead of moving to the next step.
                            if (!TextUtils.isEmpty(relatationShipBean.error_msg)) {
                                toast(relatationShipBean.error_msg)
                            } else {
                                // The finish dialog is shown on the child fragment manager and
                                // receives the chosen type plus the user's avatar, id and name.
                                HnRelationShipSelectFinishDialog.getInstance(relatationShipBean, userHeaderUrl, mUserId, username)
                                    .setListener(object : HnRelationShipSelectFinishDialog.OnSuccessListener {
                                        override fun success() {
                                            // When the follow-up dialog reports success, this
                                            // picker closes as well.
                                            dismissAllowingStateLoss()
                                        }

                                    })
                                    .show(childFragmentManager)
                            }
                        }
                    }
                    // The filter is set or cleared on every bind because view holders are
                    // recycled. Without the clear, a reused cover would keep the faded look of an
                    // earlier item.
                    if (!TextUtils.isEmpty(relatationShipBean.error_msg)) {
                        it.colorFilter = ColorMatrixColorFilter(mMatrix)
                    } else {
                        it.clearColorFilter()
                    }
                }
            }
        }

        override fun getItemCount(): Int {
            return mData.size
        }
    }

    /**
     * Created on first access and registered with this dialog as its listener, so request
     * callbacks come back here. The first access is the request in initView.
     */
    private val mBiz: HnRelationShipBiz by lazy(LazyThreadSafetyMode.NONE) {
        HnRelationShipBiz().apply {
            this.setListener(this@HnRelationShipSelectDialog)
        }
    }

    /**
     * A missing argument becomes an empty string, so the request always receives a non-null id.
     */
    private val mUserId: String by lazy(LazyThreadSafetyMode.NONE) {
        arguments?.getString(PARAM_USER_ID) ?: ""
    }
    private val userHeaderUrl: String by lazy {
        arguments?.getString(PARAM_USER_HEADER) ?: ""
    }
    private val username: String by lazy(LazyThreadSafetyMode.NONE) {
        arguments?.getString(PARAM_USER_NAME) ?: ""
    }
    private val rule_url: String by lazy(LazyThreadSafetyMode.NONE) {
        arguments?.getString(PARAM_rule_url) ?: ""
    }

    constructor() : super()

    constructor(dialogBuilder: DialogBuilder?) : super(dialogBuilder)

    companion object {
        private const val PARAM_USER_ID = "PARAM_USER_ID"
        private const val PARAM_USER_HEADER = "PARAM_USER_HEADER"
        private const val PARAM_USER_NAME = "PARAM_USER_NAME"
        private const val PARAM_rule_url = "PARAM_rule_url"

        // The dialog is 430 high and shown at the bottom. A null nickname or rule URL is stored as
        // null and later read back as an empty string.
        fun getInstance(userId: String, userHeaderUrl: String, user_nickname: String?, ruleUrl: String?): HnRelationShipSelectDialog {
            return HnRelationShipSelectDialog(
                    DialogBuilder()
                            .setHeight(430)
                            .setShowBottomEnable(true)
                            .setResId(R.layout.dialog_relation_ship_select)
            ).apply {
                val bundle = Bundle()
                bundle.putString(PARAM_USER_ID, userId)
                bundle.putString(PARAM_USER_HEADER, userHeaderUrl)
                bundle.putString(PARAM_USER_NAME, user_nickname)
                bundle.putString(PARAM_rule_url, ruleUrl)
                arguments = bundle
            }
        }
    }

    override fun initView(rootView: View?) {
        rootView?.let {
            // Same one-second debounce as the grid items, so a double tap cannot dismiss twice.
            it.findViewById<ImageView?>(com.daliwangluo.voiceapp.R.id.ivBack)?.let { imageView ->
                imageView.setOnClickListener { view ->
                    if (System.currentTimeMillis() - view.getLastClickTime() > 1000 || view is Checkable) {
                        view.setLastClickTime(System.currentTimeMillis())
                        dismissAllowingStateLoss()
                    }
                }
            }
            // With no rule URL there is nothing to open, so the question icon is hidden.
            if (TextUtils.isEmpty(rule_url)) {
                it.findViewById<ImageView?>(R.id.ivQuestion)?.let { imageView ->
                    imageView.visible(false)
                }
            } else {
                it.findViewById<ImageView?>(R.id.ivQuestion)?.let { imageView ->
                    imageView.visible(false)
                }
                it.findViewById<ImageView?>(R.id.ivQuestion)?.let { imageView ->
                    imageView.setOnClickListener { view ->
                        if (System.currentTimeMillis() - view.getLastClickTime() > 1000 || view is Checkable) {
                            view.setLastClickTime(System.currentTimeMillis())
                            // The URL is checked again before launching, so an empty value never
                            // opens the web page.
                            if(!TextUtils.isEmpty(rule_url)){
                                mActivity?.let { act ->
                                    HnWebActivity.luncher(act, "", rule_url, "carousel")
                                }
                            }
                        }
                    }
                }
            }
            // The lateinit field must be set here, before the request below can call back. The
            // cast throws if the view is missing or has a different type.
            loadingLayout = it.findViewById<View?>(R.id.loadingLayout) as HnLoadingLayout
            loadingLayout.setLoadViewState(HnLoadingLayout.Loading, loadingLayout)

            it.findViewById<RecyclerView?>(R.id.rvRelationShip)?.let { recyclerView ->
                recyclerView.layoutManager = GridLayoutManager(mActivity, 2)
                recyclerView.adapter = mAdapter
            }
            // The request is issued last, after the adapter is attached, so the result can be
            // shown as soon as it arrives.
            mBiz.getRelationShipType(mUserId)
        }
    }

    override fun requestSuccess(biz: String?, hint: String?, bean: Any?) {
        mActivity?.let {
            // Results that arrive after the host activity starts finishing are dropped, so views
            // are not touched during teardown.
            if (it.isFinishing) {
                return
            }
            // Only the response tagged as the relationship-type request is handled.
            if (mBiz.RelationShipType == biz) {
                val bgModel = bean as HnRelationShipTypeModel?
                val list = bgModel?.d?.list
                // A non-null but empty list still counts as success and shows an empty grid. Only
                // a missing model or list shows the empty state.
                if (list != null) {
                    loadingLayout.setLoadViewState(HnLoadingLayout.Success, loadingLayout)
                    mData.clear()
                    mData.addAll(list)
                    mAdapter.notifyDataSetChanged()
                } else {
                    loadingLayout.setLoadViewState(HnLoadingLayout.Empty, loadingLayout)
                }
            }
        }
    }

    /**
     * Nothing is needed while the request is in flight, because initView already shows the loading
     * state.
     */
    override fun requesting() {

    }

    override fun requestFail(biz: String?, code: Int, hint: String?) {
        mActivity?.let {
            if (it.isFinishing) {
                return
            }
            // The server hint is shown only when present. The empty state below is shown either
            // way.
            hint?.let {
                toast(hint)
            }
            loadingLayout.setLoadViewState(HnLoadingLayout.Empty, loadingLayout)
        }
    }
}
