// Stand-in for the torrerio GIS SDK type ProgressResponseBody (its native engine is not part of this tree).
package com.torrerio.iportalservices;

import okhttp3.ResponseBody;

public class ProgressResponseBody extends ResponseBody {
    public ProgressResponseBody(ResponseBody arg0, ProgressListener arg1) {
    }

    public static interface ProgressListener {
    }
}
