// Stand-in for the torrerio GIS SDK type CallOut (its native engine is not part of this tree).
package com.torrerio.mapping;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class CallOut extends RelativeLayout {
    public void dispose() {}
    public double getLocationX() { return 0; }
    public double getLocationY() { return 0; }
    public CalloutAlignment getStyle() { return null; }
    public CallOut(Context arg0) {
        super(arg0);
    }
    public void setContentView(ImageView arg0) {}
    public void setCustomize(boolean arg0) {}
    public void setLocation(double arg0, double arg1) {}
    public void setStyle(CalloutAlignment arg0) {}
}
