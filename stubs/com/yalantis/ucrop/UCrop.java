// Stand-in for uCrop's UCrop.Options (com.yalantis.ucrop, not served here): the crop settings the
// picture selector's crop engine reads. Each setter stores its value in getOptionBundle() under
// the setter's name without "set"/"with"/"is" in lower camel case (withAspectRatio stores
// "aspectRatioX" and "aspectRatioY", withMaxResultSize "maxResultWidth" and "maxResultHeight").
package com.yalantis.ucrop;

import android.graphics.Bitmap;
import android.os.Bundle;

public class UCrop {

    public static class Options {
        /**
         * uCrop prefixes its option keys with its package name (for example
         * "com.yalantis.ucrop.AspectRatioX"). This stub's keys carry no prefix.
         */
        private final Bundle bundle = new Bundle();

        public Bundle getOptionBundle() {
            return bundle;
        }

        public void setHideBottomControls(boolean hide) { bundle.putBoolean("hideBottomControls", hide); }
        public void setFreeStyleCropEnabled(boolean enabled) { bundle.putBoolean("freeStyleCropEnabled", enabled); }
        public void setShowCropFrame(boolean show) { bundle.putBoolean("showCropFrame", show); }
        public void setShowCropGrid(boolean show) { bundle.putBoolean("showCropGrid", show); }
        public void setCircleDimmedLayer(boolean isCircle) { bundle.putBoolean("circleDimmedLayer", isCircle); }

        public void withAspectRatio(float x, float y) {
            bundle.putFloat("aspectRatioX", x);
            bundle.putFloat("aspectRatioY", y);
        }

        public void withMaxResultSize(int width, int height) {
            bundle.putInt("maxResultWidth", width);
            bundle.putInt("maxResultHeight", height);
        }

        public void setCropOutputPathDir(String dir) { bundle.putString("cropOutputPathDir", dir); }
        public void isCropDragSmoothToCenter(boolean smooth) { bundle.putBoolean("cropDragSmoothToCenter", smooth); }
        public void setSkipCropMimeType(String... mimeTypes) { bundle.putStringArray("skipCropMimeType", mimeTypes); }
        public void isForbidCropGifWebp(boolean forbid) { bundle.putBoolean("forbidCropGifWebp", forbid); }
        public void isForbidSkipMultipleCrop(boolean forbid) { bundle.putBoolean("forbidSkipMultipleCrop", forbid); }
        public void setMaxScaleMultiplier(float multiplier) { bundle.putFloat("maxScaleMultiplier", multiplier); }
        public void setCompressionQuality(int quality) { bundle.putInt("compressionQuality", quality); }
        public void setCompressionFormat(Bitmap.CompressFormat format) { bundle.putString("compressionFormat", format.name()); }
        public void setStatusBarColor(int color) { bundle.putInt("statusBarColor", color); }
        public void setToolbarColor(int color) { bundle.putInt("toolbarColor", color); }
        public void setToolbarWidgetColor(int color) { bundle.putInt("toolbarWidgetColor", color); }
    }
}
