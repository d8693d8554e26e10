// Stand-in for the torrerio GIS SDK type EnumHelper: converts between SDK enumeration constants and the
// int values the engine exchanges.
package com.torrerio.mapping;

import com.torrerio.data.Enum;

public class EnumHelper {
    public static int getValue(Enum constant) {
        return constant.value();
    }

    public static Enum parse(Class<?> type, int value) {
        return Enum.parse(type, value);
    }

    public static Enum fromNative(Class<?> type, int value) {
        return Enum.parse(type, value);
    }

    public static Enum fromValue(Class<?> type, Object value) {
        return Enum.parse(type, value);
    }

    public static int toNative(Enum constant) {
        return constant.value();
    }
}
