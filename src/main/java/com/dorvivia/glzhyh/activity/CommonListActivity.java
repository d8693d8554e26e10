/*
 * Shows a read-only detail list built from rows passed in the launching Intent and, depending on
 * the "number" extra, adds a footer with actions on a rectification notice. The action buttons
 * first call getInfo to fetch the current record, then hand its first item to updata, fjtg or
 * fjbtg. Each of these wraps the same RequestBean built by getRequestBean and closes the screen
 * when the server answers with result code 2000. Constant.tab_selected chooses between two
 * endpoint sets for fetching and accepting. sendData posts a separate status update and parses the
 * raw JSON reply itself. Remark text makes a round trip through FeedBackActivity.
 */
package com.dorvivia.glzhyh.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.adapter.CommonDetialAdapter;
import com.dorvivia.glzhyh.engine.Engine;
import com.dorvivia.glzhyh.entity.BaseInfo;
import com.dorvivia.glzhyh.entity.req.RequestBean;
import com.dorvivia.glzhyh.entity.resp.PatrolInspection;
import com.dorvivia.glzhyh.entity.resp.RectifyNotifyResponse;
import com.dorvivia.glzhyh.utils.Constant;
import com.dorvivia.glzhyh.utils.JsonUtil;
import com.dorvivia.glzhyh.utils.SharedUtil;
import com.dorvivia.glzhyh.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Description :处理日常处置单通用代码(处理、接单、审核、验收)
 */
public class CommonListActivity extends BaseActivity {
    ListView mListView;
    TextView tv;
    private RadioGroup rg;
    private RadioButton rb_Male;
    private RadioButton rb_Female;
    TextView tv_remark;
    CommonDetialAdapter adapter;
    ArrayList<HashMap<String, String>> data;
    private String xxtbdh = "";//信息填报单号
    private String lxbm = "";//路线编码
    /**
     * Notice id from the "id" extra; getInfo sends it as recNoticeNumber.
     */
    String id;
    /**
     * Taken from the application object in onCreate; updata, fjtg and fjbtg call through it, while
     * getInfo and sendData use mEngine from BaseActivity.
     */
    private Engine engine;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_list);
        engine = mApp.getEngine();
        mListView = (ListView) findViewById(R.id.my_listview);
        tv = (TextView) findViewById(R.id.header_white_title);
        ImageView ivBack = (ImageView) findViewById(R.id.back_img);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Must run after mListView and tv are looked up, because initData writes the title and
        // sets the adapter on them.
        initData();
    }

    /**
     * Requires non-null Intent extras, since bundle is dereferenced without a check. Reads the
     * ids, the "obj" rows, the "bhlist" inspections and the title, then lets the "number" extra
     * choose which footer, if any, to attach. A value other than the three handled codes leaves
     * the list with no footer.
     */
    public void initData() {
        Bundle bundle = getIntent().getExtras();
        id = bundle.getString("id");
        xxtbdh = bundle.getString("xxtbdh");
        lxbm = bundle.getString("lxbm");
        List<Map<String, String>> list = (List<Map<String, String>>) bundle
                .getSerializable("obj");
        List<PatrolInspection> listBH = (List<PatrolInspection>) bundle.getSerializable("bhlist");
        tv.setText(bundle.getString("title"));
        adapter = new CommonDetialAdapter(this, list, listBH);
        mListView.setAdapter(adapter);
        String number = bundle.getString("number");
        // This footer is a two-choice radio group plus a remark area that is shown only for the
        // second choice.
        if ("111111".equals(number)) {
            View footView = LayoutInflater.from(this).inflate(R.layout.item_common_foot, null);
            mListView.addFooterView(footView, null, true);
            LinearLayout linearLayout = (LinearLayout) footView.findViewById(R.id.remark_linearlayout);
            linearLayout.setVisibility(View.GONE);
            // These lookups go through footView, since the footer is not attached to the window yet.
            rg = (RadioGroup) footView.findViewById(R.id.rg_sex);
            rb_Male = (RadioButton) footView.findViewById(R.id.rb_Male);
            rb_Female = (RadioButton) footView.findViewById(R.id.rb_FeMale);
            // Checked before the listener is attached, so no change event fires for this default.
            // The GONE state set above and qsStatus's initial 5 already match it.
            rb_Male.setChecked(true);
            rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // For example, tapping rb_FeMale shows the remark row and sets qsStatus to 6.
                    // Tapping rb_Male back hides the row and restores 5.
                    switch (checkedId) {
                        case R.id.rb_FeMale:
                            linearLayout.setVisibility(View.VISIBLE);
                            qsStatus = 6;
                            break;
                        case R.id.rb_Male:
                            qsStatus = 5;
                            linearLayout.setVisibility(View.GONE);
                            break;
                    }
                }
            });
            TextView start = (TextView) footView.findViewById(R.id.start);
            start.setText(getResources().getString(R.string.common_list));
            start.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            tv_remark = (TextView) footView.findViewById(R.id.tv_remark);
            // A view's findViewById matches its own id first, so this resolves to tv_remark
            // itself.
            tv_remark.findViewById(R.id.tv_remark).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(CommonListActivity.this, FeedBackActivity.class);
                    intent.putExtra("content", tv_remark.getText().toString().trim());
                    intent.putExtra("desc", getResources().getString(R.string.your_desc));
                    // Request code 123 is what onActivityResult checks before copying the returned
                    // "content" into tv_remark.
                    startActivityForResult(intent, 123);
                }
            });

        } else if ("222222".equals(number)) {

            View footView = LayoutInflater.from(this).inflate(R.layout.daneageinsp_detail_button_layout, null);
            mListView.addFooterView(footView, null, true);
            Button keep = (Button) footView.findViewById(R.id.keep);
            keep.setText(getResources().getString(R.string.accept_again));
            keep.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   // The accept request needs the server's current record, so it only starts from
                   // getInfo's success callback. If no record comes back, nothing is sent.
                   getInfo(new GetInfoCallBack() {
                       @Override
                       public void success(RectifyNotifyResponse.ZGTZBean zgtzBean) {
                           updata(zgtzBean);
                       }
                   });
                }
            });


        } else if ("333333".equals(number)) {

            View footView = LayoutInflater.from(this).inflate(R.layout.daneageinsp_detail_button_layout, null);
            mListView.addFooterView(footView, null, true);
            Button keep = (Button) footView.findViewById(R.id.keep);//通过
            Button submit = (Button) footView.findViewById(R.id.submit);//不通过
            keep.setVisibility(View.VISIBLE);
            submit.setVisibility(View.VISIBLE);
            keep.setText(getResources().getString(R.string.pass));
            submit.setText(getResources().getString(R.string.no_pass));
            keep.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   getInfo(new GetInfoCallBack() {
                       @Override
                       public void success(RectifyNotifyResponse.ZGTZBean zgtzBean) {
                           fjtg(zgtzBean);
                       }
                   });
                }
            });

            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   getInfo(new GetInfoCallBack() {
                       @Override
                       public void success(RectifyNotifyResponse.ZGTZBean zgtzBean) {
                           fjbtg(zgtzBean);
                       }
                   });
                }
            });

        }
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }

    /**
     * Looks up the notice identified by the flow number, xxtbdh and id, and calls callBack only
     * with the first record of a valid, non-empty reply. An empty list or a reply rejected by
     * getResultV ends silently. A transport failure shows the server-error toast.
     */
    private void getInfo(GetInfoCallBack callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("flowNumber", SharedUtil.getLZBH());
        // Absent ids are sent as empty strings, so the request body always carries all three keys.
        map.put("mainRecordNumber", TextUtils.isEmpty(xxtbdh) ? "" : xxtbdh);
        map.put("recNoticeNumber", TextUtils.isEmpty(id) ? "" : id);
        Call<RectifyNotifyResponse> zgtzd = null;
        // Tab 0 queries getRectifyList; any other tab queries getOrdinaryRectifyList with the same
        // body.
        if (Constant.tab_selected == 0) {
            zgtzd = mEngine.getRectifyList(JsonUtil.getBody2(map));
        } else {
            SharedUtil.getAccperUser();
            zgtzd = mEngine.getOrdinaryRectifyList(JsonUtil.getBody2(map));
        }
        zgtzd.enqueue(new retrofit2.Callback<RectifyNotifyResponse>() {
            @Override
            public void onResponse(Call<RectifyNotifyResponse> call, Response<RectifyNotifyResponse> response) {
                if (getResultV(response, response.body())) {
                    RectifyNotifyResponse data = response.body();
                    List<RectifyNotifyResponse.ZGTZBean> dataList = data.getData().getList();
                    if (dataList != null && dataList.size() > 0) {
                        // Only index 0 is used. Any further records in the list are ignored.
                        RectifyNotifyResponse.ZGTZBean zgtzBean = dataList.get(0);
                        callBack.success(zgtzBean);
                    }
                }
            }

            @Override
            public void onFailure(Call<RectifyNotifyResponse> call, Throwable t) {
                ToastUtil.showToast(getResources().getString(R.string.server_error));
            }
        });
    }

    /**
     * 整改通知的接单
     */
    private void updata(RectifyNotifyResponse.ZGTZBean zgtzBean) {

        // Sends the fetched record back as "rectificationsOrder" to receiptOrder on tab 0, or to
        // ordinaryReceiptOrder otherwise. On HTTP success with result code 2000 it shows the
        // server's message and closes. Any other code, HTTP error or failure leaves the screen
        // open with no message.
        RequestBean requestBean = getRequestBean(zgtzBean);
        Map<String, Object> map = new HashMap<>();
        map.put("rectificationsOrder", requestBean);
        Call<BaseInfo> receiptOrder = null;
        if (Constant.tab_selected == 0) {
            receiptOrder = engine.receiptOrder(JsonUtil.getBody2(map));
        } else {
            SharedUtil.getAccperUser();
            receiptOrder = engine.ordinaryReceiptOrder(JsonUtil.getBody2(map));
        }
        receiptOrder.enqueue(new retrofit2.Callback<BaseInfo>() {
            @Override
            public void onResponse(Call<BaseInfo> call, Response<BaseInfo> response) {
                if (response.isSuccessful()) {
                    if (response.body().getResultCode() == 2000) {
                        Toast.makeText(CommonListActivity.this, response.body().getResultMsg(), Toast.LENGTH_SHORT).show();
                        finish();
                        return;
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseInfo> call, Throwable t) {

            }
        });

    }

    @NonNull
    private RequestBean getRequestBean(RectifyNotifyResponse.ZGTZBean zgtzBean) {
        RequestBean requestBean = new RequestBean();
        requestBean.setRowCode(getContent(zgtzBean.getRowCode()));
        requestBean.setFlowNumber(getContent(zgtzBean.getFlowNumber()));
        requestBean.setRecNoticeNumber(getContent(zgtzBean.getRecNoticeNumber()));
        requestBean.setMainRecordNumber(getContent(zgtzBean.getMainRecordNumber()));
        requestBean.setRouteCode(getContent(zgtzBean.getRouteCode()));
        requestBean.setDiseaseLocation(getContent(zgtzBean.getDiseaseLocation()));
        requestBean.setCheckReason(getContent(zgtzBean.getCheckReason()));
        requestBean.setCheckTime(getContent(zgtzBean.getCheckTime()));
        requestBean.setExistProblem(getContent(zgtzBean.getExistProblem()));
        requestBean.setRectficationRequest(getContent(zgtzBean.getRectficationRequest()));
        requestBean.setResidentSignature(getContent(zgtzBean.getResidentSignature()));
        requestBean.setAuditStatus(getContent(zgtzBean.getAuditStatus()));
        requestBean.setIsdelete(getContent(zgtzBean.getIsdelete()));
        // These four fields are sent blank whatever the fetched record holds.
        requestBean.setExistProblemRectification("");
        requestBean.setProposeTimeReinspection(getContent(zgtzBean.getProposeTimeReinspection()));
        requestBean.setSectionSignatruePerson("");
        requestBean.setInspectionTime(getContent(zgtzBean.getInspectionTime()));
        requestBean.setInspectionResult("");
        requestBean.setSignatrueReinspector("");
        return requestBean;
    }

    /**
     * 整改通知的复检通过
     * @param zgtzBean
     */
    private void fjtg(RectifyNotifyResponse.ZGTZBean zgtzBean) {
        // Posts the record to endorder. Unlike updata, there is no tab_selected branch here, so
        // both tabs use the same endpoint. Only result code 2000 closes the screen.
        RequestBean requestBean = getRequestBean(zgtzBean);
        Map<String, Object> map = new HashMap<>();
        map.put("rectificationsOrder", requestBean);
        engine.endorder(JsonUtil.getBody2(map)).enqueue(new retrofit2.Callback<BaseInfo> () {
            @Override
            public void onResponse(Call<BaseInfo> call, Response<BaseInfo> response) {
                if (response.isSuccessful()) {
                    if (response.body().getResultCode()==2000) {
                        Toast.makeText(CommonListActivity.this, response.body().getResultMsg(), Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseInfo> call, Throwable t) {

            }
        });
    }
    /**
     * 整改通知的复检不通过
     * @param zgtzBean
     */
    private void fjbtg(RectifyNotifyResponse.ZGTZBean zgtzBean) {
        // Same request shape as fjtg but sent to rejectorder. Again, only a 2000 result shows the
        // message and finishes.
        RequestBean requestBean = getRequestBean(zgtzBean);
        Map<String, Object> map = new HashMap<>();
        map.put("rectificationsOrder", requestBean);
        engine.rejectorder(JsonUtil.getBody2(map)).enqueue(new retrofit2.Callback<BaseInfo> () {
            @Override
            public void onResponse(Call<BaseInfo> call, Response<BaseInfo> response) {
                if (response.isSuccessful()) {
                    if (response.body().getResultCode()==2000) {
                        Toast.makeText(CommonListActivity.this, response.body().getResultMsg(), Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseInfo> call, Throwable t) {

            }
        });
    }

    /**
     * Lets getInfo deliver its first record to whichever action started the fetch.
     */
    public interface GetInfoCallBack{
        void success(RectifyNotifyResponse.ZGTZBean zgtzBean);
    }

    /**
     * @param rowCode 日常处置单正常、轻微、严重病害id
     */
    public void sendData(String rowCode, String status, String ideas) {
        // Posts rowCode, status and ideas through updateMinorStatus. It builds the body with
        // JsonUtil.getBody, unlike getBody2 used for the notice requests.
        Map<String, String> itemMap = new HashMap<String, String>();
        itemMap.put("rowCode", rowCode);
        itemMap.put("status", status);
        itemMap.put("ideas", ideas);
        mEngine.updateMinorStatus(JsonUtil.getBody(itemMap)).enqueue(new retrofit2.Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String keyContent = null;
                try {
                    // The body is read as raw bytes and parsed here. A null body or malformed JSON
                    // throws, which the catch below turns into a dismissed loading dialog with no
                    // toast.
                    keyContent = new String(response.body().bytes());
                    Log.i("tag", "TestRobActivity===keyContent  " + keyContent);
                    JSONObject object = new JSONObject(keyContent);
                    // JSONObject.getString throws when a key is missing. A reply lacking any of
                    // resultCode, data or resultMsg therefore lands in the catch, even when the
                    // code is 2000.
                    String code = object.getString("resultCode");
                    String data = object.getString("data");
                    String msg = object.getString("resultMsg");

                    // The code is compared as the string "2000", so a numeric resultCode still
                    // matches once getString converts it.
                    if ("2000".equals(code)) {
                        finish();
                        ToastUtil.showToast(getResources().getString(R.string.operation_success));
                    } else {
                        ToastUtil.showToast(msg);
                        dismissLoadingDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    dismissLoadingDialog();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ToastUtil.showToast(getResources().getString(R.string.server_error));
            }
        });
    }

    @Override
    protected boolean isFillBar() {
        return true;
    }

    /**
     * Tracks the footer radio choice: 5 for rb_Male (the default) and 6 for rb_FeMale.
     */
    int qsStatus = 5;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 123) {
                String content = data.getStringExtra("content");
                tv_remark.setText(TextUtils.isEmpty(content) ? "" : content);
            } else if (requestCode == 100) {
                finish();
            }
        }
    }
}
