/*
 * Provides extension functions that point a FrescoImageView at a network url, a local file or a
 * drawable resource. It also provides a few Glide loaders for plain ImageViews and helpers that
 * evict Fresco caches. Each Fresco loader builds an ImageRequest from a source, a decode size
 * given in dp and converted by HnDimenUtil.dp2px, and sometimes a static decode or blur
 * postprocessor. It then wraps that request in a controller that reuses the view's current one.
 * Fresco network urls pass through NetConstant.setImageUrl and then one of setImageUriMin,
 * setImageUriMid, setImageUriMax or setImageUriBig. setControllerRoomHead and
 * setControllerHeadWear store the raw url in the R.id.tag_room_seat_item tag, which clearCacheUrl
 * reads to evict and then resets.
 */
package com.hn.library.fresco

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.TextUtils
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.facebook.cache.common.CacheKey
import com.facebook.cache.common.SimpleCacheKey
import com.facebook.common.util.UriUtil
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.filter.IterativeBoxBlurFilter
import com.facebook.imagepipeline.request.BasePostprocessor
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.hn.library.HnBaseApplication
import com.hn.library.R
import com.hn.library.config.NetConstant
import com.hn.library.glide.GlideCircleTransform
import com.hn.library.utils.HnDimenUtil
import com.hn.library.utils.HnUiUtils
import java.io.File
import java.util.Random

const val Blur_Iterations = 8 // 模糊程度
const val Blur_Radius = 100 // 模糊半径
/**
 * All three sizes are dp values. They are converted to pixels with HnDimenUtil.dp2px and used as
 * both sides of a square ResizeOptions, so Fresco decodes near that size instead of at the full
 * image size.
 */
const val Width_Size_Default = 50F // 默认 缓存大小
const val Width_Size_Min = 30F // 最小 缓存大小
const val Width_Size_Max = 120F // 最大 缓存大小

/**
 * One shared generator picks the placeholder and failure drawables. The two picks are separate
 * draws, so they can land on different entries.
 */
private var mRandom = Random()

/**
 * Callers check isNotEmpty before indexing, because Random.nextInt(0) throws
 * IllegalArgumentException on an empty array.
 */
private val mPlaceImage = arrayOf(
        R.drawable.shape_login_one_bg22,
        R.drawable.shape_login_one_bg22,
        R.drawable.shape_login_one_bg22,
        R.drawable.shape_login_one_bg22
)

private val mPlaceImage2 = arrayOf(
        R.drawable.icon_user_home_labor_bg
)

/**
 * A call with only url binds to this overload rather than the next one, because Kotlin prefers the
 * candidate that uses no default arguments. Both overloads decode at 50dp.
 */
fun FrescoImageView.setControllerDefUrl(url: String?) {
    // The hierarchy is restyled only when it exists. Without it the request still loads, keeping
    // whatever drawables the view already has.
    if (hierarchy != null) {
        if (mPlaceImage.isNotEmpty()) {
            // Fresco's fade duration is in milliseconds, so the image fades in over 300 ms from
            // the placeholder.
            hierarchy.fadeDuration = 300
            hierarchy.setPlaceholderImage(
                    mPlaceImage[mRandom.nextInt(mPlaceImage.size)],
                    ScalingUtils.ScaleType.CENTER_CROP)
            hierarchy.setFailureImage(
                    mPlaceImage[mRandom.nextInt(mPlaceImage.size)],
                    ScalingUtils.ScaleType.CENTER_CROP)
        }
    }

    // Inside apply, setOldController receives the view's own controller, since the builder has no
    // controller property. This lets Fresco reuse that controller instead of building a new one on
    // each bind.
    controller = Fresco.newDraweeControllerBuilder().apply {
        // The url goes through setImageUrl and the result through setImageUriMid; a null url is
        // handed to setImageUrl as is. Progressive rendering lets progressive JPEGs show coarse
        // scans before the download ends.
        setImageRequest(ImageRequestBuilder.newBuilderWithSource(NetConstant.setImageUriMid(NetConstant.setImageUrl(url)))
                .setProgressiveRenderingEnabled(true)
                .setResizeOptions(ResizeOptions(HnDimenUtil.dp2px(HnBaseApplication.getContext(), Width_Size_Default),
                        HnDimenUtil.dp2px(HnBaseApplication.getContext(), Width_Size_Default)))
                .build())
        // Animated images start playing as soon as they are ready.
        setAutoPlayAnimations(true)
        setOldController(controller)
    }.build()
}

/**
 * Reach this overload by passing resize explicitly. The decode box is resize dp on each side; for
 * example, Width_Size_Max gives a 120dp square.
 */
fun FrescoImageView.setControllerDefUrl(url: String?, resize: Float = Width_Size_Default) {
    if (hierarchy != null) {
        if (mPlaceImage.isNotEmpty()) {
            hierarchy.fadeDuration = 300
            hierarchy.setPlaceholderImage(
                    mPlaceImage[mRandom.nextInt(mPlaceImage.size)],
                    ScalingUtils.ScaleType.CENTER_CROP)
            hierarchy.setFailureImage(
                    mPlaceImage[mRandom.nextInt(mPlaceImage.size)],
                    ScalingUtils.ScaleType.CENTER_CROP)
        }
    }

    controller = Fresco.newDraweeControllerBuilder().apply {
        setImageRequest(ImageRequestBuilder.newBuilderWithSource(NetConstant.setImageUriMid(NetConstant.setImageUrl(url)))
                .setProgressiveRenderingEnabled(true)
                .setResizeOptions(ResizeOptions(HnDimenUtil.dp2px(HnBaseApplication.getContext(), resize),
                        HnDimenUtil.dp2px(HnBaseApplication.getContext(), resize)))
                .build())
        setAutoPlayAnimations(true)
        setOldController(controller)
    }.build()
}

/**
 * Unlike setControllerDefUrl, the placeholder and failure drawables are always the first array
 * entry, with no random draw.
 */
fun FrescoImageView.setGongHuiControllerDefUrl(url: String?, resize: Float = Width_Size_Default) {
    if (hierarchy != null) {
        if (mPlaceImage.isNotEmpty()) {
            hierarchy.fadeDuration = 300
            hierarchy.setPlaceholderImage(
                    mPlaceImage[0],
                    ScalingUtils.ScaleType.CENTER_CROP)
            hierarchy.setFailureImage(
                    mPlaceImage[0],
                    ScalingUtils.ScaleType.CENTER_CROP)
        }
    }

    controller = Fresco.newDraweeControllerBuilder().apply {
        setImageRequest(ImageRequestBuilder.newBuilderWithSource(NetConstant.setImageUriMid(NetConstant.setImageUrl(url)))
                .setProgressiveRenderingEnabled(true)
                .setResizeOptions(ResizeOptions(HnDimenUtil.dp2px(HnBaseApplication.getContext(), resize),
                        HnDimenUtil.dp2px(HnBaseApplication.getContext(), resize)))
                .build())
        setAutoPlayAnimations(true)
        setOldController(controller)
    }.build()
}

/**
 * Uses setImageUriMax with a width by height decode box and leaves the hierarchy's drawables
 * untouched.
 */
fun FrescoImageView.setControllerDefUrl(url: String?, width: Float, height: Float) {
    controller = Fresco.newDraweeControllerBuilder().apply {
        setImageRequest(ImageRequestBuilder.newBuilderWithSource(NetConstant.setImageUriMax(NetConstant.setImageUrl(url)))
                .setProgressiveRenderingEnabled(true)
                .setResizeOptions(ResizeOptions(HnDimenUtil.dp2px(HnBaseApplication.getContext(), width),
                        HnDimenUtil.dp2px(HnBaseApplication.getContext(), height)))
                .build())
        setAutoPlayAnimations(true)
        setOldController(controller)
    }.build()
}


/**
 * A call with only res resolves to the single-argument overload below, so it decodes at
 * Width_Size_Default (50dp), not at this default of Width_Size_Min (30dp). Pass resize explicitly
 * to get 30dp.
 */
fun FrescoImageView.setControllerDefRes(res: Int, resize: Float = Width_Size_Min) {
    controller = Fresco.newDraweeControllerBuilder().apply {
        // newBuilderWithResourceId turns the id into a resource uri, which is the same uri that
        // clearCacheRes evicts.
        setImageRequest(ImageRequestBuilder.newBuilderWithResourceId(res)
                .setProgressiveRenderingEnabled(true)
                .setResizeOptions(ResizeOptions(HnDimenUtil.dp2px(HnBaseApplication.getContext(), resize),
                        HnDimenUtil.dp2px(HnBaseApplication.getContext(), resize)))
                .build())
        setAutoPlayAnimations(true)
        setOldController(controller)
    }.build()
}

fun FrescoImageView.setControllerDefRes(res: Int) {
    controller = Fresco.newDraweeControllerBuilder().apply {
        setImageRequest(ImageRequestBuilder.newBuilderWithResourceId(res)
                .setProgressiveRenderingEnabled(true)
                .setResizeOptions(ResizeOptions(HnDimenUtil.dp2px(HnBaseApplication.getContext(), Width_Size_Default),
                        HnDimenUtil.dp2px(HnBaseApplication.getContext(), Width_Size_Default)))
                .build())
        setAutoPlayAnimations(true)
        setOldController(controller)
    }.build()
}

fun FrescoImageView.setControllerDefFile(url: String?) {
    controller = Fresco.newDraweeControllerBuilder().apply {
        setImageRequest(ImageRequestBuilder.newBuilderWithSource(Uri.parse("file://$url"))
                .setProgressiveRenderingEnabled(true)
                .setResizeOptions(ResizeOptions(HnDimenUtil.dp2px(HnBaseApplication.getContext(), Width_Size_Default),
                        HnDimenUtil.dp2px(HnBaseApplication.getContext(), Width_Size_Default)))
                .build())
        setAutoPlayAnimations(true)
        setOldController(controller)
    }.build()
}

/**
 * Same file uri as above, but with separate width and height in dp for the decode box.
 */
fun FrescoImageView.setControllerDefFile(url: String?, width: Float, height: Float) {
    controller = Fresco.newDraweeControllerBuilder().apply {
        setImageRequest(ImageRequestBuilder.newBuilderWithSource(Uri.parse("file://$url"))
                .setProgressiveRenderingEnabled(true)
                .setResizeOptions(ResizeOptions(HnDimenUtil.dp2px(HnBaseApplication.getContext(), width),
                        HnDimenUtil.dp2px(HnBaseApplication.getContext(), height)))
                .build())
        setAutoPlayAnimations(true)
        setOldController(controller)
    }.build()
}

/**
 * setForceStaticImage(true) requests a still decode, and autoplay is off to match, so animated
 * sources show as a single image.
 */
fun FrescoImageView.setControllerDefStatic(url: String?) {
    controller = Fresco.newDraweeControllerBuilder().apply {
        setImageRequest(ImageRequestBuilder.newBuilderWithSource(NetConstant.setImageUriMid(NetConstant.setImageUrl(url)))
                .setProgressiveRenderingEnabled(true)
                .setImageDecodeOptions(FrescoImageDecodeOptionsBuilder()
                        .setForceStaticImage(true).build())
                .setResizeOptions(ResizeOptions(HnDimenUtil.dp2px(HnBaseApplication.getContext(), Width_Size_Default),
                        HnDimenUtil.dp2px(HnBaseApplication.getContext(), Width_Size_Default)))
                .build())
        setAutoPlayAnimations(false)
        setOldController(controller)
    }.build()
}

/**
 * Takes a non-null url and defaults to a 30dp resize; otherwise it matches the nullable overload
 * above.
 */
fun FrescoImageView.setControllerDefStatic(url: String, resize: Float = Width_Size_Min) {
    controller = Fresco.newDraweeControllerBuilder().apply {
        setImageRequest(ImageRequestBuilder.newBuilderWithSource(NetConstant.setImageUriMid(NetConstant.setImageUrl(url)))
                .setProgressiveRenderingEnabled(true)
                .setImageDecodeOptions(FrescoImageDecodeOptionsBuilder()
                        .setForceStaticImage(true).build())
                .setResizeOptions(ResizeOptions(HnDimenUtil.dp2px(HnBaseApplication.getContext(), resize),
                        HnDimenUtil.dp2px(HnBaseApplication.getContext(), resize)))
                .build())
        setAutoPlayAnimations(false)
        setOldController(controller)
    }.build()
}

/**
 * Uses setImageUriBig with a 120dp square decode. A one-argument call lands here, not on the
 * overload below whose default is 50dp.
 */
fun FrescoImageView.setControllerOriginal(url: String?) {
    controller = Fresco.newDraweeControllerBuilder().apply {
        setImageRequest(ImageRequestBuilder.newBuilderWithSource(NetConstant.setImageUriBig(NetConstant.setImageUrl(url)))
                .setProgressiveRenderingEnabled(true)
                .setResizeOptions(ResizeOptions(HnDimenUtil.dp2px(HnBaseApplication.getContext(), Width_Size_Max),
                        HnDimenUtil.dp2px(HnBaseApplication.getContext(), Width_Size_Max)))
                .build())
        setOldController(controller)
        setAutoPlayAnimations(true)
    }.build()
}

/**
 * Sets only the failure drawable, so the placeholder stays whatever the hierarchy already had.
 */
fun FrescoImageView.setControllerOriginal(url: String?, resize: Float = Width_Size_Default) {
    if (hierarchy != null) {
        if (mPlaceImage.isNotEmpty()) {
            hierarchy.fadeDuration = 300
            hierarchy.setFailureImage(mPlaceImage[mRandom.nextInt(mPlaceImage.size)],
                    ScalingUtils.ScaleType.CENTER_CROP)
        }
    }
    controller = Fresco.newDraweeControllerBuilder().apply {
        setImageRequest(ImageRequestBuilder.newBuilderWithSource(NetConstant.setImageUriBig(NetConstant.setImageUrl(url)))
                .setProgressiveRenderingEnabled(true)
                .setResizeOptions(ResizeOptions(HnDimenUtil.dp2px(HnBaseApplication.getContext(), resize),
                        HnDimenUtil.dp2px(HnBaseApplication.getContext(), resize)))
                .build())
        setOldController(controller)
        setAutoPlayAnimations(true)
    }.build()
}

/**
 * Has no ResizeOptions, so the image decodes at its full size. Only the failure drawable is set,
 * and url must be non-null.
 */
fun FrescoImageView.setControllerMax(url: String) {
    if (hierarchy != null) {
        if (mPlaceImage.isNotEmpty()) {
            hierarchy.fadeDuration = 300
            hierarchy.setFailureImage(mPlaceImage[mRandom.nextInt(mPlaceImage.size)],
                    ScalingUtils.ScaleType.CENTER_CROP)
        }
    }
    controller = Fresco.newDraweeControllerBuilder().apply {
        setImageRequest(ImageRequestBuilder.newBuilderWithSource(NetConstant.setImageUriBig(NetConstant.setImageUrl(url)))
                .setProgressiveRenderingEnabled(true).build())
        setOldController(controller)
        setAutoPlayAnimations(true)
    }.build()
}

/**
 * Same request as setControllerDefUrl, but the hierarchy is left as it is, so no placeholder or
 * failure drawable is applied.
 */
fun FrescoImageView.setControllerDefUrlNoPlace(url: String, resize: Float = Width_Size_Default) {
    controller = Fresco.newDraweeControllerBuilder().apply {
        setImageRequest(ImageRequestBuilder.newBuilderWithSource(NetConstant.setImageUriMid(NetConstant.setImageUrl(url)))
                .setProgressiveRenderingEnabled(true)
                .setResizeOptions(ResizeOptions(HnDimenUtil.dp2px(HnBaseApplication.getContext(), resize),
                        HnDimenUtil.dp2px(HnBaseApplication.getContext(), resize)))
                .build())
        setAutoPlayAnimations(true)
        setOldController(controller)
    }.build()
}

/**
 * A one-argument call binds here and decodes at a 30dp square, not at the 50dp default of the
 * overload above.
 */
fun FrescoImageView.setControllerDefUrlNoPlace(url: String) {
    controller = Fresco.newDraweeControllerBuilder().apply {
        setImageRequest(ImageRequestBuilder.newBuilderWithSource(NetConstant.setImageUriMid(NetConstant.setImageUrl(url)))
                .setProgressiveRenderingEnabled(true)
                .setResizeOptions(ResizeOptions(HnDimenUtil.dp2px(HnBaseApplication.getContext(), 30F),
                        HnDimenUtil.dp2px(HnBaseApplication.getContext(), 30F)))
                .build())
        setAutoPlayAnimations(true)
        setOldController(controller)
    }.build()
}

/**
 * Fresco's iterative box blur in Java (IterativeBoxBlurFilter); IterativeBoxBlurPostProcessor calls
 * NativeBlurFilter, which needs the native-filters library. The Java filter takes radii up to 25.
 */
private class BoxBlurPostprocessor(private val iterations: Int, private val blurRadius: Int) : BasePostprocessor() {
    /**
     * Blurs the decoded bitmap in place. The radius is capped at 25, so the default Blur_Radius of
     * 100 actually blurs with radius 25 over 8 iterations.
     */
    override fun process(bitmap: Bitmap) = IterativeBoxBlurFilter.boxBlurBitmapInPlace(bitmap, iterations, blurRadius.coerceAtMost(25))
    /**
     * The key uses the uncapped radius. Radii 30 and 100 therefore give the same pixels but are
     * cached under different keys, i8r30 and i8r100, apart from the unblurred image.
     */
    override fun getPostprocessorCacheKey(): CacheKey = SimpleCacheKey("i${iterations}r$blurRadius")
}

/**
 * The blur runs after decoding, so the 120dp decode box limits its work. Progressive rendering and
 * autoplay are not enabled, so the blurred image appears once it is complete.
 */
fun FrescoImageView.setControllerBlur(url: String, iterations: Int = Blur_Iterations, blurRadius: Int = Blur_Radius) {
    controller = Fresco.newDraweeControllerBuilder().apply {
        setImageRequest(ImageRequestBuilder.newBuilderWithSource(NetConstant.setImageUriMid(NetConstant.setImageUrl(url)))
                .setResizeOptions(ResizeOptions(HnDimenUtil.dp2px(HnBaseApplication.getContext(), Width_Size_Max),
                        HnDimenUtil.dp2px(HnBaseApplication.getContext(), Width_Size_Max)))
                .setPostprocessor(BoxBlurPostprocessor(iterations, blurRadius))
                .build())
        setOldController(controller)
    }.build()
}

fun FrescoImageView.setControllerBlurFile(url: String, iterations: Int = Blur_Iterations, blurRadius: Int = Blur_Radius) {
    controller = Fresco.newDraweeControllerBuilder().apply {
        setImageRequest(ImageRequestBuilder.newBuilderWithSource(Uri.parse("file://$url"))
                .setResizeOptions(ResizeOptions(HnDimenUtil.dp2px(HnBaseApplication.getContext(), Width_Size_Default),
                        HnDimenUtil.dp2px(HnBaseApplication.getContext(), Width_Size_Default)))
                .setPostprocessor(BoxBlurPostprocessor(iterations, blurRadius))
                .build())
        setOldController(controller)
    }.build()
}

/**
 * Blurs a drawable resource decoded at a 50dp square.
 */
fun FrescoImageView.setControllerBlurRes(res: Int, iterations: Int = Blur_Iterations, blurRadius: Int = Blur_Radius) {
    controller = Fresco.newDraweeControllerBuilder().apply {
        setImageRequest(ImageRequestBuilder.newBuilderWithResourceId(res)
                .setResizeOptions(ResizeOptions(HnDimenUtil.dp2px(HnBaseApplication.getContext(), Width_Size_Default),
                        HnDimenUtil.dp2px(HnBaseApplication.getContext(), Width_Size_Default)))
                .setPostprocessor(BoxBlurPostprocessor(iterations, blurRadius))
                .build())
        setOldController(controller)
    }.build()
}

/**
 * Returns early when the stored tag is non-empty and equals url, so rebinding the same url keeps
 * the current image without a new request. A null url never skips, because the check needs a
 * non-null tag. setControllerHeadWear uses the same tag key, so on one view either function skips
 * when the other already stored the same url.
 */
fun FrescoImageView.setControllerRoomHead(url: String?) {
    var tag = this.getTag(R.id.tag_room_seat_item)
    if (tag != null && !TextUtils.isEmpty(tag.toString()) && tag == url) {
        return
    }
    // The raw url is stored before loading; clearCacheUrl relies on it to know what to evict.
    this.setTag(R.id.tag_room_seat_item, url)
    this.controller = Fresco.newDraweeControllerBuilder().apply {
        // This is the smallest variant: setImageUriMin, a static decode, a 50dp square and no
        // animation.
        setImageRequest(ImageRequestBuilder.newBuilderWithSource(NetConstant.setImageUriMin(NetConstant.setImageUrl(url)))
                .setProgressiveRenderingEnabled(true)
                .setImageDecodeOptions(FrescoImageDecodeOptionsBuilder()
                        .setForceStaticImage(true).build())
                .setResizeOptions(ResizeOptions(HnDimenUtil.dp2px(HnBaseApplication.getContext(), 50F),
                        HnDimenUtil.dp2px(HnBaseApplication.getContext(), 50F)))
                .build())
        setAutoPlayAnimations(false)
        setOldController(controller)
    }.build()

}

/**
 * Shares the seat tag and skip rule with setControllerRoomHead, but loads through setImageUriMid
 * at 120dp with animation on. Because clearCacheUrl evicts the Mid uri too, it also clears images
 * loaded here.
 */
fun FrescoImageView.setControllerHeadWear(url: String) {
    var tag = this.getTag(R.id.tag_room_seat_item)
    if (tag != null && !TextUtils.isEmpty(tag.toString()) && tag == url) {
        return
    }
    this.setTag(R.id.tag_room_seat_item, url)
    this.controller = Fresco.newDraweeControllerBuilder().apply {
        setImageRequest(ImageRequestBuilder.newBuilderWithSource(NetConstant.setImageUriMid(NetConstant.setImageUrl(url)))
                .setProgressiveRenderingEnabled(true)
                .setResizeOptions(ResizeOptions(HnDimenUtil.dp2px(HnBaseApplication.getContext(), Width_Size_Max),
                        HnDimenUtil.dp2px(HnBaseApplication.getContext(), Width_Size_Max)))
                .build())
        setAutoPlayAnimations(true)
        setOldController(controller)
    }.build()
}

/**
 * Decodes a resource into a 270 by 480 dp box, a 9:16 portrait shape.
 */
fun FrescoImageView.setControllerRoomBg(res: Int) {
    controller = Fresco.newDraweeControllerBuilder().apply {
        setImageRequest(ImageRequestBuilder.newBuilderWithResourceId(res)
                .setProgressiveRenderingEnabled(true)
                .setResizeOptions(ResizeOptions(HnDimenUtil.dp2px(HnBaseApplication.getContext(), 270F),
                        HnDimenUtil.dp2px(HnBaseApplication.getContext(), 480F)))
                .build())
        setAutoPlayAnimations(true)
        setOldController(controller)
    }.build()
}

/**
 * Clears only Fresco's memory caches and leaves disk caches alone. The elvis return covers a null
 * pipeline, and any exception is swallowed, so a failed clear is silent.
 */
fun clearCacheAll() {
    try {
        val imagePipeline = Fresco.getImagePipeline() ?: return
        imagePipeline.clearMemoryCaches()
    } catch (e: Exception) {
    }
}

/**
 * Detaches the controller but leaves the seat tag. A later setControllerRoomHead with the same url
 * is therefore still skipped and shows nothing until clearCacheUrl resets the tag.
 */
fun FrescoImageView.setControllerNull() {
    this.controller = null
}

fun FrescoImageView.clearCacheUrl() {
    var tag = this.getTag(R.id.tag_room_seat_item)
    if (tag != null && !TextUtils.isEmpty(tag.toString())) {
        // The tag holds the url as passed in. It is mapped with setImageUrl, then with both
        // setImageUriMid and setImageUriMin, before eviction.
        val url = NetConstant.setImageUrl(tag.toString())
        val uri: Uri = NetConstant.setImageUriMid(url)
        Fresco.getImagePipeline()?.evictFromMemoryCache(uri)
        // evictFromCache also drops the entry from the disk caches, so the next load of this uri
        // fetches it again.
        Fresco.getImagePipeline()?.evictFromCache(uri)
        val minUri: Uri = NetConstant.setImageUriMin(url)
        Fresco.getImagePipeline()?.evictFromMemoryCache(minUri)
        Fresco.getImagePipeline()?.evictFromCache(minUri)
    }
    // Resetting the tag to an empty string makes the next setControllerRoomHead or
    // setControllerHeadWear load again, because the skip check ignores empty tags.
    this.setTag(R.id.tag_room_seat_item, "")
}

/**
 * Evicts the same resource uri that newBuilderWithResourceId builds, first from memory and then
 * from all caches.
 */
fun clearCacheRes(res: Int) {
    val uriForResourceId = UriUtil.getUriForResourceId(res)
    Fresco.getImagePipeline()?.evictFromMemoryCache(uriForResourceId)
    Fresco.getImagePipeline()?.evictFromCache(uriForResourceId)
}

/**加载gif用*/
fun setGlideGif(context: Context?, imageView: ImageView?, res: Int) {
    // context is only checked for null; the request is started with HnUiUtils.getContext().
    // override(50, 50) is in pixels, and RESOURCE keeps only the decoded, resized result on disk.
    if (context != null && imageView != null) {
        try {
            Glide.with(HnUiUtils.getContext())
                    .load(res)
                    .apply(RequestOptions()
                            .override(50, 50)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                    .into(imageView)
        } catch (e: Exception) {
        }
    }
}

/**
 * Like the function above but with no size override, so Glide sizes the image to the view.
 * Exceptions from the load are swallowed.
 */
fun ImageView.setGlideGif(res: Int) {
    try {
        Glide.with(HnUiUtils.getContext())
                .load(res)
                .apply(RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                .into(this)
    } catch (e: Exception) {
    }
}

/**
 * Loads a local path with no placeholder or error drawable. dontAnimate removes Glide's default
 * cross-fade.
 */
fun ImageView.setGlideFile(res: String) {
    try {
        Glide.with(HnUiUtils.getContext())
                .load(File(res))
                .apply(RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .skipMemoryCache(false))
                .dontAnimate()
                .into(this)
    } catch (e: Exception) {
    }
}

/**
 * Unlike its siblings, this call has no try/catch, so an exception from Glide reaches the caller.
 * Nothing is cached. PREFER_RGB_565 uses 2 bytes per pixel for images without alpha, so a full 480
 * by 854 bitmap takes 819,840 bytes instead of 1,639,680.
 */
fun ImageView.setGlideFileSelf(res: String) {
    Glide.with(HnUiUtils.getContext())
            .load(File(res))
            .apply(RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .format(DecodeFormat.PREFER_RGB_565)
                    .skipMemoryCache(true)
                    .encodeQuality(10).override(480, 854))
            .dontAnimate()
            .into(object : SimpleTarget<Drawable>() {
                // A SimpleTarget is not a view, so the size comes from override and the drawable
                // is set by hand. If the load fails, nothing is set.
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    this@setGlideFileSelf.setImageDrawable(resource)
                }
            })
}

/**
 * Network variant of setGlideFileSelf. The url goes only through setImageUrl, with no size-class
 * mapping, and exceptions are swallowed.
 */
fun ImageView.setGlideUrlSelf(url: String) {
    try {
        Glide.with(HnUiUtils.getContext())
                .load(NetConstant.setImageUrl(url))
                .apply(RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .format(DecodeFormat.PREFER_RGB_565)
                        .skipMemoryCache(true)
                        .encodeQuality(30).override(480, 854))
                .dontAnimate()
                .into(object : SimpleTarget<Drawable>() {
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        this@setGlideUrlSelf.setImageDrawable(resource)
                    }
                })
    } catch (e: Exception) {
    }
}

/**
 * Same options as the string overload, but loads a drawable resource id.
 */
fun ImageView.setGlideUrlSelf(res: Int) {
    try {
        Glide.with(HnUiUtils.getContext())
                .load(res)
                .apply(RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .format(DecodeFormat.PREFER_RGB_565)
                        .skipMemoryCache(true).encodeQuality(30).override(480, 854))
                .dontAnimate()
                .into(object : SimpleTarget<Drawable>() {
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        this@setGlideUrlSelf.setImageDrawable(resource)
                    }
                })
    } catch (e: Exception) {
    }
}

/**
 * icon_dynamic_mood shows while loading and again if the load fails, with no cross-fade.
 */
fun ImageView.setGlideUrl(url: String) {
    try {
        Glide.with(HnUiUtils.getContext())
                .load(NetConstant.setImageUrl(url))
                .apply(RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .skipMemoryCache(false))
                .placeholder(R.drawable.icon_dynamic_mood)
                .error(R.drawable.icon_dynamic_mood)
                .dontAnimate()
                .into(this)
    } catch (e: Exception) {
    }
}

/**
 * The circle transform runs before caching, so RESOURCE stores the already transformed image. A
 * null url is handed to setImageUrl as is.
 */
fun ImageView.setGlideUrlCircle(url: String?) {
    try {
        Glide.with(HnUiUtils.getContext())
                .load(NetConstant.setImageUrl(url))
                .apply(RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .skipMemoryCache(false)
                        .transform(GlideCircleTransform(HnBaseApplication.getContext())))
                .dontAnimate()
                .into(this)
    } catch (e: Exception) {
    }
}

/**
 * Resource-id variant of the circular load, with the same cache and transform options.
 */
fun ImageView.setGlideUrlCircle(resId: Int) {
    try {
        Glide.with(HnUiUtils.getContext())
                .load(resId)
                .apply(RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .skipMemoryCache(false)
                        .transform(GlideCircleTransform(HnBaseApplication.getContext())))
                .dontAnimate()
                .into(this)
    } catch (e: Exception) {
    }
}
