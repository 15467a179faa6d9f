/*
 * Shows bottom-sheet lists of challenge, draw and gift-exchange records, loaded page by page from
 * a caller's PageLoader. All three entry points go through one generic show(), which keeps its
 * paging state in local variables: it starts at page 1, reloads on pull or empty tap, asks for the
 * next page when a scroll nears the end, and retries a failed page from the footer. Results are
 * posted to the root view and dropped once the dialog is gone. Each record type has its own
 * MutableAdapter subclass.
 */
package com.bellenor.pangdaxingqiu.gamecenter.juliet

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.Glide
import com.bellenor.pangdaxingqiu.gamecenter.GameCenter
import com.bellenor.pangdaxingqiu.gamecenter.R
import com.bellenor.pangdaxingqiu.gamecenter.juliet.model.JulietExchangeRecord
import com.bellenor.pangdaxingqiu.gamecenter.juliet.model.JulietOpenRecord
import com.bellenor.pangdaxingqiu.gamecenter.juliet.model.JulietRecord
import com.bellenor.pangdaxingqiu.gamecenter.juliet.model.JulietSoldier
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Same rule as formatJulietCoin: 5.0 prints "5", 5.25 prints "5.25".
 */
private fun formatJulietRecordCoin(value: Double): String =
    if (value % 1.0 == 0.0) value.toLong().toString() else value.toString()

object JulietPagedDialogs {
    // A page shorter than this ends paging. 40 records take pages of 20 and 20, then an empty page
    // 3 sets noMore.
    private const val PAGE_SIZE = 20
    // Turned into pixels by JulietWindow.configureBottom when the dialog shows.
    private const val DIALOG_HEIGHT_DP = 453

    // page is 1-based. A loader that never calls back leaves loading set, and every later load
    // then returns at once.
    interface PageLoader<T> {
        fun load(page: Int, pageSize: Int, callback: GameCenter.Callback<List<T>>)
    }

    fun showRecords(
        context: Context,
        soldiers: List<JulietSoldier>,
        loader: PageLoader<JulietRecord>
    ) {
        // Symbol-to-name map for the table; duplicate symbols keep the last name, and unknown
        // symbols show "-".
        val names = soldiers.associate { it.symbol to it.name }
        show(context, R.drawable.juliet_challenge_record, RecordAdapter(names), showTableHeader = true, loader)
    }

    fun showOpenRecords(context: Context, loader: PageLoader<JulietOpenRecord>) {
        show(context, R.drawable.juliet_win_record, OpenRecordAdapter(), loader = loader)
    }

    fun showExchangeRecords(context: Context, loader: PageLoader<JulietExchangeRecord>) {
        show(context, R.drawable.juliet_gift_ex_record, ExchangeRecordAdapter(), loader = loader)
    }

    private fun <T> show(
        context: Context,
        titleRes: Int,
        adapter: MutableAdapter<T, *>,
        showTableHeader: Boolean = false,
        loader: PageLoader<T>
    ) {
        val dialog = Dialog(context)
        val root = LayoutInflater.from(context).inflate(R.layout.dialog_juliet_paged_list, null)
        dialog.setContentView(root)
        JulietWindow.configureBottom(dialog, DIALOG_HEIGHT_DP)
        root.findViewById<ImageView>(R.id.juliet_paged_title).setImageResource(titleRes)
        root.findViewById<View>(R.id.juliet_paged_close).setOnClickListener { dialog.dismiss() }
        root.findViewById<LinearLayout>(R.id.juliet_paged_header).visibility =
            if (showTableHeader) View.VISIBLE else View.GONE

        val refreshLayout = root.findViewById<SwipeRefreshLayout>(R.id.juliet_paged_refresh)
        val recyclerView = root.findViewById<RecyclerView>(R.id.juliet_paged_list)
        val footer = root.findViewById<View>(R.id.juliet_paged_footer)
        val footerProgress = root.findViewById<ProgressBar>(R.id.juliet_paged_loading)
        val footerText = root.findViewById<TextView>(R.id.juliet_paged_footer_text)
        val empty = root.findViewById<TextView>(R.id.juliet_paged_empty)
        val layoutManager = LinearLayoutManager(context)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        refreshLayout.setColorSchemeResources(R.color.juliet_gold, R.color.juliet_brown)

        // State shared by the closures below: currentPage is the last page asked for, loading
        // blocks overlapping requests, noMore stops scroll paging after a short page, and
        // failedPage holds the page for the footer to retry.
        var currentPage = 1
        var loading = false
        var noMore = false
        var failedPage: Int? = null

        // Footer priority: failure text first, then a spinner only while loading a page after the
        // first (page 1 uses the pull spinner), then the end marker only if rows exist. When idle
        // with no rows, the list area hides and the empty text shows.
        fun renderFooter() {
            when {
                failedPage != null -> {
                    footer.visibility = View.VISIBLE
                    footerProgress.visibility = View.GONE
                    footerText.text = context.getString(R.string.juliet_load_failed)
                }
                loading && currentPage > 1 -> {
                    footer.visibility = View.VISIBLE
                    footerProgress.visibility = View.VISIBLE
                    footerText.text = context.getString(R.string.juliet_loading_more)
                }
                noMore && adapter.itemCount > 0 -> {
                    footer.visibility = View.VISIBLE
                    footerProgress.visibility = View.GONE
                    footerText.text = context.getString(R.string.juliet_no_more)
                }
                else -> footer.visibility = View.GONE
            }
            empty.visibility = if (!loading && adapter.itemCount == 0) View.VISIBLE else View.GONE
            refreshLayout.visibility = if (adapter.itemCount > 0 || loading) View.VISIBLE else View.GONE
        }

        // State and footer update before the loader call; the captured page decides whether
        // results replace the list (page 1) or are appended.
        fun load(page: Int, refreshing: Boolean) {
            if (loading) return
            loading = true
            failedPage = null
            currentPage = page
            if (refreshing) refreshLayout.isRefreshing = true
            renderFooter()
            loader.load(page, PAGE_SIZE, object : GameCenter.Callback<List<T>> {
                override fun onSuccess(data: List<T>) {
                    root.post {
                        // A result that arrives after dismissal is dropped without touching any
                        // state.
                        if (!dialog.isShowing) return@post
                        loading = false
                        refreshLayout.isRefreshing = false
                        if (page == 1) adapter.replace(data) else adapter.append(data)
                        // 20 items keeps paging on; 7 items ends it.
                        noMore = data.size < PAGE_SIZE
                        renderFooter()
                    }
                }

                override fun onError(code: Int, message: String) {
                    root.post {
                        if (!dialog.isShowing) return@post
                        loading = false
                        refreshLayout.isRefreshing = false
                        // failedPage blocks scroll paging until a retry, and the message becomes
                        // the empty text, so with no rows it is what the user sees and can tap.
                        failedPage = page
                        empty.text = message.ifBlank { context.getString(R.string.juliet_load_failed) }
                        renderFooter()
                    }
                }
            })
        }

        // A pull turns paging back on and reloads page 1; load returns early if a request is
        // already running.
        refreshLayout.setOnRefreshListener {
            noMore = false
            load(1, true)
        }
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Only downward scrolls over a loaded list page forward, and never during a load,
                // after the end or after a failure.
                if (dy <= 0 || loading || noMore || failedPage != null || adapter.itemCount == 0) return
                // Prefetch the next page once the last three items come into view
                val lastVisible = layoutManager.findLastVisibleItemPosition()
                // With 20 items the limit is position 17, so reaching it asks for page currentPage
                // + 1.
                if (lastVisible >= adapter.itemCount - 3) load(currentPage + 1, false)
            }
        })
        footer.setOnClickListener {
            // Retries the failed page; only a failed page 1 shows the pull spinner again.
            failedPage?.let { load(it, it == 1) }
        }
        // Tapping the empty text reloads page 1, which also retries a failed first load.
        empty.setOnClickListener { load(1, true) }

        dialog.show()
        // Page 1 is requested with the pull spinner as soon as the dialog is up.
        load(1, true)
    }

    // Rows for the paged dialog: replace swaps everything and redraws the whole list, while append
    // notifies only the new range so earlier rows stay put; an empty append inserts nothing.
    private abstract class MutableAdapter<T, H : RecyclerView.ViewHolder> : RecyclerView.Adapter<H>() {
        protected val items: MutableList<T> = mutableListOf()

        override fun getItemCount(): Int = items.size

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
    }

    private class RecordAdapter(
        private val soldierNames: Map<String, String>
    ) : MutableAdapter<JulietRecord, RecordAdapter.Holder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_juliet_record_table, parent, false)
            return Holder(view)
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val item = items[position]
            // Choice and result names come from the soldier map; unknown symbols and an output of
            // 0 or less show "-".
            holder.time.text = formatTime(item.createTime)
            holder.choice.text = soldierNames[item.symbol] ?: "-"
            holder.result.text = soldierNames[item.openSymbol] ?: "-"
            holder.output.text = if (item.output > 0) {
                "${formatJulietRecordCoin(item.output)}金币"
            } else {
                "-"
            }
        }

        class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val time: TextView = view.findViewById(R.id.juliet_record_time)
            val choice: TextView = view.findViewById(R.id.juliet_record_choice)
            val result: TextView = view.findViewById(R.id.juliet_record_result)
            val output: TextView = view.findViewById(R.id.juliet_record_output)
        }
    }

    private class OpenRecordAdapter : MutableAdapter<JulietOpenRecord, OpenRecordAdapter.Holder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_juliet_row, parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) =
            holder.bind(items[position])

        class Holder(view: View) : RecyclerView.ViewHolder(view) {
            private val image: ImageView = view.findViewById(R.id.juliet_row_image)
            private val name: TextView = view.findViewById(R.id.juliet_row_title)
            private val time: TextView = view.findViewById(R.id.juliet_row_subtitle)
            private val trailing: TextView = view.findViewById(R.id.juliet_row_value)

            fun bind(item: JulietOpenRecord) {
                image.visibility = View.VISIBLE
                image.scaleType = ImageView.ScaleType.FIT_CENTER
                // The draw list uses JulietUi's fixed image and name for the symbol, not the
                // soldier list.
                image.setImageResource(JulietUi.soldierImage(item.symbol))
                name.text = JulietUi.soldierName(item.symbol)
                time.text = formatTime(item.openTime)
                trailing.text = ""
            }
        }
    }

    private class ExchangeRecordAdapter : MutableAdapter<JulietExchangeRecord, ExchangeRecordAdapter.Holder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_juliet_exchange_record, parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) =
            holder.bind(items[position])

        class Holder(view: View) : RecyclerView.ViewHolder(view) {
            private val time: TextView = view.findViewById(R.id.juliet_exchange_record_time)
            private val image: ImageView = view.findViewById(R.id.juliet_exchange_record_image)
            private val name: TextView = view.findViewById(R.id.juliet_exchange_record_name)
            private val ticket: TextView = view.findViewById(R.id.juliet_exchange_record_ticket)

            fun bind(item: JulietExchangeRecord) {
                time.text = formatTime(item.createTime)
                name.text = item.giftName
                // Spent tickets are shown as a negative amount.
                ticket.text = "-${item.ticket}刀"
                Glide.with(image).load(item.image).fitCenter().into(image)
            }
        }
    }

    // Timestamps are seconds since the epoch, scaled to milliseconds; the pattern puts the date
    // and the time on two lines in the device's default time zone.
    private fun formatTime(timestamp: Long): String =
        SimpleDateFormat("yyyy-MM-dd\nHH:mm:ss", Locale.CHINA).format(Date(timestamp * 1000))
}
