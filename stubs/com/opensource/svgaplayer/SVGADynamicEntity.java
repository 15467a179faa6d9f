// Stand-in for SVGAPlayer's SVGADynamicEntity (com.opensource.svgaplayer, not served here): per-key
// replacements applied while drawing - an image (bitmap or url fetched in the background), a text
// (plain text with a paint, or a laid-out StaticLayout) and hidden layers.
package com.opensource.svgaplayer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.StaticLayout;
import android.text.TextPaint;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class SVGADynamicEntity {
    final Map<String, Bitmap> images = new HashMap<>();
    final Map<String, String> texts = new HashMap<>();
    final Map<String, TextPaint> textPaints = new HashMap<>();
    final Map<String, StaticLayout> layouts = new HashMap<>();
    final Set<String> hidden = new HashSet<>();

    public void setHidden(boolean value, String forKey) {
        if (value) {
            hidden.add(forKey);
        } else {
            hidden.remove(forKey);
        }
    }

    public void setDynamicImage(Bitmap bitmap, String forKey) {
        synchronized (images) {
            images.put(forKey, bitmap);
        }
    }

    /** 网络图片：后台下载解码，完成后替换该键的图片；失败则保留原图 */
    public void setDynamicImage(final String url, final String forKey) {
        if (url == null || url.isEmpty()) {
            return;
        }
        new Thread(() -> {
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                try (InputStream in = conn.getInputStream()) {
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    if (bitmap != null) {
                        setDynamicImage(bitmap, forKey);
                    }
                } finally {
                    conn.disconnect();
                }
            } catch (Exception ignored) {
            }
        }, "svga-dynamic-image").start();
    }

    public void setDynamicText(String text, TextPaint textPaint, String forKey) {
        texts.put(forKey, text);
        textPaints.put(forKey, textPaint);
        layouts.remove(forKey);
    }

    public void setDynamicText(StaticLayout layoutText, String forKey) {
        layouts.put(forKey, layoutText);
        texts.remove(forKey);
    }

    Bitmap image(String key) {
        synchronized (images) {
            return images.get(key);
        }
    }
}
