/*
 * Shared instance offering string-array joins that always return a new array and leave the inputs
 * unchanged.
 */
package com.brivonex.utils;

import java.util.Arrays;

/**
 * @ClassName Utils
 * @Description 数组工具
 **/

public class Utils {
    // 单例实例
    private  static Utils _instance = null;

    // 单例
    public static Utils getInstance() {
        if (_instance == null) {
            _instance = new Utils();
        }
        return _instance;
    }

    /**
     * 连接两个数组
     * @param a
     * @param b
     * @return
     */
    public String[] concat(String[] a, String[] b) {
        // copyOf pads the tail with nulls, which b then overwrites: ["a"] and ["b","c"] give
        // ["a","b","c"].
        String[] result = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, result, a.length, b.length);
        return result;
    }

    /**
     * 多个数组连接
     * @param a
     * @param rest
     * @return
     */
    public String[] concatAll(String[] a, String[]... rest) {
        // A first pass sizes the result, and a second copies each array at a running offset. With
        // no rest arrays the result is a copy of a.
        int totalLength = a.length;
        for (String[] array : rest) {
            totalLength += array.length;
        }
        String[] result = Arrays.copyOf(a, totalLength);
        int offset = a.length;
        for (String[] array : rest) {
            System.arraycopy(array, 0, result, offset, array.length);
            offset += array.length;
        }
        return result;
    }
}
