// Stand-in for the torrerio GIS SDK type Enum: the base of its typesafe enumerations. Each constant is a
// public static final field of its class holding a value (exchanged with the engine) and an index.
package com.torrerio.data;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class Enum {
    private final int value;
    private final int index;

    protected Enum(int value, int index) {
        this.value = value;
        this.index = index;
    }

    public int value() {
        return value;
    }

    /** The name of the public static field that holds this constant. */
    public String name() {
        for (Field field : getClass().getFields()) {
            if (Modifier.isStatic(field.getModifiers()) && field.getType() == getClass()) {
                try {
                    if (field.get(null) == this) {
                        return field.getName();
                    }
                } catch (IllegalAccessException e) {
                    // public fields only
                }
            }
        }
        return "";
    }

    @Override
    public String toString() {
        return name();
    }

    @Override
    public boolean equals(Object other) {
        return other != null && other.getClass() == getClass() && ((Enum) other).value == value;
    }

    @Override
    public int hashCode() {
        return value;
    }

    private static Enum[] constants(Class<?> type) {
        java.util.List<Enum> list = new java.util.ArrayList<Enum>();
        for (Field field : type.getFields()) {
            if (Modifier.isStatic(field.getModifiers()) && field.getType() == type) {
                try {
                    list.add((Enum) field.get(null));
                } catch (IllegalAccessException e) {
                    // public fields only
                }
            }
        }
        return list.toArray(new Enum[0]);
    }

    /** Finds a constant by its value (Integer) or by its name (String); null when none matches. */
    public static Enum parse(Class<?> type, Object key) {
        for (Enum constant : constants(type)) {
            if (key instanceof Number && constant.value == ((Number) key).intValue()) {
                return constant;
            }
            if (key instanceof String && constant.name().equalsIgnoreCase((String) key)) {
                return constant;
            }
        }
        return null;
    }

    public static int getValueByName(Class<?> type, String name) {
        Enum constant = parse(type, name);
        return constant == null ? -1 : constant.value;
    }

    public static int internalGetUGCValue(Enum constant) {
        return constant.value;
    }
}
