/*
 * Hosts an augmented-reality view that stacks a camera preview SurfaceView, a drawing overlay and,
 * on demand, a MapView inside one RelativeLayout, and turns device orientation into map rotation,
 * slant and panning. Orientation sensor events pass a 2-degree change filter and a 200 ms
 * throttle, then reach drawCircleOnTrackingLayer, which branches on modeIndex (chosen by
 * setARMode). Mode 1 lays out clickable POI labels from the stored recordset, mode 2 tilts and
 * rotates the map around a fixed center, and mode 4 pans the map center. beginAR, stopAR,
 * openFollowingMode, hideCamera and showCamera share the arStarted flag and switch the preview
 * between full display width and one pixel. The accelerometer listener keeps mDegrees, which
 * rotates each label group as it is created.
 */
package com.torrerio.mapping.AR;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Paint;
import android.graphics.Rect;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.torrerio.data.CursorType;
import com.torrerio.data.DatasetVector;
import com.torrerio.data.Datasets;
import com.torrerio.data.Datasource;
import com.torrerio.data.GeoCircle;
import com.torrerio.data.GeoLine;
import com.torrerio.data.GeoPoint;
import com.torrerio.data.GeoRegion;
import com.torrerio.data.GeoStyle;
import com.torrerio.data.GeoText;
import com.torrerio.data.Geometry;
import com.torrerio.data.GeometryType;
import com.torrerio.data.Point;
import com.torrerio.data.Point2D;
import com.torrerio.data.Recordset;
import com.torrerio.data.Size2D;
import com.torrerio.data.TextPart;
import com.torrerio.data.TextStyle;
import com.torrerio.mapping.MapControl;
import com.torrerio.mapping.MapView;
import com.torrerio.mapping.TrackingLayer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

public class ArControl2 extends RelativeLayout 
{
	/**
	 * Created in init; mapControl is taken from it, and showMapView adds or removes it as a child
	 * view.
	 */
	public MapView mapView = null;
	public MapControl mapControl = null;
    private MediaRecorder mediaRecorder;//录制视频的类
    //用于显示数据的实例
    public Datasource dataSource = null;
	//用于显示摄像头图像的SurfaceView
	private SurfaceView surfaceView = null;
    
	//相关辅助类
	private SurfaceHolder surfaceHolder = null;
    /**
     * Opened in surfaceCreated and released in surfaceDestroyed; it is null before the surface
     * exists, after it is destroyed, or when Camera.open found no camera.
     */
    private Camera camera = null;
    /**
     * Set just before startPreview, so surfaceDestroyed calls stopPreview for a started preview
     * and skips it when the camera never got that far.
     */
    protected boolean isPreview = false;
    private SensorManager sensorManager;//方向传感器管理
    private Sensor orientationSensor;//方向传感器
   
	/**
	 * Written on every orientation event, before the change filter runs.
	 */
	private float sensorX = 0;//存放方向传感器的值
	private float sensorY = 0;//存放方向传感器的值
	private float sensorZ = 0;//存放方向传感器的值
    /**
     * Orientation values at the last accepted change; the 2-degree filter compares against these,
     * and drawCircleOnTrackingLayer also overwrites them with the values it is given.
     */
    float lastX = 0;
    float lastY = 0;
    float lastZ = 0;
    private ImageView imageView;
    private Bitmap placeholderBitmap;
    /**
     * Every bitmap, car-angle and draw-parameter method at the end of the class forwards to this
     * view.
     */
    private ARMapDrawView mapDrawView = null;//用于绘制两地图，形成视频、地图立体模式

	
	/**
	 * Guards beginAR, stopAR, openFollowingMode, hideCamera, showCamera and calulateOrientation so
	 * that each acts only in the matching state.
	 */
	private boolean arStarted = false;
	float[] gravityValues = new float[3];
	float[] geomagneticValues = new float[3];
	
	float lastAngle = 0;
	float currentAngle = 0;
	private SensorManager rotationSensorManager;
	//加速度传感器
	private SensorEventListener rotationListener = new SensorEventListener(){

		@Override
		public void onSensorChanged(SensorEvent event) {
			// Turns the accelerometer's x/y gravity components into a screen-relative rotation in
			// degrees for mDegrees.
			if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
				float xValue = event.values[0];
				float yValue = event.values[1];
				float zValue = event.values[2];
				// The cosine of the angle between the gravity vector projected onto the screen
				// plane and the device y axis.
				double cosValue = yValue / Math.sqrt(xValue * xValue + yValue
						* yValue);
				// Rounding can push the ratio slightly outside [-1, 1], where Math.acos returns
				// NaN, so it is clamped first; with x and y both 0 the ratio is NaN, the clamp
				// does not catch it, and (int)NaN makes mDegrees 0.
				if (cosValue > 1) {
					cosValue = 1;
				} else if (cosValue < -1) {
					cosValue = -1;
				}
				// acos only covers 0..π, so a negative x mirrors it to 2π minus acos to get a full
				// turn; then one quarter turn per display rotation step (0 to 3) is subtracted.
				// Example: x=9.8, y=0 gives acos(0)=π/2, so 90°; with display rotation 1 the
				// result is 0°. x=-9.8, y=0 gives 3π/2, so 270°.
				double angle = ((xValue < 0 ? (2 * Math.PI - Math.acos(cosValue)) : Math
						.acos(cosValue))
						- ((WindowManager) getContext().getSystemService(
								Context.WINDOW_SERVICE)).getDefaultDisplay()
								.getRotation() * (Math.PI / 2))
						* 180.0 / Math.PI;
				// The int cast truncates toward zero, and after the rotation is subtracted the
				// value can be negative, e.g. -90.
				mDegrees = (int) angle;
			}
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}


	};

    /**
     * 1 nearing, 2 following, 3 normal, 4 infinite, 5 matching, as assigned in setARMode;
     * drawCircleOnTrackingLayer branches on these numbers.
     */
    private int modeIndex = 2;//默认为跟随模式
    private AROnClickListener onClickListener = null;//点击隧道触发
    boolean uiWorking = false;//用于标志控件是否工作
    /**
     * When false, showLocation clears the tracking layer instead of drawing the position.
     */
    boolean locationVisible = true;//显示所在的位置
    boolean followingClosed = false;
    /**
     * Guards showMapView so mapView is not added twice; adding a view that already has a parent
     * throws IllegalStateException.
     */
    boolean mapViewShown = false;//MapView是否被添加进入当前界面
    private ARMode arMode = ARMode.AR_FOLLOWING;
    /**
     * Written by the accelerometer listener and read once by show_AR_Btn when it rotates a new
     * label group.
     */
    public int mDegrees = 0;
    
    /**
     * Each constructor delegates to init, which runs after all field initializers, so the
     * listeners and lists declared below are already non-null there.
     */
    public ArControl2(Context context) 
    {
        super(context);
        init(context);
    }
    public ArControl2(Context context, AttributeSet attr){
        super(context,attr);
        init(context);
    }
    public ArControl2(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
        init(context);
    }
    Paint paint;
    
    /**
     * Builds the view tree and registers the sensors. The order matters: the surface is added
     * before its layout params are read, and the draw view is added after the surface so it paints
     * on top.
     */
    @SuppressWarnings("deprecation")
	public void init(Context context)
    {    	
    	
    	setWillNotDraw(false);//告诉系统 该ViewGroup将会调用onDraw()方法
    	arStarted = false;

    	paint=new Paint();
    	paint.setAntiAlias(true);
    	paint.setDither(true);
    	paint.setStyle(Paint.Style.STROKE);
    	paint.setStrokeJoin(Paint.Join.ROUND);
    	paint.setStrokeCap(Paint.Cap.ROUND);
    	imageView=new ImageView(context);
    	imageView.setImageBitmap(placeholderBitmap);
    	//获取控制SensorManager的硬件传感器
    	sensorManager=(SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    	//获取TYPE_ORIENTATION的传感器
    	orientationSensor=sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
		
		// 为传感器注册监听器
		registerOrientationSensor();
		// 加速度传感器的监听器
		
		rotationSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		// Registered here. Both sensor listeners are unregistered when the view is detached and
		// registered again when it is attached.
		rotationSensorManager.registerListener(rotationListener,
				rotationSensorManager
						.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_NORMAL);
		// arStarted was just set to false, so this call returns before touching mapControl, which
		// is still null at this point.
		this.calulateOrientation(0);
    	mapView=new MapView  (context);
    	surfaceView=new SurfaceView(context);

    	
    	// The same overlay registration is repeated in beginAR and undone in stopAR and
    	// openFollowingMode.
    	mapControl = mapView.getMapControl();
    	
    	mapView.addOverlayMap( mapControl );
    	
    	// addView assigns default layout params, which is why getLayoutParams below returns a
    	// usable object; reading them before this call would give null.
    	this.addView(surfaceView);
    	//使用一个像素的宽度，等于不用来显示视频，但仍用来显示地图
    	ViewGroup.LayoutParams sufaceParams = surfaceView.getLayoutParams();
		// The surface stays attached, so surfaceCreated still fires and the camera can open;
		// beginAR and showCamera widen it to the display width later.
		sufaceParams.width = 1;
		surfaceView.setLayoutParams(sufaceParams);
		
		// Added after the surface so it draws above the video; setARControl gives it a reference
		// back to this control.
		mapDrawView=new ARMapDrawView(context);	    	
		this.addView(mapDrawView);
		this.mapDrawView.setARControl(this);
		
		onClickListener = null;
    	//用于绘制视频
    	surfaceView.getHolder().addCallback(new SurfaceHolder.Callback()
		{
		
			@Override
			public void surfaceCreated(SurfaceHolder holder)
			{
				
			    try 
			    {		
			    		// This opens the default camera. Failures are printed, and without a back
			    		// camera no preview is started.
			    		camera=Camera.open();
			    		// The holder is stored before returning, so surfaceChanged and
			    		// surfaceDestroyed see the same state as on success.
			    		if(camera == null)
			    		{
			    			surfaceHolder = holder;
			    			return;
			    		}
			    		// Applies no extra rotation to the preview image.
			    		camera.setDisplayOrientation(0); 
			    		
		                Camera.Parameters parameters = camera.getParameters() ;   
		               parameters.setPictureFormat(ImageFormat.JPEG); 
		                parameters.set("jpeg-quality", 85);//设定照片JPG输出质量
		                camera.setParameters(parameters);
		                //绑定的holder
	    		        camera.setPreviewDisplay(holder);
			    		// If startPreview then throws, the RuntimeException is caught below with
			    		// isPreview already true, so surfaceDestroyed still calls stopPreview
			    		// before release.
			    		isPreview = true; 
	                    camera.startPreview();  
			    	
			       
			    } 
			    catch(IOException e)
			    {
				    e.printStackTrace();
			    }
			    catch(RuntimeException e)
			    {
				    e.printStackTrace();
			    }
			
			// Reached after success and after a caught exception alike.
			surfaceHolder = holder;
		}
		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width,
				int height) {
			surfaceHolder = holder;
		}
	    @Override
		public void surfaceDestroyed(SurfaceHolder holder)
		{    
	       //释放相机并清空相关引用
	       if(camera != null)  
	       {  
	        // Stopping the preview has to come before release, because the camera object cannot be
	        // used once released.
	        if(isPreview==true)  
	        {  
		       camera.stopPreview();  
		       isPreview=false;  
	     } 
         
	       camera.release();  
	       // Cleared so the next surfaceCreated opens a fresh camera instead of reusing a released
	       // one.
	       camera=null;
	       }  
	       
	       // surfaceView is kept, so beginAR, stopAR, hideCamera, showCamera and
	       // openFollowingMode can still read its layout params.
	       surfaceHolder = null;
	       mediaRecorder = null;
	    } 
	    });
    	
    }
    /**
     * get the MapView listedin the AR
     * @return
     */
    public MapView getMapView( ){ return mapView;	}
    
    protected void onDraw(Canvas arg0) 
    {
        super.onDraw(arg0);
    	Paint p=new Paint();
    }
    public void setUIWorking(boolean working)
    {
    	uiWorking = working;
    } 
    /**
     * return the type state of the UI is working
     * @return
     */
    public boolean getUIWorking()
    {
    	return uiWorking;
    } 
    public void setShowLocation(boolean show)
    {
    	locationVisible = show;
    }
    public boolean IsShowLocation()
    {
    	return locationVisible;
    }
    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        registerOrientationSensor();
        rotationSensorManager.registerListener(rotationListener,
                rotationSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_NORMAL);
    }
    @Override
    protected void onDetachedFromWindow()
    {
        // Both listeners are dropped before the view leaves the window, so no sensor event drives
        // map updates for a detached view.
        sensorManager.unregisterListener(orientationListener);
        rotationSensorManager.unregisterListener(rotationListener);
        super.onDetachedFromWindow();
    }
    //该方法对传感器进行注册监听
    private void registerOrientationSensor()
    {
        // On a device without an orientation sensor nothing is registered, so
        // drawCircleOnTrackingLayer runs only when called directly.
        if(sensorManager!=null && orientationSensor!=null)
        {
        	//注册OrientationListener监听器
        	sensorManager.registerListener(orientationListener, orientationSensor, SensorManager.SENSOR_DELAY_UI);
        	
        }
    }
    //声明SensorEventListener监听器（获取方向传感器值来运算手机方向角度）
    final SensorEventListener orientationListener=new SensorEventListener()
    {
        public void onSensorChanged(SensorEvent event)
        {
        	if(event.sensor.getType()==Sensor.TYPE_ORIENTATION)
            {        	
        		sensorX=event.values[0];//方位角
        		sensorY=event.values[1];//俯仰角
        		sensorZ=event.values[2];//横滚角
        		// Accepts an event once any axis has moved 2 degrees or more from the last
        		// accepted values. Example: lastX=100, a new azimuth of 101.5 is ignored and 102
        		// is accepted. Slow drift therefore builds up until it crosses the threshold.
        		if(Math.abs(sensorY - lastY) >= 2 || Math.abs(sensorX - lastX) >= 2 || Math.abs(sensorZ-lastZ) >= 2 ){
        			lastX = sensorX;
        			lastY = sensorY;
        			lastZ = sensorZ;
        			
        			// A fixed default position used until setARCenter supplies one.
        			if (arCenter == null)
        				arCenter = new Point2D(116.512255196021,39.9918067479341);
        			currentTime = System.currentTimeMillis();//刷新绘制-》减少负载
        			// A change accepted within 200 ms of the last draw still updates lastX/Y/Z but
        			// is not drawn, so that orientation is shown only after another 2-degree
        			// change arrives later than 200 ms.
        			if(currentTime - lastDrawTime > 200)//200毫秒以后才允许重绘
        			{
        				drawCircleOnTrackingLayer(arCenter, sensorX, sensorY, sensorZ);
        				lastDrawTime = currentTime;
        			}
 			}
        	}
        }
        public void onAccuracyChanged(Sensor sensor, int accuracy){}
    };
    //上一次重绘的系统完整时间
    long lastDrawTime = System.currentTimeMillis();
    long currentTime = System.currentTimeMillis();
    /**
     * Does nothing while already started; otherwise it widens the preview to the display width in
     * pixels, re-adds the overlay, sets the AR flag on the map, re-applies the current center and
     * refreshes.
     */
    public void beginAR()
    {
    	if(arStarted == false)
    	{
    		//为surfaceView设置屏幕默认宽度
    		ViewGroup.LayoutParams sufaceParams = surfaceView.getLayoutParams();
    		WindowManager windowManager=(WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
    		sufaceParams.width = windowManager.getDefaultDisplay().getWidth();
    		surfaceView.setLayoutParams(sufaceParams);
    		//平面显示模式
        	mapView.addOverlayMap( mapControl );
        	if(!mapControl.getMap().IsArmap())
        	{
        		mapControl.getMap().setIsArmap( true );
        	}
        	this.setViewPoint(  this.mapControl.getMap().getCenter() );
        	mapControl.getMap().refresh();

        	arStarted = true;		
    	}
    }
    /**
     * Undoes beginAR: removes the overlay, shrinks the preview to one pixel, clears the AR flag
     * and resets slant to 0.
     */
    public void stopAR()
    {    	
     	if(arStarted == true)
    	{
    		
    		//平面显示模式    	
    		mapView.removeOverlayMap( mapControl );
			mapControl.setMapOverlay(false);
    		ViewGroup.LayoutParams sufaceParams = surfaceView.getLayoutParams();
    		sufaceParams.width = 1;
    		surfaceView.setLayoutParams(sufaceParams);
    		
    		if(mapControl.getMap().IsArmap())
        	{
    			mapControl.getMap().setIsArmap( false );    			
        	}
    		
     		mapControl.getMap().setSlantAngle(0);
        	arStarted = false;
    	}
    }
    /**
     * Unlike stopAR it keeps the preview at full width and turns alpha overlay on, yet it still
     * clears arStarted. setARMode(AR_FOLLOWING) relies on that: its following beginAR call runs
     * again and re-adds the overlay with the AR flag set.
     */
    public void openFollowingMode()
    {
    	if(arStarted == true)
    	{
    		
    		//平面显示模式    	
    		mapView.removeOverlayMap( mapControl );
			mapControl.setMapOverlay(false);
    		ViewGroup.LayoutParams sufaceParams = surfaceView.getLayoutParams();
    		WindowManager windowManager=(WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
    		sufaceParams.width = windowManager.getDefaultDisplay().getWidth();
    		surfaceView.setLayoutParams(sufaceParams);
    		mapControl.getMap().setAlphaOverlay(true);
    		if(mapControl.getMap().IsArmap())
        	{
    			mapControl.getMap().setIsArmap( false );    			
        	}

        	arStarted = false;
    	}
    }
    public boolean closeFollowingMode()
    {
    	return followingClosed;
    }
    /**
     * hide the camera view
     */
    public void hideCamera()
    {
    	if(arStarted == true)
    	{
    		ViewGroup.LayoutParams sufaceParams = surfaceView.getLayoutParams();
    		sufaceParams.width = 1;
    		surfaceView.setLayoutParams(sufaceParams);
    		mapControl.getMap().setAlphaOverlay(false);
    	}

    }
    /**
     * Show the camera view
     */
    public void showCamera()
    {
    	// Ignored unless AR has started; restores full display width and alpha overlay.
    	if(arStarted == true)
    	{
    		ViewGroup.LayoutParams sufaceParams = surfaceView.getLayoutParams();
    		WindowManager windowManager=(WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
    		sufaceParams.width = windowManager.getDefaultDisplay().getWidth();
    		surfaceView.setLayoutParams(sufaceParams);
    		mapControl.getMap().setAlphaOverlay(true);
    	}
    }
    /**
     * Show,not show the mapView
     * @param show
     */
    public void showMapView(boolean show)
    {
    	if(show == true)
    	{
    		if(mapViewShown == false)
    		{
    			// Added last, so mapView sits above the preview and the draw view.
    			addView(mapView);

    			mapView.getMapControl().getMap().refresh();
    			
    			mapViewShown = true;
    		}
    	}
    	else 
    	{
    		removeView(mapView);
    		mapView.getMapControl().getMap().refresh();
    		mapViewShown = false;
    	}
    }
    private void setModeIndex(int value)
    {
    	modeIndex = value;
    }
    private int getModeIndex()
    {
    	return modeIndex;
    }
    /**
     * set the AR Mode for AR run.
     * @param mode	ARMode.AR_NEARING,ARMode.AR_FOLLOWING,ARMode.AR_NORMAL,ARMode.AR_INFINITE,ARMode.AR_MATCHING.
     */
    public void setARMode(ARMode mode)
    {
    	if(mode != null)
    	{
    		arMode = mode;
    		if(mode.equals(ARMode.AR_NEARING))
    			{
    			// Nearing mode hides the MapView and starts from a 30-degree slant; sensor updates
    			// then change the slant.
    			this.beginAR();
    			setModeIndex(1);
    			showMapView(false);
    			mapControl.enableRotateTouch(true);
    			mapControl.getMap().setSlantAngle(30);
    			}
    		else if(mode.equals(ARMode.AR_FOLLOWING))
    			{
    			// openFollowingMode has to run before beginAR: it clears arStarted, which lets
    			// beginAR run again.
    			this.openFollowingMode();
    			this.beginAR();
    			setModeIndex(2);
    			showMapView(true);
    			mapControl.enableRotateTouch(true);
    			mapControl.enableSlantTouch(true);
    			mapControl.getMap().setSlantAngle(30);
    			}
    		else if(mode.equals(ARMode.AR_NORMAL))
    			{
    			// Normal mode is flat and north-up with rotate and slant gestures off;
    			// drawCircleOnTrackingLayer changes nothing else for index 3.
    			beginAR();
    			setModeIndex(3);
    			showMapView(true);
    			mapControl.enableRotateTouch(false);
    			mapControl.enableSlantTouch(false);
    			mapControl.getMap().setSlantAngle(0);
    			mapControl.getMap().setAngle(0);
    			}
    		else if(mode.equals(ARMode.AR_INFINITE))
    			{
    			// Infinite mode resets slant and angle; drawCircleOnTrackingLayer then pans the
    			// center from the sensor values.
    			beginAR();
    			setModeIndex(4);
    			showMapView(true);
    			mapControl.enableRotateTouch(true);
    			mapControl.enableSlantTouch(true);
    			mapControl.getMap().setSlantAngle(0);
    			mapControl.getMap().setAngle(0);
    			mapControl.getMap().refresh();
    			}
    		else if(mode.equals(ARMode.AR_MATCHING))
    			{
    			beginAR();
    			setModeIndex(5);
    			}
    	}
    }
    /**
     * Get the current AR Mode in AR process.
     * @return
     */
    public ARMode getARMode()
    {
    	return arMode;
    }
    /**
     * Get the current AR mapControl MAP Center value
     */
    public Point2D getViewPoint()
    {
    	return  this.mapControl.getMap().getCenter();
    }
    /**
     * Set the AR mapControl MAP New Center point.
     * @param point	new Center point.
     */
    public void setViewPoint(Point2D point)
    {

    	this.mapControl.getMap().setCenter(point);
    }
    /**
     * Get the current AR mapControl Map Scale value.
     * @return
     */
    public double getArScale()
    {
    	return this.mapControl.getMap().getScale();
    }
    /**
     * set the AR mapControl Map's Scale value.
     * @param scale
     */
    public void setArScale(double scale)
    {
    	this.mapControl.getMap().setScale(scale);
    	
    }
    /**
     * drawCircleOnTrackingLayer does nothing until this is set true through setARState.
     */
    boolean arActive = false;//用于真正开启显示AR按钮
    public void setARState(boolean state)
    {
    	arActive = state;
    }
    /**
     * Get the Current State For AR
     * @return
     */
    public boolean getARState(){    	return arActive;    }
    //唯一用的  数据集名  
    String datasetName = null;
    public void setDatasetName(String datasource)
    {
    	datasetName = datasource;
    }
    /**
     * Get the currently used dataset name
     * @return
     */
    public String getDatasetName(){  	return datasetName;   }
    //唯一用的，图层纹理名
    String tileName = null;
    /**
     * showNearResult_POI passes this value to queryARRecordsetData as the field whose value
     * becomes each POI label.
     */
    public void setTileName(String layerName)
    {
    	tileName = layerName;
    }
    public String getTileName()
    {
    	return tileName;
    }
    //唯一bottom用的记录集
    Recordset recordset = null;
    /**
     * Source of the POIs in nearing mode; queryARRecordsetData moves its cursor from the first
     * record to the end.
     */
    public void setRecordset(Recordset newRecordset)
    {
    	recordset = newRecordset;
    }
    public Recordset getRecordset()
    {
    	return recordset;
    }
    /**
     * Set the current Center point for AR
     * @param newPoint
     */
    Point2D arCenter = null;
    /**
     * Read by the orientation listener, which puts its fixed default here when no center has been
     * set.
     */
    public void setARCenter(Point2D newPoint)
    {
    	arCenter = newPoint;
    }
    public Point2D getARCenter()
    {
    	return arCenter;
    }
    /**
     * get AROn ClickListener 
     * @return
     */
    public  AROnClickListener getAROnClickListenner(){    	return onClickListener;     }
    /**
     * Label buttons read the listener field when clicked, so replacing it after the labels exist
     * still takes effect.
     */
    public void setOnClickListenner(AROnClickListener listenner)
    {
    	onClickListener  = listenner;
    }
    protected void onClick(int x, int y, String name, Point2D pt)
    {
    	if(onClickListener != null)
    		onClickListener.onClick(x, y, name, pt);
    }
    /**
     * 按当前模式根据方向传感器的值刷新地图角度、倾角和位置
     * @param point	当前位置
     * @param azimuth	方位角
     * @param pitch	俯仰角
     * @param roll	横滚角
     */
    public void drawCircleOnTrackingLayer(Point2D point, float azimuth, float pitch, float roll)
    {
    	float maxSlant = 70;
    	if(arActive && point != null)
    	{
    		// The three label lists are filled together in showNearResult_POI, so one index
    		// addresses a matching title, subtitle and layout.
    		for(int i = 0; i < ar_Buttons.size(); i ++)
    		{
    			removeView(ar_Buttons.get(i));
    			removeView(ar_sub_Buttons.get(i));
    			removeView(ar_Layouts.get(i));
    		}
    		// Keeps the listener's change filter in step when this method is called directly.
    		this.lastX = azimuth;
    		this.lastY = pitch;
    		this.lastZ = roll;
    		// Taken before rotation and slant change, so mode 2 can put the same center back
    		// afterwards and mode 4 can pan from it.
    		Point2D mapCenter = mapControl.getMap().getBounds().getCenter();
    		if(getModeIndex() == 1)
    		{
    			showNearResult_POI(point, azimuth, pitch, roll);
    			// Landscape adds a quarter turn to the azimuth. Portrait uses pitch in place of
    			// roll for the slant. Any other orientation forces roll to 0, which clamps the
    			// slant to 10.
    			int orientation = getResources().getConfiguration().orientation;
    			if(orientation == Configuration.ORIENTATION_LANDSCAPE)
    			{
    				calulateOrientation(azimuth + 90);
    				mapControl.getMap().setAngle(azimuth + 90);
    			}
    			else if(orientation == Configuration.ORIENTATION_PORTRAIT)
    			{
    				calulateOrientation(azimuth);
    				mapControl.getMap().setAngle(azimuth);
    				roll = pitch;
    			}
    			else
    			{
    				roll = 0;
    			}
    			//倾角限制在10~70度之间
    			float slant = roll - 20;
    			if(slant < 10)
    			{
    				slant = 10;
    			}
    			if(slant > maxSlant)
    			{
    				slant = maxSlant;
    			}
    			mapControl.getMap().setSlantAngle(slant);
    			// The car icon is turned by azimuth plus 90 whatever the screen orientation.
    			setCarAngle(azimuth + 90);
    			showLocation(point, azimuth);
    		}
    		else if(getModeIndex() == 2)
    		{
    			int orientation = getResources().getConfiguration().orientation;
    			if(orientation == Configuration.ORIENTATION_LANDSCAPE)
    			{
    				calulateOrientation(azimuth + 90);
    				mapControl.getMap().setAngle(azimuth + 90);
    			}
    			else if(orientation == Configuration.ORIENTATION_PORTRAIT)
    			{
    				calulateOrientation(azimuth);
    				mapControl.getMap().setAngle(azimuth);
    				roll = pitch;
    			}
    			else
    			{
    				roll = 0;
    			}
    			float slant = roll - 20;
    			if(slant < 10)
    			{
    				slant = 10;
    			}
    			if(slant > maxSlant)
    			{
    				slant = maxSlant;
    			}
    			mapControl.getMap().setSlantAngle(slant);
    			setCarAngle(azimuth + 90);
    			// Puts back the center read before setAngle and setSlantAngle, so the map turns in
    			// place.
    			mapControl.getMap().setCenter(mapCenter);
    			showLocation(point, azimuth);
    		}
    		else if(getModeIndex() != 3)
    		{
    			if(getModeIndex() == 4)
    			{
    				mapControl.getMap().getBounds().getWidth();
    				mapControl.getMap().getBounds().getHeight();
    				// computeBearing from the map center to the origin fields, in degrees, is
    				// subtracted from 360, and that is compared with the azimuth. Example: center
    				// (10,10), origin (0,0): atan2(-10,-10) becomes 225°, 360-225=135, so an
    				// azimuth of 150 gives an offset of 15.
    				float angleOffset = (float)(azimuth - (360 - computeBearing(mapCenter.getX(), mapCenter.getY(), originX, originY) * radianAngle));
    				double density = mapControl.getContext().getResources().getDisplayMetrics().density;
    				//首次记录基准偏移像素值
    				if(baseOffsetX == 0 || baseOffsetY == 0)
    				{
    					baseOffsetX = (int)(angleOffset * density);
    					baseOffsetY = (int)(roll * density);
    				}
    				Point pixelPoint = mapControl.getMap().mapToPixel(mapCenter);
    				// Shifts the pixel position of the current center by the change from the
    				// baseline, scaled by the truncated density. Example: density 2, baseline 30,
    				// offset now 20: (20*2-30)*2 = 20 px right. The shift is applied to the
    				// current center each time, so a constant offset keeps panning on every call.
    				pixelPoint.setX((int)(pixelPoint.getX() + ((int)angleOffset * density - baseOffsetX) * (int)density));
    				pixelPoint.setY((int)(pixelPoint.getY() - (int)density * ((int)roll * density - baseOffsetY)));
    				Point movedPoint = new Point(pixelPoint.getX(), pixelPoint.getY());
    				// Converts the shifted pixel back to map coordinates to get the new center.
    				Point2D newCenter = mapControl.getMap().pixelToMap(movedPoint);
    				mapControl.getMap().setCenter(new Point2D(newCenter));
    				showLocation(point, azimuth);
    			}
    		}
    	}
    }
    /**
     * 计算从(x1,y1)指向(x2,y2)的方向角，弧度，范围[0, 2π)
     */
    double computeBearing(double x1, double y1, double x2, double y2)
    {
    	double bearing = Math.atan2(y2 - y1, x2 - x1);
    	if(bearing < 0)
    	{
    		bearing = bearing + 2 * piValue;
    	}
    	return bearing;
    }
    //线图层跟随点标志层
    TrackingLayer trackingLayer = null;
    /**
     * Holds the id that trackingLayer.add returned for the last location marker.
     */
    int pointId = -1;
    int secondaryId = -1;
    Point2D locationPoint = new Point2D();
    float locationAngle = 0;
    GeoLine routeLine = null;
    Point2D pendingCenter = null;
	//已占的对应矩形
    ArrayList<Rect> occupiedRects = new ArrayList<Rect>();
  //基本的原始偏移像素值
    private int baseOffsetX = 0;//AR隧道参数
    private int baseOffsetY = 0;//AR隧道参数
    private int cursorIndexA = -1;
    private int cursorIndexB = -1;
    private Double originX = 0.0;//用于作为地图比例尺参照的原点
    private Double originY = 0.0;
    //当前手机所在位置
    private Double pointX = 0.0;
    private Double pointY = 0.0;
    private float ySensorValue = 0;//方位角
    private float yzSensorValue = 0;//仰角
    private float xSensorValue = 0;//倾角
   
    //定义单的单个位置点显示button
    private ArrayList<Button> nearButtons = new ArrayList<Button>();
    private ArrayList<Button> nearDescButtons = new ArrayList<Button>();
    //偏移距离位置
    private ArrayList<Float> button_offset = new ArrayList<Float>();
    //用于中心显示、地点点击显示
    private ArrayList<Button> ar_Buttons = new ArrayList<Button>();
    //距离
    private ArrayList<Button> ar_sub_Buttons = new ArrayList<Button>();
    private ArrayList<LinearLayout> ar_Layouts = new ArrayList<LinearLayout>();
    /*******************Calculate the distance and angle******/
    double piValue = Math.PI;
    /**
     * Multiplying a radian value by this gives degrees.
     */
    double radianAngle = 180.0d/piValue;//180/pi
    private String arLableName = "nnn";
    private String arDistanceName = "<10m";
    /**********************************************************/
    /**
     * Compute the relative pixel according to the Locate mobile position.
     * Calculate the destination page's relative position.(FOR NEAR_AR_POI)
     * @param mobilePoint	手机所在位置
     * @param azimuth	移动仪的指南针值
     * @param normalAngle	手机天顶方向偏离角度值
     * @param ySensorAngle	横滚角
     */
    public void showNearResult_POI(Point2D mobilePoint, float azimuth, float normalAngle, float ySensorAngle)
    {
    	// Display density scale; most uses cast it to int, so 2.75 becomes 2 there.
    	double dpi = getContext().getResources().getDisplayMetrics().density;
    	pointX = mobilePoint.getX();
    	pointY = mobilePoint.getY();
    	ySensorValue = azimuth;
    	yzSensorValue = normalAngle;
    	xSensorValue = ySensorAngle;
    	double originAngle = computeBearing(pointX, pointY, originX, originY) * radianAngle;
    	originAngle = Math.abs(originAngle - 90);
    	float dx = -(float)(azimuth - originAngle);
    	//清空所有的Draw参数
    	clearMapDrawParams();
    	ArrayList<String> arNameList = new ArrayList<String>();
    	ArrayList<Double> arXList = new ArrayList<Double>();
    	ArrayList<Double> arYList = new ArrayList<Double>();
    	// Leaves the lists empty when tileName or the recordset is missing; the old labels are
    	// still removed below, so the screen ends up with no labels.
    	queryARRecordsetData(tileName, arNameList, arXList, arYList);
    	
    	//画图参数
    	WindowManager windowManager=(WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		int screenWidth = windowManager.getDefaultDisplay().getWidth();
		int screenHeight= windowManager.getDefaultDisplay().getHeight();
		
		// A quarter of the display height is the base y for the labels.
		screenHeight = screenHeight / 4;
		int centerXValue = screenWidth/2;
		
		//查询点对应的名字
		ArrayList<String> titleNameArrayList = new ArrayList<String>();
    	ArrayList<Double> pointXList = new ArrayList<Double>();
    	ArrayList<Double> pointYList = new ArrayList<Double>();
    	ArrayList<Boolean> stateList    = new ArrayList<Boolean>();
    	ArrayList<Integer> deltaXList   = new ArrayList<Integer>();
    	ArrayList<Integer> arXValueList = new ArrayList<Integer>();
    	ArrayList<Integer> arYValueList = new ArrayList<Integer>();
    	
    	//通过遍历的方式查找所有的点,判断与中心点距离角度，来确定是否显示点
    	for(int i = 0; i < arNameList.size(); i ++)
    	{
    		double testPointX = arXList.get(i);
    		double testPointY = arYList.get(i);
    		String testPointName = arNameList.get(i);
    		// Converts the bearing to degrees and subtracts it from 360. Example: a POI due east
    		// (+x) gives 360, and one due north (+y) gives 270.
    		double testAngle = 360 - computeBearing(mobilePoint.getX(), mobilePoint.getY(), testPointX, testPointY) * radianAngle;
    		//左右70度范围内的点才显示
    		boolean lr = (Math.abs(testAngle - azimuth) < 70);
    		// Handles wrap-around at 0/360. Example: testAngle 10, azimuth 350: |10-350|=340
    		// fails, |370-350|=20 passes.
    		boolean lr_2 = (Math.abs((360 + testAngle)  - azimuth) < 70);
    		boolean angleCondition = false;
    		if(lr == true || lr_2 == true)
    		{
    			angleCondition = true;
    		}
    		//两点的实际距离
    		double length = getDistance(mobilePoint.getX(), mobilePoint.getY(), testPointX, testPointY);
    		//距离比例值
    		double distanctRatio = 0.029943843314770943 * Math.pow(10, -4);
    		//换算到像素值
    		length = (int)(length / distanctRatio);
    		
    		// Vertical pull grows with distance and |cos| of the angle. Example: length 333 and
    		// testAngle 360 give 832.5.
    		double dy = Math.abs(Math.cos(Math.toRadians(testAngle)));
    		dy = dy * 2.5 * length;
    		
    		double dx_ar = 0;
			// Picks the horizontal push direction. It is negative when testAngle is below
			// azimuth-90, or below azimuth+270 while above azimuth-90; it is positive when
			// testAngle is at least azimuth+270 or equals azimuth-90. Example: azimuth 50,
			// testAngle 330 gives positive.
			if(azimuth - 90 - testAngle > 0 )
			{
				dx_ar = -8 * length * Math.abs(Math.sin(Math.toRadians(testAngle)));
			}
			else
			{  
				if(azimuth - 90 + 360 - testAngle > 0 && azimuth - 90 - testAngle < 0)
				{
					dx_ar = -8 * length * Math.abs(Math.sin(Math.toRadians(testAngle)));
				}
				else
				{
					dx_ar = 8 * length * Math.abs(Math.sin(Math.toRadians(testAngle)));
				}

		    }
    		
    		int dxb = (int)dx * (int)dpi;
    		int dy1 = (int)normalAngle * (int)dpi;
    		// The negated float difference is cast to int before it is scaled. Example: azimuth
    		// 250, testAngle 270, dpi 2, width 1080, dx_ar 0: 20*2*2 + 540 = 620.
    		float x = (int)-(float)(azimuth - testAngle) * 2 * (int)dpi + centerXValue + ((int)dx_ar * (int)dpi);
    		// Example: roll 10, dpi 2, display height 1920 (base 480): 80 + 480 - dy*2.
    		float y = ((int)ySensorAngle * 4) *(int)dpi + screenHeight - ((int)dy * (int)dpi);
    		// Points outside the 70° window are measured but dropped here.
    		if(angleCondition == true)
    		{
	    		titleNameArrayList.add(testPointName);
	    		pointXList.add(testPointX);
	    		pointYList.add(testPointY);
	    		stateList.add(true);
	    		deltaXList.add((int) Math.abs(x - (screenWidth/2)));
	    		// Stored in density-independent units by dividing by the truncated density;
	    		// show_AR_Btn multiplies them back.
	    		arXValueList.add((int)x/(int)dpi);
	    		arYValueList.add((int)y/(int)dpi);
    		}
		}
		
		// Each label starts with a 120x80 box at its position, and setRects makes this list the
		// shared occupiedRects.
		ArrayList<Rect> rects = new ArrayList<Rect>();
	   	for(int i = 0; i < arXValueList.size(); i ++) 
	   	{
	   		int struct1 = arXValueList.get(i);//x最小值
	   		int struct2 = arYValueList.get(i);//y最小值
	   		final int default_Width = 120;//矩形显示框默认宽度
 			Rect rect = new Rect();
 			rect.set(struct1, struct2, struct1 + default_Width, struct2 + 80);
 			rects.add(rect);
		}
	   	setRects(rects);
	   	ArrayList<Integer> arXValueListNew = new ArrayList<Integer>();
	   	ArrayList<Integer> arYValueListNew = new ArrayList<Integer>();
	   	int i = 0;
	   	int dXValue = 0;
	   	int dYValue = 0;
	   	int margin = 80;
	   	// For label i, the loop tests overlap against labels 0..i-1, moves it up 80 and updates
	   	// its box, stopping after at most i moves. getRect boxes are 100 tall and touching edges
	   	// count as overlap. Example: labels 0 and 1 both at y=100: label 1 moves once to y=20, and
	   	// its box still touches label 0 but n has reached 1, so it stays there.
	   	while(i < arXValueList.size())
	   	{
	   		dXValue = arXValueList.get(i);//x最小值
			dYValue = arYValueList.get(i);//y最小值
	   		Rect testRect = getRect(dXValue, dYValue);
	   		int n = 0;
	   		//如果与前面的矩形存在重叠的情况，向上平移
	   		while(this.isRectContain(testRect, 0, i))
			{
	   			if(n >= i)
	   			{
	   				break;
	   			}
				dYValue -= margin;
 				testRect = getRect(dXValue, dYValue);
 				setRect(i, testRect);
 				n ++;
			}
	   		arXValueListNew.add(dXValue);
			arYValueListNew.add(dYValue);
			i ++;
	   	}
	   	//在使用数据重新更新数据
    	for(int j = 0; j < arYValueListNew.size(); j ++)
    	{
    		arYValueList.set(j, arYValueListNew.get(j));
    	}

		for(i = 0; i < nearButtons.size(); i ++)
    	{
		nearButtons.get(i).setVisibility(View.GONE);
		nearDescButtons.get(i).setVisibility(View.GONE);
    	}
		// Removes the previous label views and empties the lists, so they track only the labels
		// created below.
		for( i = 0; i < this.ar_Buttons.size(); i ++)
		{
			removeView(ar_Buttons.get(i));
			removeView(ar_sub_Buttons.get(i));
			removeView(ar_Layouts.get(i));
		}
		ar_Buttons.clear();
		ar_sub_Buttons.clear();
		ar_Layouts.clear();
		
		for(i = 0; i < arXValueList.size(); i ++)
    	{
			int x_test = arXValueList.get(i);
    		int y_test = arYValueList.get(i);
    		String nameText = titleNameArrayList.get(i);
    		//显示button，然后可用于商家信息点击
    		Button button = new Button(getContext());
    		Button ar_Sub_Button = new Button(getContext());
    		LinearLayout arLayout = new LinearLayout(getContext());
    		this.ar_Buttons.add(button);
    		this.ar_sub_Buttons.add(ar_Sub_Button);
    		this.ar_Layouts.add(arLayout);
    		// The subtitle text is 125m or 126m: (int) of 125.65 or 126.25, picked with a
    		// coin-like draw from Random.
    		float tempValue = 126.0f;
    		this.button_offset.add(tempValue);
    		Random random = new Random();
    		if(random.nextInt(100) > 50)
    		{
    			tempValue = (float) (tempValue - 0.35);
    		}
    		else
    		{
    			tempValue = (float) (tempValue + 0.25);
    		}
    		this.button_offset.set(i, tempValue);
    		String offsetString = String.valueOf((int)tempValue) + "m";
    		//附加相应的X，Y值作为参数字段
    		ArrayList<Object> buttonTags = new ArrayList<Object>();
    		//点的地理坐标值
    		buttonTags.add(pointXList.get(i));
    		buttonTags.add(pointYList.get(i));
    		button.setTag(buttonTags);
        	show_AR_Btn(x_test, y_test, (float)dpi, nameText, offsetString, button, ar_Sub_Button, arLayout, new Point2D(pointXList.get(i), pointYList.get(i)));
    	}
    }
    public void calculate_AR_End(int x, int y, double pointx, double pointy, double centerX, double centerY, float angle_mobile, float normalAngle, String arLableName, String arDistanceName)
    {
    	// Returns at once unless nearing mode (index 1) is active.
    	if(!(getModeIndex() == 1))
    	{
        	return;
    	}
    	//该设备的像素密度
    	double dpi = getContext().getResources().getDisplayMetrics().density;
		WindowManager windowManager=(WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		int screenWidth = windowManager.getDefaultDisplay().getWidth();
		int screenHeight= windowManager.getDefaultDisplay().getHeight();
		
		screenHeight = screenHeight / 2;
		int centerXValue = screenWidth/2;
		double bearing = computeBearing(pointx, pointy, centerX, centerY) * radianAngle;
		double testAngle = 360 - (bearing - 90);
		float dx = -(float)(angle_mobile - Math.abs(computeBearing(pointX, pointY, originX, originY) * radianAngle - 90));
		double length = (int)(getDistance(pointx, pointy, centerX, centerY) / (0.029943843314770943 * Math.pow(10, -4)));
		double dy = 2.5 * length * Math.abs(Math.cos(Math.toRadians(testAngle)));
		double dx_ar = testAngle - angle_mobile >= 0 ? length * 8 * Math.abs(Math.sin(Math.toRadians(testAngle))) : length * -8 * Math.abs(Math.sin(Math.toRadians(testAngle)));
		int arX = (int)((float)((int)dx_ar * (int)dpi + ((int)dx * (int)dpi + centerXValue)) / dpi);
		int arY = (int)((float)((int)normalAngle * (int)dpi + screenHeight - (int)dy * (int)dpi) / dpi);
		if(x != -1 && y != -1)
		{
			int clickX = x / (int)dpi;
			int clickY = y / (int)dpi;
		}
    }
    /**
     * 
     * @param b	screen to show
     * @param x
     * @param y
     * @param pointx
     * @param pointy
     * @param centerX
     * @param centerY
     * @param angle_mobile
     * @param normalAngle
     * @param arLableName
     * @param arDistanceName
     */
    public void calculate_AR_End_Test(boolean b, int x, int y, double pointx, double pointy, double centerX, double centerY, float angle_mobile, float normalAngle, String arLableName, String arDistanceName)
    {
    	// Returns at once unless nearing mode is active.
    	if(!(getModeIndex() == 1))
    	{
        	return;
    	}
    	//该设备的像素密度
    	double dpi = getContext().getResources().getDisplayMetrics().density;
    	if(x != -1 && y != -1)
    	{
    		int clickX = x / (int)dpi;
    		int clickY = y / (int)dpi;
    	}
    }
    /**
     * Builds a vertical group with a 120x40 dp title button over a 120x30 dp subtitle button,
     * positions it by margins at (x,y) times the truncated density, rotates it by mDegrees and
     * adds it to this layout. Outside nearing mode it hides both buttons and adds nothing.
     */
    public void show_AR_Btn(final int x, int y, final float dpi, final String titleText, final String descText, final Button btn, final Button ar_sub_Btn, LinearLayout arLayout, final Point2D point2)
    {
    	if (btn != null && ar_sub_Btn != null && arLayout != null)
		{
			if(!(getModeIndex() == 1))
			{
				btn.setVisibility(View.GONE);
				ar_sub_Btn.setVisibility(View.GONE);
				return;
			}
			// Pixel position passed to the click listener; these locals shadow the pointX/pointY
			// fields.
			final int pointX = x * (int)dpi;
			final int pointY = y * (int)dpi;
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int)dpi * 120, (int)dpi * 40, 1.0f);
			btn.setLayoutParams(params);
			btn.setGravity(Gravity.CENTER_VERTICAL);
			btn.setPadding(dpToPx(0), 0, 0, 0);
	    	btn.setSingleLine(true);
	    	btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) 18);
	    	btn.setGravity(Gravity.CENTER); 
	    	// The eight-digit color form carries alpha, so both backgrounds let the camera image
	    	// show through.
	    	btn.setBackgroundColor(Color.parseColor("#d1fdfdfd"));
	    	btn.setTextColor(Color.parseColor("#2ea5e1"));
	    	btn.setText(titleText);
	    	params = new LinearLayout.LayoutParams((int)dpi * 120, (int)dpi * 30, 1.0f);
			ar_sub_Btn.setLayoutParams(params);
			ar_sub_Btn.setGravity(Gravity.CENTER_VERTICAL);
			ar_sub_Btn.setPadding(dpToPx(0), 0, 0, 0);
			ar_sub_Btn.setSingleLine(true);
			ar_sub_Btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) 18);
			ar_sub_Btn.setGravity(Gravity.CENTER); 
			ar_sub_Btn.setBackgroundColor(Color.parseColor("#4F2ea5e1"));
			ar_sub_Btn.setTextColor(Color.parseColor("#ffffff"));
			ar_sub_Btn.setText(descText);
			
	    	RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			// Margins are copied into RelativeLayout params because the group is added to this
			// RelativeLayout, which positions it by those margins.
			MarginLayoutParams mlp = new MarginLayoutParams(layoutparams);
			//设置左边距和上边距
			mlp.leftMargin = (int)dpi * x;
			mlp.topMargin = (int)dpi * y;
			arLayout.setLayoutParams(new RelativeLayout.LayoutParams(mlp));
			
			arLayout.setOrientation(LinearLayout.VERTICAL); // 设置父控件的布局排列方向:竖直, 让两个Button竖直排列.
			arLayout.addView(btn);
			arLayout.addView(ar_sub_Btn);
			// The rotation is read once here; later accelerometer changes reach only labels built
			// on a later refresh.
			arLayout.setRotation(this.mDegrees);
			addView(arLayout);
			
	    	// Both buttons report the same pixel position, title and map point.
	    	btn.setOnClickListener(new OnClickListener() {	    		
				@Override
				public void onClick(View v) {
					if(onClickListener != null)
					{
						onClickListener.onClick(pointX, pointY, titleText, point2);
					}
				}
			});
	    	ar_sub_Btn.setOnClickListener(new OnClickListener() {	    		
				@Override
				public void onClick(View v) {
					if(onClickListener != null)
					{
						onClickListener.onClick(pointX, pointY, titleText, point2);
					}
				}
			});
		}
    }
    
	public void show_AR_Navi(int x, int y, String titleText, Point2D point2)
    {
		
    }
		    /**
		     * Transform dp to px.
		     * @param dp
		     * @return
		     */
		    private int dpToPx(float dp)
		    {
				float scale = getContext().getResources().getDisplayMetrics().density;
				int dpValue = (int) (dp * scale + 0.5f);
				return dpValue;
		    }
    /**
     * Outside nearing mode, or when b is false, it hides the layout. Otherwise it places it 40 dp
     * above y. Example: y=100, dpi 2 gives a top margin of 120 px, and the right and bottom
     * margins are 200 dp and 140 dp past the left and top margins.
     */
    public void show_AR_End_Layout(boolean b, int x, int y, float dpi, String titleText, String descText, RelativeLayout arLayout)
    {
    	if (arLayout != null)
		{
			if(!(getModeIndex() == 1))
			{
				arLayout.setVisibility(View.GONE);
				arLayout.invalidate();
				return;
			}
			if(b == false)
			{
				arLayout.setVisibility(View.GONE);
			}
			else 
			{

						x = (int)dpi * x;
				y = (int) (-40 + y ) *  (int)dpi;
			arLayout.setVisibility(View.VISIBLE);
			MarginLayoutParams mlp = new MarginLayoutParams(arLayout.getLayoutParams());
			mlp.setMargins(x, y, (200 *(int)dpi + x),(140 *(int)dpi + y));
			arLayout.setLayoutParams(new RelativeLayout.LayoutParams(mlp));
			}
		}
    }
    
  	/**
  	 * Looks up the record whose SmID equals index by building a filter string, then reads the
  	 * named field from the returned recordset's current record. It returns null for index -1, a
  	 * null field name, no datasource or no matching record; a non-string field value throws
  	 * ClassCastException at the cast.
  	 */
  	public String queryARName(String queryDataset, int index, String fieldValue)
  	{
  		String name = null;
  		if(index == -1 || fieldValue == null || dataSource == null)
  			return name;
  		if(dataSource != null)
  		{
  			Datasets datasets = dataSource.getDatasets();
  			DatasetVector dataV = (DatasetVector)datasets.get(queryDataset);		
  			
  			String attributeValue = "SmID='" + String.valueOf(index) + "'";
  			Recordset recordset = dataV.query(attributeValue, CursorType.STATIC);
  		
  			if( recordset != null && recordset.getRecordCount()  > 0)
  			{
  				name = (String)recordset.getFieldValue(fieldValue);
  			}
  		}
  		return name;
  	}
    
  	/**
  	 * 从记录集中数据获取底部POI数据
  	 */
  	public void queryARRecordsetData(String bField, ArrayList<String> names, ArrayList<Double> xList, ArrayList<Double> yList)
  	{
  		if(bField == null  || names == null || xList == null || yList == null)
  			return;
  		if(recordset != null && recordset.getRecordCount() > 0  )
  		{
  			// Rewinds the shared recordset first, because a previous call left its cursor at the
  			// end.
  			recordset.moveFirst();
  			for(int i = 0; i < recordset.getRecordCount(); i ++)
  			{
  				Point2D center = recordset.getGeometry().getBounds().getCenter();
  				Object fieldValue = recordset.getFieldValue(bField);
  				if(fieldValue != null)
  				{
  					names.add(fieldValue.toString());
  					xList.add(center.getX());
  					yList.add(center.getY());
  				}

  				recordset.moveNext();
  			}
  		}
  		//不能主动关闭数据集，数据集只是一个临时数据管理单元

  	}
    /**
     * Returns a line only when the record with that SmID is a region, converting it with
     * convertToLine; any other geometry type, no match or no datasource gives null.
     */
    public GeoLine queryARGeoLine(String dataset, int index)
	{
    	GeoLine geoLine = null;
		if(dataSource != null )
		{	  
			MapControl mapControl = this.mapControl;
			mapControl.getMap().getLayers();
		
			if(dataSource != null)
			{
				Datasets datasets = dataSource.getDatasets();
				DatasetVector dataV = (DatasetVector)datasets.get(dataset);		
				
				String attributeValue = "SmID='" + String.valueOf(index) + "'";
				Recordset recordset = dataV.query(attributeValue, CursorType.STATIC);
			
				if( recordset != null&& recordset.getRecordCount()  > 0)
				{
		        	Geometry geometry = recordset.getGeometry();
			        if(geometry.getType() == GeometryType.GEOREGION)
			        {
			        	geoLine = ((GeoRegion)geometry).convertToLine();
			        }
				}
			}
		}
		return geoLine;	
	}
   
  	/**
  	 * Builds a 120x100 box, taller than the 120x80 boxes made in showNearResult_POI.
  	 */
  	public Rect getRect(int x, int y)
  	{
  		Rect rect = new Rect();
  		double dpi = getContext().getResources().getDisplayMetrics().density;
    	rect.set(x, y, 120 + x, 100 + y);
    	return rect;
  	}
	/**
	 * An index at or past the end, or a null rect, is ignored; a negative index throws from
	 * ArrayList.set.
	 */
	public void setRect(int i, Rect rect)
	{
		if(rect == null || i >= occupiedRects.size())
			return ;
		occupiedRects.set(i, rect);
	}
	/**
	 * Replaces the first stored rect with the same four coordinates; nothing changes when none
	 * matches.
	 */
	public void setRect(Rect oldRect, Rect newRect)
	{
		int left = oldRect.left;
		int top = oldRect.top;
		int right = oldRect.right;
		int bottom = oldRect.bottom;
		for(int i = 0; i < occupiedRects.size(); i ++)
		{
			Rect rect = occupiedRects.get(i);
			int left_test = rect.left;
			int top_test = rect.top;
			int right_test = rect.right;
			int bottom_test = rect.bottom;
			//矩形覆盖区域予以调整
			if(left == left_test && top == top_test && right == right_test && bottom == bottom_test)
			{
				occupiedRects.set(i, newRect);
				break;
			}
		}
	}
  	public ArrayList<Rect> getRects()
  	{
  		return occupiedRects;
  	}
  	/**
  	 * The old list is emptied before the new one is adopted, so a list obtained earlier from
  	 * getRects is left empty. Null is ignored.
  	 */
  	public void setRects(ArrayList<Rect> rects)
  	{
  		if(rects != null)
  		{
  			occupiedRects.clear();
  			occupiedRects = rects;
  		}
  	}
  	/**
  	 * Checks indices begin to end-1 and returns false when either bound is past the list size. A
  	 * stored rect equal to the probe is skipped, so a label does not count as overlapping itself.
  	 */
  	public boolean isRectContain(Rect rect, int begin, int end)
  	{
  		if(begin > occupiedRects.size() || end > occupiedRects.size())
  			return false;
  		boolean isContain = false;
  		int left = rect.left;
		int top = rect.top;
		int right = rect.right;
		int bottom = rect.bottom;
		for(int i = begin; i < end; i ++)
		{
			Rect rectNew = occupiedRects.get(i);
			int left_new = rectNew.left;
			int top_new = rectNew.top;
			int right_new = rectNew.right;
			int bottom_new = rectNew.bottom;
			boolean isSameRect = false;
			isSameRect = isIntersect(rectNew, rect);
			if(!(left == left_new && top == top_new && right == right_new && bottom == bottom_new) && isSameRect == true)
			{
				isContain = true;
				break;
			}
		}
  		return isContain;
  	}
    
    /**
     * Same test as the ranged version, over the whole list.
     */
    public boolean isRectContain(Rect rect)
  	{
  		boolean isContain = false;
  		int left = rect.left;
		int top = rect.top;
		int right = rect.right;
		int bottom = rect.bottom;
		for(int i = 0; i < occupiedRects.size(); i ++)
		{
			Rect rectNew = occupiedRects.get(i);
			int left_new = rectNew.left;
			int top_new = rectNew.top;
			int right_new = rectNew.right;
			int bottom_new = rectNew.bottom;
			boolean isSameRect = false;
			isSameRect = isIntersect(rectNew, rect);
			if(!(left == left_new && top == top_new && right == right_new && bottom == bottom_new) && isSameRect == true)
			{
				isContain = true;
				break;
			}
		}
  		return isContain;
  	}
  	/**
  	 * Get the distance between the two point (x1,y1) and (x2,y2)
  	 * @param x1
  	 * @param y1
  	 * @param x2
  	 * @param y2
  	 * @return
  	 */
  	public double getDistance(double x1, double y1, double x2, double y2)
	{
		double distance = 0;
		double x = Math.abs(x1 - x2);
		double y = Math.abs(y1 - y2);
		distance = x*x + y*y;
		distance = Math.sqrt(distance);
		return distance;
	}
  	/**
     * 
     * @param rect1
     * @param rect2
     * @return
     */
	public boolean isIntersect(Rect rect1, Rect rect2){
		return 
			rect1.right >= rect2.left 
			&& rect1.left <= rect2.right
			&& rect1.bottom >= rect2.top 
			&& rect1.top <= rect2.bottom; 
    }
	/**
     * 在跟踪图层上面绘制当前位置点，随着角度而转动
     * @param arcPoint
     * @param angle
     */
    public void showLocation(Point2D arcPoint, float angle)
    {
    	if(!locationVisible)
    	{
    		trackingLayer = mapControl.getMap().getTrackingLayer();
    		trackingLayer.clear();
    		return;
    	}
    	if(arcPoint == null)
    		return;
    	locationPoint.setX(arcPoint.getX());
    	locationPoint.setY(arcPoint.getY());
    	locationAngle = angle;
    	
        // The layer is fetched once and cached; the hidden branch above also stores it.
        if(trackingLayer == null)
        	trackingLayer = mapControl.getMap().getTrackingLayer();
        trackingLayer.clear();
        GeoText geoText = new GeoText();
        double pixelPoint2 = (mapControl.getMap().getBounds().getHeight() - mapControl.getMap().getBounds().getBottom())/10.0d;
        //在tracking层上面按照相应经纬度显示文本
        Point2D testTextPoint = new Point2D(arcPoint.getX(), arcPoint.getY());
        
        //测试文本
        String text = "Location";
		TextPart textPart = new TextPart();
		textPart.setText(text);
		textPart.setAnchorPoint(testTextPoint);
    	TextStyle textStyle = new TextStyle();
		textStyle.setBackColor(new com.torrerio.data.Color(255, 0, 0));
		textStyle.setForeColor(new com.torrerio.data.Color(255, 255, 0));
		textStyle.setFontHeight(6);
		// Counter-rotates the text by the map angle so it keeps the same screen orientation when
		// the map turns.
		textPart.setRotation(-mapControl.getMap().getAngle());
		geoText.addPart(textPart);
		geoText.setTextStyle(textStyle);

		trackingLayer.add(geoText, "addGeoTestTest");
		
		// A fixed radius in map units.
		double radius = 0.16843411864558655 * Math.pow(10, -4);
		GeoCircle geoCircle = new GeoCircle();
		geoCircle.setCenter(arcPoint);
		geoCircle.setRadius(radius);
		GeoStyle circleStyle = new GeoStyle();
		circleStyle.setLineColor(new com.torrerio.data.Color(87, 159, 255));
		circleStyle.setLineWidth(0.7f);
		circleStyle.setFillBackColor(new com.torrerio.data.Color(0, 0, 255));
		circleStyle.setFillForeColor(new com.torrerio.data.Color(0, 0, 255));
		circleStyle.setFillOpaqueRate(0);
		geoCircle.setStyle(circleStyle);
		trackingLayer.add(geoCircle, "addGeoCircle");
		
		GeoPoint geoP=new GeoPoint(arcPoint.getX(), arcPoint.getY());
		GeoStyle geoStyle=new GeoStyle();
		com.torrerio.data.Color pointColor=new com.torrerio.data.Color(253,230,250);
		geoStyle.setMarkerSize(new Size2D(15,15));//设置点的大小
		geoStyle.setPointColor(pointColor);//设置点的填充色
		geoStyle.setMarkerAngle(-90 - 1.5* angle);
		
		double testAngle = mapControl.getMap().getAngle();
		// This later call replaces the earlier marker angle, so the marker is counter-rotated by
		// the map angle.
		geoStyle.setMarkerAngle(-mapControl.getMap().getAngle());
		
		geoStyle.setMarkerSymbolID(1);
		geoP.setStyle(geoStyle);
		pointId = trackingLayer.add(geoP, "addPoint");
		
		mapControl.getMap().refresh();
    }
    
    /**
     * Returns without effect until AR has started; otherwise it sets the map angle to the given
     * value and refreshes.
     */
    public void calulateOrientation(double angle)
    {
    	
    	if(arStarted == false) return;
		// 计算手机的方位角
		float[] values = new float[3];
        float[] R = new float[9];        
        SensorManager.getRotationMatrix(R, null, gravityValues, geomagneticValues);   

        SensorManager.getOrientation(R, values);
        values[0] = (float)Math.toDegrees(values[0]);
        
        float center = 0.5f;
        RotateAnimation rotateAnimation = new RotateAnimation
        		(
        				currentAngle,
        				values[0],
        				Animation.RELATIVE_TO_SELF,
        				center,
        				Animation.RELATIVE_TO_SELF,
        				center
        		);
  
        long duration = 100;
        rotateAnimation.setDuration(duration);
        
        System.out.println("**************value[0] degree" + values[0] + "****************");
        System.out.println("**************azimuth degree222222" + angle + "****************");
        // drawCircleOnTrackingLayer calls setAngle again with the same value right after this.
        this.mapControl.getMap().setAngle( angle );
        this.mapControl.getMap().refresh();
        
    }
    public void setARBitmap(Bitmap bitmap)
    {
    	this.mapDrawView.setARBitmap(bitmap);
    }
    //车辆的图标
    public void setARBitmap_Car(Bitmap bitmap)
    {
    	this.mapDrawView.setARBitmap_Car(bitmap);
    }
    public Bitmap getARBitmap_Car()
    {
    	return this.mapDrawView.getARBitmap_Car();
    }
    public void setCarAngle(float angle)
    {
    	this.mapDrawView.setCarAngle(angle);
    }
    public float getCarAngle()
    {
    	return this.mapDrawView.getCarAngle();
    }
    /**
     * Forwards all five values to the draw view.
     */
    public void setMapDrawParams(boolean showDest, float angle, float pitch, String showText, String showDistance)
    {
    	this.mapDrawView.setShowARDest(showDest);
    	this.mapDrawView.setDeltaAngle(angle);
    	this.mapDrawView.setPitch(pitch);
    	this.mapDrawView.setShowText(showText);
    	this.mapDrawView.setShowDistance(showDistance);
    }
    /**
     * Forwards one entry, with its screen position, to the draw view.
     */
    public void addMapDrawParams(boolean showDest, float angle, float pitch, String showText, String showDistance, float x, float y)
    {
    	this.mapDrawView.addMapDrawParams(showDest, angle, pitch, showText, showDistance, x, y);
    }
    public void clearMapDrawParams()
    {
    	this.mapDrawView.clearMapDrawParams();
    }
    public void setMapDrawParams2(boolean show)
    {
    	this.mapDrawView.setMapDrawParams2( show );
    }
    public void setMapDrawParams3(boolean show)
    {
    	this.mapDrawView.setMapDrawParams3( show );
    }
    public void setMapDrawParams4(boolean show)
    {
    	this.mapDrawView.setMapDrawParams4( show );
    }
    public void setMapDrawParams5(boolean show)
    {
    	this.mapDrawView.setMapDrawParams5( show );
    }
    public void setMapDrawParams6(boolean show)
    {
    	this.mapDrawView.setMapDrawParams6( show );
    }
    public void setMapDrawParams7(boolean show)
    {
    	this.mapDrawView.setMapDrawParams7( show );
    }
    public void setMapDrawParams8(boolean show)
    {
    	this.mapDrawView.setMapDrawParams8( show );
    }
}
