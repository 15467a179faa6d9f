/*
 * Screen for editing a user's market profile: a short sign text, an optional voice clip and a list
 * of skills the user can select. The header view holds the text box, its character counter and the
 * voice controls, and it sits on top of the skill list in one RecyclerView. getInitData asks mBiz
 * for the current info, and requestSuccess fills the header, the buttons and the list from that
 * result. Submitting checks the text and the selected skills before calling mBiz. The shared
 * fields mVoiceUrl and mDuration decide which voice controls are visible and what tapping the clip
 * plays.
 */
package com.bellenor.pangdaxingqiu.ui.newuser.activity

import android.app.Activity
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.hn.library.base.BaseActivity
import com.hn.library.base.BaseRequestStateListener
import com.hn.library.ext.getValue
import com.hn.library.ext.onClick
import com.hn.library.ext.removeEnd
import com.hn.library.ext.toast
import com.hn.library.ext.viewId
import com.hn.library.ext.visible
import com.hn.library.fresco.FrescoImageView
import com.hn.library.fresco.setControllerDefRes
import com.hn.library.loadstate.HnLoadingLayout
import com.hn.library.recycler.HnLinearLayoutManager
import com.hn.library.utils.HnLogUtils
import com.hn.library.utils.HnPrefUtils
import com.hn.library.utils.HnToastUtils
import com.calnotix.chatui.util.MediaManager
import com.seldarel.model.BaseResponseModel
import com.seldarel.model.HnNewMarketInfoModel
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.biz.HnNewMarketBiz
import com.bellenor.pangdaxingqiu.ui.newuser.adapter.HnNewUserMarketEditAdapter
import com.bellenor.pangdaxingqiu.ui.newuser.dialog.HnEditVoiceDialog
import com.bellenor.pangdaxingqiu.ui.web.HnWebActivity

/**
 * The activity is its own request listener, so every mBiz result arrives in requestSuccess or
 * requestFail and is routed by comparing the type string with mBiz's model keys.
 */
class HnNewUserMarketEditActivity : BaseActivity(), BaseRequestStateListener {

    private val tvCommit by viewId<TextView>(R.id.tvCommit)

    private val tvCloseMarket by viewId<TextView>(R.id.tvCloseMarket)
    private val tvSave by viewId<TextView>(R.id.tvSave)
    private val rvSkill by viewId<RecyclerView>(R.id.rvSkill)

    private val mLoadingLayout by viewId<HnLoadingLayout>(com.dalriro.R.id.mLoadingLayout)

    private val llUpdateBtn by viewId<LinearLayout>(R.id.llUpdateBtn)
    /**
     * The text watcher trims input beyond this cap, while commitNewMarketInfo checks its own 5 and
     * 50 bounds separately.
     */
    private val MAX_COUNT = 50
    // 头部
    private lateinit var mEdSign: EditText
    /**
     * These lateinit header views are assigned only in initHeaderView, so it must run before
     * initEditText, initRv and initListener touch them; onCreateNew keeps that order.
     */
    private lateinit var mTvNum: TextView
    private lateinit var ivAddVoice: ImageView
    private lateinit var llRecord: LinearLayout
    private lateinit var rlVoice: RelativeLayout
    private lateinit var ivDeleteVoice: ImageView
    private lateinit var mTvLong: TextView
    internal lateinit var ivPlay: ImageView
    internal lateinit var mIvAnim: FrescoImageView

    /**
     * A click flips the item's selected flag, and any value other than "Y" becomes "Y". The index
     * i counts data items, but the adapter position includes the header rows, so with one header
     * item 0 is refreshed at position 1.
     */
    private val mAdapter: HnNewUserMarketEditAdapter by lazy(LazyThreadSafetyMode.NONE) {
        val adapter = HnNewUserMarketEditAdapter()
        adapter.setOnItemClickListener { _, view, i ->
            if (i < 0 || i >= adapter.data.size)
                return@setOnItemClickListener
            val bean = adapter.data[i]
            bean.selected = if ("Y" == bean.selected) "N" else "Y"
            adapter.notifyItemChanged(i + adapter.headerLayoutCount)
        }

        adapter
    }

    private val mHeaderView by lazy(LazyThreadSafetyMode.NONE) {
        // The header is inflated without a parent and is attached only when initRv adds it to the
        // adapter.
        val view = LayoutInflater.from(this).inflate(R.layout.header_new_user_market, null)
        view
    }

    companion object {
        fun actionStart(activity: Activity) {
            val intent = Intent(activity, HnNewUserMarketEditActivity::class.java)
            activity.startActivity(intent)
        }
    }

    /**
     * The first access creates the biz object and registers this activity for its callbacks.
     */
    internal val mBiz: HnNewMarketBiz by lazy(LazyThreadSafetyMode.NONE) {
        HnNewMarketBiz().apply {
            setListener(this@HnNewUserMarketEditActivity)
        }
    }

    override fun onCreateNew(savedInstanceState: Bundle?) {
        this.setMainColorTitleBar()
        setTitle("萌新集市")
        setShowBack(true)

        // The screen starts in Loading, and only requestSuccess or requestFail move it to Success
        // or Empty.
        mLoadingLayout.setLoadViewState(HnLoadingLayout.Loading, mLoadingLayout)

        initHeaderView()

        initEditText()

        initRv()

        initListener()
    }

    private fun initListener() {
        ivAddVoice.onClick<ImageView> {
            // The dialog opens only when no clip exists, so it always receives an empty url. Its
            // callback stores the new url and duration and refreshes the header.
            if (mVoiceUrl.isEmpty()) {
                HnEditVoiceDialog.getInstance(mVoiceUrl, mDuration
                ) { url, duration ->
                    mVoiceUrl = url
                    mDuration = duration
                    updateVoiceStatus()
                }
                        .show(supportFragmentManager)
            }
        }

        rlVoice.onClick<RelativeLayout> {
            // Playback is refused while the preference flag "is_in_call_voice" is true.
            if (HnPrefUtils.getBoolean("is_in_call_voice", false)) {
                HnToastUtils.showCenterToast("当前正在通话中，结束通话再来吧")
            } else {
                if (mVoiceUrl.isEmpty())
                    return@onClick

                // Tapping the clip toggles playback. If MediaManager reports playing it stops;
                // otherwise it shows the pause icon, starts the animated wave and plays the url,
                // stopping again when playback completes.
                if (MediaManager.isPlaying()) {
                    setPlayingStop()
                } else {
                    // 停止了。
                    ivPlay.setImageResource(R.drawable.icon_new_user_market_voice_pause)
                    setControllerDefRes(mIvAnim, R.drawable.
                            icon_main_wave_gif_big,
                            30f)

                    MediaManager.playSound(mVoiceUrl, MediaPlayer.OnCompletionListener {
                        //播放结束回调
                        setPlayingStop()
                    })
                }
            }
        }

        ivDeleteVoice.onClick<ImageView> {
            // Clearing both fields makes updateVoiceStatus show the record entry again and stop
            // any playback.
            mVoiceUrl = ""
            mDuration = ""
            updateVoiceStatus()
        }

    }

    /**
     * Pauses and releases MediaManager's player, then returns the wave to its still image and the
     * icon to play. updateVoiceStatus also calls this, so every voice refresh stops audio.
     */
    internal fun setPlayingStop() {
        MediaManager.pause()
        MediaManager.release()

        HnLogUtils.logMediaPlayRelease(javaClass.simpleName)

        setControllerDefRes(mIvAnim, R.drawable.
                icon_main_wave_gif_big_1)
        ivPlay.setImageResource(R.drawable.icon_new_user_market_voice_play)
    }

    private fun initHeaderView() {
        mEdSign = mHeaderView.findViewById(R.id.mEdSign)
        mTvNum = mHeaderView.findViewById(R.id.mTvNum)
        ivAddVoice = mHeaderView.findViewById(R.id.ivAddVoice)
        llRecord = mHeaderView.findViewById(R.id.llRecord)
        rlVoice = mHeaderView.findViewById(R.id.rlVoice)
        ivDeleteVoice = mHeaderView.findViewById(R.id.ivDeleteVoice)
        mTvLong = mHeaderView.findViewById(R.id.mTvLong)
        ivPlay = mHeaderView.findViewById(R.id.ivPlay)
        mIvAnim = mHeaderView.findViewById(R.id.mIvAnim)
    }

    private fun initRv() {
        rvSkill.layoutManager = HnLinearLayoutManager(this)
        val itemAnimator = rvSkill.itemAnimator
        // With a zero change duration and change animations off, toggling a skill row redraws it
        // in place instead of cross-fading.
        itemAnimator?.changeDuration = 0

        if (itemAnimator is SimpleItemAnimator) {
            itemAnimator.supportsChangeAnimations = false
        }

        // The header takes the first adapter position, which is why the click handler offsets by
        // headerLayoutCount.
        mAdapter.addHeaderView(mHeaderView);
        rvSkill.adapter = mAdapter
    }

    private fun initEditText() {
        mTvNum.text = "${mEdSign.text.toString().length}/${MAX_COUNT}"

        // onTextChanged keeps the latest text, and afterTextChanged reads it together with the
        // current cursor range. The counter updates only while the length is within MAX_COUNT.
        mEdSign.addTextChangedListener(object : TextWatcher {
            private var temp: CharSequence? = null
            private var editStart: Int = 0
            private var editEnd: Int = 0

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                temp = s
            }

            override fun afterTextChanged(s: Editable) {
                editStart = mEdSign.selectionStart
                editEnd = mEdSign.selectionEnd

                if (temp != null) {
                    if (temp!!.length <= MAX_COUNT) {
                        mTvNum.text = "${temp!!.length}/${MAX_COUNT}"
                    }
                    // 超出字数时删掉光标前刚输入的字符
                    if (temp!!.length > MAX_COUNT) {
                        try {
                            // Removes from one character before the cursor start to the cursor
                            // end. With a 51-character text and the cursor at 51, this removes
                            // index 50. Any exception from this edit is caught and printed.
                            s.delete(editStart - 1, editEnd)
                            val tempSelection = editStart
                            mEdSign.text = s
                            mEdSign.setSelection(tempSelection)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }
                }
            }
        })
    }

    override fun getInitData() {
        // Only starts the request; the result comes back through requestSuccess.
        mBiz.getNewMarketInfo()
    }

    override fun requesting() {
    }

    override fun requestSuccess(type: String?, response: String?, obj: Any?) {
        if (isFinishing)
            return
        done()

        // The result type is matched against the three mBiz keys; a type matching none of them is
        // ignored.
        if (type == mBiz.newMarketInfoModel) {
            if (obj is HnNewMarketInfoModel) {
                val data = obj.d
                // A missing or empty skill list shows Empty and leaves the header and buttons
                // unfilled, even when the other fields came back.
                if (data?.list == null || data.list.isEmpty()) {
                    mLoadingLayout.setLoadViewState(HnLoadingLayout.Empty, mLoadingLayout)
                } else {
                    initSubTitle(data.rule_url)
                    initOpenStatus(data.new_market_user_status, data.new_market_user_desc)

                    initContentAndVoiceInfo(data.new_market_user_desc)

                    // Server values replace any local clip before the header is refreshed.
                    this.mVoiceUrl = data.new_market_user_voice_url
                    this.mDuration = data.new_market_user_duration
                    updateVoiceStatus()
                    mAdapter.setList(data.list)
                    mLoadingLayout.setLoadViewState(HnLoadingLayout.Success, mLoadingLayout)
                }
            } else {
                // 接口暴露了无数据
                mLoadingLayout.setLoadViewState(HnLoadingLayout.Empty, mLoadingLayout)
            }
        } else if (type == mBiz.closeMarketInfoModel) {
            // A successful close or update ends the screen; an update first shows the server
            // message m when it is non-empty.
            this.finish()
        } else if (type == mBiz.updateMarketInfoModel) {
            if (obj is BaseResponseModel) {
                if (obj.m != null && obj.m.isNotEmpty()) {
                    toast(obj.m)
                }
            }
            this.finish()
        }
    }

    private fun initContentAndVoiceInfo(newMarketUserDesc: String?) {
        // A null or empty description resets the counter to 0/50 and clears the box.
        if (newMarketUserDesc == null || newMarketUserDesc.isEmpty()) {
            mTvNum.text = "${0}/${MAX_COUNT}"
            mEdSign.setText("")
        } else {
            mTvNum.text = "${newMarketUserDesc.length}/${MAX_COUNT}"
            mEdSign.setText(newMarketUserDesc)
        }
    }

    /**
     * An empty url means no clip. mDuration is shown with two apostrophes appended, so "12"
     * displays as 12''.
     */
    internal var mVoiceUrl :String = ""
    internal var mDuration :String = ""

    /**
     * Toggles the record entry against the clip and delete views, updates the length label and
     * stops playback.
     */
    internal fun updateVoiceStatus() {
        if (mVoiceUrl.isEmpty()) {
            visible(llRecord, true)
            visible(rlVoice, false)
            visible(ivDeleteVoice, false)
        } else {
            visible(llRecord, false)
            visible(rlVoice, true)
            visible(ivDeleteVoice, true)
        }

        mTvLong.text = "${mDuration}''"
        setPlayingStop()
    }

    internal fun commitNewMarketInfo(){
        // The text must be 5 to 50 characters inclusive; an empty and an out-of-range text show
        // the same toast.
        if ( mEdSign.text == null || mEdSign.text.toString().isEmpty()){
            toast("请填写5~50字的营业宣言哦~")
        }else if ( mEdSign.text.toString().length < 5 || mEdSign.text.toString().length > 50 ) {
            toast("请填写5~50字的营业宣言哦~")
        }else{
            val data = mAdapter.data

            val newStringBuilder = StringBuilder()

            // Selected skills are joined with commas. Selecting skill_id 3 and 7 builds "3,7,",
            // which goes through removeEnd before it is sent.
            for (bean in data) {
                if ("Y" == bean.selected){
                    newStringBuilder.append(bean.skill_id).append(",")
                }
            }

            val ids = newStringBuilder.toString()

            if ( ids.isEmpty()){
                toast("至少要勾选一个技能哦~")
            }else{
                // The progress display starts here, before the update request is made.
                showDoing("", null)
                mBiz.updateMarketInfo(mEdSign.text.toString(), this.mVoiceUrl,
                        this.mDuration, removeEnd(ids))
            }
        }
    }

    private fun initOpenStatus(newMarketUserStatus: String?, new_market_user_desc: String?) {
        // Each status sets which buttons are visible and what they do. "open" shows save and
        // close; "close" shows commit, which submits; "disable" shows commit, which only shows a
        // toast; any other value, including null, hides all of them.
        when(newMarketUserStatus){
            "open" -> {
                visible(tvCommit, false)
                visible(llUpdateBtn, true)

                tvSave.onClick<TextView>{
                    commitNewMarketInfo()
                }

                tvCloseMarket.onClick<TextView>{
                    // Close sends the description that came from the server, not the text
                    // currently in the box.
                    mBiz.closeMarketInfo(new_market_user_desc)
                }
            }

            "close" -> {
                visible(tvCommit, true)
                tvCommit.onClick<TextView> {
                    commitNewMarketInfo()
                }

                visible(llUpdateBtn, false)
            }

            "disable" -> {
                visible(tvCommit, true)
                tvCommit.onClick<TextView> {
                    toast("暂时无法开启萌新集市，如有疑问请联系客服")
                }

                visible(llUpdateBtn, false)
            }

            else -> {
                visible(tvCommit, false)
                visible(llUpdateBtn, false)
            }
        }

    }

    private fun initSubTitle(rule_url: String?) {
        // The subtitle text is cleared and a question icon is shown instead. Tapping it opens
        // rule_url in HnWebActivity only when the url is non-null.
        this.mSubtitle?.run {
            this.text = ""
            this.onClick<AppCompatTextView> {
                if (rule_url != null)
                HnWebActivity.luncher(this@HnNewUserMarketEditActivity, "", rule_url, "carousel")
            }
        }

        setShowSubTitle(true)
        setSubLeftDrawable(R.drawable.icon_question_black)
    }

    override fun requestFail(type: String?, code: Int, msg: String?) {
        if (isFinishing)
            return
        done()

        // A failed info load shows Empty. Other failures show msg when it is non-null and keep the
        // screen open.
        if (mBiz.newMarketInfoModel == type) {
            mLoadingLayout.setLoadViewState(HnLoadingLayout.Empty, mLoadingLayout)
        }else{
            if (msg != null)
                toast(msg)
        }
    }


    override fun getContentViewId(): Int = R.layout.activity_hn_new_user_market_edit

}
