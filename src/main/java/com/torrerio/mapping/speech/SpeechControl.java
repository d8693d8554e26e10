/*
 * Turns recognized Chinese speech into map actions through one shared controller. A caller first
 * supplies the map view, context, POI dataset, field names, GPS point and marker images through
 * the setters. startListening then gives the speech manager an internal listener, which forwards
 * every event to the caller's SpeechControlListener and appends partial results to speechText
 * until the last one arrives. The whole text goes through voiceCommand and processCommand, which
 * choose the normal or edit handler from the static SpeechMode state. The handlers match keywords
 * and codes from PinyinUtil.getPinyinInitials, pull out place names, numbers or colors, and call
 * the action methods for routing, locating, nearby-POI search, panning, zooming, map switching,
 * layer visibility and layer editing. Results appear as callouts and tracking-layer geometry and
 * are reported through toasts and listener callbacks; clean removes them.
 */
package com.torrerio.mapping.speech;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.torrerio.data.Color;
import com.torrerio.data.CoordSysTransMethod;
import com.torrerio.data.CoordSysTransParameter;
import com.torrerio.data.CoordSysTranslator;
import com.torrerio.data.CursorType;
import com.torrerio.data.Dataset;
import com.torrerio.data.DatasetType;
import com.torrerio.data.DatasetVector;
import com.torrerio.data.Datasource;
import com.torrerio.data.FieldInfos;
import com.torrerio.data.GeoCircle;
import com.torrerio.data.GeoStyle;
import com.torrerio.data.GeoText;
import com.torrerio.data.Geometry;
import com.torrerio.data.Point2D;
import com.torrerio.data.Point2Ds;
import com.torrerio.data.PrjCoordSys;
import com.torrerio.data.PrjCoordSysType;
import com.torrerio.data.QueryParameter;
import com.torrerio.data.Recordset;
import com.torrerio.data.Rectangle2D;
import com.torrerio.data.SpatialQueryMode;
import com.torrerio.data.TextAlignment;
import com.torrerio.data.TextPart;
import com.torrerio.data.TextStyle;
import com.torrerio.data.Workspace;
import com.torrerio.mapping.Action;
import com.torrerio.mapping.CallOut;
import com.torrerio.mapping.CalloutAlignment;
import com.torrerio.mapping.Layer;
import com.torrerio.mapping.LayerSettingVector;
import com.torrerio.mapping.Layers;
import com.torrerio.mapping.Map;
import com.torrerio.mapping.MapControl;
import com.torrerio.mapping.MapView;
import com.torrerio.navi.Navigation2;

import java.util.ArrayList;

/**
 * 提供语音操作的接口类
 */
public class SpeechControl {
	/**
	 * Created lazily by getInstance. Every field below belongs to this one object, so settings,
	 * the edit layer and the last POI list stay in place across listening sessions until they are
	 * overwritten.
	 */
	private static SpeechControl instance = null;

	/**
	 * Needed to build toasts, callouts and ImageViews. showToast and every callout builder log and
	 * return early while this is null, so setContext must be called before any visible feedback
	 * appears.
	 */
	private Context context = null;
	/**
	 * setMapView derives mapControl, map, navigation and workspace from this view, and it is the
	 * only place those four fields are set. Most actions check all of them and log and return if
	 * any is null.
	 */
	private MapView mapView = null;
	private Navigation2 navigation = null;
	private MapControl mapControl = null;
	private Map map = null;
	private Workspace workspace = null;

	/**
	 * The data source and dataset named here hold the POI records used by routing, locating and
	 * nearby search. Each of those actions looks them up by name on every call and stops if either
	 * name is unset or not found.
	 */
	private String datasourceName = null; // 数据源名字
	private String datasetName = null; // 数据集名字
	/**
	 * These fields, together with poiType, xName and yName, name the fields read from each POI
	 * record. Coordinates are read with toString and parsed with Double.parseDouble, so the X and
	 * Y fields can hold numbers or numeric text.
	 */
	private String poiName = null; // poi名字字段标识
	private String poiType = null; // poi类型字段标识
	private String xName = null; // X坐标字段标识
	private String yName = null; // Y坐标字段标识
	/**
	 * Starting point for "MyLocation" routes and the center of nearby search. locateAndPan works
	 * on a copy, while planRoute and searchNearbyPOI use this object itself.
	 */
	private Point2D currentPoint = null; // 当前GPS点的坐标
	/**
	 * Collects the partial recognition results of one session. resetSpeechState empties it before
	 * each start; without that, the previous command's text would be prefixed to the next one.
	 */
	private String speechText = "";

	/**
	 * Result of the last nearby search. Click handlers on POI callouts read it to mark the
	 * selection, and resetSpeechState clears it and sets it to null.
	 */
	private ArrayList<POIInfo> poiList = null;
	/**
	 * Set by enterLayerEdit when a layer is chosen for editing. setLayerColor styles it, saveEdit
	 * reads its dataset type for the failure message, and quitEditMode clears its flags and
	 * releases it.
	 */
	private Layer editLayer = null; // 编辑图层

	/**
	 * A single Toast is reused, so a new message replaces the one on screen through setText
	 * instead of queuing another popup.
	 */
	private Toast toast = null;

	// POI查询范围(默认为500m、1000m、2000m)
	private int poiRange1 = 500;
	/**
	 * The ranges are in meters. A value of zero or less skips that ring and its label in
	 * searchNearbyPOI, and poiRange3 also sets the radius of the spatial query in queryPOIList.
	 */
	private int poiRange2 = 1000;
	private int poiRange3 = 2000;
	/**
	 * Drawable resource ids for the markers. The value -1 means unset, and every place that would
	 * draw the matching marker skips it.
	 */
	private int locationDrawable = -1;
	private int poiDrawable = -1;
	private int selectedPoiDrawable = -1;
	private int startPointDrawable = -1;
	private int destPointDrawable = -1;

	private SpeechControlListener listener = null;
	private SpeechManager speechManager = null;

	/**
	 * Adapter handed to the speech manager. Each callback is passed to the caller's listener when
	 * one is registered, and only onResult also drives command processing.
	 */
	private IntelligentSpeechListener intelligentListener = new IntelligentSpeechListener() {

		@Override
		public void onBeginOfSpeech() {
			if (listener != null) {
				listener.onBeginOfSpeech();
			}
		}

		@Override
		public void onEndOfSpeech() {
			if (listener != null) {
				listener.onEndOfSpeech();
			}
		}

		@Override
		public void onVolumeChanged(int volume) {
			if (listener != null) {
				listener.onVolumeChanged(volume);
			}
		}

		@Override
		public void onError(String message) {
			if (listener != null) {
				listener.onError(message);
			}
		}

		@Override
		public void onResult(String result, boolean isLast) {
			if (listener != null) {
				listener.onResult(result, isLast);
			}
			// Concatenates the chunks in arrival order, so the command is the text of the whole
			// utterance and not only its last part.
			speechText = speechText + result;
			// Only the final chunk triggers processing, and it uses the accumulated text, so the
			// earlier partial results take part in matching.
			if (result != null && isLast)// 判断是否为最后一个result
			{
				voiceCommand(speechText);
			}
		}
	};

	/**
	 * Private, so getInstance is the only way to obtain the controller.
	 */
	private SpeechControl(){

	}

	/**
	 * 设置Context
	 * @param context Context
	 */
	public void setContext(Context context) {
		this.context = context;
	}

	/**
	 * 得到SpeechControl 单例对象
	 * @return SpeechControl
	 */
	public static synchronized SpeechControl getInstance() {
		// getInstance is synchronized, so concurrent first calls still create only one instance.
		if (instance == null) {
			instance = new SpeechControl();
		}
		return instance;
	}
	/**
	 * 设置语音
	 */
	public void setSpeechManager(SpeechManager speech)
	{
		// A null argument leaves any previously set manager in place.
		if (speech == null) {
			Log.e("SpeechControl", "setSpeechManager() failed: speechManager is null!");
			return ;
		}
		speechManager = speech;
	}
	/**
	 * 设置地图显示视图
	 * 
	 * @param mapView MapView
	 */
	public void setMapView(MapView mapView) {
		// A null view changes nothing. Later failures return partway through, so fields not yet
		// reached keep the values from an earlier call.
		if (mapView == null) {
			Log.e("SpeechControl", "setMapView() failed! mapView is null!");
			return;
		}
		this.mapView = mapView;
		mapControl = this.mapView.getMapControl();
		if (mapControl == null) {
			Log.e("SpeechControl", "mMapControl is null!");
			return;
		} else {
			map = mapControl.getMap();
			// navigation is taken before map is checked, so it is updated even when the map turns
			// out to be null.
			navigation = mapControl.getNavigation2();
			if (map == null) {
				Log.e("SpeechControl", "mMap is null!");
				return;
			} else {
				workspace = map.getWorkspace();
				if (workspace == null) {
					Log.e("SpeechControl", "mWorkspace is null!");
					return;
				}
			}
		}
	}

	/**
	 * 设置数据源名称
	 * 
	 * @param datasourceName String
	 */
	public void setDatasourceName(String datasourceName) {
		this.datasourceName = datasourceName;
	}

	/**
	 * 设置数据集名称
	 * 
	 * @param datasetName String
	 */
	public void setDatasetName(String datasetName) {
		this.datasetName = datasetName;
	}

	/**
	 * 设置POI字段名称
	 * 
	 * @param poiName String
	 */
	public void setPOIName(String poiName) {
		this.poiName = poiName;
	}

	/**
	 * 设置POI类型字段名称
	 * 
	 * @param poiType String
	 */
	public void setPOIType(String poiType) {
		this.poiType = poiType;
	}

	/**
	 * 设置X坐标字段名称
	 * 
	 * @param xName String
	 */
	public void setXName(String xName) {
		this.xName = xName;
	}

	/**
	 * 设置Y坐标字段名称
	 * 
	 * @param yName String
	 */
	public void setYName(String yName) {
		this.yName = yName;
	}

	/**
	 * 设置当前GPS坐标
	 * 
	 * @param point2d Point2D
	 */
	public void setGPSData(Point2D point2d) {
		this.currentPoint = point2d;
	}

	/**
	 * 设置POI查询范围，查询附近POI时在地图上显示范围边界
	 * 
	 * @param range1 POI查询范围1 单位：米
	 * @param range2 POI查询范围2 单位：米
	 * @param range3 POI查询范围3 单位：米
	 */
	public void setPOIRange(int range1, int range2, int range3) {
		// No validation is done here. Zero or negative values simply disable that ring, and range3
		// also bounds which POIs the query returns.
		this.poiRange1 = range1;
		this.poiRange2 = range2;
		this.poiRange3 = range3;
	}

	/**
	 * 设置当前位置的图标
	 * 
	 * @param drawable_res
	 *            资源ID
	 */
	public void setLocationDrawable(int drawable_res) {
		this.locationDrawable = drawable_res;
	}

	/**
	 * 设置查询到的附近POI的图标
	 * 
	 * @param drawable_res
	 *            资源ID
	 */
	public void setPOIDrawable(int drawable_res) {
		this.poiDrawable = drawable_res;
	}

	/**
	 * 设置选中的附近POI的图标
	 * 
	 * @param drawable_res
	 *            资源ID
	 */
	public void setPOISelectedDrawable(int drawable_res) {
		this.selectedPoiDrawable = drawable_res;
	}

	/**
	 * 设置路径规划的起始点图标
	 * 
	 * @param drawable_res
	 *            资源ID
	 */
	public void setStartPointDrawable(int drawable_res) {
		this.startPointDrawable = drawable_res;
	}

	/**
	 * 设置路径规划的终点图标
	 * 
	 * @param drawable_res
	 *            资源ID
	 */
	public void setDestPointDrawable(int drawable_res) {
		this.destPointDrawable = drawable_res;
	}

	/* 语音操作 */

	/**
	 * 退出编辑模式时，调用该函数<br>
	 * 恢复默认状态，退出编辑回到普通模式
	 */
	public void quitEditMode() {
		// 清空编辑状态的图层
		// 置为普通模式
		if (editLayer != null) {
			// Turning off selection and editing ends interactive editing on the layer, and
			// releasing the reference makes later color commands do nothing.
			editLayer.setSelectable(false);
			editLayer.setEditable(false);
			editLayer = null;
		}
		if (mapControl != null) {
			// Puts the control back into plain panning, whatever action editing left active.
			mapControl.setAction(Action.PAN);
		}
		// Clearing the mode here is what makes the next utterance go to processNormalCommand
		// again; edit commands never leave edit mode themselves.
		SpeechMode.setSpeechModeType(SpeechMode.SpeechModeType.NORMAL);
		if (listener != null) {
			listener.onSpeechModeState(SpeechMode.SpeechModeType.NORMAL);
		}
	}

	/**
	 * 调用processCommand处理语音命令
	 * 
	 * @param text
	 */
	public void voiceCommand(String text) {
		// Public entry point, so text from another source, typed or recognized elsewhere, can be
		// run through the same parser without the speech manager.
		processCommand(text);
	}

	/**
	 * 判断是否正在监听
	 * 
	 * @return true表示正在监听，false表示没有监听。
	 */
	public boolean isListening() {
		// Reports false both when no speech manager is set and when the manager is idle.
		boolean isListening = false;
		if (null == speechManager) {
			Log.e("SpeechControl", "SpeechManager is null");
		} else {
			isListening = speechManager.isListening();
		}
		return isListening;
	}
	/**
	 * 设置监听器并重置语音状态，不启动语音识别
	 */
	public void starNoSpeechtListening(SpeechControlListener listener) {
		// Registers the listener and clears old text and POI results without starting recognition,
		// for callers that feed text through voiceCommand themselves.
		if (null != listener) {
			this.listener = listener;
			resetSpeechState();
		} else {
			Log.e("SpeechControl", "mSpeechControlListener is null");
		}
	}
	/**
	 * 开始监听
	 */
	public void startListening(SpeechControlListener listener) {
		if (null == listener) {
			Log.e("SpeechControl", "mSpeechControlListener is null");
		} else {
			this.listener = listener;
			if (null == speechManager) {
				Log.e("SpeechControl", "SpeechManager is null");
			} else {
				// The reset comes before starting, so results from the new session never mix with
				// the previous session's text.
				resetSpeechState();
				speechManager.startListeningQuick(intelligentListener);
			}
		}
	}

	private void resetSpeechState() {
		// After this, click handlers on old POI callouts find poiList null and skip the selection
		// callback.
		if (null != poiList) {
			poiList.clear();
			poiList = null;
		}
		speechText = "";
	}

	/**
	 * 停止监听
	 */
	public void stopListening() {
		if (null == speechManager) {
			Log.e("SpeechControl", "SpeechManager is null");
		} else {
			speechManager.stopListening();
		}
	}
	/**
	 * 取消此次会话
	 */
	public void cancel()
	{
		if (null == speechManager) {
			Log.e("SpeechControl", "SpeechManager is null");
		} else {
			speechManager.cancel();
		}
	}
	/* 语音识别处理 */
	private void processCommand(String text) {

		// Any mode other than NORMAL or EDIT leaves the text unhandled, with no toast.
		if (SpeechMode.getSpeechModeType() == SpeechMode.SpeechModeType.NORMAL)// 普通模式
		{
			processNormalCommand(text);
		} 
		else if (SpeechMode.getSpeechModeType() == SpeechMode.SpeechModeType.EDIT)// 编辑模式
		{
			processEditCommand(text);
		}
	}	
	/**
	 * 处理编辑状态命令
	 * @param text
	 */
	private void processEditCommand(String text) {
		
		// 得到语音文本的拼音
		String pinyin = PinyinUtil.getPinyinInitials(text);

		// A color command matches either the pinyin code starting "SZTC" with both phrases 设置图层
		// and 风格, or simply 颜色 together with 为. For example, "颜色设为红色" takes the second path.
		if ((pinyin.startsWith("SZTC") && text.contains("设置图层") && text
				.contains("风格"))
				|| (text.contains("颜色") && text.contains("为"))) {
			// 解析颜色语音指令
			parseColorCommand(text);
		} else if ((pinyin.startsWith("BC") && text.contains("保存"))) {
			// 保存编辑后的图层信息
			saveEditCommand();
		} else {
			showToast("识别失败，请再说一遍");
		}
		// Edit commands always leave the mode at EDIT, even after a failed match; only
		// quitEditMode returns to NORMAL.
		SpeechMode.setSpeechModeType(SpeechMode.SpeechModeType.EDIT);
		if (listener != null) {
			listener.onSpeechModeState(SpeechMode.SpeechModeType.EDIT);
		}

	}
	
	// 解析保存命令
	private void saveEditCommand() {
		// 执行保存命令
		saveEdit();
	}
	
	/**
	 * 保存编辑
	 */
	public void saveEdit() {
		boolean isSave;
		String typeString = null;
		if (mapView == null) {
			Log.e("SpeechControl", "mMapView is null!");
			return;
		}
		if (mapControl == null) {
			Log.e("SpeechControl", "mMapControl is null!");
			return;
		}
		if (map == null) {
			Log.e("SpeechControl", "mMap is null!");
			return;
		}
		if (workspace == null) {
			Log.e("SpeechControl", "mWorkspace is null!");
			return;
		}

		// submit commits pending edits in the map control, and the map is refreshed whether or not
		// the commit succeeded.
		isSave = mapControl.submit(); // 保存编辑后的图层信息
		map.refresh();
		if (isSave) // 保存成功
		{
			showToast("保存成功！");
		} else // 保存失败
		{
			// 若保存不成功，给出提示信息，数据集类型与编辑图层类型有关
			typeString = null; // 数据集类型字符串
			// The failure message depends on the edit layer's dataset type. Point, line and region
			// get a named type, and any other type gets the generic message.
			DatasetType type = editLayer.getDataset().getType(); // 获取数据集类型
			if (type.equals(DatasetType.POINT)) {
				typeString = "点数据集";
			} else if (type.equals(DatasetType.LINE)) {
				typeString = "线数据集";
			} else if (type.equals(DatasetType.REGION)) {
				typeString = "面数据集";
			}
			if (typeString != null) {
				showToast("保存失败,数据集类型为" + typeString);
			} else {
				showToast("保存失败，与数据集类型不符合");
			}
		}
	}
	private void parseColorCommand(String text) {
		String[] strArray = null;
		Color color = null;

		try {
			// The text after the first 为 is searched for a color word, and the first match in this
			// order wins. For example, "把颜色设为蓝色" splits into "把颜色设" and "蓝色" and gives (0, 0,
			// 255). Text without 为, or with nothing after it, makes index 1 throw, which is caught
			// below.
			strArray = text.split("为"); // 以“为”分割字符串
			if (strArray[1].contains("红色")) {
				color = new Color(255, 0, 0);
			} else if (strArray[1].contains("橙色")) {
				color = new Color(255, 127, 0);
			} else if (strArray[1].contains("黄色")) {
				color = new Color(255, 255, 0);
			} else if (strArray[1].contains("绿色")) {
				color = new Color(0, 255, 0);
			} else if (strArray[1].contains("青色")) {
				color = new Color(0, 255, 255);
			} else if (strArray[1].contains("蓝色")) {
				color = new Color(0, 0, 255);
			} else if (strArray[1].contains("紫色")) {
				color = new Color(139, 0, 255);
			} else {
				showToast("识别失败，请再说一遍");
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();

			showToast("识别失败，请再说一遍");
			return;
		}
		// Every branch above that leaves color unset has already returned, so reaching here with a
		// color applies it to editLayer.
		if (color != null) {
			// 调用setLayerColor方法
			setLayerColor(color);
		} else if (color == null) {
			showToast("暂未识别的语句");
		}
	}
	/**
	 * 处理正常命令
	 * @param text
	 */
	private void processNormalCommand(String text) {
		// The branch order decides which parser gets the text. For example, "附近的酒店怎么走" goes to
		// route parsing because 怎么走 is checked before the search words. 到 counts toward routing
		// only when the text lacks 定位到 and its pinyin code does not start with "FDDT", so locate
		// and zoom commands are not taken as routes.
		String pinyin = null;
		boolean isEnter = true;

		pinyin = PinyinUtil.getPinyinInitials(text);

		// 路线规划
		if (text.contains("去") || text.contains("应该怎么走")
				|| text.contains("怎么走") || text.contains("路线")
				|| (text.contains("到") && (!text.contains("定位到") && !pinyin
						.startsWith("FDDT")))) {
			parseRouteCommand(text);
		} else if (text.contains("关闭")// 地图开关 打开/关闭第N个地图
				|| (text.contains("打开") && text.contains("地图"))) {
			// Any text containing 关闭 comes here, even without 地图; parseMapOpenClose then rejects
			// it when 地图 or 第 is absent.
			parseMapOpenClose(text);
		} else if (text.contains("定位到") // 地图定位 所在位置
				|| text.contains("在哪") || text.contains("在什么位置")
				|| text.contains("当前位置") || text.contains("当前的位置")
				|| text.contains("我的位置")) {
			parseLocateCommand(text);
		} else if (text.contains("搜索") || text.contains("查找")// 附近位置查询
				|| text.contains("查询") || text.contains("附近")
				|| text.contains("周边") || text.contains("周围")) {
			searchPOICategory(text);
		}
		// 视图操作（平移） 上下左右移动
		// 视图操作（缩放） 放大 缩小
		else if (isDirectionCode(pinyin)) {
			// Direction commands are matched on the pinyin code rather than the characters, so
			// recognition variants with the same initials are still accepted.
			parseMoveCommand(pinyin);
		}
		// 图层编辑(设置为编辑状态) 选中第n个图层 编辑第n个图层
		else if ((text.contains("选中") || text.contains("选择"))
				|| (text.contains("编辑") && text.contains("图层")
						&& text.contains("第") && text.contains("个"))) {
			// 解析图层编辑命令，设置为编辑状态
			if (parseLayerEditCommand(text)) {
				// Only a layer-edit command that actually selected a layer switches to edit mode;
				// a failed attempt stays in normal mode.
				isEnter = false;
			}
		}
		// 显示第n个图层 隐藏第n个图层
		else if (text.contains("隐藏")
				|| (text.contains("显示") && text.contains("图层")
						&& text.contains("第") && text.contains("个"))) {
			parseLayerVisibility(text);
		} else {
			showToast("识别失败，请再说一遍");
		}

		// The mode is set and reported after every normal command, so the listener hears the state
		// even when the text was not recognized.
		if (!isEnter) {
			SpeechMode.setSpeechModeType(SpeechMode.SpeechModeType.EDIT);
			if (listener != null) {
				listener.onSpeechModeState(SpeechMode.SpeechModeType.EDIT);
			}
		} else {
			SpeechMode.setSpeechModeType(SpeechMode.SpeechModeType.NORMAL);
			if (listener != null) {
				listener.onSpeechModeState(SpeechMode.SpeechModeType.NORMAL);
			}
		}
	}
	// 地图移动和缩放
	// 判断是否为正确的方向
	private boolean isDirectionCode(String pinyin) {
		// Returns true when the code ends with "DT" and either starts with one of the listed
		// prefixes and contains "PY", "YD" or "MY", or starts with "FD" or "SX". For example,
		// "SYDT" ends with DT, starts with SY and contains YD, so it passes. A null code returns
		// false.
		boolean isCode = false;
		boolean endFlag = false;
		boolean startFlag = false;
		boolean containsFlag = false;
		if (pinyin != null) {
			if (pinyin.endsWith("DT")) {
				endFlag = true;
			}
			if (pinyin.startsWith("SY") || pinyin.startsWith("ZY")
					|| pinyin.startsWith("YY") || pinyin.startsWith("XY")
					|| pinyin.startsWith("XS") || pinyin.startsWith("XZ")
					|| pinyin.startsWith("XY") || pinyin.startsWith("XX")
					|| pinyin.startsWith("WS") || pinyin.startsWith("WZ")
					|| pinyin.startsWith("WY") || pinyin.startsWith("WX")) {
				// 还需包含移动相关的拼音首字母
				if (pinyin.contains("PY") || pinyin.contains("YD")
						|| pinyin.contains("MY")) {
					startFlag = true;
				}
			}

			if (pinyin.startsWith("FD") || pinyin.startsWith("SX")) {
				containsFlag = true;
			}
			if (endFlag && (startFlag || containsFlag)) {
				isCode = true;
			} else {
				isCode = false;
			}
		}
		return isCode;
	}

	// 解析图层编辑命令：选中第n个图层 编辑第n个图层
	private boolean parseLayerEditCommand(String text) {
		// The number is the text between the first 第 and the following 个. For example, "编辑第三个图层"
		// gives "三", then 3, and finally "3". A missing 第, or nothing after it, throws inside the
		// try and shows the retry toast.
		String str = null;
		boolean isEnter = false;
		try {
			str = text.split("第")[1].split("个")[0];
			str = String.valueOf(parseChineseNumber(str));
		} catch (Exception e) {
			e.printStackTrace();
			showToast("识别失败，请再说一遍");
			return isEnter;
		}
		if (str != null) {
			isEnter = enterLayerEdit(str);
		} else {
			showToast("暂未识别的语句");
		}
		return isEnter;
	}
	// 判断输入的字符串是否为数字
	private boolean isDigits(String digits) {
		// The loop runs backwards over the characters. An empty string never enters it and returns
		// true.
		int len = digits.length();
		while (--len >= 0) {
			if (!Character.isDigit(digits.charAt(len))) {
				return false;
			}
		}
		return true;
	}
	// 解析中文数字，返回对应整数
	private int parseChineseNumber(String chineseStr) {
		// temp holds the group being built, none marks that a unit was just applied, and result
		// collects finished groups. Traces: "十二" gives temp 10, then "二" adds 10 to result and
		// sets temp 2, and the end adds 2 for 12; "二十三" gives 23; "一百零五" gives 105, since 零
		// changes nothing.
		char[] unit = { '十', '百', '千', '万', '亿' };
		char[] single = { '一', '二', '三', '四', '五', '六', '七', '八', '九' };
		int result = 0, temp = 1;
		boolean none = false;

		// 判断chineseStr是否为数字
		// 如果为数字，直接转换返回
		if (isDigits(chineseStr)) {
			// Plain digits are parsed directly. An empty string also lands here, because isDigits
			// is true for it, and parseInt then throws NumberFormatException, which the calling
			// parsers catch.
			return Integer.parseInt(chineseStr);
		}

		// 否则将中文数字转换为数字数据存储
		for (int i = 0; i < chineseStr.length(); i++) {
			char curChar = chineseStr.charAt(i);
			switch (curChar) {
			case '零':
			case '一':
			case '二':
			case '三':
			case '四':
			case '五':
			case '六':
			case '七':
			case '八':
			case '九':
			case '十':
			case '百':
			case '千':
			case '万':
			case '亿':
				// A unit character multiplies the current group, for example 三 then 十 gives temp
				// 30, and sets none so the next digit first commits that group to result.
				boolean isUnit = false;
				outer: for (int j = 0; j < unit.length; j++) {
					if (curChar == unit[j]) {
						switch (j) {
						case 0:
							temp *= 10;
							break;
						case 1:
							temp *= 100;
							break;
						case 2:
							temp *= 1000;
							break;
						case 3:
							temp *= 10000;
							break;
						case 4:
							temp *= 100000000;
							break;
						}
						// 记录已出现单位，遇到下一个数字时累加
						none = true;
						isUnit = true;
						// 如果包含单位，跳出循环
						break outer;
					}
				}
				if (isUnit) {
					break;
				}
				// A digit starts a new group with value j + 1. If a unit came just before, the
				// finished group is added to result first, so "二十三" adds 20 before temp becomes 3.
				outer: for (int j = 0; j < single.length; j++) {
					if (curChar == single[j]) {
						if (none) {
							result += temp;
							none = false;
						}
						temp = j + 1;
						break outer;
					}
				}
				break;
			}
			// The pending group is added after the last character, whatever that character is. A
			// string made only of 零 therefore returns 1, the initial temp.
			if (i == chineseStr.length() - 1) {
				result += temp;
			}
		}
		return result;
	}

	// 视图操作（平移） 上下左右移动
	// 视图操作（缩放） 放大 缩小
	private void parseMoveCommand(String pinyin) {
		// The exact four "…DT" prefixes are tried first, then looser prefixes; the first branch
		// that matches wins. For example, "FDDT" misses every direction branch and becomes 放大.
		String str = null;
		if (pinyin != null) {
			try {
				if (pinyin.startsWith("SYDT")) {
					str = "上移";
				} else if (pinyin.startsWith("ZYDT")) {
					str = "左移";
				} else if (pinyin.startsWith("YYDT")) {
					str = "右移";
				} else if (pinyin.startsWith("XYDT")) {
					str = "下移";
				}
				// 语音识别错误缺漏处理
				else if (pinyin.startsWith("SY") || pinyin.startsWith("XS")
						|| pinyin.startsWith("WS")) {
					str = "上移";
				} else if (pinyin.startsWith("ZY") || pinyin.startsWith("XZ")
						|| pinyin.startsWith("WZ")) {
					str = "左移";
				} else if (pinyin.startsWith("YY") || pinyin.startsWith("XY")
						|| pinyin.startsWith("WY")) {
					str = "右移";
				} else if (pinyin.startsWith("XY") || pinyin.startsWith("XX")
						|| pinyin.startsWith("WX")) {
					str = "下移";
				} else if (pinyin.startsWith("FD")) {
					str = "放大";
				} else if (pinyin.startsWith("SX")) {
					str = "缩小";
				}
			} catch (Exception e) {
				e.printStackTrace();
				showToast("识别失败，请再说一遍");
				return;
			}

			if (str != null) {
				// 调用panOrZoom方法
				panOrZoom(str);
			} else if (str == null) {
				showToast("暂未识别的语句");
			}
		}
	}

	/**
	 * 解析附近POI的类别，转换为POI类型代码后查询附近的POI
	 * 
	 * @param text
	 */
	private void searchPOICategory(String text) {
		// The category is the text after the first 的, or else after 附近, 周边 or 周围. For example,
		// "搜索附近的银行" gives "银行". Text containing none of these gets the retry toast, and text
		// ending at the separator throws and is caught.
		String str = null;
		try {
			if (text.contains("的")) {
				str = text.split("的")[1];
			} else if (text.contains("附近")) {
				str = text.split("附近")[1];
			} else if (text.contains("周边")) {
				str = text.split("周边")[1];
			} else if (text.contains("周围")) {
				str = text.split("周围")[1];
			} else {
				showToast("识别失败，请再说一遍");
				return;
			}
			// Each category word is turned into a type-code prefix, and the first matching word in
			// this order wins. queryPOIList keeps records whose type field starts with this
			// prefix.
			if (str.contains("餐厅") || str.contains("餐馆") || str.contains("美食")) {
				str = "10";
			} else if (str.contains("酒吧")) {
				str = "1500";
			} else if (str.contains("咖啡店") || str.contains("咖啡馆")
					|| str.contains("咖啡厅")) {
				str = "16";
			} else if (str.contains("便利店") || str.contains("超市")
					|| str.contains("商店") || str.contains("商场")) {
				str = "22";
			} else if (str.contains("医院")) {
				str = "7200";
			} else if (str.contains("学校")) {
				str = "A700";
			} else if (str.contains("饭店") || str.contains("酒店")) {
				str = "5084";
			} else if (str.contains("宾馆")) {
				str = "5380";
			} else if (str.contains("银行")) {
				str = "A1";
			} else if (str.contains("ATM")) {
				str = "A199";
			} else if (str.contains("加油站")) {
				str = "4081";
			} else if (str.contains("停车场")) {
				str = "4101";
			} else if (str.contains("药店") || str.contains("药房")) {
				str = "2800";
			} else if (str.contains("KTV")) {
				str = "66";
			} else if (str.contains("茶馆") || str.contains("茶楼")) {
				str = "1600";
			} else {
				showToast("未找到相关地点");
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
			showToast("识别失败，请再说一遍");
			return;
		}

		if (str != null) {
			searchNearbyPOI(str);
		} else if (str == null) {
			showToast("暂未识别的语句");
		}
	}

	// 地图定位 定位到某地 某地在哪 当前位置 我在什么位置
	private void parseLocateCommand(String text) {
		// "MyLocation" is a fixed marker that locateAndPan reads as the GPS point. 定位到 takes the
		// text after it, while 在哪 and 在什么位置 take the text before. For example, "图书馆在哪" gives
		// "图书馆". The first-person phrases are checked first, so "我在哪" is never read as a place
		// name.
		String str = null;

		try {
			if (text.contains("我的位置") || text.contains("当前的位置")
					|| text.contains("当前位置") || text.contains("我在什么位置")
					|| text.contains("我在哪")) {
				str = "MyLocation";
			} else if (text.contains("定位到")) {
				str = text.split("定位到")[1];
			} else if (text.contains("在哪")) {
				str = text.split("在哪")[0];
			} else if (text.contains("在什么位置")) {
				str = text.split("在什么位置")[0];
			}
		} catch (Exception e) {
			e.printStackTrace();
			showToast("识别失败，请再说一遍");
			return;
		}
		if (str != null) {
			// 调用locateAndPan方法
			locateAndPan(str);
		} else {
			showToast("暂未识别的语句");
		}
	}

	// 图层显隐 显示第N个图层，隐藏第N个图层。
	private void parseLayerVisibility(String text) {
		// The layer number is read the same way as in parseLayerEditCommand. 隐藏 is checked before
		// 显示, so text containing both hides the layer, and the flag is passed on as 1 to show or 0
		// to hide.
		String str = null;
		boolean visible = true; // 是否可显示，true:显示.false:隐藏
		try {
			str = (text.split("第")[1]).split("个")[0];
			str = String.valueOf(parseChineseNumber(str));

			if (text.contains("隐藏")) {
				visible = false;
			} else if (text.contains("显示")) {
				visible = true;
			} else {
				showToast("识别失败，请再说一遍");
				return;
			}

		} catch (Exception e) {
			e.printStackTrace();
			showToast("识别失败，请再说一遍");
			return;
		}

		if (str != null) {
			// 调用setLayerVisibility方法显示或隐藏图层
			setLayerVisibility(visible ? 1 : 0, str);
		} else if (str == null) {
			showToast("暂未识别的语句");
		}
	}

	// 地图开关 打开第几个地图 关闭第几个地图
	private void parseMapOpenClose(String text) {
		// Both branches need 地图 and 第. For example, "打开第二个地图" gives "2" and calls switchMap(1,
		// "2"), while "关闭地图" without 第 gets the retry toast.
		String str = null;
		boolean open = true; // 是否可打开，true:打开地图,false:关闭地图
		try {
			if (text.contains("打开") && text.contains("地图") && text.contains("第")) {
				str = (text.split("第")[1]).split("个")[0];
			} else if (text.contains("关闭") && text.contains("地图")
					&& text.contains("第")) {
				str = (text.split("第")[1]).split("个")[0];
				open = false;
			} else {
				showToast("识别失败，请再说一遍");
				return;
			}
			str = String.valueOf(parseChineseNumber(str));
		} catch (Exception e) {
			e.printStackTrace();
			showToast("识别失败，请再说一遍");
			return;
		}
		if (str != null) {
			// 调用switchMap方法打开或关闭地图
			switchMap(open ? 1 : 0, str);
		} else if (str == null) {
			showToast("暂未识别的语句");
		}
	}

	// 路线规划 从A到B / 去B
	private void parseRouteCommand(String text) {
		// The branches are ordered so the longer suffix is removed first, for example 应该怎么走 before
		// 怎么走. "从图书馆到车站怎么走" splits at 从 into "图书馆到车站怎么走", then at 到 into "图书馆" and "车站怎么走", which
		// gives the end "车站". "去车站" gives "MyLocation" and "车站". Only the first two pieces of the
		// 到 split are used.
		String str1 = null;
		String str2 = null;

		try {
			if (text.contains("从") && text.contains("到")
					&& text.contains("的路线")) {
				String strTmp[] = (text.split("从")[1]).split("到");
				str1 = strTmp[0];
				str2 = (strTmp[1].split("的路线"))[0];
			} else if (text.contains("从") && text.contains("到")
					&& text.contains("应该怎么走")) {
				String strTmp[] = (text.split("从")[1]).split("到");
				str1 = strTmp[0];
				str2 = (strTmp[1].split("应该怎么走"))[0];
			} else if (text.contains("去") && text.contains("应该怎么走")) {
				str1 = "MyLocation";
				str2 = (text.split("去")[1]).split("应该怎么走")[0];
			} else if (text.contains("从") && text.contains("到")
					&& text.contains("怎么走")) {
				String strTmp[] = (text.split("从")[1]).split("到");
				str1 = strTmp[0];
				str2 = (strTmp[1].split("怎么走"))[0];
			} else if (text.contains("去") && text.contains("怎么走")) {
				str1 = "MyLocation";
				str2 = (text.split("去")[1]).split("怎么走")[0];
			} else if (text.contains("去")) {
				str1 = "MyLocation";
				str2 = text.split("去")[1];
			} else if (text.contains("从") && text.contains("到")) {
				String strTmp[] = (text.split("从")[1]).split("到");
				str1 = strTmp[0];
				str2 = strTmp[1];
			} else {
				showToast("识别失败，请再说一遍");
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
			showToast("识别失败，请再说一遍");
			return;
		}

		// Both ends must be present before any lookup; planRoute then searches the dataset for the
		// names exactly as spoken.
		if ((str1 != null) && (str2 != null)) {
			planRoute(str1, str2);
		} else {
			showToast("暂未识别的语句");
		}
	}
	/**
	 * 路线规划并开始导航，起点为"MyLocation"时使用当前位置
	 * @param str1 起点名称
	 * @param str2 终点名称
	 */
	private void planRoute(String str1, String str2)
	{
		// Every dependency is checked in turn and each failure only logs, so a routing command can
		// end silently with no toast when the setup is incomplete.
		if (mapView == null) {
			Log.e("SpeechControl", "mMapView is null!");
			return;
		}
		if (mapControl == null) {
			Log.e("SpeechControl", "mMapControl is null!");
			return;
		}
		if (map == null) {
			Log.e("SpeechControl", "mMap is null!");
			return;
		}
		if (workspace == null) {
			Log.e("SpeechControl", "mWorkspace is null!");
			return;
		}
		if (datasourceName == null) {
			Log.e("SpeechControl", "mDatasourceName is null!");
			return;
		}
		if (datasetName == null) {
			Log.e("SpeechControl", "mDatasetName is null!");
			return;
		}

		Datasource curDatasource = null;
		Dataset curDataset = null;
		Point2D startPoint2D = null;    // 用于记录路线起点
		Point2D endPoint2D = null;      // 用于记录路线终点

		// Both lookups go by name on each call, so a name changed through the setters takes effect
		// on the next command.
		curDatasource = workspace.getDatasources().get(datasourceName);
		if (curDatasource == null) {
			Log.e("SpeechControl", "mDatasourceName is error");
			return;
		}
		curDataset = curDatasource.getDatasets().get(datasetName);
		if (curDataset == null) {
			Log.e("SpeechControl", "mDatasetName is error");
			return;
		}
		// With "MyLocation" as the start, only the destination is looked up, and the GPS point
		// supplies the start.
		if (str1 != null && str1.equals("MyLocation"))// 使用当前位置进行路线分析
		{
			String[] info = queryPointCoords((DatasetVector) curDataset, str2); // 获取查询信息
			if (info == null) {
				return;
			}

			if (TextUtils.isEmpty(info[0]) || TextUtils.isEmpty(info[1])) {
				showToast("未查找到目的地!");
				return;
			}

			// The GPS point must have been supplied through setGPSData; otherwise the user is told
			// no position is known.
			if (currentPoint == null) {
				showToast("未定位到当前位置!");
				return;
			} else {
				// The start is the same object as currentPoint, not a copy.
				startPoint2D  = currentPoint;
				// Coordinates are stored as text fields: an empty one is refused above as not
				// found, and a non-numeric one makes parseDouble throw.
				endPoint2D = new Point2D(Double.parseDouble(info[0]),
						Double.parseDouble(info[1]));
				// The markers are added before analysis, so they stay on the map even when
				// analysis fails and only the failure toast follows.
				if (startPointDrawable != -1) {
					addRoutePointCallout(startPoint2D, "startPoint",
							startPointDrawable);
				}
				if (destPointDrawable != -1) {
					addRoutePointCallout(endPoint2D, "destPoint",
							destPointDrawable);
				}

				// 执行路线分析，起点为当前位置的GPS坐标
				if (analyzeRoute(startPoint2D, endPoint2D)) {
					map.refresh();
					// Guidance starts only after a successful analysis and a map refresh.
					navigation.startGuide(1);
				} else {
					showToast("路径分析失败!");
					return;
				}
			}
		} else {
			// The start and end names are both looked up in one pass over the dataset.
			String[] info = queryRoutePoints((DatasetVector) curDataset, str1,
					str2); // 获取查询信息
			if (info == null) {
				return;
			}

			// A null or empty entry means no record with that name was found, or that its
			// coordinate field was empty or missing.
			if (TextUtils.isEmpty(info[0]) || TextUtils.isEmpty(info[1])) {
				showToast("未查找到出发地!");
				return;
			}
			if (TextUtils.isEmpty(info[2]) || TextUtils.isEmpty(info[3])) {
				showToast("未查找到目的地!");
				return;
			}
			startPoint2D = new Point2D(Double.parseDouble(info[0]),
					Double.parseDouble(info[1]));
			endPoint2D = new Point2D(Double.parseDouble(info[2]),
					Double.parseDouble(info[3]));

			if (startPointDrawable != -1) {
				addRoutePointCallout(startPoint2D, "startPoint",
						startPointDrawable);
			}
			if (destPointDrawable != -1) {
				addRoutePointCallout(endPoint2D, "destPoint", destPointDrawable);
			}

			// 执行路线分析，起点为语音中指定的地点
			if (analyzeRoute(startPoint2D, endPoint2D)) {
				map.refresh();
				navigation.startGuide(1);
			} else {
				showToast("路径分析失败!");
				return;
			}
		}
	}

	// 根据点坐标创建CallOut
	private void addRoutePointCallout(Point2D point2d, String tag,
			int drawableRes) {
		// The marker is placed at the point's coordinates as given.
		addCallout(point2d, tag, drawableRes);

		// 转换当前坐标
		if (map.getPrjCoordSys().getType() != PrjCoordSysType.PCS_EARTH_LONGITUDE_LATITUDE) {
			PrjCoordSys sourcePrjCoorSys = map.getPrjCoordSys();

			Point2Ds point2ds = new Point2Ds();
			point2ds.add(point2d);

			PrjCoordSys desPrjCoorSys = new PrjCoordSys();
			desPrjCoorSys
					.setType(PrjCoordSysType.PCS_EARTH_LONGITUDE_LATITUDE);

			CoordSysTransParameter param = new CoordSysTransParameter();
			CoordSysTranslator.convert(point2ds, sourcePrjCoorSys,
					desPrjCoorSys, param,
					CoordSysTransMethod.MTH_GEOCENTRIC_TRANSLATION);
			point2ds.getItem(0);
		}
	}

	// 根据点坐标创建Callout
	private void addCallout(Point2D point, String tag, int drawableRes) {
		if (context == null) {
			Log.e("SpeechControl", "mConext is null!");
			return;
		}
		// Each callout is bottom-aligned and custom, with the drawable scaled to 110 by 150
		// pixels; the tag is the key the map view stores it under.
		CallOut callout = new CallOut(context);
		callout.setStyle(CalloutAlignment.BOTTOM);
		callout.setCustomize(true);
		callout.setLocation(point.getX(), point.getY());
		ImageView imageView = new ImageView(context);
		Bitmap bm = BitmapFactory.decodeResource(context.getResources(),
				drawableRes);
		imageView.setImageBitmap(scaleBitmap(bm, 110, 150));
		callout.setContentView(imageView);
		mapView.addCallout(callout, tag);
	}
	
	// 获取路线查询时需要的信息，包括起点、终点
	private String[] queryRoutePoints(DatasetVector datasetVector, String str1,
			String str2) {
		// A missing name or field setting returns null, and planRoute then returns with no toast.
		if (str1 == null || str2 == null) {
			Log.e("SpeechControl", "getQueryInfo: parameter is null!");
			return null;
		}
		if (poiName == null) {
			Log.e("SpeechControl", "getQueryInfo: mPOIName is null!");
			return null;
		}
		if (xName == null) {
			Log.e("SpeechControl", "getQueryInfo: mPOI_X is null!");
			return null;
		}
		if (yName == null) {
			Log.e("SpeechControl", "getQueryInfo: mPOI_Y is null!");
			return null;
		}
		//返回的数组[0]:startX,[1]:startY[2]:endX,[3]:endY
		String[] queryInfo = null;

		// 检查目标数据集是否已打开
		DatasetVector curDataset = datasetVector;
		if (curDataset == null || curDataset.isOpen() == false) {
			return null;
		}
		QueryParameter queryParameter = new QueryParameter(); 
		// No attribute filter is set, so every record is read and the names are compared in Java.
		// The STATIC cursor allows moveFirst and moveNext over the result.
		queryParameter.setResultFields(new String[] { poiName, xName, yName }); 
		queryParameter.setCursorType(CursorType.STATIC); 
		Recordset recordset = curDataset.query(queryParameter);

		if (recordset == null || recordset.isEmpty()) {
			return null;
		}
		// 将指针移动至数据集第一条记录位置
		recordset.moveFirst();

		String name = "";
		String X = "";
		String Y = "";
		// Slots stay null for a name that is never matched, and the caller's TextUtils.isEmpty
		// treats that as not found.
		queryInfo = new String[4];
		FieldInfos fieldInfo = recordset.getFieldInfos();
		while (!recordset.isEOF()) {
			boolean boolStart = false;
			boolean boolEnd = false;
			// 判断字段名称
			if (fieldInfo.indexOf(poiName) != -1) {
				Object object = recordset.getFieldValue(poiName);
				if (object != null) {
					// 获取到字段对应的Value
					name = object.toString();
				} else {
					name = null;
				}
			} else {
				name = null;
			}
			// 如果获取的字段value值等于输入的值
			if (name != null && name.equals(str1)) {
				boolStart = true;
				if (fieldInfo.indexOf(xName) != -1) {
					Object object = recordset.getFieldValue(xName);
					if (object != null) {
						// 获取到字段对应X坐标的Value
						X = object.toString();
					} else {
						X = "";
					}
				} else {
					X = "";
				}
				if (fieldInfo.indexOf(yName) != -1) {
					Object object = recordset.getFieldValue(yName);
					if (object != null) {
						// 获取到字段对应Y坐标的Value
						Y = object.toString();
					} else {
						Y = "";
					}
				} else {
					Y = "";
				}

				queryInfo[0] = X;
				queryInfo[1] = Y;
			}
			// 如果获取的字段value值等于输入的值
			if (name != null && name.equals(str2)) {
				boolEnd = true;
				if (fieldInfo.indexOf(xName) != -1) {
					Object object = recordset.getFieldValue(xName);
					if (object != null) {
						// 获取到字段对应X坐标的Value
						X = object.toString();
					} else {
						X = "";
					}
				} else {
					X = "";
				}
				if (fieldInfo.indexOf(yName) != -1) {
					Object object = recordset.getFieldValue(yName);
					if (object != null) {
						// 获取到字段对应Y坐标的Value
						Y = object.toString();
					} else {
						Y = "";
					}
				} else {
					Y = "";
				}
				queryInfo[2] = X;
				queryInfo[3] = Y;
			}
			if (boolStart && boolEnd){
				break;
			}
			recordset.moveNext();
		}

		// 关闭记录集
		recordset.close();
		recordset.dispose();
		return queryInfo;
	}
	
	// 获取地址查询时需要的信息，包括点的名字、坐标
	private String[] queryPointCoords(DatasetVector datasetVector,
			String parameterString) {
		// Same guards as queryRoutePoints; a null result makes planRoute return with no toast.
		if (parameterString == null) {
			Log.e("SpeechControl", "getQueryInfo: parameter is null!");
			return null;
		}
		if (poiName == null) {
			Log.e("SpeechControl", "getQueryInfo: mPOIName is null!");
			return null;
		}
		if (xName == null) {
			Log.e("SpeechControl", "getQueryInfo: mPOI_X is null!");
			return null;
		}
		if (yName == null) {
			Log.e("SpeechControl", "getQueryInfo: mPOI_Y is null!");
			return null;
		}
		String[] queryInfo = null;

		// 检查目标数据集是否已打开
		DatasetVector curDataset = datasetVector;
		if (curDataset == null || curDataset.isOpen() == false) {
			return null;
		}
		QueryParameter queryParameter = new QueryParameter(); 
		queryParameter.setResultFields(new String[] { poiName, xName, yName }); 
		queryParameter.setCursorType(CursorType.STATIC); 
		Recordset recordset = curDataset.query(queryParameter);

		if (recordset == null || recordset.isEmpty()) {
			return null;
		}
		// 将指针移动至数据集第一条记录位置
		recordset.moveFirst();

		String name = "";
		String X = "";
		String Y = "";
		// Holds X then Y of the first record whose name matches exactly; both stay null when there
		// is no match.
		queryInfo = new String[2];
		FieldInfos fieldInfo = recordset.getFieldInfos();
		while (!recordset.isEOF()) {
			boolean bool = false;
			// 判断字段名称
			if (fieldInfo.indexOf(poiName) != -1) {
				Object object = recordset.getFieldValue(poiName);
				if (object != null) {
					// 获取到字段对应的Value
					name = object.toString();
				} else {
					name = null;
				}
			} else {
				name = null;
			}
			// 如果获取的字段value值等于输入的值
			if (name != null && name.equals(parameterString)) {
				bool = true;
				if (fieldInfo.indexOf(xName) != -1) {
					Object object = recordset.getFieldValue(xName);
					if (object != null) {
						// 获取到字段对应X坐标的Value
						X = object.toString();
					} else {
						X = "";
					}
				} else {
					X = "";
				}
				if (fieldInfo.indexOf(yName) != -1) {
					Object object = recordset.getFieldValue(yName);
					if (object != null) {
						// 获取到字段对应Y坐标的Value
						Y = object.toString();
					} else {
						Y = "";
					}
				} else {
					Y = "";
				}

				queryInfo[0] = X;
				queryInfo[1] = Y;
			}
			// The search stops at the first match, so among duplicate names the earliest record in
			// the recordset wins.
			if (bool){
				break;
			}
			recordset.moveNext();
		}

		// 关闭记录集
		recordset.close();
		recordset.dispose();
		return queryInfo;
	}
	// 路径分析
	private boolean analyzeRoute(Point2D startPoint2D, Point2D endPoint2D)
	{
		// Sets the start and end points, makes the path visible, and returns the routeAnalyst
		// result, which planRoute uses to decide between guidance and the failure toast.
		if (navigation == null) {
			Log.e("SpeechControl", "mNavigation2 is null!");
			return false;
		}

		// 设置导航路线的起点、终点，并设置导航路线可见
		navigation.setStartPoint(startPoint2D.getX(), startPoint2D.getY());
		navigation.setDestinationPoint(endPoint2D.getX(), endPoint2D.getY());
		navigation.setPathVisible(true);

		return navigation.routeAnalyst(); // 执行路径分析
	}
	/**
	 * 打开或关闭工作空间中的第N个地图，若地图已打开则提示。
	 * 
	 * @param open 0：关闭地图，1：打开地图
	 * @param str 地图序号（从1开始）
	 */
	private void switchMap(int open, String str) {
		if (mapView == null) {
			Log.e("SpeechControl", "mMapView is null!");
			return;
		}
		if (mapControl == null) {
			Log.e("SpeechControl", "mMapControl is null!");
			return;
		}
		if (map == null) {
			Log.e("SpeechControl", "mMap is null!");
			return;
		}
		if (workspace == null) {
			Log.e("SpeechControl", "mWorkspace is null!");
			return;
		}
		int index = 0;
		try {
			// An unparsable number returns silently, with no toast.
			index = Integer.parseInt(str);
		} catch (NumberFormatException e) {
			e.printStackTrace();
			return;
		}

		// The number is 1-based, as the get(index - 1) calls show; for example, "2" refers to
		// entry 1. A number beyond the map count shows 地图不存在.
		if (index > workspace.getMaps().getCount()) {
			showToast("地图不存在");
			return;
		}
		if (open == 0) // 关闭状态
		{
			map.open(workspace.getMaps().get(index - 1));
			map.close();
			map.refresh();
		} else if (open == 1) // 打开状态
		{
			// The current map's name is compared with the workspace entry. When they are equal
			// only a toast is shown; otherwise the map is opened and its view is fitted to the
			// full bounds.
			String str1 = map.getName();
			if (str1 != null
					&& str1.equals(workspace.getMaps().get(index - 1))) {
				showToast("地图已打开");
			} else {
				map.open(workspace.getMaps().get(index - 1));
				map.setViewBounds(map.getBounds());
				map.refresh();
			}
		}
	}
	/**
	 * 地图定位：定位到指定地点或当前位置
	 * 
	 * @param location
	 *            定位地址
	 */
	private void locateAndPan(String location) {
		// Every dependency and both names are checked first, because a place lookup needs the
		// dataset even though "MyLocation" itself does not.
		if (mapView == null) {
			Log.e("SpeechControl", "mMapView is null!");
			return;
		}
		if (mapControl == null) {
			Log.e("SpeechControl", "mMapControl is null!");
			return;
		}
		if (map == null) {
			Log.e("SpeechControl", "mMap is null!");
			return;
		}
		if (workspace == null) {
			Log.e("SpeechControl", "mWorkspace is null!");
			return;
		}
		if (datasourceName == null) {
			Log.e("SpeechControl", "mDatasourceName is null!");
			return;
		}
		if (datasetName == null) {
			Log.e("SpeechControl", "mDatasetName is null!");
			return;
		}
		if (location == null) {
			showToast("未查找到地点");
			return;
		}
		Point2D point2d = null; // 定位点
		// A copy of the current point, so the in-place conversion below leaves currentPoint as it
		// is.
		if (location.equals("MyLocation")) // 获取当前坐标
		{
			point2d = currentPoint == null ? null : new Point2D(currentPoint);
		} else {
			// 获取定位数据
			Datasource curDatasource = null;
			Dataset curDataset = null;
			try {
				// A missing data source makes getDatasets throw; the exception is caught and the
				// method returns with no toast.
				curDatasource = workspace.getDatasources().get(datasourceName);
				curDataset = curDatasource.getDatasets().get(datasetName);
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}

			point2d = queryPointLocation((DatasetVector) curDataset, location); // 获取符合条件的点坐标
		}
		if (point2d == null) {
			showToast("未查找到地点");
			return;
		}
		boolean bool = false;
		// When the map is not longitude/latitude, the point is converted from the map's coordinate
		// system and written back into point2d, so the bounds check and the pan use the converted
		// values.
		PrjCoordSys sourcePrjCoorSys = map.getPrjCoordSys(); // 获取当前地图投影坐标系
		// 转换当前坐标
		if (sourcePrjCoorSys.getType() != PrjCoordSysType.PCS_EARTH_LONGITUDE_LATITUDE) {
			Point2Ds point2ds = new Point2Ds();
			point2ds.add(point2d);

			PrjCoordSys desPrjCoorSys = new PrjCoordSys();
			desPrjCoorSys
					.setType(PrjCoordSysType.PCS_EARTH_LONGITUDE_LATITUDE);

			CoordSysTransParameter param = new CoordSysTransParameter();
			CoordSysTranslator.convert(point2ds, sourcePrjCoorSys,
					desPrjCoorSys, param,
					CoordSysTransMethod.MTH_GEOCENTRIC_TRANSLATION);

			point2d.setX(point2ds.getItem(0).getX());
			point2d.setY(point2ds.getItem(0).getY());
		}
		// The point must lie within the map bounds. Otherwise bool stays false and the user sees
		// 未查找到地点 even though the record was found.
		if (map.getBounds().contains(point2d)) {
			// 将地图的显示比例尺设置为一个固定值
			map.setScale(0.0005);
			// 将此坐标点移动到视图中心
			bool = mapControl.panTo(point2d, 300);
			
			// The location string becomes the callout tag, so saying the same place again reuses
			// that tag.
			if (locationDrawable != -1) {
				addLocationCallout(point2d, location, locationDrawable);
			}
			map.refresh();
		}
		if (!bool) {
			showToast("未查找到地点");
		}
	}
	// 获取地址查询时需要的信息，包括点的名字、坐标，等
	private Point2D queryPointLocation(DatasetVector datasetVector,
			String parameterString) {
		// Returns the first exact match as a point, or null when nothing matches or a guard fails.
		Point2D result = null;

		if (parameterString == null) {
			return null;
		}
		if (datasetVector == null) {
			return null;
		}
		if (poiName == null) {
			Log.e("SpeechControl", "getQueryInfo: mPOIName is null!");
			return null;
		}
		if (xName == null) {
			Log.e("SpeechControl", "getQueryInfo: mPOI_X is null!");
			return null;
		}
		if (yName == null) {
			Log.e("SpeechControl", "getQueryInfo: mPOI_Y is null!");
			return null;
		}
		// 检查目标数据集是否已打开
		DatasetVector curDataset = datasetVector;
		if (curDataset == null || curDataset.isOpen() == false) {
			return null;
		}
		QueryParameter queryParameter = new QueryParameter(); 
		queryParameter.setResultFields(new String[] { poiName, xName, yName }); 
		queryParameter.setCursorType(CursorType.STATIC); 
		Recordset recordset = curDataset.query(queryParameter);

		if (recordset == null || recordset.isEmpty()) {
			return null;
		}
		// 将指针移动至数据集第一条记录位置
		recordset.moveFirst();

		String poi_name = "";
		String poi_x = "";
		String poi_y = "";
		FieldInfos fieldInfo = recordset.getFieldInfos();
		while (!recordset.isEOF()) {
			// 判断字段名称
			if (fieldInfo.indexOf(poiName) != -1) {
				Object object = recordset.getFieldValue(poiName);
				if (object != null) {
					// 获取到字段对应的Value
					poi_name = object.toString();
				} else {
					poi_name = null;
				}
			} else {
				poi_name = null;
			}
			// 如果获取的字段value值等于输入的值
			if (poi_name != null && poi_name.equals(parameterString)) {
				if (fieldInfo.indexOf(this.xName) != -1) {
					Object object = recordset.getFieldValue(xName);
					if (object != null) {
						// 获取到字段对应X坐标的Value
						poi_x = object.toString();
					} else {
						poi_x = "";
					}
				} else {
					poi_x = "";
				}

				if (fieldInfo.indexOf(yName) != -1) {
					Object object = recordset.getFieldValue(yName);
					if (object != null) {
						// 获取到字段对应Y坐标的Value
						poi_y = object.toString();
					} else {
						poi_y = "";
					}
				} else {
					poi_y = "";
				}

				// A coordinate that fails to parse gives null, and the break below still ends the
				// search, so later records with the same name are not tried.
				try {
					result = new Point2D(Double.parseDouble(poi_x),
							Double.parseDouble(poi_y));
				} catch (Exception e) {
					e.printStackTrace();
					result = null;
				}
				break;
			}

			recordset.moveNext();
		}
		// 关闭记录集
		recordset.close();
		recordset.dispose();
		return result;
	}
	
	// 添加CallOut
	private void addLocationCallout(Point2D point2d, String string,
			int drawableRes) {
		if (context == null) {
			Log.e("SpeechControl", "mConext is null!");
			return;
		}
		CallOut callout = new CallOut(context);
		callout.setStyle(CalloutAlignment.BOTTOM);
		callout.setCustomize(true);
		callout.setLocation(point2d.getX(), point2d.getY());
		ImageView imageView = new ImageView(context);
		Bitmap bm = BitmapFactory.decodeResource(context.getResources(),
				drawableRes);
		imageView.setImageBitmap(scaleBitmap(bm, 110, 150));
		callout.setContentView(imageView);
		mapView.addCallout(callout, string);
	}

	// 添加CallOut
	private void addPOICallout(final Point2D point2d, final String tag,
			int drawableRes) {
		// Builds a POI marker whose click marks that POI as selected in poiList, notifies the
		// listener and draws the selected marker.
		if (context == null) {
			Log.e("SpeechControl", "mConext is null!");
			return;
		}
		CallOut callout = new CallOut(context);
		callout.setStyle(CalloutAlignment.BOTTOM);
		callout.setCustomize(true);
		callout.setLocation(point2d.getX(), point2d.getY());
		ImageView imageView = new ImageView(context);
		Bitmap bm = BitmapFactory.decodeResource(context.getResources(),
				drawableRes);
		imageView.setImageBitmap(scaleBitmap(bm, 110, 150));
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Every entry whose name equals the tag is flagged and all the others are cleared.
				// With duplicate names all matches are flagged, and index ends at the last one.
				if (poiList != null) {
					int index = -1;
					for (int i = 0; i < poiList.size(); i++) {
						String poiname = poiList.get(i).getPoiname();
						if (poiname != null && poiname.equals(tag)) {
							poiList.get(i).setSelected(true);
							index = i;
						} else {
							poiList.get(i).setSelected(false);
						}
					}
					// 点击的标注可能不属于当前的POI列表
					if (listener != null && index != -1) {
						listener.onPOIClick(poiList, poiList.get(index), index);
					}
				}
				// 替换选中样式。将先加的删除再替换
				if (selectedPoiDrawable != -1) {
					replaceSelectedCallout(point2d, "SelectedCallout",
							selectedPoiDrawable);
				}
			}
		});
		callout.setContentView(imageView);
		mapView.addCallout(callout, tag);
	}
	
	private Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
		// The two axes are scaled separately, so the output is always the target size. For
		// example, a 55 by 75 source is scaled by 2.0 and 2.0 to 110 by 150, while a square source
		// is stretched.
		int srcWidth = bitmap.getWidth(); // 原始图片的宽
		int srcHeight = bitmap.getHeight(); // 原始图片的高

		Matrix matrix = new Matrix();
		matrix.postScale((float) width / srcWidth, (float) height / srcHeight);

		return Bitmap.createBitmap(bitmap, 0, 0, srcWidth, srcHeight, matrix,
				true);
	}

	// 替换CallOut
	private void replaceSelectedCallout(Point2D point2d, String tag,
			int drawableRes) {
		if (context == null) {
			Log.e("SpeechControl", "mConext is null!");
			return;
		}
		CallOut callout = new CallOut(context);
		callout.setStyle(CalloutAlignment.BOTTOM);
		callout.setCustomize(true);
		callout.setLocation(point2d.getX(), point2d.getY());
		ImageView imageView = new ImageView(context);
		Bitmap bm = BitmapFactory.decodeResource(context.getResources(),
				drawableRes);
		imageView.setImageBitmap(scaleBitmap(bm, 110, 150));
		callout.setContentView(imageView);

		// The previous selected marker is removed before adding, which keeps a single selection
		// marker on the map.
		mapView.removeCallOut("SelectedCallout");
		mapView.addCallout(callout, tag);
	}
	
	/**
	 * Unlike routing, nearby search needs the GPS point before anything is drawn, and it logs
	 * rather than shows a toast when that point is missing.
	 */
	private void searchNearbyPOI(String queryText) {
		if (mapView == null) {
			Log.e("SpeechControl", "mMapView is null!");
			return;
		}
		if (mapControl == null) {
			Log.e("SpeechControl", "mMapControl is null!");
			return;
		}
		if (map == null) {
			Log.e("SpeechControl", "mMap is null!");
			return;
		}
		if (workspace == null) {
			Log.e("SpeechControl", "mWorkspace is null!");
			return;
		}
		if (currentPoint == null) {
			Log.e("SpeechControl", "mCurrentPoint2D is null!");
			return;
		}
		if (datasourceName == null) {
			Log.e("SpeechControl", "mDatasourceName is null!");
			return;
		}
		if (datasetName == null) {
			Log.e("SpeechControl", "mDatasetName is null!");
			return;
		}
		if (queryText == null) {
			return;
		}

		boolean bool = false;
		Point2D point2d = currentPoint;

		// The search proceeds only when the GPS point is inside the map bounds and panTo succeeds;
		// otherwise the user sees 未定位到当前位置.
		if (map.getBounds().contains(point2d)) {
			// 将地图显示比例尺设置为一个固定值
			map.setScale(0.00002);
			// 地图平移到当前位置作为视图的中心点
			bool = mapControl.panTo(point2d, 300);
		}
		if (bool) {
			// 绘制当前位置
			if (locationDrawable != -1) {
				addCurrentLocationCallout(point2d, "MyLocation",
						locationDrawable);
			}
			Datasource curDatasource = null;
			Dataset curDataset = null;
			// 获取目标数据集
			try {
				curDatasource = workspace.getDatasources().get(datasourceName);
				curDataset = curDatasource.getDatasets().get(datasetName);
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}

			// 查询点坐标并添加callout
			poiList = queryPOIList((DatasetVector) curDataset, queryText);
			if (poiList == null || poiList.size() == 0) {
				Log.e("SpeechControl", "POIList is null or size is 0!");
				return;
			}
			// 绘制范围
			if (poiRange1 > 0) {
				// 绘制圆
				GeoCircle geoCircle = new GeoCircle();
				geoCircle.setCenter(currentPoint); // 设置圆心坐标
				// 圆半径，单位：度，1米约等于0.00000898度
				geoCircle.setRadius(0.08983152994431283 * poiRange1 * Math.pow(10.0, -4.0));
				drawGeometry(geoCircle);
			}

			if (poiRange2 > 0) {
				// 绘制圆
				GeoCircle geoCircle = new GeoCircle();
				geoCircle.setCenter(currentPoint); // 设置圆心坐标
				// 圆半径，单位：度，1米约等于0.00000898度
				geoCircle.setRadius(0.08983152994431283 * poiRange2 * Math.pow(10.0, -4.0));
				drawGeometry(geoCircle);
			}

			if (poiRange3 > 0) {
				// 绘制圆
				GeoCircle geoCircle = new GeoCircle();
				geoCircle.setCenter(currentPoint); // 设置圆心坐标
				// 圆半径，单位：度，1米约等于0.00000898度
				geoCircle.setRadius(0.08983152994431283 * poiRange3 * Math.pow(10.0, -4.0));
				drawGeometry(geoCircle);
			}

			// Each label sits north of the center by that ring's radius, at the top of the circle.
			// For example, 1000 m gives Y + about 0.00898.
			if (poiRange1 > 0) {
				double value = 0.08983152994431283 * poiRange1 * Math.pow(10.0, -4.0);
				Point2D point = new Point2D(currentPoint.getX(),
						currentPoint.getY() + value);
				point = new Point2D(point);
				addTextLabel(point,
						String.valueOf(poiRange1) + "m");
			}

			if (poiRange2 > 0) {
				double value = 0.08983152994431283 * poiRange2 * Math.pow(10.0, -4.0);
				Point2D point = new Point2D(currentPoint.getX(),
						currentPoint.getY() + value);
				point = new Point2D(point);
				addTextLabel(point,
						String.valueOf(poiRange2) + "m");
			}

			if (poiRange3 > 0) {
				double value = 0.08983152994431283 * poiRange3 * Math.pow(10.0, -4.0);
				Point2D point = new Point2D(currentPoint.getX(),
						currentPoint.getY() + value);
				point = new Point2D(point);
				addTextLabel(point,
						String.valueOf(poiRange3) + "m");
			}

			// Each POI point is converted in place when the map is projected. It gets a marker
			// only if it lies within the map bounds and a drawable is set, but every POI still
			// goes to onPOIShow.
			for (int i = 0; i < poiList.size(); i++) {
				Point2D zoomPoi = poiList.get(i).getPoint2D();
				String zoomPoiname = poiList.get(i).getPoiname();
				if (zoomPoi != null) {
					PrjCoordSys prjCoordSys = map.getPrjCoordSys(); // 地图投影坐标系

					// 转换兴趣点存储的坐标
					if (prjCoordSys.getType() != PrjCoordSysType.PCS_EARTH_LONGITUDE_LATITUDE) {
						Point2Ds point2ds = new Point2Ds();
						point2ds.add(zoomPoi);

						PrjCoordSys desPrjCoorSys = new PrjCoordSys();
						desPrjCoorSys
								.setType(PrjCoordSysType.PCS_EARTH_LONGITUDE_LATITUDE);

						CoordSysTransParameter param = new CoordSysTransParameter();
						CoordSysTranslator
								.convert(point2ds, prjCoordSys,
										desPrjCoorSys, param,
										CoordSysTransMethod.MTH_GEOCENTRIC_TRANSLATION);

						zoomPoi.setX(point2ds.getItem(0).getX());
						zoomPoi.setY(point2ds.getItem(0).getY());
					}
					if (map.getBounds().contains(zoomPoi)) {
						if (poiDrawable != -1) {
							addPOICallout(zoomPoi, zoomPoiname, poiDrawable);
						}
					}
				}
			}
			map.refresh();
			if (listener != null) {
				listener.onPOIShow(poiList);
			}
		} else {
			showToast("未定位到当前位置");
		}
	}

	// 添加CallOut
	private void addCurrentLocationCallout(Point2D point2d, String tag,
			int drawableRes) {
		if (context == null) {
			Log.e("SpeechControl", "mConext is null!");
			return;
		}
		CallOut callout = new CallOut(context);
		callout.setStyle(CalloutAlignment.BOTTOM);
		callout.setCustomize(true);
		callout.setLocation(point2d.getX(), point2d.getY());
		ImageView imageView = new ImageView(context);
		Bitmap bm = BitmapFactory.decodeResource(context.getResources(),
				drawableRes);
		imageView.setImageBitmap(scaleBitmap(bm, 110, 150));
		callout.setContentView(imageView);

		mapView.addCallout(callout, tag);
	}

	/**
	 * 添加标签
	 * 
	 * @param point2d
	 * @param subtitle
	 */
	private void addTextLabel(Point2D point2d, String subtitle) {
		// The label has no rotation, is anchored at its top center, has a fixed size of 5 and no
		// opaque background.
		TextPart textPart = new TextPart(); // 构建TextPart对象
		textPart.setAnchorPoint(point2d); // 设置标注的锚点位置
		textPart.setRotation(0.0); // 设置文本的转角
		textPart.setText(subtitle); // 设置文本的字符串

		TextStyle textStyle = new TextStyle(); // 构建TextStyle对象
		textStyle.setAlignment(TextAlignment.TOPCENTER); // 设置文本的对齐方式
		textStyle.setForeColor(new Color(135, 206, 250));// 设置文本的前景色
		textStyle.setBackOpaque(false);// 设置文本背景是否不透明
		textStyle.setFontName("宋体"); // 设置文本字符串的字体
		textStyle.setFontHeight(5.0);
		textStyle.setFontWidth(5.0);
		textStyle.setSizeFixed(true);

		GeoText geoText = new GeoText(); // 构建GeoText对象
		geoText.addPart(textPart); // 把TextPart对象添加到GeoText对象中
		geoText.setTextStyle(textStyle); // 设置GeoText对象的文本风格

		// 向跟踪层添加文本对象
		map.getTrackingLayer().add(geoText, "text");
		map.refresh();
	}

	/**
	 * 查找附近POI时使用
	 * 
	 * @param datasetVector
	 *            点数据集
	 * @param nearType
	 *            POI类型前缀代码 
	 * @return ArrayList<POIInfo>
	 */
	private ArrayList<POIInfo> queryPOIList(DatasetVector datasetVector,
			String nearType) {
		// Returns null when an argument or field setting is missing or when the query finds
		// nothing, and an empty list when no record's type matches.
		if (datasetVector == null || nearType == null) {
			return null;
		}
		if (poiName == null) {
			Log.e("SpeechControl", "getQueryInfo: mPOIName is null!");
			return null;
		}
		if (xName == null) {
			Log.e("SpeechControl", "getQueryInfo: mPOI_X is null!");
			return null;
		}
		if (yName == null) {
			Log.e("SpeechControl", "getQueryInfo: mPOI_Y is null!");
			return null;
		}

		if (poiType == null) {
			Log.e("SpeechControl", "getQueryInfo: mPOIType is null!");
			return null;
		}

		ArrayList<POIInfo> result = null;

		DatasetVector curDataset = datasetVector;
		if (!curDataset.isOpen()) {
			return result;
		}

		GeoCircle geoCircle = new GeoCircle();
		// The query circle uses poiRange3, the same radius as the outermost drawn ring.
		geoCircle.setCenter(currentPoint); // 设置圆心坐标
		// 圆半径，单位：度，1米约等于0.00000898度
		geoCircle.setRadius(0.08983152994431283 * poiRange3 * Math.pow(10.0, -4.0));

		QueryParameter queryParameter = new QueryParameter(); // 构造查询参数类
		queryParameter.setSpatialQueryObject(geoCircle);
		// CONTAIN mode with the circle keeps only records that lie inside the circle.
		queryParameter.setSpatialQueryMode(SpatialQueryMode.CONTAIN);
		queryParameter.setResultFields(new String[] { xName, yName, poiType,
				poiName });
		queryParameter.setCursorType(CursorType.STATIC);

		Recordset recordset = curDataset.query(queryParameter); // 查询属于该空间范围的地物数据

		if (recordset == null || recordset.isEmpty()) {
			Log.e("SpeechControl", "getPOIList：recoset is null");
			return null;
		}

		String name = "";
		String type = "";
		String X = "";
		String Y = "";
		recordset.moveFirst();
		result = new ArrayList<POIInfo>();
		FieldInfos fieldInfo = recordset.getFieldInfos();
		while (!recordset.isEOF()) {
			if (fieldInfo.indexOf(poiType) != -1) {
				Object object = recordset.getFieldValue(poiType);
				if (object != null) {
					// 获取到字段对应的Value
					type = object.toString();
				} else {
					type = null;
				}
			} else {
				type = null;
			}
			// Prefix matching means a broader code also takes in longer codes; for example, "A1"
			// also accepts a type beginning with "A199".
			if (type != null && type.startsWith(nearType)) {
				if (fieldInfo.indexOf(poiName) != -1) {
					Object object = recordset.getFieldValue(poiName);
					if (object != null) {
						// 获取到字段对应的Value
						name = object.toString();
					} else {
						name = "";
					}
				} else {
					name = "";
				}
				if (fieldInfo.indexOf(xName) != -1) {
					Object object = recordset.getFieldValue(xName);
					if (object != null) {
						// 获取到字段对应的Value
						X = object.toString();
					} else {
						X = "";
					}
				} else {
					X = "";
				}
				if (fieldInfo.indexOf(yName) != -1) {
					Object object = recordset.getFieldValue(yName);
					if (object != null) {
						// 获取到字段对应的Value
						Y = object.toString();
					} else {
						Y = "";
					}
				} else {
					Y = "";
				}

				// A record whose coordinates fail to parse is skipped, and the rest of the scan
				// goes on.
				try {
					Point2D point2d = new Point2D(Double.parseDouble(X),
							Double.parseDouble(Y));
					result.add(new POIInfo(name, point2d));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			recordset.moveNext();
		}

		// 关闭记录集
		recordset.close();
		recordset.dispose();

		return result;
	}

	// 添加对象到TrackingLayer
	private void drawGeometry(Geometry geometry) {
		// Light line of width 0.4 with the fill opaque rate set to 0; every geometry drawn here is
		// tagged "GeoCircle".
		GeoStyle style = new GeoStyle();
		style.setLineColor(new Color(175, 238, 238)); // 设置圆线条颜色
		style.setLineWidth(0.4f); // 设置圆的线宽
		style.setFillBackColor(new Color(0, 0, 255));
		style.setFillForeColor(new Color(0, 0, 255));
		style.setFillOpaqueRate(0);

		geometry.setStyle(style);

		map.getTrackingLayer().add(geometry, "GeoCircle");
		map.refresh();
	}
	
	// 地图平移和缩放
	private void panOrZoom(String direction) {
		if (direction != null) {
			// Each pan moves the center by a third of the view, for example 10 units when the view
			// is 30 wide. Zoom multiplies the current scale by 1.5 for 放大 and by 0.5 for 缩小.
			Point2D center = map.getCenter();
			double scale = map.getScale();
			Rectangle2D rect = map.getViewBounds();

			double height = rect.getHeight();
			double width = rect.getWidth();

			if (direction.equals("上移")) {
				mapControl
						.panTo(new Point2D(center.getX(), center.getY()
								- height / 3), 300);
			} else if (direction.equals("左移")) {
				mapControl.panTo(
						new Point2D(center.getX() + width / 3, center.getY()),
						300);
			} else if (direction.equals("右移")) {
				mapControl.panTo(
						new Point2D(center.getX() - width / 3, center.getY()),
						300);
			} else if (direction.equals("下移")) {
				mapControl
						.panTo(new Point2D(center.getX(), center.getY()
								+ height / 3), 300);
			} else if (direction.equals("放大")) {
				mapControl.zoomTo(scale * 1.5, 300);
			} else if (direction.equals("缩小")) {
				mapControl.zoomTo(scale * 0.5, 300);
			}
			map.refresh();
		}
	}

	// 进入图层编辑模式
	private boolean enterLayerEdit(String editNumber) {
		// The number is 1-based and must be from 1 up to the layer count. The chosen layer is made
		// visible, selectable and editable and kept as editLayer; true switches
		// processNormalCommand into edit mode.
		boolean result = false;
		if (editNumber != null) {
			int edit = 0;
			try {
				edit = Integer.parseInt(editNumber);
			} catch (NumberFormatException e) {
				e.printStackTrace();
				showToast("识别失败，请再说一遍");
				return result;
			}
			Layers layers = map.getLayers();
			if (layers != null) {
				if (edit > layers.getCount() || edit < 1) {
					showToast("图层不存在");
					return result;
				}
				edit = edit - 1;
				editLayer = layers.get(edit);
				if (editLayer != null) {
					editLayer.setVisible(true); // 显示图层
					editLayer.setSelectable(true); // 将图层中数据设置为可选择
					editLayer.setEditable(true); // 可编辑地图中的对象

					map.refresh();
					showToast("进入图层编辑模式");
					result = true;
				} else {
					showToast("该图层不存在");
				}
			}
		}
		return result;
	}

	// 语义解析后隐藏或显示图层
	private void setLayerVisibility(int whichState, String layerName) {
		if (layerName != null) {
			int which = 0;
			try {
				which = Integer.parseInt(layerName);
			} catch (NumberFormatException e) {
				e.printStackTrace();
				showToast("识别失败，请再说一遍");
				return;
			}
			Layers layers = map.getLayers();
			if (layers != null) {
				if (which > layers.getCount()) {
					showToast("图层不存在");
					return;
				}
				which = which - 1;
				Layer layer = layers.get(which);
				if (whichState == 0) // 隐藏
				{
					if (layer.isVisible()) {
						layer.setVisible(false);
						map.refresh();
					} else {
						showToast("图层已隐藏");
					}
				} else if (whichState == 1) {
					if (!layer.isVisible()) {
						layer.setVisible(true);
						map.refresh();
					} else {
						showToast("图层已显示");
					}
				}
			}
		}
	}

	/**
	 * 设置图层颜色
	 * 
	 * @param color 图层颜色
	 */
	private void setLayerColor(Color color) {
		// 仅处理未设置专题图且有附加设置的图层
		if (editLayer != null) {
			// Only a layer without a theme and with an additional setting is changed. Its style is
			// replaced by one with the spoken line color and line width 2.
			editLayer.setSelectable(true);
			editLayer.setEditable(true);
			if (editLayer.getTheme() == null
					&& editLayer.getAdditionalSetting() != null) {
				LayerSettingVector tempAdditionalSetting = (LayerSettingVector) editLayer
						.getAdditionalSetting();

				if (tempAdditionalSetting != null) {
					GeoStyle tempstyle = new GeoStyle();

					tempstyle.setLineColor(color);
					tempstyle.setLineWidth(2);

					// 给AdditionalSetting的Style赋值
					tempAdditionalSetting.setStyle(tempstyle);

					// 给编辑图层的AdditionalSetting赋值
					editLayer.setAdditionalSetting(tempAdditionalSetting);

					// 刷新地图
					map.refresh();
				}
			}
		}
	}
	/**
	 * 停止导航并清除路径、所有Callout和跟踪层
	 */
	public void clean() {
		// Guidance is stopped first, then the path is cleared and pan-on-guide is turned off.
		// After that all callouts and tracking-layer objects, such as rings and labels, are
		// removed.
		if (navigation != null) {
			if (navigation.isGuiding()) {
				navigation.stopGuide();
			}
			navigation.cleanPath();
			navigation.enablePanOnGuide(false);
		}
		if (mapView != null) {
			mapView.removeAllCallOut();
		}
		if (map != null) {
			clearTrackingLayer();
			map.refresh();
		}
	}
	/**
	 * 清空TrackingLayer
	 */
	private void clearTrackingLayer() {
		// The tracking layer is cleared only when it holds at least one object.
		if (map.getTrackingLayer().getCount() >= 1) {
			map.getTrackingLayer().clear();
		}
	}

	/**
	 * 弹出toast用于提示用户
	 * 
	 * @param text
	 *            String类型数据
	 */
	private void showToast(String text) {
		// Both the view and the context must be set. Any exception from showing the toast is
		// printed and otherwise ignored.
		if (mapView == null) {
			Log.e("SpeechControl", "mContext is null!");
			return;
		}
		if (context == null) {
			Log.e("SpeechControl", "mContext is null!");
			return;
		}
		// 设置toast内容与消失时间
		try {
			// The first call creates the toast and later calls reuse it, so rapid messages replace
			// one another.
			if (toast == null) {
				toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
				toast.show();
			} else {
				toast.setText(text);
				toast.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
