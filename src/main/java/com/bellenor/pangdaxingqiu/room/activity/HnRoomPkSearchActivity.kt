/*
 * Shows a list of candidate rooms for a PK match against the caller's room, sized as a panel below
 * a top area of configurable height. onCreate reads the extras, then initUI builds the empty view
 * and list, and only then does loadHistoryData fill it through HnRoomPkBiz. Pressing the keyboard
 * search action trims the input and runs searchPkRoomList, whose results replace the rows. Tapping
 * a row's invite button calls sendPkInvite and marks that row locally. mData backs the adapter and
 * is changed in place by the request callbacks, each of which returns early once the activity is
 * finishing.
 */
package com.bellenor.pangdaxingqiu.room.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hn.library.base.BaseRequestStateListener
import com.hn.library.ext.onClick
import com.hn.library.ext.putExtras
import com.hn.library.loadstate.HnLoadingLayout
import com.hn.library.refresh.PtrClassicFrameLayout
import com.hn.library.refresh.PtrFrameLayout
import com.hn.library.statusbar.StatusBarCompat
import com.hn.library.utils.HnSystemUtils
import com.hn.library.utils.HnToastUtils
import com.hn.library.utils.HnUiUtils
import com.hn.library.view.edit.HnEditText
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.biz.HnRoomPkBiz
import com.bellenor.pangdaxingqiu.room.adapter.pk.HnRoomPkSearchAdapter
import com.bellenor.pangdaxingqiu.room.model.pk.HnRoomPkModel

/**
 * PK 房间搜索界面
 */
class HnRoomPkSearchActivity : AppCompatActivity() {

	companion object {
		/**
		 * The extra keys here must match the ones read back in onCreate ("mRoomId") and initUI
		 * ("topHeight").
		 */
		fun actionStart(activity: Activity, mRoomId: String, topHeight: Int) {
			activity.startActivity(Intent(activity, HnRoomPkSearchActivity::class.java).putExtras(
				"mRoomId" to mRoomId, "topHeight" to topHeight))
		}
	}

	private var mClickTime: Long = 0
	private var mEmptyLayout: View? = null
	/**
	 * The callbacks clear and refill this same list object and then notify the adapter, so it must
	 * not be reassigned.
	 */
	private val mData = ArrayList<HnRoomPkModel.DBean.ListBean>()
	private val mAdapter: HnRoomPkSearchAdapter by lazy { HnRoomPkSearchAdapter(mData) }
	private var mPkBiz: HnRoomPkBiz = HnRoomPkBiz()
	private var mRoomId: String = ""

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_hn_room_pk_search)
		intent?.let {
			// This id is sent as the caller's room in every HnRoomPkBiz request below.
			mRoomId = it.getStringExtra("mRoomId").toString()
		}

		StatusBarCompat.translucentStatusBar(this, true)
		// initUI must run before the load so the empty view and adapter are attached before any
		// data arrives.
		initUI()
		initListener()
		loadHistoryData()
	}

	override fun onDestroy() {
		super.onDestroy()
	}

	private fun loadHistoryData() {
		mPkBiz.getHistoryPkList(mRoomId, object : BaseRequestStateListener {
			override fun requestSuccess(type: String, s: String?, any: Any) {
				if (isFinishing) {
					return
				}
				// Both success handlers end the refresh indicator and switch the loading layout to
				// Success before touching the data.
				refreshFinish()
				findViewById<HnLoadingLayout?>(R.id.loading)?.setStatus(HnLoadingLayout.Success)
				val resp = any as HnRoomPkModel
				resp.let {
					// A missing or empty history list leaves mData as it was, so at first load the
					// adapter's empty view stays visible.
					if (it.d != null && it.d.list != null && it.d.list.size > 0) {
						mData.clear()
						mData.addAll(it.d.list)
						mAdapter.notifyDataSetChanged()
					}
				}
			}

			override fun requestFail(type: String, code: Int, info: String) {
				if (isFinishing) {
					return
				}
				// Failures only show a toast, and only when the server gave a non-empty message.
				if (!TextUtils.isEmpty(info)) {
					HnToastUtils.showCenterToast(info)
				}
			}

			override fun requesting() {
			}
		})
	}

	private fun showCanClickTouch(): Boolean {
		val delay = 1000 //间隔时间（ms）
		val currentTime = System.currentTimeMillis()
		return if(currentTime - mClickTime >= delay) {
			mClickTime = currentTime
			true
		} else {
			false
		}
	}

	//监听事件
	private fun initListener() {
		findViewById<RelativeLayout?>(R.id.rlPkDialogTop)?.setOnClickListener {
			finish()
		}

		findViewById<ImageView?>(R.id.ivBack)?.onClick {
			finish()
		}

		/*search*/
		findViewById<HnEditText?>(R.id.mEtSearch)?.setOnEditorActionListener { v, actionId, event ->
			return@setOnEditorActionListener when (actionId) {
				EditorInfo.IME_ACTION_SEARCH -> {
					HnSystemUtils.hideSoftInput(findViewById(R.id.mEtSearch))
					val content = findViewById<HnEditText>(R.id.mEtSearch).text.toString()

					var st = 0
					// Characters with a code at or below the space are blank. For "  ab " the loop
					// ends with st=2 and end=3, giving "ab"; for empty or all-blank input it
					// yields "".
					var end = content.length - 1
					var startFound = false
					//循环，当第一个字符不为空格，最后一个字符不为空格时，结束循环
					//先从前往后跳过空白字符，再从后往前跳过空白字符
					while (st <= end) {
						val charIndex = if (startFound) end else st
						val isBlank = content[charIndex].toInt() <= ' '.toInt()
						if (startFound) {
							if (!isBlank) break
							end--
						} else {
							if (!isBlank) startFound = true else st++
						}
					}
					//截取去除首尾空白后的字符串
					val result = content.subSequence(st, end + 1).toString()
					// A blank result is still sent as the search key.
					searchPkRoomList(result)
					// Returning true consumes the search action; other actions return false and
					// keep their default handling.
					true
				}
				else -> {
					false
				}
			}
		}
	}

	private fun searchPkRoomList(searchKey: String) {
		mPkBiz.getSearchPkList(mRoomId, searchKey, object : BaseRequestStateListener {
			override fun requestSuccess(type: String, s: String?, any: Any) {
				if (isFinishing) {
					return
				}
				refreshFinish()
				findViewById<HnLoadingLayout?>(R.id.loading)?.setStatus(HnLoadingLayout.Success)
				val resp = any as HnRoomPkModel
				resp.let {
					// Unlike history, an empty result clears the old rows, so only matches stay.
					mData.clear()
					if (it.d != null && it.d.list != null && it.d.list.size > 0) {
						mData.addAll(it.d.list)
					}
					mAdapter.notifyDataSetChanged()
				}
			}

			override fun requestFail(type: String, code: Int, info: String) {
				if (isFinishing) {
					return
				}
				if (!TextUtils.isEmpty(info)) {
					HnToastUtils.showCenterToast(info)
				}
			}

			override fun requesting() {
			}
		})
	}

	//设置弹窗大小
	private fun initUI() {
		val mLayoutPkSetting = findViewById<RelativeLayout?>(R.id.rlPkDialogTop)
		mLayoutPkSetting?.let {
			val mLayoutPkSettingLp = it.layoutParams as RelativeLayout.LayoutParams
			mLayoutPkSettingLp.width = ViewGroup.LayoutParams.MATCH_PARENT
			intent?.let { intent ->
				val topHeight = intent.getIntExtra("topHeight", (windowManager.defaultDisplay.height * 0.38).toInt())
				var pkDialogTopH = topHeight
				mLayoutPkSettingLp.height = pkDialogTopH
			} ?: kotlin.run {
				mLayoutPkSettingLp.height = (windowManager.defaultDisplay.height * 0.38).toInt()
			}
			mLayoutPkSetting.layoutParams = mLayoutPkSettingLp
		}

		initRefresh()
		initRv()
	}

	private fun initRefresh() {
		// Mode NONE turns off pull gestures, so refreshFinish's refreshComplete calls only reset
		// the indicator state.
		findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh)!!.setMode(PtrFrameLayout.Mode.NONE)
		findViewById<HnLoadingLayout?>(R.id.loading)?.setStatus(HnLoadingLayout.Loading)
		val layoutInflater = LayoutInflater.from(this)
		val viewGroup = findViewById<RecyclerView>(R.id.recyclerview)!!.parent as ViewGroup
		// The view is inflated against the list's parent for its layout params but not attached;
		// initRv hands it to the adapter as its empty view.
		val rootView = layoutInflater.inflate(R.layout.empty_data_layout, viewGroup, false)
		(rootView.findViewById<View>(com.daliwangluo.voiceapp.R.id.mLoading) as HnLoadingLayout).apply {
			setEmptyText(HnUiUtils.getString(R.string.now_no_data))
			setStatus(HnLoadingLayout.Empty)
		}
		mEmptyLayout = rootView
	}

	private fun sendPkInvite(position: Int, data: HnRoomPkModel.DBean.ListBean?) {
		// A null row sends no request.
		if (data == null) return
		mPkBiz.sendPkInvite(mRoomId, data.room_id, "select", object : BaseRequestStateListener {
			override fun requestSuccess(type: String, s: String?, any: Any) {
				if (isFinishing) {
					return
				}
				try {
					data.let {
						// On success only this row's flag is set and redrawn, without reloading
						// the list; the adapter decides how "Y" is shown.
						it.in_invite_flg = "Y"
						mAdapter.notifyItemChanged(position)
					}
				} catch (e: Exception) {
					e.printStackTrace()
				}
			}

			override fun requestFail(type: String, code: Int, info: String) {
				if (isFinishing) {
					return
				}
				if (!TextUtils.isEmpty(info)) {
					HnToastUtils.showCenterToast(info)
				}
			}

			override fun requesting() {
			}
		})
	}

	private fun initRv() {
		findViewById<RecyclerView?>(R.id.recyclerview)?.let {
			it.layoutManager = LinearLayoutManager(this)
			it.setHasFixedSize(true)
			mAdapter.setOnItemChildClickListener { _, view, position ->
				if (view.id == R.id.tvInvite) {
					// The row comes from the adapter's data at the clicked position and is passed
					// with that position, so sendPkInvite can refresh just that item.
					sendPkInvite(position, mAdapter.data[position])
				}
			}
			mAdapter.loadMoreModule.preLoadNumber = 6
			// mEmptyLayout was set by initRefresh, which initUI calls just before this method.
			mEmptyLayout?.let { emptyLayout ->
				mAdapter.setEmptyView(emptyLayout)
			}

			it.adapter = mAdapter
		}
	}

	/**
	 * Both success handlers call this, and the view lookup is null-safe.
	 */
	private fun refreshFinish() {
		findViewById<PtrClassicFrameLayout?>(R.id.ptr_refresh)?.refreshComplete()
	}

}
