/*
 * Wraps a native collecting engine, reached through a handle, that builds a point, line or region
 * while GPS fixes arrive. A location plugin listener keeps currentPoint up to date, recentres the
 * map and reports accuracy to the CollectionChangedListener; (0,0) there means no fix yet. Callers
 * use createInstance, then setDataset, then createElement before adding points, and finally
 * submit. submit checks the element type against the dataset type, writes the geometry with its
 * NAME and NOTES values into the recordset, and then drops the native current geometry. Native
 * calls are skipped when the handle is 0, and getters then return 0 or false.
 */
package com.torrerio.mapping.collector;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.torrerio.data.Color;
import com.torrerio.data.CursorType;
import com.torrerio.data.Dataset;
import com.torrerio.data.DatasetType;
import com.torrerio.data.DatasetVector;
import com.torrerio.data.FieldInfo;
import com.torrerio.data.FieldInfos;
import com.torrerio.data.FieldType;
import com.torrerio.data.GeoStyle;
import com.torrerio.data.Geometry;
import com.torrerio.data.GeometryType;
import com.torrerio.data.Point2D;
import com.torrerio.data.Recordset;
import com.torrerio.mapping.Map;
import com.torrerio.mapping.MapControl;
import com.torrerio.mapping.MapView;
import com.torrerio.plugin.LocationChangedListener;
import com.torrerio.plugin.LocationManagePlugin;

public class Collector {
	/**
	 * Field initializers run before this body, so locationListener already exists when it is
	 * registered on the new plugin; from then on location updates fill currentPoint.
	 */
	private Collector(long handle,Context context,long cacheHandle)
	{
		nativeHandle = handle;
		this.cacheHandle = cacheHandle;
		this.context = context;
		paint = new Paint();
		density = context.getResources().getDisplayMetrics().density;
		
		locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
		locationPlugin = new LocationManagePlugin();
		locationPlugin.addLocationChangedListener(locationListener);
	}

	/**
	 * Leaves nativeHandle at 0, so each method guarded on it does nothing or returns its default;
	 * the context, plugin and location manager stay null.
	 */
	protected Collector(Context context) {
		
	}

	private long cacheHandle;
	private Context context = null;
	private long nativeHandle = 0;
	/**
	 * Set by createElement and compared with the dataset type in submit; it stays null until the
	 * first successful type mapping.
	 */
	private GeometryType geometryType = null;
	
	/**
	 * handle is the native collector every CollectorNative call receives; a 0 handle turns the
	 * guarded methods into no-ops.
	 */
	public static Collector createInstance(long handle,Context context,long cacheHandle)
	{
		return new Collector(handle,context,cacheHandle);
	}
	
	private CollectionChangedListener collectionChangedListener = null;
	boolean enabled = true;
	/**
	 * Changed in place by the location listener; getGPSPoint reads it, and (0,0) counts as no fix.
	 */
	Point2D currentPoint = new Point2D(0, 0);
	private Paint paint = null;
	private MapView mapView = null;
	private MapControl mapControl = null;
	private Map map = null;
	private Recordset recordset = null;
	private Dataset dataset = null;
	
	private LocationManagePlugin locationPlugin = null;
	private LocationManager locationManager;
	/**
	 * The one element this collector fills: createElement attaches the native geometry to it, and
	 * its name and notes become the NAME and NOTES field values on submit.
	 */
	private CollectorElement element = new CollectorElement() {

		@Override
		public boolean fromGeometry(Geometry geometry) {
			return false;
		}
		
	};
	private Bitmap  bitmap = null;
	private float density = 0.0F;
	/**
	 * 设置视图MapView
	 * 
	 * @param view
	 *            MapView对象
	 */
	public void setMapView(MapView view) {
		// A null view is ignored; otherwise the control and map both come from the view, unlike
		// setMapControl, which replaces only mapControl.
		if (view != null) {
			mapView = view;
			mapControl = mapView.getMapControl();
			map = mapView.getMapControl().getMap();
		}
	}

	/**
	 * 设置MapControl
	 * 
	 * @param control
	 *            MapControl对象
	 */
	public void setMapControl(MapControl control) {
		mapControl  = control;
	}

	/**
	 * 设置采集状态改变监听器
	 * 
	 * @param collectionChangedListener
	 *            采集状态监听器对lt_CollectionChanged事件进行监听
	 * @return 是成功设置监听
	 */
	public boolean setCollectionChangedListener(
			CollectionChangedListener collectionChangedListener) {
		// A null listener leaves the previous one in place and returns false.
		boolean result = false;
		if (collectionChangedListener != null) {
			this.collectionChangedListener = collectionChangedListener;
			result = true;
		}
		return result;
	}

	/**
	 * 将地图中心点设置为当前点
	 */
	public void moveToCurrent() {
		// Moves only when a fix exists; 500 is passed as the duration argument of the native move.
		if (nativeHandle != 0) {
			Point2D point = getGPSPoint();
			if (point != null) {
				CollectorNative.jni_MoveToCurrent(nativeHandle, point.getX(), point.getY(), 500);
			}
		}
	}
	
	/**
	 *	获取当前GPS点
	 */
	public Point2D getGPSPoint()
	{
		// Only an exact (0,0) is rejected: a fix at (116.3, 0) is returned, while (0,0) shows a
		// toast and yields null.
		Point2D tempPoint = new Point2D(currentPoint);
		if(tempPoint.getX() == 0 && tempPoint.getY() == 0)
		{
			showInfo("当前定位失败");
			tempPoint = null;
		}
		return tempPoint;
	}

	/**
	 * 设置采集数据集
	 * 
	 * @param dataset
	 *            矢量数据集
	 */
	public void setDataset(final Dataset dataset) {
		// The dataset is stored even when it is null. The cast below then throws on a non-vector
		// dataset, and a null dataset clears the recordset.
		this.dataset = dataset;
		if(this.dataset!=null)
		{
			// Hands the dataset's native handle to the native collector so its geometries target
			// that dataset.
			long h = DatasetNativeHelper.getHandle(dataset);
			CollectorNative.jni_SetDataset(nativeHandle, h);
		}
		recordset = this.dataset == null ? null : ((DatasetVector) this.dataset).getRecordset(false,
				CursorType.DYNAMIC);
	}
	
	/**
	 *	创建要素 
	 * @param type GPSElementType枚举
	 * @return boolean
	 */
	public boolean createElement(CollectorElement.GPSElementType type) {
		boolean result =false;
		if(nativeHandle != 0)
		{
			GeometryType geoType = null;
			// Maps the element kind to a geometry type: POINT to GEOPOINT, LINE to GEOLINE,
			// POLYGON to GEOREGION; any other value leaves geoType null and the method returns
			// false.
			switch (type) {
			case POINT:
				geoType = GeometryType.GEOPOINT;
				break;
			case LINE:
				geoType = GeometryType.GEOLINE;
				break;
			case POLYGON:
				geoType = GeometryType.GEOREGION;
				break;
			default:
					break;
			}
			if(geoType!=null)
			{			
				geometryType = geoType;
				// The native side takes the integer code of the enum, not the Java constant.
				int ugcValue = EnumValueHelper.getUGCValue(geoType);
				CollectorNative.jni_CreateGeometry(nativeHandle, ugcValue);
				if(nativeHandle!=0)
				{
					// Reads back the geometry just created; a 0 handle returns false and leaves
					// the element's previous geometry in place.
					long h = CollectorNative.jni_GetCurGeometry(nativeHandle);
					if(h != 0)
					{
						// This wrapper is what getCurGeometry returns and what submit saves.
						Geometry geometry = GeometryNativeHelper.createGeometry(h);
						element.setGeometry(geometry);
						element.setCollector(this);
						result=true;
					}
				}		
			}
		}
		return result;
	} 
	
	/**
	 *	获取当前采集对象 
	 */
	public Geometry getCurGeometry()
	{
		// Returns null after finshSubmit clears the geometry, until the next createElement.
		return element != null?element.getGeometry():null;
	}
	
	/**
	 *	添加GPS点
	 * @param point
	 * 		Point2D对象
	 * @return 是否添加成功
	 */
	public boolean addGPSPoint(Point2D point) {
		boolean result = false;
		// point must not be null, because isValidPoint reads its coordinates; (0,0) is refused and
		// false is returned.
		if(nativeHandle != 0 && isValidPoint(point))
		{
			CollectorNative.jni_AddGPSPoint(nativeHandle, point.getX(), point.getY());
			result = true;
		}
		return result;
	}
	
	/**
	 *	添加当前GPS点
	 * @return 是否添加成功
	 */
	public boolean addGPSPoint() {
		boolean result = false;
		Point2D point = getGPSPoint();
		// getGPSPoint has already shown a toast when there is no fix; the null check stops
		// isValidPoint from being reached with null.
		if(nativeHandle != 0 &&point!=null && isValidPoint(point))
		{
			CollectorNative.jni_AddGPSPoint(nativeHandle, point.getX(), point.getY());
			result = true;
		}
		return result;
	}

	/**
	 * 显示提示信息
	 * 
	 * @param info
	 *            提示信息
	 */
	public void showInfo(String info) {
		// Toast needs a thread with a Looper, so getGPSPoint and both addGPSPoint variants must be
		// called from such a thread.
		Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 撤销编辑
	 */
	public void undo() {
		if(nativeHandle!=0)
		{
			CollectorNative.jni_Undo(nativeHandle);
		}
	}

	/**
	 * 重复上一次操作
	 */
	public void redo() {
		if(nativeHandle!=0)
		{
			CollectorNative.jni_Redo(nativeHandle);
		}
	}
	

	private boolean isDatasetSupported(Dataset dt) {
		return true;
	}
	
	private boolean isValidPoint(Point2D point)
	{
		// True unless both coordinates are zero, for example (0, 5) passes.
		return (point.getX()!=0) ||	(point.getY()!=0);
	}

	/**
	 * Adds missing NAME and NOTES text fields to the vector dataset, using the element's current
	 * name and notes as defaults, and reopens the recordset when the schema changed so the new
	 * fields can be written. The dataset must be a DatasetVector.
	 */
	private void ensureNameNotesFields()
	{
		final String  nameFieldCaptionInVector = "NAME";
		final String notesFieldCaptionInVector="NOTES";
		
		FieldInfos fieldInfos = ((DatasetVector)dataset).getFieldInfos();
		boolean dirty = false;

		if( fieldInfos.indexOf(nameFieldCaptionInVector)==-1 )
		{
			FieldInfo info = new FieldInfo();
			info.setCaption(nameFieldCaptionInVector);
			info.setName(nameFieldCaptionInVector);
			if(element!=null && element.getName()!=null)
				info.setDefaultValue(element.getName());
			info.setType(FieldType.TEXT);
			fieldInfos.add(info);
			dirty = true;
		}
		if( fieldInfos.indexOf(notesFieldCaptionInVector)==-1 )
		{
			FieldInfo info = new FieldInfo();
			info.setCaption(notesFieldCaptionInVector);
			info.setName(notesFieldCaptionInVector);
			if(element!=null && element.getNotes()!=null)
				info.setDefaultValue(element.getNotes());
			info.setType(FieldType.TEXT);
			fieldInfos.add(info);
			dirty = true;
		}
		if( dirty )
		{
			// The old recordset is disposed before a new one is opened on the changed field set.
			if(recordset!=null)
				recordset.dispose();
			recordset = ((DatasetVector) dataset).getRecordset(false,
					CursorType.DYNAMIC);
		}
	}
	
	private void saveGeometryRecord()
	{
		
		// Nothing is written without a recordset or when the geometry is null or empty.
		if (recordset != null)
		{
			Geometry geometry = getCurGeometry();
			if (geometry != null && !geometry.isEmpty())
			{
				// Must run before addNew so that the later setFieldValue calls find the NAME and
				// NOTES fields.
				ensureNameNotesFields();

				// For CAD datasets the record takes the style held by the native collector, which
				// may be null when the native side has none.
				if (recordset.getDataset().getType() == DatasetType.CAD)
				{
					geometry.setStyle(getStyle());
				}

				// addNew stages the record, the field values are filled in next, and update
				// commits them.
				recordset.addNew(geometry);


				if(this.isDatasetSupported(dataset) && element != null)
				{
					if(element.getName()!=null)
					{
						recordset.setFieldValue("NAME", element.getName());
					}
					if(element.getNotes()!=null)
					{
							recordset.setFieldValue("NOTES", element.getNotes());
					}
				}

				recordset.update();
			}
		}
	}

	public void finshSubmit()
	{
		// Drops the native current geometry and clears the element's, so getCurGeometry returns
		// null until createElement is called again.
		CollectorNative.jni_DeleteCurGeometry(nativeHandle);
		if(element != null)
		{
			element.setGeometry(null);
		}
	}
	
	public CollectorElement getElement() {
		return element;
	}
	
	/**
	 *	提交数据 
	 */
	public boolean submit()
	{
		// Needs createElement and setDataset first. The element type must match the dataset type,
		// and a CAD dataset accepts any type. For example, a LINE element sent to a POINT dataset
		// returns false and keeps the geometry. After a match it returns true and discards the
		// geometry, even when saveGeometryRecord wrote nothing because the geometry was empty.
		boolean result = false;
		if(nativeHandle != 0 && recordset !=null)
		{
			boolean ok = false;
			if(geometryType == GeometryType.GEOPOINT && recordset.getDataset().getType() == DatasetType.POINT)
			{
				ok = true;
			}else if(geometryType == GeometryType.GEOLINE && recordset.getDataset().getType() == DatasetType.LINE)
			{
				ok = true;
			}else if(geometryType == GeometryType.GEOREGION && recordset.getDataset().getType() == DatasetType.REGION)
			{
				ok = true;
			}else if( recordset.getDataset().getType()== DatasetType.CAD)
			{
				ok = true;
			}
			if(ok)
			{
				saveGeometryRecord();
				finshSubmit();
				result = true;			
			}
		}
		return result;	
	}

	/**
	 * 设置允许单击编辑
	 * 
	 * @param enable
	 *            是否允许单击编辑
	 */
	public void setSingleTapEnable(final boolean enable) {
		
		if(nativeHandle!=0)
		{
			CollectorNative.jni_SetSingleTapEnable(nativeHandle, enable);
		}
	}

	/**
	 * 获得是否允许单击编辑
	 * 
	 * @return boolean
	 */
	public boolean IsSingleTapEnable() {
		// Returns false when there is no native handle.
		boolean result = false;
		if(nativeHandle!=0)
		{
			result = CollectorNative.jni_IsSingleTapEnable(nativeHandle);
		}
		return result;
	}

	/**
	 * 设置编辑节点大小
	 * 
	 * @param nodeWidth
	 */
	public void setEditNodeWidth(double nodeWidth) {
		if(nativeHandle!=0)
		{
			CollectorNative.jni_SetEditNodeWidth(nativeHandle, nodeWidth);
		}
	}

	/**
	 * 获取编辑节点大小
	 * 
	 * @return nodeWidth
	 */
	public double getEditNodeWidth() {
		double result = 0;
		if(nativeHandle !=0)
		{
			result = CollectorNative.jni_GetEditNodeWidth(nativeHandle);
		}
		return result;
	}

	public void setStyle(GeoStyle style) {
		if(nativeHandle!=0&&style!=null)
		{
			// A clone's handle is passed, so the caller's GeoStyle object is not the one given to
			// the native side.
			long h = DatasetNativeHelper.getHandle(style.clone());
			CollectorNative.jni_SetStyle(nativeHandle, h);
		}
	}

	public GeoStyle getStyle() {
		if(nativeHandle!=0)
		{
			long h =  CollectorNative.jni_GetStyle(nativeHandle);
			if(h!=0)
			{
				// Wraps the native style handle; null is returned when there is no handle or no
				// style.
				return StyleNativeHelper.createStyle(h);
			}
		}
		return null;
	}

	/**
	 * 设置编辑节点颜色
	 * 
	 * @param color
	 *            {@link Color} 类型颜色
	 */
	public void setEditNodeColor(Color color) {
		
		if(nativeHandle!=0)
		{
			// The Color must not be null; it is passed to the native side as an int from getRGB.
			CollectorNative.jni_SetEditNodeColor(nativeHandle, color.getRGB());
		}
	}

	/**
	 * 设置编辑节点颜色
	 * 
	 * @param color
	 *            int类型颜色
	 */
	public void setEditNodeColor(int color) {
		if(nativeHandle!=0)
		{
			CollectorNative.jni_SetEditNodeColor(nativeHandle, color);
		}
	}

	/**
	 * 获取编辑节点颜色
	 * 
	 * @return color
	 */
	public double getEditNodeColor() {
		double result = 0;
		if(nativeHandle !=0)
		{
			// The native value is an int, widened to double here.
			result = CollectorNative.jni_GetEditNodeColor(nativeHandle);
		}
		return result;
	}

	/**
	 * 改变节点颜色
	 * 
	 * @param color
	 *            {@link Color} 类型颜色
	 */
	public void setNodeColor(Color color) {
		if(nativeHandle!=0)
		{
			CollectorNative.jni_SetNodeColor(nativeHandle, color.getRGB());
		}

	}

	/**
	 * 改变节点颜色
	 * 
	 * @param color
	 *            int类型颜色
	 */
	public void setNodeColor(int color) {
		if(nativeHandle!=0)
		{
			CollectorNative.jni_SetNodeColor(nativeHandle, color);
		}

	}

	/**
	 * 获取节点颜色
	 * 
	 * @return color
	 */
	public int getNodeColor() {
		int result = 0;
		if(nativeHandle !=0)
		{
			result = CollectorNative.jni_GetNodeColor(nativeHandle);
		}
		return result;
	}

	/**
	 * 设置节点大小
	 * 
	 * @param size
	 *            节点大小
	 */
	public void setNodeSize(double size) {
		if(nativeHandle!=0)
		{
			CollectorNative.jni_SetNodeSize(nativeHandle, size);
		}
	}

	/**
	 * 获取节点大小
	 * 
	 * @return size
	 */
	public double getNodeSize() {
		double result = 0;
		if(nativeHandle !=0)
		{
			result = CollectorNative.jni_GetNodeSize(nativeHandle);
		}
		return result;
	}

	/**
	 * 返回是否允许拖动节点编辑
	 * 
	 * @Remarks True表示允许 false 表示禁止
	 * @return 是否允许拖动结点进行编辑
	 */
	public boolean isDragNodeEnable() {
		boolean result = false;
		if(nativeHandle!=0)
		result = CollectorNative.jni_IsDragNodeEnable(nativeHandle);
		return result;
	}

	/**
	 * 设置是否允许拖动结点方式编辑
	 * 
	 * @param enable
	 *            True表示支持 false表示不支持
	 */
	public void setDragNodeEnable(boolean enable) {
		if(nativeHandle!=0)
		CollectorNative.jni_SetDragNodeEnable(nativeHandle, enable);
	}
	
	/**
	 * Reopens the GPS device and then reposts itself on handler, so it repeats every
	 * gpsIntervalSeconds seconds until it is removed.
	 */
	private Runnable timingGPSFetcher = new Runnable() {
		@Override
		public void run() {
			locationPlugin.openGpsDevice(locationManager);
			handler.postDelayed(this, 1000*gpsIntervalSeconds);
		}
	};

	/**
	 * Given in seconds and multiplied by 1000 for postDelayed, so the default of 1 gives 1000 ms.
	 */
	private int gpsIntervalSeconds = 1;

	/*
	 * 打开定位设备
	 */
	public boolean openGPS() {
		// Returns the plugin's result of opening the device through the system LocationManager.
		boolean opened =locationPlugin.openGpsDevice(locationManager); 
		return opened;
	}

	public void closeGPS() {
		locationPlugin.closeGpsDevice();
	}
	
	/**
	 * The two-argument callback does nothing. The three-argument one stores longitude as X and
	 * latitude as Y, recentres the map and forwards the accuracy.
	 */
	private LocationChangedListener locationListener = new LocationChangedListener() {

		@Override
		public void locationChanged(LocationManagePlugin.GPSData old, LocationManagePlugin.GPSData newdata) {
		}

		@Override
		public void locationChanged(LocationManagePlugin.GPSData old, LocationManagePlugin.GPSData newdata,
				boolean orientationOnly) {
			// currentPoint is changed in place, so the point handed to the map and to the listener
			// is the shared field itself.
			currentPoint.setX(newdata.dLongitude);
			currentPoint.setY(newdata.dLatitude);
			if (mapControl != null ) {
				mapControl.getMap().setCenter(currentPoint);
			}
			if (collectionChangedListener != null ) {
				collectionChangedListener.collectionChanged(currentPoint,newdata.dAccuracy);
			}
		}
	};
	


	/**
	 * A Handler built without a Looper is bound to the thread that creates the Collector, so that
	 * thread must have a Looper; every message falls through to default and is ignored.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			default:
				break;
		}
		}
	};
}
