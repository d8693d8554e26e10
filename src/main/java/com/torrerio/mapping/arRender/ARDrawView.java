/*
 * Shows a translucent OpenGL surface, kept above other views, that redraws an arrow continuously
 * through a DynamicArrowRender and feeds it device orientation. SystemService stores the
 * SensorManager and registers one listener for four sensor types, but the listener copies only
 * orientation events into the renderer's azimuth, pitch and roll. Attaching to a window registers
 * again only once SystemService has supplied a manager, and detaching unregisters. The public
 * setters pass their values straight to the renderer.
 */
package com.torrerio.mapping.arRender;

import android.content.Context;
import android.graphics.PixelFormat;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

//电子罗盘
public class ARDrawView extends GLSurfaceView {


	private DynamicArrowRender arrowRender;
	private Sensor orientationSensor = null;

	private Sensor gravitySensor;
	private Sensor accelerometerSensor;
	private Sensor magneticSensor;
	private SensorManager sensorManager;

	/**
	 * Gravity, accelerometer and magnetic events also arrive here but match no case; for
	 * orientation events, values[0], values[1] and values[2] are azimuth, pitch and roll in
	 * degrees.
	 */
	private SensorEventListener sensorListener = new SensorEventListener() {
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}

		public void onSensorChanged(SensorEvent event) {
			switch (event.sensor.getType()) {
			case Sensor.TYPE_ORIENTATION:
				arrowRender.azimuth = event.values[0];
				arrowRender.pitch = event.values[1];
				arrowRender.roll = event.values[2];
				break;
			}
		}
	};

	public ARDrawView(Context context, AttributeSet attrs) {
		super(context, attrs);
		arrowRender = new DynamicArrowRender();
		setupRender(arrowRender);
	}

	public ARDrawView(Context context) {
		super(context);
		arrowRender = new DynamicArrowRender();
		setupRender(arrowRender);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (sensorManager != null) {
			// Before the first SystemService call the manager is null and nothing is registered;
			// after it, this restores updates when the view is attached again.
			SystemService(sensorManager);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if (sensorManager != null) {
			sensorManager.unregisterListener(sensorListener);
		}
		super.onDetachedFromWindow();
	}

	private void setupRender(DynamicArrowRender render) {
		// setEGLConfigChooser must run before setRenderer; the config asks for 8-bit RGBA, a
		// 16-bit depth buffer and no stencil.
		super.setZOrderOnTop(true);
		super.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
		super.setRenderer(render);
		super.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
		super.getHolder().setFormat(PixelFormat.TRANSLUCENT);
	}

	public void SystemService(SensorManager sensorManager) {
		this.sensorManager = sensorManager;
		orientationSensor = sensorManager
				.getDefaultSensor(Sensor.TYPE_ORIENTATION);
		gravitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY);
		accelerometerSensor = sensorManager
				.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		magneticSensor = sensorManager
				.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
		sensorManager.registerListener(sensorListener, orientationSensor,
				SensorManager.SENSOR_DELAY_NORMAL);
		sensorManager.registerListener(sensorListener, gravitySensor,
				SensorManager.SENSOR_DELAY_NORMAL);
		sensorManager.registerListener(sensorListener, accelerometerSensor,
				SensorManager.SENSOR_DELAY_NORMAL);
		sensorManager.registerListener(sensorListener, magneticSensor,
				SensorManager.SENSOR_DELAY_NORMAL);
	}
	public void setEnable(boolean enable)
	{
		arrowRender.setEnable(enable);
	}
	public void setDirection(Direction direction)
	{
		arrowRender.setDirection(direction);
	}
	public void setAzimuth(double azimuth)
	{
		arrowRender.setAzimuth(azimuth);
	}
}
