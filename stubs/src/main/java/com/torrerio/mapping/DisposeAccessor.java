// Stand-in for the torrerio GIS SDK type DisposeAccessor (its native engine is not part of this tree).
package com.torrerio.mapping;

import com.torrerio.data.TextStyle;

public class DisposeAccessor {
    public static void setIsDisposable(TextStyle style, boolean disposable) {}
}
