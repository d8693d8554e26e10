/*
 * Runs a road patrol from start to finish. The start button both begins and ends a patrol, and
 * which one it does depends on whether SharedUtil holds a stored Inspection. Beginning checks the
 * start stake against the chosen route's stake range, stores the Inspection and flags in
 * SharedUtil, and posts a start event. Ending checks the end stake and the time fields for the
 * current tab mode, attaches the sublists that FRSHelper holds, and offers four choices: server
 * draft, server submit, local save or discard. The server choices go through upLoadFile, then
 * sendData, then update. The current position comes from the Baidu LocationClient and from sticky
 * LocEventBusEvent posts, and both feed the stake estimates used by the location and add buttons.
 */
package com.dorvivia.glzhyh.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.custom.CustomDialog;
import com.dorvivia.glzhyh.custom.SimpleTextWatcher;
import com.dorvivia.glzhyh.database.FRSHelper;
import com.dorvivia.glzhyh.database.UserMessage;
import com.dorvivia.glzhyh.entity.req.Inspection;
import com.dorvivia.glzhyh.entity.req.InspectionSublist;
import com.dorvivia.glzhyh.entity.resp.AccperUser;
import com.dorvivia.glzhyh.entity.resp.Lane;
import com.dorvivia.glzhyh.entity.resp.OrganInfo;
import com.dorvivia.glzhyh.entity.resp.PreliminaryReportResponse;
import com.dorvivia.glzhyh.entity.resp.RouteCode;
import com.dorvivia.glzhyh.entity.resp.RouteResponse;
import com.dorvivia.glzhyh.event.EventBusSatrtEvent;
import com.dorvivia.glzhyh.event.EventBusStopEvent;
import com.dorvivia.glzhyh.event.LocEventBusEvent;
import com.dorvivia.glzhyh.utils.Constant;
import com.dorvivia.glzhyh.utils.DataUtils;
import com.dorvivia.glzhyh.utils.DateUtil;
import com.dorvivia.glzhyh.utils.FileUtil;
import com.dorvivia.glzhyh.utils.GpsUtil;
import com.dorvivia.glzhyh.utils.JsonUtil;
import com.dorvivia.glzhyh.utils.PermissionAbstractUtils;
import com.dorvivia.glzhyh.utils.PermissionsUtils;
import com.dorvivia.glzhyh.utils.SharedUtil;
import com.dorvivia.glzhyh.utils.ToastUtil;
import com.dorvivia.glzhyh.utils.picture.NetUtils;
import com.dorvivia.glzhyh.utils.picture.TimeUtils;
import com.dorvivia.glzhyh.utils.picture.TransformUtils;
import com.dorvivia.glzhyh.widget.alertview.AlertView;
import com.dorvivia.glzhyh.widget.alertview.OnItemClickListener;
import com.luck.picture.lib.tools.ToastManage;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 新建巡查记录
 */
public class PatrolRecordCreateActivity extends BaseActivity{
	/**
	 * Because the subscription is sticky, the last LocEventBusEvent posted before register() is
	 * delivered at once. It writes the same two coordinate fields as the LocationClient listener
	 * in onCreate, so whichever update arrives last wins.
	 */
	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void MesssageEventBus(LocEventBusEvent event) {
		mCurrentLat = event.mCurrentLat;
		mCurrentLon = event.mCurrentLon;
	}
	/**
	 * Hands the permission result to PermissionsUtils so that the callbacks given in
	 * checkPublishPermission (grant or refusal) are invoked.
	 */
	@TargetApi(Build.VERSION_CODES.M)
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		PermissionsUtils.getInstance().onRequestPermissionsResult(PatrolRecordCreateActivity.this,requestCode, permissions, grantResults);
	}
	/**
	 * Asks for fine and coarse location. The answer arrives later through the callbacks: a grant
	 * runs startRoulte and a refusal shows a toast. The boolean result is always true whatever the
	 * user chooses, so callers cannot learn the outcome from it.
	 */
	private boolean checkPublishPermission() {
		String[] permissionsStorage = {
				Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION,
		};
        PermissionsUtils.getInstance().chekPermissions(PatrolRecordCreateActivity.this, permissionsStorage, new PermissionAbstractUtils() {
            @Override
            public void PassPermissons() {
                startRoulte();
            }

            @Override
            public void ForbitPermissons() {
                Toast.makeText(PatrolRecordCreateActivity.this,getString(R.string.lable_open_permission),Toast.LENGTH_SHORT).show();
            }
        });
		return true;
	}
	/**
	 * Handles the return from the location settings screen opened by showGpsDialog. Only if GPS is
	 * now on does it go on to the permission check and from there to startRoulte; if GPS is still
	 * off, nothing happens.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == GPS_REQUEST_CODE){
			if(GpsUtil.isOPen(PatrolRecordCreateActivity.this))
			{
				Toast.makeText(PatrolRecordCreateActivity.this, "GPS已开启",Toast.LENGTH_LONG).show();
				checkPublishPermission();
			}
		}
	}
	/**
	 * The positive button opens the system location settings under GPS_REQUEST_CODE, which
	 * onActivityResult matches. The negative button closes the whole screen, so a patrol cannot
	 * start without GPS.
	 */
	public void showGpsDialog() {
		final CustomDialog dialog = new CustomDialog(this);
		dialog.setMessage(getResources().getString(R.string.gpsNotifyMsg))
				.setTitle("提示")
				.setSingle(false)
				.setOnClickBottomListener(new CustomDialog.OnClickBottomListener() {
					@Override
					public void onPositiveClick() {
						Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
						startActivityForResult(intent, GPS_REQUEST_CODE);
					}

					@Override
					public void onNegtiveClick() {
						dialog.dismiss();
						finish();
						Toast.makeText(PatrolRecordCreateActivity.this, "请打开GPS",Toast.LENGTH_LONG).show();
					}
				}).show();
	}
	/**
	 * Begins or ends a patrol, depending on whether SharedUtil returns a stored Inspection. It
	 * only runs after the GPS and permission checks in the start button's listener have passed.
	 */
	public void startRoulte()
	{
		// Both "hou" fields are normalized through TransformUtils before either branch reads any
		// stake input.
		et_end_hou.setText(TransformUtils.getEditTextContent(et_end_hou.getText().toString().trim()));
		et_start_hou.setText(TransformUtils.getEditTextContent(et_start_hou.getText().toString().trim()));
		// A null value means no patrol is active, so the new-patrol branch runs; otherwise the
		// end-patrol branch runs.
		final Inspection savedInspection = SharedUtil.getInspection();
		if (savedInspection == null)//未开始
		{
			final OrganInfo mOrganInfo = SharedUtil.getOrganInfo();
			final AccperUser mAccperUser = SharedUtil.getAccperUser();
			final Inspection mInspection = new Inspection();
			String lzbh = SharedUtil.getLZBH();
			mInspection.setFlowNumber(lzbh);
			mInspection.setFillUnit(mOrganInfo.getGuid());//填报单位
			mInspection.setInspectStartTime(DateUtil.getCurrentTime2());//巡查开始时间
			mInspection.setCustodyUnit(mAccperUser.getCompanyId());//养护单位
			mInspection.setSearchType(tvXCLX.getText().toString().trim());//巡查类型
			// selectArr2 changes only when the direction picker is used, so by default index 0
			// gives "全幅".
			mInspection.setDrivingDirectionCode(arr2[selectArr2]);//行驶方向
			// With no route list loaded, nothing is built or stored and only the choose-a-route
			// toast appears.
			if(route!=null&&route.size()>0){
				final String weatherStr = tv_weather.getText().toString();
				// The weather normally holds the first dictionary entry from getPatrolWeather, so
				// it is empty only when that dictionary is empty or a restored value was empty.
				if (TextUtils.isEmpty(weatherStr)){
					ToastUtil.showToast("请选择天气情况");
				}else {
					mInspection.setWeather(weatherStr);
					// If copying the route fields fails, the trace is printed and the patrol still
					// goes on, without those fields.
					try {
						mInspection.setRouteCoding(route.get(selectPosition).getRouteId());//路线编码id
						mInspection.setRouteCode(route.get(selectPosition).getRouteCode());
						mInspection.setRouteName(route.get(selectPosition).getRouteName());
					} catch(Exception e){
						e.printStackTrace();
					}
					// The displayed route text is kept in code. Later it becomes LuXian and
					// overwrites the route code taken from the list.
					code=tvLXBM.getText().toString();
					final CustomDialog dialog = new CustomDialog(PatrolRecordCreateActivity.this);
					String s=" 请确定当前位置在"+route.get(selectPosition).getRouteCode()+"线路上，并开始巡查！";
					dialog.setMessage(s)
							.setTitle("提示")
							.setSingle(false)
							.setOnClickBottomListener(new CustomDialog.OnClickBottomListener() {
								@Override
								public void onPositiveClick() {
									dialog.dismiss();

									// The route's stake bounds are saved before any check. The
									// range tests below read them back through SharedUtil and
									// compare them as numbers with the metre value.
									Log.i("-=0=0-=0-=0",route.get(selectPosition).getStartStake()+"---"+route.get(selectPosition).getEndStake());
									SharedUtil.setStartStake(route.get(selectPosition).getStartStake());
									SharedUtil.setEndStake(route.get(selectPosition).getEndStake());
									final String start_Point=et_start_point.getText().toString().trim();
									if(TextUtils.isEmpty(start_Point))
									{
										ToastUtil.showToast("请输入起点桩号");
									}else {
										// The input is in kilometres and the route stakes are in
										// metres. For example, 12.345 becomes 12345. A value that
										// is not a number shows the start-stake prompt and stops
										// here.
										double startPoint;
										try {
											startPoint = Double.parseDouble(start_Point);
										} catch (NumberFormatException e) {
											ToastUtil.showToast("请输入起点桩号");
											return;
										}
										// The cast truncates toward zero, so 12.3456 gives 12345.6
										// and then 12345.
										int start_point = ((int) (startPoint * 1000));
										// This message is built in advance but only shown when the
										// stake falls outside the route range.
										final String s = route.get(selectPosition).getRouteCode() + "线路的起始桩号是" + TransformUtils.getZhuanHuan(String.valueOf(SharedUtil.getStartStake() )) + ",结束桩号是" +TransformUtils.getZhuanHuan(String.valueOf( SharedUtil.getEndStake())) + ",请重新输入";
										// Both ends are inclusive. With stakes 10000 and 20000,
										// the inputs 10.000 and 20.000 pass, while 9.999 (9999) is
										// rejected.
										if (SharedUtil.getStartStake() <= start_point && start_point <= SharedUtil.getEndStake()) {
											// The button label "结束" is the marker that the add
											// buttons and onResume test to see whether a patrol is
											// active.
											tvStart.setText("结束");
											tvStart.setBackgroundResource(R.drawable.all_shape_gray);
											// The three local tables are emptied, so records left
											// from an earlier patrol are not attached when this
											// one ends.
											FRSHelper.getInstance().deleteData();
											FRSHelper.getInstance().deleteDataDiary();
											FRSHelper.getInstance().deleteDatazh();
											mInspection.setStartStake(String.valueOf(start_point));
											// The flags and LuXian are set before the Inspection
											// is stored. Once it is stored, the next tap on the
											// button takes the end branch.
											SharedUtil.setisBegin(true);
											SharedUtil.setisRun(false);
											SharedUtil.setLuXian(code);
											mInspection.setRouteCode(code);
											SharedUtil.storageInspection(mInspection);
											// An EventBusStopEvent pairs with this post on each of
											// the three ending paths: local save, discard and
											// server success.
											EventBus.getDefault().post(new EventBusSatrtEvent());
											// From here on only the end-stake fields accept input,
											// and the start and weather inputs are locked for the
											// rest of the patrol.
											et_start_point.setEnabled(false);
											mBHwz.setEnabled(false);
											ll_weather.setEnabled(false);
											et_start_qian.setEnabled(false);
											et_start_hou.setEnabled(false);
											et_end_point.setEnabled(true);
											et_end_qian.setEnabled(true);
											et_end_hou.setEnabled(true);
											// The start stake is saved in metres. When LuXian is
											// non-empty, onCreate reads it back to refill the
											// start field.
											SharedUtil.setStartStakeIng(String.valueOf(start_point));
										} else {
											// A start stake outside the range clears the mileage
											// and shows the route's valid range. Nothing is
											// stored.
											et_xunchalicheng.setText("");
											CustomDialog dialog1 = new CustomDialog(PatrolRecordCreateActivity.this);
											dialog1.setMessage(s)
													.setTitle("提示")
													.setSingle(true)
													.setOnClickBottomListener(new CustomDialog.OnClickBottomListener() {
														//确定方法
														@Override
														public void onPositiveClick() {
															dialog1.dismiss();
														}

														@Override
														public void onNegtiveClick() {
															dialog1.dismiss();
														}
													}).show();
											dismissLoadingDialog();
										}
									}

								}

								@Override
								public void onNegtiveClick() {
									dialog.dismiss();
								}
							}).show();
					// This runs as soon as the confirm dialog is shown, before the user answers
					// it.
					et_xunchalicheng.setText("");
				}
			} else{
				ToastManage.s(PatrolRecordCreateActivity.this,"请先选择路线编码");
			}
		} else{//已开始，结束巡查
			// This reloads the same Inspection that was stored when the patrol began. Its fields
			// are filled in below before it is sent or saved.
			final Inspection mInspection = SharedUtil.getInspection();
			String end_point = et_end_point.getText().toString().trim();
			String xunchalicheng = et_xunchalicheng.getText().toString().trim();
			// Both the end stake and the mileage are required. The mileage is normally filled in
			// by the watcher set up in getMileage.
			if(TextUtils.isEmpty(end_point))
			{
				dismissLoadingDialog();
				ToastUtil.showToast("请输入终点桩号");
				return;
			}
			if(TextUtils.isEmpty(xunchalicheng))
			{
				dismissLoadingDialog();
				ToastUtil.showToast("请输入巡查里程");
				return;
			}else
				{
					// If the text cannot be parsed, endPoint stays 0. Then end_point1 is 0, which
					// fails the range check unless the route starts at stake 0 or below.
					double endPoint = 0;
					try {
						 endPoint = Double.parseDouble(end_point);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
					int end_point1 = ((int) (endPoint * 1000));
					final String s = mInspection.getRouteCode()+"线路的起始桩号是" +TransformUtils.getZhuanHuan(String.valueOf(SharedUtil.getStartStake()) )+ ",结束桩号是" + TransformUtils.getZhuanHuan(String.valueOf(SharedUtil.getEndStake())) + ",请重新输入";
					// This uses the same inclusive range as at start, read back from SharedUtil.
					// For example, end 15.500 becomes 15500 and passes for the range 10000 to
					// 20000.
					if(SharedUtil.getStartStake()<=end_point1&&end_point1<=SharedUtil.getEndStake())
					{	//在规定的区间范围内 进行的桩号 和里程的判断
								List<InspectionSublist> list = FRSHelper.getInstance().queryRecord("");
								if (list != null && list.size() > 0) {
									for (int i = 0; i < list.size(); i++) {
										InspectionSublist inspectionSublist = list.get(i);
										String endStake = inspectionSublist.getEndStake();
										TransformUtils.getZhuangHao(getContent(endStake));
									}
								}
								// The end stake is stored in metres, matching the start stake.
								mInspection.setEndStake(String.valueOf(end_point1));
								mInspection.setInspectLen(xunchalicheng);
								mInspection.setWheelList(DataUtils.getData2(SharedUtil.getGJ()));
								mInspection.setInspectEndTime(DateUtil.getCurrentTime2());//巡查结束时间
								mInspection.setFlowNumber(SharedUtil.getLZBH());
								// If the stored direction is empty, the record falls back to "上行".
								mInspection.setDrivingDirectionCode(TextUtils.isEmpty(savedInspection.getDrivingDirectionCode())?"上行":savedInspection.getDrivingDirectionCode());
								mInspection.setAuditStatus("2");
								// Mode 0 is the high-speed form: onCreate shows layout_high_speed
								// for the same flag. It needs a date and takes up to four timed
								// runs instead of one start and end date-time.
								if (Constant.tab_selected == 0) {
									String patrol_date = tv_patrol_date.getText().toString().trim();
									String patrol_top_start_time1 = tv_patrol_top_start_time1.getText().toString().trim();
									String patrol_top_end_time1 = tv_patrol_top_end_time1.getText().toString().trim();
									String patrol_bottom_start_time1 = tv_patrol_bottom_start_time1.getText().toString().trim();
									String patrol_bottom_end_time1 = tv_patrol_bottom_end_time1.getText().toString().trim();
									String patrol_top_start_time2 = tv_patrol_top_start_time2.getText().toString().trim();
									String patrol_top_end_time2 = tv_patrol_top_end_time2.getText().toString().trim();
									String patrol_bottom_start_time2 = tv_patrol_bottom_start_time2.getText().toString().trim();
									String patrol_bottom_end_time2 = tv_patrol_bottom_end_time2.getText().toString().trim();
									mInspection.setInspectTime(patrol_date);
								mInspection.setMakingTime( DateUtil.getCurrentTime2());//制表时间
									// This check comes after setInspectTime and setMakingTime, so
									// an early return leaves those two values already written on
									// mInspection.
									if (TextUtils.isEmpty(patrol_date)) {
										ToastManage.s(this, "请填写巡查日期");
										return;
									}
									// i counts complete pairs. A pair with only one time filled in
									// is skipped without any message.
									int i = 0;
									if (!TextUtils.isEmpty(patrol_top_start_time1) && !TextUtils.isEmpty(patrol_top_end_time1)) {
										mInspection.setDrivingDirectionCode1("上行");
										// Each pair is stored as "start,end", for example
										// "08:30,10:00".
										mInspection.setInspectTime1(patrol_top_start_time1 + "," + patrol_top_end_time1);
										i++;
									}
									if (!TextUtils.isEmpty(patrol_bottom_start_time1) && !TextUtils.isEmpty(patrol_bottom_end_time1)) {
										mInspection.setDrivingDirectionCode2("下行");
										mInspection.setInspectTime2(patrol_bottom_start_time1 + "," + patrol_bottom_end_time1);
										i++;
									}
									if (!TextUtils.isEmpty(patrol_top_start_time2) && !TextUtils.isEmpty(patrol_top_end_time2)) {
										mInspection.setDrivingDirectionCode3("上行");
										mInspection.setInspectTime3(patrol_top_start_time2 + "," + patrol_top_end_time2);
										i++;
									}
									if (!TextUtils.isEmpty(patrol_bottom_start_time2) && !TextUtils.isEmpty(patrol_bottom_end_time2)) {
										mInspection.setDrivingDirectionCode4("下行");
										mInspection.setInspectTime4(patrol_bottom_start_time2 + "," + patrol_bottom_end_time2);
										i++;
									}
									// If no pair is complete, the end flow stops and the patrol
									// stays active.
									if (i == 0) {
										ToastManage.s(this, "请至少填写一组开始时间和结束时间");
										return;
									}
									// In this mode the record carries only the per-run times and
									// the date, so the single start and end times are cleared.
									mInspection.setInspectStartTime(null);
									mInspection.setInspectEndTime(null);
								} else {
									String start_time = tv_start_time.getText().toString().trim();
									String end_time = tv_end_time.getText().toString().trim();
									SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
									try {
										Date startDate = df.parse(start_time);
										Date endDate = df.parse(end_time);
										long nowTime = System.currentTimeMillis();
										long time1 = startDate.getTime();
										long time2 = endDate.getTime();
										if (time2>nowTime){
											ToastUtil.showToast("结束时间不能大于当前时间");
											return;
										}
										if (time1 >= time2) {
											ToastUtil.showToast("开始时间不能大于结束时间");
											return;
										}
										mInspection.setInspectStartTime(start_time);
										mInspection.setInspectEndTime(end_time);

									} catch (ParseException e) {
										e.printStackTrace();
									}


								}
								// Every stored sublist record is stamped with the patrol's route
								// code and name before being attached to the Inspection.
								List<InspectionSublist> listIns = FRSHelper.getInstance().queryRecord();
								for (int i = 0; i < listIns.size(); i++) {
									InspectionSublist inspectionSublist = listIns.get(i);
									inspectionSublist.setRouteCode(mInspection.getRouteCode());
									inspectionSublist.setRouteName(mInspection.getRouteName());
									listIns.set(i, inspectionSublist);
								}
								mInspection.setSublists(listIns);
								Log.i("点击保存时的所有数据", new Gson().toJson(mInspection));
								// Positions 0 and 1 go to the server, 2 saves locally and 3
								// discards.
								final String[] arr3 = {"提交服务器草稿", "提交服务器", "保存本地", "放弃本次巡查"};
								new AlertView(null, null, getResources().getString(R.string.cancel), null, arr3, PatrolRecordCreateActivity.this, AlertView.Style.ActionSheet, new OnItemClickListener() {
									@Override
									public void onItemClick(Object o, int position) {
										// A negative position is ignored.
										if (position >= 0) {
											// Local save fills in the same fixed fields that
											// update sets before a server send, so both kinds of
											// record have the same shape.
											if (position == 2) {
												mInspection.setRowCode("0");
												mInspection.setBusinessType("2");
												mInspection.setInspectRecordNumber("");
												mInspection.setFillUnitName(SharedUtil.getAccperUser().getDepartmentName());
																mInspection.setMakingTime(DateUtil.getCurrentTime2());
												mInspection.setCustodyUnitName(SharedUtil.getAccperUser().getCompanyName());
												mInspection.setSubmitStatus("");
												mInspection.setIsAr("1");
												mInspection.setIsDelete("0");
												mInspection.setIntpectRemark("");
												mInspection.setInspectionUserName(et_inspector_user.getText().toString().trim());
												mInspection.setPrincipalUserName(principal_user_name.getText().toString().trim());
												// The new record goes in front of the existing file
												// content. For example, a file holding SPLIT{A}
												// becomes SPLIT{B}SPLIT{A} after saving record B.
												String fileContent1 = FileUtil.getFileContent(new File(com.dorvivia.glzhyh.database.Constant.SUPER_MAP + FileUtil.getFileName()));
												//删除源文件
												FileUtil.deleteFile(com.dorvivia.glzhyh.database.Constant.SUPER_MAP + FileUtil.getFileName());
												Log.i("保存在本地的数据", new Gson().toJson(mInspection));
												FileUtil.writeTxtToFile(Constant.SPLIT + gson.toJson(mInspection) + fileContent1, com.dorvivia.glzhyh.database.Constant.SUPER_MAP, FileUtil.getFileName());
												// Clears the stored Inspection, stops tracking and
												// resets every flag and stake in SharedUtil, so the
												// next visit starts fresh.
												SharedUtil.storageInspection(null);
												EventBus.getDefault().post(new EventBusStopEvent());
												SharedUtil.setisBegin(false);
												SharedUtil.setisRun(false);
												SharedUtil.setLuXian("");
												SharedUtil.setGJ("");
												ToastUtil.showToast("保存成功！");
												SharedUtil.setStartStake("");
												SharedUtil.setEndStake("");
												SharedUtil.setStartStakeIng("");
												PatrolRecordCreateActivity.this.finish();
											} else if (position == 3) {
												// Asks for confirmation before throwing the patrol
												// away.
												final CustomDialog dialog = new CustomDialog(PatrolRecordCreateActivity.this);
												dialog.setMessage("确定放弃本次巡查？")
														.setTitle("提示")
														.setSingle(false)
														.setOnClickBottomListener(new CustomDialog.OnClickBottomListener() {
															//确定方法
															@Override
															public void onPositiveClick() {
																dialog.dismiss();
																// Discard clears the stored state and stops the track
																// recording. No record is written and nothing is sent.
																SharedUtil.storageInspection(null);
																EventBus.getDefault().post(new EventBusStopEvent());
																SharedUtil.setisBegin(false);
																SharedUtil.setisRun(false);
																SharedUtil.setLuXian("");
																SharedUtil.setGJ("");
																SharedUtil.setStartStake("");
																SharedUtil.setEndStake("");
																SharedUtil.setStartStakeIng("");
																ToastUtil.showToast("操作成功！");
																PatrolRecordCreateActivity.this.finish();
															}

															@Override
															public void onNegtiveClick() {
																dialog.dismiss();
															}
														}).show();
											} else {
												// Passes position+1 as the type, so draft sends "1"
												// and submit sends "2". update picks its endpoint
												// from this value.
												upLoadFile(mInspection, String.valueOf(position + 1));
											}
										}
									}
								}).show();
							} else {
								// An end stake outside the route's range shows the valid range.
								// The patrol stays active so the stake can be entered again.
								dismissLoadingDialog();
								//终点桩号不在线路桩号范围内，给予提示
								final CustomDialog dialog = new CustomDialog(this);
								dialog.setMessage(s)
										.setTitle("提示")
										.setSingle(true)
										.setOnClickBottomListener(new CustomDialog.OnClickBottomListener() {
											//确定方法
											@Override
											public void onPositiveClick() {
												dialog.dismiss();
											}

											@Override
											public void onNegtiveClick() {
												dialog.dismiss();
											}
										}).show();
							}
				}
		}
	}

	// 巡查类型
	String[] arr1 = {};
	// 巡查方向
	String[] arr2 = {"全幅","上行","下行"};
    //路线编码
    String[] arr3;
	/**
	 * This field shows the start stake estimated or restored in onCreate. Focusing it clears its
	 * text.
	 */
	EditText mBHwz;
	// 天气情况
	private TextView tv_weather;
	private LinearLayout ll_weather;
	// 桩号范围
	TextView tv_zhuanghaofanwei;
	// 巡查类型
	private TextView tvXCLX;
	/**
	 * Shows the chosen direction. The stake estimates compare its text with "上行" to decide which
	 * end of the route to measure from.
	 */
	private TextView tvXCFX;
	/**
	 * Shows the chosen route code. startRoulte reads this text into code when a patrol begins.
	 */
	TextView tvLXBM;
	private TextView tvCheDao;
	/**
	 * Started in onCreate and stopped in onDestroy.
	 */
	LocationClient mLocClient;
	private TextView tv_start_time,tv_end_time,tv_patrol_date,tv_patrol_top_start_time1,tv_patrol_top_end_time1,
			tv_patrol_bottom_start_time1,tv_patrol_bottom_end_time1,tv_patrol_top_start_time2,tv_patrol_top_end_time2,
			tv_patrol_bottom_start_time2,tv_patrol_bottom_end_time2;
	private LinearLayout layout_dry_line,layout_high_speed;
	private EditText principal_user_name,et_inspector_user;
	/**
	 * Both values stay 0.0 until the first location fix or LocEventBusEvent arrives.
	 */
	private double mCurrentLat = 0.0;
	private double mCurrentLon = 0.0;
	/**
	 * Filled from the dictionary by getLane. It stays empty when that dictionary is empty.
	 */
	private String [] xxtCheDao = {};
    private String code;
	/**
	 * Filled by getPatrolWeather, and its first entry becomes the default weather.
	 */
	private String [] weatherArr = {};
    ImageView iv_location;
	private EditText et_start_point,et_end_point,et_start_qian,et_start_hou,et_end_qian,et_end_hou;
	/**
	 * tvStart's label doubles as the patrol-active marker. et_xunchalicheng is filled from the
	 * stake difference in getMileage.
	 */
	TextView tvStart,et_xunchalicheng;
	private TextView et_jieshuzhuanghao;
	int selectArr2=0;
	//选中的车道
	int selectCheDao=0;
	/**
	 * The request code for the location settings screen. It must match the check in
	 * onActivityResult.
	 */
	private int GPS_REQUEST_CODE=10;
	/**
	 * These hold the last chosen start and end date-time. showPickerDate uses them to open its
	 * picker on that value.
	 */
	Calendar startCalendar = Calendar.getInstance();
	Calendar  endCalendar = Calendar.getInstance();

	//选中的路线编码
	int selectPosition=0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be set first, because every view lookup below depends on it.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_patrol_record_create);
		//在启动一个Activity中，会在window上创建一个触摸屏的View（一般为编辑框edittext）的时候，软件盘会自行弹出来
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		iv_location = (ImageView) findViewById(R.id.iv_location);
		// Registered before any use of the location fields, so a sticky LocEventBusEvent can set
		// them at once. It is unregistered in onDestroy.
		EventBus.getDefault().register(this);
		initViews();
		mBHwz = (EditText) findViewById(R.id.iv_bhwz);
		mBHwz.clearFocus();
		et_jieshuzhuanghao = (TextView) findViewById(R.id.et_jieshuzhuanghao);
		et_jieshuzhuanghao.clearFocus();
		//起点桩号——千米数
		et_start_point = (EditText) findViewById(R.id.et_start_point);
		//终点桩号千米数
		et_end_point = (EditText) findViewById(R.id.et_end_point);
		//起点桩号—百米数
		et_start_qian = (EditText) findViewById(R.id.et_start_qian);
		et_start_hou = (EditText) findViewById(R.id.et_start_hou);
		//终点桩号2
		et_end_qian = (EditText) findViewById(R.id.et_end_qian);
		et_end_hou = (EditText) findViewById(R.id.et_end_hou);
		//选中路线的桩号范围
		tv_zhuanghaofanwei = (TextView) findViewById(R.id.tv_zhuanghaofanwei);
		et_xunchalicheng = (TextView)findViewById(R.id.et_xunchalicheng);
		tv_weather = (TextView)findViewById(R.id.tv_weather);
		ll_weather = (LinearLayout) findViewById(R.id.ll_weather);
		principal_user_name = (EditText)findViewById(R.id.principal_user_name);
		et_inspector_user = (EditText)findViewById(R.id.et_inspector_user);
		tv_start_time = (TextView)findViewById(R.id.tv_start_time);
		tv_end_time = (TextView)findViewById(R.id.tv_end_time);
		layout_dry_line = (LinearLayout) findViewById(R.id.layout_dry_line);
		layout_high_speed = (LinearLayout) findViewById(R.id.layout_high_speed);
		// Tab 0 shows the high-speed time form and any other value shows the dry-line form.
		// startRoulte and update branch on the same flag.
		if(Constant.tab_selected==0){
			layout_dry_line.setVisibility(View.GONE);
			layout_high_speed.setVisibility(View.VISIBLE);
		}else {
			layout_dry_line.setVisibility(View.VISIBLE);
			layout_high_speed.setVisibility(View.GONE);
		}
		// Binds the high-speed time fields that the end branch of startRoulte reads.
		setHighSpeedDate();
		// Must run after et_start_point and et_end_point are bound, because the watcher it adds
		// reads both.
		getMileage();
		// After this, list and route point to the same list. getRouteCode later replaces only
		// route.
		this.list = SharedUtil.getRouteCodeList();
		this.route = list;
		mLocClient = new LocationClient(this);
		// Each fix, asked for every 1000 ms by the options below, overwrites the coordinates used
		// by the stake estimates.
		mLocClient.registerLocationListener(location -> {
			mCurrentLat = location.getLatitude();
			mCurrentLon = location.getLongitude();
		});
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setScanSpan(1000); // 设置发起定位请求的间隔时间为1000ms
		option.setIsNeedAddress(true);
		mLocClient.setLocOption(option);
		// Started here and stopped in onDestroy, so the stake estimate has a fix before a patrol runs.
		mLocClient.start();
		tvXCLX = (TextView) findViewById(R.id.tv_xclx);
		tvXCFX = (TextView) findViewById(R.id.tv_xcfx);
		tvCheDao = (TextView) findViewById(R.id.tv_cd);
		tvLXBM = (TextView) findViewById(R.id.tv_lxbm);
		// Index 0 matches the default value of selectArr2.
		tvXCFX.setText(arr2[0]);
		// With an empty or missing route list, the exception is swallowed and the route label and
		// range stay unset.
		try {
			tvLXBM.setText(list.get(0).getRouteCode());
			show(list.get(0));
		} catch(Exception e){
		}
		// Loaded before the saved-patrol restore below, so a stored weather replaces the
		// dictionary default.
		getPatrolWeather();
		final Inspection savedInspection = SharedUtil.getInspection();
		// When a patrol is active, its saved choices are shown again and the start-stake, weather
		// and location inputs are locked.
		if(savedInspection!=null)
		{
			String searchType = savedInspection.getSearchType();
			tvXCLX.setText(searchType);
			tvXCFX.setText(savedInspection.getDrivingDirectionCode());
			tvLXBM.setText(savedInspection.getRouteCode());
			tv_weather.setText(savedInspection.getWeather());
			try {
				// The stored start stake is in metres, so it is shown as K…+… from metres.
				// A value that cannot be parsed leaves the field empty.
				mBHwz.setText(TransformUtils.getZhuanHuan(String.valueOf(Integer.parseInt(savedInspection.getStartStake()))));
			}catch (Exception e)
			{

			}
			mBHwz.setClickable(false);
			mBHwz.setEnabled(false);
			ll_weather.setEnabled(false);
			iv_location.setClickable(false);
		}
		// Also shows the saved search type when a patrol is active.
		getPatrolType();
		// Fills the lane picker from the dictionary MainActivity stored.
		getLane();
		// The type, direction and route pickers open only when no patrol is stored, so these
		// values cannot change in the middle of a patrol.
		findViewById(R.id.rl_xclx).setOnClickListener(v -> {
			final Inspection savedInspection1 = SharedUtil.getInspection();
			if (savedInspection1 == null) {
				new AlertView(null, null, getResources().getString(R.string.cancel), null, arr1, PatrolRecordCreateActivity.this, AlertView.Style.ActionSheet, new OnItemClickListener() {
					@Override
					public void onItemClick(Object o, int position) {
						if (position >= 0) {
							tvXCLX.setText(arr1[position]);
						}
					}
				}).show();
			}
		});
		findViewById(R.id.rl_xcfx).setOnClickListener(v -> {
			final Inspection savedInspection12 = SharedUtil.getInspection();
			if (savedInspection12 == null) {
				new AlertView(null, null, getResources().getString(R.string.cancel), null, arr2, PatrolRecordCreateActivity.this, AlertView.Style.ActionSheet, (o, position) -> {
					if (position >= 0) {
						selectArr2 = position;
						tvXCFX.setText(arr2[position]);
					}
				}).show();
			}
		});
		// The lane picker is always available. It records the index and shows the chosen lane
		// name.
		findViewById(R.id.rl_cd).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				new AlertView(null, null, getResources().getString(R.string
						.cancel), null, xxtCheDao, PatrolRecordCreateActivity.this, AlertView.Style.ActionSheet, new OnItemClickListener() {
					@Override
					public void onItemClick(Object o, int position) {
						if(position>=0)
						{
							selectCheDao = position;
							tvCheDao.setText(xxtCheDao[position]);
						}
					}
				}).show();
			}
		});

		// The weather picker writes its choice straight into tv_weather, which startRoulte reads
		// when a patrol begins.
		ll_weather.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new AlertView(null, null, getResources().getString(R.string
						.cancel), null, weatherArr, PatrolRecordCreateActivity.this, AlertView.Style.ActionSheet, new OnItemClickListener() {
					@Override
					public void onItemClick(Object o, int position) {
						if(position>=0)
						{
							tv_weather.setText(weatherArr[position]);
						}
					}
				}).show();
			}
		});
		// The defaults are today at 08:30 and 18:00. startCalendar and endCalendar still hold the
		// current time, so each picker opens on now until a value is picked.
		tv_start_time.setText(TimeUtils.getDataNow1()+" 08:30");
		tv_end_time.setText(TimeUtils.getDataNow1()+" 18:00");
		tv_start_time.setOnClickListener(v -> showPickerDate(tv_start_time,startCalendar));
		tv_end_time.setOnClickListener(v -> showPickerDate(tv_end_time,endCalendar));
		// arr3 is rebuilt from list on every opening. The chosen index is then used to read route,
		// so this relies on the two lists matching.
		findViewById(R.id.rl_lxbm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				final Inspection savedInspection1 = SharedUtil.getInspection();
				if (savedInspection1 == null) {
					arr3 = new String[list.size()];
					for (int i = 0; i < list.size(); i++) {
						arr3[i] = list.get(i).getRouteCode();
					}
					new AlertView(null, null, getResources().getString(R.string.cancel), null, arr3, PatrolRecordCreateActivity.this, AlertView.Style.ActionSheet, new OnItemClickListener() {
						@Override
						public void onItemClick(Object o, int position) {
							if (position >= 0) {
								tvLXBM.setText(arr3[position]);
								//后续需要的路线编码
								selectPosition = position;
								show(route.get(position));
							}
						}
					}).show();
				}
			}
		});
		// Only works while a patrol is active. Heading "上行", it measures the distance from the
		// route start, adds 900 and cuts it to hundreds: 1234 gives 2134, which gives 21, then
		// 2100 plus a start stake of 10000 gives 12100. Any other direction subtracts the same
		// amount from the end stake instead.
		findViewById(R.id.add).setOnClickListener(v -> {
			if ("结束".equals(tvStart.getText().toString())){
				Integer zhEnd;
				Integer finialzh = 0;
				String type = tvXCFX.getText().toString();
				RouteCode  mRouteCode = route.get(selectPosition);
				int zhStart = 0;
				if("上行".equals(type))
				{
					LatLng start = new LatLng(mRouteCode.getStartLatitude(), mRouteCode.getStartLongitude());
					LatLng gp2 = new LatLng(mCurrentLat, mCurrentLon);
					Double dis = DistanceUtil.getDistance(gp2, start) + 900;
					int currentzh = (int) (dis / 100);
					try {
						zhStart = Integer.parseInt(mRouteCode.getStartStake());
					} catch (Exception e){

					}
					finialzh = currentzh * 100 + zhStart;

				} else{
					LatLng end = new LatLng(mRouteCode.getEndLatitude() == null ? 0.0: mRouteCode.getEndLatitude(),
							mRouteCode.getEndLongitude() == null ? 0.0 : mRouteCode.getEndLongitude());
					LatLng gp2 = new LatLng(mCurrentLat, mCurrentLon);
					Double dis = DistanceUtil.getDistance(gp2, end) + 900;
					int currentzh = (int) (dis / 100);
					try {
						zhEnd = Integer.parseInt(mRouteCode.getEndStake());
					} catch (Exception e){
						zhEnd = 0;
					}
					finialzh = zhEnd - currentzh * 100;
				}
				// A negative result is made positive before it is formatted as a stake.
				if(finialzh < 0)
				{
					finialzh = -finialzh;
				}
				// The estimated stake, the route, the direction and the "work" type are passed to
				// the register screen.
				Bundle bundle = new Bundle();
				String zhuanHuan = TransformUtils.getZhuanHuan(String.valueOf(finialzh));
				bundle.putString("zh", zhuanHuan);
				bundle.putSerializable("code", mRouteCode);
				bundle.putString("xcfx",tvXCFX.getText().toString());
				bundle.putString("type", "work");
				Intent intent = new Intent(PatrolRecordCreateActivity.this, DiseaseRegisterWithinActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
			}else {
				ToastUtil.showToast("请先开始巡查");
			}
		});
		// Uses the same stake estimate as the add button. The only difference is that it passes
		// the type "question".
		findViewById(R.id.add_question).setOnClickListener(v -> {
			if ("结束".equals(tvStart.getText().toString())){
				Integer zhEnd;
				Integer finialzh = 0;
				String type = tvXCFX.getText().toString();
				RouteCode  mRouteCode = route.get(selectPosition);
				int zhStart = 0;
				if("上行".equals(type))
				{
					LatLng start = new LatLng(mRouteCode.getStartLatitude(), mRouteCode.getStartLongitude());
					LatLng gp2 = new LatLng(mCurrentLat, mCurrentLon);
					Double dis = DistanceUtil.getDistance(gp2, start) + 900;
					int currentzh = (int) (dis / 100);
					try {
						zhStart = Integer.parseInt(mRouteCode.getStartStake());
					} catch (Exception e){

					}
					finialzh = currentzh * 100 + zhStart;

				} else{
					LatLng end = new LatLng(mRouteCode.getEndLatitude() == null ? 0.0: mRouteCode.getEndLatitude(),
							mRouteCode.getEndLongitude() == null ? 0.0 : mRouteCode.getEndLongitude());
					LatLng gp2 = new LatLng(mCurrentLat, mCurrentLon);
					Double dis = DistanceUtil.getDistance(gp2, end) + 900;
					int currentzh = (int) (dis / 100);
					try {
						zhEnd = Integer.parseInt(mRouteCode.getEndStake());
					} catch (Exception e){
						zhEnd = 0;
					}
					finialzh = zhEnd - currentzh * 100;
				}
				if(finialzh < 0)
				{
					finialzh = -finialzh;
				}
				Bundle bundle = new Bundle();
				String zhuanHuan = TransformUtils.getZhuanHuan(String.valueOf(finialzh));
				bundle.putString("zh", zhuanHuan);
				bundle.putSerializable("code", mRouteCode);
				bundle.putString("xcfx",tvXCFX.getText().toString());
				bundle.putString("type", "question");
				Intent intent = new Intent(PatrolRecordCreateActivity.this, DiseaseRegisterWithinActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
			}else {
				ToastUtil.showToast("请先开始巡查");
			}
		});
		// Assigned after the lambdas above that read tvStart. Those lambdas only read it on click,
		// by which time it is set.
		tvStart = (TextView) findViewById(R.id.start);
		tvStart.setOnClickListener(new View.OnClickListener() {
			@Override
			@RequiresApi(api = Build.VERSION_CODES.M)
			public void onClick(View view) {
				// GPS is checked first. If it is off, the settings dialog is shown and
				// onActivityResult continues the flow afterwards.
				boolean openGPS = GpsUtil.isOPen(PatrolRecordCreateActivity.this);
				if (!openGPS) {
					showGpsDialog();
				}else {
					checkPublishPermission();
				}
			}
		});
		iv_location.setOnClickListener(v -> {
			// If the stake cannot be estimated, for example with no routes loaded, no estimate
			// is written.
			mBHwz.requestFocus();//获得焦点
			try {
				mBHwz.setText(getNowStake());
			}catch (Exception e){

			}
		});
		// Focusing the field clears it so the user can type over it. The location button
		// requests focus before writing its estimate, so the estimate is kept.
		mBHwz.setOnFocusChangeListener((v, hasFocus) -> {
			if (hasFocus){
				mBHwz.setText("");
			}
		});
		// Writes the estimated stake into the end-stake display and then focuses it.
		findViewById(R.id.iv_location1).setOnClickListener(v -> {
			try {
				et_jieshuzhuanghao.setText(getNowStake());
			}catch (Exception e){

			}
			et_jieshuzhuanghao.requestFocus();//获得焦点
		});
		et_jieshuzhuanghao.setOnFocusChangeListener((v, hasFocus) -> {
			if (hasFocus){
				et_jieshuzhuanghao.setText("");
			}
		});
		// Both name fields start from the role name of the stored user. update and local save send
		// whatever text they hold at that time.
		principal_user_name.setText(SharedUtil.getAccperUser().getRoleName().trim());
		et_inspector_user.setText(SharedUtil.getAccperUser().getRoleName().trim());
		// A non-empty LuXian means a patrol has been begun. The start field is filled back from
		// the stake in metres and locked, and only the end field stays editable.
		if(!TextUtils.isEmpty(SharedUtil.getLuXian()))
		{
			et_start_point.setEnabled(false);
			et_end_point.setEnabled(true);
			String startStakeIng = SharedUtil.getStartStakeIng();
			double startPoint = Double.parseDouble(startStakeIng);
			// beforePoint is the whole kilometres: 12045 metres gives 12.
			int beforePoint = ((int) (startPoint/1000));
			int afterPoint = ((int) (startPoint%1000));
			// The metres part keeps its three digits, so 12045 becomes 12.045.
			String apply_start_stake = beforePoint + "." + String.format("%03d", afterPoint);
			et_start_point.setText(apply_start_stake);
			// This RouteCode is built only so show can display the stored stake range. Its other
			// fields stay empty.
			RouteCode routeCode = new RouteCode();
			routeCode.setStartStake(String.valueOf(SharedUtil.getStartStake()));
			routeCode.setEndStake(String.valueOf(SharedUtil.getEndStake()));
			show(routeCode);
		}
	}

	/**
	 * Binds the date field and the eight time fields, and gives each one a picker.
	 */
	private void setHighSpeedDate() {
		tv_patrol_date = (TextView)findViewById(R.id.tv_patrol_date);
		tv_patrol_top_start_time1 = (TextView)findViewById(R.id.tv_patrol_top_start_time1);
		tv_patrol_top_end_time1 = (TextView)findViewById(R.id.tv_patrol_top_end_time1);
		tv_patrol_bottom_start_time1 = (TextView)findViewById(R.id.tv_patrol_bottom_start_time1);
		tv_patrol_bottom_end_time1 = (TextView)findViewById(R.id.tv_patrol_bottom_end_time1);
		tv_patrol_top_start_time2 = (TextView)findViewById(R.id.tv_patrol_top_start_time2);
		tv_patrol_top_end_time2 = (TextView)findViewById(R.id.tv_patrol_top_end_time2);
		tv_patrol_bottom_start_time2 = (TextView)findViewById(R.id.tv_patrol_bottom_start_time2);
		tv_patrol_bottom_end_time2 = (TextView)findViewById(R.id.tv_patrol_bottom_end_time2);
		tv_patrol_date.setOnClickListener(v -> {
			Calendar nowDate = Calendar.getInstance();
            Calendar startDate = Calendar.getInstance();
            Calendar endDate = Calendar.getInstance();
            int i = nowDate.get(Calendar.YEAR);
            int month = nowDate.get(Calendar.MONTH);
            int day = nowDate.get(Calendar.DAY_OF_MONTH);
            // Calendar months count from zero, so the earliest date allowed is 1 February 1990.
            // The latest is today.
            startDate.set(1990, 1, 1);
            endDate.set(i,month,day);
            // Only year, month and day are shown, and the result is written as "yyyy-MM-dd".
            TimePickerView pvTime = new TimePickerBuilder(PatrolRecordCreateActivity.this, (date, v1) -> {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                tv_patrol_date.setText(format.format(date));
            }).setRangDate(startDate, endDate)
                    .setCancelColor(Color.BLACK)
                    .setSubmitColor(Color.BLACK)
                    .setDate(nowDate)
                    .setType(new boolean[]{true, true, true, false, false, false})
                    .build();
            pvTime.show();
        });
		tv_patrol_top_start_time1.setOnClickListener(v -> {
			setTime(tv_patrol_top_start_time1);
        });
		tv_patrol_top_end_time1.setOnClickListener(v -> {
			setTime(tv_patrol_top_end_time1);
        });
		tv_patrol_bottom_start_time1.setOnClickListener(v -> {
			setTime(tv_patrol_bottom_start_time1);
        });
		tv_patrol_bottom_end_time1.setOnClickListener(v -> {
			setTime(tv_patrol_bottom_end_time1);
        });
		tv_patrol_top_start_time2.setOnClickListener(v -> {
			setTime(tv_patrol_top_start_time2);
        });
		tv_patrol_top_end_time2.setOnClickListener(v -> {
			setTime(tv_patrol_top_end_time2);
        });
		tv_patrol_bottom_start_time2.setOnClickListener(v -> {
			setTime(tv_patrol_bottom_start_time2);
        });
		tv_patrol_bottom_end_time2.setOnClickListener(v -> {
			setTime(tv_patrol_bottom_end_time2);
        });
	}

	/**
	 * Shows only hours and minutes and writes "HH:mm", for example 08:05. No start date is set, so
	 * the picker opens on its own default.
	 */
	private void setTime(TextView textView) {
		 TimePickerView pvTime = new TimePickerBuilder(PatrolRecordCreateActivity.this, (date, v) -> {
			SimpleDateFormat format = new SimpleDateFormat("HH:mm");
			textView.setText(format.format(date));
		}).setCancelColor(Color.BLACK)
				 .setSubmitColor(Color.BLACK)
				.setType(new boolean[]{false, false, false, true, true, false})
				 .build();
		 pvTime.show();
	}

	/**
	 * Writes the chosen value back into the given Calendar, so the next opening starts from the
	 * last choice.
	 */
	private void showPickerDate(TextView textView,Calendar calendar) {
		TimePickerView pvTime = new TimePickerBuilder(PatrolRecordCreateActivity.this, (date, v) -> {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			calendar.setTime(date);
			textView.setText(format.format(date));
		}).setCancelColor(Color.BLACK)
				.setSubmitColor(Color.BLACK)
				.setDate(calendar)
				.setType(new boolean[]{true, true, true, true, true, false})
				.build();
		pvTime.show();
	}

	/**
	 * Recomputes the mileage only when the end field changes. The start field is read but has no
	 * watcher of its own.
	 */
	private void getMileage() {
		et_end_point.addTextChangedListener(new SimpleTextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				String start_point = et_start_point.getText().toString().trim();
				String end_point = et_end_point.getText().toString().trim();
				if(!TextUtils.isEmpty(start_point)){
                    int start = TransformUtils.getZhuangHaoPoint(start_point);
                    int end = TransformUtils.getZhuangHaoPoint(end_point);
                    // The difference is divided by 1000 and its sign is removed. For example,
                    // values 12345 and 15000 give -2.655, which becomes "2.655".
                    double mileage = (start*1.0 - end)/1000;
                    String s1 = String.valueOf(mileage);
                    et_xunchalicheng.setText(s1.replaceAll("-",""));
                }else {
					et_xunchalicheng.setText("");
				}
			}
		});
	}

	private void initFouse() {
		TransformUtils.setEditTextContent(et_start_hou);
		TransformUtils.setEditTextContent(et_end_hou);
	}

	/**
	 * Takes a count of hundred-metre units: 1234 gives high 123 and low 4, so "k123+400". Only the
	 * first four digits of high are kept, so 123456 gives "k1234+600".
	 */
	public  String getformatzh(int finialzh){
		String zh ="";
		if(finialzh<0)
		{
			finialzh = -finialzh;
		}
		int high  = finialzh / 10;
		int low = finialzh % 10;
		String lx = high + "";
		if(lx.length() > 4)
		{
			lx = lx.substring(0,4);
		}
		zh = "k"+lx+"+"+low+"00";
		return zh;
	}

	/**
	 * Estimates the current stake in hundred-metre units and formats it like getformatzh. It
	 * throws if route is missing or empty, and both callers catch this.
	 */
	private String getNowStake() {
		Integer zhEnd;
		Integer finialzh = 0;
		String type = tvXCFX.getText().toString();
		RouteCode mRouteCode = route.get(selectPosition);
		int zhStart = 0;
		if("上行".equals(type))
		{
			LatLng start = new LatLng(mRouteCode.getStartLatitude(), mRouteCode.getStartLongitude());
			LatLng gp2 = new LatLng(mCurrentLat, mCurrentLon);
			Double dis = DistanceUtil.getDistance(gp2, start) + 900;
			// For example, a distance of 1234 plus 900 is 2134, which becomes 21 units.
			int currentzh = (int) (dis / 100);
			try {
				// Route stakes are in metres and the estimate in hundred-metre units.
				zhStart = Integer.parseInt(mRouteCode.getStartStake()) / 100;
			} catch (Exception e){

			}
			// With a start stake of 10000, that is 100 plus 21 = 121, which becomes "k12+100".
			finialzh = currentzh + zhStart;

		} else{
			LatLng end = new LatLng(mRouteCode.getEndLatitude() == null ? 0.0: mRouteCode.getEndLatitude(),
					mRouteCode.getEndLongitude() == null ? 0.0 : mRouteCode.getEndLongitude());
			LatLng gp2 = new LatLng(mCurrentLat, mCurrentLon);
			Double dis = DistanceUtil.getDistance(gp2, end) + 900;
			int currentzh = (int) (dis / 100);
			try {
				zhEnd = Integer.parseInt(mRouteCode.getEndStake()) / 100;
			} catch (Exception e){
				zhEnd = 0;
			}
			// With an end stake of 20000, that is 200 minus 21 = 179, which becomes "k17+900".
			finialzh = zhEnd - currentzh;
		}
		if(finialzh < 0)
		{
			finialzh = -finialzh;
		}
		int high  = finialzh / 10;
		int low = finialzh % 10;
		String lx = high + "";
		if(lx.length() > 4)
		{
			lx = lx.substring(0,4);
		}
		String zh = "k"+lx+"+"+low+"00";
		return zh;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Sets the button label from the stored Inspection on every resume. The add buttons test
		// this label.
		final Inspection savedInspection = SharedUtil.getInspection();
		if(savedInspection==null)//未开始
		{
			tvStart.setText("开始");
		} else{
			tvStart.setText("结束");
			tvStart.setBackgroundResource(R.drawable.all_shape_gray);
		}
	}
	List<RouteCode> list;
	List<RouteCode> route;
	/**
	 * Asks the server for the routes of the user's fill unit, replaces route with the result, and
	 * opens a picker over it. list is left unchanged.
	 */
	public void getRouteCode()
	{
		Map<String,Object> map = new HashMap<>();
		map.put("fillUnit", SharedUtil.getOrganInfo().getGuid());

		showLoadingDialog();
		final AccperUser mAccperUser = SharedUtil.getAccperUser();
		mEngine.getRoutes(mAccperUser.getUserToken(), JsonUtil.getBody2(map)).enqueue(new Callback<RouteResponse>() {
			@Override
			public void onResponse(Call<RouteResponse> call, Response<RouteResponse> response) {
				dismissLoadingDialog();
				// Only if getResultV accepts the response are route, arr3 and the picker updated.
				// Otherwise only the loading dialog is closed.
				if(getResultV(response,response.body()))
				{
					RouteResponse response1 = response.body();
					route = response1.getData().getList();
					arr3 = new String[route.size()];
					for(int i=0;i<route.size();i++)
					{
						arr3[i] = route.get(i).getRouteCode();
					}
					new AlertView(null, null, getResources().getString(R.string.cancel), null, arr3, PatrolRecordCreateActivity.this, AlertView.Style.ActionSheet, new OnItemClickListener() {
						@Override
						public void onItemClick(Object o, int position) {
							if(position>=0)
							{
								tvLXBM.setText(arr3[position]);
								selectPosition=position;
								show(route.get(position));
							}
						}
					}).show();
				}
			}

			@Override
			public void onFailure(Call<RouteResponse> call, Throwable t) {
				dismissLoadingDialog();
				ToastUtil.showToast(getResources().getString(R.string.server_error));
			}
		});
	}
	/**
	 * Shared by show, the local save and logging to turn objects into JSON.
	 */
	Gson gson = new Gson();
	/**
	 * Counts successful image uploads for the current upLoadFile call. sendData runs only when it
	 * reaches the number of sublists.
	 */
	int num = 0;
	/**
	 * Uploads the images of every sublist record, then sends the Inspection. With no sublists it
	 * sends right away.
	 */
	public void upLoadFile(final Inspection mInspection, String type){
		showLoadingDialog();
		List<InspectionSublist> listIns = mInspection.getSublists();
		if(null!=listIns&&listIns.size()>0) {
			num=0;
			for (int i = 0; i < listIns.size(); i++) {
				String imageUrl = listIns.get(i).getLocalImageAddress();
				List<String> listFile = new ArrayList<>();
				// A null or empty path leaves listFile empty, and it is still passed to NetUtils
				// for that record.
				if (null != imageUrl && !imageUrl.equals("")) {
					// Several paths are joined by Constant.pexfix. Splitting gives one file per
					// part, so a path, the separator and a second path give two files.
					if (imageUrl.contains(Constant.pexfix)) {
						String[] parts = imageUrl.split(Constant.pexfix);
						listFile=Arrays.asList(parts);
					} else {
						listFile.add(imageUrl);
					}
				}
				NetUtils.upLoadFile(listFile, listIns.get(i).getId(), new NetUtils.UpdateCallBackLocal() {
					@Override
					public void success(String url,String id) {
						Map<String, String> map = new HashMap<>();
						map.put("diseasePicture", url);
						// Each uploaded URL is stored on its own record first, so the records that
						// sendData queries afterwards already carry it.
						FRSHelper.getInstance().UpdateIntoTable4(map, id);
						num++;
						if(num==listIns.size())
						{
							sendData(mInspection,"",type);
						}
					}

					@Override
					public void fail(String err_msg) {
						// A single failure closes the loading dialog. The count can then no longer
						// reach the total, so nothing is sent.
						dismissLoadingDialog();
						ToastUtil.showToast(err_msg);
					}
				});
			}
		}else {
			sendData(mInspection,"",type);
		}
	}

	/**
	 * Re-reads the stored records for path, which upLoadFile passes as empty, and moves them into
	 * existProblemSublist. The plain sublists are cleared.
	 */
	public void sendData(Inspection mInspection,String path,String type){
		List<InspectionSublist> list = FRSHelper.getInstance().queryRecord(path);
		mInspection.setSublists(null);
		if(null!=list&&list.size()>0){
			for(int i = 0;i<list.size();i++)
			{
				InspectionSublist inspectionSublist = list.get(i);
				inspectionSublist.setRouteCode(mInspection.getRouteCode());
				inspectionSublist.setRouteName(mInspection.getRouteName());
				list.set(i,inspectionSublist);
			}
			mInspection.setExistProblemSublist(list);
			update(mInspection, type);
        }else {
			// With no records, an empty list is sent rather than null.
			List<InspectionSublist> emptyList = new ArrayList<>();
			mInspection.setExistProblemSublist(emptyList);
			update(mInspection,type);
		}
	}

	/**
	 * Fills in the fixed and user fields, then picks the endpoint. Type "1" goes to the draft
	 * (ToLocal) calls and any other value to the service calls; within each, tab 0 picks the High
	 * variant with businessType 1 and other tabs use businessType 2.
	 */
	private void update(Inspection mInspection,String type) {
		Map<String,Object> map = new HashMap<>();
		mInspection.setRowCode("0");
		mInspection.setBusinessType("2");
		//直接传一个空的
		mInspection.setInspectRecordNumber("");
		mInspection.setFillUnitName(SharedUtil.getAccperUser().getDepartmentName());
		mInspection.setMakingTime(DateUtil.getCurrentTime2());
		mInspection.setCustodyUnitName(SharedUtil.getAccperUser().getCompanyName());
		//传空字符串
		mInspection.setSubmitStatus("");
		mInspection.setIsAr("1");
		mInspection.setIsDelete("0");
		mInspection.setIntpectRemark("");
		mInspection.setInspectionUserName(et_inspector_user.getText().toString().trim());
		mInspection.setPrincipalUserName(principal_user_name.getText().toString().trim());
		// The map sent holds the Inspection and the businessType added below.
		map.put("inspectionRecord", mInspection);
		Call<ResponseBody> inspectionCall;
		if(type.equals("1")){
			if(Constant.tab_selected==0){
				map.put("businessType", 1);
				inspectionCall = mEngine.createInspectionToLocalHigh(JsonUtil.getBody2(map));
			}else {
				map.put("businessType", 2);
				inspectionCall = mEngine.createInspectionToLocal(JsonUtil.getBody2(map));
			}
		}else if(Constant.tab_selected==0){
			map.put("businessType", 1);
			inspectionCall = mEngine.createInspectionToServiceHigh(JsonUtil.getBody2(map));
		}else {
			map.put("businessType", 2);
			inspectionCall = mEngine.createInspectionToService(JsonUtil.getBody2(map));
		}
		inspectionCall.enqueue(new Callback<ResponseBody>() {
			@Override
			public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
				dismissLoadingDialog();
				String keyContent = null;
				// Any failure here, such as a null body or malformed JSON, is only printed. The
				// patrol stays active, and the loading dialog is already closed.
				try {
					 keyContent = new String(response.body().bytes());
					JSONObject object = new JSONObject(keyContent);
					String code = object.getString("resultCode");
					String data = object.getString("data");
					String resultMsg = object.getString("resultMsg");
					// Only resultCode "2000" counts as success. Any other code shows resultMsg and
					// keeps the patrol active.
					if (("2000").equals(code)) {
						Inspection currentInspection = SharedUtil.getInspection();
						// For data such as "abc:123", the part after the first colon, "123", is
						// saved as by_user_first on the current record.
						if(data.contains(":"))
						{
							String orderId = data.split(":")[1];
							Map<String,String> map = new HashMap<>();
							map.put("by_user_first", orderId);
							FRSHelper.getInstance().UpdateIntoTable2(map,currentInspection.getRecordId());
						}
						// On success, all patrol state is reset as in local save and discard.
						SharedUtil.storageInspection(null);
						EventBus.getDefault().post(new EventBusStopEvent());
						SharedUtil.setisBegin(false);
						SharedUtil.setisRun(false);
						SharedUtil.setLuXian("");
						SharedUtil.setGJ("");
						ToastUtil.showToast("保存成功！");
						// finish() does not return early, so the stake resets below still run.
						PatrolRecordCreateActivity.this.finish();
						SharedUtil.setStartStake("");
						SharedUtil.setEndStake("");
						SharedUtil.setStartStakeIng("");
					} else {
						ToastUtil.showToast(resultMsg);
					}
				}catch (Exception e){
					e.printStackTrace();
				}
				Log.i("keyContent",keyContent+" keyContent");
			}

			@Override
			public void onFailure(Call<ResponseBody> call, Throwable t) {
				// A network failure only closes the loading dialog. The patrol stays active and no
				// message is shown.
				dismissLoadingDialog();
			}
		});
	}
	/**
	 * Sets the header title and makes the back arrow close the screen.
	 */
	private void initViews() {
		TextView tv = (TextView) findViewById(R.id.header_white_title);
		tv.setText(getResources().getString(R.string.patrol_record));
		ImageView ivBack = (ImageView) findViewById(R.id.back_img);
		ivBack.setVisibility(View.VISIBLE);
		ivBack.setOnClickListener(v -> finish());
	}

	private void show(RouteCode routeCode)
	{
		Log.i("选中的路线",gson.toJson(routeCode));
		// The range is shown only when both stakes are present. For example, stakes 10000 and
		// 20000 appear as a range formatted by getZhuanHuan.
		if(!TextUtils.isEmpty(routeCode.getStartStake())&&!TextUtils.isEmpty(routeCode.getEndStake())){
			tv_zhuanghaofanwei.setText("桩号范围("+TransformUtils.getZhuanHuan(routeCode.getStartStake())+"~"+TransformUtils.getZhuanHuan(routeCode.getEndStake())+")");
			tv_zhuanghaofanwei.setVisibility(View.VISIBLE);
		} else{
			tv_zhuanghaofanwei.setVisibility(View.GONE);
		}
	}

	@Override
	protected boolean isFillBar() {
		return true;
	}

	@Override
	protected void onDestroy() {

		// Undoes the register and the start made in onCreate.
		EventBus.getDefault().unregister(this);
		mLocClient.stop();
		super.onDestroy();
	}

	/**
	 * 巡查类型
	 */
	private void getPatrolType(){
		// Builds the type choices from the stored dictionary with the first entry as default. A
		// stored patrol's search type replaces that default below.
		List<PreliminaryReportResponse.Data.ListBean> list = UserMessage.getInstance().getPatrolRecordCreatePatrolType();
		arr1 = new String[list.size()];
		for (int i = 0 ; i<list.size();i++){
			arr1[i] = list.get(i).getName();
		}
		if(arr1.length>0){
			tvXCLX.setText(arr1[0]);
		}
		Inspection savedInspection = SharedUtil.getInspection();
		if(savedInspection!=null){
			String searchType = savedInspection.getSearchType();
			tvXCLX.setText(searchType);
		}
	}

	/**
	 * 车道
	 */
	public void getLane(){
		// With a missing or empty lane list, xxtCheDao stays empty and the lane label is left as
		// it is.
		List<Lane> xxtbdList = UserMessage.getInstance().getPatrolRecordCreateLane();
		if(xxtbdList!=null&&xxtbdList.size()>0) {
			xxtCheDao = new String[xxtbdList.size()];
			for (int i = 0; i < xxtbdList.size(); i++) {
				xxtCheDao[i] = xxtbdList.get(i).getName();
			}
			tvCheDao.setText(xxtCheDao[0]);
		}
	}

	/**
	 * 天气
	 */
	public void getPatrolWeather() {
		// Builds the weather choices from the stored dictionary and shows the first one.
		// startRoulte refuses to begin a patrol while the weather is empty.
		List<PreliminaryReportResponse.Data.ListBean> list = UserMessage.getInstance().getPatrolRecordCreateWeather();
		weatherArr = new String[list.size()];
		for (int i = 0 ; i<list.size();i++){
			weatherArr[i] = list.get(i).getName();
		}
		if(weatherArr.length>0){
		tv_weather.setText(weatherArr[0]);
		}
	}
}
