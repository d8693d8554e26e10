/*
 * Shared GL setup: creating the surface sets an opaque black clear colour and enables vertex
 * arrays, and each resize resets the viewport and perspective projection.
 */
package com.torrerio.mapping.arRender;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

//流动方向
abstract class ArrowRenderBase implements GLSurfaceView.Renderer {

	protected int mode = 0;
	protected int counter = 0;
	protected float aspectRatio;

	protected float pitch = 0;
	protected float roll = 0;
	protected float azimuth = 0;

	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		gl.glClearColor(0.0f, 0.0f, 0.0f, 1);

		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
	}

	public void onSurfaceChanged(GL10 gl, int width, int height) {
		gl.glViewport(0, 0, width, height);
		aspectRatio = (float) width / (float) height;
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// A 1080x1920 surface gives aspectRatio 0.5625, so x spans ±0.5625 and y spans ±1 at near
		// plane 3; geometry outside 3 to 7 units ahead is clipped.
		gl.glFrustumf(-aspectRatio, aspectRatio, -1.0f, 1.0f, 3, 7);
	}
}
