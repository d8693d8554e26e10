/*
 * Draws a guidance overlay over a map for the Navigation2 object that the MapControl supplies. The
 * layout comes from a resource jar and starts hidden; a registered listener then shows it on
 * start, hides it on stop or arrival, and rewrites segment distance, road names, remaining
 * distance and time, and the turn icon on each info update. One click listener handles every
 * button: the exit dialog, pause and resume, zoom, fitting the route, the car-up compass and
 * recentering. The pause flag and the last heading are shared between the callbacks and the
 * handlers, and setMapControl has to run before the buttons are used.
 */
package com.torrerio.mapping;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrerio.data.Environment;
import com.torrerio.data.GeoLine;
import com.torrerio.navi.NaviInfo;
import com.torrerio.navi.NaviListener;
import com.torrerio.navi.NaviPath;
import com.torrerio.navi.Navigation2;

import java.text.DecimalFormat;

class NaviView2 extends FrameLayout{
	Context context;
	
	/**
	 * Unset until setMapControl; navigation remains null when getNavigation2 returns null, and
	 * then no callbacks arrive.
	 */
	MapControl mapControl;
	Navigation2 navigation;
	
	/**
	 * Default options from initView apply until setViewOptions; the view-visible flag matters only
	 * when navigation starts.
	 */
	NaviViewOptions viewOptions;
	
	/**
	 * The inflated overlay root, hidden until a start callback and hidden again on stop or
	 * arrival.
	 */
	View naviLayout;
	/**
	 * Shown at start and on adjust failure, and hidden by each info update.
	 */
	View noGpsLayout;
	
	TextView noGpsText;
	TextView drivingGuideText;
	TextView segRemainText;
	TextView nextRoadText;
	TextView routeRemainDisText;
	TextView routeRemainTimeText;
	TextView nextRoadGotoText;
	ImageView turnIcon;
	
	ImageButton closeButton;
	ImageButton settingButton;
	Button zoomOutButton;
	Button zoomInButton;
	Button allViewButton;
	Button compassButton;
	Button locateCarButton;
	
	public NaviView2(Context context) {
		super(context);
		initView(context);
	}
	
	
	/**
	 * The jar flag and path are set before MapResources.inflate runs, and all child views are then
	 * found inside the inflated layout.
	 */
	private void initView(Context context){
		this.context = context;
		NaviStrings.init();
		viewOptions = new NaviViewOptions();
		
		MapResources.useJarResources = true;
		MapResources.loadJar(context.getFilesDir().getAbsolutePath() + "/config/mapRes/map.jar");
		
		// Inflate the navigation layout from the resource jar
		naviLayout = MapResources.inflate(context, R.layout.naviview_main, null);
		// INVISIBLE keeps the overlay measured, so sizes such as the compass button's width exist
		// when rotateCompass reads them.
		naviLayout.setVisibility(View.INVISIBLE);
		this.addView(naviLayout);
		
		noGpsLayout = naviLayout.findViewById(R.id.ly_navi_no_gps);
		noGpsText = (TextView)naviLayout.findViewById(R.id.txt_no_gps);
		drivingGuideText = (TextView)naviLayout.findViewById(R.id.txt_driving_guide);
		turnIcon = (ImageView)naviLayout.findViewById(R.id.img_turn_info);
		segRemainText = (TextView)naviLayout.findViewById(R.id.txt_seg_remain_dis);
		nextRoadText = (TextView)naviLayout.findViewById(R.id.txt_next_road_name);
		routeRemainDisText = (TextView)naviLayout.findViewById(R.id.txt_route_remain_dis);
		routeRemainTimeText = (TextView)naviLayout.findViewById(R.id.txt_route_remain_time);
		nextRoadGotoText = (TextView)naviLayout.findViewById(R.id.txt_next_road_goto);
		
		closeButton = (ImageButton)naviLayout.findViewById(R.id.imgbtn_navi_close);
		settingButton = (ImageButton)naviLayout.findViewById(R.id.imgbtn_navi_setting);
		zoomOutButton = (Button)naviLayout.findViewById(R.id.btn_navi_view_zoomout);
		zoomInButton = (Button)naviLayout.findViewById(R.id.btn_navi_view_zoomin);
		allViewButton = (Button)naviLayout.findViewById(R.id.btn_navi_allview);
		compassButton = (Button)naviLayout.findViewById(R.id.btn_navi_compass);
		locateCarButton = (Button)naviLayout.findViewById(R.id.btn_navi_locate_car);

		// The seven buttons share clickListener, which picks an action from the view id.
		closeButton.setOnClickListener(clickListener);
		settingButton.setOnClickListener(clickListener);
		zoomOutButton.setOnClickListener(clickListener);
		zoomInButton.setOnClickListener(clickListener);
		allViewButton.setOnClickListener(clickListener);
		compassButton.setOnClickListener(clickListener);
		locateCarButton.setOnClickListener(clickListener);
		
		// The two info panels become clickable and absorb taps, but no onClick branch matches
		// their ids.
		naviLayout.findViewById(R.id.ly_navi_info_top).setOnClickListener(clickListener);
		naviLayout.findViewById(R.id.ly_navi_info_bottom).setOnClickListener(clickListener);
		
	}
		
	
	
	/**
	 * @param mapControl the mapControl to set
	 */
	public void setMapControl(MapControl mapControl) {
		// A listener is registered only for a non-null Navigation2; otherwise the navigation field
		// is left unchanged.
		this.mapControl = mapControl;
		Navigation2 navi = mapControl.getNavigation2();
		if(navi != null){
			
			this.navigation = navi;
			navigation.addNaviInfoListener(new NaviListener() {
				
				@Override
				public void onStopNavi() {
					naviLayout.setVisibility(View.INVISIBLE);
				}
				
				@Override
				public void onStartNavi() {
					// The overlay is shown only if the options allow it, while the panel, texts,
					// drawable and pause state are reset either way.
					if(viewOptions.isViewVisible())
						naviLayout.setVisibility(View.VISIBLE);
					
					noGpsLayout.setVisibility(View.VISIBLE);
					noGpsText.setText(NaviStrings.startNoGpsText);
					drivingGuideText.setText(NaviStrings.startGuideText);
					// Start always resumes guidance and clears guidePaused, so the settings
					// button's pause drawable and the flag agree.
					Drawable pauseDrawable = MapResources.getResources(context).getDrawable(R.drawable.sim_navi_pause);
					settingButton.setBackgroundDrawable(pauseDrawable);
					navigation.resumeGuide();
					guidePaused = false;
					
					updateRouteInfo();
				}
				
				@Override
				public void onPlayNaviMessage(String text) {
					
				}
				
				@Override
				public void onNaviInfoUpdate(NaviInfo naviInfo) {
					// The first and every later info update hide the no-GPS panel before the
					// fields are rewritten.
					noGpsLayout.setVisibility(View.INVISIBLE);
					updateNaviInfo(naviInfo);
					
				}
				
				@Override
				public void onAdjustFailure() {
					// Adjust failure shows the panel again with failure texts until another info
					// update arrives.
					noGpsLayout.setVisibility(View.VISIBLE);
					noGpsText.setText(NaviStrings.adjustFailureText);
					drivingGuideText.setText(NaviStrings.adjustFailureGuideText);
				}
				
				@Override
				public void onAarrivedDestination() {
					naviLayout.setVisibility(View.INVISIBLE);
				}
			});
		}
	}

	/**
	 * @param viewOptions the viewOptions to set
	 */
	public void setViewOptions(NaviViewOptions viewOptions) {
		// The compass visibility changes immediately; the overlay visibility flag is read at the
		// next start.
		this.viewOptions = viewOptions;
		
		if(viewOptions.isCompassVisible())
			compassButton.setVisibility(View.VISIBLE);
		else
			compassButton.setVisibility(View.INVISIBLE);
			
		
	}
	
	
	private void updateRouteInfo(){
		NaviPath path = null;
		
		if(path != null){
			updateRouteRemainDis((int) path.getLength());
			updateRemainTime(path.getTime());
		}
	}
	
	private void updateNaviInfo(NaviInfo info){
		// The formatter keeps one decimal and rounds half-even by default: 1250 m gives 1.2 and
		// 1750 m gives 1.8 kilometers.
		DecimalFormat df = new DecimalFormat("0.0");
		
		// Remaining distance of the current segment
		String segRemainDis = "";
		// Anything under 2 is shown as 1 with the minimum unit; 999 stays in meters, and 1000
		// becomes 1.0 kilometers.
		if(info.SegRemainDis < 2){
			segRemainDis += 1 + NaviStrings.minDistanceUnit + NaviStrings.segmentDistanceSuffix;
		}else if(info.SegRemainDis < 1000){
			segRemainDis += info.SegRemainDis + NaviStrings.meterUnit + NaviStrings.segmentDistanceSuffix;
		}else{
			segRemainDis += df.format(info.SegRemainDis / 1000.0)
				 + NaviStrings.kilometerUnit + NaviStrings.segmentDistanceSuffix; 
		}
		
		segRemainText.setText(segRemainDis);
		// Next road name
		if(info.NextRoadName.equals(""))
			nextRoadText.setText(NaviStrings.unnamedRoadText);
		else
			nextRoadText.setText(info.NextRoadName);
		// Whether the next road continues the current one
		String nextRoadName = info.NextRoadName;
		// Neither name may be null, because equals is invoked on both.
		String curRoadName = info.CurRoadName;
		
		// Two empty names are equal, so this case comes first to avoid the along-road text; "A" to
		// "A" gives along, and "A" to "B" gives enter.
		if(nextRoadName.equals("") && curRoadName.equals("")){
			nextRoadGotoText.setText(NaviStrings.enterRoadText);
		} else if(nextRoadName.equals(curRoadName)){
			nextRoadGotoText.setText(NaviStrings.alongRoadText);
		} else{
			nextRoadGotoText.setText(NaviStrings.enterRoadText);
		}
		
		// Remaining distance and time of the whole route
		updateRouteRemainDis(info.RouteRemainDis);
		// The route time is passed on unchanged; updateRemainTime adds a minute itself.
		updateRemainTime(info.RouteRemainTime);
		
		// Turn icon by icon type; types 8 and 9 use the default icon
		Drawable turnDrawable;
		// Values outside 0 to 10 land on turn_info_0 as well, and each update fetches the drawable
		// from MapResources again.
		switch(info.IconType){
		case 0:
			turnDrawable = MapResources.getResources(context).getDrawable(R.drawable.turn_info_0); break;
		case 1:
			turnDrawable = MapResources.getResources(context).getDrawable(R.drawable.turn_info_1); break;
		case 2:
			turnDrawable = MapResources.getResources(context).getDrawable(R.drawable.turn_info_2);  break;
		case 3:
			turnDrawable = MapResources.getResources(context).getDrawable(R.drawable.turn_info_3); break;
		case 4:
			turnDrawable = MapResources.getResources(context).getDrawable(R.drawable.turn_info_4); break;
		case 5:
			turnDrawable = MapResources.getResources(context).getDrawable(R.drawable.turn_info_5); break;
		case 6:
			turnDrawable = MapResources.getResources(context).getDrawable(R.drawable.turn_info_6); break;
		case 7:
			turnDrawable = MapResources.getResources(context).getDrawable(R.drawable.turn_info_7); break;
		case 8:
			turnDrawable = MapResources.getResources(context).getDrawable(R.drawable.turn_info_0); break;
		case 9:
			turnDrawable = MapResources.getResources(context).getDrawable(R.drawable.turn_info_0); break;
		case 10:
			turnDrawable = MapResources.getResources(context).getDrawable(R.drawable.turn_info_10); break;
		default:
			turnDrawable = MapResources.getResources(context).getDrawable(R.drawable.turn_info_0); break;
		}
		
		turnIcon.setBackgroundDrawable(turnDrawable);
		
		// Rotate the compass with the car when the car is kept heading up
		if(navigation.getCarUpFront()){
			// In car-up mode the compass turns from the stored heading to the new one, for example
			// from 90 to 120 degrees.
			rotateCompass(carDirection, (float)info.Direction);
		}
        
		// Updated after the optional rotation, so the next animation and toggleCarUp start from
		// this heading.
		carDirection = (float) info.Direction;
	}
	
	/**
	 * Shows the remaining distance to the destination.
	 * 
	 * @param disToDest
	 * 			remaining distance in meters
	 */
	private void updateRouteRemainDis(int disToDest){
		DecimalFormat df = new DecimalFormat("0.0");
		String routeRemainDis = "";
		// At 1 or below the text is pinned to 1 with the minimum unit, so 0 and 1 look the same; 2
		// shows 2 meters, and 15300 shows 15.3 kilometers.
		if(disToDest <= 1){
			routeRemainDis += 1 + NaviStrings.minDistanceUnit; 
		}else if(disToDest < 1000){
			routeRemainDis += disToDest + NaviStrings.meterUnit; 
		}else{
			routeRemainDis += df.format(disToDest / 1000.0)
				 + NaviStrings.kilometerUnit;
		}
		
		routeRemainDisText.setText(routeRemainDis);
	}
	
	/**
	 * Shows the remaining time to the destination.
	 * @param leftTimeToDest
	 * 			remaining time in minutes
	 */
	private void updateRemainTime(double leftTimeToDest){
		String remainTime = "";
		
		// A minute is added first: 0.2 becomes 1.2 and shows the under-a-minute text, 30 becomes
		// 31 minutes, and 119 becomes 120, which is exactly 2 hours.
		leftTimeToDest = leftTimeToDest + 1.0;
		if(NaviStrings.isEnglish){
			if (leftTimeToDest < 2) {
				remainTime += "arrived in one mimute";
			} else if (leftTimeToDest < 60) {
				remainTime += "arrived " + (int)leftTimeToDest + " minutes later";
			} else {
				// Both parts truncate; 150 becomes 151, which is 2 hours and 31 minutes.
				int hour = (int) (leftTimeToDest / 60);
				int min = (int) (leftTimeToDest % 60);
				// A zero minute part leaves only the hour phrase, with singular wording for one
				// hour.
				if (min == 0) {
					if (hour == 1)
						remainTime += "arrived in one hour";
					else
						remainTime += "arrived " + hour + " hours later";
				} else if (hour == 1) {
					remainTime += "arrived one hour and " + min + " minutes later";
				} else {
					remainTime += "arrived " + hour
							+ " hours and " + min + " minutes later";
				}
			}
		} else{
			// Same cutoffs as the English branch, built from the same truncated hour and minute
			// values.
			if(leftTimeToDest < 2){
				remainTime += "少于一分钟后到达";
			}else if(leftTimeToDest < 60){
				remainTime += (int)leftTimeToDest + "分钟后到达";
			}else{
				int hour = (int)(leftTimeToDest / 60);
				int min = (int)(leftTimeToDest % 60);
				if(min == 0)
					remainTime += hour + "小时后到达";
				else
					remainTime += hour + "小时" + min + "分钟后到达";
			}
		}
		
		routeRemainTimeText.setText(remainTime);
	}
	
	/*
	 * Asks whether to stop the guidance.
	 */
	private void showExitDialog(){
		// Confirming dismisses the dialog and then stops guidance; cancelling only dismisses it.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(NaviStrings.exitDialogTitle);
		builder.setMessage(NaviStrings.exitDialogMessage);
		
		builder.setPositiveButton(NaviStrings.exitConfirmText, new android.content.DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				navigation.stopGuide();
			}
		});
		
		builder.setNegativeButton(NaviStrings.exitCancelText, new android.content.DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		
		builder.create().show();
	}
	
	/**
	 * Whether the guidance is paused.
	 */
	boolean guidePaused = false;
	/**
	 * Pausing swaps in the start drawable and resuming swaps in the pause drawable, so the icon
	 * tracks guidePaused; a start callback resets the flag to false.
	 */
	private void toggleGuide(){
		Drawable guideBtnDrawable;
		if(!guidePaused){ // pause
			guideBtnDrawable = MapResources.getResources(context).getDrawable(R.drawable.sim_navi_start);
			navigation.pauseGuide();
			guidePaused = true;
		}else{ // resume
			guideBtnDrawable = MapResources.getResources(context).getDrawable(R.drawable.sim_navi_pause);
			navigation.resumeGuide();
			guidePaused = false;
		}
		
		settingButton.setBackgroundDrawable(guideBtnDrawable);
	}
	
	
	// Last known car direction, used to rotate the compass
	
	float carDirection = 0.0f;
	
	private OnClickListener clickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// The separate if tests each compare the id, and map changes call refresh()
			// afterwards.
			int id = v.getId();
			if(id == R.id.imgbtn_navi_close)
				showExitDialog();
			if(id == R.id.imgbtn_navi_setting)
				toggleGuide();
			if(id == R.id.btn_navi_view_zoomin){
				// Factors 2 and 0.5 are reciprocal values for zooming in and out.
				mapControl.getMap().zoom(2);
				mapControl.getMap().refresh();
			}
			if(id == R.id.btn_navi_view_zoomout){
				mapControl.getMap().zoom(0.5);
				mapControl.getMap().refresh();
			}
			if(id == R.id.btn_navi_allview){
				// When a route exists, its bounds are taken before dispose releases it; with no
				// route the tap has no effect.
				GeoLine route = navigation.getRoute();
				if(route != null){
					mapControl.getMap().setViewBounds(route.getBounds());
					mapControl.getMap().refresh();
					route.dispose();
				}
			}
			if(id == R.id.btn_navi_compass)
				toggleCarUp();
			if(id == R.id.btn_navi_locate_car){
				locateCar();
			}
		}
	};
	
	private void toggleCarUp(){
		// Car-up mode is only switched in full screen or OpenGL drawing
		if(mapControl.getMap().isFullScreenDrawModel() || Environment.isOpenGLMode()){
			
			// Both angles default to 0, so if setCarUpFront(true) returns false the animation runs
			// from 0 to 0; locateCar follows whenever full-screen or OpenGL drawing is active.
			float fromDegree = 0.0f;
			float toDegree = 0.0f;
			
			if(navigation.getCarUpFront()){
				navigation.setCarUpFront(false);
				
				fromDegree = carDirection;
				toDegree = 0.0f;
			}else{
				if(navigation.setCarUpFront(true)){
					
					fromDegree = 0.0f;
					toDegree = carDirection;
				}
			}
			rotateCompass(fromDegree, toDegree);
			locateCar();
		}
	}
	
	private void rotateCompass(float fromDegree, float toDegree){
		// The pivot is computed with int division, so a 45 px wide button gives 22; an unmeasured
		// button gives 0.
		float centerX = compassButton.getWidth() / 2;
		float centerY = compassButton.getHeight() / 2;
		
		RotateAnimation animation = new RotateAnimation(fromDegree, toDegree, centerX, centerY);
		// A 200 ms animation, kept at its end angle by fill-after.
		animation.setDuration(200);
		animation.setFillAfter(true);
		
		compassButton.startAnimation(animation);
	}
	
	private void locateCar(){
		// Relies on navigation being set by setMapControl.
		navigation.locateMap();
	}
	
}
