// Stand-in for the torrerio GIS SDK type NaviListener (its native engine is not part of this tree).
package com.torrerio.navi;

public interface NaviListener {
    void onAarrivedDestination();
    void onAdjustFailure();
    void onNaviInfoUpdate(NaviInfo naviInfo);
    void onPlayNaviMessage(String text);
    void onStartNavi();
    void onStopNavi();
}
