// Stand-in for the torrerio GIS SDK type OnResponseListener (its native engine is not part of this tree).
package com.torrerio.iportalservices;

import java.io.IOException;
import java.security.InvalidParameterException;
import okhttp3.Response;

public interface OnResponseListener {
    void onFailed(Exception e);
    void onFailed(IOException e);
    void onFailed(InvalidParameterException e);
    void onResponse(Response response);
}
