// Stand-in for the torrerio GIS SDK type OnResponseListener (its native engine is not part of this tree).
package com.torrerio.iportalservices;

import java.io.IOException;
import java.security.InvalidParameterException;
import okhttp3.Response;

public interface OnResponseListener {
    void onFailed(Exception arg0);
    void onFailed(IOException arg0);
    void onFailed(InvalidParameterException arg0);
    void onResponse(Response arg0);
}
