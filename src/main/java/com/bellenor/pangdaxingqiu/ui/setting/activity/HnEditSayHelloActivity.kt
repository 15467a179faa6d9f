/*
 * Lets the user edit two lists of greeting messages, one shown in the girl recycler view and one
 * in the boy recycler view, each holding at most MAX_COUNT entries. Both lists load through
 * mSayHiBiz, which reports back to requestSuccess and requestFail because the activity registers
 * itself as its listener. An entry with id 0 is a placeholder: tapping it opens a dialog to add a
 * text or voice greeting. Tapping a voice entry marks it as playing and stops playback in the
 * other list. Adds and deletes patch the adapters in place and keep at most one trailing
 * placeholder, and any exception while patching reloads both lists instead.
 */
package com.bellenor.pangdaxingqiu.ui.setting.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.hn.library.base.BaseActivity
import com.hn.library.base.BaseRequestStateListener
import com.hn.library.ext.Otherwise
import com.hn.library.ext.WithData
import com.hn.library.okgocallback.HnHashMap
import com.hn.library.recycler.HnLinearLayoutManager
import com.hn.library.recycler.HnMeaRecyclerView
import com.hn.library.utils.HnToastUtils
import com.seldarel.model.HnSkillSayHiModel
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.biz.HnSayHiBiz
import com.bellenor.pangdaxingqiu.ui.setting.adapter.HnSayHelloEditAdapter
import com.bellenor.pangdaxingqiu.ui.setting.dialog.HnEditSayHelloDialog
import com.bellenor.pangdaxingqiu.ui.setting.dialog.HnEditSayHelloSoundDialog
import com.bellenor.pangdaxingqiu.ui.setting.dialog.HnSettingChooseSayHelloDialog

/**
 * 编辑打招呼
 */
class HnEditSayHelloActivity : BaseActivity(), BaseRequestStateListener {

    /**
     * Cap on entries per list, placeholder included: a list shows a placeholder only while it
     * holds fewer than five entries.
     */
    private val MAX_COUNT = 5

    /**
     * Created lazily on first use, from getInitData or a click. It sets this activity as the
     * listener so every request result comes back through requestSuccess or requestFail.
     */
    internal val mSayHiBiz by lazy {
        HnSayHiBiz(this).apply { listener = this@HnEditSayHelloActivity }
    }

    override fun onCreateNew(savedInstanceState: Bundle?) {
        setMainColorTitleBar()
        setShowBack(true)
        setTitle("编辑打招呼")
        initGirlRv()
        initBoyRv()
    }


    private fun initBoyRv() {
        findViewById<HnMeaRecyclerView>(R.id.rvSendToBoy)?.apply {
            layoutManager = HnLinearLayoutManager(this@HnEditSayHelloActivity, RecyclerView.VERTICAL, false)
            adapter = mBoyAdapter
        }
    }

    /**
     * Called before marking a voice item as playing. isBoy names the list that was tapped, so the
     * opposite adapter stops, and at most one voice plays across both lists.
     */
    private fun stopOtherVoice(isBoy: Boolean) {
        if (isBoy) mGirlAdapter.stopVoicePlay() else mBoyAdapter.stopVoicePlay()
    }


    /**
     * Adapter for the boy list. Its handlers pass true as the boy flag to deleteSayHi and
     * addSayHi. The girl adapter mirrors it with false.
     */
    private val mBoyAdapter by lazy {
        HnSayHelloEditAdapter().apply {
            setOnItemChildClickListener { _, view, position ->
                when {
                    // Skips positions past the end and the placeholder, so tvStatus on a
                    // placeholder never sends a delete.
                    position >= data.size || data[position].id == 0 -> Otherwise
                    else -> {
                        when (view.id) {
                            R.id.tvStatus -> {
                                val it = data[position]
                                // A delete is sent only when status is "1". The position goes
                                // along so the reply can name the row to remove.
                                if (it.status == "1") {
                                    WithData(mSayHiBiz.deleteSayHi(position, true, it.say_hi_id))
                                } else {
                                    Otherwise
                                }
                            }
                            else -> WithData(Unit)
                        }
                    }
                }
            }

            setOnItemClickListener { _, _, position ->
                when {
                    // Position guard. The remaining cases split into placeholder (id 0), which
                    // adds an entry, and a real entry, which may play voice.
                    position >= data.size -> Otherwise
                    data[position].id == 0 -> {
                        HnSettingChooseSayHelloDialog.newInstance()
                                .setOnSelectListener(object : HnSettingChooseSayHelloDialog.OnSelectListener {
                                    override fun onText() {
                                        HnEditSayHelloDialog.newInstance().setOnEditSayHelloDismissListener {
                                            // Text path: the second argument is true, and the
                                            // duration is an empty string.
                                            mSayHiBiz.addSayHi(it, true, true, "")
                                        }.show(supportFragmentManager, "")
                                    }

                                    override fun onSound() {
                                        // Voice path: the recorded path is sent with false as the
                                        // second argument, and the duration is converted to a
                                        // string.
                                        HnEditSayHelloSoundDialog.newInstance().setOnDismissListener { path, duration ->
                                            mSayHiBiz.addSayHi(path, false, true, duration.toString())
                                        }.show(supportFragmentManager, "")
                                    }
                                })
                                .show(supportFragmentManager, "chooseSayHelloDialog")
                        WithData(Unit)
                    }
                    else -> {
                        // Only category "1" is treated as voice. Text entries do nothing when
                        // tapped.
                        when (data[position].category == "1") {
                            true -> {
                                stopOtherVoice(true)
                                // Sets playing on the tapped row only and clears it on every other
                                // row. The whole list is then redrawn so the old playing row
                                // resets too.
                                data.forEachIndexed { index, it ->
                                    it.playing = index == position
                                }
                                notifyDataSetChanged()
                                WithData(Unit)
                            }
                            false -> Otherwise
                        }
                    }
                }
            }
        }
    }

    /**
     * Girl-list twin of mBoyAdapter. It passes false wherever the boy adapter passes true.
     */
    private val mGirlAdapter by lazy {
        HnSayHelloEditAdapter().apply {
            setOnItemChildClickListener { _, view, position ->
                when {
                    position >= data.size || data[position].id == 0 -> Otherwise
                    else -> {
                        when (view.id) {
                            R.id.tvStatus -> {
                                val it = data[position]
                                if (it.status == "1") {
                                    WithData(mSayHiBiz.deleteSayHi(position, false, it.say_hi_id))
                                } else {
                                    Otherwise
                                }
                            }
                            else -> WithData(Unit)
                        }
                    }
                }
            }

            setOnItemClickListener { _, _, position ->
                when {
                    position >= data.size -> Otherwise
                    data[position].id == 0 -> {
                        HnSettingChooseSayHelloDialog.newInstance()
                                .setOnSelectListener(object : HnSettingChooseSayHelloDialog.OnSelectListener {
                                    override fun onText() {
                                        HnEditSayHelloDialog.newInstance().setOnEditSayHelloDismissListener {
                                            mSayHiBiz.addSayHi(it, true, false, "")
                                        }.show(supportFragmentManager, "")
                                    }

                                    override fun onSound() {
                                        HnEditSayHelloSoundDialog.newInstance().setOnDismissListener { path, duration ->
                                            mSayHiBiz.addSayHi(path, false, false, duration.toString())
                                        }.show(supportFragmentManager, "")
                                    }
                                })
                                .show(supportFragmentManager, "chooseSayHelloDialog")
                        WithData(Unit)
                    }
                    else -> {
                        when (data[position].category == "1") {
                            true -> {
                                stopOtherVoice(false)
                                data.forEachIndexed { index, it ->
                                    it.playing = index == position
                                }
                                notifyDataSetChanged()
                                WithData(Unit)
                            }
                            false -> Otherwise
                        }
                    }
                }
            }
        }
    }

    private fun initGirlRv() {
        findViewById<HnMeaRecyclerView>(R.id.rvSendToGirl)?.apply {
            layoutManager = HnLinearLayoutManager(this@HnEditSayHelloActivity, RecyclerView.VERTICAL, false)
            adapter = mGirlAdapter
        }
    }

    /**
     * Fetches both lists. It is also the recovery path when patching after an add or delete
     * throws.
     */
    override fun getInitData() {
        mSayHiBiz.getSkillSayHiList()
    }

    /**
     * Appends a placeholder labelled with its 1-based slot only while fewer than MAX_COUNT entries
     * exist. For example, with 2 entries it adds the label "点击添加第3条" at index 2.
     */
    fun addGirlDefaultData() = mGirlAdapter.apply {
        when (data.size < MAX_COUNT) {
            true -> WithData(addData(data.size, HnSkillSayHiModel.DBean.ListBean().apply { id = 0 ; content = "点击添加第${data.size + 1}条" }))
            false -> Otherwise
        }
    }

    /**
     * Same as addGirlDefaultData but for the boy list.
     */
    fun addBoyDefaultData() = mBoyAdapter.apply {
        when (data.size < MAX_COUNT) {
            true -> WithData(addData(data.size, HnSkillSayHiModel.DBean.ListBean().apply { id = 0 ; content = "点击添加第${data.size + 1}条" }))
            false -> Otherwise
        }
    }


    /**
     * Shows the server message as a centered toast. A null message is ignored, and no list is
     * changed.
     */
    override fun requestFail(type: String?, code: Int, msg: String?) {
        msg?.let { HnToastUtils.showCenterToast(it) }
    }

    override fun requestSuccess(type: String?, response: String?, obj: Any?) {
        // Results that arrive after the activity starts finishing are dropped, so adapters are not
        // touched during teardown.
        when (isFinishing) {
            true -> Otherwise
            false -> { when {
                type == mSayHiBiz.SkillSayHiList -> { (obj as HnSkillSayHiModel).d?.let {data ->
                    if (data.female_list == null) {
                        addGirlDefaultData()
                    } else {
                        mGirlAdapter.setList(data.female_list)
                        // A full list of five real entries gets no placeholder. Four or fewer get
                        // one appended after them.
                        when (mGirlAdapter.data.size < MAX_COUNT) {
                            true -> addGirlDefaultData()
                            false -> Otherwise
                        }
                    }
                    if (data.male_list == null) {
                        addBoyDefaultData()
                    } else {
                        mBoyAdapter.setList(data.male_list)
                        when (mBoyAdapter.data.size < MAX_COUNT) {
                            true -> addBoyDefaultData()
                            false -> Otherwise
                        }
                    }
                } ?: Otherwise }
                type == mSayHiBiz.SkillSayHiAdd -> {
                    // done() is called before the adapters are patched, whether or not the patch
                    // succeeds.
                    done()
                    try {
                    (obj as HnHashMap<String, String?>).run {
                        // Only the value "male" selects the boy list. Any other or missing gender
                        // goes to the girl list.
                        when (get("gender") == "male") {
                            true -> addItem(mBoyAdapter, this)
                            false -> addItem(mGirlAdapter, this)
                        }
                    }
                    }catch (e:Exception){
                        getInitData()
                    }
                }
                type == mSayHiBiz.SkillSayHiDelete -> {
                    try {
                    // The object's string form selects the list: "true" edits mBoyAdapter,
                    // anything else edits mGirlAdapter. The response string is parsed as the index
                    // to remove.
                    obj.toString().toBoolean().run {
                        when (this) {
                            true -> {
                                response?.let {
                                    mBoyAdapter.apply {
                                        data.removeAt(it.toInt())
                                        notifyDataSetChanged()
                                        // After a removal there are two cases. If the list was
                                        // full with five real entries, it now has four with no
                                        // placeholder, so one labelled "第5条" is appended.
                                        // Otherwise the last entry is already the placeholder and
                                        // is relabelled with its new slot; for example, 3 real
                                        // entries plus the placeholder becomes size 4, labelled
                                        // "第4条".
                                        when (data.size == MAX_COUNT - 1 && data[data.size - 1].id != 0) {
                                            true -> WithData(addData(data.size, HnSkillSayHiModel.DBean.ListBean().apply { id = 0 ; content = "点击添加第${data.size + 1}条" }))
                                            false -> when (data[data.size - 1].id == 0) {
                                                true -> WithData(data[data.size - 1].let {
                                                    it.content = "点击添加第${data.size}条"
                                                    notifyItemChanged(data.size - 1)
                                                })
                                                false -> Otherwise
                                            }
                                        }
                                    }
                                } ?: Otherwise
                            }
                            false -> {
                                // Girl-list copy of the branch above. It removes the index from
                                // response and keeps the same placeholder rules.
                                response?.let {
                                    mGirlAdapter.apply {
                                        data.removeAt(it.toInt())
                                        notifyDataSetChanged()
                                        when (data.size == MAX_COUNT - 1 && data[data.size - 1].id != 0) {
                                            true -> WithData(addData(data.size, HnSkillSayHiModel.DBean.ListBean().apply { id = 0 ; content = "点击添加第${data.size + 1}条" }))
                                            false -> when (data[data.size - 1].id == 0) {
                                                true -> WithData(data[data.size - 1].let {
                                                    it.content = "点击添加第${data.size}条"
                                                    notifyItemChanged(data.size - 1)
                                                })
                                                false -> Otherwise
                                            }
                                        }
                                    }
                                } ?: Otherwise
                            }
                        }
                    }
                    }catch (e:Exception){
                        getInitData()
                    }
                }
                else -> Unit
            }
        } }
    }

    /**
     * Inserts a newly saved greeting built from the reply map. The content and duration come from
     * "content" and "duration", and the category is "1" only when "category" equals "voice". Text
     * items get an empty voice_duration, and every new item has status "0".
     */
    fun addItem(adapter: HnSayHelloEditAdapter, hnHashMap: HnHashMap<String, String?>) {
        // Below MAX_COUNT, the last entry is taken to be the placeholder, so the new item goes
        // just before it. For example, 2 real entries plus the placeholder becomes 3 plus the
        // placeholder, which is relabelled "第4条".
        when (adapter.data.size < MAX_COUNT) {
            true -> WithData(adapter.apply {
                addData(data.size - 1, HnSkillSayHiModel.DBean.ListBean().apply {
                    // The id is taken from the current list size rather than from the server
                    // reply, so it is non-zero whenever the list already holds the placeholder.
                    id = data.size
                    content = hnHashMap.get("content").toString()
                    category = if (hnHashMap.get("category").toString() == "voice") "1" else "0"
                    voice_duration = if(hnHashMap.get("category").toString() == "voice") hnHashMap.get("duration") else ""
                    status = "0"
                })
                data[data.size - 1].content = "点击添加第${data.size}条"
                notifyItemChanged(data.size - 1)
            })
            // Full list: the trailing placeholder is replaced by the new item
            false -> adapter.apply {
                // Reached at exactly MAX_COUNT entries, that is, 4 real entries plus the
                // placeholder. After the removal and the append, the list holds 5 real entries.
                removeAt(data.size - 1)
                addData(data.size, HnSkillSayHiModel.DBean.ListBean().apply {
                    id = data.size
                    content = hnHashMap.get("content").toString()
                    category = if (hnHashMap.get("category").toString() == "voice") "1" else "0"
                    voice_duration = if(hnHashMap.get("category").toString() == "voice") hnHashMap.get("duration") else ""
                    status = "0"
                })
            }
        }
    }


    /**
     * No loading indicator is shown while a request runs.
     */
    override fun requesting() {
    }

    override fun getContentViewId() = R.layout.activity_hn_edit_say_hello

    companion object {
        /**
         * Starts the editor from any activity, with no extras.
         */
        fun actionStart(activity: Activity) {
            activity.startActivity(Intent(activity, HnEditSayHelloActivity::class.java))
        }
    }
}
