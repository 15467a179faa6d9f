/*
 * String helpers: a centered toast that ignores null or empty text, an error log that writes
 * "null" for a null receiver, and suffix removal that strips one copy at most, so "3,7,," becomes
 * "3,7,".
 */
package com.hn.library.ext

import com.hn.library.utils.HnLogUtils
import com.hn.library.utils.HnToastUtils

/** 居中吐司 */
fun String?.toast() {
    if (!this.isNullOrEmpty()) HnToastUtils.showCenterToast(this)
}

/** 打错误日志，tag 默认 "HnLog" */
fun String?.logE(tag: String = "HnLog") {
    HnLogUtils.e(tag, this ?: "null")
}

/** 去掉结尾的 end（不以它结尾时原样返回） */
fun String.removeEnd(end: String): String = if (end.isNotEmpty() && endsWith(end)) substring(0, length - end.length) else this

/** 去掉结尾的逗号，拼接的 id 串 "3,7," 变为 "3,7" */
fun removeEnd(str: String): String = str.removeEnd(",")
