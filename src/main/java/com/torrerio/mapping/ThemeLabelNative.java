/*
 * Declares the Java side of a native binding for a label theme. Every member is a static native
 * method, and the class has no fields, so all behavior and state live in native code. A theme
 * exists on the Java side only as a long handle, obtained from jni_New or jni_Clone. Every other
 * call takes that handle as its first argument, and jni_Delete takes one back. Items are addressed
 * by int position, and several getters return results by filling arrays that the caller allocates.
 */
package com.torrerio.mapping;

/**
 * Package-private, so only classes in com.torrerio.mapping can call these bindings. Calling any of
 * them before its native implementation is linked throws UnsatisfiedLinkError.
 */
class ThemeLabelNative {
    /**
     * The only method that takes no handle, so it is the one entry point that works without an
     * existing theme. The long it returns is what every other method here expects first.
     */
    public static native long jni_New();

    /**
     * Nothing in this class records which handles are live, so keeping track of a handle's
     * lifetime is up to the caller.
     */
    public static native void jni_Delete(long handle);

    /**
     * Returns a long of its own, separate from the handle passed in, and the caller holds it apart
     * from the source.
     */
    public static native long jni_Clone(long handle);

    /**
     * Returns void, so results can come back only through the int array the caller passes. No
     * length argument is sent, so the array's own length is all the native side has to go on.
     */
    public static native void jni_GetValues(long handle, int[] values);

    /**
     * The index goes straight to native code. Java does no range check here or in any other
     * indexed accessor in this class.
     */
    public static native double jni_GetValueAt(long handle, int index);

    public static native String jni_GetCaptionAt(long handle, int index);

    public static native boolean jni_GetIsVisibleAt(long handle, int index);

    public static native void jni_SetValueAt(long handle, int index, double value);

    public static native void jni_SetCaptionAt(long handle, int index, String caption);

    public static native void jni_SetIsVisibleAt(long handle, int index, boolean isVisible);

    /**
     * Gives a count as an int. An indexed accessor such as jni_GetValueAt takes an int index of
     * the same type.
     */
    public static native int jni_GetValueCount(long handle);

    /**
     * The unique-value group keeps its own expression, count, per-index values, captions and
     * visibility. These are separate from the value accessors above.
     */
    public static native String jni_GetUniqueExpression(long handle);

    public static native int jni_GetUniqueValueCount(long handle);

    public static native String jni_GetUniqueAt(long handle, int index);

    public static native String jni_GetUniqueCaptionAt(long handle, int index);

    public static native boolean jni_GetUniqueIsVisible(long handle, int index);

    public static native boolean jni_GetDefaultUniqueVisible(long handle);

    public static native double jni_GetDefaultUniqueOffsetX(long handle);

    public static native double jni_GetDefaultUniqueOffsetY(long handle);

    /**
     * Styles cross the boundary as long values, the same representation as the theme handle,
     * rather than as Java objects.
     */
    public static native long jni_GetDefaultUniqueStyle(long handle);

    public static native void jni_SetUniqueAt(long handle, int index, String unique);

    public static native void jni_SetUniqueCaptionAt(long handle, int index, String caption);

    public static native void jni_SetUniqueIsVisible(long handle, int index, boolean isVisible);

    public static native void jni_SetDefaultUniqueVisible(long handle, boolean defaultVisible);

    public static native void jni_SetUniqueExpression(long handle, String expression);

    public static native void jni_SetDefaultUniqueOffsetX(long handle, double dDefaultUniqueOffstX);

    public static native void jni_SetDefaultUniqueOffsetY(long handle, double defaultUniqueOffsetY);

    /**
     * Takes the style as a long, matching the long returned by jni_GetDefaultUniqueStyle, so a
     * value read from one theme can be handed to a setter unchanged.
     */
    public static native void jni_SetDefaultUniqueStyle(long handle, long style);

    public static native long jni_GetDefaultStyle(long handle);

    public static native String jni_GetLabelExpression(long handle);

    public static native void jni_SetDefaultStyle(long handle, long style);

    public static native void jni_SetLabelExpression(long handle, String expression);

    public static native boolean jni_IsAlongLineResampleSmooth(long handle);

    public static native void jni_SetAlongLineResampleSmooth(long handle, boolean isSmooth);

    public static native boolean jni_GetIsAngleFixed(long handle);

    public static native void jni_SetIsAngleFixed(long handle, boolean isAngleFixed);

    public static native double jni_GetAlongLineResampleTolerance(long handle);

    public static native void jni_SetAlongLineResampleTolerance(long handle, double resampleTolerance);

    public static native int jni_GetMaxLabelLength(long handle);

    public static native void jni_SetMaxLabelLength(long handle, int theLabelLength);

    public static native int jni_GetMaxTextWidth(long handle);

    public static native int jni_GetMaxTextHeight(long handle);

    public static native void jni_SetMaxTextWidth(long handle, int theMaxTextWidth);

    public static native void jni_SetMaxTextHeight(long handle, int theMaxTextHeight);

    public static native boolean jni_IsRarefyPoints(long handle);

    public static native void jni_SetRarefyPoints(long handle, boolean isRarefyPoints);

    public static native int jni_GetRarefyThreshold(long handle);

    public static native void jni_SetRarefyThreshold(long handle, int rarefyThreshold);

    public static native double jni_GetRarefyPointsRadius(long handle);

    public static native void jni_SetRarefyPointsRadius(long handle, double rarefyRadius);

    public static native int jni_GetMinTextWidth(long handle);

    public static native int jni_GetMinTextHeight(long handle);

    public static native void jni_SetMinTextWidth(long handle, int theMinTextWidth);

    public static native void jni_SetMinTextHeight(long handle, int theMinTextHeight);

    public static native boolean jni_GetIsSmallGeometryLabeled(long handle);

    public static native void jni_SetSmallGeometryLabeled(long handle, boolean isSmallGeometryLabeled);

    public static native double jni_GetAlongLineSpaceRatio(long handle);

    public static native void jni_SetAlongLineSpaceRatio(long handle, double alongLineSpaceRatio);

    /**
     * The direction travels as a plain int, so Java checks none of its values before they reach
     * native code.
     */
    public static native int jni_GetAlongLineDirection(long handle);

    public static native void jni_SetAlongLineDirection(long handle, int alongLineDirection);

    public static native boolean jni_GetIsFlowEnabled(long handle);

    public static native void jni_SetIsFlowEnabled(long handle, boolean isFlowEnabled);

    public static native boolean jni_GetIsTextExpression(long handle);

    public static native void jni_SetIsTextExpression(long handle, boolean isTextExpression);

    /**
     * Reads one style by position as a long. jni_GetStyles below instead writes all styles into a
     * caller-supplied long array in one call.
     */
    public static native long jni_GetStyleAt(long handle, int index);

    public static native void jni_GetStyles(long handle, long[] styles);

    public static native long jni_GetThemeLabelLabelMatrix(long handle);

    /**
     * Unlike the other setters here, this one returns a long, which the caller receives after
     * passing the matrix value.
     */
    public static native long jni_SetThemeLabelLabelMatrix(long handle, long labelMatrix);

    public static native double jni_GetCustomInterval(long handle);

    public static native String jni_GetExplodeXExpression(long handle);

    public static native String jni_GetExplodeYExpression(long handle);

    public static native double jni_GetLabelRepeatInterval(long handle);

    public static native boolean jni_GetIsAlongLine(long handle);

    public static native int jni_GetAlongLineWordAngleRange(long handle);

    public static native int jni_GetAlongLineSmoothness(long handle);

    public static native boolean jni_IsRepeatedLableAvoided(long handle);

    public static native void jni_SetRepeatedLableAvoided(long handle, boolean isRepeatedLabelAvoided);

    public static native boolean jni_GetIsLeaderLineDisplayed(long handle);

    public static native void jni_SetIsLeaderLineDisplayed(long handle, boolean isLeaderLineDisplayed);

    public static native long jni_GetLeaderLineStyle(long handle);

    public static native void jni_SetLeaderLineStyle(long handle, long leaderLineStyle);

    public static native String jni_GetLabelSizeExpression(long handle);

    public static native String jni_GetLabelFontTypeExpression(long handle);

    public static native String jni_GetLabelAngleExpression(long handle);

    public static native String jni_GetLabelColorExpression(long handle);

    public static native void jni_SetLabelSizeExpression(long handle, String labelSizeExpression);

    public static native void jni_SetLabelFontTypeExpression(long handle, String labelFontTypeExpression);

    public static native void jni_SetLabelAngleExpression(long handle, String labelAngleExpression);

    public static native void jni_SetLabelColorExpression(long handle, String labelColorExpression);

    public static native boolean jni_GetIsOverlapAvoid(long handle);

    public static native void jni_SetIsOverlapAvoid(long handle, boolean isOverlapAvoided);

    /**
     * The mode comes back as a raw int with no Java enum around it, so any mapping to named modes
     * happens outside this class.
     */
    public static native int jni_GetRangeMode(long handle);

    public static native String jni_GetRangeExpression(long handle);

    /**
     * Has the same signature as jni_GetStyles: both take a handle and a long array and return
     * void. Because of that, only the method name tells the two calls apart.
     */
    public static native void jni_GetStylesHandle(long handle, long[] styles);

    /**
     * Like the range mode, the over-length mode is a bare int in both directions, so the setter
     * accepts any int value.
     */
    public static native int jni_GetOverLengthMode(long handle);

    public static native void jni_SetOverLengthMode(long handle, int lengthMode);

    public static native boolean jni_GetOptimizeMutilineAlignment(long handle);

    public static native void jni_SetOptimizeMutilineAlignment(long handle, boolean optimizeMutilineAlignment);

    public static native void jni_SetRangeExpression(long handle, String rangeEXP);

    public static native void jni_SetStyleAt(long handle, int index, long textStyle);

    /**
     * Sends indexes as an int array and styles as a long array in one call. No length argument
     * goes with either array.
     */
    public static native void jni_SetStylesAndIndexes(long handle, int[] indexes, long[] styles);

    /**
     * The label type goes in as an int, and this class has no matching getter for it.
     */
    public static native void jni_SetThemeLabelType(long handle, int labeltype);

    public static native long jni_GetUniformStyle(long handle);

    public static native boolean jni_GetUniformMixedSytle(long handle);

    public static native void jni_SetUniformStyle(long handle, long style);

    public static native boolean jni_IsOnTop(long handle);

    public static native void jni_SetUniformMixedSytle(long handle, boolean mixedSytle);

    public static native void jni_SetOnTop(long handle, boolean isOnTop);

    public static native void jni_SetExplodeXExpression(long handle, String explodeXExp);

    public static native void jni_SetExplodeYExpression(long handle, String explodeYExp);

    public static native void jni_SetLabelRepeatInterval(long handle, double labelRepeatInterval);

    public static native void jni_SetIsAlongLine(long handle, boolean isAlongLineDrawing);

    public static native void jni_SetAlongLineWordAngleRange(long handle, int wordAngleRange);

    public static native void jni_SetAlongLineSmoothness(long handle, int lineSmoothness);

    /**
     * Takes a string value, a default style handle, a start index, an x offset and an int
     * alignment, and returns a long. The result comes back as that long rather than by changing
     * the handle argument.
     */
    public static native long jni_MakeDefault(long handle, String value, long defaultStyle, int startIndex, double offsetX,
            int textAlignment);

    /**
     * Has fewer parameters than jni_MakeDefault: an expression, a default style and a start index,
     * with no offset or alignment. It also returns a long.
     */
    public static native long jni_MakeUniqueDefault(long handle, String expression, long defaultstyle, int startIndex);

    /**
     * Has the same parameter list as jni_AddToTail: caption, visibility, style, start and end
     * bounds, and x and y offsets. The two differ only in name. Success comes back as a boolean
     * for the caller to check.
     */
    public static native boolean jni_AddToHead(long handle, String caption, boolean isVisible, long style, double start,
            double end, double offsetX, double offsetY);

    public static native boolean jni_AddToTail(long handle, String caption, boolean isVisible, long style, double start,
            double end, double offsetX, double offsetY);

    /**
     * Returns a boolean, while jni_AddUnique below returns an int. An insert and an append
     * therefore report their outcome differently.
     */
    public static native boolean jni_InsertUnique(long handle, int index, String unique, boolean isVisible, String caption,
            double offsetFixedX, double offsetFixedY, long style);

    public static native boolean jni_UniqueIsExist(long handle, String uniqueValue);

    public static native boolean jni_RemoveUnique(long handle, int index);

    /**
     * Takes the same values as jni_InsertUnique except the index and in a different order: caption
     * comes after visibility here too, but the style is last. Callers must keep the argument order
     * straight.
     */
    public static native int jni_AddUnique(long handle, String unique, boolean isVisible, String caption, double offsetFixedX,
            double offsetFixedY, long style);

    public static native boolean jni_IsVertical(long handle);

    public static native void jni_SetVertical(long handle, boolean isVertical);

    /**
     * Takes both a default style and a default unique style along with a caption and a unique
     * string. It reports its outcome as a boolean, like jni_Merge.
     */
    public static native boolean jni_Split(long handle, int index, double interval, long defaultstyle, String caption,
            long defaultUniqueStyle, String unique);

    /**
     * The merge mode is an int passed through unchecked, like the other int modes in this class.
     */
    public static native boolean jni_Merge(long handle, int index, int mergeModel, long defaultstyle, String caption);

    public static native void jni_ReverseStyle(long handle);

    /**
     * Gives an int count, and jni_GetStartIndexes fills a caller-supplied int array.
     */
    public static native int jni_GetStartIndexesCount(long handle);

    public static native void jni_GetStartIndexes(long handle, int[] value);

    public static native void jni_Clear(long handle);

    public static native void jni_ReverseUniqueStyle(long handle);

    public static native int jni_GetStylesCount(long handle);

    public static native void jni_Reset(long handle);

    public static native long jni_GetUniqueStyleAt(long handle, int index);

    public static native double jni_GetUniqueOffsetXAt(long handle, int index);

    public static native double jni_GetUniqueOffsetYAt(long handle, int index);

    public static native String jni_GetNumericPrecision(long handle);

    public static native boolean jni_GetRepeatIntervalFixed(long handle);

    public static native boolean jni_IsSeparatorEnabled(long handle);

    public static native String jni_GetSeparator(long handle);

    public static native void jni_SetRepeatIntervalFixed(long handle, boolean isRepeatIntervalFixed);

    public static native void jni_SetSeparator(long handle, String separator);

    public static native void jni_SetSeparatorEnabled(long handle, boolean isSeparatorEnabled);

    public static native void jni_SetNumericPrecision(long handle, String precision);

    /**
     * The offsets exist in two forms: the whole x offset as a String here, and single entries as
     * doubles through jni_GetOffsetXAt and jni_SetOffsetXAt.
     */
    public static native String jni_GetOffsetX(long handle);

    public static native void jni_SetOffsetX(long handle, String dValues);

    public static native double jni_GetOffsetXAt(long handle, int index);

    public static native void jni_SetOffsetXAt(long handle, int index, double value);

    public static native boolean jni_isOffsetFixed(long handle);

    /**
     * The back shape crosses as an int, and its style as a long through jni_GetBackStyle and
     * jni_SetBackStyle.
     */
    public static native void jni_SetBackShape(long handle, int backShape);

    public static native int jni_GetBackShape(long handle);

    public static native long jni_GetBackStyle(long handle);

    public static native void jni_SetBackStyle(long handle, long backStyle);

    public static native void jni_setOffsetFixed(long handle, boolean isOffsetFixed);

    public static native void jni_SetAutoAdjustRegionLabel(long handle, boolean isRegionAutoAjust);

    public static native boolean jni_IsAutoAdjustRegionLabel(long handle);

    public static native String jni_GetOffsetY(long handle);

    public static native void jni_SetOffsetY(long handle, String dValues);

    public static native double jni_GetOffsetYAt(long handle, int index);

    public static native void jni_SetOffsetYAt(long handle, int index, double value);

    public static native void jni_SetUniqueOffsetXAt(long handle, int index, double offsetXat);

    public static native void jni_SetUniqueOffsetYAt(long handle, int index, double offsetYat);

    /**
     * Returns a Java char, which is a single UTF-16 code unit, so the separator can only be one
     * character wide.
     */
    public static native char jni_GetSplitSeparator(long handle);

    public static native void jni_SetSplitSeparator(long handle, char splitSeparator);

    public static native void jni_SetUniqueStyleAt(long handle, int index, long style);

    /**
     * Sets width and height inflation as two separate doubles. The matching getter instead returns
     * them through a double array supplied by the caller.
     */
    public static native void jni_SetTextExtentInflation(long handle, double widthInflation, double heightInflation);

    public static native void jni_GetTextExtentInflation(long handle, double[] inflation);

    public static native double jni_GetTextSpaceing(long handle);

    public static native void jni_SetTextSpaceing(long handle, double textSpaceing);

    public static native void jni_SetAllDirectionOverlaped(long handle, boolean isAllDirectionOverlaped);

    /**
     * Reads the flag that jni_SetAllDirectionOverlaped writes. Both take only the handle besides
     * the boolean, like the other paired flag accessors in this class.
     */
    public static native boolean jni_IsAllDirectionOverlap(long handle);
}
