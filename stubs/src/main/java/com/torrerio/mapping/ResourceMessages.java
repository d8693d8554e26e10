// Stand-in for the torrerio GIS SDK type ResourceMessages. The SDK's message texts live in bundles that
// are not in this tree; nothing is decoded here, the key itself is returned.
package com.torrerio.mapping;

public class ResourceMessages {
    public static String getMessage(String name, String key, String bundle) {
        return key;
    }
}
