// Stand-in for the torrerio GIS SDK type ResourceStrings. The SDK's message texts live in bundles that are
// not in this tree; nothing is decoded here, the key itself is returned.
package com.torrerio.mapping;

public class ResourceStrings {
    public static String getMessage(String name, String key, String bundle) {
        return key;
    }

    public static String getString(String name, String key, String bundle) {
        return key;
    }
}
