/*
 * Null-tolerant emptiness checks and joining for collections: a null collection counts as empty
 * and joins to "".
 */
package com.dranerio.common.utils;

import java.util.Collection;

public class ZKListUtils {
    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> list) {
        return !isEmpty(list);
    }

    /** The items joined by the separator: [1, 2] with ',' gives "1,2". */
    public static String listToString(Collection<?> list, char separator) {
        StringBuilder sb = new StringBuilder();
        if (list != null) {
            for (Object item : list) {
                // Every item, including null (appended as "null"), is followed by the separator.
                sb.append(item).append(separator);
            }
        }
        // Drops the trailing separator; an empty builder means there were no items, so "" is
        // returned instead of cutting out of range.
        return sb.length() == 0 ? "" : sb.substring(0, sb.length() - 1);
    }
}
