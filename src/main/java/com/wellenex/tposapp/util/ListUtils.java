/*
 * Null-tolerant list checks: getSize and isEmpty both go through size, so a null list counts as
 * empty.
 */
package com.wellenex.tposapp.util;

import java.util.List;

public class ListUtils {

    /**
     * The list's size; 0 for null.
     */
    public static int size(List<?> list) {
        return list == null ? 0 : list.size();
    }

    public static int getSize(List<?> list) {
        return size(list);
    }

    public static boolean isEmpty(List<?> list) {
        return size(list) == 0;
    }
}
