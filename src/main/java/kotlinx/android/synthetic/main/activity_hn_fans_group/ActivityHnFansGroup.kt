// kotlinx.android.synthetic for activity_hn_fans_group (no compiler plugin on Kotlin 2): the views
// HnFansGroupActivity reads, looked up by id.
package kotlinx.android.synthetic.main.activity_hn_fans_group

import android.app.Activity
import androidx.viewpager.widget.ViewPager
import com.hn.library.tab.SlidingTabLayout
import com.bellenor.pangdaxingqiu.R

val Activity.mSlidTab: SlidingTabLayout get() = findViewById(R.id.mSlidTab)
val Activity.mViewPager: ViewPager get() = findViewById(R.id.mViewPager)
