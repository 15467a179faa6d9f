// kotlinx.android.synthetic for activity_hn_skill_my_boss (no compiler plugin on Kotlin 2): the views
// HnSkillMyBossActivity reads, looked up by id.
package kotlinx.android.synthetic.main.activity_hn_skill_my_boss

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.bellenor.pangdaxingqiu.R
import com.hn.library.loadstate.HnLoadingLayout
import com.hn.library.refresh.PtrClassicFrameLayout

val Activity.mRefresh: PtrClassicFrameLayout get() = findViewById(R.id.mRefresh)
val Activity.mRecycler: RecyclerView get() = findViewById(R.id.mRecycler)
val Activity.mLoadLayout: HnLoadingLayout get() = findViewById(R.id.mLoadLayout)
