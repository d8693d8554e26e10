// Stand-in for the torrerio GIS SDK type DisposableUtils (its native engine is not part of this tree).
package com.torrerio.mapping;

import com.torrerio.data.TextStyle;

public class DisposableUtils {
    public static void setIsDisposable(TextStyle style, boolean disposable) {}
    public static void setIsDisposable(Theme theme, boolean disposable) {}
}
