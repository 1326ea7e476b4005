/*
 * Finds the most frequent pixel color of a bitmap, leaving out pure white and pure black.
 * getPicturePixel copies the pixels and filters them, and getColor counts the remaining colors and
 * returns the one with the highest count.
 */
package com.dranevex.box.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BitmapUtils {
    //获取图片各像素点RGB颜色
    private static ArrayList<Integer> getPicturePixel(Bitmap bmp) {
        int width = bmp.getWidth();
        int height = bmp.getHeight();
        int[] array = new int[width * height];
        bmp.getPixels(array, 0, width, 0, 0, width, height);//获取像素值
        //统计结果列表
        ArrayList<Integer> colorList = new ArrayList<>();
        for (int color : array) {
            int R = (color & 0xff0000) >> 16; // extract R, G & B components
            int G = (color & 0x00ff00) >> 8;
            int B = color & 0x0000ff;
            // Color.rgb forces alpha to 0xFF. For example, a half-transparent white pixel
            // 0x80FFFFFF becomes 0xFFFFFFFF here and is dropped as Color.WHITE.
            int rgb = Color.rgb(R, G, B);
            if (rgb != Color.WHITE && rgb != Color.BLACK)//去除白色，黑色
                colorList.add(rgb);
        }
        return colorList;
    }
    //pic为所要求的图片
    public static int getColor(Bitmap pic) {
        ArrayList<Integer> colorList = getPicturePixel(pic);
        //统计结果Map表
        HashMap<Integer, Integer> colorMap = new HashMap<>();
        for (Integer integer : colorList) {
            if (colorMap.containsKey(integer)) {//存在，加1
                Integer cnt = colorMap.get(integer);
                colorMap.remove(integer);
                colorMap.put(integer, ++cnt);
            } else {//不存在，赋初值1
                colorMap.put(integer, 1);
            }
        }
        int color = 0;
        int count = 0;
        for (Map.Entry<Integer, Integer> entry : colorMap.entrySet()) {
            Integer value = entry.getValue();
            // The strict < keeps the first color that reaches the top count, so a tie is decided
            // by HashMap iteration order.
            if (count < value) {
                count = value;
                color = entry.getKey();
            }
        }
        // Every Color.rgb value has alpha 0xFF and is therefore nonzero, so 0 means no pixel
        // survived the filter, as with an all-white bitmap.
        if (color == 0) return 0;
        return color;

    }


}
