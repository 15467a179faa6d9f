/*
 * Runs the Juliet game screen against a GameCenter.JulietService. onCreate opens the service,
 * loads the config, then the round info, and subscribes to room events. An open-result event shows
 * the draw result and any other event reloads info. Each info load refetches the current round's
 * joins to refresh the user's inputs, including in an open start dialog. Every service reply goes
 * through callback, which ignores it once the activity is finishing, and onDestroy cancels the
 * subscription and closes the service.
 */
package com.bellenor.pangdaxingqiu.gamecenter.juliet

import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.bellenor.pangdaxingqiu.gamecenter.GameCenter
import com.bellenor.pangdaxingqiu.gamecenter.R
import com.bellenor.pangdaxingqiu.gamecenter.api.OkGoJulietService
import com.bellenor.pangdaxingqiu.gamecenter.juliet.model.JulietConfig
import com.bellenor.pangdaxingqiu.gamecenter.juliet.model.JulietDrawResult
import com.bellenor.pangdaxingqiu.gamecenter.juliet.model.JulietEvent
import com.bellenor.pangdaxingqiu.gamecenter.juliet.model.JulietInfo
import com.bellenor.pangdaxingqiu.gamecenter.juliet.model.JulietJoin
import com.bellenor.pangdaxingqiu.gamecenter.juliet.model.JulietOpenRecord
import com.bellenor.pangdaxingqiu.gamecenter.juliet.model.JulietRankRecord
import com.bellenor.pangdaxingqiu.gamecenter.juliet.model.JulietRecord

/**
 * 朱丽叶游戏页：由 GameCenter.openJuliet 带房间号打开；读取配置与本轮信息，选择士兵投入，开奖后展示结果。
 */
class JulietActivity : AppCompatActivity() {

    /**
     * Resolved on first use in onCreate, so a julietService set on GameCenter afterwards is not
     * picked up by this activity.
     */
    private val service: GameCenter.JulietService by lazy { GameCenter.julietService ?: OkGoJulietService() }
    private var config = JulietConfig()
    private var info = JulietInfo()
    private var myInputs: Map<String, Int> = emptyMap()
    private var startHandle: JulietDialogs.StartDialogHandle? = null
    private var subscription: GameCenter.Subscription? = null
    private var selectedSymbol = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_juliet)
        // 0 when the intent carries no room id.
        val roomId = intent.getIntExtra(GameCenter.EXTRA_ROOM_ID, 0)
        findViewById<View>(R.id.juliet_close).setOnClickListener { finish() }
        findViewById<View>(R.id.juliet_rule).setOnClickListener {
            JulietDialogs.showRule(this, config.participationWay)
        }
        findViewById<View>(R.id.juliet_start).setOnClickListener { showStart() }
        findViewById<View>(R.id.juliet_ranking).setOnClickListener {
            service.loadRanking(1, callback { JulietDialogs.showRanking(this, it) })
        }
        findViewById<View>(R.id.juliet_records).setOnClickListener {
            JulietPagedDialogs.showRecords(this, config.gameConfig, object : JulietPagedDialogs.PageLoader<JulietRecord> {
                override fun load(page: Int, pageSize: Int, callback: GameCenter.Callback<List<JulietRecord>>) =
                    service.loadRecords(page, pageSize, callback)
            })
        }
        findViewById<View>(R.id.juliet_open_records).setOnClickListener {
            JulietPagedDialogs.showOpenRecords(this, object : JulietPagedDialogs.PageLoader<JulietOpenRecord> {
                override fun load(page: Int, pageSize: Int, callback: GameCenter.Callback<List<JulietOpenRecord>>) =
                    service.loadOpenRecords(page, pageSize, callback)
            })
        }
        // The result of open is ignored; only a failure shows, as a toast.
        service.open(callback { })
        // loadInfo is chained after the config arrives, so info never loads before the config is
        // set.
        service.loadConfig(callback { config = it; loadInfo() })
        subscription = service.subscribe(roomId) { event ->
            when (event) {
                is JulietEvent.OpenResult -> loadResult(event.roundId)
                else -> loadInfo()
            }
        }
    }

    private fun loadInfo() {
        service.loadInfo(callback {
            info = it
            findViewById<TextView>(R.id.juliet_round).text = "第${it.lastGame?.id ?: 0}轮"
            // Without a last game, the title shows round 0 and no joins are loaded.
            val roundId = it.lastGame?.id ?: return@callback
            service.loadJoins(roundId, callback { joins -> updateInputs(joins) })
        })
    }

    private fun updateInputs(joins: List<JulietJoin>) {
        // Maps each symbol to the user's input; if a symbol appears twice, the later join wins.
        myInputs = joins.associate { it.symbol to it.myInput.toInt() }
        startHandle?.updateInputs(myInputs)
    }

    private fun showStart() {
        val soldiers = info.soldiers.ifEmpty { config.gameConfig }
        // Before info or config has loaded, both lists are empty and no dialog opens.
        if (soldiers.isEmpty()) return
        // Captured now: bets made from this dialog go to this round id even if a new round starts
        // while it is open.
        val roundId = info.lastGame?.id ?: 0
        val price = info.betPrice
        // Bet choices are the price times 1, 10 and 100, so a price of 5 gives 5, 50 and 500. The
        // first soldier is preselected until the user picks one.
        startHandle = JulietDialogs.showStart(this, soldiers, myInputs, listOf(price, price * 10, price * 100),
            selectedSymbol.ifEmpty { soldiers[0].symbol },
            onSelected = { selectedSymbol = it },
            onDismiss = { startHandle = null },
            onInvest = { symbol, input -> service.invest(roundId, input, symbol, callback { loadInfo() }) },
            onClear = { symbol -> service.clearInvest(roundId, symbol, callback { loadInfo() }) })
    }

    private fun loadResult(roundId: Int) {
        // The result dialog gets a won flag from myReward > 0 and can reopen the start dialog;
        // info is reloaded right after it is shown.
        service.loadDrawResult(roundId, callback { result: JulietDrawResult ->
            JulietDialogs.showResult(this, result, result.myReward > 0) { showStart() }
            loadInfo()
        })
    }

    private fun <T> callback(onData: (T) -> Unit) = object : GameCenter.Callback<T> {
        override fun onSuccess(data: T) {
            // Checked on each reply because requests can finish after the user has closed the
            // screen.
            if (!isFinishing) onData(data)
        }

        override fun onError(code: Int, message: String) {
            if (!isFinishing) Toast.makeText(this@JulietActivity, message, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onDestroy() {
        subscription?.cancel()
        service.close()
        super.onDestroy()
    }
}
