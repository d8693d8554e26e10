/*
 * Shows a turn-by-turn guidance overlay on top of a map. It inflates its layout from a resource
 * jar, registers a listener on the Navigation held by the MapControl, and rewrites the distance,
 * road-name, time and turn-icon views each time an info update arrives. One shared click listener
 * handles every button: it stops, pauses or resumes guidance, zooms, fits the map to the route,
 * toggles car-up heading, or recenters on the car. The callbacks and the click handlers share the
 * guidePaused flag and carDirection, and setMapControl must run before any button is tapped, since
 * the handlers dereference mapControl and navigation.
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
import com.torrerio.navi.Navigation;

import java.text.DecimalFormat;

class NaviView extends FrameLayout{
	Context context;
	
	/**
	 * Both stay null until setMapControl runs; navigation stays null if the map control returns
	 * none, and in that case no listener is registered.
	 */
	MapControl mapControl;
	Navigation navigation;
	
	/**
	 * Holds defaults from initView until setViewOptions replaces it; its view-visible flag is read
	 * only inside onStartNavi.
	 */
	NaviViewOptions viewOptions;
	
	/**
	 * Root of the inflated overlay: hidden at first, shown when navigation starts, and hidden
	 * again on stop or arrival.
	 */
	View naviLayout;
	/**
	 * Panel holding the no-GPS and driving-guide texts; start and adjust failure show it, and the
	 * next info update hides it.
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
	
	public NaviView(Context context) {
		super(context);
		initView(context);
	}
	
	
	/**
	 * The order matters: the jar flag and jar path are set before MapResources.inflate, and every
	 * child view is then looked up inside the inflated layout, not inside this frame.
	 */
	private void initView(Context context){
		this.context = context;
		NaviStrings.init();
		viewOptions = new NaviViewOptions();
		
		MapResources.useJarResources = true;
		MapResources.loadJar(context.getFilesDir().getAbsolutePath() + "/config/mapRes/map.jar");
		
		// Inflate the navigation layout from the resource jar
		naviLayout = MapResources.inflate(context, R.layout.naviview_main, null);
		// INVISIBLE rather than GONE keeps the overlay laid out, so child sizes such as the
		// compass width are known later.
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

		// All seven buttons share one listener that branches on the view id.
		closeButton.setOnClickListener(clickListener);
		settingButton.setOnClickListener(clickListener);
		zoomOutButton.setOnClickListener(clickListener);
		zoomInButton.setOnClickListener(clickListener);
		allViewButton.setOnClickListener(clickListener);
		compassButton.setOnClickListener(clickListener);
		locateCarButton.setOnClickListener(clickListener);
		
		// Setting a listener makes both info panels clickable, so they consume taps; onClick has
		// no branch for their ids.
		naviLayout.findViewById(R.id.ly_navi_info_top).setOnClickListener(clickListener);
		naviLayout.findViewById(R.id.ly_navi_info_bottom).setOnClickListener(clickListener);
		
	}
		
	
	
	/**
	 * @param mapControl the mapControl to set
	 */
	public void setMapControl(MapControl mapControl) {
		// The listener is attached only when getNavigation returns non-null; otherwise the
		// navigation field keeps whatever value it already had.
		this.mapControl = mapControl;
		Navigation navi = mapControl.getNavigation();
		if(navi != null){
			
			this.navigation = navi;
			navigation.addNaviInfoListener(new NaviListener() {
				
				@Override
				public void onStopNavi() {
					naviLayout.setVisibility(View.INVISIBLE);
				}
				
				@Override
				public void onStartNavi() {
					// Only the overlay's visibility depends on viewOptions; the texts, the button
					// drawable and the pause state below are reset in every case.
					if(viewOptions.isViewVisible())
						naviLayout.setVisibility(View.VISIBLE);
					
					noGpsLayout.setVisibility(View.VISIBLE);
					noGpsText.setText(NaviStrings.startNoGpsText);
					drivingGuideText.setText(NaviStrings.startGuideText);
					// Starting always resumes guidance, clears guidePaused and shows the pause
					// drawable, so the next tap on the settings button pauses.
					Drawable pauseDrawable = MapResources.getResources(context).getDrawable(R.drawable.sim_navi_pause);
					settingButton.setBackgroundDrawable(pauseDrawable);
					navigation.resumeGuide();
					guidePaused = false;
					
					// Fills route distance and time from the planned path, so both show values as
					// soon as guidance starts.
					updateRouteInfo();
				}
				
				@Override
				public void onPlayNaviMessage(String text) {
					
				}
				
				@Override
				public void onNaviInfoUpdate(NaviInfo naviInfo) {
					// Each info update hides the no-GPS panel; it stays hidden until a start or an
					// adjust failure shows it again.
					noGpsLayout.setVisibility(View.INVISIBLE);
					updateNaviInfo(naviInfo);
					
				}
				
				@Override
				public void onAdjustFailure() {
					// Re-shows the panel with the failure texts; the next successful info update
					// hides it again.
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
		// Compass visibility is applied at once, while isViewVisible only takes effect at the next
		// onStartNavi.
		this.viewOptions = viewOptions;
		
		if(viewOptions.isCompassVisible())
			compassButton.setVisibility(View.VISIBLE);
		else
			compassButton.setVisibility(View.INVISIBLE);
			
		
	}
	
	
	/**
	 * The length is cast to int meters, so 1234.9 becomes 1234; when getNaviPath returns null, the
	 * previous texts stay.
	 */
	private void updateRouteInfo(){
		NaviPath path = navigation.getNaviPath();
		
		if(path != null){
			updateRouteRemainDis((int) path.getLength());
			updateRemainTime(path.getTime());
		}
	}
	
	private void updateNaviInfo(NaviInfo info){
		// A new one-decimal formatter is built on each call; DecimalFormat rounds half-even by
		// default, so 1250 m shows as 1.2 and 1750 m as 1.8 kilometers.
		DecimalFormat df = new DecimalFormat("0.0");
		
		// Remaining distance of the current segment
		String segRemainDis = "";
		// Values below 2 are pinned to 1 with the minimum unit. For example, 0 shows 1, 999 shows
		// 999 meters, and 1000 switches to kilometers as 1.0.
		if(info.SegRemainDis < 2){
			segRemainDis += 1 + NaviStrings.minDistanceUnit + NaviStrings.segmentDistanceSuffix;
		}else if(info.SegRemainDis < 1000){
			segRemainDis += info.SegRemainDis + NaviStrings.meterUnit + NaviStrings.segmentDistanceSuffix;
		}else{
			segRemainDis += df.format(info.SegRemainDis / 1000.0) + NaviStrings.kilometerUnit
				 + NaviStrings.segmentDistanceSuffix; 
		}
		
		segRemainText.setText(segRemainDis);
		// Next road name
		if(info.NextRoadName.equals(""))
			nextRoadText.setText(NaviStrings.unnamedRoadText);
		else
			nextRoadText.setText(info.NextRoadName);
		// Whether the next road continues the current one
		String nextRoadName = info.NextRoadName;
		// Both names must be non-null, since equals is called on them directly.
		String curRoadName = info.CurRoadName;
		
		// The both-empty case is tested first because two empty strings are equal and would
		// otherwise choose the along-road text; current "A" with next "A" gives along, and "A"
		// followed by "B" gives enter.
		if(nextRoadName.equals("") && curRoadName.equals("")){
			nextRoadGotoText.setText(NaviStrings.enterRoadText);
		} else if(nextRoadName.equals(curRoadName)){
			nextRoadGotoText.setText(NaviStrings.alongRoadText);
		} else{
			nextRoadGotoText.setText(NaviStrings.enterRoadText);
		}
		
		// Remaining distance and time of the whole route
		updateRouteRemainDis(info.RouteRemainDis);
		// The time goes through updateRemainTime, which adds a minute before formatting.
		updateRemainTime(info.RouteRemainTime);
		
		// Turn icon by icon type; types 8 and 9 use the default icon
		Drawable turnDrawable;
		// Any value outside 0 to 10 also falls back to turn_info_0, and the drawable is fetched
		// from MapResources again on every update.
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
			// Animates from the previous heading to the new one, for example from 30 to 45
			// degrees, and fill-after keeps the compass at 45 until the next update.
			rotateCompass(carDirection, (float)info.Direction);
		}
        
		// Stored after the rotation and whether or not car-up is on, so the next update and
		// toggleCarUp both start from the latest heading.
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
		// The cutoff here is at most 1, so 0 and 1 both show 1 with the minimum unit and 2 shows 2
		// meters; 15300 shows 15.3 kilometers.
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
		
		// One minute is added before a form is chosen. So 0.5 becomes 1.5 and shows the
		// under-a-minute text, 58.4 becomes 59.4 and shows 59 minutes, and 59 becomes 60 and shows
		// one hour.
		leftTimeToDest = leftTimeToDest + 1.0;
		if(NaviStrings.isEnglish){
			if (leftTimeToDest < 2) {
				remainTime += "arrived in one mimute";
			} else if (leftTimeToDest < 60) {
				remainTime += "arrived " + (int)leftTimeToDest + " minutes later";
			} else {
				// Hours and minutes both truncate: 84.7 becomes 85.7, which gives 1 hour and
				// (int)25.7 = 25 minutes.
				int hour = (int) (leftTimeToDest / 60);
				int min = (int) (leftTimeToDest % 60);
				// When min is 0 the minute part is dropped, and hour 1 gets its own singular
				// wording.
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
			// Uses the same thresholds and truncation as the English branch, without any singular
			// or plural split.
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
		// Guidance stops only on confirm; cancel just dismisses the dialog and leaves guidance
		// running.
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
	 * Flips guidePaused and the navigation state together, so the button shows the start drawable
	 * while paused and the pause drawable while running; onStartNavi resets the flag to false.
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
			// Each branch is a separate if on the id, and every map change is followed by
			// refresh().
			int id = v.getId();
			if(id == R.id.imgbtn_navi_close)
				showExitDialog();
			if(id == R.id.imgbtn_navi_setting)
				toggleGuide();
			if(id == R.id.btn_navi_view_zoomin){
				// Zoom-in passes 2 and zoom-out passes 0.5, reciprocal factors.
				mapControl.getMap().zoom(2);
				mapControl.getMap().refresh();
			}
			if(id == R.id.btn_navi_view_zoomout){
				mapControl.getMap().zoom(0.5);
				mapControl.getMap().refresh();
			}
			if(id == R.id.btn_navi_allview){
				// Nothing happens when no route exists; the bounds are read before dispose, since
				// the route is released right after the view is fitted.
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
			
			// Turning car-up off animates from carDirection back to 0. Turning it on animates from
			// 0 to carDirection only if setCarUpFront(true) returns true; otherwise both angles
			// stay 0. locateCar runs whenever the mode check passes.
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
		// The pivot is the button's center in pixels, and the int division happens before
		// widening, so a 45 px button pivots at 22; a width of 0 pivots at the corner.
		float centerX = compassButton.getWidth() / 2;
		float centerY = compassButton.getHeight() / 2;
		
		RotateAnimation animation = new RotateAnimation(fromDegree, toDegree, centerX, centerY);
		// A 200 ms turn, with fill-after keeping the final angle so the compass does not snap
		// back.
		animation.setDuration(200);
		animation.setFillAfter(true);
		
		compassButton.startAnimation(animation);
	}
	
	private void locateCar(){
		// Recentering goes through the navigation object, so it needs setMapControl to have
		// supplied one.
		navigation.locateMap();
	}
	
}
