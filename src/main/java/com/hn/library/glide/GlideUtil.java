/*
 * Builds the raw chunk byte array that Android's NinePatch format reads, so an ordinary bitmap can
 * stretch like a nine-patch. Both public methods place one stretchable column range and one row
 * range around the bitmap's center, with zero padding and every region marked as having no single
 * color.
 */
package com.hn.library.glide;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 把普通位图当点九图拉伸用：生成 NinePatch 的 chunk
 */
public class GlideUtil {

    /**
     * 气泡背景：横向拉伸中间一段、纵向拉伸中间一段
     */
    public static byte[] createNinePic(int width, int height) {
        // Width 100 and height 40 stretch columns 49 to 51 and rows 19 to 21.
        return createChunk(width / 2 - 1, width / 2 + 1, height / 2 - 1, height / 2 + 1);
    }

    /**
     * 进场横幅：只在横向拉伸中间，纵向拉伸下半中段
     */
    public static byte[] createEnterNinePic(int width, int height) {
        // Only the vertical range differs: height 40 stretches rows 20 to 21, a single row.
        return createChunk(width / 2 - 1, width / 2 + 1, height / 2, height / 2 + 1);
    }

    /**
     * NinePatch chunk：一段横向、一段纵向的拉伸区，内容区不留边
     */
    private static byte[] createChunk(int xStart, int xEnd, int yStart, int yEnd) {
        int xDivs = 2;
        int yDivs = 2;
        int colors = 9;
        // 84 bytes: a 32-byte header of four count bytes and seven ints, four div ints, then nine
        // color ints.
        ByteBuffer buffer = ByteBuffer.allocate(32 + 4 * (xDivs + yDivs) + 4 * colors).order(ByteOrder.nativeOrder());
        buffer.put((byte) 1);       // wasDeserialized
        buffer.put((byte) xDivs);
        buffer.put((byte) yDivs);
        buffer.put((byte) colors);
        buffer.putInt(0);           // skip xDivs offset
        buffer.putInt(0);           // skip yDivs offset
        buffer.putInt(0);           // padding left
        buffer.putInt(0);           // padding right
        buffer.putInt(0);           // padding top
        buffer.putInt(0);           // padding bottom
        buffer.putInt(0);           // skip colors offset
        // The clamps keep each range valid for tiny bitmaps: width 1 gives -1 and 1, stored as 0
        // and 1.
        buffer.putInt(Math.max(xStart, 0));
        buffer.putInt(Math.max(xEnd, 1));
        buffer.putInt(Math.max(yStart, 0));
        buffer.putInt(Math.max(yEnd, 1));
        // Two x divs and two y divs split the bitmap into 3 by 3 regions, hence nine color
        // entries.
        for (int i = 0; i < colors; i++) {
            buffer.putInt(1);       // NO_COLOR
        }
        return buffer.array();
    }
}
