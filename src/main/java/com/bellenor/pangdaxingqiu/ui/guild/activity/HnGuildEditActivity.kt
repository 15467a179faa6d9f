/*
 * Edits a guild's name, cover image and description, with the fields prefilled from the intent
 * extras that start puts in. The cover path runs from the add button through a phone-binding
 * check, a storage-permission check and a picture picker, then to HnUpLoadPhotoControl. The upload
 * listener registered in getInitData stores the returned key in mUrl, and the delete button clears
 * mUrl. Saving sends the name, mUrl and description through HnGuildBiz.update. On success it posts
 * "0" on the GUILD_REFRESH bus and closes the screen. Each showDoing call is matched by done in
 * the success and failure callbacks of the upload and the save.
 */
package com.bellenor.pangdaxingqiu.ui.guild.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.Checkable
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.control.TxPictureSelectControl
import com.hn.library.base.BaseActivity
import com.hn.library.base.BaseRequestStateListener
import com.hn.library.control.HnUpLoadPhotoControl
import com.hn.library.control.HnUserControl
import com.hn.library.ext.getValue
import com.hn.library.ext.lastClickTime
import com.hn.library.ext.makeParams
import com.hn.library.ext.toast
import com.hn.library.ext.viewId
import com.hn.library.ext.visible
import com.hn.library.fresco.FrescoImageView
import com.hn.library.fresco.setControllerDefStatic
import com.hn.library.fresco.setControllerDefUrl
import com.hn.library.livedatabus.LiveDataBus
import com.hn.library.permission.HnCheckPermissionUtil
import com.hn.library.utils.HnToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackSingleListener
import com.yanzhenjie.permission.runtime.Permission
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.biz.HnGuildBiz
import com.bellenor.pangdaxingqiu.ui.bindphone.activity.HnBindPhoneHintActivity
import kotlin.LazyThreadSafetyMode
import kotlin.lazy

class HnGuildEditActivity : BaseActivity() {
    private val etName: EditText by viewId(R.id.etName)
    private val mEdSign: EditText by viewId(R.id.mEdSign)
    private val mTvNum: TextView by viewId(R.id.mTvNum)
    private val ivAdd: ImageView by viewId(R.id.ivAdd)
    private val mIvHead: FrescoImageView by viewId(R.id.mIvHead)

    private val tvSave: TextView by viewId(R.id.tvSave)

    private val ivDelete: ImageView by viewId(R.id.ivDelete)

    /**
     * Upper limit on description length, shown in the counter as "n/50".
     */
    private val MAX_COUNT = 50

    private val mBiz by lazy(LazyThreadSafetyMode.NONE) { HnGuildBiz() }

    /**
     * Cover value sent on save. It starts as the cover extra, is replaced by the uploaded key, and
     * is set to "" by the delete button.
     */
    private var mUrl = ""

    /**
     * The counter starts at "0/50" and is rewritten by the description watcher once text is put
     * into the field.
     */
    override fun onCreateNew(savedInstanceState: Bundle?) {
        setMainColorTitleBar()
        setTitle("修改资料")
        setShowBack(true)
        mTvNum.text = "0/$MAX_COUNT"
        initEditListener()
    }

    /**
     * Fills the fields from the extras. It also registers the upload listener, which must be in
     * place before checkPermission starts an upload, because only this listener ends the progress
     * state and stores the new key.
     */
    override fun getInitData() {
        etName.setText(name)
        mUrl = cover
        mIvHead.setControllerDefStatic(cover)
        // The delete button is shown only while a cover value exists.
        ivDelete.visible(!TextUtils.isEmpty(mUrl))
        mEdSign.setText(content)
        HnUpLoadPhotoControl.setUpStutaListener(object :
            HnUpLoadPhotoControl.UpStutaListener {
            override fun uploadSuccess(key: String, token: Any?, type: Int) {
                // Upload results can arrive after the screen has begun closing, so in that case
                // the UI is not touched.
                if (isFinishing) {
                    return
                }
                done()
                // The uploaded key becomes the cover value that tvSave sends.
                mUrl = key
                mIvHead.setControllerDefUrl(key)
                ivDelete.visible(!TextUtils.isEmpty(mUrl))
            }

            override fun uploadProgress(progress: Int) {
            }

            override fun uploadError(code: Int, msg: String) {
                if (isFinishing) {
                    return
                }
                HnToastUtils.showCenterToast(msg)
                done()
            }
        })
    }

    private fun initEditListener() {
        mEdSign.addTextChangedListener(object : TextWatcher {
            private var temp: CharSequence? = null
            private var editStart = 0
            private var editEnd = 0
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            // Keeps the new text so afterTextChanged can measure it.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                temp = s
            }

            override fun afterTextChanged(s: Editable) {
                // These positions are read after the edit, so editStart is the cursor position
                // just past the inserted text.
                editStart = mEdSign.selectionStart
                editEnd = mEdSign.selectionEnd
                val temp = temp ?: return
                // The counter changes only while the text is within the limit. When the text is
                // too long, the character is trimmed, and the re-run of the watcher then updates
                // the counter.
                if (temp.length <= MAX_COUNT) {
                    mTvNum.text = "${temp.length}/$MAX_COUNT"
                }
                if (temp.length > MAX_COUNT) {
                    try {
                        // Removes the character just before the cursor. For example, typing a 51st
                        // character at the end gives editStart = 51 and delete(50, 51), which
                        // brings the text back to 50 characters. setText then runs this watcher
                        // again.
                        s.delete(editStart - 1, editEnd)
                        val tempSelection = editStart
                        mEdSign.setText(s)
                        mEdSign.setSelection((tempSelection))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        })
        // Clicks within 1000 ms of the previous one are ignored, except on checkable views
        ivAdd.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - ivAdd.lastClickTime > 1000L || ivAdd is Checkable) {
                ivAdd.lastClickTime = currentTimeMillis
                // The tap first leads to the phone and permission checks, not straight to the
                // picker.
                checkPermission()
            }
        }

        ivDelete.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - ivDelete.lastClickTime > 1000L || ivDelete is Checkable) {
                ivDelete.lastClickTime = currentTimeMillis
                // Clearing only the stored value and the image means a later save sends an empty
                // cover.
                mUrl = ""
                mIvHead.setControllerDefUrl("")
            }
        }


        tvSave.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - tvSave.lastClickTime > 1000L || tvSave is Checkable) {
                tvSave.lastClickTime = currentTimeMillis
                // Starts the progress state, which is ended by done in both request callbacks.
                showDoing("", null)
                // Sends the current field text and whatever cover value mUrl holds at the moment
                // of the tap.
                mBiz.update(etName.text.toString(), mUrl, mEdSign.text.toString(),
                    object : BaseRequestStateListener {
                        override fun requestSuccess(type: String?, response: String?, obj: Any?) {
                            if (isFinishing) {
                                return
                            }
                            done()
                            // Posts "0" on the GUILD_REFRESH channel as sticky data before
                            // closing.
                            LiveDataBus.with("GUILD_REFRESH").postStickData("0")
                            finish()
                        }

                        override fun requesting() {

                        }

                        // On failure the screen stays open so the user can retry. A message is
                        // shown only when one is given.
                        override fun requestFail(type: String?, code: Int, msg: String?) {
                            if (isFinishing) {
                                return
                            }
                            done()
                            msg?.toast()
                        }
                    })
            }
        }


    }


    /**
     * The phone-binding check comes before the permission check. Without a bound phone, the hint
     * screen opens and neither the permission request nor the picker is reached.
     */
    private fun checkPermission() {
        if (isFinishing) {
            return
        }
        if (!HnUserControl.getInstance().isHavePhone()) {
            HnBindPhoneHintActivity.luncher(this, "请先绑定手机号哦~")
            return
        }
        HnCheckPermissionUtil.getInstance()
            .setOnCheckPermissionListener(object : HnCheckPermissionUtil.OnCheckPermissionListener {
                override fun onGranted() {
                    if (isFinishing) {
                        return
                    }
                    TxPictureSelectControl.getInstance()
                        .selectPictureImage(
                            this@HnGuildEditActivity,
                            true,
                            true,
                            true,
                            false,
                            object :
                                OnResultCallbackSingleListener {
                                override fun onResult(result: LocalMedia) {
                                    // An upload starts only when the picker returns a non-empty
                                    // compressed path. Otherwise no progress state is started, so
                                    // there is nothing left to end.
                                    if (!TextUtils.isEmpty(result.compressPath)) {
                                        showDoing("", null)
                                        // The outcome comes back through the UpStutaListener set
                                        // in getInitData, which calls done.
                                        HnUpLoadPhotoControl.getTenSign(result.compressPath, 1)
                                    }
                                }

                                override fun onCancel() {
                                }
                            })
                }

                // On denial, a dialog is shown that points to the settings screen, with the given
                // message.
                override fun onDenied(message: String) {
                    if (isFinishing) {
                        return
                    }
                    HnCheckPermissionUtil.getInstance().showToSettingDialog(
                        this@HnGuildEditActivity,
                        message
                    )
                }

                override fun rationale(goPeimission: Boolean) {

                }

            }).checkPermission(
                this@HnGuildEditActivity,
                Permission.Group.STORAGE
            )

    }

    /**
     * Read once from the extras on first use. A missing or non-String extra gives "".
     */
    private val name by lazy(LazyThreadSafetyMode.NONE) {
        val value = intent?.extras?.get(PARAM_NAME)
        if (value is String) value else ""
    }

    private val cover by lazy(LazyThreadSafetyMode.NONE) {
        val value = intent?.extras?.get(PARAM_COVER)
        if (value is String) value else ""
    }

    private val content by lazy(LazyThreadSafetyMode.NONE) {
        val value = intent?.extras?.get(PARAM_CONTENT)
        if (value is String) value else ""
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_guild_edit
    }

    companion object {
        private const val PARAM_NAME = "PARAM_NAME"
        private const val PARAM_COVER = "PARAM_COVER"
        private const val PARAM_CONTENT = "PARAM_CONTENT"

        /**
         * Puts the three values into the intent under the PARAM_ keys that the lazy name, cover
         * and content properties read back.
         */
        fun start(context: Activity, name: String, cover: String, content: String) {
            val pairs = arrayOf(
                PARAM_NAME to name,
                PARAM_COVER to cover,
                PARAM_CONTENT to content
            )
            val intent = Intent(context, HnGuildEditActivity::class.java)
            for (pair in pairs) {
                intent.makeParams(pair)
            }
            context.startActivity(intent)
        }
    }

    private var mListener: ((String, Int) -> String)? = null

    private fun setListener(listener: (String, Int) -> String) {
        mListener = listener
    }
}
