// kotlinx.android.synthetic for activity_hn_fans_group_rank (no compiler plugin on Kotlin 2): the
// views HnFansGroupRankActivity reads, looked up by id.
package kotlinx.android.synthetic.main.activity_hn_fans_group_rank

import android.app.Activity
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.hn.library.fresco.FrescoImageView
import com.bellenor.pangdaxingqiu.R

/**
 * Each property runs findViewById again on every read, with no caching. The types are non-null, so
 * reading one before setContentView, or on an activity whose layout lacks the id, fails at the
 * read.
 */
val Activity.ivBack: ImageView get() = findViewById(R.id.ivBack)
val Activity.tvEyes: TextView get() = findViewById(R.id.tvEyes)
val Activity.ivHeader: FrescoImageView get() = findViewById(R.id.ivHeader)
val Activity.tvMyName: TextView get() = findViewById(R.id.tvMyName)
val Activity.tvMyRank: TextView get() = findViewById(R.id.tvMyRank)
val Activity.tvMyHeart: TextView get() = findViewById(R.id.tvMyHeart)
/**
 * The search covers the activity's whole window, so if two views share an id, the one found first
 * is returned.
 */
val Activity.rlBottom: RelativeLayout get() = findViewById(R.id.rlBottom)
val Activity.tvJoinFansGroup: TextView get() = findViewById(R.id.tvJoinFansGroup)
