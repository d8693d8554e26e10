// Stand-in for the torrerio GIS SDK type EnumServiceType (its native engine is not part of this tree).
package com.torrerio.onlineservices.utils;

public class EnumServiceType {
    public String name() { return null; }
}
