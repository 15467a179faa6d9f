/*
 * Formats page enter and leave tracking records and writes them to the error log through
 * HnLogUtils. Each record carries a second-based timestamp and an MD5 sign of "time_APP_KEY",
 * along with the user id, the user creation time and a rand value. Callers get rand from
 * getRandomStr and pass the same value to onPageStart and onPageEnd so the two records can be
 * paired.
 */
package com.bellenor.pangdaxingqiu.track

import com.hn.library.control.HnUserControl
import com.hn.library.utils.EncryptUtils
import com.hn.library.utils.HnLogUtils

object HnTracking {

    private const val ACTION_ENTER = "enter"
    private const val ACTION_LEAVE = "leave"

    private val uploadUrl by lazy {
    }

    /**
     * 产生8位数字的时间戳（当前毫秒时间戳的后8位）
     */
    @Synchronized
    fun getRandomStr(): String {
        // Takes the last eight characters of the millisecond string. For example, a 13-digit value
        // ending in 00123456 gives "00123456", with its leading zeros kept.
        val currentTimeMillis = System.currentTimeMillis().toString()
        return currentTimeMillis.substring(currentTimeMillis.length - 8, currentTimeMillis.length)
    }

    @Synchronized
    fun onPageStart(pageId: String, random: String) {
        // A blank rand or page id logs nothing.
        if (random.isBlank() || pageId.isBlank()) {
            return
        }

        // Seconds, not milliseconds; the same value goes into sign_timestamp and into the signed
        // string, so the two agree.
        val time = System.currentTimeMillis() / 1000

        // When userId is null or empty, user_id is written as an empty string.
        HnLogUtils.e(
            "HnTracking",
            "page_id：${pageId}，action_category：${ACTION_ENTER} --->\n headers -- > public_app_id：${HnTrackingConstant.APP_ID}，sign_timestamp：${time}，sign_value：${
                EncryptUtils.md5Encryp(
                    "${time}_${HnTrackingConstant.APP_KEY}"
                )
            }"
                    + "\n body   -- > page_id：${pageId}，user_id：" + (if (HnUserControl.getInstance().userId.isNullOrEmpty()) "" else HnUserControl.getInstance().userId) + "，rand：${random}"
                    + "，user_create_time：${HnUserControl.getInstance().user_Create_Time}，action_category：${ACTION_ENTER}"
        )
    }

    @Synchronized
    fun onPageEnd(pageId: String, random: String?) {
        // This uses the same checks and signing as onPageStart, with the leave action. A page
        // hidden before it was ever shown has no rand yet.
        if (random.isNullOrBlank() || pageId.isBlank()) {
            return
        }

        // Taken afresh, so the leave record is signed with its own time, not the enter time.
        val time = System.currentTimeMillis() / 1000

        HnLogUtils.e(
            "HnTracking",
            "page_id：${pageId}，action_category：${ACTION_LEAVE} --->\n headers -- > public_app_id：${HnTrackingConstant.APP_ID}，sign_timestamp：${time}，sign_value：${
                EncryptUtils.md5Encryp(
                    "${time}_${HnTrackingConstant.APP_KEY}"
                )
            }"
                    + "\n body   -- > page_id：${pageId}，user_id：" + (if (HnUserControl.getInstance().userId.isNullOrEmpty()) "" else HnUserControl.getInstance().userId) + "，rand：${random}"
                    + "，user_create_time：${HnUserControl.getInstance().user_Create_Time}，action_category：${ACTION_LEAVE}"
        )
    }

}
