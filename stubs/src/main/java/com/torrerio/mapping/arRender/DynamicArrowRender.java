// Stand-in for the torrerio GIS SDK type DynamicArrowRender: the AR direction-arrow renderer. It keeps
// the heading it is given and clears each frame (the arrow model is part of the SDK's native side).
package com.torrerio.mapping.arRender;

import javax.microedition.khronos.opengles.GL10;

public class DynamicArrowRender extends ArrowRenderBase {
    private boolean enabled = true;
    private Direction direction;

    public DynamicArrowRender() {
    }

    public void setAzimuth(double azimuth) {
        this.azimuth = (float) azimuth;
    }

    public void setDirection(Direction direction) {
        this.direction = direction;
    }

    public void setEnable(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
        counter++;
    }
}
