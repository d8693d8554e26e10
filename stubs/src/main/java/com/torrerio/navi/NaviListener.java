// Stand-in for the torrerio GIS SDK type NaviListener (its native engine is not part of this tree).
package com.torrerio.navi;

public interface NaviListener {
    void onAarrivedDestination();
    void onAdjustFailure();
    void onNaviInfoUpdate(NaviInfo arg0);
    void onPlayNaviMessage(String arg0);
    void onStartNavi();
    void onStopNavi();
}
