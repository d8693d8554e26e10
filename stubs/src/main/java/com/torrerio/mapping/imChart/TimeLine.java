// Stand-in for the torrerio GIS SDK type TimeLine (its native engine is not part of this tree).
package com.torrerio.mapping.imChart;

import android.content.Context;
import android.view.View;

public class TimeLine extends View {
    public TimeLine(Context context) {
        super(context);
    }
    public Object bLoopPlay;
    public void removeChart(ChartView chart) {}
    public void setBStartPlay(boolean startPlay) {}
    public void setCurPlayIndex(int index) {}
}
