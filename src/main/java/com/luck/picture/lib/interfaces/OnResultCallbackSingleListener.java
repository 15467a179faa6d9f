package com.luck.picture.lib.interfaces;

import com.luck.picture.lib.entity.LocalMedia;

/**
 * 单选结果回调（应用自己的接口，非 PictureSelector 库）：TxPictureSelectControl 取所选的第一项交给 onResult，
 * 没选或取消时回调 onCancel。
 */
public interface OnResultCallbackSingleListener {
    void onResult(LocalMedia result);

    void onCancel();
}
