/*
 * Shows a ranking list of guilds that HnGuildBiz loads, and filters it locally as the user types
 * in a search box. fetchData asks the biz for the rank kind chosen by the "type" argument, and the
 * result comes back through requestSuccess. That callback keeps the full list in mAllData, hands
 * it to the adapter and stores three rule links. Each debounced change of the search text rebuilds
 * the shown list from mAllData, and showEmpty then switches the loading layout between Empty and
 * Success. onViewCreated must run before any request callback, because it sets the lateinit views
 * those callbacks use.
 */
package com.bellenor.pangdaxingqiu.ui.guild.fragment

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hn.library.ext.toast
import com.hn.library.loadstate.HnLoadingLayout
import com.hn.library.view.edit.HnEditText
import com.jakewharton.rxbinding2.widget.RxTextView
import com.seldarel.model.HnGuildRankModel
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.base.fragment.BaseScollFragment
import com.bellenor.pangdaxingqiu.biz.HnGuildBiz
import com.bellenor.pangdaxingqiu.ui.guild.activity.HnGuildActivity
import com.bellenor.pangdaxingqiu.ui.guild.adapter.HnGuildHomeRankAdapter
import com.bellenor.pangdaxingqiu.ui.web.HnWebActivity
import com.hn.library.base.BaseRequestStateListener
import com.hn.library.recycler.HnLinearLayoutManager
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import kotlin.LazyThreadSafetyMode

class HnGuildHomeRankFragment : BaseScollFragment(), BaseRequestStateListener {
    private var mApplyForCreateUrl = ""
    private var mOrganizationPowerUrl = ""
    private var mOrganizationBootUrl = ""

    /**
     * Opens the stored link in HnWebActivity with an empty title, and returns quietly when there
     * is no host activity or the link is empty.
     */
    fun showApplyForCreateRule() {
        mActivity?: return
        if (mApplyForCreateUrl.isNotEmpty()) {
            HnWebActivity.luncher(mActivity, "", mApplyForCreateUrl, "carousel")
        }
    }

    /**
     * Same pattern as showApplyForCreateRule, for the organization power link.
     */
    fun showOrganizationPowerRule() {
        mActivity?: return
        if (mOrganizationPowerUrl.isNotEmpty()) {
            HnWebActivity.luncher(mActivity, "", mOrganizationPowerUrl, "carousel")
        }
    }

    /**
     * Same pattern again, for the organization boot link.
     */
    fun showOrganizationBootRule() {
        mActivity?: return
        if (mOrganizationBootUrl.isNotEmpty()) {
            HnWebActivity.luncher(mActivity, "", mOrganizationBootUrl, "carousel")
        }
    }


    /**
     * A missing argument or a missing value gives "1"; any other value makes fetchData pass false
     * to getGuildRank.
     */
    private val mType by lazy { arguments?.getString("type") ?: "1" }

    override fun getScrollableView(): View = mRvRank

    override fun getContentViewId(): Int = R.layout.fragment_guild_home_rank

    /**
     * Left empty; the views are bound in onViewCreated instead.
     */
    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
    }

    private lateinit var mRvRank: RecyclerView
    private lateinit var mLoadingLayout: HnLoadingLayout

    private lateinit var mEtSearch: HnEditText
    /**
     * mAllData holds the last loaded list and is the source for every search; mSearchData is
     * reused for each filtered result.
     */
    private val mAllData = arrayListOf<HnGuildRankModel.DBean.ListBean>()
    private val mSearchData = arrayListOf<HnGuildRankModel.DBean.ListBean>()

    private val mAdapter by lazy(LazyThreadSafetyMode.NONE) {
        HnGuildHomeRankAdapter().apply {
            // A position outside the adapter's current data is ignored; otherwise the guild opens
            // by its organization_id.
            setOnItemClickListener { _, _, position ->
                if (position < 0 || position >= data.size) {
                    return@setOnItemClickListener
                }
                HnGuildActivity.start(mActivity, data[position].organization_id)
            }
        }
    }

    /**
     * The biz reports back to this fragment, so requestSuccess and requestFail receive its
     * results.
     */
    private val mBiz by lazy { HnGuildBiz().apply { setListener(this@HnGuildHomeRankFragment) } }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mRvRank = view.findViewById(R.id.mRvRank)
        mLoadingLayout = view.findViewById(R.id.mLoadingLayout)
        mEtSearch = view.findViewById(R.id.mEtSearch)
        view.findViewById<TextView>(R.id.mTvCancel).setOnClickListener {
            mEtSearch.setText("")
        }
        // The loading view stays until the first request reports back.
        mLoadingLayout.setLoadViewState(HnLoadingLayout.Loading, mLoadingLayout)
        initRv()
        // debounce waits for 300 ms without changes and emits off the main thread, so observeOn
        // moves the handling back there before it touches the adapter.
        val observable = RxTextView.textChanges(mEtSearch).debounce(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
        // Filters the loaded guilds by name or by exact ID
        observable.subscribe {
            // Until data arrives the filter is skipped, which also covers the current text that
            // RxTextView emits on subscribe, so the loading view is left alone.
            if (mAllData.isEmpty()) {
                return@subscribe
            }
            if (!TextUtils.isEmpty(it)) {
                // A query of only spaces shows the full list rather than searching.
                if (!TextUtils.isEmpty(it.trim())) {
                    mSearchData.clear()
                    for (item in mAllData) {
                        // Names match by case-sensitive substring on the untrimmed text, while IDs
                        // must equal the whole text: typing "12" matches the name "A12" and the ID
                        // "12", but not the ID "123".
                        if (item.organization_name.contains(it) || item.organization_id == it.toString()) {
                            mSearchData.add(item)
                        }
                    }
                    mAdapter.setList(mSearchData)
                } else {
                    mAdapter.setList(mAllData)
                }
            } else {
                mAdapter.setList(mAllData)
            }
            // A query with no matches leaves the adapter empty, so the Empty view shows.
            showEmpty()
        }
    }

    private var mPage = 1
    private fun initRv() {
        mRvRank.layoutManager = HnLinearLayoutManager(mActivity)
        mRvRank.adapter = mAdapter
    }

    override fun requesting() {
    }

    override fun requestSuccess(type: String?, response: String?, `object`: Any?) {
        if (mActivity == null || mActivity.isFinishing) {
            return
        }
        // Only responses tagged with the biz's GuildRank type are handled.
        if (mBiz.GuildRank == type) {
            Log.e("排行榜","response渲染:")
            `object`?.let {
                (it as? HnGuildRankModel)?.d?.let { d ->
                    mAllData.clear()
                    d.list?.let { list ->
                        if (list.isNotEmpty()) {
                            mAllData.addAll(d.list)
                            mAdapter.setList(d.list)
                        }
                    }
                    // The rule links stay empty until a load succeeds, so the show...Rule methods do
                    // nothing before then.
                    mApplyForCreateUrl = d.apply_for_create_url
                    mOrganizationPowerUrl = d.organization_power_url
                    mOrganizationBootUrl=d.organization_boot_url
                }
                // Runs whenever the object is non-null, even if it is not a HnGuildRankModel or
                // has no d.
                showEmpty()
            }

        }
    }

    /**
     * Reads the adapter's data, not mAllData, so the result follows the current filter.
     */
    fun showEmpty() {
        val empty = mAdapter.data.isEmpty()
        mLoadingLayout.setLoadViewState(if (empty) HnLoadingLayout.Empty else HnLoadingLayout.Success, mLoadingLayout)
    }

    override fun pullToRefresh() {
    }

    override fun refreshComplete() {
    }

    override fun requestFail(type: String?, code: Int, msg: String?) {
        if (mActivity == null || mActivity.isFinishing) {
            return
        }
        // Any failure shows the Error view, and the message is toasted when one is present.
        mLoadingLayout.setLoadViewState(HnLoadingLayout.Error, mLoadingLayout)
        msg?.toast()
    }

    override fun fetchData() {
        Log.d("mmLog","mType:${mType}    ${mType=="1"}")
        // The argument is true only for type "1".
        mBiz.getGuildRank(mType == "1")
    }
}
