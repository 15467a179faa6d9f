/*
 * Shows one ranked list fetched through HnSuperRichBiz, with the first three entries in a fixed
 * header view and the rest as adapter rows below it. onViewCreated binds the views, shows the
 * loading state, attaches the header and adapter in initRv, then requests the list for mType. The
 * result comes back through the BaseRequestStateListener callbacks: they split the list, fill the
 * header slots through initHeaderView, and move the loading layout to its success state through
 * showEmptyView. Tapping a filled avatar, in the header or in a row, opens HnUserHomeActivity for
 * that entry's user_id when it is non-empty and the host activity is not finishing.
 */
package com.bellenor.pangdaxingqiu.ui.level.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hn.library.ext.onClick
import com.hn.library.ext.visible
import com.hn.library.base.BaseRequestStateListener
import com.hn.library.fresco.FrescoImageView
import com.hn.library.fresco.setControllerDefRes
import com.hn.library.fresco.setControllerDefStatic
import com.hn.library.fresco.setGlideGif
import com.hn.library.loadstate.HnLoadingLayout
import com.hn.library.recycler.HnLinearLayoutManager
import com.seldarel.model.HnSuperRichRankModel
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.base.fragment.BaseScollFragment
import com.bellenor.pangdaxingqiu.biz.HnSuperRichBiz
import com.bellenor.pangdaxingqiu.ui.level.activity.HnSuperRichRankActivity
import com.bellenor.pangdaxingqiu.ui.level.adapter.HnSuperRichRankChildAdapter
import com.bellenor.pangdaxingqiu.ui.userhome.activity.HnUserHomeActivity

/**
 * fetchData, pullToRefresh, requesting, initView and refreshComplete are left empty, so all
 * loading starts from onViewCreated.
 */
class HnSuperRichRankChildFragment : BaseScollFragment(), BaseRequestStateListener {

    private lateinit var mRvRank: RecyclerView
    private lateinit var mLoadingLayout: HnLoadingLayout

    /**
     * Created on first use and registers this fragment as its listener, so its results reach
     * requestSuccess and requestFail; LazyThreadSafetyMode.NONE means there is no locking on that
     * first access.
     */
    private val mBiz: HnSuperRichBiz by lazy(LazyThreadSafetyMode.NONE) { HnSuperRichBiz().also { it.setListener(this@HnSuperRichRankChildFragment) } }
    private val mAdapter by lazy(LazyThreadSafetyMode.NONE) {
        HnSuperRichRankChildAdapter().also {
            // The position is checked against adapter.data before indexing, so a position outside
            // the current rows is ignored; only clicks on mIvHead are handled.
            it.setOnItemChildClickListener { adapter, view, position ->
                if (position < 0 || position >= adapter.data.size) {
                    return@setOnItemChildClickListener
                }
                when (view.id) {
                    // Here it is the adapter itself, whose data holds only the entries after the
                    // first three of the response.
                    R.id.mIvHead -> { if (mActivity != null && !mActivity.isFinishing) it.data[position].user_id.takeIf { userId -> !userId.isNullOrEmpty() }?.let { userId -> HnUserHomeActivity.luncher(mActivity, userId) }}
                }
            }
        }
    }
    /**
     * Inflated once with no parent and reused; initRv checks its parent so it is not added to the
     * adapter a second time.
     */
    private val mHeaderView by lazy(LazyThreadSafetyMode.NONE) { LayoutInflater.from(mActivity).inflate(R.layout.header_super_rich_rank, null) }
    /**
     * Falls back to "now" both when the "type" key is missing and when there are no arguments; it
     * is sent with the request and decides whether the host activity is updated.
     */
    private val mType by lazy(LazyThreadSafetyMode.NONE) { arguments?.getString("type", "now") ?: "now" }

    override fun fetchData() {
    }

    override fun pullToRefresh() {
    }

    override fun requesting() {
    }

    /**
     * mRvRank is lateinit and assigned only in onViewCreated, so calling this earlier throws
     * UninitializedPropertyAccessException.
     */
    override fun getScrollableView(): View = mRvRank

    override fun getContentViewId(): Int {
        return R.layout.fragment_hn_super_rich_child_rank
    }

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mRvRank = view.findViewById(R.id.mRvRank)
        // This id comes from the com.dalriro resources, not from this module's R.
        mLoadingLayout = view.findViewById(com.dalriro.R.id.mLoadingLayout)
        // The loading state set here is replaced by Success in showEmptyView, on both the success
        // and the failure path.
        mLoadingLayout.setLoadViewState(HnLoadingLayout.Loading, mLoadingLayout)
        initRv()
        // The reply is routed by the RichRankList type key in requestSuccess or requestFail.
        mBiz.getSuperRichRankList(mType, 20)
    }

    private fun initRv() {
        mRvRank.layoutManager = HnLinearLayoutManager(mActivity)
        // The header view outlives a recreated view, so without this check it would be added to
        // the adapter again.
        if (mHeaderView.parent == null) mAdapter.addHeaderView(mHeaderView)
        mRvRank.adapter = mAdapter
    }


    /**
     * Replies that arrive after the activity is finishing are dropped, and so is any obj that is
     * not an HnSuperRichRankModel.
     */
    override fun requestSuccess(type: String?, response: String?, obj: Any?) {
        if (mActivity != null && !mActivity.isFinishing) {
            when (type) {
                mBiz.RichRankList -> {
                    val model = obj as? HnSuperRichRankModel ?: return
                    if (model.d != null && model.d.list != null && !model.d.list.isEmpty()) {
                        // With 10 entries the header gets indices 0 to 2 and the adapter gets 3 to
                        // 9, which is 7 rows. With three or fewer entries everything goes to the
                        // header and the adapter is not touched.
                        if (model.d.list.size > 3) {
                            initHeaderView(model.d.list.subList(0, 3))
                            mAdapter.setList(model.d.list.subList(3, model.d.list.size))
                        } else {
                            initHeaderView(model.d.list)
                        }
                        // Runs after setList, so the empty check sees the new rows.
                        showEmptyView()
                        // The response's user and rule_url are passed to the host only for the
                        // "now" type and only when the host is an HnSuperRichRankActivity.
                        if (mActivity is HnSuperRichRankActivity && "now" == mType) {
                            (mActivity as HnSuperRichRankActivity).updateMineInfo(model.d?.user, model.d?.rule_url)
                        }
                    } else {
                        // A missing or empty list ends like a failure: success state, and all
                        // three header slots reset.
                        showEmptyView()
                        initHeaderView(null)
                    }
                }
            }
        }
    }

    /**
     * Always moves the loading layout to Success, then shows llEmptyRoot in the header only when
     * the adapter holds no rows. For example, a reply of three entries with no earlier rows fills
     * the podium and still shows the empty block.
     */
    private fun showEmptyView() {
        mLoadingLayout.setLoadViewState(HnLoadingLayout.Success, mLoadingLayout)
        mHeaderView.findViewById<View>(R.id.llEmptyRoot).visible(mAdapter.data.isEmpty())
        if (mAdapter.data.isEmpty()) {
            // The gif is loaded only when the empty block is visible.
            mHeaderView.findViewById<FrescoImageView>(R.id.empty_img).setGlideGif(R.drawable.icon_def_empty)
        }
    }

    override fun refreshComplete() {
    }

    /**
     * A failed request ends in the same state as an empty reply.
     */
    override fun requestFail(type: String?, code: Int, msg: String?) {
        if (mActivity != null && !mActivity.isFinishing) {
            when (type) {
                mBiz.RichRankList -> {
                    showEmptyView()
                    initHeaderView(null)
                }
            }
        }
    }

    /**
     * Fills the three fixed header slots. A null or empty list gives every slot the default
     * avatar, the fixed name text and "-". A size of 1, 2 or 3 fills that many slots and resets
     * the rest. Any larger size matches no branch and leaves the header unchanged, so callers pass
     * at most three entries.
     */
    private fun initHeaderView(subList: MutableList<HnSuperRichRankModel.DBean.ListBean>?) {
        //第一名
        val mIvHeadFirst = mHeaderView.findViewById<FrescoImageView>(R.id.mIvHeadFirst)
        val tvNameFirst = mHeaderView.findViewById<TextView>(R.id.tvNameFirst)
        val tvScoreFirst = mHeaderView.findViewById<TextView>(R.id.tvScoreFirst)
        //第二名
        val mIvHeadSecond = mHeaderView.findViewById<FrescoImageView>(R.id.mIvHeadSecond)
        val tvNameSecond = mHeaderView.findViewById<TextView>(R.id.tvNameSecond)
        val tvScoreSecond = mHeaderView.findViewById<TextView>(R.id.tvScoreSecond)
        //第三名
        val mIvHeadThird = mHeaderView.findViewById<FrescoImageView>(R.id.mIvHeadThird)
        val tvNameThird = mHeaderView.findViewById<TextView>(R.id.tvNameThird)
        val tvScoreThird = mHeaderView.findViewById<TextView>(R.id.tvScoreThird)
        if (subList.isNullOrEmpty()) {
            mIvHeadFirst.setControllerDefRes(R.drawable.icon_def_head_max)
            mIvHeadSecond.setControllerDefRes(R.drawable.icon_def_head_max)
            mIvHeadThird.setControllerDefRes(R.drawable.icon_def_head_max)

            tvNameFirst.text = "\u865a\u4f4d\u4ee5\u5f85~"
            tvNameSecond.text = "\u865a\u4f4d\u4ee5\u5f85~"
            tvNameThird.text = "\u865a\u4f4d\u4ee5\u5f85~"

            tvScoreFirst.text = "-"
            tvScoreSecond.text = "-"
            tvScoreThird.text = "-"
        } else {
            when (subList.size) {
                1 -> {
                    // A slot gets a click listener only when it is filled.
                    mIvHeadFirst.setControllerDefStatic(subList[0].user_avatar, 120f)
                    mIvHeadFirst.onClick {
                        // The activity is checked again when the tap happens, not when the
                        // listener is set.
                        if (mActivity != null && !mActivity.isFinishing) subList[0].user_id.takeIf { !it.isNullOrEmpty() }?.let { HnUserHomeActivity.luncher(mActivity, it) }
                    }
                    tvNameFirst.text = subList[0].user_nickname
                    tvScoreFirst.text = subList[0].score

                    mIvHeadSecond.setControllerDefRes(R.drawable.icon_def_head_max)
                    mIvHeadThird.setControllerDefRes(R.drawable.icon_def_head_max)

                    tvNameSecond.text = "\u865a\u4f4d\u4ee5\u5f85~"
                    tvNameThird.text = "\u865a\u4f4d\u4ee5\u5f85~"

                    tvScoreSecond.text = "-"
                    tvScoreThird.text = "-"
                }

                2 -> {
                    mIvHeadFirst.setControllerDefStatic(subList[0].user_avatar, 120f)
                    mIvHeadFirst.onClick {
                        if (mActivity != null && !mActivity.isFinishing) subList[0].user_id.takeIf { !it.isNullOrEmpty() }?.let { HnUserHomeActivity.luncher(mActivity, it) }
                    }
                    tvNameFirst.text = subList[0].user_nickname
                    tvScoreFirst.text = subList[0].score

                    // The second slot is filled from index 1, while the third slot keeps the
                    // placeholder values.
                    mIvHeadSecond.setControllerDefStatic(subList[1].user_avatar, 120f)
                    mIvHeadSecond.onClick {
                        if (mActivity != null && !mActivity.isFinishing) subList[1].user_id.takeIf { !it.isNullOrEmpty() }?.let { HnUserHomeActivity.luncher(mActivity, it) }
                    }
                    tvNameSecond.text = subList[1].user_nickname
                    tvScoreSecond.text = subList[1].score

                    mIvHeadThird.setControllerDefRes(R.drawable.icon_def_head_max)
                    tvNameThird.text = "\u865a\u4f4d\u4ee5\u5f85~"
                    tvScoreThird.text = "-"
                }

                3 -> {
                    mIvHeadFirst.setControllerDefStatic(subList[0].user_avatar, 120f)
                    mIvHeadFirst.onClick {
                        if (mActivity != null && !mActivity.isFinishing) subList[0].user_id.takeIf { !it.isNullOrEmpty() }?.let { HnUserHomeActivity.luncher(mActivity, it) }
                    }
                    tvNameFirst.text = subList[0].user_nickname
                    tvScoreFirst.text = subList[0].score

                    mIvHeadSecond.setControllerDefStatic(subList[1].user_avatar, 120f)
                    mIvHeadSecond.onClick {
                        if (mActivity != null && !mActivity.isFinishing) subList[1].user_id.takeIf { !it.isNullOrEmpty() }?.let { HnUserHomeActivity.luncher(mActivity, it) }
                    }
                    tvNameSecond.text = subList[1].user_nickname
                    tvScoreSecond.text = subList[1].score

                    // All three slots are filled here, so no placeholder values remain in the
                    // header.
                    mIvHeadThird.setControllerDefStatic(subList[2].user_avatar, 120f)
                    mIvHeadThird.onClick {
                        if (mActivity != null && !mActivity.isFinishing) subList[2].user_id.takeIf { !it.isNullOrEmpty() }?.let { HnUserHomeActivity.luncher(mActivity, it) }
                    }
                    tvNameThird.text = subList[2].user_nickname
                    tvScoreThird.text = subList[2].score
                }
            }
        }
    }

}
