// kotlinx.android.synthetic for fragment_call_voice_normal (no compiler plugin on Kotlin 2): the
// views HnCallVoiceNormalFragment reads, looked up by id in the fragment's view.
package kotlinx.android.synthetic.main.fragment_call_voice_normal

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.bellenor.pangdaxingqiu.R
import com.hn.library.fresco.FrescoImageView

/**
 * Searches the fragment's root view. requireView throws IllegalStateException when the fragment
 * has no view, which is before onCreateView returns or after the view is destroyed. The view type
 * comes from each property's declared type.
 */
private fun <T : View> Fragment.find(id: Int): T = requireView().findViewById(id)

val Fragment.mTvCallTime: TextView get() = find(R.id.mTvCallTime)
val Fragment.mTvLeaveCountDown: TextView get() = find(R.id.mTvLeaveCountDown)
val Fragment.mGroupCallReplaceView: View get() = find(R.id.mGroupCallReplaceView)
val Fragment.mGroupServiceFinishView: View get() = find(R.id.mGroupServiceFinishView)
val Fragment.mGroupErrorView: View get() = find(R.id.mGroupErrorView)
/**
 * Properties typed only as View accept any widget with that id. Typed ones such as the
 * FrescoImageView or ImageView properties need that class in the layout.
 */
val Fragment.mReplaceLeaveBtn: View get() = find(R.id.mReplaceLeaveBtn)
val Fragment.mFinishLeaveBtn: View get() = find(R.id.mFinishLeaveBtn)
val Fragment.mFlPrivateBtn: View get() = find(R.id.mFlPrivateBtn)
val Fragment.mFlPrivateIv: FrescoImageView get() = find(R.id.mFlPrivateIv)
val Fragment.mLeaveBtn: View get() = find(R.id.mLeaveBtn)
val Fragment.mLeaveText: ImageView get() = find(R.id.mLeaveText)
val Fragment.mLeaveText2: ImageView get() = find(R.id.mLeaveText2)
val Fragment.mPrivateIv: ImageView get() = find(R.id.mPrivateIv)
