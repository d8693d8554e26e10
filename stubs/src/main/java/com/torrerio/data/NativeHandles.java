// Stand-in helper (no SDK type): the handle table that the torrerio "*Native" stand-ins share in place of
// the SDK's native memory. A handle names a small value map (and, for wrapped Java objects, the object).
package com.torrerio.data;

import java.util.TreeMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class NativeHandles {
    private static final AtomicLong NEXT = new AtomicLong(1);
    private static final Map<Long, Map<String, Object>> VALUES = new ConcurrentHashMap<Long, Map<String, Object>>();
    private static final Map<Long, Object> OBJECTS = new ConcurrentHashMap<Long, Object>();

    private NativeHandles() {
    }

    public static long newHandle() {
        return NEXT.getAndIncrement();
    }

    /** Gives an object a handle so native-style calls can find it again. */
    public static long bind(Object object) {
        long handle = newHandle();
        OBJECTS.put(handle, object);
        return handle;
    }

    public static Object objectOf(long handle) {
        return handle == 0 ? null : OBJECTS.get(handle);
    }

    public static synchronized Map<String, Object> values(long handle) {
        Map<String, Object> map = VALUES.get(handle);
        if (map == null) {
            map = new TreeMap<String, Object>(String.CASE_INSENSITIVE_ORDER);
            VALUES.put(handle, map);
        }
        return map;
    }

    public static void set(long handle, String key, Object value) {
        values(handle).put(key, value);
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(long handle, String key, T fallback) {
        Object value = values(handle).get(key);
        return value == null ? fallback : (T) value;
    }

    public static double getDouble(long handle, String key, double fallback) {
        Object value = values(handle).get(key);
        return value instanceof Number ? ((Number) value).doubleValue() : fallback;
    }

    public static int getInt(long handle, String key, int fallback) {
        Object value = values(handle).get(key);
        return value instanceof Number ? ((Number) value).intValue() : fallback;
    }

    public static long getLong(long handle, String key, long fallback) {
        Object value = values(handle).get(key);
        return value instanceof Number ? ((Number) value).longValue() : fallback;
    }

    public static boolean getBoolean(long handle, String key, boolean fallback) {
        Object value = values(handle).get(key);
        return value instanceof Boolean ? (Boolean) value : fallback;
    }

    /** Copies a stored double array into the caller's out array; false when nothing was stored. */
    public static boolean copy(long handle, String key, double[] out) {
        double[] stored = (double[]) values(handle).get(key);
        if (stored == null || out == null) {
            return false;
        }
        System.arraycopy(stored, 0, out, 0, Math.min(stored.length, out.length));
        return true;
    }

    public static void release(long handle) {
        VALUES.remove(handle);
        OBJECTS.remove(handle);
    }
}
