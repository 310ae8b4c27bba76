/*
 * Static helpers shared across the app. They build symbol-key lists from paired resource arrays,
 * convert between image URL strings and the multi-type image items used by image grids, and format
 * numbers as zero-padded or Chinese numeral strings. They also check login and editor status
 * through ConfigInfoManager, look for an installed app by package name, and adjust and persist
 * word hit counts in ObjectBox. None of the methods keeps state of its own.
 */
package com.elnonex.lazyhero.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.base.BaseActivity;
import com.elnonex.lazyhero.config.ConfigInfoManager;
import com.elnonex.lazyhero.input.bean.BjWordBean;
import com.elnonex.lazyhero.input.bean.SymbolKeyBean;
import com.elnonex.lazyhero.ui.knowledge.bean.ImageAddBean;
import com.elnonex.lazyhero.ui.knowledge.bean.ImageUrlBean;
import com.elnonex.lazyhero.ui.knowledge.bean.TagBean;
import com.elnonex.lazyhero.ui.login.LoginActivity;

import io.objectbox.Box;

import java.util.ArrayList;
import java.util.List;

public class BizUtils {
    /**
     * Pairs the text and code resource arrays by index, so the code array must have at least as
     * many entries as the text array; extra codes are ignored.
     */
    public static List<SymbolKeyBean> getSymbolsEnData(Context context) {
        String[] symbolsEn = context.getResources().getStringArray(R.array.symbols_en);
        int[] symbolsEnCode = context.getResources().getIntArray(R.array.symbols_en_code);
        List<SymbolKeyBean> symbolKeyBeans = new ArrayList<>();
        for (int i = 0; i < symbolsEn.length; i++) {
            SymbolKeyBean symbolKeyBean = new SymbolKeyBean();
            symbolKeyBean.setCode(symbolsEnCode[i]);
            symbolKeyBean.setText(symbolsEn[i]);
            symbolKeyBeans.add(symbolKeyBean);
        }
        return symbolKeyBeans;
    }

    /**
     * Same index pairing as getSymbolsEnData, applied to the Chinese symbol arrays.
     */
    public static List<SymbolKeyBean> getSymbolChnData(Context context) {
        String[] symbolsChn = context.getResources().getStringArray(R.array.symbols_chn);
        int[] symbolsChnCode = context.getResources().getIntArray(R.array.symbols_chn_code);
        List<SymbolKeyBean> symbolKeyBeans = new ArrayList<>();
        for (int i = 0; i < symbolsChn.length; i++) {
            SymbolKeyBean symbolKeyBean = new SymbolKeyBean();
            symbolKeyBean.setCode(symbolsChnCode[i]);
            symbolKeyBean.setText(symbolsChn[i]);
            symbolKeyBeans.add(symbolKeyBean);
        }
        return symbolKeyBeans;
    }

    /**
     * Changes the given list in place: the add-image placeholder is appended only while fewer than
     * 9 items are present, so 8 images become 9 entries and 9 images stay 9.
     */
    public static List<MultiItemEntity> fillAddImage(List<MultiItemEntity> imageUrls) {
        if (imageUrls.size() >= 9) {
            return imageUrls;
        }
        imageUrls.add(new ImageAddBean());
        return imageUrls;
    }

    /**
     * Wraps each URL string as an ImageUrlBean with its path flag set, then optionally lets
     * fillAddImage append the placeholder.
     */
    public static List<MultiItemEntity> getImageBean(List<String> url, boolean needAddImg) {
        List<MultiItemEntity> multiItemEntities = new ArrayList<>();
        for (int i = 0; i < url.size(); i++) {
            ImageUrlBean imageUrlBean = new ImageUrlBean();
            imageUrlBean.setUrl(url.get(i));
            imageUrlBean.setPath(true);
            multiItemEntities.add(imageUrlBean);
        }
        if (needAddImg) {
            return fillAddImage(multiItemEntities);
        }
        return multiItemEntities;
    }

    /**
     * Only items whose item type is 1 are cast to ImageUrlBean and kept, each prefixed with a
     * fixed base address; every other item is skipped.
     */
    public static List<String> getImageUrl(List<MultiItemEntity> url) {
        List<String> urlStr = new ArrayList<>();
        for (int i = 0; i < url.size(); i++) {
            MultiItemEntity imageUrlBean = url.get(i);
            if (imageUrlBean.getItemType() == 1) {
                urlStr.add("https://static.images.example/" + ((ImageUrlBean) imageUrlBean).getUrl());
            }
        }
        return urlStr;
    }

    /**
     * Produces the 60 two-digit strings "00" to "59", padding single digits with a leading zero.
     */
    public static List<String> getMinutePickList() {

        List<String> minutePickList = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                minutePickList.add("0" + i);
            } else {
                minutePickList.add("" + i);
            }
        }
        return minutePickList;
    }

    /**
     * 判断登录状态
     */
    public static boolean checkLoginStatus(BaseActivity baseActivity, boolean toLogin) {
        // A missing or empty user id counts as logged out; when toLogin is true the login screen
        // is launched before false is returned.
        if (TextUtils.isEmpty(ConfigInfoManager.getInstance().getLoginUserInfo().getUserId()) || ConfigInfoManager.getInstance().getLoginUserInfo().getUserId() == null) {
            if (toLogin) {
                LoginActivity.launch(baseActivity);
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * 判断当前用户是否是编辑者
     */
    public static boolean isCurrentUserEditor() {
        // getCurrentRole must not return null, since equals is called on its result.
        if (ConfigInfoManager.getInstance().getCurrentRole().equals("edit")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断是否安装微信客户端
     */
    public static boolean isWeixinAvilible(Context context) {
        // Walks every installed package and returns true at the first one with the fixed package
        // name; a null package list gives false.
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Builds a format such as "%03d" from length, so completeWithZero(7, 3) gives "007"; a number
     * already longer than length is printed in full.
     */
    public static String completeWithZero(int num, int length) {
        return String.format("%0" + length + "d", num);
    }

    /**
     * Handles 0 to 99999 by digit count, recursing on the remainder: 23 becomes 二十 plus 三, 15
     * becomes 十五 without a leading 一, 105 becomes 一百零五 because the remainder 5 is shorter than two
     * digits, and 100 returns 一百 at once. 0 gives an empty string, and six or more digits fall
     * through to an empty result.
     */
    public static String arabicNumToChineseNum(int num) {
        char[] cn = {'一', '二', '三', '四', '五', '六', '七', '八', '九'};
        String numstr = String.valueOf(num);
        String resultStr = "";
        //拼接成汉字
        if (numstr.length() == 1) {
            //0不算在内，没有十
            if (num==0){
                return "";
            }
            resultStr = resultStr + cn[num - 1];
        } else if (numstr.length() == 2) {
            //开头是1的情况
            if (numstr.substring(0, 1).equals("1")) {
                resultStr = resultStr + "十";
                //如果只有2位并且第二位是0，直接返回“十”就可以了
                if (num % 10 == 0) {
                    return resultStr;
                }
            } else {
                resultStr = resultStr + cn[num / 10 - 1] + "十";
            }
            resultStr = resultStr + arabicNumToChineseNum(num % 10);
        } else if (numstr.length() == 3) {
            resultStr = resultStr + cn[num / 100 - 1] + "百";
            int res = num % 100;
            String s = String.valueOf(res);
            //不到两位数，补零
            if (s.length() < 2) {
                //余数为0时直接返回，否则补一个零
                if (res == 0) {
                    return resultStr;
                }
                resultStr = resultStr + "零";
            }
            resultStr = resultStr + arabicNumToChineseNum(res);
        } else if (numstr.length() == 4) {
            resultStr = resultStr + cn[num / 1000 - 1] + "千";
            int res = num % 1000;
            String s = String.valueOf(res);
            //不到3位数，补零
            if (s.length() < 3) {
                //余数为0时直接返回，否则补一个零
                if (res == 0) {
                    return resultStr;
                }
                resultStr = resultStr + "零";
            }
            resultStr = resultStr + arabicNumToChineseNum(res);
        } else if (numstr.length() == 5) {
            resultStr = resultStr + cn[num / 10000 - 1] + "万";
            int res = num % 10000;
            String s = String.valueOf(res);
            //不到4位数，补零
            if (s.length() < 4) {
                //余数为0时直接返回，否则补一个零
                if (res == 0) {
                    return resultStr;
                }
                resultStr = resultStr + "零";
            }
            resultStr = resultStr + arabicNumToChineseNum(res);
        }
        return resultStr;
    }

    /**
     * The word at index i gains 100 while every other word loses 1, then the whole list is written
     * back; for hit counts 30, 20, 10 and i = 1 the result is 29, 120, 9. An i outside the list
     * only lowers every count.
     */
    public static void save2Box(int i, List<BjWordBean> wordBeans) {
        Box<BjWordBean> bjWordBeanBox = ObjectBox.get().boxFor(BjWordBean.class);
        for (int j = 0; j < wordBeans.size(); j++) {
            BjWordBean bjWordBean = wordBeans.get(j);
            if (i == j) {
                bjWordBean.setHitNum(bjWordBean.getHitNum() + 100);
            } else {
                bjWordBean.setHitNum(bjWordBean.getHitNum() - 1);
            }
        }
        bjWordBeanBox.put(wordBeans);
    }

    /**
     * Appends a tag with id "-1" as a marker entry after the real tags, changing the list in
     * place.
     */
    public static void appendAddTag(List<TagBean> tipsTags) {
        TagBean tagBean = new TagBean();
        tagBean.setId("-1");
        tipsTags.add(tagBean);
    }
}
