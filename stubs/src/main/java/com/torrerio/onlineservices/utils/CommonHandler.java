// Stand-in for the torrerio GIS SDK type CommonHandler (its native engine is not part of this tree).
package com.torrerio.onlineservices.utils;

import org.apache.http.HttpResponse;

public class CommonHandler {

    public static interface EmptyArg {
        void handle();
    }

    public static interface OneArg {
        void handle(Boolean arg0);
    }

    public static interface TwoArg {
        void handle(Boolean arg0, HttpResponse arg1);
        void handle(Boolean arg0, Object arg1);
        void handle(Boolean arg0, String arg1);
        void handle(String arg0, String arg1);
        void handle(boolean arg0, HttpResponse arg1);
        void handle(boolean arg0, String arg1);
    }
}
