// Stand-in for the torrerio GIS SDK type ResourceStrings (its native engine is not part of this tree).
package com.torrerio.mapping;

public class ResourceStrings {
    public static String getMessage(String arg0, String arg1, String arg2) { return null; }
    public static String getString(String arg0, String arg1, String arg2) { return null; }
}
