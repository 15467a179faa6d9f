/*
 * Static helpers called directly by app code; each method stands alone except where noted. The
 * version lookups share packageInfo, which turns a failed lookup into null so callers fall back to
 * defaults. Every number formatter parses through toDecimal, so empty or non-numeric text reads as
 * zero. Each one truncates with RoundingMode.DOWN instead of rounding, and finishes in plain,
 * which strips trailing zeros. The unit formatters differ only in the threshold, divisor, scales
 * and unit string they pass to withUnit.
 */
package com.hn.library.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.hn.library.HnBaseApplication;
import com.hn.library.dialog.HnLoadingDialog;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Random;

/**
 * 通用工具：尺寸、版本、网络、软键盘、加载框和数字显示格式
 */
public class HnUtils {

    /**
     * Delegates to HnDimenUtil and returns an int, whereas dp2px below returns the unrounded float
     * from TypedValue.
     */
    public static int dip2px(Context context, float dp) {
        return HnDimenUtil.dp2px(context, dp);
    }

    public static float dp2px(Resources resources, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }

    /**
     * Falls back to 1 when the package info can't be read.
     */
    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 1 : info.versionCode;
    }

    /**
     * 版本名，不带 V
     */
    public static String getVersionNameNV(Context context) {
        // "1.0.0" is returned both when the lookup fails and when versionName is null.
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "1.0.0" : info.versionName;
    }

    /**
     * 版本名，带 V，如 V1.0.0
     */
    public static String getVersionName(Context context) {
        return "V" + getVersionNameNV(context);
    }

    /**
     * Looks up the calling app's own package with no extra flags; NameNotFoundException becomes
     * null so callers pick defaults instead of throwing.
     */
    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Uses the context held by HnUiUtils, so no Context parameter is needed.
     */
    public static String getPackageName() {
        return HnUiUtils.getContext().getPackageName();
    }

    public static String getUniqueid() {
        return HnBaseApplication.getUniqueid();
    }

    /**
     * 是否有可用的网络连接
     */
    public static boolean checkConnectionOk(Context context) {
        // A null context or missing ConnectivityManager counts as offline; only the active network
        // is checked, and it must report connected, not merely connecting.
        if (context == null) return false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void hideSoftInputFrom(View view, Context context) {
        // Does nothing on null input; the window token comes from the view, so the view must be
        // attached for the keyboard to close.
        if (view == null || context == null) return;
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 收起几个输入框的软键盘
     */
    public static void hideSoftInputFrom(Context context, View... views) {
        // Each view goes through the single-view overload, so null entries in the array are
        // skipped.
        for (View view : views) {
            hideSoftInputFrom(view, context);
        }
    }

    /**
     * 加载框
     */
    public static HnLoadingDialog progressLoading(Context context, String msg, DialogInterface.OnCancelListener listener) {
        // The message is stored with setTag, not set as text here. Outside taps never dismiss;
        // setCancelable is left untouched, unlike alchemicalProgressLoading.
        HnLoadingDialog dialog = new HnLoadingDialog(context);
        dialog.setTag(msg);
        dialog.setOnCancelListener(listener);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * 炼金加载框：可取消
     */
    public static HnLoadingDialog alchemicalProgressLoading(Context context, String msg, DialogInterface.OnCancelListener listener) {
        // Same dialog as progressLoading but explicitly cancelable, so the back key can fire the
        // listener while outside taps still don't.
        HnLoadingDialog dialog = progressLoading(context, msg, listener);
        dialog.setCancelable(true);
        return dialog;
    }

    /**
     * 页面上是否已有弹窗（DialogFragment）在显示，引导页据此不再弹出
     */
    public static boolean findFragmentByTag(Activity activity) {
        // Non-FragmentActivity hosts always give false; only a DialogFragment that is added and
        // whose dialog exists and is showing counts.
        if (!(activity instanceof FragmentActivity)) return false;
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof androidx.fragment.app.DialogFragment && fragment.isAdded()
                    && ((androidx.fragment.app.DialogFragment) fragment).getDialog() != null
                    && ((androidx.fragment.app.DialogFragment) fragment).getDialog().isShowing()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 随机串
     *
     * @param numberFlag true 只含数字
     * @param length     长度
     */
    public static String createRandom(boolean numberFlag, int length) {
        // Each character is drawn independently and uniformly from the pool with a fresh Random
        // per call; a length of 0 or less gives an empty string.
        String chars = numberFlag ? "1234567890" : "1234567890abcdefghijkmnpqrstuvwxyzABCDEFGHIJKLMNPQRSTUVWXYZ";
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }

    public static long mulInt(double a, double b) {
        // Going through Double.toString keeps the decimal text, so 1.15 * 100 is exactly 115.00
        // (plain double math gives 114.99999999999999); the product is then rounded half up to a
        // whole number, e.g. 2.5 * 1 -> 3.
        return new BigDecimal(Double.toString(a)).multiply(new BigDecimal(Double.toString(b))).setScale(0, RoundingMode.HALF_UP).longValue();
    }

    private static BigDecimal toDecimal(String value) {
        // Null, empty or unparseable text all become zero; surrounding spaces are trimmed first.
        if (TextUtils.isEmpty(value)) return BigDecimal.ZERO;
        try {
            return new BigDecimal(value.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    private static String plain(BigDecimal value) {
        // stripTrailingZeros turns 12.50 into 12.5 but 100 into 1E+2, so toPlainString is needed
        // to print "100".
        String s = value.stripTrailingZeros().toPlainString();
        return "-0".equals(s) ? "0" : s;
    }

    /**
     * 保留两位小数（截断），去掉末尾的 0：12.345 -> 12.34，12.50 -> 12.5
     */
    public static String setTwoPoint(String value) {
        // Truncates toward zero: -1.239 -> -1.23, and "abc" -> "0".
        return plain(toDecimal(value).setScale(2, RoundingMode.DOWN));
    }

    public static String setTwoPoint(double value) {
        // Double.toString can produce scientific text such as 1.0E7, which BigDecimal still
        // parses.
        return setTwoPoint(Double.toString(value));
    }

    /**
     * 绝对值达到 threshold 时除以 divisor、保留 unitScale 位（截断）并加上 unit，否则保留 plainScale 位；末尾的 0 去掉
     */
    private static String withUnit(String value, long threshold, long divisor, int unitScale, String unit, int plainScale) {
        // Compares the absolute value, so negatives get the unit too: -12345 with divisor 10000
        // and scale 1 -> "-1.2" plus unit. Below the threshold the value is only truncated to
        // plainScale.
        BigDecimal num = toDecimal(value);
        if (num.abs().compareTo(BigDecimal.valueOf(threshold)) >= 0) {
            return plain(num.divide(BigDecimal.valueOf(divisor), unitScale, RoundingMode.DOWN)) + unit;
        }
        return plain(num.setScale(plainScale, RoundingMode.DOWN));
    }

    /**
     * 整数显示，一万及以上以 w 为单位保留一位：12345 -> 1.2w
     */
    public static String setNoPoint(String value) {
        // 12345 -> 1.2345 truncated to "1.2w"; 20000 -> "2w" once trailing zeros go; 9999.9 ->
        // "9999".
        return withUnit(value, 10000, 10000, 1, "w", 0);
    }

    /**
     * 金额带单位：一万及以上以 万 为单位保留两位，以下保留两位小数
     */
    public static String setNoPointAndUnit(String value) {
        // 123456 -> "12.34万" (12.3456 truncated); 99.999 -> "99.99".
        return withUnit(value, 10000, 10000, 2, "万", 2);
    }

    /**
     * 热度：一万及以上以 w 为单位保留两位
     */
    public static String setTwoPoints(String value) {
        // Same scales as setNoPointAndUnit but with a "w" suffix: 123456 -> "12.34w".
        return withUnit(value, 10000, 10000, 2, "w", 2);
    }

    /**
     * 热度（英文单位）：一千及以上 k，一百万及以上 m，保留一位
     */
    public static String setTwoPointsEn(String value) {
        // The million check runs first so 2500000 gives "2.5m" rather than "2500k"; 1999 ->
        // "1.9k", 999.9 -> "999".
        if (toDecimal(value).abs().compareTo(BigDecimal.valueOf(1000000)) >= 0) {
            return withUnit(value, 1000000, 1000000, 1, "m", 0);
        }
        return withUnit(value, 1000, 1000, 1, "k", 0);
    }

    /**
     * 派对房热度：一万及以上以 w 为单位保留一位，以下取整
     */
    public static String setTwoPointsParty(String value) {
        // Same arguments as setNoPoint, so the two give identical output.
        return withUnit(value, 10000, 10000, 1, "w", 0);
    }

    /**
     * 超过 999 显示 999+
     */
    public static String setMaxOneThousand(String value) {
        // Compares the signed value, so negatives are never capped; 999.5 counts as above 999 and
        // shows "999+", while 999 shows "999".
        if (toDecimal(value).compareTo(BigDecimal.valueOf(999)) > 0) {
            return "999+";
        }
        return plain(toDecimal(value).setScale(0, RoundingMode.DOWN));
    }

    /**
     * 麦位心动值：一万及以上（含负数）以 w 为单位保留一位
     */
    public static String setRoomMicHeart(String value) {
        return setRoomMicHeart(value, true);
    }

    /**
     * @param unit false 时一万及以上以 万 为单位
     */
    public static String setRoomMicHeart(String value, boolean unit) {
        // With unit true this matches setNoPoint; only the suffix changes.
        return withUnit(value, 10000, 10000, 1, unit ? "w" : "万", 0);
    }
}
