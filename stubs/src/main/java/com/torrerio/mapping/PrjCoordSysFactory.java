// Stand-in for the torrerio GIS SDK type PrjCoordSysFactory (its native engine is not part of this tree).
package com.torrerio.mapping;

import com.torrerio.data.PrjCoordSys;

public class PrjCoordSysFactory {
    public static PrjCoordSys fromHandle(long handle, boolean disposable) { return null; }
}
