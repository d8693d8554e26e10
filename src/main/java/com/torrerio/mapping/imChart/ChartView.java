/*
 * Draws weighted point data over a map by handing projected screen coordinates to a native render
 * engine bound to a transparent SurfaceView's surface, and plays time-keyed datasets in sequence.
 * Datasets are stored under time names; playback or addChartDatas puts one list into a pending
 * buffer, and update() flags a refresh. A 50 ms timer posts render messages to a Handler, whose
 * renderIfNeeded/doRender calls prepareData; a single-thread job copies the buffer and splits
 * point-to-pixel projection across a worker pool. When every worker has finished, the data is
 * marked ready for the map bounds it was projected for, and the next render tick draws it only if
 * the map still shows those bounds. State shared with those threads is guarded by
 * synchronized(this), and a zero native handle means no engine.
 */
package com.torrerio.mapping.imChart;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrerio.data.InternalResource;
import com.torrerio.data.Point;
import com.torrerio.data.Point2D;
import com.torrerio.data.Rectangle2D;
import com.torrerio.mapping.Map;
import com.torrerio.mapping.MapControl;
import com.torrerio.mapping.MapView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ChartView extends RelativeLayout implements SurfaceHolder.Callback
{

	/**
	 * While set, doRender redraws the already projected arrays instead of preparing new data; a
	 * touch-up clears it.
	 */
	protected boolean bClickStata;
	private int opaqueRate;
	protected ChartLegend mLegend;
	protected SurfaceView mDrawView = null;
	SurfaceHolder surfaceHolder;
	/**
	 * Native engine handle from jni_New; 0 means no engine or disposed, and the render, gradient
	 * and opacity paths check for it.
	 */
	protected long m_SiRenderEngine = 0;

	private boolean isSurfaceReady = false; // surface是否已就绪
	private Timer renderTimer = new Timer(); // 周期性检测是否需要重绘的定时器

	protected Map mMap = null;
	protected MapControl mMapControl = null;

	/**
	 * Points being projected; filled by the prepare job from mElementsBuf, which addChartDatas
	 * sets, while mOldElementsBuf holds the last buffer copied, compared by identity so the same
	 * list is not copied twice.
	 */
	protected ArrayList<ChartPoint> mElements = new ArrayList<ChartPoint>();
	protected ArrayList<ChartPoint> mElementsBuf = null;
	protected ArrayList<ChartPoint> mOldElementsBuf = null;

	// datasetNames保存数据时间名称，datasetList和datasetNames中元素是一一对应的
	private ArrayList<String> datasetNames = new ArrayList<String>();
	private ArrayList<ArrayList<ChartPoint>> datasetList = new ArrayList<ArrayList<ChartPoint>>();

	protected Context mContext = null;

	protected String mTitle = "";
	protected float mTitleSize = 30;

	private TextView strokeTitleView;
	private TextView titleView;

	/**
	 * Pinch state: the previous two finger positions, the screen point the engine zooms about, and
	 * the cumulative zoom ratio, which resetView puts back to 1.
	 */
	private Point2D touchPoint1 = new Point2D();
	private Point2D touchPoint2 = new Point2D();
	private Point centerOffset = new Point();
	private Point2D pinchCenter = new Point2D();
	private double mScale = 1;

	private float mWidth = 0;
	private float mHeight = 0;
	private boolean touching;

	/**
	 * Map center captured at the last reset; its current pixel position shows how far the map
	 * moved since the drawn frame.
	 */
	private Point2D mapCenter = null;
	protected int mType = 0;

	protected ColorScheme mColorScheme = null;

	protected boolean mIsForceRefresh = true;

	/**
	 * (-1, -1) means no long press is active.
	 */
	protected Point2D mLongPressPoint = new Point2D(-1, -1);
	protected boolean mIsLongPress = false;

	/**
	 * Counts render ticks on which data is ready for old bounds while the map stays at one new
	 * bounds; at 5 a new prepare is forced.
	 */
	private int stableFrameCount = 0;
	private boolean waitingForInertia = false;

	/**
	 * Bounds string of the last frame drawn from fresh data; set to "" so the next comparison
	 * fails and rendering continues.
	 */
	protected String mapViewBounds = null;

	protected String repeatMapViewBounds = null;

	/**
	 * Bounds string the current mDxs/mDys/mDws were projected for, compared with the live bounds
	 * before drawing.
	 */
	protected String mDataBounds = null;

	protected Rectangle2D mNextTaskBounds = null;
	protected Rectangle2D mCurTaskBounds = null;

	/**
	 * Parallel per-point arrays of pixel x, pixel y and weight, indexed like mElements; points
	 * outside the task bounds keep -1, -1 and 0.
	 */
	protected float[] mDxs = null;
	protected float[] mDys = null;
	protected float[] mDws = null;

	private int taskCounter = 0;
	private boolean dataReady = false;

	protected float mDpi = (float) 2.85;

	/**
	 * Created with the no-argument constructor, so it runs on the looper of the thread that builds
	 * the view; timer threads post here so rendering, gradient loading and timeline updates happen
	 * on that one thread.
	 */
	private Handler messageHandler = new Handler()
	{
		@Override
		public void handleMessage(android.os.Message msg)
		{
			switch (msg.what)
			{
				case ChartView.MESSAGE_TO_RENDER:
					renderIfNeeded();
					break;

				case ChartView.MESSAGE_TO_SETCURRENT:

					// The timeline is updated here rather than in advancePlay because advancePlay
					// runs on a timer thread.
					timeLine.setCurPlayIndex(currentIndex);
					timeLine.bLoopPlay = isLoopPlay;
					break;
				case ChartView.MESSAGE_TO_LOADGRADIENT:
					if (mColorScheme == null || m_SiRenderEngine == 0)
						break;
					int gradientStyle[] = null;
					int symbolName[] = null;

					// One gradient color and one symbol texture per segment value; setColorScheme
					// checks the lengths match before the scheme is stored.
					int num = mColorScheme.getSegmentValue().length;
					if (mColorScheme.getColors() != null)
					{
						gradientStyle = new int[num];
						for (int i = 0; i < num; i++)
						{
							gradientStyle[i] = mColorScheme.getColors()[i].getRGB();
						}
					}
					if (mColorScheme.getSymbol() != null)
					{
						symbolName = new int[num];
						Bitmap[] bmps = mColorScheme.getSymbol();
						for (int i = 0; i < num; i++)
						{
							Bitmap img = bmps[i];
							// Each symbol bitmap is uploaded to the engine, which returns an id
							// used in place of the bitmap.
							symbolName[i] = IMChartNative.jni_PrepareFontTexrure(m_SiRenderEngine, img);
						}
					}

					// Colors or symbols that the scheme lacks are passed as null arrays.
					IMChartNative.jni_LoadGradient(m_SiRenderEngine, gradientStyle, mColorScheme.getSegmentValue(),
							symbolName);

					break;
				default:
					break;

			}

		}
	};

	private static final int MESSAGE_TO_RENDER = 0xFF01;
	private static final int MESSAGE_TO_SETCURRENT = 0xFF02;
	private static final int MESSAGE_TO_LOADGRADIENT = 0xFF03;

	private float playInterval = 2.0f; // 播放间隔
	private Timer playTimer = null; // 播放定时器
	private String currentDataset = null; // 播放过程中当前所指向的数据集
	private boolean isLoopPlay = false;
	private int currentIndex = -1;
	private TimeLine timeLine = null;
	/**
	 * One completion flag per range task, set by the worker and polled by the prepare job.
	 */
	private boolean[] taskDone = null;
	protected boolean m_bTaskRunning = false;

	/**
	 * Number of range tasks for 20000 or more points, and the size of the worker pool.
	 */
	private int threadCount = 8;
	/**
	 * One thread, so prepare jobs run one after another; range tasks run on the second pool.
	 */
	protected ExecutorService mFixedThreadPool = Executors.newFixedThreadPool(1);
	protected ExecutorService mCacheThreadPool = Executors.newFixedThreadPool(threadCount);

	public ChartView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initView(context);
	}

	public ChartView(Context context)
	{
		super(context);
		initView(context);
	}

	/**
	 * Takes the map and its control from the view and adds itself as a child of that view.
	 */
	public ChartView(Context context, MapView mapView)
	{
		super(context);
		mMapControl = mapView.getMapControl();
		mMap = mapView.getMapControl().getMap();
		this.initView(context);
		mapView.addView(this);
	}

	/**
	 * 设置图表视图的标题字符串
	 */
	public void setTitle(String title)
	{
		// A null title is ignored; the stroked copy is added before the white one, so the white
		// text sits on a dark outline.
		if (title != null)
		{
			mTitle = title;
			strokeTitleView.setText(mTitle);
			titleView.setText(mTitle);
		}
	}

	/**
	 * 设置图表视图的标题字符串大小
	 * 
	 * @param size
	 */
	public void setTitleSize(float size)
	{
		mTitleSize = size;
		strokeTitleView.setTextSize(mTitleSize);
		titleView.setTextSize(mTitleSize);
	}

	/** 获得系统自带的图例 */
	public ChartLegend getLegend()
	{
		// Created lazily; initView calls this, so a legend exists from construction until dispose.
		if (mLegend == null)
		{
			mLegend = new ChartLegend(mContext, this);
		}
		return mLegend;
	}

	public void setMapView(MapView mapView)
	{
		if (mapView != null)
		{
			mMapControl = mapView.getMapControl();
			mMap = mapView.getMapControl().getMap();

			mapView.addView(this);
		}
	}

	public void update()
	{
		// Only sets the flag; the next render tick starts prepareData.
		mIsForceRefresh = true;

	}

	/**
	 * 设置 ColorScheme
	 * 
	 * @param colorScheme
	 * @throws Exception
	 */
	public void setColorScheme(ColorScheme colorScheme) throws Exception
	{
		// 若颜色与分段一一对应=真;两者数量不对应=假
		boolean bIsColorSame = true;
		boolean bIsLabelSame = true;
		boolean bIsSymbolSame = true;
		// colorScheme不为空的情况下判断color与value是否对应关系
		if (colorScheme.getColors() != null)
		{
			if (colorScheme.getColors().length != colorScheme.getSegmentValue().length)
				bIsColorSame = false;
		}

		if (colorScheme.getSegmentLable() != null)
		{
			if (colorScheme.getSegmentLable().length != colorScheme.getSegmentValue().length)
				bIsLabelSame = false;
		}

		if (colorScheme.getSymbol() != null)
		{
			if (colorScheme.getSymbol().length != colorScheme.getSegmentValue().length)
				bIsSymbolSame = false;
		}

		// Colors, labels and symbols, when present, must each have one entry per segment value; 3
		// values with 2 colors throws.
		if (bIsColorSame == false || bIsLabelSame == false || bIsSymbolSame == false)
		{
			throw new IllegalStateException("colorScheme is illegal");
		}
		// Without a native engine the scheme is not stored; otherwise its arrays go into a new
		// ColorScheme and the gradient loads on the handler thread.
		if (0 != m_SiRenderEngine)
		{
			mColorScheme = new ColorScheme();

			mColorScheme.setColors(colorScheme.getColors());
			mColorScheme.setSegmentLable(colorScheme.getSegmentLable());
			mColorScheme.setSegmentValue(colorScheme.getSegmentValue());
			mColorScheme.setSymbol(colorScheme.getSymbol());

			Message msg = messageHandler.obtainMessage(MESSAGE_TO_LOADGRADIENT);
			msg.sendToTarget();
		}
	}

	public ColorScheme getColorScheme()
	{
		return mColorScheme;
	}

	/** 设置图表数据 */
	public void addChartDataset(ArrayList<ChartPoint> elements, String dataTime)
	{
		if (elements != null || dataTime != null)
		{
			// A new time name is appended with an empty list so both lists stay index-aligned; a
			// known name gets the points appended to its list.
			if (!datasetNames.contains(dataTime))
			{

				datasetNames.add(dataTime);
				datasetList.add(new ArrayList<ChartPoint>());
			}

			int index = datasetNames.indexOf(dataTime);

			ArrayList<ChartPoint> dataset = datasetList.get(index);
			for (int i = 0; i < elements.size(); i++)
			{
				dataset.add(elements.get(i));
			}

		}
	}

	/**
	 * 向datasetList的指定位置插入一组数据集
	 * 
	 * @param elements
	 *            插入的数据
	 * @param dataTime
	 *            插入的数据对应的时间点
	 * @param position
	 *            插入的位置
	 */
	public void insertChartDataset(ArrayList<ChartPoint> elements, String dataTime, int position)
	{
		if (elements != null || dataTime != null)
		{
			if (!datasetNames.contains(dataTime))
			{
				// Position is ignored when the list is empty or the name already exists; otherwise
				// it must be within 0..size.
				if (datasetNames.size() == 0)
				{
					datasetNames.add(dataTime);
					datasetList.add(new ArrayList<ChartPoint>());
				}
				else
				{
					datasetNames.add(position, dataTime);
					datasetList.add(position, new ArrayList<ChartPoint>());
				}

			}

			int index = datasetNames.indexOf(dataTime);

			ArrayList<ChartPoint> dataset = datasetList.get(index);
			for (int i = 0; i < elements.size(); i++)
			{
				dataset.add(elements.get(i));
			}
		}
	}

	/**
	 * 删除dataTime对应的一组数据集从DataSet数组中
	 * 
	 * @param dataTime
	 */
	public void removeChartData(String dataTime)
	{
		if (dataTime != null)
		{
			// Removes the same index from both lists to keep names and datasets aligned.
			int position = datasetNames.indexOf(dataTime);
			if (position != -1)
			{
				datasetList.remove(position);
				datasetNames.remove(position);
			}
		}
	}

	/**
	 * Replaces the pending buffer under the lock the prepare job uses; clearing mOldElementsBuf
	 * makes the job copy again even when the same list object is passed twice, as when looping
	 * playback.
	 */
	public void addChartDatas(ArrayList<ChartPoint> m_mElementsBuf)
	{
		try
		{
			synchronized (this)
			{

				if (mOldElementsBuf != null)
				{
					mOldElementsBuf = null;
				}
				update();
				mElementsBuf = m_mElementsBuf;

			}
		} catch (Exception e)
		{
			Log.e("chart", "setChartDatas: ", e);
		}

	}

	/** 清空所有缓存中的数据 */
	public void removeAllData()
	{
		// Also cancels any play or auto-update timer.
		mOldElementsBuf = null;
		mElementsBuf = null;
		currentDataset = null;
		mElements.clear();
		datasetList.clear();
		datasetNames.clear();
		if (playTimer != null)
		{
			playTimer.cancel();
			playTimer = null;
		}
	}

	/**
	 * 设置图表的自动更新时间，单位：秒，0表示不自动更新。
	 * 
	 * @param interval
	 */
	public void setUpdataInterval(float interval)
	{
		// Rejects values below 0.5 s except 0, leaving any running timer; 2 fires update() first
		// after 50 ms, then every 2000 ms; 0 only cancels.
		if (interval != 0 && interval < 0.5f)
			return;

		if (playTimer != null)
		{
			playTimer.cancel();
			playTimer = null;
		}
		if (interval != 0)
		{
			playTimer = new Timer();
			playTimer.schedule(new TimerTask()
			{
				public void run()
				{
					update();
				}
			}, 50, (int) (interval * 1000));
		}

	}

	/**
	 * 设置图表的播放时间间隔
	 * 
	 * @param interval
	 *            单位：秒
	 */
	public void setPlayInterval(float interval)
	{
		// Read by startPlay when it schedules, so a change applies from the next startPlay.
		playInterval = interval;
	}

	/**
	 * 设置当前播放数据的百分比
	 * 
	 * @param percent
	 *            当前播放数据的百分比
	 */
	public void setPlayTimePercent(float percent)
	{
		if (percent < 0 || percent > 1.0)
			return;

		// Rounds to the nearest dataset: with 5 datasets, 0.6 gives 2.9 and index 2, 0.65 gives
		// 3.1 and index 3; with none the index is 0 and fails the range check.
		int index = (int) (percent * (datasetNames.size() - 1) + 0.5);
		if (index >= 0 && index < datasetNames.size())
		{
			currentDataset = datasetNames.get(index);
		}
		// Shows the chosen dataset at once and moves the play position on to the one after it.
		advancePlay();

	}

	/**
	 * 设置当前播放的数据的位置
	 * 
	 * @param index
	 *            当前播放数据的位置
	 */
	public void setPlayIndex(int index)
	{
		// An index out of range keeps the current dataset, which is then shown and advanced as
		// usual.
		if (index >= 0 && index < datasetNames.size())
		{
			currentDataset = datasetNames.get(index);
		}
		advancePlay();
	}

	/**
	 * 设置播放类型：true：循环播放；false：不循环播放
	 * 
	 * @param loop
	 *            是否循环播放
	 */
	public void setIsLoopPlay(boolean loop)
	{
		isLoopPlay = loop;
	}

	/** 开始播放动画数据 */
	public void startPlay()
	{
		if (playTimer != null)
		{
			playTimer.cancel();
			playTimer = null;
		}
		// Without a current dataset playback starts at the first; otherwise it resumes where
		// advancePlay left it.
		if (currentDataset == null)
		{
			if (datasetNames.size() > 0)
			{
				currentDataset = datasetNames.get(0);
			}
			else
			{
				Log.e("ChartView", "ChartDataset is null,Please set ChartDataset");
				return;
			}
		}
		if (timeLine != null)
		{
			timeLine.setBStartPlay(true);
		}
		playTimer = new Timer();
		// Runs advancePlay on the timer thread, first after 50 ms, then every playInterval
		// seconds.
		playTimer.schedule(new TimerTask()
		{
			public void run()
			{
				advancePlay();
			}
		}, 50, (int) (playInterval * 1000));

	}

	/** 停止当前图层动画数据的播放 */
	public void stopPlay()
	{
		// Keeps currentDataset, so a later startPlay continues from it.
		if (timeLine != null)
		{
			timeLine.setBStartPlay(false);
		}
		if (playTimer != null)
		{
			playTimer.cancel();
			playTimer = null;

		}
	}

	/** 释放热力、稠密点图 */
	public void dispose()
	{
		// Timers stop first so no new messages are posted; the handle is zeroed last, and queued
		// render or gradient messages check it and skip the engine.
		if (renderTimer != null)
		{
			renderTimer.cancel();
			renderTimer = null;
		}
		if (playTimer != null)
		{
			playTimer.cancel();
			playTimer = null;
		}
		if (timeLine != null)
		{
			timeLine.removeChart(this);
		}

		if (mLegend != null)
		{
			mLegend.dispose();
			mLegend = null;
		}
		if (this.getParent() != null)
		{
			((RelativeLayout) this.getParent()).removeView(this);
		}
		removeAllData();
		mDys = null;
		mDws = null;
		mDxs = null;
		mElements = null;

		mFixedThreadPool.shutdown();
		mCacheThreadPool.shutdown();
		if (m_SiRenderEngine != 0)
		{
			IMChartNative.jni_Dispose(m_SiRenderEngine);
			m_SiRenderEngine = 0;
		}
	}

	/**
	 * Event types 1 to 4 are down, move, up and long press; a move with two fingers scales mScale
	 * by the ratio of new to old finger distance, so fingers going from 100 px to 150 px apart
	 * multiply it by 1.5.
	 */
	public boolean chartViewTouch(int eventType, int pointCount, int chartNum, int touchX[], int touchY[])
	{
		if (eventType == 1) // 触摸开始
		{
			if (pointCount == 2)
			{
				touchPoint1.setX(touchX[0]);
				touchPoint1.setY(touchY[0]);
				touchPoint2.setX(touchX[1]);
				touchPoint2.setY(touchY[1]);

				// The zoom center is the view's middle, not the midpoint of the fingers.
				pinchCenter.setX(mWidth / 2);
				pinchCenter.setY(mHeight / 2);
			}
			touching = true;
		}
		else if (eventType == 2) // 移动
		{
			if (pointCount == 2)
			{
				Point2D touchPoint3 = new Point2D(touchX[0], touchY[0]);
				Point2D touchPoint4 = new Point2D(touchX[1], touchY[1]);

				double prev_distance = Math.sqrt((touchPoint1.getY() - touchPoint2.getY())
						* (touchPoint1.getY() - touchPoint2.getY())
						+ (touchPoint1.getX() - touchPoint2.getX()) * (touchPoint1.getX() - touchPoint2.getX()));
				double current_distance = Math.sqrt((touchPoint3.getY() - touchPoint4.getY())
						* (touchPoint3.getY() - touchPoint4.getY())
						+ (touchPoint3.getX() - touchPoint4.getX()) * (touchPoint3.getX() - touchPoint4.getX()));

				mScale *= current_distance / prev_distance;

				touchPoint1 = touchPoint3.clone();
				touchPoint2 = touchPoint4.clone();
			}
			touching = true;
		}
		else if (eventType == 3) // 抬起
		{
			touching = false;
			bClickStata = false;
			mLongPressPoint.setX(-1);
			mLongPressPoint.setY(-1);

			// Refreshes on release unless a long press happened; while the map still scrolls by
			// inertia, the refresh waits for updateCenterOffset to see the inertia end.
			if (!mIsLongPress)
			{
				if (!mMapControl.getIsMapinertia())
				{
					update();
				}
				else
				{
					waitingForInertia = true;
				}
			}
		}
		else if (eventType == 4) // 长按
		{
			// Records the pressed point and forces a refresh; mIsLongPress is cleared only by
			// resetView.
			mLongPressPoint.setX(touchX[0]);
			mLongPressPoint.setY(touchY[0]);
			update();
			mIsLongPress = true;
		}
		return true;
	}

	/** 播放的主要方法 */
	private void advancePlay()
	{
		// Shows the current dataset and advances: with A, B, C at C and no loop, C is shown, the
		// timer is canceled and the position cleared, so the next startPlay begins at A.
		currentIndex = datasetNames.indexOf(currentDataset);
		if (currentIndex != -1)
		{
			Log.v("ttttt111", String.valueOf(currentIndex));
			if (timeLine != null)
			{
				// The index reaches the timeline through the handler because this method also runs
				// on timer threads.
				Message msg = messageHandler.obtainMessage(MESSAGE_TO_SETCURRENT);
				msg.sendToTarget();
			}

			addChartDatas(datasetList.get(currentIndex));
			update();

			if (currentIndex < datasetNames.size() - 1)
			{
				currentDataset = datasetNames.get(currentIndex + 1);
			}
			else if (currentIndex == datasetNames.size() - 1)
			{
				if (isLoopPlay)
				{
					currentDataset = datasetNames.get(0);
				}
				else
				{
					if (playTimer != null)
					{
						playTimer.cancel();
						playTimer = null;
						currentDataset = null;
					}
				}

			}

		}

	}

	/**
	 * The offset is the stored center's pixel position minus the screen middle: on 1080x1920 with
	 * the center now at (600, 900) it is (60, -60), and a zoom about (540, 960) passes (600,
	 * 1020).
	 */
	private void updateCenterOffset()
	{
		// 更新渲染引擎的中心偏移:前三个参数是地图中心点的偏移x,y和缩放比例,
		// 后两个参数是双指缩放时中心点的dx,dy.
		if (m_SiRenderEngine == 0)
			return;
		if (mapCenter == null)
		{
			mapCenter = mMap.getCenter().clone();
		}
		if (this.waitingForInertia && !mMapControl.getIsMapinertia())
		{
			update();
			this.waitingForInertia = false;
		}

		Point pMapPoint = mMap.mapToPixel(mapCenter);
		centerOffset.setX(-(int) (mWidth / 2 - pMapPoint.getX()));
		centerOffset.setY(-(int) (mHeight / 2 - pMapPoint.getY()));
		if (mScale == 1)
			IMChartNative.jni_CenterOffset(m_SiRenderEngine, centerOffset.getX(), centerOffset.getY(), (float) mScale,
					0, 0);
		else
			IMChartNative.jni_CenterOffset(m_SiRenderEngine, centerOffset.getX(), centerOffset.getY(), (float) mScale,
					(float) (pinchCenter.getX() + centerOffset.getX()), (float) (pinchCenter.getY() - centerOffset
							.getY()));

	}

	/**
	 * Called when fresh data is drawn: those arrays already use current pixels, so the anchor
	 * moves to the current center and shift and zoom return to zero.
	 */
	private void resetView()
	{
		if (m_SiRenderEngine != 0)
		{
			mapCenter = mMap.getCenter().clone();

			centerOffset.setX(0);
			centerOffset.setY(0);
			mScale = 1;

			IMChartNative.jni_CenterOffset(m_SiRenderEngine, 0, 0, 1, 0, 0);

			mIsLongPress = false;
			mLongPressPoint.setX(-1);
			mLongPressPoint.setY(-1);
		}
	}

	/**
	 * 初始化操作
	 */
	private void initView(Context context)
	{
		mContext = context;
		ResourceLoader.enabled = true;
		// Loads map resources from the app's files directory before the engine is created.
		ResourceLoader.load(mContext.getFilesDir().getAbsolutePath() + "/config/mapRes/map.jar");

		mDrawView = new SurfaceView(context);
		mDpi = 1;
		float density = context.getResources().getDisplayMetrics().densityDpi;
		// Scale factor relative to 326 dpi: a 480 dpi screen gives about 1.47.
		mDpi = (float) (density / 326.0 * mDpi);

		// The engine is created before any surface exists; surfaceCreated binds it later.
		m_SiRenderEngine = IMChartNative.jni_New(mDpi);

		surfaceHolder = mDrawView.getHolder();
		surfaceHolder.addCallback(this);
		// Transparent format lets the map beneath show through.
		surfaceHolder.setFormat(PixelFormat.TRANSPARENT);

		// The timer thread only posts a message, so all rendering runs on the handler's thread,
		// first after 100 ms, then every 50 ms.
		renderTimer.schedule(new TimerTask()
		{
			public void run()
			{
				messageHandler.obtainMessage(MESSAGE_TO_RENDER).sendToTarget();
			}
		}, 100, 50);

		// init title
		strokeTitleView = new TextView(mContext);
		// Both title views share these params, full width with a 20 px top margin, so they overlap
		// exactly.
		LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(0, 20, 0, 0);
		TextPaint titlePaint = strokeTitleView.getPaint();
		titlePaint.setStrokeWidth(7f);
		titlePaint.setStyle(Paint.Style.STROKE);
		strokeTitleView.setTextSize(mTitleSize);
		strokeTitleView.setTextColor(Color.DKGRAY);
		strokeTitleView.setGravity(Gravity.CENTER);
		strokeTitleView.setLayoutParams(layoutParams);
		ChartView.this.addView(strokeTitleView);

		titleView = new TextView(mContext);
		titleView.setTextSize(mTitleSize);
		titleView.setTextColor(Color.WHITE);
		titleView.setGravity(Gravity.CENTER);
		titleView.setLayoutParams(layoutParams);
		ChartView.this.addView(titleView);

		getLegend().setVisible(true);
	}

	private void renderIfNeeded()
	{
		if (isSurfaceReady && mMap != null)
		{
			// Renders when the live bounds differ from the last drawn frame or a refresh is
			// forced; clearing the string first keeps later ticks rendering until doRender stores
			// bounds after drawing fresh data.
			if (mapViewBounds == null || !mapViewBounds.equalsIgnoreCase(mMap.getViewBounds().toString())
					|| mIsForceRefresh)
			{
				mapViewBounds = "";
				if (m_SiRenderEngine != 0)
				{
					doRender();
				}
			}
		}
	}

	/**
	 * Runs on the handler thread, synchronized with the locks used by the prepare job.
	 */
	private synchronized void doRender()
	{
		long startTime = System.currentTimeMillis();
		updateCenterOffset();
		boolean drawn = false;

		if (bClickStata)
		{
			if (!touching)
			{
				IMChartNative
						.jni_Render(m_SiRenderEngine, mDxs, mDys, mDws, (int) mElements.size(), true);
				mapViewBounds = mMap.getViewBounds().toString();
			}
		}
		else
		{
			// If prepareData finds a job running, the request is dropped with the flag still
			// cleared; the stable-bounds count below later forces another.
			if (mIsForceRefresh)
			{
				prepareData();
				mIsForceRefresh = false;
			}
			else
			{
				String curBounds = mMap.getViewBounds().toString();
				if (isDataReady() && !touching)
				{
					// Fresh data matches the live bounds, so the view is reset and the points
					// drawn once; clearing ready stops them being redrawn as fresh.
					if (curBounds.equalsIgnoreCase(mDataBounds))
					{
						resetView();
						IMChartNative.jni_Render(m_SiRenderEngine, mDxs, mDys, mDws, (int) mElements.size(), true);
						mapViewBounds = mMap.getViewBounds().toString();
						setIsDataReady(false);
						drawn = true;
					}
					else if (curBounds.equalsIgnoreCase(repeatMapViewBounds))
					{
						// Counting starts when the bounds first repeat, so the force comes after
						// five more ticks at those bounds, about 250 ms at 50 ms per tick.
						stableFrameCount++;
						if (stableFrameCount >= 5)
						{
							mIsForceRefresh = true;
							stableFrameCount = 0;
						}
					}
					else
					{
						repeatMapViewBounds = new String(curBounds);
						stableFrameCount = 0;
					}
				}
			}
		}
		// Without fresh data the engine is still called every tick, with no point arrays.
		if (!drawn)
			IMChartNative.jni_Render(m_SiRenderEngine, null, null, null, 0, false);
		long endTime = System.currentTimeMillis();
		Log.v("xzy draw", String.valueOf(endTime - startTime));
	}

	/**
	 * Synchronized because the prepare thread writes this flag and the handler thread reads it.
	 */
	protected synchronized boolean isDataReady()
	{
		return dataReady;
	}

	protected synchronized void setIsDataReady(boolean b)
	{
		dataReady = b;
	}

	/** 返回各数据集对应的时间名称列表 */
	public ArrayList<String> getTimeDataCount()
	{
		// Returns the live list, so callers see later additions and removals.
		return datasetNames;
	}

	/*
	 * 设置TimeLine
	 */
	public void setTimeLine(TimeLine timeLine)
	{
		this.timeLine = timeLine;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{
		// Resizes the engine, reloads the gradient on the handler thread and forces fresh data for
		// the new size.
		mWidth = width;
		mHeight = height;
		IMChartNative.jni_OnSize(m_SiRenderEngine, (int) mWidth, (int) mHeight);

		Message msg = messageHandler.obtainMessage(MESSAGE_TO_LOADGRADIENT);
		msg.sendToTarget();
		mIsForceRefresh = true;
	}

	Surface surface;

	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{
		// Binds the native engine to the new surface before its create hook.
		isSurfaceReady = true;
		surface = holder.getSurface();
		IMChartNative.jni_InitSurface(surface, m_SiRenderEngine);
		IMChartNative.jni_OnCreate(m_SiRenderEngine);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder)
	{
		isSurfaceReady = false;
		IMChartNative.jni_OnDestroy((m_SiRenderEngine));
		// Clearing the bounds makes the first tick after the surface returns render again.
		mapViewBounds = "";
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		super.onLayout(changed, left, top, right, bottom);

		// The legend resizes only when shown and a color scheme exists.
		if (mLegend != null && mLegend.getVisible() && mColorScheme != null)
		{
			mLegend.p_onSize();
		}
	}

	// 数据准备的地方 读数据放到数组里面去.
	protected void prepareData()
	{
		// Bounds are read before checking for a running job; if one is running this call is
		// dropped, else the job below runs on the single-thread pool.
		mNextTaskBounds = mMap.getViewBounds();

		synchronized (this)
		{
			if (m_bTaskRunning)
			{
				Log.v("Chart", "prepare cancle!!!");
				return;
			}
		}

		setIsDataReady(false);

		mFixedThreadPool.execute(new Runnable()
		{
			@Override
			public void run()
			{
				long startTime = System.currentTimeMillis();
				int elementCount;
				synchronized (ChartView.this)
				{
					// Copies the pending buffer only when it is a different list object from the
					// last one copied.
					if (mOldElementsBuf != mElementsBuf)
					{
						if (mElementsBuf != null)
						{
							mElements.clear();
							for (int i = 0; i < mElementsBuf.size(); i++)
							{
								ChartPoint data = mElementsBuf.get(i);
								mElements.add(data);
							}
							mOldElementsBuf = mElementsBuf;
						}
					}

					elementCount = mElements.size();
					// Arrays are reallocated to the point count, then the task bounds are
					// snapshotted so workers keep one fixed rectangle while the map moves.
					mDxs = new float[elementCount];
					mDys = new float[elementCount];
					mDws = new float[elementCount];
					m_bTaskRunning = true;
					mCurTaskBounds = mNextTaskBounds.clone();
				}

				int pointsCountPerRange = 0;
				elementCount = mElements.size();
				taskCounter = 0;
				// Must follow the allocation and precede the tasks: it resets the completion flags
				// and writes the outside-bounds markers.
				clear();

				int taskCount = threadCount;
				// Below 20000 points two tasks, else threadCount; 50000 points give eight ranges
				// of 6250, and 10001 points give 0-5000 and 5000-10001, the last range taking the
				// remainder.
				if (mElements.size() < 20000)
				{
					taskCount = 2;
				}
				pointsCountPerRange = (int) (mElements.size() / taskCount);
				for (int i = 0; i < taskCount; ++i)
				{
					ElementRangeTask task = new ElementRangeTask();
					task.taskIndex = i;
					task.startIndex = i * pointsCountPerRange;
					if (i == taskCount - 1)
						task.endIndex = mElements.size();
					else
						task.endIndex = (i + 1) * pointsCountPerRange;
					mCacheThreadPool.execute(task);
				}
				// Polls the flags every 5 ms; once all are set the data is tagged with the
				// snapshot bounds, the running mark is cleared and ready is set.
				while (true)
				{
					boolean bAll_done = true;
					for (int i = 0; i < taskCount; ++i)
					{
						if (!taskDone[i])
						{
							bAll_done = false;
							break;
						}
					}
					if (bAll_done)
					{
						mDataBounds = mCurTaskBounds.toString();
						synchronized (ChartView.this)
						{
							m_bTaskRunning = false;
						}
						setIsDataReady(true);
						long endTime = System.currentTimeMillis();
						Log.v("xzy prepare", String.valueOf(endTime - startTime));
						break;
					}
					try
					{
						Thread.sleep(5);
					} catch (InterruptedException e)
					{
						e.printStackTrace();
					}

				}

			}
		});
	}

	protected void clear()
	{
		taskCounter = 0;
		int taskCount = threadCount;
		int elementCount = mElements.size();
		// Flags are sized to threadCount even when only two tasks run; the poll reads only the
		// first taskCount.
		taskDone = new boolean[taskCount];
		for (int i = 0; i < taskCount; i++)
		{
			taskDone[i] = false;
		}

		for (int i = 0; i < elementCount; i++)
		{
			mDxs[i] = -1;
			mDys[i] = -1;
			mDws[i] = 0;
		}

	}

	protected int getType()
	{
		return mType;
	}

	@Override
	public void setVisibility(int visibility)
	{
		if (mDrawView != null)
		{
			mDrawView.setVisibility(visibility);
		}

		super.setVisibility(visibility);
	}

	/**
	 * Each task writes only its own index range of the shared arrays, so the arrays need no lock;
	 * it projects points inside the snapshot bounds to pixels and sets its done flag last.
	 */
	class ElementRangeTask implements Runnable
	{
		public int taskIndex = 0;
		public int startIndex = 0;
		public int endIndex = 0;

		@Override
		public void run()
		{
			long startTime = System.currentTimeMillis();
			for (int i = startIndex; i < endIndex; i++)
			{
				if (mCurTaskBounds.contains(mElements.get(i).getPoint()))
				{
					// 坐标转屏点
					Point pointXY = mMap.mapToPixel(mElements.get(i).getPoint());

					mDxs[i] = pointXY.getX();
					mDys[i] = pointXY.getY();
					mDws[i] = mElements.get(i).getWeighted();
				}
			}
			long elapsed = System.currentTimeMillis() - startTime;

			taskDone[taskIndex] = true;
		}
	}

	/**
	 * 获取当前透明度
	 * 
	 * @return
	 */
	public int getOpaqueRate()
	{
		if (m_SiRenderEngine == 0)
		{
			// After dispose the handle is 0 and a localized IllegalStateException is thrown.
			String exceptionText = InternalResource.loadString("getOpaqueRate()",
					"Handle_ObjectHasBeenDisposed", "data_resources");
			throw new IllegalStateException(exceptionText);
		}
		return IMChartNative.jni_GetOpaqueRate(m_SiRenderEngine);
	}

	/**
	 * 设置透明度
	 * 
	 * @param opaqueRate
	 *            透明度
	 */
	public void setOpaqueRate(int opaqueRate)
	{
		if (m_SiRenderEngine == 0)
		{
			String exceptionText = InternalResource.loadString("setOpaqueRate()",
					"Handle_ObjectHasBeenDisposed", "data_resources");
			throw new IllegalStateException(exceptionText);
		}
		else
		{
			// Clamps to 0..100, so 150 becomes 100 and -5 becomes 0, before passing it to the
			// engine and storing it.
			if (opaqueRate > 100)
			{
				opaqueRate = 100;
			}
			else if (opaqueRate < 0)
			{
				opaqueRate = 0;
			}
			IMChartNative.jni_SetOpaqueRate(m_SiRenderEngine, opaqueRate);
			this.opaqueRate = opaqueRate;
		}
	}
}
