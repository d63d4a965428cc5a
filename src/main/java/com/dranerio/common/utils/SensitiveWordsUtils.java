/*
 * Filters text against a word list that is read once from the minganci.txt asset and cached in a
 * static list shared by all three public methods. Whichever public method runs first while the
 * list is empty loads it: getJson joins the file's lines and convertStrToArray splits the result
 * on the 、 character. isContainsSensitiveWords stops at the first match, and replaceSensitiveWords
 * masks each match with asterisks.
 */
package com.dranerio.common.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;

public class SensitiveWordsUtils {

    /**
     * Filled lazily on first use and never cleared afterwards.
     */
    private static ArrayList<String> sensitiveWordsList = new ArrayList<>();


    /**
     * 获取敏感词汇文件里面内容
     * @param context context
     * @return arraylist
     */
    public static ArrayList<String> getSensitiveWords(Context context) {
        if(sensitiveWordsList.size() == 0) {
            String sensitiveWordsJosn = getJson(context);
            String[] sensitiveWordsArray = convertStrToArray(sensitiveWordsJosn);
            sensitiveWordsList.addAll(Arrays.asList(sensitiveWordsArray));
        }
        // Returns the cached list itself, so changes a caller makes to it affect later checks.
        return sensitiveWordsList;
    }


    /**
     * 判断输入的字符串是否包含敏感词汇
     * @param context context
     * @param inputString inputString
     * @return 是否包含
     */
    public static boolean isContainsSensitiveWords(Context context,String inputString) {
        if(sensitiveWordsList.size() == 0) {
            String sensitiveWordsJosn = getJson(context);
            String[] sensitiveWordsArray = convertStrToArray(sensitiveWordsJosn);
            sensitiveWordsList.addAll(Arrays.asList(sensitiveWordsArray));
        }
        int size = sensitiveWordsList.size();
        for(int i=0;i<size;i++) {
            // String.contains is a plain substring test, so a word also matches inside longer
            // words.
            if(inputString.contains(sensitiveWordsList.get(i))) {
                return true;
            }
        }
        return false;
    }


    /**
     * 将敏感词汇替换为*号
     * @param context context
     * @param string 需要替换的内容
     * @return  String
     */
    public static String replaceSensitiveWords(Context context,String string) {
        if(sensitiveWordsList.size() == 0) {
            String sensitiveWordsJosn = getJson(context);
            String[] sensitiveWordsArray = convertStrToArray(sensitiveWordsJosn);
            sensitiveWordsList.addAll(Arrays.asList(sensitiveWordsArray));
        }
        int size = sensitiveWordsList.size();
        for(int i=0;i<size;i++) {
            if(string.contains(sensitiveWordsList.get(i))) {
                int length = sensitiveWordsList.get(i).length();
                StringBuilder targetStr = new StringBuilder();
                for(int j = 0;j < length;j++) {
                    targetStr.append("*");
                }
                // replace swaps every occurrence at once, and words are applied in file order: if
                // abc is masked to *** first, a later entry bc no longer matches.
                string = string.replace(sensitiveWordsList.get(i), targetStr);
            }
        }
        return string;
    }


    /**
     * 读取asset里面的敏感词文件并以字符串形式返回
     * @param context  context
     * @return String
     */
    private static String getJson(Context context)
    {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open("minganci.txt")));
            String line;
            while ((line = bf.readLine()) != null) {
                // Lines are appended without a newline, so words that should stay separate must
                // still be divided by 、 within the file.
                stringBuilder.append(line);
            }
            bf.close();
        } catch (IOException e) {
            // On a read failure the error is printed and whatever was read so far is returned.
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    /**
     * 字符串转为数组
     * @param str 字符串
     * @return 分解后的字符串数组
     */
    private static String[] convertStrToArray(String str) {
        return str.split("、");
    }
}
