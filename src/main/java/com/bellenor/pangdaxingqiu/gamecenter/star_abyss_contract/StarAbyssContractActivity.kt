/*
 * Runs a prize-wheel game screen. It reads its starting config from an intent JSON extra and its
 * toggle states from shared preferences, renders the selected play, refreshes the config once from
 * the service, and then loads the collection ("double") status. Pressing send checks the balance,
 * calls the service, deducts the cost locally, spins the wheel to the top prize and then opens the
 * result dialog. A session counter plus `requestRunning` keep late callbacks and double taps from
 * acting on a finished or overlapping round. All service callbacks are delivered on the UI thread
 * through `callback`.
 */
package com.bellenor.pangdaxingqiu.gamecenter.star_abyss_contract

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.hn.library.control.HnUserControl
import com.opensource.svgaplayer.SVGAImageView
import com.bellenor.pangdaxingqiu.gamecenter.GameCenter
import com.bellenor.pangdaxingqiu.gamecenter.R
import com.bellenor.pangdaxingqiu.gamecenter.api.GameCenterPageMapping
import com.bellenor.pangdaxingqiu.gamecenter.model.GameCenterConfig
import com.bellenor.pangdaxingqiu.gamecenter.model.GameDoubleStatus
import com.bellenor.pangdaxingqiu.gamecenter.model.GamePlay
import com.bellenor.pangdaxingqiu.gamecenter.model.GamePrize
import com.bellenor.pangdaxingqiu.gamecenter.model.GameResult

class StarAbyssContractActivity : AppCompatActivity() {
    private val handler = Handler(Looper.getMainLooper())
    private val buttonAnimations = mutableListOf<StarAbyssButtonAnimation>()
    private val spinAudio by lazy { StarAbyssAudioPlayer(this) }
    private lateinit var wheel: StarAbyssWheelView
    private lateinit var coinText: TextView
    private lateinit var loading: ProgressBar
    private lateinit var collectionList: LinearLayout
    private lateinit var luckyGiftImage: ImageView
    private lateinit var luckyComplete: ImageView
    private lateinit var luckyStatus: TextView
    private lateinit var luckyGiftValue: TextView
    private lateinit var onePrice: TextView
    private lateinit var tenPrice: TextView
    private lateinit var sendTen: FrameLayout
    private lateinit var skipAnimationIcon: ImageView
    private lateinit var audioIcon: ImageView
    private var config = GameCenterConfig()
    private var play = GamePlay()
    private var doubleStatus: GameDoubleStatus? = null
    private var playIndex = 0
    private var coin = 0L
    /**
     * Set true by `send` and cleared only by an empty result, an error or `presentResult`; while
     * true, navigation, dialogs and both toggles ignore taps.
     */
    private var requestRunning = false
    private var animationEnabled = true
    private var audioEnabled = true
    /**
     * Session whose result dialog has already been shown; -1 means none for the current session,
     * and `send` resets it to that.
     */
    private var resultPresentedSession = -1
    /**
     * Incremented by every `send` and by `onDestroy`, so a callback that captured an older value
     * can tell it is stale and return.
     */
    private var spinSession = 0
    /**
     * Lets `reloadConfig` succeed at most once; its success path calls `selectPlay` again, which
     * would otherwise request the config forever.
     */
    private var didRetryConfig = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_star_abyss_contract)
        bindViews()
        alignWheelToBackground()
        config = parseConfig()
        val preferences = getSharedPreferences("star_abyss_contract", MODE_PRIVATE)
        animationEnabled = preferences.getBoolean("animation_enabled", true)
        audioEnabled = preferences.getBoolean("audio_enabled", true)
        renderAnimationPreference()
        renderAudioPreference()
        // A missing or non-positive coin in the config falls back to the user's stored balance,
        // for example null or 0 reads `HnUserControl`.
        coin = config.coin?.takeIf { it > 0 } ?: currentUserCoin()
        // The first `selectPlay` renders the play and also triggers the one-time config reload.
        selectPlay(0)
        bindActions()
        startButtonAnimations()
    }

    override fun onDestroy() {
        // Invalidates any in-flight play response so its success path returns before touching the
        // views.
        spinSession += 1
        // Also cancels the delayed account refresh posted by `refreshHostState`.
        handler.removeCallbacksAndMessages(null)
        buttonAnimations.forEach { it.release() }
        spinAudio.release()
        GameCenter.starAbyssEffects?.stopAudio()
        super.onDestroy()
    }

    /**
     * Only stops the spin sound; the preferences and any running request are left as they are.
     */
    override fun onStop() {
        spinAudio.stop()
        super.onStop()
    }

    private fun bindViews() {
        wheel = findViewById(R.id.star_abyss_contract_wheel)
        coinText = findViewById(R.id.star_abyss_contract_coin)
        loading = findViewById(R.id.star_abyss_contract_loading)
        collectionList = findViewById(R.id.star_abyss_contract_collection_list)
        luckyGiftImage = findViewById(R.id.star_abyss_contract_lucky_gift_image)
        luckyComplete = findViewById(R.id.star_abyss_contract_lucky_complete)
        luckyStatus = findViewById(R.id.star_abyss_contract_lucky_status)
        luckyGiftValue = findViewById(R.id.star_abyss_contract_lucky_gift_value)
        onePrice = findViewById(R.id.star_abyss_contract_send_one_price)
        tenPrice = findViewById(R.id.star_abyss_contract_send_ten_price)
        sendTen = findViewById(R.id.star_abyss_contract_send_ten)
        skipAnimationIcon = findViewById(R.id.star_abyss_contract_skip_animation_icon)
        audioIcon = findViewById(R.id.star_abyss_contract_audio_icon)
    }

    private fun alignWheelToBackground() {
        val root = findViewById<View>(R.id.star_abyss_contract_root)
        root.post {
            // Top offset scales with the root width (123 on a 375-wide layout).
            val params = wheel.layoutParams as ConstraintLayout.LayoutParams
            // Posted so the root has been measured; a 750 px wide root gives 750 × 123 / 375 =
            // 246, plus 0.5 for rounding, so 246.
            params.topMargin = (root.width * 123f / 375f + 0.5f).toInt()
            wheel.layoutParams = params
        }
    }

    private fun bindActions() {
        findViewById<View>(R.id.star_abyss_contract_back).setOnClickListener {
            // Leaving is blocked until the current play request and its result have finished.
            if (!requestRunning) finish()
        }
        findViewById<View>(R.id.star_abyss_contract_coin_box).setOnClickListener {
            if (!requestRunning) GameCenter.openRecharge()
        }
        findViewById<View>(R.id.star_abyss_contract_rule).setOnClickListener {
            if (!requestRunning) {
                val rule = config.rule.takeIf { it.isNotBlank() }
                    ?: getString(R.string.star_abyss_contract_default_rule)
                StarAbyssContractDialogs.showRule(this, rule)
            }
        }
        findViewById<View>(R.id.star_abyss_contract_pool).setOnClickListener {
            if (!requestRunning) StarAbyssContractDialogs.showPrizePool(this, play.giftList)
        }
        findViewById<View>(R.id.star_abyss_contract_record).setOnClickListener {
            if (!requestRunning) openRecords()
        }
        findViewById<View>(R.id.star_abyss_contract_rank).setOnClickListener {
            if (!requestRunning) openRanking()
        }
        // Both send buttons rely on `send`'s own guards rather than checking `requestRunning`
        // here.
        findViewById<View>(R.id.star_abyss_contract_send_one).setOnClickListener { send(1) }
        sendTen.setOnClickListener { send(10) }
        findViewById<View>(R.id.star_abyss_contract_skip_animation).setOnClickListener {
            if (!requestRunning) {
                setAnimationEnabled(!animationEnabled)
                renderAnimationPreference()
            }
        }
        findViewById<View>(R.id.star_abyss_contract_audio).setOnClickListener {
            if (!requestRunning) {
                setAudioEnabled(!audioEnabled)
                renderAudioPreference()
            }
        }
    }

    private fun startButtonAnimations() {
        buttonAnimations += StarAbyssButtonAnimation(
            findViewById<SVGAImageView>(R.id.star_abyss_contract_send_one_svga),
            "star_abyss_contract/send_one_btn.svga",
        )
        buttonAnimations += StarAbyssButtonAnimation(
            findViewById<SVGAImageView>(R.id.star_abyss_contract_send_ten_svga),
            "star_abyss_contract/send_ten_btn.svga",
        )
        buttonAnimations.forEach { it.start() }
    }

    private fun selectPlay(index: Int) {
        // The upper bound never drops below 0, so an empty play list clamps to 0; with 3 plays,
        // index 5 becomes 2.
        playIndex = index.coerceIn(0, (config.playList.size - 1).coerceAtLeast(0))
        play = config.playList.getOrNull(playIndex) ?: GamePlay()
        // Cleared so the collection and lucky-gift views render empty until a fresh status
        // arrives.
        doubleStatus = null
        renderGame()
        // If no service is resolved, `reloadConfig` returns before setting the flag and nothing is
        // loaded.
        if (!didRetryConfig) reloadConfig() else loadDoubleStatus()
    }

    internal fun setAnimationEnabled(enabled: Boolean) {
        // Rejects changes during a request, even from callers outside this file.
        if (requestRunning) return
        animationEnabled = enabled
        getSharedPreferences("star_abyss_contract", MODE_PRIVATE)
            .edit()
            .putBoolean("animation_enabled", enabled)
            .apply()
    }

    internal fun setAudioEnabled(enabled: Boolean) {
        if (requestRunning) return
        audioEnabled = enabled
        getSharedPreferences("star_abyss_contract", MODE_PRIVATE)
            .edit()
            .putBoolean("audio_enabled", enabled)
            .apply()
        // Turning audio off also cuts any sound already playing from the wheel or the effects.
        if (!enabled) {
            spinAudio.stop()
            GameCenter.starAbyssEffects?.stopAudio()
        }
    }

    private fun reloadConfig() {
        val service = GameCenter.resolvedStarAbyssService() ?: return
        // Set before the request so the success path's `selectPlay` goes on to `loadDoubleStatus`
        // instead of reloading again.
        didRetryConfig = true
        service.loadConfig(config.gameId, config.roomId, callback({ latest ->
            val roomId = latest.roomId?.takeIf { it > 0 } ?: config.roomId
            val gameId = latest.gameId?.takeIf { it > 0 } ?: config.gameId
            val latestCoin = latest.coin?.takeIf { it > 0 } ?: coin
            config = latest.copy(roomId = roomId, gameId = gameId, coin = latestCoin)
            // Re-selects the same index against the new play list; it is clamped if the list got
            // shorter.
            selectPlay(playIndex)
        }, { _, _ ->
            loadDoubleStatus()
        }))
    }

    private fun renderGame() {
        coinText.text = coin.toString()
        wheel.setGifts(play.giftList)
        onePrice.text = play.price.toString()
        // The ten-price label is always price × 10, even when the ten button is hidden.
        tenPrice.text = (play.price * 10).toString()
        setCoinDrawable(onePrice)
        setCoinDrawable(tenPrice)
        // The ten button shows when the play lists no allowed counts at all, or lists 10 among
        // them.
        sendTen.visibility = if (play.counts.isEmpty() || play.counts.contains(10)) View.VISIBLE else View.GONE
        renderCollection()
        renderLuckyGift()
    }

    private fun renderCollection() {
        collectionList.removeAllViews()
        // Shows at most the first five status gifts; each value comes from the play gift with the
        // same id, and is blank when no such gift exists.
        doubleStatus?.giftList.orEmpty().take(5).forEach { gift ->
            val playGift = play.giftList.firstOrNull { it.id == gift.id }
            val item = layoutInflater.inflate(R.layout.item_star_abyss_contract_gift, collectionList, false)
            item.layoutParams = LinearLayout.LayoutParams(dp(43), LinearLayout.LayoutParams.MATCH_PARENT)
            item.findViewById<TextView>(R.id.star_abyss_contract_item_name).text = gift.name
            item.findViewById<TextView>(R.id.star_abyss_contract_item_value).text =
                playGift?.unitPrice?.toString().orEmpty()
            Glide.with(this)
                .load(gift.image)
                .placeholder(R.drawable.star_abyss_contract_question_mark)
                .into(item.findViewById(R.id.star_abyss_contract_item_image))
            // A gift is dimmed to 0.45 unless it is marked collected or owned at least once.
            item.alpha = if (gift.collected || gift.ownCount > 0) 1f else 0.45f
            collectionList.addView(item)
        }
    }

    private fun renderLuckyGift() {
        // A null status counts as not completed.
        val completed = doubleStatus?.completed == true
        luckyGiftImage.visibility = if (completed) View.INVISIBLE else View.VISIBLE
        luckyGiftImage.setImageResource(R.drawable.star_abyss_contract_question_mark)
        luckyComplete.visibility = if (completed) View.VISIBLE else View.GONE
        luckyStatus.text = if (completed) "已获得" else "未获得"
        luckyGiftValue.text = ""
    }

    private fun renderAnimationPreference() {
        skipAnimationIcon.setImageResource(
            if (animationEnabled) R.drawable.star_abyss_contract_check_box_s
            else R.drawable.star_abyss_contract_check_box_n
        )
    }

    private fun renderAudioPreference() {
        audioIcon.setImageResource(
            if (audioEnabled) R.drawable.star_abyss_contract_check_box_s
            else R.drawable.star_abyss_contract_check_box_n
        )
    }

    private fun loadDoubleStatus() {
        val service = GameCenter.resolvedStarAbyssService() ?: return
        service.loadDoubleStatus(play.id, callback({
            // The response can arrive after the screen is destroyed, so it is dropped then.
            if (isDestroyed) return@callback
            doubleStatus = it
            renderCollection()
            renderLuckyGift()
        }, { _, _ -> }))
    }

    private fun send(count: Int) {
        // A tap during a spin or an open request does nothing.
        if (requestRunning || wheel.isSpinning) return
        // Only status 1 lets a play run; any other value shows the closed message.
        if (play.status != 1) {
            toast(getString(R.string.star_abyss_contract_play_closed))
            return
        }
        val service = GameCenter.resolvedStarAbyssService() ?: run {
            toast(getString(R.string.star_abyss_contract_service_missing))
            return
        }
        // Multiplied as Long so a large price × count cannot overflow Int; price 100 and count 10
        // cost 1000.
        val cost = play.price.toLong() * count
        if (coin < cost) {
            toast(getString(R.string.star_abyss_contract_balance_not_enough))
            GameCenter.openRecharge()
            return
        }
        // Callbacks capture this session so later ones can detect that another send or `onDestroy`
        // superseded them.
        val session = spinSession + 1
        spinSession = session
        resultPresentedSession = -1
        requestRunning = true
        showLoading(true)
        service.play(config.gameId, play.id, config.roomId, count, callback({ result ->
            if (session != spinSession) return@callback
            // Reached only for the response to the latest send.
            showLoading(false)
            // Highest value first; only the first prize chooses where the wheel stops.
            val prizes = result.prizeList.sortedByDescending { it.unitPrice }
            // An empty prize list charges nothing and unlocks the screen at once.
            if (prizes.isEmpty()) {
                requestRunning = false
                spinAudio.stop()
                GameCenter.starAbyssEffects?.stopAudio()
                toast(getString(R.string.star_abyss_contract_empty))
                return@callback
            }
            // Local deduction clamped at 0 (1500 − 1000 = 500); the delayed account refresh later
            // overwrites it with the server balance.
            coin = (coin - cost).coerceAtLeast(0)
            coinText.text = coin.toString()
            HnUserControl.getInstance().setUserCoin(coin.toString())
            // Only `completed` is updated here, from `doublingNum` > 0; the `loadDoubleStatus`
            // started by `refreshHostState` later replaces the whole status.
            doubleStatus = (doubleStatus ?: GameDoubleStatus())
                .copy(completed = result.doublingNum > 0)
            renderLuckyGift()
            refreshHostState()
            val first = prizes.first()
            // The wheel is reloaded with the current play's gifts so the resolved index matches
            // what is drawn.
            wheel.setGifts(play.giftList)
            val prizeIndex = resolvePrizeIndex(first)
            // No matching wheel slot means the result is shown without a spin.
            if (prizeIndex == null) {
                presentResult(session, count, prizes, result)
            } else {
                // The spin sound plays only when both audio and animation are on.
                if (audioEnabled && animationEnabled) {
                    spinAudio.playOnce("audio/66.mp3")
                }
                // The completion runs `presentResult`, which still checks the session, so a spin
                // that ends after a newer send or after destroy shows nothing.
                wheel.spinToPrize(prizeIndex, animationEnabled) {
                    spinAudio.stop()
                    presentResult(session, count, prizes, result)
                }
            }
        }, { code, message ->
            requestRunning = false
            // The failure path restores the idle state; a blank message becomes a generic text
            // with the error code.
            showLoading(false)
            spinAudio.stop()
            GameCenter.starAbyssEffects?.stopAudio()
            toast(message.ifBlank { "请求失败 ($code)" })
        }))
    }

    private fun presentResult(
        session: Int,
        count: Int,
        prizes: List<GamePrize>,
        result: GameResult
    ) {
        // Skip stale sessions and results that were already shown.
        if (session != spinSession || resultPresentedSession == session || isFinishing) return
        // Recorded before the dialog opens, so a second completion for the same session returns
        // early.
        resultPresentedSession = session
        requestRunning = false
        spinAudio.stop()
        GameCenter.starAbyssEffects?.stopAudio()
        // The reminder threshold is the result's positive `remindMinCoin`, else the play's
        // positive `remainShowMinCoin`, else Int.MAX_VALUE; for example, null and 0 give
        // Int.MAX_VALUE.
        val options = StarAbyssContractDialogs.ResultOptions(
            result.remindMinCoin?.takeIf { it > 0 }
                ?: play.remainShowMinCoin.takeIf { it > 0 }
                ?: Int.MAX_VALUE,
            result.rewardGiftId,
            result.showRewardOverlay,
            result.doublingNum > 0,
            animationEnabled,
            audioEnabled,
        )
        // The dialog's repeat action goes back through `send` with the same count, so every guard
        // and balance check applies again.
        StarAbyssContractDialogs.showResult(this, prizes, options) { send(count) }
    }

    private fun refreshHostState() {
        val service = GameCenter.resolvedStarAbyssService() ?: return
        loadDoubleStatus()
        service.refreshBackpack(callback({}, { _, _ -> }))
        // The balance is fetched 600 ms later and replaces the locally deducted value; `onDestroy`
        // removes this post if it has not run.
        handler.postDelayed({
            service.refreshAccount(callback({ latest ->
                coin = latest
                coinText.text = coin.toString()
                HnUserControl.getInstance().setUserCoin(coin.toString())
            }, { _, _ -> }))
        }, 600)
    }

    private fun openRanking() {
        val service = GameCenter.resolvedStarAbyssService() ?: run {
            toast(getString(R.string.star_abyss_contract_service_missing))
            return
        }
        // The dialog supplies the tab type, page and result callback; the type is mapped to the
        // service's ranking type for the current play.
        StarAbyssContractDialogs.showRanking(this) { type, page, callback ->
            service.loadRanking(play.id, GameCenterPageMapping.starRanking(type), page, callback)
        }
    }

    private fun openRecords() {
        val service = GameCenter.resolvedStarAbyssService() ?: run {
            toast(getString(R.string.star_abyss_contract_service_missing))
            return
        }
        // Same pattern as ranking, using the records mapping and loader.
        StarAbyssContractDialogs.showRecords(this) { type, page, callback ->
            service.loadRecords(play.id, GameCenterPageMapping.starRecords(type), page, callback)
        }
    }

    private fun resolvePrizeIndex(prize: GamePrize): Int? {
        // An id match always wins over a price match.
        val exactIndex = play.giftList.indexOfFirst { it.id == prize.id }
        if (exactIndex >= 0) return exactIndex
        // Fall back to the only gift with the same unit price, if there is exactly one.
        val valueMatches = play.giftList.mapIndexedNotNull { index, gift ->
            index.takeIf { gift.unitPrice == prize.unitPrice }
        }
        // Null when no gift or several gifts share the price; two gifts priced 50 give null, so
        // the wheel does not spin.
        return valueMatches.singleOrNull()
    }

    private fun parseConfig(): GameCenterConfig {
        val json = intent.getStringExtra("star_abyss_contract_config").orEmpty()
        if (json.isBlank()) return GameCenterConfig()
        // Malformed JSON falls back to a default config instead of throwing.
        return runCatching { Gson().fromJson(json, GameCenterConfig::class.java) }
            .getOrDefault(GameCenterConfig())
    }

    private fun currentUserCoin(): Long {
        // Parsed as a double and then truncated, so "12.7" gives 12; a non-numeric value gives 0.
        return HnUserControl.getInstance().userCoin.toDoubleOrNull()?.toLong() ?: 0L
    }

    private fun setCoinDrawable(view: TextView) {
        val drawable = getDrawable(R.drawable.star_abyss_contract_coin_icon) ?: return
        // Bounds must be set because `setCompoundDrawables` uses them as given.
        drawable.setBounds(0, 0, dp(12), dp(12))
        view.setCompoundDrawables(drawable, null, null, null)
    }

    private fun showLoading(show: Boolean) {
        loading.visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun toast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    private fun dp(value: Int): Int {
        // Rounds to the nearest pixel; 43 dp at density 2.75 is 118.25, plus 0.5, which gives 118.
        return (value * resources.displayMetrics.density + 0.5f).toInt()
    }

    private fun <T> callback(
        success: (T) -> Unit,
        error: (Int, String) -> Unit
    ): GameCenter.Callback<T> {
        return object : GameCenter.Callback<T> {
            override fun onSuccess(data: T) {
                // Each success and error result is handed to the UI thread before the lambda runs,
                // since the lambdas touch views and activity state.
                runOnUiThread { success(data) }
            }

            override fun onError(code: Int, message: String) {
                runOnUiThread { error(code, message) }
            }
        }
    }
}
