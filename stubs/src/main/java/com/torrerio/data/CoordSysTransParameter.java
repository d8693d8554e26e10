// Stand-in for the torrerio GIS SDK type CoordSysTransParameter (its native engine is not part of this tree).
package com.torrerio.data;

public class CoordSysTransParameter {
    public CoordSysTransParameter() {
    }
    public CoordSysTransParameter(long handle, boolean disposable) {
    }
}
