/*
 * Finds the most common colour in a bitmap. getPicturePixel reads every pixel, drops alpha and
 * skips pure white and black. getColor then counts each remaining colour and returns the one seen
 * most often, or 0 if none remain.
 */
package com.music.box.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BitmapUtils {
    private static ArrayList<Integer> getPicturePixel(Bitmap bitmap){
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // All pixels are held at once. For example, a 1000x1000 bitmap gives a million ints, plus
        // a boxed list of up to the same size.
        int[] data = new int[width * height];
        bitmap.getPixels(data, 0, width, 0, 0,width, height);
        ArrayList<Integer> colorList = new ArrayList<>();
        for (int i = 0; i < data.length; i++) {
            int color = data[i];
            int r = Color.red(color);
            int g = Color.green(color);
            int b = Color.blue(color);
            // Rebuilding with Color.rgb sets alpha to 255, so a semi-transparent pixel counts as
            // its opaque colour and can match the white or black test.
            color = Color.rgb(r, g, b);
            // Color.WHITE and Color.BLACK (both opaque) are left out of the count.
            if (color == Color.WHITE || color == Color.BLACK) {
                continue;
            }
            colorList.add(color);
        }
        return colorList;

    }

    public static int getColor(Bitmap bitmap){
        ArrayList<Integer> colorList = getPicturePixel(bitmap);
        Map<Integer, Integer> count = new HashMap<>();
        for (Integer c : colorList) {
            if(count.containsKey(c)){
                int value = count.get(c) + 1;// 先取出
                count.remove(c);// 后删除
                count.put(c, value);// 重新加入数据
            }else{
                count.put(c, 1); //不存在则添加1
            }
        }
        int frequency = 0;
        int dominantColor = 0;
        // Only a strictly larger count replaces the current pick, so ties go to whichever entry
        // the HashMap yields first. An empty map leaves 0.
        for (Map.Entry<Integer,Integer> entry:count.entrySet()) {
            if(frequency < entry.getValue()){
                frequency = entry.getValue();
                dominantColor = entry.getKey();
            }
        }
        if(dominantColor == 0){
            return 0;
        } else {
            return dominantColor;
        }
    }

}
