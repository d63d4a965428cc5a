/*
 * Keeps recent search terms as a JSON string array under a single preference key, stored oldest
 * first. Saving trims the term, removes an earlier equal entry, appends the term at the end and
 * keeps only the newest maxSaveSize entries. Reading reverses the stored list so the most recent
 * term comes first, and clearing deletes the key. Exceptions in save or read are printed and
 * swallowed, and a failed read yields an empty list.
 */
package com.dranerio.common.utils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class ZKSearchHistorySaveTools {

    companion object {

        private const val saveKey = "searchHistory"

        fun saveSearchHistoty(content: String, maxSaveSize: Int) {
            try {
                // The emptiness check runs on the untrimmed content, and trimming happens only
                // after it.
                if (ZKStringUtil.get(content).isEmpty()) {
                    return
                }
                val newContent = content.trim()
                val saveString: String = ZKSpUtil.getInstance().getStringValue(saveKey)
                val gson = Gson()
                val type = object : TypeToken<List<String>>() {}.type
                // Gson returns null for an empty stored string, so a fresh list is created below.
                var historyList: MutableList<String>? = gson.fromJson(saveString, type)
                if (historyList == null) {
                    historyList = java.util.ArrayList<String>()
                }
                if (historyList.size != 0) {
                    // Only the first match of the trimmed term is removed. The break right after
                    // remove stops iteration before the modified list is touched again, so the
                    // term ends up once, at the end.
                    for (obj1: String in historyList) {
                        if (obj1 == newContent) {
                            historyList.remove(obj1)
                            break
                        }
                    }
                    historyList.add(newContent)
                } else {
                    historyList.add(newContent)
                }
                // Newest entries first, capped at maxSaveSize, then restored to oldest-first order
                val resultArray = java.util.ArrayList<String>()
                if (historyList.size > 0) {
                    // With history [a,b,c,d] and maxSaveSize 3, resultArray becomes [d,c,b] and
                    // the list is rebuilt as [b,c,d]. A maxSaveSize of 0 or less stores an empty
                    // array.
                    for (i in historyList.size downTo 1) {
                        if (resultArray.size < maxSaveSize) {
                            resultArray.add(historyList[i - 1])
                        }
                    }
                }
                historyList.clear()
                if (resultArray.size > 0) {
                    for (i in resultArray.size downTo 1) {
                        if (historyList.size < maxSaveSize) {
                            historyList.add(resultArray[i - 1])
                        }
                    }
                }

                ZKSpUtil.getInstance().setStringValue(saveKey, Gson().toJson(historyList))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        fun getSearchHistoty(): List<String> {
            try {
                val saveString: String = ZKSpUtil.getInstance().getStringValue(saveKey)
                // Any failure, including an empty or unparsable stored string, ends in the catch
                // and returns an empty list.
                return Gson().fromJson<List<String>>(
                    saveString,
                    object : TypeToken<List<String>>() {}.type
                ).reversed()
            } catch (e: Exception) {
                e.printStackTrace()
                return java.util.ArrayList<String>()
            }
        }

        fun clearSearchHistoty() {
            ZKSpUtil.getInstance().removeValue(saveKey)
        }
    }

}
