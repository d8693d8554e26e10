/*
 * Lets the user edit one profile field, chosen by the intent's "position" extra, and builds an
 * update request for it. initViews reads the passed UserInfoRsp and fills the EditText with the
 * chosen field. The save button then goes through onClick, which checks the trimmed text and puts
 * it under the matching key, together with the stored token, before handing the map to update.
 */
package com.dorvivia.glzhyh.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.entity.resp.UserInfoRsp;
import com.dorvivia.glzhyh.utils.SharedUtil;
import com.dorvivia.glzhyh.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class UpdateUserInfoActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Trimmed field text as of the most recent save click.
	 */
	String user;
	private Button savedUser;
	private EditText userName;
	/**
	 * Which field is edited: 1 means name, 2 means mobile, and any other value means email,
	 * including the default 0 when the extra is missing. It is read once in initViews and reused
	 * in onClick, so the prefilled field and the saved key always agree.
	 */
	int positin;
	UserInfoRsp usr;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_user_info);
	
		initViews();
		
	}

	private void initViews() {
		TextView tv = (TextView) findViewById(R.id.header_white_title);
		tv.setText(getResources().getString(R.string.update_user_info));
		ImageView ivBack = (ImageView) findViewById(R.id.back_img);
		ivBack.setVisibility(View.VISIBLE);
		ivBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			} 
		});
		
		
		userName=(EditText) findViewById(R.id.userName);
		
		// The caller must put a UserInfoRsp under "userInfo"; the branches below call getInfo on
		// it with no null check.
		usr= (UserInfoRsp) getIntent().getSerializableExtra("userInfo");
		positin=getIntent().getIntExtra("position", 0);
		if(positin==1){
			userName.setText(usr.getInfo().getName());
		}else if(positin==2){
			userName.setText(usr.getInfo().getMobile());
		}else {
			userName.setText(usr.getInfo().getEmail());
		}
		// Puts the cursor after the prefilled text; for example, with "abc" it lands at index 3.
		userName.setSelection(userName.getText().toString().length());
		savedUser=(Button) findViewById(R.id.savedUser);
		savedUser.setOnClickListener(this);
		
		
		
	}
	
	@Override
	protected boolean isFillBar() {
		return true;
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.savedUser:
			user=userName.getText().toString().trim();
			// Input made only of whitespace trims to empty and stops here, so no map is built and
			// update is not called.
			if(TextUtils.isEmpty(user)){
				ToastUtil.showToast(this,R.string.error_empty_usrName);//用户名为空！
				userName.requestFocus();
			}else{
				Map<String,String> map=new HashMap<>();
				if(positin==1){
					map.put("name", user);
				}else if(positin==2){
					map.put("mobile", user);
				}else {
					map.put("email", user);
				}
				map.put("tokenid",SharedUtil.takeToken());//当前登录成功的tokenid
				update(map);
			}
			break;

		default:
			break;
		}
	}
	
	public void  update(Map<String,String> map){
		showLoadingDialog();
	}
	
	

}
