/*
 * Builds, for each ad placement, an ordered list of ad network names from integer weights stored
 * in the application's "gdt_ad_info" SharedPreferences. Each method reads a rule type and
 * per-network weights under keys made from a prefix plus a suffix, puts the networks into a
 * HashMap, and sorts the entries by weight from high to low. With rule type 0 the sorted names are
 * the answer. Otherwise a random number from 1 to 100 is matched against consecutive weight bands
 * to pick the first name, and the remaining mapped names follow in descending weight. The methods
 * share only the preferences file, and every call draws from a new Random, so repeated calls with
 * the same weights can return different orders.
 */
package com.syritix.adview;

import android.content.Context;
import android.content.SharedPreferences;

import com.syritix.application.MyApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Has no fields and only static methods, so each call reads the preferences again and nothing
 * carries over between calls.
 */
public class AdUtils {
    /**
     * Reads six weights under the suffixes _unity, _mopub, _facebook, _mintegral, _cloud and
     * _google. A network whose weight is 0 or missing never enters the map, so it is absent from
     * the fixed list and from the names appended after the draw.
     */
    public static List<String> getChayeRewardQuDao(String key) {
        List<String> adRateQuDaoList = new ArrayList<>();
        SharedPreferences preferences = MyApplication.getMyApplication().getSharedPreferences("gdt_ad_info", Context.MODE_PRIVATE);
        // Because the default is 1, a placement with no stored rule takes the random path; only a
        // stored 0 selects the plain weight order.
        int type = preferences.getInt(key + "_rule_type", 1);  // 第二个参数是没有找到key值时候的默认值
        int unityWeight = preferences.getInt(key + "_unity", 0);
        int mopubWeight = preferences.getInt(key + "_mopub", 0);
        int facebookWeight = preferences.getInt(key + "_facebook", 0);
        int mintegralWeight = preferences.getInt(key + "_mintegral", 0);
        int cloudMobiWeight = preferences.getInt(key + "_cloud", 0);
        int googleWeight = preferences.getInt(key + "_google", 0);

        // Maps each network name to its weight; the map's key set is the pool from which both the
        // sorted list and the appended names come.
        Map<String, Integer> map = new HashMap<>();
        if (googleWeight != 0) {
            map.put("google", googleWeight);
        }
        if (unityWeight != 0) {
            map.put("unity", unityWeight);
        }
        if (mopubWeight != 0) {
            map.put("moPub", mopubWeight);
        }
        if (mintegralWeight != 0) {
            map.put("mintegral", mintegralWeight);
        }
        if (facebookWeight != 0) {
            map.put("facebook", facebookWeight);
        }
        if (cloudMobiWeight != 0) {
            map.put("cloudMobi", cloudMobiWeight);
        }

        // 集合实现类入参传入
        List<Map.Entry<String, Integer>> entryList = new ArrayList<>(map.entrySet());
        // 按值排序
        Collections.sort(entryList, (o1, o2) -> (o2.getValue()).compareTo(o1.getValue()));
        // Collections.sort is stable, but HashMap iteration order is unspecified, so networks with
        // equal weights come out in whatever order the map yields them. With google 40 and unity
        // 60, type 0 returns [unity, google]; if every weight is 0 the map is empty and an empty
        // list is returned.
        if (type == 0) {  //固定比例
            for (Map.Entry<String, Integer> adQuDaoMap : entryList) {
                // Lists every mapped name in descending weight and returns at once, skipping the
                // random draw and the append loop below.
                System.out.println("test排序结果：优先" + adQuDaoMap.getKey() + ":" + adQuDaoMap.getValue());
                adRateQuDaoList.add(adQuDaoMap.getKey());
            }
            return adRateQuDaoList;
        } else {  //概率比例
            // nextInt(100) yields 0 to 99, the modulo leaves it unchanged, and adding 1 gives 1 to
            // 100, so weights that add up to 100 split every possible draw between them.
            int radomNum = new Random().nextInt(100) % 100 + 1;
            // 随机产生有机会排序比例
            if (radomNum >= 1 && radomNum <= unityWeight) {
                // The unity band is 1 to unityWeight; with unity 30 a draw of 30 lands here and a
                // draw of 31 does not.
                System.out.println("广告渠道 比例 ：unity");
                adRateQuDaoList.add("unity");
            } else if (radomNum > unityWeight && radomNum <= unityWeight + mopubWeight) {
                // The moPub band starts right after unity: with unity 30 and mopub 20 it covers
                // draws 31 to 50.
                System.out.println("广告渠道 比例 ：moPub");
                adRateQuDaoList.add("moPub");
            } else if (radomNum > unityWeight + mopubWeight && radomNum <= unityWeight + 1 + mopubWeight) {
                System.out.println("广告渠道 比例 ：mintegral");
                adRateQuDaoList.add("mintegral");
            } else if (radomNum > unityWeight + mopubWeight && radomNum <= unityWeight + 1 + mopubWeight + facebookWeight) {
                System.out.println("广告渠道 比例 ：mintegral");
                adRateQuDaoList.add("facebook");
            } else if (radomNum > unityWeight + mopubWeight + facebookWeight && radomNum <= unityWeight + 1 + mopubWeight + facebookWeight + cloudMobiWeight) {
                System.out.println("广告渠道 比例 ：mintegral");
                adRateQuDaoList.add("cloudMobi");
            } else if (radomNum > unityWeight + mopubWeight + cloudMobiWeight && radomNum + facebookWeight <= unityWeight + 1 + mopubWeight + facebookWeight + cloudMobiWeight + googleWeight) {
                System.out.println("广告渠道 比例 ：google");
                adRateQuDaoList.add("google");
            } else {
                adRateQuDaoList.add("mopub");
            }
        }
        // 其余渠道按权重降序追加
        for (Map.Entry<String, Integer> adQuDaoMap : entryList) {
            // Index 0 holds the name picked by the draw, and only that name is skipped, so the
            // rest keep their descending weight order. With unity 50, moPub 30, google 20 and a
            // draw of 70, moPub is picked (70 is above 50 and at most 80) and the result is
            // [moPub, unity, google].
            if (!adRateQuDaoList.get(0).equals(adQuDaoMap.getKey())) {
                adRateQuDaoList.add(adQuDaoMap.getKey());
            }
        }
        // Logs the final order with the prefix so each placement can be told apart in the output.
        System.out.println(key + " 广告渠道比例排序：" + adRateQuDaoList.toString());
        return adRateQuDaoList;
    }

    /**
     * Takes no prefix and always reads the fixed reader_page_ keys. Its names are admob_native,
     * facebook_native and mopub_native, read from the _admob_native, _facebook_native and
     * _mopub_native suffixes.
     */
    public static List<String> getChapterPageAdQuDao() {
        List<String> adRateQuDaoList = new ArrayList<>();
        SharedPreferences preferences = MyApplication.getMyApplication().getSharedPreferences("gdt_ad_info", Context.MODE_PRIVATE);
        // A missing reader_page_rule_type also defaults to 1, so this page uses the random draw
        // unless 0 is stored.
        int type = preferences.getInt("reader_page_rule_type", 1);  // 第二个参数是没有找到key值时候的默认值
        int google_native = preferences.getInt("reader_page_admob_native", 0);
        int facebook_native = preferences.getInt("reader_page_facebook_native", 0);
        int mopub_native = preferences.getInt("reader_page_mopub_native", 0);
        // Only nonzero weights are stored, so a disabled network is missing from both the fixed
        // list and the appended tail.
        Map<String, Integer> map = new HashMap<>();
        if (google_native != 0) {
            map.put("admob_native", google_native);
        }
        if (facebook_native != 0) {
            map.put("facebook_native", facebook_native);
        }
        if (mopub_native != 0) {
            map.put("mopub_native", mopub_native);
        }
        // 集合实现类入参传入
        List<Map.Entry<String, Integer>> entryList = new ArrayList<>(map.entrySet());
        // 按值排序
        Collections.sort(entryList, (o1, o2) -> (o2.getValue()).compareTo(o1.getValue()));
        // Fixed order returns the mapped names sorted by weight, or an empty list when all three
        // weights are 0.
        if (type == 0) {  //固定比例
            for (Map.Entry<String, Integer> adQuDaoMap : entryList) {
                System.out.println("排序结果：" + adQuDaoMap.getKey() + ":" + adQuDaoMap.getValue());
                adRateQuDaoList.add(adQuDaoMap.getKey());
            }
            return adRateQuDaoList;
        } else {  //概率比例
            // Same draw as the other methods: a value from 1 to 100 compared against running sums
            // of the weights.
            int radomNum = new Random().nextInt(100) % 100 + 1;
            // 随机产生有机会排序比例
            if (radomNum >= 1 && radomNum <= google_native) {
                // Bands run in the order admob_native, facebook_native, mopub_native. With 40, 35
                // and 25 a draw of 76 exceeds 40 + 35 = 75 and picks mopub_native, which then
                // leads the list.
                adRateQuDaoList.add("admob_native");
            } else if (radomNum > google_native && radomNum <= google_native + facebook_native) {
                adRateQuDaoList.add("facebook_native");
            } else if (radomNum > google_native + facebook_native && radomNum <= google_native + facebook_native + mopub_native) {
                adRateQuDaoList.add("mopub_native");
            } else {
                adRateQuDaoList.add("facebook_native");
            }
        }
        // 其余渠道按权重降序追加
        for (Map.Entry<String, Integer> adQuDaoMap : entryList) {
            // Appends every mapped name except the one already at index 0, keeping the weight
            // order from the sort.
            if (!adRateQuDaoList.get(0).equals(adQuDaoMap.getKey())) {
                adRateQuDaoList.add(adQuDaoMap.getKey());
            }
        }
        // Logs the final order under a fixed label, since this method has no prefix to print.
        System.out.println("ChapterPage 广告渠道比例排序：" + adRateQuDaoList.toString());
        return adRateQuDaoList;
    }

    /**
     * Reads seven weights, but the draw bands cover only google, facebook, moPub, unity and
     * cloudMobi, in that order. baidu and mintegral can therefore appear only in the appended
     * part, never at the head.
     */
    public static List<String> getReaderBannerAdQuDao(String key) {
        List<String> adRateQuDaoList = new ArrayList<>();
        SharedPreferences preferences = MyApplication.getMyApplication().getSharedPreferences("gdt_ad_info", Context.MODE_PRIVATE);
        // Missing rule type means the random path, as in the other methods.
        int type = preferences.getInt(key + "_rule_type", 1);  // 第二个参数是没有找到key值时候的默认值
        int googleWeight = preferences.getInt(key + "_google", 0);
        int facebookWeight = preferences.getInt(key + "_facebook", 0);
        int mopubWeight = preferences.getInt(key + "_mopub", 0);
        int baiduWeight = preferences.getInt(key + "_baidu", 0);
        int mintegralWeight = preferences.getInt(key + "_mintegral", 0);
        int unityWeight = preferences.getInt(key + "_unity", 0);
        int cloudMobiWeight = preferences.getInt(key + "_cloud", 0);
        // Map insertion order here has no effect on the result, because the list is sorted by
        // weight and ties follow the map's own iteration order.
        Map<String, Integer> map = new HashMap<>();
        if (unityWeight != 0) {
            map.put("unity", unityWeight);
        }
        if (cloudMobiWeight != 0) {
            map.put("cloudMobi", cloudMobiWeight);
        }
        if (googleWeight != 0) {
            map.put("google", googleWeight);
        }
        if (facebookWeight != 0) {
            map.put("facebook", facebookWeight);
        }
        if (mopubWeight != 0) {
            map.put("moPub", mopubWeight);
        }
        if (baiduWeight != 0) {
            map.put("baidu", baiduWeight);
        }
        if (mintegralWeight != 0) {
            map.put("mintegral", mintegralWeight);
        }

        // 集合实现类入参传入
        List<Map.Entry<String, Integer>> entryList = new ArrayList<>(map.entrySet());
        // 按值排序
        Collections.sort(entryList, (o1, o2) -> (o2.getValue()).compareTo(o1.getValue()));
        // Fixed order returns the sorted names, including baidu and mintegral when their weights
        // are nonzero.
        if (type == 0) {  //固定比例
            for (Map.Entry<String, Integer> adQuDaoMap : entryList) {
                System.out.println("test排序结果：优先" + adQuDaoMap.getKey() + ":" + adQuDaoMap.getValue());
                if (adQuDaoMap.getValue() != 0) {
                    adRateQuDaoList.add(adQuDaoMap.getKey());
                }
            }
            return adRateQuDaoList;
        } else {  //概率比例
            // Draw from 1 to 100, compared against running sums in the order google, facebook,
            // moPub, unity, cloudMobi.
            int radomNum = new Random().nextInt(100) % 100 + 1;
            // 随机产生有机会排序比例
            if (radomNum >= 1 && radomNum <= googleWeight) {
                System.out.println("广告渠道 比例 ：google");
                // With google 50, facebook 20, mopub 10, unity 10 and cloud 10, draws 1 to 50 pick
                // google, 51 to 70 facebook, 71 to 80 moPub, 81 to 90 unity and 91 to 100
                // cloudMobi.
                adRateQuDaoList.add("google");
            } else if (radomNum > googleWeight && radomNum <= googleWeight + facebookWeight) {
                System.out.println("广告渠道 比例 ：facebook");
                adRateQuDaoList.add("facebook");
            } else if (radomNum > googleWeight + facebookWeight && radomNum <= googleWeight + facebookWeight + mopubWeight) {
                System.out.println("广告渠道 比例 ：mopub");
                adRateQuDaoList.add("moPub");
            } else if (radomNum > googleWeight + facebookWeight + mopubWeight && radomNum <= googleWeight + facebookWeight + mopubWeight + unityWeight) {
                System.out.println("广告渠道 比例 ：unity");
                adRateQuDaoList.add("unity");
            } else if (radomNum > googleWeight + facebookWeight + mopubWeight + unityWeight && radomNum <= googleWeight + facebookWeight + mopubWeight + unityWeight + cloudMobiWeight) {
                System.out.println("广告渠道 比例 ：cloudMobi");
                adRateQuDaoList.add("cloudMobi");
            } else {
                // When the five weights add up to less than the draw, moPub leads the list. The
                // loop below then skips the map's moPub entry, so moPub is not listed twice.
                adRateQuDaoList.add("moPub");
            }
        }
        // 其余渠道按权重降序追加
        for (Map.Entry<String, Integer> adQuDaoMap : entryList) {
            // Appends the remaining mapped names in weight order, skipping the drawn head.
            if (!adRateQuDaoList.get(0).equals(adQuDaoMap.getKey())) {
                if (adQuDaoMap.getValue() != 0) {
                    adRateQuDaoList.add(adQuDaoMap.getKey());
                }
            }
        }
        // Logs the prefix and the final order.
        System.out.println(key + " 广告渠道比例排序：" + adRateQuDaoList.toString());
        return adRateQuDaoList;
    }

    /**
     * 广告优先级格式化
     */
    public static List<String> getAdQuDao(String key) {
        // Facebook's weight is read from the _facebook_native suffix but listed under the name
        // facebook. google and moPub come from _google and _mopub.
        List<String> adRateQuDaoList = new ArrayList<>();
        SharedPreferences preferences = MyApplication.getMyApplication().getSharedPreferences("gdt_ad_info", Context.MODE_PRIVATE);
        // Default 1 again selects the random path when no rule type is stored.
        int type = preferences.getInt(key + "_rule_type", 1);  // 第二个参数是没有找到key值时候的默认值
        int googleWeight = preferences.getInt(key + "_google", 0);
        int facebookWeight = preferences.getInt(key + "_facebook_native", 0);
        int mopubWeight = preferences.getInt(key + "_mopub", 0);
        // Only nonzero weights enter the map, so the list has at most three names.
        Map<String, Integer> map = new HashMap<>();
        if (googleWeight != 0) {
            map.put("google", googleWeight);
        }
        if (facebookWeight != 0) {
            map.put("facebook", facebookWeight);
        }

        if (mopubWeight != 0) {
            map.put("moPub", mopubWeight);
        }
        // 集合实现类入参传入
        List<Map.Entry<String, Integer>> entryList = new ArrayList<>(map.entrySet());
        // 按值排序
        Collections.sort(entryList, (o1, o2) -> (o2.getValue()).compareTo(o1.getValue()));
        // Fixed order returns the nonzero networks sorted from highest weight down.
        if (type == 0) {  //固定比例
            for (Map.Entry<String, Integer> adQuDaoMap : entryList) {
                System.out.println("test排序结果：优先" + adQuDaoMap.getKey() + ":" + adQuDaoMap.getValue());
                if (adQuDaoMap.getValue() != 0) {
                    adRateQuDaoList.add(adQuDaoMap.getKey());
                }
            }
            return adRateQuDaoList;
        } else {  //概率比例
            // Draw from 1 to 100 against the running sums of google, facebook and moPub.
            int radomNum = new Random().nextInt(100) % 100 + 1;
            // 随机产生有机会排序比例
            if (radomNum >= 1 && radomNum <= googleWeight) {
                System.out.println("广告渠道 比例 ：google");
                // With google 60, facebook 20 and mopub 20, draws 1 to 60 pick google, 61 to 80
                // facebook and 81 to 100 moPub.
                adRateQuDaoList.add("google");
            } else if (radomNum > googleWeight && radomNum <= googleWeight + facebookWeight) {
                System.out.println("广告渠道 比例 ：facebook");
                adRateQuDaoList.add("facebook");
            } else if (radomNum > googleWeight + facebookWeight && radomNum <= googleWeight + facebookWeight + mopubWeight) {
                System.out.println("广告渠道 比例 ：mopub");
                adRateQuDaoList.add("moPub");
            } else {
                // This fallback names moPub, the same as the last band, so every draw above google
                // plus facebook leads with moPub.
                adRateQuDaoList.add("moPub");
            }
        }
        // 其余渠道按权重降序追加
        for (Map.Entry<String, Integer> adQuDaoMap : entryList) {
            // Appends the other mapped names in weight order after the drawn head.
            if (!adRateQuDaoList.get(0).equals(adQuDaoMap.getKey())) {
                if (adQuDaoMap.getValue() != 0) {
                    adRateQuDaoList.add(adQuDaoMap.getKey());
                }
            }
        }
        // Logs the prefix and the final order.
        System.out.println(key + " 广告渠道比例排序：" + adRateQuDaoList.toString());
        return adRateQuDaoList;
    }
    /**
     * 阅读界面
     */
    public static List<String> getReadAdQuDao(String key) {
        // Reads google, facebook, mopub and baidu weights. The facebook network is listed as
        // facebook1, and on the random path two extra names, facebook2 and facebook3, follow it
        // directly.
        List<String> adRateQuDaoList = new ArrayList<>();
        SharedPreferences preferences = MyApplication.getMyApplication().getSharedPreferences("gdt_ad_info", Context.MODE_PRIVATE);
        // Missing rule type means the random draw.
        int type = preferences.getInt(key + "_rule_type", 1);  // 第二个参数是没有找到key值时候的默认值
        int admobWeight = preferences.getInt(key + "_google", 0);
        int facebookWeight = preferences.getInt(key + "_facebook", 0);
        int mopubWeight = preferences.getInt(key + "_mopub", 0);
        int baiduWeight = preferences.getInt(key + "_baidu", 0);
        // google is stored even when its weight is 0, so it is always a map key; the other three
        // are stored only when nonzero.
        Map<String, Integer> map = new HashMap<>();
        map.put("google", admobWeight);
        if (facebookWeight != 0) {
            map.put("facebook1", facebookWeight);
        }
        if (mopubWeight != 0) {
            map.put("moPub", mopubWeight);
        }
        if (baiduWeight != 0) {
            map.put("baidu", baiduWeight);
        }

        // 集合实现类入参传入
        List<Map.Entry<String, Integer>> entryList = new ArrayList<>(map.entrySet());
        // 按值排序
        Collections.sort(entryList, (o1, o2) -> (o2.getValue()).compareTo(o1.getValue()));
        // Fixed order lists only map keys, so facebook2 and facebook3 are added only on the random
        // path below.
        if (type == 0) {  //固定比例
            for (Map.Entry<String, Integer> adQuDaoMap : entryList) {
                System.out.println("test排序结果：优先" + adQuDaoMap.getKey() + ":" + adQuDaoMap.getValue());
                // Dropping zero weights matters here only for google, the one key stored
                // regardless of weight.
                if (adQuDaoMap.getValue() != 0) {
                    adRateQuDaoList.add(adQuDaoMap.getKey());
                }
            }
            return adRateQuDaoList;
        } else {  //概率比例
            // Draw from 1 to 100 against running sums in the order google, facebook, moPub, baidu.
            int radomNum = new Random().nextInt(100) % 100 + 1;
            // 随机产生有机会排序比例
            if (radomNum >= 1 && radomNum <= admobWeight) {
                System.out.println("广告渠道 比例 ：google");
                // With google 40, facebook 30, mopub 20 and baidu 10, draws 1 to 40 pick google,
                // 41 to 70 facebook, 71 to 90 moPub and 91 to 100 baidu.
                adRateQuDaoList.add("google");
            } else if (radomNum > admobWeight && radomNum <= admobWeight + facebookWeight) {
                System.out.println("广告渠道 比例 ：facebook");
                // A facebook draw places facebook1, facebook2 and facebook3 at the head as one
                // group; the loop later skips facebook1 because it is at index 0.
                adRateQuDaoList.add("facebook1");
                adRateQuDaoList.add("facebook2");
                adRateQuDaoList.add("facebook3");
            } else if (radomNum > admobWeight + facebookWeight && radomNum <= admobWeight + facebookWeight + mopubWeight) {
                System.out.println("广告渠道 比例 ：mopub");
                adRateQuDaoList.add("moPub");
            } else if (radomNum > admobWeight + facebookWeight + mopubWeight && radomNum <= admobWeight + facebookWeight + mopubWeight + baiduWeight) {
                System.out.println("广告渠道 比例 ：baidu");
                adRateQuDaoList.add("baidu");
            }  else {
                // Draws above the sum of the weights lead with google, whatever google's own
                // weight is.
                adRateQuDaoList.add("google");
            }
        }
        // 其余渠道按权重降序追加
        for (Map.Entry<String, Integer> adQuDaoMap : entryList) {
            // Only index 0 is compared, so when facebook1 was drawn, facebook2 and facebook3 are
            // not matched against map keys. They are not map keys, so nothing is listed twice.
            if (!adRateQuDaoList.get(0).equals(adQuDaoMap.getKey())) {
                if (adQuDaoMap.getValue() != 0) {
                    adRateQuDaoList.add(adQuDaoMap.getKey());
                    // When facebook1 is appended here instead of drawn, its two companions are
                    // inserted right behind it, in its weight position.
                    if(adQuDaoMap.getKey().equals("facebook1")){
                        adRateQuDaoList.add("facebook2");
                        adRateQuDaoList.add("facebook3");
                    }
                }
            }
        }
        // Logs the prefix and the final order.
        System.out.println(key + " 广告渠道比例排序：" + adRateQuDaoList.toString());
        return adRateQuDaoList;
    }

    /**
     * 阅读界面全屏格子
     */
    public static List<String> getFullAdQuDao(String key) {
        // Reads the same four weights as the reading-page method, but stores all four in the map
        // whatever their value. Zero weights are removed later by the value checks instead.
        List<String> adRateQuDaoList = new ArrayList<>();
        SharedPreferences preferences = MyApplication.getMyApplication().getSharedPreferences("gdt_ad_info", Context.MODE_PRIVATE);
        // Missing rule type means the random draw.
        int type = preferences.getInt(key + "_rule_type", 1);  // 第二个参数是没有找到key值时候的默认值
        int admobWeight = preferences.getInt(key + "_google", 0);
        int facebookWeight = preferences.getInt(key + "_facebook", 0);
        int mopubWeight = preferences.getInt(key + "_mopub", 0);
        int baiduWeight = preferences.getInt(key + "_baidu", 0);
        // Facebook is listed only as facebook1 here, with no companion names.
        Map<String, Integer> map = new HashMap<>();
        map.put("google", admobWeight);
        map.put("facebook1", facebookWeight);
        map.put("moPub", mopubWeight);
        map.put("baidu", baiduWeight);

        // 集合实现类入参传入
        List<Map.Entry<String, Integer>> entryList = new ArrayList<>(map.entrySet());
        // 按值排序
        Collections.sort(entryList, (o1, o2) -> (o2.getValue()).compareTo(o1.getValue()));
        // Fixed order lists the networks with nonzero weight, highest first.
        if (type == 0) {  //固定比例
            for (Map.Entry<String, Integer> adQuDaoMap : entryList) {
                System.out.println("test排序结果：优先" + adQuDaoMap.getKey() + ":" + adQuDaoMap.getValue());
                if (adQuDaoMap.getValue() != 0) {
                    adRateQuDaoList.add(adQuDaoMap.getKey());
                }
            }
            return adRateQuDaoList;
        } else {  //概率比例
            // Draw from 1 to 100 against running sums in the order google, facebook1, moPub,
            // baidu.
            int radomNum = new Random().nextInt(100) % 100 + 1;
            // 随机产生有机会排序比例
            if (radomNum >= 1 && radomNum <= admobWeight) {
                System.out.println("广告渠道 比例 ：google");
                // With google 50, facebook 25, mopub 15 and baidu 10, draws 1 to 50 pick google,
                // 51 to 75 facebook1, 76 to 90 moPub and 91 to 100 baidu.
                adRateQuDaoList.add("google");
            } else if (facebookWeight != -1 && radomNum > admobWeight && radomNum <= admobWeight + facebookWeight) {
                System.out.println("广告渠道 比例 ：facebook");
                adRateQuDaoList.add("facebook1");

            } else if (radomNum > admobWeight + facebookWeight && radomNum <= admobWeight + facebookWeight + mopubWeight) {
                System.out.println("广告渠道 比例 ：mopub");
                adRateQuDaoList.add("moPub");
            } else if (radomNum > admobWeight + facebookWeight + mopubWeight && radomNum <= admobWeight + facebookWeight + mopubWeight + baiduWeight) {
                System.out.println("广告渠道 比例 ：baidu");
                adRateQuDaoList.add("baidu");
            } else {
                // Draws past every band lead with google, even when google's stored weight is 0.
                adRateQuDaoList.add("google");
            }
        }
        // 其余渠道按权重降序追加
        for (Map.Entry<String, Integer> adQuDaoMap : entryList) {
            // The extra value check keeps zero-weight networks out of the tail, because all four
            // names are always map keys here.
            if (!adRateQuDaoList.get(0).equals(adQuDaoMap.getKey())) {
                if (adQuDaoMap.getValue() != 0) {
                    adRateQuDaoList.add(adQuDaoMap.getKey());
                }
            }
        }
        // Logs the prefix and the final order.
        System.out.println(key + " 广告渠道比例排序：" + adRateQuDaoList.toString());
        return adRateQuDaoList;
    }

    /**
     * 视频广告
     */
    public static List<String> getVideoRewardQuDao(String key) {
        // Reads unity, mopub and google weights and keeps only the nonzero ones.
        List<String> adRateQuDaoList = new ArrayList<>();
        SharedPreferences preferences = MyApplication.getMyApplication().getSharedPreferences("gdt_ad_info", Context.MODE_PRIVATE);
        // Missing rule type means the random draw.
        int type = preferences.getInt(key + "_rule_type", 1);  // 第二个参数是没有找到key值时候的默认值
        int unityWeight = preferences.getInt(key + "_unity", 0);
        int mopubWeight = preferences.getInt(key + "_mopub", 0);
        int googleWeight = preferences.getInt(key + "_google", 0);
        Map<String, Integer> map = new HashMap<>();
        if (unityWeight != 0) {
            map.put("unity", unityWeight);
        }
        if (mopubWeight != 0) {
            map.put("moPub", mopubWeight);
        }
        if (googleWeight != 0) {
            map.put("google", googleWeight);
        }

        // 集合实现类入参传入
        List<Map.Entry<String, Integer>> entryList = new ArrayList<>(map.entrySet());
        // 按值排序
        Collections.sort(entryList, (o1, o2) -> (o2.getValue()).compareTo(o1.getValue()));
        // Fixed order returns the nonzero networks by weight, or an empty list when all three are
        // 0.
        if (type == 0) {  //固定比例
            for (Map.Entry<String, Integer> adQuDaoMap : entryList) {
                System.out.println("test排序结果：优先" + adQuDaoMap.getKey() + ":" + adQuDaoMap.getValue());
                adRateQuDaoList.add(adQuDaoMap.getKey());
            }
            return adRateQuDaoList;
        } else {  //概率比例
            // Draw from 1 to 100 against running sums in the order unity, moPub, google.
            int radomNum = new Random().nextInt(100) % 100 + 1;
            // 随机产生有机会排序比例
            if (radomNum >= 1 && radomNum <= unityWeight) {
                System.out.println("广告渠道 比例 ：unity");
                // With unity 50, mopub 30 and google 20, draws 1 to 50 pick unity and 51 to 80
                // moPub.
                adRateQuDaoList.add("unity");
            } else if (radomNum > unityWeight && radomNum <= unityWeight + mopubWeight) {
                // Any draw above unity plus mopub ends up with google at the head, whether it
                // falls in google's band or past the total.
                System.out.println("广告渠道 比例 ：moPub");
                adRateQuDaoList.add("moPub");
            } else if (radomNum > unityWeight + mopubWeight && radomNum <= unityWeight + googleWeight + mopubWeight) {
                System.out.println("广告渠道 比例 ：mintegral");
                adRateQuDaoList.add("google");
            } else {
                adRateQuDaoList.add("google");
            }
        }
        // 其余渠道按权重降序追加
        for (Map.Entry<String, Integer> adQuDaoMap : entryList) {
            // Appends the other mapped names by weight after the head.
            if (!adRateQuDaoList.get(0).equals(adQuDaoMap.getKey())) {
                adRateQuDaoList.add(adQuDaoMap.getKey());
            }
        }
        // Logs the prefix and the final order.
        System.out.println(key + " 广告渠道比例排序：" + adRateQuDaoList.toString());
        return adRateQuDaoList;
    }

    /**
     * Reads google, mopub and baidu weights and stores all three unconditionally. The value checks
     * below then remove zero weights from the output.
     */
    public static List<String> getSplashAdQuDao(String key){
        List<String> adRateQuDaoList = new ArrayList<>();
        SharedPreferences preferences = MyApplication.getMyApplication().getSharedPreferences("gdt_ad_info", Context.MODE_PRIVATE);
        // Missing rule type means the random draw.
        int type = preferences.getInt(key + "_rule_type", 1);  // 第二个参数是没有找到key值时候的默认值
        int googleWeight = preferences.getInt(key + "_google", 0);
        int mopubWeight = preferences.getInt(key + "_mopub", 0);
        int baiduWeight = preferences.getInt(key + "_baidu", 0);
        Map<String, Integer> map = new HashMap<>();
        map.put("google", googleWeight);
        map.put("moPub", mopubWeight);
        map.put("baidu", baiduWeight);
        // 集合实现类入参传入
        List<Map.Entry<String, Integer>> entryList = new ArrayList<>(map.entrySet());
        // 按值排序
        Collections.sort(entryList, (o1, o2) -> (o2.getValue()).compareTo(o1.getValue()));
        // Fixed order returns only the nonzero networks, highest weight first.
        if (type == 0) {  //固定比例
            for (Map.Entry<String, Integer> adQuDaoMap : entryList) {
                System.out.println("test排序结果：优先" + adQuDaoMap.getKey() + ":" + adQuDaoMap.getValue());
                if (adQuDaoMap.getValue() != 0) {
                    adRateQuDaoList.add(adQuDaoMap.getKey());
                }
            }
            return adRateQuDaoList;
        } else {  //概率比例
            // Draw from 1 to 100 against running sums in the order google, moPub, baidu.
            int radomNum = new Random().nextInt(100) % 100 + 1;
            // 随机产生有机会排序比例
            if (radomNum >= 1 && radomNum <= googleWeight) {
                // A zero weight makes an empty band. With google 70, mopub 0 and baidu 30, no draw
                // can satisfy 70 < r ≤ 70, so draws 71 to 100 go to baidu.
                System.out.println("广告渠道 比例 ：google");
                adRateQuDaoList.add("google");
            } else if (radomNum > googleWeight && radomNum <= googleWeight + mopubWeight) {
                System.out.println("广告渠道 比例 ：mopub");
                adRateQuDaoList.add("moPub");
            } else if (radomNum > googleWeight + mopubWeight && radomNum <= googleWeight + mopubWeight + baiduWeight) {
                System.out.println("广告渠道 比例 ：baidu");
                adRateQuDaoList.add("baidu");
            } else {
                // Draws above the total lead with google.
                adRateQuDaoList.add("google");
            }
        }
        // 其余渠道按权重降序追加
        for (Map.Entry<String, Integer> adQuDaoMap : entryList) {
            if (!adRateQuDaoList.get(0).equals(adQuDaoMap.getKey())) {
                // Skips the drawn head and any zero-weight entry, so a network with weight 0 can
                // appear only as the fallback head.
                if (adQuDaoMap.getValue() != 0) {
                    adRateQuDaoList.add(adQuDaoMap.getKey());
                }
            }
        }
        // Logs the prefix and the final order.
        System.out.println(key + " 广告渠道比例排序：" + adRateQuDaoList.toString());
        return adRateQuDaoList;
    }

    /**
     * 视频广告
     */
    public static List<String> getVideoAdQuDao(String key) {
        // Uses the same keys and map as the splash method. The difference is control flow: the
        // fixed branch does not return early, and the append loop sits inside the random branch.
        List<String> adRateQuDaoList = new ArrayList<>();
        SharedPreferences preferences = MyApplication.getMyApplication().getSharedPreferences("gdt_ad_info", Context.MODE_PRIVATE);
        // Missing rule type means the random draw.
        int type = preferences.getInt(key + "_rule_type", 1);  // 第二个参数是没有找到key值时候的默认值
        int googleWeight = preferences.getInt(key + "_google", 0);
        int mopubWeight = preferences.getInt(key + "_mopub", 0);
        int baiduWeight = preferences.getInt(key + "_baidu", 0);
        Map<String, Integer> map = new HashMap<>();
        map.put("google", googleWeight);
        map.put("moPub", mopubWeight);
        map.put("baidu", baiduWeight);
        // 集合实现类入参传入
        List<Map.Entry<String, Integer>> entryList = new ArrayList<>(map.entrySet());
        // 按值排序
        Collections.sort(entryList, (o1, o2) -> (o2.getValue()).compareTo(o1.getValue()));
        // With type 0 the sorted nonzero names are built here, then control falls through to the
        // shared log line and return instead of returning inside the branch.
        if (type == 0) {  //固定比例
            for (Map.Entry<String, Integer> adQuDaoMap : entryList) {
                System.out.println("test排序结果：优先" + adQuDaoMap.getKey() + ":" + adQuDaoMap.getValue());
                if (adQuDaoMap.getValue() != 0) {
                    adRateQuDaoList.add(adQuDaoMap.getKey());
                }
            }
        } else {  //概率比例
            // Draw from 1 to 100 against running sums in the order google, moPub, baidu.
            int radomNum = new Random().nextInt(100) % 100 + 1;
            // 随机产生有机会排序比例
            if (radomNum >= 1 && radomNum <= googleWeight) {
                System.out.println("广告渠道 比例 ：google");
                // With google 60, mopub 30 and baidu 10, draws 1 to 60 pick google, 61 to 90 moPub
                // and 91 to 100 baidu.
                adRateQuDaoList.add("google");
            } else if (radomNum > googleWeight && radomNum <= googleWeight + mopubWeight) {
                System.out.println("广告渠道 比例 ：mopub");
                adRateQuDaoList.add("moPub");
            } else if (radomNum > googleWeight + mopubWeight && radomNum <= googleWeight + mopubWeight + baiduWeight) {
                System.out.println("广告渠道 比例 ：baidu");
                adRateQuDaoList.add("baidu");
            } else {
                // Draws above the total lead with google.
                adRateQuDaoList.add("google");
            }
            // 其余渠道按权重降序追加
            for (Map.Entry<String, Integer> adQuDaoMap : entryList) {
                // Runs only on the random path; it appends the nonzero names other than the head,
                // in weight order.
                if (!adRateQuDaoList.get(0).equals(adQuDaoMap.getKey())) {
                    if (adQuDaoMap.getValue() != 0) {
                        adRateQuDaoList.add(adQuDaoMap.getKey());
                    }
                }
            }
        }
        // Reached by both branches, so fixed and random results are logged alike.
        System.out.println(key + " 广告渠道比例排序：" + adRateQuDaoList.toString());
        return adRateQuDaoList;
    }
    /**
     * 书架广告
     */
    public static List<String> getShelfAdQuDao(String key) {
        // Reads google, facebook and mopub weights. google is always stored; facebook and moPub
        // only when nonzero.
        List<String> adRateQuDaoList = new ArrayList<>();
        SharedPreferences preferences = MyApplication.getMyApplication().getSharedPreferences("gdt_ad_info", Context.MODE_PRIVATE);
        // Missing rule type means the random draw.
        int type = preferences.getInt(key + "_rule_type", 1);  // 第二个参数是没有找到key值时候的默认值
        int googleWeight = preferences.getInt(key + "_google", 0);
        int facebookWeight = preferences.getInt(key + "_facebook", 0);
        int mopubWeight = preferences.getInt(key + "_mopub", 0);
        Map<String, Integer> map = new HashMap<>();
        map.put("google", googleWeight);

        if (facebookWeight != 0) {
            map.put("facebook", facebookWeight);
        }
        if (mopubWeight != 0) {
            map.put("moPub", mopubWeight);
        }


        // 集合实现类入参传入
        List<Map.Entry<String, Integer>> entryList = new ArrayList<>(map.entrySet());
        // 按值排序
        Collections.sort(entryList, (o1, o2) -> (o2.getValue()).compareTo(o1.getValue()));
        // There is no zero filter here, so google is listed even with weight 0 and then sorts
        // after any positive weight.
        if (type == 0) {  //固定比例
            for (Map.Entry<String, Integer> adQuDaoMap : entryList) {
                System.out.println("test排序结果：优先" + adQuDaoMap.getKey() + ":" + adQuDaoMap.getValue());
                adRateQuDaoList.add(adQuDaoMap.getKey());
            }
            return adRateQuDaoList;
        } else {  //概率比例
            // Draw from 1 to 100 against running sums in the order google, facebook, moPub.
            int radomNum = new Random().nextInt(100) % 100 + 1;
            // 随机产生有机会排序比例
            if (radomNum >= 1 && radomNum <= googleWeight) {
                // With google 50, facebook 30 and mopub 20, draws 1 to 50 pick google, 51 to 80
                // facebook and 81 to 100 moPub.
                adRateQuDaoList.add("google");
            } else if (radomNum > googleWeight && radomNum <= googleWeight + facebookWeight) {
                adRateQuDaoList.add("facebook");
            } else if (radomNum > googleWeight + facebookWeight && radomNum <= googleWeight  + facebookWeight + mopubWeight) {
                adRateQuDaoList.add("moPub");
            } else {
                // Draws above the total lead with google, and the loop then skips the map's google
                // entry.
                adRateQuDaoList.add("google");
            }
        }
        // 其余渠道按权重降序追加
        for (Map.Entry<String, Integer> adQuDaoMap : entryList) {
            // Without a value check, google appears in every result on either path, because it is
            // always a map key.
            if (!adRateQuDaoList.get(0).equals(adQuDaoMap.getKey())) {
                adRateQuDaoList.add(adQuDaoMap.getKey());
            }
        }
        // Logs the prefix and the final order.
        System.out.println(key + " 广告渠道比例排序：" + adRateQuDaoList.toString());
        return adRateQuDaoList;
    }

    /**
     * 简介界面
     */
    public static List<String> getBookdetailAdQuDao(String key) {
        // Reads its weights from the _native_retio_google, _native_retio_facebook and
        // _native_retio_mopub suffixes and keeps only the nonzero ones.
        List<String> adRateQuDaoList = new ArrayList<>();
        SharedPreferences preferences = MyApplication.getMyApplication().getSharedPreferences("gdt_ad_info", Context.MODE_PRIVATE);
        // Missing rule type means the random draw.
        int type = preferences.getInt(key + "_rule_type", 1);  // 第二个参数是没有找到key值时候的默认值
        int googleWeight = preferences.getInt(key + "_native_retio_google", 0);
        int facebookWeight = preferences.getInt(key + "_native_retio_facebook", 0);
        int mopubWeight = preferences.getInt(key + "_native_retio_mopub", 0);
        Map<String, Integer> map = new HashMap<>();
        if (googleWeight != 0) {
            map.put("google", googleWeight);
        }
        if (facebookWeight != 0) {
            map.put("facebook", facebookWeight);
        }
        if (mopubWeight != 0) {
            map.put("moPub", mopubWeight);
        }


        // 集合实现类入参传入
        List<Map.Entry<String, Integer>> entryList = new ArrayList<>(map.entrySet());
        // 按值排序
        Collections.sort(entryList, (o1, o2) -> (o2.getValue()).compareTo(o1.getValue()));
        // Fixed order returns the nonzero networks by weight, or an empty list when all are 0.
        if (type == 0) {  //固定比例
            for (Map.Entry<String, Integer> adQuDaoMap : entryList) {
                System.out.println("test排序结果：优先" + adQuDaoMap.getKey() + ":" + adQuDaoMap.getValue());
                adRateQuDaoList.add(adQuDaoMap.getKey());
            }
            return adRateQuDaoList;
        } else {  //概率比例
            // Draw from 1 to 100 against running sums in the order google, facebook, moPub.
            int radomNum = new Random().nextInt(100) % 100 + 1;
            // 随机产生有机会排序比例
            if (radomNum >= 1 && radomNum <= googleWeight) {
                // With google 20, facebook 50 and mopub 30, draws 1 to 20 pick google, 21 to 70
                // facebook and 71 to 100 moPub.
                adRateQuDaoList.add("google");
            } else if (radomNum > googleWeight && radomNum <= googleWeight + facebookWeight) {
                adRateQuDaoList.add("facebook");
            } else if (radomNum > googleWeight + facebookWeight && radomNum <= googleWeight  + facebookWeight + mopubWeight) {
                adRateQuDaoList.add("moPub");
            } else {
                // Draws above the total put google first even when google's weight is 0 and google
                // is not a map key, so google can lead a list whose tail holds only the other
                // networks.
                adRateQuDaoList.add("google");
            }
        }
        // 其余渠道按权重降序追加
        for (Map.Entry<String, Integer> adQuDaoMap : entryList) {
            // Appends the other mapped names by weight.
            if (!adRateQuDaoList.get(0).equals(adQuDaoMap.getKey())) {
                adRateQuDaoList.add(adQuDaoMap.getKey());
            }
        }
        // Logs the prefix and the final order.
        System.out.println(key + " 广告渠道比例排序：" + adRateQuDaoList.toString());
        return adRateQuDaoList;
    }

    /**
     * 任务中心返回广告
     */
    public static List<String> getTaskcenterBackAdQuDao(String key) {
        // Reads google, facebook and mopub weights and stores all three unconditionally. No value
        // check follows, so every result names all three networks.
        List<String> adRateQuDaoList = new ArrayList<>();
        SharedPreferences preferences = MyApplication.getMyApplication().getSharedPreferences("gdt_ad_info", Context.MODE_PRIVATE);
        // Missing rule type means the random draw.
        int type = preferences.getInt(key + "_rule_type", 1);  // 第二个参数是没有找到key值时候的默认值
        int googleWeight = preferences.getInt(key + "_google", 0);
        int facebookWeight = preferences.getInt(key + "_facebook", 0);
        int mopubWeight = preferences.getInt(key + "_mopub", 0);
        Map<String, Integer> map = new HashMap<>();
        map.put("google", googleWeight);
        map.put("facebook", facebookWeight);
        map.put("moPub", mopubWeight);


        // 集合实现类入参传入
        List<Map.Entry<String, Integer>> entryList = new ArrayList<>(map.entrySet());
        // 按值排序
        Collections.sort(entryList, (o1, o2) -> (o2.getValue()).compareTo(o1.getValue()));
        // Fixed order returns all three names, with zero-weight ones after any network with a
        // positive weight.
        if (type == 0) {  //固定比例
            for (Map.Entry<String, Integer> adQuDaoMap : entryList) {
                System.out.println("test排序结果：优先" + adQuDaoMap.getKey() + ":" + adQuDaoMap.getValue());
                adRateQuDaoList.add(adQuDaoMap.getKey());
            }
            return adRateQuDaoList;
        } else {  //概率比例
            // Draw from 1 to 100 against running sums in the order google, facebook, moPub.
            int radomNum = new Random().nextInt(100) % 100 + 1;
            // 随机产生有机会排序比例
            if (radomNum >= 1 && radomNum <= googleWeight) {
                System.out.println("广告渠道 比例 ：google");
                // With google 40, facebook 40 and mopub 20, draws 1 to 40 pick google, 41 to 80
                // facebook and 81 to 100 moPub.
                adRateQuDaoList.add("google");
            } else if (facebookWeight != -1 && radomNum > googleWeight && radomNum <= googleWeight + facebookWeight) {
                System.out.println("广告渠道 比例 ：facebook");
                adRateQuDaoList.add("facebook");
            } else if (radomNum > googleWeight + facebookWeight && radomNum <= googleWeight  + facebookWeight + mopubWeight) {
                System.out.println("广告渠道 比例 ：mopub");
                adRateQuDaoList.add("moPub");
            } else {
                // Draws above the total lead with google.
                adRateQuDaoList.add("google");
            }
        }
        // 其余渠道按权重降序追加
        for (Map.Entry<String, Integer> adQuDaoMap : entryList) {
            // Every name other than the head is appended, including those with weight 0.
            if (!adRateQuDaoList.get(0).equals(adQuDaoMap.getKey())) {
                adRateQuDaoList.add(adQuDaoMap.getKey());
            }
        }
        // Logs the prefix and the final order.
        System.out.println(key + " 广告渠道比例排序：" + adRateQuDaoList.toString());
        return adRateQuDaoList;
    }

    /**
     * 首页返回广告
     */
    public static List<String> getIndexBackAdQuDao(String key) {
        // Reads google, facebook, mopub and mintegral weights and stores all four unconditionally,
        // so all four names appear in every result.
        List<String> adRateQuDaoList = new ArrayList<>();
        SharedPreferences preferences = MyApplication.getMyApplication().getSharedPreferences("gdt_ad_info", Context.MODE_PRIVATE);
        // Missing rule type means the random draw.
        int type = preferences.getInt(key + "_rule_type", 1);  // 第二个参数是没有找到key值时候的默认值
        int googleWeight = preferences.getInt(key + "_google", 0);
        int facebookWeight = preferences.getInt(key + "_facebook", 0);
        int mopubWeight = preferences.getInt(key + "_mopub", 0);
        int mintegralWeight = preferences.getInt(key + "_mintegral", 0);
        Map<String, Integer> map = new HashMap<>();
        map.put("google", googleWeight);
        map.put("facebook", facebookWeight);
        map.put("moPub", mopubWeight);
        map.put("mintegral", mintegralWeight);


        // 集合实现类入参传入
        List<Map.Entry<String, Integer>> entryList = new ArrayList<>(map.entrySet());
        // 按值排序
        Collections.sort(entryList, (o1, o2) -> (o2.getValue()).compareTo(o1.getValue()));
        // Fixed order lists all four names by weight, zero-weight ones included.
        if (type == 0) {  //固定比例
            for (Map.Entry<String, Integer> adQuDaoMap : entryList) {
                System.out.println("test排序结果：优先" + adQuDaoMap.getKey() + ":" + adQuDaoMap.getValue());
                adRateQuDaoList.add(adQuDaoMap.getKey());
            }
            return adRateQuDaoList;
        } else {  //概率比例
            // Draw from 1 to 100 against running sums in the order google, facebook, moPub,
            // mintegral.
            int radomNum = new Random().nextInt(100) % 100 + 1;
            // 随机产生有机会排序比例
            if (radomNum >= 1 && radomNum <= googleWeight) {
                System.out.println("广告渠道 比例 ：google");
                // With 25 each, draws 1 to 25 pick google, 26 to 50 facebook, 51 to 75 moPub and
                // 76 to 100 mintegral.
                adRateQuDaoList.add("google");
            } else if (facebookWeight != -1 && radomNum > googleWeight && radomNum <= googleWeight + facebookWeight) {
                System.out.println("广告渠道 比例 ：facebook");
                adRateQuDaoList.add("facebook");
            } else if (radomNum > googleWeight + facebookWeight && radomNum <= googleWeight  + facebookWeight + mopubWeight) {
                System.out.println("广告渠道 比例 ：mopub");
                adRateQuDaoList.add("moPub");
            } else if (radomNum > googleWeight + facebookWeight + mopubWeight && radomNum <= googleWeight  + facebookWeight + mopubWeight + mintegralWeight) {
                System.out.println("广告渠道 比例 ：mintegral");
                adRateQuDaoList.add("mintegral");
            } else {
                // Draws above the total lead with google.
                adRateQuDaoList.add("google");
            }
        }
        // 其余渠道按权重降序追加
        for (Map.Entry<String, Integer> adQuDaoMap : entryList) {
            // Appends the other three names in weight order after the head.
            if (!adRateQuDaoList.get(0).equals(adQuDaoMap.getKey())) {
                adRateQuDaoList.add(adQuDaoMap.getKey());
            }
        }
        // Logs the prefix and the final order.
        System.out.println(key + " 广告渠道比例排序：" + adRateQuDaoList.toString());
        return adRateQuDaoList;
    }

    /**
     * 首页全屏广告
     */
    public static List<String> getIndexFullscreenAdQuDao(String key) {
        // Reads facebook, unity, google and mopub weights and keeps only the nonzero ones. Here
        // the name is the lowercase mopub, and the draw order google, unity, facebook, mopub
        // differs from the map insertion order.
        List<String> adRateQuDaoList = new ArrayList<>();
        SharedPreferences preferences = MyApplication.getMyApplication().getSharedPreferences("gdt_ad_info", Context.MODE_PRIVATE);
        // Missing rule type means the random draw.
        int type = preferences.getInt(key + "_rule_type", 1);  // 第二个参数是没有找到key值时候的默认值
        int facebookWeight = preferences.getInt(key + "_facebook", 0);
        int unityWeight = preferences.getInt(key + "_unity", 0);
        int googleWeight = preferences.getInt(key + "_google", 0);
        int mopubWeight = preferences.getInt(key + "_mopub", 0);
        Map<String, Integer> map = new HashMap<>();
        if (googleWeight != 0) {
            map.put("google", googleWeight);
        }
        if (facebookWeight != 0) {
            map.put("facebook", facebookWeight);
        }

        if (unityWeight != 0) {
            map.put("unity", unityWeight);
        }

        if (mopubWeight != 0) {
            map.put("mopub", mopubWeight);
        }

        // 集合实现类入参传入
        List<Map.Entry<String, Integer>> entryList = new ArrayList<>(map.entrySet());
        // 按值排序
        Collections.sort(entryList, (o1, o2) -> (o2.getValue()).compareTo(o1.getValue()));
        // Fixed order returns the nonzero networks by weight.
        if (type == 0) {  //固定比例
            for (Map.Entry<String, Integer> adQuDaoMap : entryList) {
                System.out.println("test排序结果：优先" + adQuDaoMap.getKey() + ":" + adQuDaoMap.getValue());
                adRateQuDaoList.add(adQuDaoMap.getKey());
            }
            return adRateQuDaoList;
        } else {  //概率比例
            // Draw from 1 to 100 against running sums in the order google, unity, facebook, mopub.
            int radomNum = new Random().nextInt(100) % 100 + 1;
            // 随机产生有机会排序比例
            if (radomNum >= 1 && radomNum <= googleWeight) {
                // With google 40, unity 30, facebook 20 and mopub 10, a draw of 75 passes 40 and
                // 70 and is at most 90, so facebook is picked.
                adRateQuDaoList.add("google");
            } else if (radomNum > googleWeight && radomNum <= googleWeight + unityWeight) {
                adRateQuDaoList.add("unity");
            } else if (facebookWeight != -1 && radomNum > googleWeight + unityWeight && radomNum <= googleWeight  + unityWeight + facebookWeight) {
                System.out.println("广告渠道 比例 ：facebook");
                adRateQuDaoList.add("facebook");
            } else if (radomNum > googleWeight + unityWeight + facebookWeight && radomNum <= googleWeight  + unityWeight + facebookWeight + mopubWeight) {
                adRateQuDaoList.add("mopub");
            } else {
                // Draws above the total lead with google.
                adRateQuDaoList.add("google");
            }
        }
        // 其余渠道按权重降序追加
        for (Map.Entry<String, Integer> adQuDaoMap : entryList) {
            // Appends the remaining nonzero networks by weight after the head.
            if (!adRateQuDaoList.get(0).equals(adQuDaoMap.getKey())) {
                adRateQuDaoList.add(adQuDaoMap.getKey());
            }
        }
        // Logs the prefix and the final order.
        System.out.println(key + " 广告渠道比例排序：" + adRateQuDaoList.toString());
        return adRateQuDaoList;
    }

    /**
     * web 插页广告
     */
    public static List<String> getWebChayeRewardQuDao(String key) {

        // Reads the same four weights and names as the home fullscreen method (google, facebook,
        // unity and lowercase mopub) and keeps only the nonzero ones.
        List<String> adRateQuDaoList = new ArrayList<>();
        SharedPreferences preferences = MyApplication.getMyApplication().getSharedPreferences("gdt_ad_info", Context.MODE_PRIVATE);
        // Missing rule type means the random draw.
        int type = preferences.getInt(key + "_rule_type", 1);  // 第二个参数是没有找到key值时候的默认值
        int facebookWeight = preferences.getInt(key + "_facebook", 0);
        int unityWeight = preferences.getInt(key + "_unity", 0);
        int googleWeight = preferences.getInt(key + "_google", 0);
        int mopubWeight = preferences.getInt(key + "_mopub", 0);

        Map<String, Integer> map = new HashMap<>();
        if (googleWeight != 0) {
            map.put("google", googleWeight);
        }
        if (facebookWeight != 0) {
            map.put("facebook", facebookWeight);
        }

        if (unityWeight != 0) {
            map.put("unity", unityWeight);
        }

        if (mopubWeight != 0) {
            map.put("mopub", mopubWeight);
        }

        // 集合实现类入参传入
        List<Map.Entry<String, Integer>> entryList = new ArrayList<>(map.entrySet());
        // 按值排序
        Collections.sort(entryList, (o1, o2) -> (o2.getValue()).compareTo(o1.getValue()));
        // Fixed order returns the nonzero networks by weight.
        if (type == 0) {  //固定比例
            for (Map.Entry<String, Integer> adQuDaoMap : entryList) {
                System.out.println("test排序结果：优先" + adQuDaoMap.getKey() + ":" + adQuDaoMap.getValue());
                adRateQuDaoList.add(adQuDaoMap.getKey());
            }
            return adRateQuDaoList;
        } else {  //概率比例
            // Draw from 1 to 100 against running sums, starting with google and unity.
            int radomNum = new Random().nextInt(100) % 100 + 1;
            // 随机产生有机会排序比例
            if (radomNum >= 1 && radomNum <= googleWeight) {
                // With google 50 and unity 30, draws 1 to 50 pick google and 51 to 80 unity.
                adRateQuDaoList.add("google");
            } else if (radomNum > googleWeight && radomNum <= googleWeight + unityWeight) {
                adRateQuDaoList.add("unity");
            } else if (facebookWeight != -1 && radomNum > googleWeight + unityWeight && radomNum <= googleWeight  + unityWeight + facebookWeight) {
                System.out.println("广告渠道 比例 ：facebook");
                adRateQuDaoList.add("facebook");
            } else if (radomNum > googleWeight + unityWeight + facebookWeight && radomNum <= googleWeight  + unityWeight + facebookWeight + facebookWeight  + mopubWeight) {
                System.out.println("广告渠道 比例 ：facebook");
                adRateQuDaoList.add("mopub");
            } else {
                // Draws above every band lead with google.
                adRateQuDaoList.add("google");
            }
        }
        // 其余渠道按权重降序追加
        for (Map.Entry<String, Integer> adQuDaoMap : entryList) {
            // Appends the other mapped names in weight order after the head.
            if (!adRateQuDaoList.get(0).equals(adQuDaoMap.getKey())) {
                adRateQuDaoList.add(adQuDaoMap.getKey());
            }
        }
        // Logs the prefix and the final order.
        System.out.println(key + " 广告渠道比例排序：" + adRateQuDaoList.toString());
        return adRateQuDaoList;
    }

}
