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
    public CallOut(Context context) {
        super(context);
    }
    public void setContentView(ImageView view) {}
    public void setCustomize(boolean customize) {}
    public void setLocation(double x, double y) {}
    public void setStyle(CalloutAlignment alignment) {}
}
