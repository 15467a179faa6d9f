/*
 * An ImageView subclass that adds no behavior. It supplies the same four constructors as
 * SimpleDraweeView, so it can be created in code or inflated from layout XML, with or without a
 * style, and loaded through the Fresco extension functions.
 */
package com.hn.library.fresco;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 项目统一的 Fresco 图片控件（配合 FrescoExt.kt 的 setControllerXxx 扩展加载）
 */
public class FrescoImageView extends SimpleDraweeView {

    public FrescoImageView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }

    public FrescoImageView(Context context) {
        super(context);
    }

    public FrescoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FrescoImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
