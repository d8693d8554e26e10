// Stand-in for the torrerio GIS SDK type JoinItems (its native engine is not part of this tree).
package com.torrerio.data;

public class JoinItems {
    public JoinItems() {
    }
}
