// Stand-in for the torrerio GIS SDK type UpLoadFile (its native engine is not part of this tree).
package com.torrerio.onlineservices;

public class UpLoadFile {

    public static interface UpLoadListener {
    }
}
