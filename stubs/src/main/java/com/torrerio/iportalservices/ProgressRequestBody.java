// Stand-in for the torrerio GIS SDK type ProgressRequestBody (its native engine is not part of this tree).
package com.torrerio.iportalservices;

import java.io.File;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ProgressRequestBody extends RequestBody {
    public ProgressRequestBody(File arg0, MediaType arg1, ProgressListener arg2) {
    }

    public static interface ProgressListener {
    }
}
