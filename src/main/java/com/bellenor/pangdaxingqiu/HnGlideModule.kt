/*
 * Registers an app-level Glide module with no custom options, for Glide's annotation processing.
 */
package com.bellenor.pangdaxingqiu

import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule

@GlideModule
class HnGlideModule : AppGlideModule() {

}
