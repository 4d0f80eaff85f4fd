/*
 * Maps names to image IDs stored as strings and turns a list of names into an int array of those
 * IDs; setHashMap must fill the map first.
 */
package com.syrono.jary.framework.util;

import java.util.HashMap;

public class SortImgHashMap {
    private HashMap<String, String> hashMap;//存储省份名称，和图片ID
    private int[] rankImagesID;//存储最近访问排行榜各省份Id

    private SortImgHashMap() {
        hashMap = new HashMap<String, String>();
        rankImagesID = null;
    }

    public static SortImgHashMap getCreateHashMap() {
        SortImgHashMap createHashMap = null;

        // The local always starts null, so each call returns a new instance with an empty map.
        if (createHashMap == null) {
            createHashMap = new SortImgHashMap();

        }

        return createHashMap;

    }

    /**
     * 设置省份名称和所需加载的图片
     *
     * @param provinceNames 省份名称数组
     * @param imagesID      资源ID数组
     */
    public HashMap<String, String> setHashMap(String[] provinceNames, String[] imagesID) {
        hashMap.clear();

        // The map is already cleared, so mismatched lengths leave it empty and return null; a
        // repeated name keeps its last ID.
        if (provinceNames.length == imagesID.length) {

            for (int i = 0; i < imagesID.length; i++) {

                hashMap.put(provinceNames[i], imagesID[i]);

            }

            return hashMap;

        } else {

            return null;

        }


    }

    /**
     * 获取最近使用排行榜中省份图片ID
     *
     * @param rankProvinceNames 费用查询中的省份名称
     */
    public int[] getRankImagesID(String[] rankProvinceNames) {

        if (rankProvinceNames != null && rankProvinceNames.length > 0) {
            rankImagesID = new int[rankProvinceNames.length];
            for (int i = 0; i < rankProvinceNames.length; i++) {
                // A name missing from the map makes get return null, and parseInt throws
                // NumberFormatException.
                rankImagesID[i] = Integer.parseInt(hashMap.get(rankProvinceNames[i]));

            }

        }

        // A null or empty input returns the previous array, or null if none was built.
        return rankImagesID;
    }


}
