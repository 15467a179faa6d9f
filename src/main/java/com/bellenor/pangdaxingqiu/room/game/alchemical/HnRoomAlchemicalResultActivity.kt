/*
 * Shows the result of an alchemy compose or upgrade. onCreate reads the result model and the
 * ingredient list from the Intent and plays a one-loop SVGA animation with the ingredient images
 * injected into it. When that animation finishes, a result of "get" opens a success dialog. Any
 * other result shows a failure layout that scales in and then explodes. Every path ends in
 * killMySelf, and the back key does nothing, so only those paths close the screen.
 */
package com.bellenor.pangdaxingqiu.room.game.alchemical

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Checkable
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.hn.library.ext.lastClickTime
import com.hn.library.ext.putExtras
import com.hn.library.ext.visible
import com.hn.library.fresco.FrescoImageView
import com.hn.library.fresco.setControllerOriginal
import com.hn.library.svga.loadSVGAFromAssets
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAImageView
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.room.game.alchemical.model.HnRoomAlchemicalModel
import com.bellenor.pangdaxingqiu.room.game.alchemical.model.HnRoomAlchemicalResultModel
import com.bellenor.pangdaxingqiu.widget.explosion.ExplosionField
import com.bellenor.pangdaxingqiu.widget.explosion.factory.ExplodeParticleFactory

class HnRoomAlchemicalResultActivity : AppCompatActivity() {

    /**
     * This is read lazily from the Intent and is false when the extra is missing. It chooses the
     * compose or upgrade asset names and image keys.
     */
    private val isCompose by lazy { intent?.getBooleanExtra(PARAM_IS_COMPOSE, false) ?: false }
    private var model: HnRoomAlchemicalResultModel.DBean? = null
    private val lists = ArrayList<HnRoomAlchemicalModel.DBean.AlchemyItemsBean.AlchemyGiftSettingContentBean>()

    private lateinit var rlRootView: RelativeLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_hn_room_alchemical_result)

        rlRootView = findViewById(R.id.rlRootView)

        model = intent?.getParcelableExtra(PARAM_RESULT_MODEL)
        val list = intent?.getParcelableArrayListExtra<HnRoomAlchemicalModel.DBean.AlchemyItemsBean.AlchemyGiftSettingContentBean>(PARAM_RESULT_LIST)
        // This returns Unit from onCreate after finish(), so no animation starts. It happens with
        // the two-argument actionStart, which passes neither extra.
        if (model == null || list.isNullOrEmpty()) return killMySelf()

        lists.clear()
        lists.addAll(list)

        playSvgaAnim()
    }

    private fun playSvgaAnim(){

        // The root is cleared so it holds only the SVGA view. resultFail clears it again to swap
        // in the failure layout.
        rlRootView.removeAllViews()

        val svgaImageView = SVGAImageView(this)
        svgaImageView.layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
        // Because it plays a single loop, onFinished runs once and chooses the result screen.
        svgaImageView.loops = 1
        svgaImageView.callback = object : SVGACallback{
            override fun onFinished() {
                model?.let {
                    // A null model does nothing here. A resultX of null or any value other than
                    // "get" goes to the failure path.
                    if (it.resultX == "get") resultSuccess()
                    else resultFail()
                }
            }

            override fun onPause() {
            }

            override fun onRepeat() {
            }

            override fun onStep(frame: Int, percentage: Double) {
            }

        }
        rlRootView.addView(svgaImageView)

        // onCreate has already ensured the list is not empty. If it were empty, the view would
        // stay on screen with no drawable.
        if (lists.isEmpty()) return

        var filterCount = 0
        // Entries whose gift_id is "-11" are not counted and get no image below.
        lists.forEach { if (it.gift_id!="-11") filterCount++ }

        // The asset is chosen by the counted entries: 3 gives "_3", 4 gives "_4", and any other
        // count (0, 1, 2, 5 and more) gives "_2". For example, ids [a, -11, b] count 2, so the
        // asset is "svga_alchemical_upgrade_success_2".
        val fileName = if (filterCount==3){
            if (isCompose) "svga_alchemical_compose_success_3"
            else "svga_alchemical_upgrade_success_3"
        }else if (filterCount==4){
            if (isCompose) "svga_alchemical_compose_success_4"
            else "svga_alchemical_upgrade_success_4"
        }else{
            if (isCompose) "svga_alchemical_compose_success_2"
            else "svga_alchemical_upgrade_success_2"
        }

        loadSVGAFromAssets("game/$fileName.svga", {
            val dynamicEntity = SVGADynamicEntity()

            // The key uses the position in the full list, skipped entries included. With [a, -11,
            // b], upgrade sets "img1" and "img3", while compose sets "img_01" and "img_03".
            lists.forEachIndexed { index, bean -> if (bean.gift_id!="-11") dynamicEntity.setDynamicImage(bean.gift_logo, StringBuilder(if (isCompose) "img_0" else "img").append(index.inc()).toString()) }

            // Only compose also places the resulting gift's logo into the "img_29" slot.
            if (isCompose) model?.giftInfo?.let { dynamicEntity.setDynamicImage(it.gift_logo, "img_29") }

            svgaImageView.setImageDrawable(SVGADrawable(it, dynamicEntity))
            // Playback starts from frame 0, and the callback above fires when it ends.
            svgaImageView.stepToFrame(0, true)
        })
    }


    private fun getExplosionAnim(): ExplosionField {
        return ExplosionField(this, ExplodeParticleFactory())
    }

    private fun getScaleAnim(): Animation {
        return AnimationUtils.loadAnimation(this, R.anim.scale_to_visible)
    }

    //合成、升级失败
    private fun resultFail() {

        rlRootView.removeAllViews()

        // Without giftInfo there is nothing to show, so the screen closes.
        val giftInfo = model?.giftInfo ?: return killMySelf()
        val view = layoutInflater.inflate(R.layout.layout_compose_fail, null)
        val fivGift = view.findViewById<FrescoImageView>(R.id.fivGift)
        fivGift.setControllerOriginal(giftInfo.gift_logo)
        val layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT)
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
        view.layoutParams = layoutParams
        val ivGiftBg = view.findViewById<ImageView>(R.id.ivGiftBg)
        val rlFailRootView = view.findViewById<RelativeLayout>(R.id.rlFailRootView)
        val rlFailCenter = view.findViewById<RelativeLayout>(R.id.rlFailCenter)
        val ivFailFire1 = view.findViewById<ImageView>(R.id.ivFailFire1)
        val ivFailFire2 = view.findViewById<ImageView>(R.id.ivFailFire2)
        val tvGiftText = view.findViewById<TextView>(R.id.tvGiftText)

        // For example, a gift_name of "Rose" and a gift_count of 3 give "Rose x3".
        tvGiftText.text = "${giftInfo.gift_name} x${giftInfo.gift_count}"


        val tapBlocker = view.findViewById<View>(R.id.vvv)
        tapBlocker.setOnClickListener {
            val curClickTime = System.currentTimeMillis()
            // Taps on tapBlocker are handled here and only record the time. They never close the
            // screen.
            if (curClickTime - tapBlocker.lastClickTime > 1000 || tapBlocker is Checkable) {
                tapBlocker.lastClickTime = curClickTime
            }
        }

        // Two separate fields are created. Only the one handling fivGift finishes the screen when
        // its explosion completes. The ivGiftBg field has no listener.
        getExplosionAnim().apply {
            setOnExplosionListener { killMySelf() }
            addListener(fivGift)
        }

        getExplosionAnim().addListener(ivGiftBg)

        rlRootView.addView(view)
        view.clearAnimation()

        val scaleAnim = getScaleAnim()
        scaleAnim.setAnimationListener(object : Animation.AnimationListener{
            override fun onAnimationStart(animation: Animation) {
                // The failure root becomes visible only once the center starts scaling in.
                rlFailRootView.visible(true)
            }

            override fun onAnimationEnd(animation: Animation) {
                // Tap-to-close is attached only after the scale ends, so early taps do nothing.
                // Taps within 1000 ms of the last accepted one are ignored unless the view is
                // Checkable.
                rlFailRootView.setOnClickListener {
                    val curClickTime = System.currentTimeMillis()
                    if (curClickTime - rlFailRootView.lastClickTime > 1000 || rlFailRootView is Checkable) {
                        rlFailRootView.lastClickTime = curClickTime
                        killMySelf()
                    }
                }

                // These clicks are simulated on the two views handed to the explosion fields.
                fivGift.performClick()
                ivGiftBg.performClick()
            }

            override fun onAnimationRepeat(animation: Animation) {

            }
        })

        // The failure flow starts here. The scale animation's callbacks reveal the view, arm the
        // close tap and fire the simulated clicks.
        rlFailCenter.startAnimation(scaleAnim)
    }

    //合成、升级成功
    private fun resultSuccess(){
        model?.giftInfo?.let {
            // The dialog's callback finishes the screen. A null model or giftInfo finishes it at
            // once.
            HnAlchemicalResultSuccessDialog.getInstance(it.gift_logo, it.gift_name, it.gift_coin, isCompose) { killMySelf() }.show(supportFragmentManager)
        } ?: run { killMySelf() }
    }

    /**
     * The super call is left out, so the back key neither finishes nor leaves the screen.
     */
    override fun onBackPressed() {

    }

    fun killMySelf() {
        finish()
    }

    companion object {

        const val PARAM_IS_COMPOSE = "PARAM_IS_COMPOSE"
        const val PARAM_RESULT_MODEL = "PARAM_RESULT_MODEL"
        const val PARAM_RESULT_LIST = "PARAM_RESULT_LIST"

        fun actionStart(activity: Activity, isCompose: Boolean, result: HnRoomAlchemicalResultModel.DBean, lists: ArrayList<HnRoomAlchemicalModel.DBean.AlchemyItemsBean.AlchemyGiftSettingContentBean>) {
            // These three extras are the ones onCreate needs to play the animation. Without the
            // model or the list, it finishes at once.
            activity.startActivity(Intent(activity, HnRoomAlchemicalResultActivity::class.java).putExtras(PARAM_IS_COMPOSE to isCompose, PARAM_RESULT_MODEL to result, PARAM_RESULT_LIST to lists))
        }

        fun actionStart(activity: Activity, isCompose: Boolean) {
            activity.startActivity(Intent(activity, HnRoomAlchemicalResultActivity::class.java).putExtras(PARAM_IS_COMPOSE to isCompose))
        }
    }

}
