// Stand-in for the torrerio GIS SDK type NativeLibraryLoader (its native engine is not part of this tree).
package com.torrerio.mapping;

public class NativeLibraryLoader {
    public static void load() {}
}
