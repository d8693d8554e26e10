// Stand-in for the torrerio GIS SDK type InternalResource. The SDK keeps its message texts in resource
// bundles that are not in this tree; nothing is decoded here, the key itself is returned.
package com.torrerio.data;

public class InternalResource {
    public static String loadString(String name, String key, String bundle) {
        return key;
    }
}
