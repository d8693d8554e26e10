// Stand-in for the torrerio GIS SDK type PrjCoordSysFactory (its native engine is not part of this tree).
package com.torrerio.mapping;

import com.torrerio.data.PrjCoordSys;

public class PrjCoordSysFactory {
    public static PrjCoordSys fromHandle(long arg0, boolean arg1) { return null; }
}
