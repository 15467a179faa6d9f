// kotlinx.android.synthetic for activity_hn_live_anchor (no compiler plugin on Kotlin 2): the views
// HnLiveAnchorActivity reads, looked up by id.
package kotlinx.android.synthetic.main.activity_hn_live_anchor

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.bellenor.pangdaxingqiu.R
import com.hn.library.tab.SlidingTabLayout

/**
 * Each read repeats the lookup; none of these views is cached.
 */
val Activity.ivBg: ImageView get() = findViewById(R.id.ivBg)
/**
 * These nullable properties give null when the current layout lacks the id, so callers must check.
 * ivBg, mViewPager and mSlidTitleTab are non-null and fail on the read instead.
 */
val Activity.ivBack: ImageView? get() = findViewById(R.id.ivBack)
val Activity.tvRewardNotify: TextView? get() = findViewById(R.id.tvRewardNotify)
val Activity.tvSubTitle: TextView? get() = findViewById(R.id.tvSubTitle)
val Activity.tvTop1Hint: TextView? get() = findViewById(R.id.tvTop1Hint)
val Activity.mViewPager: ViewPager get() = findViewById(R.id.mViewPager)
val Activity.mSlidTitleTab: SlidingTabLayout get() = findViewById(R.id.mSlidTitleTab)
