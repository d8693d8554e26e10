// Stand-in for the torrerio GIS SDK type NaviStrings (its native engine is not part of this tree).
package com.torrerio.mapping;

public class NaviStrings {
    public static String adjustFailureGuideText;
    public static String adjustFailureText;
    public static String alongRoadText;
    public static String enterRoadText;
    public static String exitCancelText;
    public static String exitConfirmText;
    public static String exitDialogMessage;
    public static String exitDialogTitle;
    public static void init() {}
    public static boolean isEnglish;
    public static String kilometerUnit;
    public static String meterUnit;
    public static String minDistanceUnit;
    public static String segmentDistanceSuffix;
    public static String startGuideText;
    public static String startNoGpsText;
    public static String unnamedRoadText;
}
