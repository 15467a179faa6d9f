/*
 * Turns a selection limit into a Chinese toast, with any count or duration read from the selector
 * config at the moment of the call. Each limit type listed in the switch shows one toast and
 * returns true; any other type returns false and shows nothing.
 */
package com.control.engine;

import android.content.Context;

import com.luck.picture.lib.config.SelectLimitType;
import com.luck.picture.lib.config.SelectorConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.ToastUtils;

/**
 * 选择受限时的中文提示；未列出的限制用选择器自带提示
 */
public class MeOnSelectLimitTipsListener implements com.luck.picture.lib.interfaces.OnSelectLimitTipsListener {

    @Override
    public boolean onSelectLimitTips(Context context, LocalMedia media, SelectorConfig config, int limitType) {
        String tip;
        switch (limitType) {
            case SelectLimitType.SELECT_MAX_SELECT_LIMIT:
                // The same message covers every media type, using the overall maxSelectNum.
                tip = "最多只能选择" + config.maxSelectNum + "个";
                break;
            case SelectLimitType.SELECT_MIN_SELECT_LIMIT:
                tip = "最少选择" + config.minSelectNum + "个";
                break;
            case SelectLimitType.SELECT_MAX_VIDEO_SELECT_LIMIT:
                tip = "最多只能选择" + config.maxVideoSelectNum + "个视频";
                break;
            case SelectLimitType.SELECT_MIN_VIDEO_SELECT_LIMIT:
                tip = "最少选择" + config.minVideoSelectNum + "个视频";
                break;
            case SelectLimitType.SELECT_NOT_WITH_SELECT_LIMIT:
                tip = "图片和视频不能同时选择";
                break;
            // The size limit itself is not shown in the text.
            case SelectLimitType.SELECT_MAX_FILE_SIZE_LIMIT:
                tip = "文件过大，请重新选择";
                break;
            case SelectLimitType.SELECT_MAX_VIDEO_SECOND_SELECT_LIMIT:
                // The config value is divided by 1000 with integer division before display, so a
                // stored 15500 reads as 15.
                tip = "视频不能超过" + config.selectMaxDurationSecond / 1000 + "秒";
                break;
            case SelectLimitType.SELECT_MIN_VIDEO_SECOND_SELECT_LIMIT:
                tip = "视频不能少于" + config.selectMinDurationSecond / 1000 + "秒";
                break;
            case SelectLimitType.SELECT_NOT_SUPPORT_SELECT_LIMIT:
                tip = "暂不支持该文件格式";
                break;
            default:
                return false;
        }
        ToastUtils.showToast(context, tip);
        return true;
    }
}
