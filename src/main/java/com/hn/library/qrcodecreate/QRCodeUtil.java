/*
 * Renders text as a square QR code bitmap with ZXing and can paint a logo into its center. The
 * encoder produces a bit matrix of the requested size. Each cell becomes a black or white pixel in
 * an ARGB_8888 bitmap, and the logo, if any, is then drawn over the middle.
 */
package com.hn.library.qrcodecreate;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * 生成二维码图片（ZXing），可在中间放 logo
 */
public class QRCodeUtil {

    public static Bitmap createQRCodeBitmap(String content, int size) {
        return createQRCodeBitmap(content, size, null, 0f);
    }

    /**
     * @param logo        放在中间的图，可为 null
     * @param logoPercent logo 边长占二维码边长的比例（0-1）
     */
    public static Bitmap createQRCodeBitmap(String content, int size, Bitmap logo, float logoPercent) {
        // Empty or null content, or a non-positive size, gives null, as does any exception thrown
        // while encoding or drawing.
        if (TextUtils.isEmpty(content) || size <= 0) return null;
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            // With a logo, the highest error-correction level is used, so the code can still be
            // read even though the center is covered. Without one, a medium level is used.
            hints.put(EncodeHintType.ERROR_CORRECTION, logo == null ? ErrorCorrectionLevel.M : ErrorCorrectionLevel.H);
            // Keeps the quiet zone around the code down to one module.
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // Pixels are stored row by row, so cell (x, y) goes to index y * size + x,
                    // which is the layout that setPixels with stride size expects.
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
            // A logo is drawn only for a percent strictly between 0 and 1. Outside that range, the
            // higher error-correction level still applies but no logo is drawn.
            if (logo != null && logoPercent > 0 && logoPercent < 1) {
                Canvas canvas = new Canvas(bitmap);
                float logoSize = size * logoPercent;
                // Centers the logo square. For example, size 400 at 0.2 gives an 80px logo at
                // 160..240 on both axes. The whole logo bitmap is scaled into that square.
                float left = (size - logoSize) / 2f;
                canvas.drawBitmap(logo, new Rect(0, 0, logo.getWidth(), logo.getHeight()),
                        new RectF(left, left, left + logoSize, left + logoSize), null);
            }
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }
}
