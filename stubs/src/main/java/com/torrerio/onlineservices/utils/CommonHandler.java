// Stand-in for the torrerio GIS SDK type CommonHandler: the callback shapes its online service uses.
package com.torrerio.onlineservices.utils;

public class CommonHandler {
    public interface EmptyArg {
        void handle();
    }

    public interface OneArg<A> {
        void handle(A arg);
    }

    public interface TwoArg<A, B> {
        void handle(A first, B second);
    }
}
