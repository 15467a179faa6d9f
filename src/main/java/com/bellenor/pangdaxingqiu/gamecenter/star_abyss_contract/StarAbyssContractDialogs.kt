/*
 * Builds and shows the game's dialogs: a rule text, a prize pool grid, paged ranking and draw
 * record lists, and an animated draw result. Each list dialog inflates one shared layout through
 * createListDialog, which returns its views in a ListDialogHolder, and each caller shows or hides
 * the parts it needs. configureWindow gives each dialog a transparent, dimmed window that is sized
 * when shown. showPaged keeps its paging state in local variables captured by the loader callback
 * and the refresh, scroll and click listeners, and feeds each page into a MutableAdapter subclass.
 * showResult chains view animations that end by unmasking the result adapter and writing the real
 * total.
 */
package com.bellenor.pangdaxingqiu.gamecenter.star_abyss_contract

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.Glide
import com.bellenor.pangdaxingqiu.gamecenter.GameCenter
import com.bellenor.pangdaxingqiu.gamecenter.R
import com.bellenor.pangdaxingqiu.gamecenter.model.GameDrawRecord
import com.bellenor.pangdaxingqiu.gamecenter.model.GameGift
import com.bellenor.pangdaxingqiu.gamecenter.model.GamePrize
import com.bellenor.pangdaxingqiu.gamecenter.model.GameRankRecord

object StarAbyssContractDialogs {

    /**
     * Rows requested per page. A page that returns fewer rows than this is treated as the last
     * page.
     */
    private const val PAGE_SIZE = 20

    /**
     * Supplied by the caller to fetch one page, numbered from 1. showPaged posts each reply
     * through holder.list.post before it touches state or views.
     */
    fun interface PageLoader<T> {
        fun load(page: Int, pageSize: Int, callback: GameCenter.Callback<List<T>>)
    }

    /**
     * bigGiftMinValue is the unitPrice at or above which a prize counts as big. rewardGiftId is
     * matched against GamePrize.id. showRewardOverlay masks that prize until the reveal.
     */
    data class ResultOptions(
            val bigGiftMinValue: Int,
            val rewardGiftId: Int = 0,
            val showRewardOverlay: Boolean = false,
            val doubleGiftCompleted: Boolean = false,
            val animationEnabled: Boolean = true,
            val audioEnabled: Boolean = true
    )

    /**
     * Reuses the list dialog as a plain text panel by hiding the refresh layout and the empty
     * view. A blank rule falls back to the default rule string.
     */
    fun showRule(context: Context, rule: String) {
        val holder = createListDialog(context, R.drawable.star_abyss_contract_rule_dialog_title)
        holder.refresh.isEnabled = false
        holder.refresh.visibility = View.GONE
        holder.empty.visibility = View.GONE
        holder.text.visibility = View.VISIBLE
        /**
         * Lets long rule text scroll inside the dialog, whose height configureWindow fixes when it
         * is shown.
         */
        holder.text.movementMethod = ScrollingMovementMethod()
        holder.text.text = rule.ifBlank {
            context.getString(R.string.star_abyss_contract_default_rule)
        }
        holder.dialog.show()
    }

    /**
     * Static grid with three columns. Pull-to-refresh is disabled because the dialog has nothing
     * to reload, and the empty view appears only when no gifts are given.
     */
    fun showPrizePool(context: Context, gifts: List<GameGift>) {
        val holder = createListDialog(context, R.drawable.star_abyss_contract_prize_pool_dialog_title)
        holder.refresh.isEnabled = false
        holder.list.layoutManager = GridLayoutManager(context, 3)
        holder.list.adapter = GiftAdapter(
                gifts.sortedByDescending { it.unitPrice }.map {
                    GiftRow(it.name, it.image, it.unitPrice.toString())
                }
        )
        holder.empty.visibility = if (gifts.isEmpty()) View.VISIBLE else View.GONE
        holder.dialog.show()
    }

    /**
     * Shows the footer's default end text once all pages are loaded.
     */
    fun showRanking(context: Context, loader: PageLoader<GameRankRecord>) {
        showPaged(
                context = context,
                titleRes = R.drawable.star_abyss_contract_rank_dialog_title,
                adapter = RankAdapter(),
                loader = loader
        )
    }

    /**
     * The recent-records string replaces the default end text in the footer.
     */
    fun showRecords(context: Context, loader: PageLoader<GameDrawRecord>) {
        showPaged(
                context = context,
                titleRes = R.drawable.star_abyss_contract_record_dialog_title,
                adapter = RecordAdapter(),
                loader = loader,
                completedText = context.getString(R.string.star_abyss_contract_recent_records)
        )
    }

    /**
     * Shows the draw result in three columns. If a prize matches rewardGiftId and the overlay is
     * on, that prize stays masked, and the total shows a mystery text until the flying gift
     * animation finishes. With animations off, everything is revealed at once. onAgain runs after
     * the dialog is dismissed.
     */
    fun showResult(
            context: Context,
            prizes: List<GamePrize>,
            options: ResultOptions,
            onAgain: () -> Unit
    ) {
        val dialog = Dialog(context)
        val view = LayoutInflater.from(context)
                .inflate(R.layout.dialog_star_abyss_contract_result, null)
        dialog.setContentView(view)
        configureWindow(dialog)

        // Is -1 when no prize has rewardGiftId. With the default of 0, only a prize whose id is 0
        // can match.
        val giftIndex = prizes.indexOfFirst { it.id == options.rewardGiftId }
        // The reward gift takes precedence over the first big gift for the flying animation
        val bigGiftIndex = giftIndex.takeIf { it >= 0 }
                ?: prizes.indexOfFirst { it.unitPrice >= options.bigGiftMinValue }
        // Example: prizes A(id 5, price 100) and B(id 9, price 2000), bigGiftMinValue 1000. With
        // rewardGiftId 9, giftIndex and bigGiftIndex are both 1, and B is masked if the overlay is
        // on. With rewardGiftId 7, giftIndex is -1, bigGiftIndex is 1 and nothing is masked.
        val hideReward = options.showRewardOverlay && giftIndex >= 0
        val adapter = ResultGiftAdapter(prizes, hideReward, giftIndex)

        val list = view.findViewById<RecyclerView>(R.id.star_abyss_contract_result_list)
        list.layoutManager = GridLayoutManager(context, 3)
        list.adapter = adapter

        // Summed as Long so that a large price times count cannot overflow Int. Example: 500 × 3 +
        // 20 × 10 = 1700.
        val total = prizes.sumOf { gift ->
            gift.unitPrice.toLong() * gift.count
        }
        val totalView = view.findViewById<TextView>(R.id.star_abyss_contract_result_total)
        // Paths that reveal the prizes overwrite this with the real total: the animation-off
        // branch and the end of the flying gift.
        totalView.text = if (hideReward) {
            context.getString(R.string.star_abyss_contract_mystery_value)
        } else {
            context.getString(R.string.star_abyss_contract_total_value, total)
        }

        view.findViewById<View>(R.id.star_abyss_contract_result_close).setOnClickListener {
            dialog.dismiss()
        }
        view.findViewById<View>(R.id.star_abyss_contract_result_again).setOnClickListener {
            dialog.dismiss()
            onAgain()
        }
        // Any dismissal, whether from close, again or elsewhere, stops the effects audio.
        dialog.setOnDismissListener {
            GameCenter.starAbyssEffects?.stopAudio()
        }
        dialog.show()

        val doubleBanner = view.findViewById<ImageView>(
                R.id.star_abyss_contract_result_double_banner
        )
        // Runs whatever animationEnabled says: the banner pops in over 420 ms after a 500 ms
        // delay.
        if (options.doubleGiftCompleted) {
            doubleBanner.visibility = View.VISIBLE
            doubleBanner.alpha = 0f
            doubleBanner.scaleX = 0.75f
            doubleBanner.scaleY = 0.75f
            doubleBanner.animate()
                    .alpha(1f)
                    .scaleX(1f)
                    .scaleY(1f)
                    .setStartDelay(500L)
                    .setDuration(420L)
                    .start()
        }

        // Without animation, unmask at once and show the real total, skipping the list fade and
        // the flying gift.
        if (!options.animationEnabled) {
            adapter.revealAll()
            totalView.text = context.getString(R.string.star_abyss_contract_total_value, total)
            return
        }

        // The list fades and slides up over 420 ms, then startReveal rebinds the items with their
        // staggered entrance.
        list.alpha = 0f
        list.translationY = 20f
        list.animate()
                .alpha(1f)
                .translationY(0f)
                .setDuration(420L)
                .withEndAction { adapter.startReveal() }
                .start()

        // bigGiftIndex is negative only when giftIndex is too, so hideReward is false here and
        // nothing is left masked.
        if (bigGiftIndex < 0) return

        val flyingGift = view.findViewById<ImageView>(R.id.star_abyss_contract_result_flying_gift)
        Glide.with(flyingGift)
                .load(prizes[bigGiftIndex].image)
                .placeholder(R.drawable.star_abyss_contract_question_mark)
                .into(flyingGift)
        flyingGift.visibility = View.VISIBLE
        flyingGift.alpha = 0f
        flyingGift.scaleX = 0.55f
        flyingGift.scaleY = 0.55f
        // Stage one grows the gift from 0.55 to 1.25 over 520 ms with overshoot, then vibrates and
        // may play audio. Stage two waits 450 ms, then rises 130 px, shrinks and fades over 720 ms
        // before unmasking. That makes about 1690 ms in all.
        flyingGift.animate()
                .alpha(1f)
                .scaleX(1.25f)
                .scaleY(1.25f)
                .setDuration(520L)
                .setInterpolator(OvershootInterpolator())
                .withEndAction {
                    vibrate(context)
                    if (options.audioEnabled) {
                        GameCenter.starAbyssEffects?.playBigGiftAudio()
                    }
                    flyingGift.animate()
                            .translationY(-130f)
                            .scaleX(0.45f)
                            .scaleY(0.45f)
                            .alpha(0f)
                            .setStartDelay(450L)
                            .setDuration(720L)
                            .withEndAction {
                                flyingGift.visibility = View.GONE
                                adapter.revealAll()
                                totalView.text = context.getString(
                                        R.string.star_abyss_contract_total_value,
                                        total
                                )
                            }
                            .start()
                }
                .start()
    }

    /**
     * Drives a paged list dialog. Page 1 loads on open, on pull-to-refresh and on a tap on the
     * empty view. Later pages load when scrolling near the end. A failed page is retried by
     * tapping the footer or by scrolling again.
     */
    private fun <T> showPaged(
            context: Context,
            titleRes: Int,
            adapter: MutableAdapter<T, *>,
            loader: PageLoader<T>,
            completedText: String? = null
    ) {
        val holder = createListDialog(context, titleRes)
        val layoutManager = LinearLayoutManager(context)
        holder.list.layoutManager = layoutManager
        holder.list.adapter = adapter
        holder.refresh.setColorSchemeResources(
                R.color.star_abyss_contract_gold_accent,
                R.color.star_abyss_contract_purple_text
        )

        // currentPage is the last requested page (0 before the first load). errorPage holds the
        // page whose load failed, and null otherwise.
        var currentPage = 0
        var isLoading = false
        var noMore = false
        var errorPage: Int? = null

        // The spinner shows only while page 1 loads. The empty view shows only when idle with no
        // items. The footer's priority is error, then loading more, then end of list, then hidden.
        fun render() {
            holder.refresh.isRefreshing = isLoading && currentPage <= 1
            holder.empty.visibility = if (!isLoading && adapter.itemCount == 0) {
                View.VISIBLE
            } else {
                View.GONE
            }

            when {
                errorPage != null -> {
                    holder.footer.visibility = View.VISIBLE
                    holder.footerLoading.visibility = View.GONE
                    holder.footerText.text = context.getString(R.string.star_abyss_contract_load_failed)
                }
                isLoading && currentPage > 1 -> {
                    holder.footer.visibility = View.VISIBLE
                    holder.footerLoading.visibility = View.VISIBLE
                    holder.footerText.text = context.getString(R.string.star_abyss_contract_loading_more)
                }
                noMore && adapter.itemCount > 0 -> {
                    holder.footer.visibility = View.VISIBLE
                    holder.footerLoading.visibility = View.GONE
                    holder.footerText.text = completedText
                            ?: context.getString(R.string.star_abyss_contract_no_more)
                }
                else -> holder.footer.visibility = View.GONE
            }
        }

        fun loadPage(page: Int) {
            // Allows only one request at a time. Once the end is reached, only a reload of page 1
            // may go through.
            if (isLoading || (noMore && page > 1)) return
            isLoading = true
            currentPage = page
            errorPage = null
            render()
            loader.load(page, PAGE_SIZE, object : GameCenter.Callback<List<T>> {
                override fun onSuccess(data: List<T>) {
                    holder.list.post {
                        // Drops replies that arrive after the dialog was dismissed.
                        if (!holder.dialog.isShowing) return@post
                        isLoading = false
                        // Page 1 replaces the list, so a refresh discards earlier pages. Other
                        // pages append.
                        if (page == 1) adapter.replace(data) else adapter.append(data)
                        // Example with 45 rows: pages return 20, 20 and 5, so noMore becomes true
                        // after page 3. With exactly 40 rows, page 3 returns 0 rows, which appends
                        // nothing and sets noMore.
                        noMore = data.size < PAGE_SIZE
                        render()
                    }
                }

                override fun onError(code: Int, message: String) {
                    holder.list.post {
                        if (!holder.dialog.isShowing) return@post
                        isLoading = false
                        // Keeps the failed page for a retry. The message goes to the empty view,
                        // which is visible only when the list has no items.
                        errorPage = page
                        holder.empty.text = message.ifBlank {
                            context.getString(R.string.star_abyss_contract_load_failed)
                        }
                        render()
                    }
                }
            })
        }

        // Restarts from page 1 and clears the end-of-list flag.
        holder.refresh.setOnRefreshListener {
            noMore = false
            loadPage(1)
        }
        holder.list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Reacts only to downward scrolls while idle, before the end, and with at least
                // one item.
                if (dy <= 0 || isLoading || noMore || adapter.itemCount <= 0) return
                val lastVisible = layoutManager.findLastVisibleItemPosition()
                // Triggers within three rows of the end. For example, with 20 items it fires once
                // row 17 is visible. A failed page is retried before the next page is requested.
                if (lastVisible >= adapter.itemCount - 3) {
                    loadPage(errorPage ?: currentPage + 1)
                }
            }
        })
        // The footer retries only after a failure, and does nothing in its loading or end states.
        holder.footer.setOnClickListener {
            errorPage?.let { loadPage(it) }
        }
        holder.empty.setOnClickListener {
            noMore = false
            loadPage(1)
        }

        holder.dialog.show()
        // The first load runs after show so that render updates a visible dialog.
        loadPage(1)
    }

    /**
     * Inflates the shared list layout, sets the title image and wires the close button. Callers
     * configure the returned views and call show themselves.
     */
    private fun createListDialog(context: Context, titleRes: Int): ListDialogHolder {
        val dialog = Dialog(context)
        val view = LayoutInflater.from(context)
                .inflate(R.layout.dialog_star_abyss_contract_list, null)
        dialog.setContentView(view)
        configureWindow(dialog)

        view.findViewById<ImageView>(R.id.star_abyss_contract_dialog_title)
                .setImageResource(titleRes)
        view.findViewById<View>(R.id.star_abyss_contract_dialog_close).setOnClickListener {
            dialog.dismiss()
        }

        return ListDialogHolder(
                dialog = dialog,
                refresh = view.findViewById(R.id.star_abyss_contract_dialog_refresh),
                list = view.findViewById(R.id.star_abyss_contract_dialog_list),
                text = view.findViewById(R.id.star_abyss_contract_dialog_text),
                empty = view.findViewById(R.id.star_abyss_contract_dialog_empty),
                footer = view.findViewById(R.id.star_abyss_contract_dialog_footer),
                footerLoading = view.findViewById(R.id.star_abyss_contract_dialog_footer_loading),
                footerText = view.findViewById(R.id.star_abyss_contract_dialog_footer_text)
        )
    }

    /**
     * A transparent background lets the layout's own shape show, and the dim behind is 0.65. On
     * show, the window is set to 318 × 528 dp, rounded to the nearest pixel. Example at density
     * 2.75: 875 × 1452 px.
     */
    private fun configureWindow(dialog: Dialog) {
        dialog.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            val attrs = attributes
            attrs.dimAmount = 0.65f
            attributes = attrs
        }
        dialog.setOnShowListener {
            val density = dialog.context.resources.displayMetrics.density
            dialog.window?.setLayout(
                    (318f * density + 0.5f).toInt(),
                    (528f * density + 0.5f).toInt()
            )
        }
    }

    /**
     * A 180 ms buzz: VibrationEffect on API 26 and above, the deprecated call below that, and
     * nothing if no vibrator service is returned. Android requires the VIBRATE permission for
     * these calls.
     */
    private fun vibrate(context: Context) {
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
                ?: return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(
                    VibrationEffect.createOneShot(
                            180L,
                            VibrationEffect.DEFAULT_AMPLITUDE
                    )
            )
        } else {
            @Suppress("DEPRECATION")
            vibrator.vibrate(180L)
        }
    }

    /**
     * Views of the shared list layout. Each dialog uses only some of them.
     */
    private data class ListDialogHolder(
            val dialog: Dialog,
            val refresh: SwipeRefreshLayout,
            val list: RecyclerView,
            val text: TextView,
            val empty: TextView,
            val footer: View,
            val footerLoading: ProgressBar,
            val footerText: TextView
    )

    /**
     * Display-ready strings, bound by GiftAdapter.Holder for both the prize pool and the result
     * grid.
     */
    private data class GiftRow(val name: String, val image: String, val value: String)

    /**
     * Owns its item list. replace redraws everything. append announces only the new range: 20
     * existing items plus 20 new ones report an insert at positions 20 to 39.
     */
    private abstract class MutableAdapter<T, H : RecyclerView.ViewHolder>
        : RecyclerView.Adapter<H>() {
        protected val items: MutableList<T> = mutableListOf()

        fun replace(data: List<T>) {
            items.clear()
            items.addAll(data)
            notifyDataSetChanged()
        }

        fun append(data: List<T>) {
            val start = items.size
            items.addAll(data)
            notifyItemRangeInserted(start, data.size)
        }

        override fun getItemCount(): Int = items.size
    }

    private class GiftAdapter(private val rows: List<GiftRow>)
        : RecyclerView.Adapter<GiftAdapter.Holder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_star_abyss_contract_gift, parent, false)
            return Holder(view)
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.bind(rows[position])
        }

        override fun getItemCount(): Int = rows.size

        class Holder(view: View) : RecyclerView.ViewHolder(view) {
            private val image = view.findViewById<ImageView>(R.id.star_abyss_contract_item_image)
            private val name = view.findViewById<TextView>(R.id.star_abyss_contract_item_name)
            private val value = view.findViewById<TextView>(R.id.star_abyss_contract_item_value)

            fun bind(item: GiftRow) {
                name.text = item.name
                value.text = item.value
                Glide.with(image)
                        .load(item.image)
                        .placeholder(R.drawable.star_abyss_contract_question_mark)
                        .into(image)
            }
        }
    }

    /**
     * Masks only the row at maskedIndex, and only while masked is true. A maskedIndex of -1 never
     * matches.
     */
    private class ResultGiftAdapter(
            private val prizes: List<GamePrize>,
            private var masked: Boolean,
            private val maskedIndex: Int
    ) : RecyclerView.Adapter<GiftAdapter.Holder>() {

        /**
         * Stays false until startReveal. Only then does binding play the entrance animation.
         */
        private var animate = false

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GiftAdapter.Holder {
            val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_star_abyss_contract_gift, parent, false)
            return GiftAdapter.Holder(view)
        }

        override fun getItemCount(): Int = prizes.size

        override fun onBindViewHolder(holder: GiftAdapter.Holder, position: Int) {
            val prize = prizes[position]
            // A masked row hides the prize's name, image and value behind fixed placeholder text.
            val isMasked = masked && position == maskedIndex
            holder.bind(
                    GiftRow(
                            name = if (isMasked) "神秘奖励" else prize.name,
                            image = if (isMasked) "" else prize.image,
                            value = if (isMasked) {
                                "???"
                            } else {
                                "${prize.unitPrice} × ${prize.count}"
                            }
                    )
            )
            // Staggers rows by 120 ms each, so position 5 starts after 600 ms. Any rebind while
            // animate is true replays the entrance.
            if (animate) {
                holder.itemView.alpha = 0f
                holder.itemView.translationY = 18f
                holder.itemView.scaleX = 0.82f
                holder.itemView.scaleY = 0.82f
                holder.itemView.animate()
                        .alpha(1f)
                        .translationY(0f)
                        .scaleX(1f)
                        .scaleY(1f)
                        .setStartDelay(position * 120L)
                        .setDuration(320L)
                        .start()
            }
        }

        fun startReveal() {
            animate = true
            notifyDataSetChanged()
        }

        /**
         * Unmasks the row, stops the entrance animations and rebinds every row.
         */
        fun revealAll() {
            masked = false
            animate = false
            notifyDataSetChanged()
        }
    }

    /**
     * The rank shown is position + 1, so the loader's row order is the displayed ranking.
     */
    private class RankAdapter : MutableAdapter<GameRankRecord, RankAdapter.Holder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_star_abyss_contract_rank, parent, false)
            return Holder(view)
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.bind(items[position], position)
        }

        class Holder(view: View) : RecyclerView.ViewHolder(view) {
            private val index = view.findViewById<TextView>(R.id.star_abyss_contract_rank_index)
            private val avatar = view.findViewById<ImageView>(R.id.star_abyss_contract_rank_avatar)
            private val name = view.findViewById<TextView>(R.id.star_abyss_contract_rank_name)
            private val gift = view.findViewById<ImageView>(R.id.star_abyss_contract_rank_gift)
            private val count = view.findViewById<TextView>(R.id.star_abyss_contract_rank_count)

            fun bind(item: GameRankRecord, position: Int) {
                index.text = (position + 1).toString()
                name.text = item.nickname.ifBlank { "-" }
                // Counts below 1 are shown as x1.
                count.text = "x${item.gift.ownCount.coerceAtLeast(1)}"
                Glide.with(avatar)
                        .load(item.avatar)
                        .circleCrop()
                        .into(avatar)
                Glide.with(gift)
                        .load(item.gift.image)
                        .placeholder(R.drawable.star_abyss_contract_question_mark)
                        .fitCenter()
                        .into(gift)
            }
        }
    }

    private class RecordAdapter : MutableAdapter<GameDrawRecord, RecordAdapter.Holder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_star_abyss_contract_record, parent, false)
            return Holder(view)
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.bind(items[position])
        }

        class Holder(view: View) : RecyclerView.ViewHolder(view) {
            private val time = view.findViewById<TextView>(R.id.star_abyss_contract_record_time)
            private val gifts = view.findViewById<LinearLayout>(R.id.star_abyss_contract_record_gifts)

            /**
             * Holders are recycled, so the previous record's gift views are removed before this
             * record's gifts are inflated, one child per prize.
             */
            fun bind(item: GameDrawRecord) {
                time.text = item.createTime
                gifts.removeAllViews()
                item.giftList.forEach { prize ->
                    val itemView = LayoutInflater.from(gifts.context)
                            .inflate(R.layout.item_star_abyss_contract_record_gift, gifts, false)
                    itemView.findViewById<TextView>(
                            R.id.star_abyss_contract_record_gift_count
                    ).text = "x${prize.count.coerceAtLeast(1)}"
                    itemView.findViewById<TextView>(
                            R.id.star_abyss_contract_record_gift_value
                    ).text = prize.unitPrice.toString()
                    val image = itemView.findViewById<ImageView>(
                            R.id.star_abyss_contract_record_gift_image
                    )
                    Glide.with(itemView)
                            .load(prize.image)
                            .placeholder(R.drawable.star_abyss_contract_question_mark)
                            .fitCenter()
                            .into(image)
                    gifts.addView(itemView)
                }
            }
        }
    }
}
