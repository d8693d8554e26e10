/*
 * Home screen with four fragment pages in a ViewPager, kept in step with a custom tab widget. On
 * creation it loads lookup dictionaries on a background thread into the UserMessage singleton and
 * Constant.gsCityMap, checks the server for a newer app version, registers for events and starts
 * WorkService. The back key needs two presses within LOADING_DURATION to exit, unless SharedUtil
 * reports an inspection in progress, in which case a warning dialog is shown instead. A PostEvent
 * with code 19103000 opens the login screen and finishes the tracked activities. onDestroy
 * unregisters from events and stops both service intents.
 */
package com.dorvivia.glzhyh.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dorvivia.glzhyh.LocService;
import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.UpoApplication;
import com.dorvivia.glzhyh.adapter.ViewPagerAdapter;
import com.dorvivia.glzhyh.bean.GsCity;
import com.dorvivia.glzhyh.custom.CustomDialog;
import com.dorvivia.glzhyh.database.UserMessage;
import com.dorvivia.glzhyh.entity.req.Inspection;
import com.dorvivia.glzhyh.entity.resp.Lane;
import com.dorvivia.glzhyh.entity.resp.LaneResponse;
import com.dorvivia.glzhyh.entity.resp.PreliminaryReportResponse;
import com.dorvivia.glzhyh.entity.resp.VersionResponse;
import com.dorvivia.glzhyh.event.EventManager;
import com.dorvivia.glzhyh.event.PostEvent;
import com.dorvivia.glzhyh.fragment.FunctionFragment;
import com.dorvivia.glzhyh.fragment.MessageFragment;
import com.dorvivia.glzhyh.fragment.MineFragment;
import com.dorvivia.glzhyh.fragment.SecondFragment;
import com.dorvivia.glzhyh.privatecustom.view.MyTabWidget;
import com.dorvivia.glzhyh.service.WorkService;
import com.dorvivia.glzhyh.utils.APKVersionCodeUtils;
import com.dorvivia.glzhyh.utils.Constant;
import com.dorvivia.glzhyh.utils.JsonUtil;
import com.dorvivia.glzhyh.utils.SharedUtil;
import com.dorvivia.glzhyh.utils.picture.GetJsonDataUtil;
import com.dorvivia.glzhyh.utils.picture.NetUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 首页
 */

public class MainActivity extends BaseActivity implements MyTabWidget.OnTabSelectedListener{
	private static final String TAG = "MainActivity";
    private FragmentManager mFragmentManager;
	private SecondFragment homeFragment;
	private FunctionFragment functionFragment;
	private MessageFragment messageFragment;
	private MineFragment mineFragment;
    private MyTabWidget mTabWidget;
    private ViewPager viewPager;
    private int mIndex = 0;
    /**
     * Length in milliseconds of the window in which a second back press exits the app.
     */
    public static final int LOADING_DURATION = 2000;  //退出时间差
    private Gson gson = new Gson();
	/**
	 * Set by the first back press and cleared by a Timer task after LOADING_DURATION; a press
	 * while it is true exits the app.
	 */
	private boolean isExit = false;
	/**
	 * Built for LocService in onCreate and passed to stopService in onDestroy.
	 */
	Intent intentService;
	/**
	 * Intent for WorkService, started in onCreate and stopped in onDestroy.
	 */
	Intent intentService1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        addActivity(this);
		// On Lollipop and later the content is laid out under the status bar and the bar is made
		// transparent.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
			View decorView = getWindow().getDecorView();
			int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
			decorView.setSystemUiVisibility(option);
			getWindow().setStatusBarColor(Color.TRANSPARENT);
		}
        // Dictionary loads run on a background thread; the version check runs once, below.
        initData();
        //版本更新检测
        getAppVersion();
        init();
		LoginActivity loginActivity = new LoginActivity();
        initEvents();
        // Registration lets onEventMainThread receive PostEvents; it is paired with the unregister
        // in onDestroy.
        EventManager.register(this);
        intentService=new Intent(this,LocService.class);
        intentService1=new Intent(this,WorkService.class);
        startService(intentService1);
    }

    @Override
	protected void onDestroy() {
		super.onDestroy();
		EventManager.unregister(this);
		stopService(intentService);
		stopService(intentService1);
	}

	private void initData() {
      // getCity parses the bundled city file synchronously on this thread; the other calls start
      // requests whose callbacks store results in UserMessage as they arrive, so no order among
      // them is relied on.
      new Thread(() -> {
		  getCity();
		  getPatrolType();
		  getLane();
		  getPatrolWeather();
		  getDiseaseType();
		  getFacilitiesType();
		  getLaneLocation();
		  getMeasureUnit();
		  getQuestionLocation();
		  NetUtils.getDailyWorkContentDic();
		  NetUtils.getDailyWorkContentDicHighSpeed();
	  }).start();
	}
	private void checkPassword() {
		SharedUtil.getAccperUser();
    }
    private void getAppVersion() {
	    NetUtils.getVersion(new NetUtils.VersionCallBack() {
			@Override
			public void getVersionSuccess(VersionResponse.DataBean.DataBeanList data) {
				String verName = APKVersionCodeUtils.getVerName(UpoApplication.getInstance());
				int versionCode = APKVersionCodeUtils.getVersionCode(UpoApplication.getInstance());
				int serverVersionCode = data.getVersionCode();
				// An update starts only when the server code is strictly greater, e.g. local 12
				// and server 13 stores 13 and starts the update, while server 12 does nothing.
				if (serverVersionCode>versionCode){
                    UserMessage.getInstance().setServerAppVersion(serverVersionCode);
					APKVersionCodeUtils.startUpdate(MainActivity.this,data);
				}
				Log.i("版本更新","verName:"+verName+"   versionCode:"+versionCode);
			}

			@Override
			public void getVersionFail(String fail_msg) {

			}
		});
    }

	private void getPatrolType(){
	    // The dictionary name comes from a string resource and is sent as the lookup key; the
	    // returned list replaces the stored patrol types.
	    NetUtils.getAndroidDiti(getResources().getString(R.string.patrol_type), new NetUtils.GetAndroidDitiCallback() {
			@Override
			public void getAndroidDitiSuccess(List<PreliminaryReportResponse.Data.ListBean> list) {
				UserMessage.getInstance().setPatrolRecordCreatePatrolType(list);
			}

			@Override
			public void getAndroidDitiFail(String msg_fail) {

			}
		});
	}
	/**
	 * 获取车道信息
	 */
	public void getLane(){
		Map<String, Object> map = new HashMap<>();
		map.put("search", getResources().getString(R.string.lane));
		// Unlike the other dictionaries, lanes go through mEngine directly, with the name in a
		// "search" body; the reply must pass getResultV, and only a non-empty list replaces the
		// stored lanes, so an empty reply keeps earlier values.
		mEngine.getDiti(JsonUtil.getBody2(map)).enqueue(new Callback<LaneResponse>() {
			@Override
			public void onResponse(Call<LaneResponse> call, Response<LaneResponse> response) {
				dismissLoadingDialog();
				if (getResultV(response, response.body())) {
					List<Lane> xxtbdList = response.body().getData().getList();
					if (xxtbdList!=null&&xxtbdList.size()>0){
					    UserMessage.getInstance().setPatrolRecordCreateLane(xxtbdList);
					}
				}
			}
			@Override
			public void onFailure(Call<LaneResponse> call, Throwable t) {

			}
		});
	}
	/**
	 * 获取巡查天气信息
	 */
	public void getPatrolWeather(){
		NetUtils.getAndroidDiti(getResources().getString(R.string.patrol_weather), new NetUtils.GetAndroidDitiCallback() {
			@Override
			public void getAndroidDitiSuccess(List<PreliminaryReportResponse.Data.ListBean> list) {
                UserMessage.getInstance().setPatrolRecordCreateWeather(list);
			}

			@Override
			public void getAndroidDitiFail(String msg_fail) {

			}
		});
	}

	public void getDiseaseType(){
		NetUtils.getAndroidDiti(getResources().getString(R.string.disease_type), new NetUtils.GetAndroidDitiCallback() {
			@Override
			public void getAndroidDitiSuccess(List<PreliminaryReportResponse.Data.ListBean> list) {
				UserMessage.getInstance().setDiseaseRegisterWithinDiseaseType(list);
			}

			@Override
			public void getAndroidDitiFail(String msg_fail) {

			}
		});
	}

	public void getFacilitiesType(){
		NetUtils.getAndroidDiti(getResources().getString(R.string.facilities_type), new NetUtils.GetAndroidDitiCallback() {
			@Override
			public void getAndroidDitiSuccess(List<PreliminaryReportResponse.Data.ListBean> list) {
				UserMessage.getInstance().setDiseaseRegisterWithinFacilitiesType(list);
			}

			@Override
			public void getAndroidDitiFail(String msg_fail) {

			}
		});
	}
	private void getLaneLocation(){
		// Two lane-position dictionaries are fetched under separate keys and stored in separate
		// UserMessage fields; each request succeeds or fails on its own.
		NetUtils.getAndroidDiti("车道位置", new NetUtils.GetAndroidDitiCallback() {
			@Override
			public void getAndroidDitiSuccess(List<PreliminaryReportResponse.Data.ListBean> list) {
				UserMessage.getInstance().setDiseaseRegisterWithinLaneLocation(list);
			}

			@Override
			public void getAndroidDitiFail(String msg_fail) {

			}
		});
		NetUtils.getAndroidDiti("车道位置_普干", new NetUtils.GetAndroidDitiCallback() {
			@Override
			public void getAndroidDitiSuccess(List<PreliminaryReportResponse.Data.ListBean> list) {
				UserMessage.getInstance().setDiseaseRegisterWithinLaneLocationOrdinary(list);
			}

			@Override
			public void getAndroidDitiFail(String msg_fail) {

			}
		});
	}
	private void getMeasureUnit(){
		NetUtils.getAndroidDiti("实际计量单位", new NetUtils.GetAndroidDitiCallback() {
			@Override
			public void getAndroidDitiSuccess(List<PreliminaryReportResponse.Data.ListBean> list) {
				UserMessage.getInstance().setPatrolWorkCreateMeasureUnit(list);
			}

			@Override
			public void getAndroidDitiFail(String msg_fail) {

			}
		});
	}
	private void getQuestionLocation(){
		NetUtils.getAndroidDiti("位置", new NetUtils.GetAndroidDitiCallback() {
			@Override
			public void getAndroidDitiSuccess(List<PreliminaryReportResponse.Data.ListBean> list) {
				UserMessage.getInstance().setQuestionLocation(list);
			}

			@Override
			public void getAndroidDitiFail(String msg_fail) {

			}
		});
	}
	private void getCity(){
		String JsonData = GetJsonDataUtil.getJson(this, "gsCity.json");
		ArrayList<GsCity> detail = new ArrayList<>();
		// If parsing throws partway, the entries parsed before the failure are still added to the
		// map below.
		try {
			//注意数据要是标准的json格式否则解析不出来
			JSONArray data = new JSONArray(JsonData);
			Gson gson = new Gson();
			for (int i = 0; i < data.length(); i++) {
				GsCity entity = gson.fromJson(data.optJSONObject(i).toString(), GsCity.class);
				detail.add(entity);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Flattens the two-level city tree into code-to-value pairs, e.g. a parent with code A and
		// value X holding a child with code B and value Y gives A→X and B→Y; empty codes are
		// skipped, and a repeated code keeps the last value.
		for (int i = 0; i < detail.size(); i++) {
			GsCity gsCity = detail.get(i);
			if (!TextUtils.isEmpty(gsCity.getCode()))
			Constant.gsCityMap.put(gsCity.getCode(),gsCity.getValue());
			List<GsCity.ChildrenBean> children = gsCity.getChildren();
			if (children!=null&&!children.isEmpty()){
				for (int j = 0; j < children.size(); j++) {
					if (!TextUtils.isEmpty(children.get(j).getCode()))
					Constant.gsCityMap.put(children.get(j).getCode(),children.get(j).getValue());
				}
			}
		}
	}

    @Override
    protected boolean isFillBar() {
        return false;
    }

	private void init() {
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        mTabWidget = (MyTabWidget) findViewById(R.id.tab_widget);
		
        // List order is page order and must match the tab indices, because tabs and pages are kept
        // in step only by index.
        List<Fragment> fragments = new ArrayList<Fragment>();
        homeFragment = new SecondFragment();
		functionFragment = new FunctionFragment();
        messageFragment = new MessageFragment();
        mineFragment = new MineFragment();
        
        fragments.add(homeFragment);
        fragments.add(functionFragment);
        fragments.add(messageFragment);
        fragments.add(mineFragment);
        viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), fragments));
    }
    
    /**
     * 初始化事件
     */
    private void initEvents() {
        mTabWidget.setOnTabSelectedListener(this);
        // Tab 0 starts selected to match the first page shown, and an indicator is turned on for
        // tab 2.
        mTabWidget.setTabsDisplay(this, 0); //初始化按钮状态  
        mTabWidget.setTabsTextDisplay(this, 0);
        mTabWidget.setIndicateDisplay(this, 2, true);
        viewPager.setCurrentItem(0, false);  //参数false直接跳转，不中间滑动
		
        // Swiping updates the tabs here, and onTabSelected moves the pager, so the two stay in
        // step either way.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {  //页卡滑动时的监听事件
			
			@Override
			public void onPageSelected(int position) {
				mTabWidget.setTabsDisplay(MainActivity.this, position);  //设置按钮状态
				mTabWidget.setTabsTextDisplay(MainActivity.this, position);
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {}	
			
			@Override
			public void onPageScrollStateChanged(int arg0) {}
		});
	}
	

    @Override
    public void onTabSelected(int index) {
        viewPager.setCurrentItem(index, false);  //tab被选中时切换页卡
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a press counts (repeat count 0), so holding back does not act as
        // the second press.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			exitBy2Click();      //调用双击退出函数
			return true;
        }else {
			return super.onKeyDown(keyCode, event);
		}  
    }
	
	/**
	 * 双击退出函数
	 */
	private void exitBy2Click() {
		// A stored inspection blocks exiting; the dialog's only button just dismisses it.
		Inspection inspection = SharedUtil.getInspection();
		if (inspection==null){
			// Example: presses at 0 s and 1.5 s exit the app; with presses at 0 s and 2.5 s the
			// timer has already cleared the flag at 2 s, so the second press only arms it again.
			if(!isExit){
				isExit = true; //准备退出
				Toast.makeText(this, "再按一次退出程序",Toast.LENGTH_SHORT).show();
				Timer tExit = new Timer();
				tExit.schedule(new TimerTask() {
					@Override
					public void run() {
						isExit = false;      // 取消退出
					}
				},LOADING_DURATION); // 如果2秒钟内没有再按返回键，则取消退出
			}else{
				// Closes the activities tracked through addActivity, this one included, and then
				// ends the process.
				finishAllActivity();   // 结束所有Activity
				System.exit(0);        // 完全退出程序
			}
		}else{
			CustomDialog dialog = new CustomDialog(this);
			dialog.setMessage("当前有正在巡查的任务，请结束后再退出!").setTitle("警告")
					.setSingle(true).setOnClickBottomListener(new CustomDialog.OnClickBottomListener() {
				/**
				 * 点击确定按钮事件
				 */
				public void onPositiveClick(){
					dialog.dismiss();
				}
				/**
				 * 点击取消按钮事件
				 */
				public void onNegtiveClick() {
					dialog.dismiss();
				}
			}).show();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(PostEvent event) {
		switch (event.what) {
			// For code 19103000 the login screen is started first, then the tracked activities are
			// finished; every other code is ignored.
			case 19103000:
				startActivity(new Intent(MainActivity.this, LoginActivity.class));
				finishAllActivity();
				break;
			default:
				break;
		}
	}
}
