// Stand-in for the torrerio GIS SDK type ResourceLoader (its native engine is not part of this tree).
package com.torrerio.mapping.imChart;

public class ResourceLoader {
    public static Object enabled;
    public static void load(String jarPath) {}
}
