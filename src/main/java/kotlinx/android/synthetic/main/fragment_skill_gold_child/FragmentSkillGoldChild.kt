// kotlinx.android.synthetic for fragment_skill_gold_child (no compiler plugin on Kotlin 2): the views
// HnSkillGoldChildFragment reads, looked up by id in the fragment's view.
package kotlinx.android.synthetic.main.fragment_skill_gold_child

import android.widget.TextView
import androidx.fragment.app.Fragment
import com.bellenor.pangdaxingqiu.R
import com.hn.library.loadstate.HnLoadingLayout
import com.hn.library.refresh.PtrClassicFrameLayout

val Fragment.mTvAccompanyRecommend: TextView get() = requireView().findViewById(R.id.mTvAccompanyRecommend)
val Fragment.mTvAccompanySex: TextView get() = requireView().findViewById(R.id.mTvAccompanySex)
val Fragment.mTvAccompanyOther: TextView get() = requireView().findViewById(R.id.mTvAccompanyOther)
val Fragment.mLoadingLayout: HnLoadingLayout get() = requireView().findViewById(R.id.mLoadingLayout)
val Fragment.mRefresh: PtrClassicFrameLayout get() = requireView().findViewById(R.id.mRefresh)
