/*
 * Builds the game's modal dialogs: rules, soldier betting, ticket purchase, gift shop and gift
 * exchange, ranking, draw result, and a shared confirm box. Each one inflates a layout into a new
 * Dialog, places it with JulietWindow, wires its listeners and shows it. No requests are made
 * here; actions go back to caller lambdas, and some of those lambdas get a completion callback
 * that the dialog uses to refresh its own numbers. showStart returns a StartDialogHandle so the
 * caller can push new stakes into the open dialog. Three private adapters fill the shop, ranking
 * and lucky-user lists.
 */
package com.bellenor.pangdaxingqiu.gamecenter.juliet

import android.app.Dialog
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.hn.library.control.HnUserControl
import com.bellenor.pangdaxingqiu.gamecenter.R
import com.bellenor.pangdaxingqiu.gamecenter.juliet.model.JulietDrawResult
import com.bellenor.pangdaxingqiu.gamecenter.juliet.model.JulietGift
import com.bellenor.pangdaxingqiu.gamecenter.juliet.model.JulietRankRecord
import com.bellenor.pangdaxingqiu.gamecenter.juliet.model.JulietSoldier
import com.bellenor.pangdaxingqiu.gamecenter.juliet.model.JulietUser

/**
 * Whole values lose the fraction: 12.0 prints "12" and 12.5 prints "12.5"; NaN and infinities fall
 * through to toString because their remainder is NaN.
 */
private fun formatJulietCoin(value: Double): String =
    if (value % 1.0 == 0.0) value.toLong().toString() else value.toString()

object JulietDialogs {

    private fun toast(context: Context, textRes: Int) {
        Toast.makeText(context, textRes, Toast.LENGTH_SHORT).show()
    }

    // The watcher runs action after every edit, including programmatic setText from the plus and
    // minus buttons and the clear after a purchase, so cost labels always follow the field.
    private fun afterTextChanged(editText: EditText, action: () -> Unit) {
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable?) {
                action()
            }
        })
    }

    // Rounds dp to px half up: 15 dp at density 1.5 is 22.5 + 0.5, truncated to 23. Bounds are set
    // first because setCompoundDrawablesRelative keeps each drawable's bounds as given, and
    // passing all four slots back keeps empty slots empty.
    private fun resizeCompoundDrawables(target: TextView, sizeDp: Int) {
        val sizePx = (sizeDp * target.resources.displayMetrics.density + 0.5f).toInt()
        val drawables = target.compoundDrawablesRelative
        drawables.filterNotNull().forEach { drawable ->
            drawable.setBounds(0, 0, sizePx, sizePx)
        }
        target.setCompoundDrawablesRelative(drawables[0], drawables[1], drawables[2], drawables[3])
    }

    // Reuses the generic panel layout in text mode: the list and empty views are hidden, and blank
    // rule text shows a fixed placeholder instead.
    fun showRule(context: Context, text: String) {
        val dialog = Dialog(context)
        val root = LayoutInflater.from(context).inflate(R.layout.dialog_juliet_panel, null)
        dialog.setContentView(root)
        JulietWindow.configureBottom(dialog)

        root.findViewById<ImageView>(R.id.juliet_dialog_title)
            .setImageResource(R.drawable.juliet_rule_top_bg)
        root.findViewById<View>(R.id.juliet_dialog_close).setOnClickListener { dialog.dismiss() }
        root.findViewById<RecyclerView>(R.id.juliet_dialog_list).visibility = View.GONE
        root.findViewById<TextView>(R.id.juliet_dialog_empty).visibility = View.GONE
        root.findViewById<TextView>(R.id.juliet_dialog_text).apply {
            visibility = View.VISIBLE
            // Lets long rule text scroll inside the TextView itself.
            movementMethod = ScrollingMovementMethod()
            this.text = text.ifBlank { "暂无内容" }
        }

        dialog.show()
    }

    // Gives the caller a way to change the betting dialog after it is shown. inputViews is keyed
    // by soldier symbol, and onInputsUpdated swaps the dialog's own stake map so clear buttons and
    // clear confirmations use the latest amounts.
    class StartDialogHandle(
        private val dialog: Dialog,
        private val inputViews: Map<String, TextView>,
        private val onInputsUpdated: (Map<String, Int>) -> Unit
    ) {
        /**
         * Only labels created at show time are updated, and a symbol missing from inputs shows 0;
         * extra keys with no label are still stored through onInputsUpdated.
         */
        fun updateInputs(inputs: Map<String, Int>) {
            inputViews.forEach { (symbol, view) ->
                view.text = "${inputs[symbol] ?: 0}金币"
            }
            onInputsUpdated(inputs)
        }

        fun isShowing(): Boolean {
            return dialog.isShowing
        }

        fun dismiss() {
            dialog.dismiss()
        }
    }

    // One tappable card per soldier plus three stake buttons. Bets and clears are only reported
    // through onInvest and onClear; shown amounts change only when the caller calls updateInputs
    // on the returned handle. onDismiss runs on every dismissal, the close button included.
    fun showStart(
        context: Context,
        soldiers: List<JulietSoldier>,
        myInputs: Map<String, Int>,
        betAmounts: List<Int>,
        initialSymbol: String,
        onSelected: (String) -> Unit,
        onDismiss: () -> Unit,
        onInvest: (String, Int) -> Unit,
        onClear: (String) -> Unit
    ): StartDialogHandle {
        val dialog = Dialog(context)
        val root = LayoutInflater.from(context).inflate(R.layout.dialog_juliet_start, null)
        dialog.setContentView(root)
        JulietWindow.configureBottom(dialog)

        // An initialSymbol that matches no soldier leaves nothing selected, so stake buttons toast
        // until a card is tapped.
        var selected = if (soldiers.any { it.symbol == initialSymbol }) initialSymbol else ""
        // Private copy that the handle replaces wholesale; clear visibility and the clear amount
        // read from it, while labels start from myInputs.
        val currentInputs = myInputs.toMutableMap()
        // Per-symbol views filled by the loop below; if two soldiers share a symbol, only the last
        // card's views are kept.
        val frameViews = mutableMapOf<String, View>()
        val inputViews = mutableMapOf<String, TextView>()
        val clearViews = mutableMapOf<String, TextView>()

        val container = root.findViewById<LinearLayout>(R.id.juliet_soldier_list)
        soldiers.forEach { soldier ->
            val item = LayoutInflater.from(context).inflate(R.layout.item_juliet_soldier, container, false)
            val frame = item.findViewById<View>(R.id.juliet_soldier_frame)
            frameViews[soldier.symbol] = frame

            item.findViewById<ImageView>(R.id.juliet_soldier_image).setImageResource(JulietUi.soldierImage(soldier.symbol))
            item.findViewById<TextView>(R.id.juliet_soldier_name).text = soldier.name
            // A power of 0 or less shows no multiplier text.
            item.findViewById<TextView>(R.id.juliet_soldier_power).text = if (soldier.power > 0) "x${soldier.power}" else ""

            inputViews[soldier.symbol] = item.findViewById<TextView>(R.id.juliet_soldier_input).apply {
                text = "${myInputs[soldier.symbol] ?: 0}金币"
            }
            clearViews[soldier.symbol] = item.findViewById<TextView>(R.id.juliet_soldier_clear).apply {
                contentDescription = context.getString(R.string.juliet_clear_item_description, soldier.name)
                setOnClickListener {
                    // Reads the live stake, so a clear after updateInputs confirms the current
                    // amount; with no stake the tap does nothing.
                    val amount = currentInputs[soldier.symbol] ?: 0
                    if (amount <= 0) return@setOnClickListener
                    // Clearing goes through a red-styled confirm, and onClear runs only after OK.
                    showConfirm(
                        context,
                        context.getString(R.string.juliet_clear_confirm, soldier.name, amount),
                        context.getString(R.string.juliet_clear_confirm_title),
                        destructive = true
                    ) {
                        onClear(soldier.symbol)
                    }
                }
            }
            // Initial background marks the preselected soldier, if any.
            frame.setBackgroundResource(
                if (soldier.symbol == selected) R.drawable.juliet_select_soldiers_bg
                else R.drawable.juliet_no_select_soldiers_bg
            )
            item.contentDescription = soldier.name
            // Tapping makes this card the selection, tells the caller, then repaints every frame
            // so only the tapped symbol's frame looks selected.
            item.setOnClickListener {
                selected = soldier.symbol
                onSelected(selected)
                frameViews.forEach { (symbol, view) ->
                    view.isSelected = symbol == selected
                    view.setBackgroundResource(
                        if (symbol == selected) R.drawable.juliet_select_soldiers_bg
                        else R.drawable.juliet_no_select_soldiers_bg
                    )
                }
            }
            container.addView(item)
        }

        // Stakes come from betAmounts by position, and a missing entry falls back to 1: with [1,
        // 10] the third button stakes 1. Entries past the third are never used.
        val inputButtons = listOf(
            root.findViewById<TextView>(R.id.juliet_invest_one),
            root.findViewById<TextView>(R.id.juliet_invest_ten),
            root.findViewById<TextView>(R.id.juliet_invest_thirty)
        )
        inputButtons.forEachIndexed { index, button ->
            val value = betAmounts.getOrElse(index) { 1 }
            button.text = value.toString()
            button.setOnClickListener {
                if (selected.isBlank()) {
                    toast(context, R.string.juliet_select_soldier)
                } else {
                    onInvest(selected, value)
                }
            }
            resizeCompoundDrawables(button, 20)
        }

        // Shows a clear button only for a positive stake; INVISIBLE still reserves the button's
        // space.
        fun renderClearState() {
            clearViews.forEach { (symbol, view) ->
                view.visibility = if ((currentInputs[symbol] ?: 0) > 0) View.VISIBLE else View.INVISIBLE
            }
        }
        // Runs once now and again through the handle after each updateInputs.
        renderClearState()

        root.findViewById<View>(R.id.juliet_start_close).setOnClickListener { dialog.dismiss() }
        dialog.setOnDismissListener { onDismiss() }
        dialog.show()

        // The handle's callback replaces the stake copy in place so the clear listeners above,
        // which captured currentInputs, see the new values.
        return StartDialogHandle(dialog, inputViews) { updatedInputs ->
            currentInputs.clear()
            currentInputs.putAll(updatedInputs)
            renderClearState()
        }
    }

    // Buys tickets with coins or diamonds in steps of 100. onConfirm gets the ticket count, the
    // pay type and a completion callback; calling that callback empties the input and re-reads
    // both balances from HnUserControl.
    fun showTicketExchange(
        context: Context,
        onConfirm: (Int, Int, () -> Unit) -> Unit
    ) {
        val dialog = Dialog(context)
        val root = LayoutInflater.from(context).inflate(R.layout.dialog_juliet_exchange_ticket, null)
        dialog.setContentView(root)
        JulietWindow.configureBottom(dialog)

        val amountEdit = root.findViewById<EditText>(R.id.juliet_exchange_amount)
        val costView = root.findViewById<TextView>(R.id.juliet_exchange_cost)
        // Balances are read once here and refreshed only by updateAccountBalances.
        root.findViewById<TextView>(R.id.juliet_exchange_coin_balance).apply {
            text = "余额：${HnUserControl.getInstance().userCoin}"
            resizeCompoundDrawables(this, 15)
        }
        root.findViewById<TextView>(R.id.juliet_exchange_diamond_balance).apply {
            text = "余额：${HnUserControl.getInstance().userDiamond}"
            resizeCompoundDrawables(this, 15)
        }

        // Worked cost: 300 tickets shows 3000 coins or 300 diamonds; empty, non-numeric, zero or
        // negative input shows the prompt string.
        fun updateCost() {
            val ticketCount = ticketExchangeValue(amountEdit)
            costView.text = if (ticketCount > 0) {
                "需支付:${ticketCount * 10}金币/${ticketCount}钻石"
            } else {
                context.getString(R.string.juliet_enter_exchange_amount)
            }
        }
        // Clamps to zero or more and puts the cursor at the end; setText fires the watcher, which
        // recomputes the cost.
        fun setValue(value: Int) {
            amountEdit.setText(value.coerceAtLeast(0).toString())
            amountEdit.setSelection(amountEdit.text.length)
        }
        // payType 1 pays in coins (10 per ticket), 2 in diamonds (1 per ticket)
        fun purchase(payType: Int) {
            val ticketCount = ticketExchangeValue(amountEdit)
            // Only positive multiples of 100 go on: 250 sets the field error and nothing is sent.
            if (ticketCount <= 0 || ticketCount % 100 != 0) {
                amountEdit.error = "请输入100的整数倍"
                return
            }
            // Any payType other than 1 is priced and labelled as diamonds.
            val unit = if (payType == 1) "金币" else "钻石"
            val count = if (payType == 1) ticketCount * 10 else ticketCount
            showConfirm(context, "确定花费${count}${unit}，购买${ticketCount}张刀？") {
                onConfirm(ticketCount, payType) {
                    amountEdit.setText("")
                    updateAccountBalances(root)
                }
            }
        }

        afterTextChanged(amountEdit) { updateCost() }
        // Steps of 100, never below 0; text that is not a number counts as 0, so plus on an empty
        // field gives 100.
        root.findViewById<View>(R.id.juliet_exchange_minus).setOnClickListener {
            setValue((ticketExchangeValue(amountEdit) - 100).coerceAtLeast(0))
        }
        root.findViewById<View>(R.id.juliet_exchange_plus).setOnClickListener {
            setValue(ticketExchangeValue(amountEdit) + 100)
        }
        root.findViewById<View>(R.id.juliet_exchange_coin).setOnClickListener { purchase(1) }
        root.findViewById<View>(R.id.juliet_exchange_diamond).setOnClickListener { purchase(2) }
        root.findViewById<View>(R.id.juliet_exchange_close).setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    // Blank text, non-numeric text and numbers outside Int range all read as 0.
    private fun ticketExchangeValue(editText: EditText): Int {
        return editText.text.toString().toIntOrNull() ?: 0
    }

    // Expects root to hold the ticket-exchange balance views, and writes whatever HnUserControl
    // reports at call time.
    fun updateAccountBalances(root: View) {
        val account = HnUserControl.getInstance()
        root.findViewById<TextView>(R.id.juliet_exchange_coin_balance).text = "余额：${account.userCoin}"
        root.findViewById<TextView>(R.id.juliet_exchange_diamond_balance).text = "余额：${account.userDiamond}"
    }

    // Shows gifts in a four-column grid beside the current ticket count, and the shop stays open
    // during an exchange. Picking a gift opens showGiftExchange, and the chosen count goes to
    // onExchange with a completion that lowers the shown count by count times the gift's ticket
    // price: 3 of a 50-ticket gift takes 400 to 250.
    fun showShop(
        context: Context,
        gifts: List<JulietGift>,
        ticket: Int,
        onBuyTicket: () -> Unit,
        onRecords: () -> Unit,
        onExchange: (JulietGift, Int, () -> Unit) -> Unit
    ) {
        val dialog = Dialog(context)
        val root = LayoutInflater.from(context).inflate(R.layout.dialog_juliet_shop, null)
        dialog.setContentView(root)
        JulietWindow.configureBottom(dialog)

        val ticketView = root.findViewById<TextView>(R.id.juliet_shop_ticket)
        ticketView.text = ticket.toString()

        val list = root.findViewById<RecyclerView>(R.id.juliet_shop_list)
        val empty = root.findViewById<TextView>(R.id.juliet_shop_empty)
        list.layoutManager = GridLayoutManager(context, 4)
        list.adapter = ShopAdapter(gifts) { gift ->
            showGiftExchange(context, gift) { count ->
                onExchange(gift, count) {
                    // Starts from the number now shown, so repeated exchanges add up; a
                    // non-numeric label falls back to the opening ticket value.
                    val current = ticketView.text.toString().toIntOrNull() ?: ticket
                    ticketView.text = (current - count * gift.ticket).toString()
                }
            }
        }
        // An empty gift list hides the grid and shows the empty text instead.
        list.visibility = if (gifts.isEmpty()) View.GONE else View.VISIBLE
        empty.visibility = if (gifts.isEmpty()) View.VISIBLE else View.GONE

        // The ticket box and the records button only notify the caller; the shop stays open.
        root.findViewById<View>(R.id.juliet_shop_ticket_box).setOnClickListener { onBuyTicket() }
        root.findViewById<View>(R.id.juliet_shop_records).setOnClickListener { onRecords() }
        root.findViewById<View>(R.id.juliet_shop_close).setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    // Centered dialog that picks how many of one gift to exchange. The total shown is count times
    // gift.ticket (4 × 25 = 100), and a positive count dismisses the dialog before calling
    // onConfirm.
    fun showGiftExchange(context: Context, gift: JulietGift, onConfirm: (Int) -> Unit) {
        val dialog = Dialog(context)
        val root = LayoutInflater.from(context).inflate(R.layout.dialog_juliet_exchange_gift, null)
        dialog.setContentView(root)
        JulietWindow.configureCenter(dialog)

        val countEdit = root.findViewById<EditText>(R.id.juliet_exchange_gift_count)
        val costView = root.findViewById<TextView>(R.id.juliet_exchange_gift_cost)
        resizeCompoundDrawables(costView, 13)

        root.findViewById<TextView>(R.id.juliet_exchange_gift_name).text = gift.name
        // unitPrice is parsed as a double and truncated: "12.9" shows 12, and text that does not
        // parse shows 0.
        root.findViewById<TextView>(R.id.juliet_exchange_gift_price).text =
            "${gift.unitPrice.toDoubleOrNull()?.toInt() ?: 0}金币"
        Glide.with(root)
            .load(gift.image)
            .fitCenter()
            .into(root.findViewById<ImageView>(R.id.juliet_exchange_gift_image))

        fun updateCost() {
            val count = giftExchangeValue(countEdit)
            costView.text = if (count > 0) "共需支付: ${count * gift.ticket}" else "请输入兑换数量"
        }
        fun setValue(value: Int) {
            countEdit.setText(value.coerceAtLeast(0).toString())
            countEdit.setSelection(countEdit.text.length)
        }

        afterTextChanged(countEdit) { updateCost() }
        // Steps of 1, never below 0.
        root.findViewById<View>(R.id.juliet_exchange_gift_minus).setOnClickListener {
            setValue((giftExchangeValue(countEdit) - 1).coerceAtLeast(0))
        }
        root.findViewById<View>(R.id.juliet_exchange_gift_plus).setOnClickListener {
            setValue(giftExchangeValue(countEdit) + 1)
        }
        root.findViewById<View>(R.id.juliet_exchange_gift_cancel).setOnClickListener { dialog.dismiss() }
        root.findViewById<View>(R.id.juliet_exchange_gift_confirm).setOnClickListener {
            val count = giftExchangeValue(countEdit)
            // Zero or empty input sets the field error and keeps the dialog open.
            if (count <= 0) {
                countEdit.error = "请输入数量"
                return@setOnClickListener
            }
            dialog.dismiss()
            onConfirm(count)
        }

        // The watcher only fires on edits, so the first cost or prompt is drawn here.
        updateCost()
        dialog.show()
    }

    // Same reading rule as ticketExchangeValue: blank, non-numeric or out-of-range text gives 0.
    private fun giftExchangeValue(editText: EditText): Int {
        return editText.text.toString().toIntOrNull() ?: 0
    }

    // The first three records fill the podium in list order; the rest go to the list numbered from
    // 4. With fewer than three records, empty podium slots show placeholders.
    fun showRanking(context: Context, items: List<JulietRankRecord>) {
        val dialog = Dialog(context)
        val root = LayoutInflater.from(context).inflate(R.layout.dialog_juliet_rank, null)
        dialog.setContentView(root)
        JulietWindow.configureBottom(dialog)

        bindPodium(root.findViewById(R.id.juliet_rank_first), items.getOrNull(0), 1)
        bindPodium(root.findViewById(R.id.juliet_rank_second), items.getOrNull(1), 2)
        bindPodium(root.findViewById(R.id.juliet_rank_third), items.getOrNull(2), 3)

        val list = root.findViewById<RecyclerView>(R.id.juliet_rank_list)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = RankAdapter(items.drop(3))

        root.findViewById<View>(R.id.juliet_rank_close).setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    // success picks the layout: a status text, a reward message and the gift image, or the failure
    // banner with the gift hidden. A blank name falls back to the symbol's fixed name, at most
    // five drawn users appear in a horizontal strip, and again dismisses before calling onAgain.
    fun showResult(
        context: Context,
        result: JulietDrawResult,
        success: Boolean,
        onAgain: () -> Unit
    ) {
        val dialog = Dialog(context)
        val root = LayoutInflater.from(context).inflate(R.layout.dialog_juliet_result, null)
        dialog.setContentView(root)
        JulietWindow.configureBottom(dialog)

        val banner = root.findViewById<ImageView>(R.id.juliet_result_banner)
        val status = root.findViewById<TextView>(R.id.juliet_result_status)
        if (success) {
            banner.visibility = View.GONE
            status.visibility = View.VISIBLE
            status.text = "挑战成功"
        } else {
            banner.visibility = View.VISIBLE
            banner.setImageResource(R.drawable.juliet_open_error_icon)
            status.visibility = View.GONE
        }

        root.findViewById<ImageView>(R.id.juliet_result_soldier)
            .setImageResource(JulietUi.soldierImage(result.symbol))
        root.findViewById<TextView>(R.id.juliet_result_soldier_name).text = result.name.ifBlank { JulietUi.soldierName(result.symbol) }

        val message = root.findViewById<TextView>(R.id.juliet_result_message)
        val gift = root.findViewById<ImageView>(R.id.juliet_result_gift)
        if (success) {
            // Both amounts go through formatJulietCoin, so whole values print without a decimal
            // part.
            message.text = context.getString(
                R.string.juliet_result_reward,
                formatJulietCoin(result.myInput),
                formatJulietCoin(result.myReward)
            )
            gift.visibility = View.VISIBLE
            Glide.with(gift)
                .load(result.giftImage)
                .fitCenter()
                .into(gift)
        } else {
            message.text = "很遗憾！未获得奖励"
            gift.visibility = View.GONE
        }

        val users = root.findViewById<RecyclerView>(R.id.juliet_result_users)
        users.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        users.adapter = LuckyAdapter(result.drawUserList.take(5))

        root.findViewById<View>(R.id.juliet_result_close).setOnClickListener { dialog.dismiss() }
        root.findViewById<View>(R.id.juliet_result_again).setOnClickListener {
            dialog.dismiss()
            onAgain()
        }
        dialog.show()
    }

    // Shared centered confirm box; destructive switches the title and body to the danger colours.
    // OK dismisses and then runs onConfirm, while cancel only dismisses.
    private fun showConfirm(
        context: Context,
        message: String,
        title: String = context.getString(R.string.juliet_confirm_action_title),
        destructive: Boolean = false,
        onConfirm: () -> Unit
    ) {
        val dialog = Dialog(context)
        val root = LayoutInflater.from(context).inflate(R.layout.dialog_juliet_confirm, null)
        dialog.setContentView(root)
        JulietWindow.configureCenter(dialog)

        root.findViewById<TextView>(R.id.juliet_confirm_title).apply {
            text = title
            setTextColor(ContextCompat.getColor(
                context,
                if (destructive) R.color.juliet_danger else R.color.juliet_confirm_title
            ))
        }
        root.findViewById<TextView>(R.id.juliet_confirm_content).apply {
            text = message
            setTextColor(ContextCompat.getColor(
                context,
                if (destructive) R.color.juliet_danger_text else R.color.juliet_confirm_text
            ))
        }

        root.findViewById<View>(R.id.juliet_confirm_cancel).setOnClickListener { dialog.dismiss() }
        root.findViewById<View>(R.id.juliet_confirm_ok).setOnClickListener {
            dialog.dismiss()
            onConfirm()
        }
        dialog.show()
    }

    // rank is the fixed slot number. A null record shows "--" and an empty value, and Glide is
    // still asked to load its null avatar.
    private fun bindPodium(root: View, item: JulietRankRecord?, rank: Int) {
        root.findViewById<TextView>(R.id.juliet_podium_rank).text = rank.toString()
        root.findViewById<TextView>(R.id.juliet_podium_name).text = item?.nickname ?: "--"
        root.findViewById<TextView>(R.id.juliet_podium_value).text =
            item?.totalOutput?.let { formatJulietCoin(it) } ?: ""
        Glide.with(root.findViewById<ImageView>(R.id.juliet_podium_avatar))
            .load(item?.avatar)
            .circleCrop()
            .into(root.findViewById<ImageView>(R.id.juliet_podium_avatar))
    }

    // Fixed gift list, where each row's exchange button passes its gift to onClick.
    private class ShopAdapter(
        private val items: List<JulietGift>,
        private val onClick: (JulietGift) -> Unit
    ) : RecyclerView.Adapter<ShopAdapter.Holder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_juliet_shop_gift, parent, false)
            return Holder(view, onClick)
        }

        override fun onBindViewHolder(holder: Holder, position: Int) = holder.bind(items[position])

        override fun getItemCount(): Int = items.size

        class Holder(
            view: View,
            private val onClick: (JulietGift) -> Unit
        ) : RecyclerView.ViewHolder(view) {
            private val image: ImageView = view.findViewById(R.id.juliet_shop_gift_image)
            private val price: TextView = view.findViewById(R.id.juliet_shop_gift_price)
            private val name: TextView = view.findViewById(R.id.juliet_shop_gift_name)
            private val ticket: TextView = view.findViewById(R.id.juliet_shop_gift_ticket)
            private val exchange: View = view.findViewById(R.id.juliet_shop_gift_exchange)

            fun bind(item: JulietGift) {
                Glide.with(image).load(item.image).fitCenter().into(image)
                // Same price parsing as the exchange dialog, so both show the same whole-coin
                // figure.
                price.text = "${item.unitPrice.toDoubleOrNull()?.toInt() ?: 0}金币"
                name.text = item.name
                ticket.text = item.ticket.toString()
                resizeCompoundDrawables(ticket, 16)
                exchange.setOnClickListener { onClick(item) }
            }

            /**
             * Same rounding as the outer helper: 16 dp at density 3 is 48.5, truncated to 48 px.
             */
            private fun resizeCompoundDrawables(target: TextView, sizeDp: Int) {
                val sizePx = (sizeDp * target.resources.displayMetrics.density + 0.5f).toInt()
                val drawables = target.compoundDrawablesRelative
                drawables.filterNotNull().forEach { drawable ->
                    drawable.setBounds(0, 0, sizePx, sizePx)
                }
                target.setCompoundDrawablesRelative(drawables[0], drawables[1], drawables[2], drawables[3])
            }
        }
    }

    private class RankAdapter(private val items: List<JulietRankRecord>) : RecyclerView.Adapter<RankAdapter.Holder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_juliet_row, parent, false)
            return Holder(view)
        }

        /**
         * drop(3) removed the podium entries, so position 0 shows rank 4.
         */
        override fun onBindViewHolder(holder: Holder, position: Int) = holder.bind(items[position], position + 4)

        override fun getItemCount(): Int = items.size

        class Holder(view: View) : RecyclerView.ViewHolder(view) {
            private val index: TextView = view.findViewById(R.id.juliet_row_index)
            private val image: ImageView = view.findViewById(R.id.juliet_row_image)
            private val title: TextView = view.findViewById(R.id.juliet_row_title)
            private val subtitle: TextView = view.findViewById(R.id.juliet_row_subtitle)
            private val value: TextView = view.findViewById(R.id.juliet_row_value)

            /**
             * Index and image are forced visible on every bind; the same row layout also serves
             * the open-record list, which sets its own fields.
             */
            fun bind(item: JulietRankRecord, rank: Int) {
                index.visibility = View.VISIBLE
                index.text = rank.toString()
                image.visibility = View.VISIBLE
                Glide.with(image).load(item.avatar).circleCrop().into(image)
                title.text = item.nickname
                subtitle.text = ""
                value.text = formatJulietCoin(item.totalOutput)
            }
        }
    }

    private class LuckyAdapter(private val items: List<JulietUser>) : RecyclerView.Adapter<LuckyAdapter.Holder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_juliet_lucky_user, parent, false)
            return Holder(view)
        }

        override fun onBindViewHolder(holder: Holder, position: Int) = holder.bind(items[position])

        override fun getItemCount(): Int = items.size

        class Holder(view: View) : RecyclerView.ViewHolder(view) {
            private val avatar: ImageView = view.findViewById(R.id.juliet_lucky_avatar)
            private val output: TextView = view.findViewById(R.id.juliet_lucky_output)

            /**
             * The formatted output fills both the visible label and the row's accessibility
             * description, which also names the user.
             */
            fun bind(item: JulietUser) {
                Glide.with(avatar).load(item.avatar).circleCrop().into(avatar)
                val outputText = formatJulietCoin(item.totalOutput)
                output.text = output.context.getString(R.string.juliet_lucky_output_amount, outputText)
                itemView.contentDescription = output.context.getString(
                    R.string.juliet_lucky_user_description,
                    item.nickname,
                    outputText
                )
            }
        }
    }
}
