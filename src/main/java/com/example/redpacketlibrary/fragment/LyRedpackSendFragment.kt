/*
 * Lets a user send a red packet of coins to a chat room. The host creates it through newInstance
 * with a room id, a member count and an all-platform flag. initView reads those arguments, and
 * initData then sets the amount and count limits, labels and listeners. Each edit of the amount or
 * count field runs setTopHint, which shows the first broken rule and enables the send button only
 * when every check passes; amount edits also recompute the fee through setServeCoin. Tapping send
 * repeats the checks, adds a tourist check and a balance dialog, and then send posts the packet
 * and closes the activity on success.
 */
package com.example.redpacketlibrary.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.launcher.ARouter
import com.example.redpacketlibrary.R
import com.hn.library.base.BaseFragment
import com.hn.library.config.NetConstant
import com.hn.library.control.HnAppConfigUtil
import com.hn.library.control.HnUserControl
import com.hn.library.dialog.CommDialog
import com.hn.library.ext.lastClickTime
import com.hn.library.okgocallback.HnHashMap
import com.hn.library.okgocallback.JsonCallback
import com.hn.library.utils.HnToastUtils
import com.hn.library.utils.HnUiUtils
import com.hn.library.utils.HnUtils
import com.lzy.okgo.OkGo
import com.calnotix.chatui.util.ChatUiUtils
import com.seldarel.model.BaseResponseModel

import kotlinx.android.synthetic.main.fragment_send_redpack.view.*

/**
 *发红包
 */

class LyRedpackSendFragment : BaseFragment() {
    // Set from the isAll argument. When true, initData raises the limits below and send posts
    // get_type all.
    var mIsAll=false
    // Amount and count limits read by setTopHint and the send click. In all-platform mode initData
    // overwrites mMinCoin with 20000 and mMaxNum with 500, so these values are final only after
    // initData has run.
    var mMaxCoin=500000
    var mMinCoin=100
    var mMaxNum=200
    var mMinNum=1
    // Room id from the arguments, posted as room_id by send.
    var mRoomId:String?=null
    override fun getContentViewId(): Int {
       return R.layout.fragment_send_redpack
    }
    override fun  initView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?) {
        // The !! means the fragment must be created with arguments, as newInstance does; without
        // them this line throws.
        mIsAll=arguments!!.getBoolean("isAll",false)
        mRoomId=arguments!!.getString("roomId")
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the balance shown is current when the user comes back, for
        // example from the recharge screen opened by mTvRecharge.
        requireView().mTvHaveCoin?.let{
            requireView().mTvHaveCoin.text="${HnAppConfigUtil.getCoinName()}余额${HnUserControl.getInstance().getUserCoin()}"
        }
    }
    override fun initData() {

        // The limits must be set before the hints below are built from them. The mic checkbox is
        // hidden in all-platform mode, which matches send, since send reads the checkbox only when
        // not in that mode.
        if(mIsAll){
            mMinCoin=20000
            mMaxNum=500
            requireView().mTvSendTime.visibility= View.VISIBLE
            requireView().mCbSelectMic.visibility= View.GONE
        }else{
            requireView().mTvSendTime.visibility= View.GONE
            requireView().mCbSelectMic.visibility= View.VISIBLE
        }
        requireView().mEtCoin.hint ="${mMinCoin}-${mMaxCoin}"
        requireView().mEtNum.hint ="${mMinNum}-${mMaxNum}"

        // Start the fee and total at zero and hide the hint until the user types.
        setServeCoin(0)
        requireView().mTvTopHint.visibility= View.INVISIBLE
        requireView().mTvCoinName1.text="${HnAppConfigUtil.getCoinName()}金额"
        requireView().mTvCoinName2.text=HnAppConfigUtil.getCoinName()
        requireView().mTvCoinName3.text=HnAppConfigUtil.getCoinName()
        // roomNum comes from newInstance and is only displayed here.
        requireView().mTvUserNum.text="当前聊天室${arguments?.getString("roomNum")}人"

        requireView().mTvRecharge.setOnClickListener{
            ARouter.getInstance().build("/main/HnRechargeCoinActivity", "app").navigation()
        }
        requireView().mLlClick.setOnClickListener{
            // Tapping the outer layout closes the soft keyboard for all three inputs.
            HnUtils.hideSoftInputFrom(mActivity,requireView().mEtCoin,requireView().mEtNum,requireView().mEtRemark)
        }
        requireView().mEtCoin.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Revalidate against the current count, then refresh the fee; an empty field is
                // treated as zero coins.
                setTopHint(s.toString(),requireView().mEtNum.text.toString())
                if(TextUtils.isEmpty(s)){
                    setServeCoin(0)
                }else{
                    setServeCoin(s.toString().toInt())
                }

            }

            override fun beforeTextChanged(
                s: CharSequence, start: Int,
                count: Int, after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence, start: Int,
                before: Int, count: Int
            ) {
            }
        })
        requireView().mEtNum!!.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Count edits only revalidate, because the fee depends on the amount alone.
                setTopHint(requireView().mEtCoin.text.toString(),s.toString())
            }

            override fun beforeTextChanged(
                s: CharSequence, start: Int,
                count: Int, after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence, start: Int,
                before: Int, count: Int
            ) {
            }
        })
        requireView().mTvSend.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Ignore repeated clicks within one second
                val beforeClickTime = v.lastClickTime
                val nowClickTime = System.currentTimeMillis()
                // Checkable views bypass the debounce, and the stored time is updated only when a
                // click is accepted.
                if (nowClickTime - beforeClickTime > 1000 || v is Checkable) {
                    v.lastClickTime = nowClickTime
                    // Checks run in a fixed order and stop at the first failure: tourist account,
                    // minimum amount, maximum amount, balance, then count bounds. Only when all of
                    // them pass is send called.
                    if (HnUserControl.getInstance().isTouristUser()) {
                        ARouter.getInstance().build("/main/HnBindPhoneHintActivity", "app").navigation()
                    } else if (!TextUtils.isEmpty(requireView().mEtCoin.text.toString()) && requireView().mEtCoin.text.toString().toInt() >=
                            mMinCoin
                    ) {
                        if (requireView().mEtCoin.text.toString().toInt() > mMaxCoin) {
                            HnToastUtils.showToastShort("钻石金额最大为$mMaxCoin")
                        } else if ((!HnUserControl.getInstance().userCoinEnough(requireView().mEtCoin.text.toString()))) {
                            // An insufficient balance opens a two-button dialog; the right button
                            // opens recharge, and the left one adds no action of its own.
                            CommDialog.newInstance(mActivity).setClickTwoListener(object : CommDialog.TwoSelDialog {
                                override fun rightClick() {
                                    ARouter.getInstance().build("/main/HnRechargeCoinActivity", "app").navigation()
                                }

                                override fun leftClick() {

                                }
                            }).setContent(HnUiUtils.getString(R.string.user_coin_not_enough)).showDialog()
                        } else if (!TextUtils.isEmpty(requireView().mEtNum.text.toString()) && requireView().mEtNum.text.toString().toInt() >= mMinNum){
                            if ((requireView().mEtNum.text.toString().toInt() > mMaxNum)) {
                                HnToastUtils.showToastShort("红包个数最大为$mMaxNum")
                            } else {
                                send(requireView().mEtCoin.text.toString(),requireView().mEtNum.text.toString(),requireView().mEtRemark.text.toString())
                            }
                        }  else {
                            HnToastUtils.showToastShort("红包个数不得小于$mMinNum")
                        }
                    } else {
                        HnToastUtils.showToastShort("钻石金额最小为$mMinCoin")
                    }
                }
            }
        })
        ChatUiUtils.saveKeyboardHeight(mActivity)
    }
    // The fee is an integer percentage of the amount, truncated toward zero. With a rate of 5, an
    // amount of 1000 gives a fee of 50 and a total of 1050, while an amount of 10 gives 50/100 = 0
    // and a total of 10.
    fun setServeCoin(coin:Int) {
        /*  平台服务费 = 发出金额 * 平台服务费比例
           总钻石数 = 发出的红包钻石金额 + 平台服务费
          */
        //平台抽成数
        val serveNum=(coin* HnAppConfigUtil.getRedpacketRate())/100
        // The format string takes the fee first and then the coin name.
        requireView().mTvNeedServe.text=java.lang.String.format(
            getString(R.string.redpacker_serve_num),

            serveNum.toString(), HnAppConfigUtil.getCoinName()
        )
        requireView().mTvNeedCoin.text=(serveNum+coin).toString()
    }

    /**
     * 发红包
     */
    fun send(coin:String?,num:String?,content:String?) {
        val httpParams: HnHashMap<String, Any?> =
            HnHashMap()
        // An empty remark is replaced by a default greeting, so content is never posted empty.
        if (TextUtils.isEmpty(content)) {
            httpParams.put("content", "大吉大利，财源滚滚！")
        } else {
            httpParams.put("content", content)
        }
        httpParams.put("money", coin)
        httpParams.put("room_id", mRoomId)
        // get_type selects who can claim the packet: all in all-platform mode, otherwise seat when
        // the mic checkbox is checked and room when it is not.
        if (mIsAll) {
            httpParams.put("get_type", "all")
        } else {
            if (requireView().mCbSelectMic.isChecked) {
                httpParams.put("get_type", "seat")
            } else {
                httpParams.put("get_type", "room")
            }
        }
        httpParams.put("list_count", num)
        // Amount and count are posted as the raw field strings, which the click handler has
        // already range-checked.
        OkGo.post<BaseResponseModel>(NetConstant.setHttpUrl("/live/redenvelopet/sendRedEnvelopeT"))
            .params(httpParams).execute(object :
                JsonCallback<BaseResponseModel?>() {
                override fun onRequestSuccess(
                    model: BaseResponseModel?,
                    response: String
                ) {
                    // Stop if the host activity is gone by the time the response arrives.
                    if (mActivity == null) return
                    HnToastUtils.showToastShort("发送成功")
                    // On success the whole hosting activity closes, not just this fragment.
                    mActivity.finish()
                }

                override fun onRequestFailure(errCode: Int, msg: String) {
                    // Every failure shows the server's message as a toast.
                    if (mActivity == null) return
                    if (10054 ==errCode) {
                        HnToastUtils.showToastShort(msg)
                    } else {
                        HnToastUtils.showToastShort(msg)
                    }
                }
            })
    }
    // Validates the two field strings in order and stops at the first broken rule. For that rule
    // it shows the rule's text in mTvTopHint and greys out and disables the send button; only the
    // last branch enables the button. An empty amount always disables send, and a count hint
    // appears then only if the count is out of range. The per-packet check uses integer division:
    // 150 coins over 200 packets gives 0, so send stays off even though each value is within its
    // own limit.
    fun setTopHint(coin:String,num:String) {
        // Non-numeric input, or a number outside the Int range, makes toInt throw; the catch
        // disables send without changing the hint.
        try {
            if (TextUtils.isEmpty(coin)) {
                if (TextUtils.isEmpty(num)){
                    requireView().mTvTopHint.visibility= View.INVISIBLE
                }else{
                    if(num.toInt()<mMinNum){
                        requireView().mTvTopHint.text ="红包个数不得小于$mMinNum"
                        requireView().mTvTopHint.visibility= View.VISIBLE
                    }else if(num.toInt()>mMaxNum){
                        requireView().mTvTopHint.text ="红包个数最大为$mMaxNum"
                        requireView().mTvTopHint.visibility= View.VISIBLE
                    }
                }
                requireView().mTvSend.setSolid (ContextCompat.getColor(mActivity, R.color.comm_bg_ddd))
                requireView().mTvSend.isEnabled = false
            } else if (coin.toInt() < mMinCoin) {
                requireView().mTvTopHint.text ="钻石金额最小为$mMinCoin"
                requireView().mTvTopHint.visibility= View.VISIBLE
                requireView().mTvSend.setSolid (ContextCompat.getColor(mActivity, R.color.comm_bg_ddd));
                requireView().mTvSend.isEnabled = false
            } else if (coin.toInt() > mMaxCoin) {
                requireView().mTvTopHint.text ="钻石金额最大为$mMaxCoin"
                requireView().mTvTopHint.visibility= View.VISIBLE;
                requireView().mTvSend.setSolid (ContextCompat.getColor(mActivity, R.color.comm_bg_ddd));
                requireView().mTvSend.isEnabled = false
            } else if ((!HnUserControl.getInstance().userCoinEnough(coin))) {//金额不足
                requireView().mTvTopHint.setText( R.string.user_coin_not_enough)
                requireView().mTvTopHint.visibility= View.VISIBLE;
                requireView().mTvSend.setSolid (ContextCompat.getColor(mActivity, R.color.comm_bg_ddd));
                requireView().mTvSend.isEnabled = false;
            } else if (TextUtils.isEmpty(num)) {
                requireView().mTvTopHint.visibility= View.INVISIBLE
                requireView().mTvSend.setSolid (ContextCompat.getColor(mActivity, R.color.comm_bg_ddd));
                requireView().mTvSend.isEnabled = false
            } else if (num.toInt() < mMinNum) {
                requireView().mTvTopHint.text ="红包个数不得小于$mMinNum"
                requireView().mTvTopHint.visibility= View.VISIBLE;
                requireView().mTvSend.setSolid (ContextCompat.getColor(mActivity, R.color.comm_bg_ddd));
                requireView().mTvSend.isEnabled = false
            } else if (num.toInt()>mMaxNum) {
                requireView().mTvTopHint.text ="红包个数最大为$mMaxNum"
                requireView().mTvTopHint.visibility= View.VISIBLE;
                requireView().mTvSend.setSolid (ContextCompat.getColor(mActivity, R.color.comm_bg_ddd));
                requireView().mTvSend.isEnabled = false;
            } else if (coin.toInt() / num.toInt() < 1) {
                requireView().mTvTopHint.text ="单个红包钻石金额不得小于1"
                requireView().mTvTopHint.visibility= View.VISIBLE;
                requireView().mTvSend.setSolid (ContextCompat.getColor(mActivity, R.color.comm_bg_ddd));
                requireView().mTvSend.isEnabled = false
            } else if (!TextUtils.isEmpty(coin) && !TextUtils.isEmpty(num)) {
                // All rules passed, so hide the hint and re-enable send in the highlight colour.
                requireView().mTvTopHint.visibility= View.INVISIBLE
                requireView().mTvSend.isEnabled = true;
                requireView().mTvSend.setSolid (ContextCompat.getColor(mActivity, R.color.comm_color_follow));

            }
        } catch (e:Exception) {
            requireView().mTvSend.setSolid (ContextCompat.getColor(mActivity, R.color.comm_bg_ddd))
            requireView().mTvSend.isEnabled = false;
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        view?.mEtNum?.addTextChangedListener(null)
        view?.mEtCoin?.addTextChangedListener(null)
    }
    companion object {
        /**
         *
         * @param roomId 房间号
         * @param roomNum 房间人数
         * @param isAll 是否为全平台红包
         */
        fun newInstance(roomId:String,roomNum:String,isAll:Boolean): Fragment {
            // These keys must match the ones read in initView and initData: roomId, roomNum and
            // isAll.
            val args = Bundle()
            val fragment = LyRedpackSendFragment()
            args.putString("roomId", roomId)
            args.putString("roomNum", roomNum)
            args.putBoolean("isAll", isAll)
            fragment.arguments = args
            return fragment
        }
    }

}
