// Stand-in for the torrerio GIS SDK type ARMapDrawView (its native engine is not part of this tree).
package com.torrerio.mapping.AR;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

public class ARMapDrawView extends View {
    public void addMapDrawParams(boolean arg0, float arg1, float arg2, String arg3, String arg4, float arg5, float arg6) {}
    public void clearMapDrawParams() {}
    public Bitmap getARBitmap_Car() { return null; }
    public float getCarAngle() { return 0; }
    public ARMapDrawView(Context arg0) {
        super(arg0);
    }
    public void setARBitmap(Bitmap arg0) {}
    public void setARBitmap_Car(Bitmap arg0) {}
    public void setARControl(ArControl2 arg0) {}
    public void setCarAngle(float arg0) {}
    public void setDeltaAngle(float arg0) {}
    public void setMapDrawParams2(boolean arg0) {}
    public void setMapDrawParams3(boolean arg0) {}
    public void setMapDrawParams4(boolean arg0) {}
    public void setMapDrawParams5(boolean arg0) {}
    public void setMapDrawParams6(boolean arg0) {}
    public void setMapDrawParams7(boolean arg0) {}
    public void setMapDrawParams8(boolean arg0) {}
    public void setPitch(float arg0) {}
    public void setShowARDest(boolean arg0) {}
    public void setShowDistance(String arg0) {}
    public void setShowText(String arg0) {}
}
