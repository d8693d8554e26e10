// Stand-in for the torrerio GIS SDK type ARMapDrawView (its native engine is not part of this tree).
package com.torrerio.mapping.AR;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

/**
 * Every method here is empty or returns a fixed null or zero, so calls draw nothing and keep no
 * state in this stub.
 */
public class ARMapDrawView extends View {
    public void addMapDrawParams(boolean showDest, float angle, float pitch, String showText, String showDistance, float x, float y) {}
    public void clearMapDrawParams() {}
    public Bitmap getARBitmap_Car() { return null; }
    public float getCarAngle() { return 0; }
    public ARMapDrawView(Context context) {
        super(context);
    }
    public void setARBitmap(Bitmap bitmap) {}
    public void setARBitmap_Car(Bitmap carBitmap) {}
    public void setARControl(ArControl2 arControl) {}
    public void setCarAngle(float carAngle) {}
    public void setDeltaAngle(float deltaAngle) {}
    public void setMapDrawParams2(boolean mapDrawParams2) {}
    public void setMapDrawParams3(boolean mapDrawParams3) {}
    public void setMapDrawParams4(boolean mapDrawParams4) {}
    public void setMapDrawParams5(boolean mapDrawParams5) {}
    public void setMapDrawParams6(boolean mapDrawParams6) {}
    public void setMapDrawParams7(boolean mapDrawParams7) {}
    public void setMapDrawParams8(boolean mapDrawParams8) {}
    public void setPitch(float pitch) {}
    public void setShowARDest(boolean showARDest) {}
    public void setShowDistance(String showDistance) {}
    public void setShowText(String showText) {}
}
