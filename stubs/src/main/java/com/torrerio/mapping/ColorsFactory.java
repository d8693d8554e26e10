// Stand-in for the torrerio GIS SDK type ColorsFactory (its native engine is not part of this tree).
package com.torrerio.mapping;

import com.torrerio.data.Colors;

public class ColorsFactory {
    public static Colors fromHandle(long handle, boolean disposable) { return null; }
}
