/*
 * Lazily creates one shared instance with double-checked locking, then scores five independent
 * emulator signs from Build fields and the sensor service. No state is kept between calls, so each
 * readSysProperty call recomputes the score from scratch.
 */
package com.hn.library.utils.checkEmulator;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.text.TextUtils;

/**
 * 模拟器检测：看系统属性和传感器
 */
public class HnEmulatorCheckUtil {

    private static HnEmulatorCheckUtil mInstance;

    public static HnEmulatorCheckUtil getSingleInstance() {
        if (mInstance == null) {
            synchronized (HnEmulatorCheckUtil.class) {
                if (mInstance == null) {
                    mInstance = new HnEmulatorCheckUtil();
                }
            }
        }
        return mInstance;
    }

    /**
     * 疑似模拟器时返回 true：硬件名、型号、指纹像模拟器，或没有光线传感器
     */
    public boolean readSysProperty(Context context) {
        // Each matching sign adds one, and three or more of the five give true; a single odd
        // field, such as an unknown board, never flags a device on its own.
        int suspect = 0;
        // Lowercased before matching, so upper-case hardware names also match.
        String hardware = Build.HARDWARE == null ? "" : Build.HARDWARE.toLowerCase();
        if (hardware.contains("goldfish") || hardware.contains("ranchu") || hardware.contains("vbox")
                || hardware.contains("nox") || hardware.contains("ttvm")) {
            suspect++;
        }
        String fingerprint = Build.FINGERPRINT == null ? "" : Build.FINGERPRINT;
        if (fingerprint.startsWith("generic") || fingerprint.contains("emulator")) {
            suspect++;
        }
        String model = Build.MODEL == null ? "" : Build.MODEL;
        if (model.contains("Emulator") || model.contains("Android SDK built for")) {
            suspect++;
        }
        if (TextUtils.isEmpty(Build.BOARD) || "unknown".equals(Build.BOARD)) {
            suspect++;
        }
        // A null context counts the same as a device without a light sensor and adds one.
        SensorManager sm = context == null ? null : (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sm == null || sm.getDefaultSensor(Sensor.TYPE_LIGHT) == null) {
            suspect++;
        }
        return suspect >= 3;
    }
}
