package com.belnezo.util;

import android.os.Bundle;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public class ValidationUtils {

    public static boolean isNull(Object object) {
        return object == null;
    }

    public static boolean nonNull(Object object) {
        return object != null;
    }

    public static boolean isNotNull(Object object) {
        return object != null;
    }

    /**
     * Null is empty; so are an empty text, collection, map or Bundle. Any other object is not.
     */
    public static boolean isNotEmpty(Object object) {
        if (object == null) {
            return false;
        }
        if (object instanceof CharSequence) {
            return ((CharSequence) object).length() > 0;
        }
        if (object instanceof Collection) {
            return !((Collection) object).isEmpty();
        }
        if (object instanceof Map) {
            return !((Map) object).isEmpty();
        }
        if (object instanceof Bundle) {
            return !((Bundle) object).isEmpty();
        }
        return true;
    }

    /**
     * A list is valid when it is not null and holds at least one item.
     */
    public static boolean isValid(List<?> list) {
        return list != null && !list.isEmpty();
    }

    /**
     * An item is valid when it is not null.
     */
    public static boolean isValid(Object item) {
        return item != null;
    }
}
