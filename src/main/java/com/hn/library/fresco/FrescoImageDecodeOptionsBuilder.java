package com.hn.library.fresco;

import com.facebook.imagepipeline.common.ImageDecodeOptionsBuilder;

/**
 * Fresco 解码选项（FrescoExt.kt 里用它强制只解第一帧）
 */
public class FrescoImageDecodeOptionsBuilder extends ImageDecodeOptionsBuilder<FrescoImageDecodeOptionsBuilder> {
}
