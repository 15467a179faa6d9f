/*
 * Hosts the gift wall of a user's home page. It reads userId from the launch intent, puts an
 * HnUserHomeGiftFragment for that id into flGiftWall, and separately asks HnUserBiz for the user's
 * details. The activity registers itself as the request listener, so the response arrives in
 * requestSuccess, which casts it and stores its d field in mUserBean. requestFail and requesting
 * do nothing.
 */
package com.bellenor.pangdaxingqiu.ui.userhome.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.hn.library.base.BaseActivity
import com.hn.library.base.BaseRequestStateListener
import com.hn.library.ext.putExtras
import com.seldarel.model.HnUserMessageDetailModel
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.biz.HnUserBiz
import com.bellenor.pangdaxingqiu.ui.userhome.fragment.HnUserHomeGiftFragment
import kotlin.properties.Delegates

/**
 * 用户主页-礼物墙
 */
class HnUserHomeGiftWallActivity : BaseActivity(), BaseRequestStateListener {

    companion object {
        /**
         * The "userId" extra is the only input, and mUserId reads it back under the same key.
         */
        fun actionStart(activity: Activity, userId: String) {
            activity.startActivity(
                Intent(activity, HnUserHomeGiftWallActivity::class.java)
                    .putExtras("userId" to userId)
            )
        }
    }

    /**
     * Built lazily at its first use in getInitData, with this activity as the listener, so the
     * results come back to requestSuccess or requestFail.
     */
    private val mUserBiz by lazy { HnUserBiz(this).apply { setListener(this@HnUserHomeGiftWallActivity) } }

    private val mUserId by lazy {
        // Null if the extra is absent; the value goes unchanged to both the fragment and the
        // detail request.
        intent.getStringExtra("userId")
    }

    private val fragment by lazy { HnUserHomeGiftFragment.newInstance(mUserId) }

    /**
     * Starts as an empty DBean, and the observer callback is empty, so an assignment only stores
     * the value.
     */
    private var mUserBean: HnUserMessageDetailModel.DBean by Delegates.observable(HnUserMessageDetailModel.DBean()) { _, _, _ ->
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_hn_user_home_gift_wall
    }

    override fun getInitData() {
        mUserBiz.getUserMessageDetail(mUserId, null)
    }

    override fun onCreateNew(savedInstanceState: Bundle?) {
        setColorStatue(R.color.main_color, true)
        setToolbarColor(R.color.main_color)
        setContentLayoutColor(R.color.main_color)
        setTitle("礼物墙")
        setShowBack(true)
        setSwipeBackEnable(true)

        // commitAllowingStateLoss lets the replace go ahead even after the state has been saved,
        // and in that case the change may not be restored.
        supportFragmentManager.beginTransaction()
            .replace(R.id.flGiftWall, fragment)
            .commitAllowingStateLoss()
    }

    override fun requestSuccess(type: String?, response: String?, obj: Any?) {
        // The cast assumes that every success delivered here is an HnUserMessageDetailModel; any
        // other type throws ClassCastException.
        val baseModel = obj as HnUserMessageDetailModel
        mUserBean = baseModel.d
    }

    override fun requestFail(type: String?, code: Int, msg: String?) {
    }

    override fun requesting() {
    }
}
