/*
 * Shows one patrol record that arrives as the Serializable extra "bean". initData must run before
 * initView, because every field, icon, route label and click handler in initView reads that bean.
 * If the bean is null, only the header and the section visibility are set. The record's
 * existing-problem sublist is split by its isReport value into two lists, which are counted and
 * passed on to DiseaseRecordListActivity. A separate link passes the same bean to
 * LocusMapActivity.
 */
package com.dorvivia.glzhyh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.entity.resp.PatrolBean;
import com.dorvivia.glzhyh.entity.resp.PatrolInspection;
import com.dorvivia.glzhyh.utils.Constant;
import com.dorvivia.glzhyh.utils.DataUtils;
import com.dorvivia.glzhyh.utils.picture.TransformUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 巡查记录详情
 */

public class PatrolRecordDetailsActivity extends BaseActivity {
    /**
     * Set once in initData; null when the intent carries no "bean" extra, and initView then skips
     * all content binding.
     */
    private PatrolBean bean;
    /**
     * Replaced with an empty list when the bean has no sublist, so the split loop and the counts
     * see zero items rather than null.
     */
    private List<PatrolInspection> inspectionSublist;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patrol_record_details);
        initData();
        initView();
    }

    @Override
    protected boolean isFillBar() {
        return true;
    }

    private void initData(){
        // getSerializableExtra returns null when the key is absent; the cast passes null through
        // to the check in initView.
        bean = (PatrolBean) getIntent().getSerializableExtra("bean");
        // Gson writes a null bean as the text "null", so this logging line does not fail on a
        // missing extra.
        Log.i("巡查记录详情",new Gson().toJson(bean));
    }

    private void initView(){
        TextView tv = (TextView) findViewById(R.id.header_white_title);
        tv.setText(getResources().getString(R.string.patrol_record_detail));
        ImageView ivBack= (ImageView) findViewById(R.id.back_img);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(v -> finish());


        TextView tv_xunchajiludanhao=findViewById(R.id.tv_xunchajiludanhao);
        TextView tv_tianbaodanwei=findViewById(R.id.tv_tianbaodanwei);
        TextView tv_guanyangdanwei=findViewById(R.id.tv_guanyangdanwei);
        TextView tv_xunchefangxiang=findViewById(R.id.tv_xunchefangxiang);
        TextView tv_xunchalexin=findViewById(R.id.tv_xunchalexin);
        TextView tv_luxianmingcheng=findViewById(R.id.tv_luxianmingcheng);
        TextView tv_luxianbianma=findViewById(R.id.tv_luxianbianma);
        TextView tv_kaishizhuanghao=findViewById(R.id.tv_kaishizhuanghao);
        TextView tv_jieshuzhuanghao=findViewById(R.id.tv_jieshuzhuanghao);
        TextView tv_kaishishijian=findViewById(R.id.tv_kaishishijian);
        TextView tv_jishushijian=findViewById(R.id.tv_jishushijian);
        LinearLayout ll_binghaijilu =findViewById(R.id.ll_binghaijilu);
        LinearLayout ll_work =findViewById(R.id.ll_work);
        ImageView iv_xcfx=findViewById(R.id.iv_xcfx);
        TextView tv_binghai_num=findViewById(R.id.tv_binghai_num);
        TextView tv_work_num=findViewById(R.id.tv_work_num);
        TextView tv_principalU_user_name=findViewById(R.id.tv_principalU_user_name);
        LinearLayout layout_high_speed =findViewById(R.id.layout_high_speed);
        LinearLayout layout_dry_line =findViewById(R.id.layout_dry_line);
        LinearLayout layout_high_speed_date =findViewById(R.id.layout_high_speed_date);
        LinearLayout layout_high_speed_top1 =findViewById(R.id.layout_high_speed_top1);
        LinearLayout layout_high_speed_top2 =findViewById(R.id.layout_high_speed_top2);
        LinearLayout layout_high_speed_bottom1 =findViewById(R.id.layout_high_speed_bottom1);
        LinearLayout layout_high_speed_bottom2 =findViewById(R.id.layout_high_speed_bottom2);
        TextView tv_patrol_date=findViewById(R.id.tv_patrol_date);
        TextView tv_patrol_top_start_time1 =findViewById(R.id.tv_patrol_top_start_time1);
        TextView tv_patrol_top_end_time1=findViewById(R.id.tv_patrol_top_end_time1);
        TextView tv_patrol_bottom_start_time1=findViewById(R.id.tv_patrol_bottom_start_time1);
        TextView tv_patrol_bottom_end_time1=findViewById(R.id.tv_patrol_bottom_end_time1);
        TextView tv_patrol_top_start_time2=findViewById(R.id.tv_patrol_top_start_time2);
        TextView tv_patrol_top_end_time2=findViewById(R.id.tv_patrol_top_end_time2);
        TextView tv_patrol_bottom_start_time2=findViewById(R.id.tv_patrol_bottom_start_time2);
        TextView tv_patrol_bottom_end_time2=findViewById(R.id.tv_patrol_bottom_end_time2);


        // Constant.tab_selected is static state set outside this screen and is read once at
        // creation: 0 shows the layout_high_speed sections, and any other value shows
        // layout_dry_line.
        if(Constant.tab_selected==0){
            layout_high_speed.setVisibility(View.VISIBLE);
            layout_high_speed_date.setVisibility(View.VISIBLE);
            layout_dry_line.setVisibility(View.GONE);
        }else {
            layout_high_speed.setVisibility(View.GONE);
            layout_high_speed_date.setVisibility(View.GONE);
            layout_dry_line.setVisibility(View.VISIBLE);
        }


        if(bean!=null){
            String inspectTime1 = bean.getInspectTime1();
            String inspectTime2 = bean.getInspectTime2();
            String inspectTime3 = bean.getInspectTime3();
            String inspectTime4 = bean.getInspectTime4();
            // The pairing is deliberate: inspectTime1 and inspectTime3 fill the two top rows,
            // while inspectTime2 and inspectTime4 fill the two bottom rows.
            DataUtils.setTime(layout_high_speed_top1,tv_patrol_top_start_time1,tv_patrol_top_end_time1,inspectTime1);
            DataUtils.setTime(layout_high_speed_top2,tv_patrol_top_start_time2,tv_patrol_top_end_time2,inspectTime3);
            DataUtils.setTime(layout_high_speed_bottom1,tv_patrol_bottom_start_time1,tv_patrol_bottom_end_time1,inspectTime2);
            DataUtils.setTime(layout_high_speed_bottom2,tv_patrol_bottom_start_time2,tv_patrol_bottom_end_time2,inspectTime4);

            // Drops the midnight time portion, so a value ending in " 00:00:00" keeps its date
            // part followed by a trailing space.
            tv_patrol_date.setText(DataUtils.getContent(bean.getInspectTime()).replace("00:00:00",""));

            tv_xunchajiludanhao.setText(getContent(bean.getInspectRecordNumber()));
            tv_tianbaodanwei.setText(getContent(bean.getFillUnitName()));
            tv_guanyangdanwei.setText(getContent(bean.getCustodyUnitName()));
            tv_xunchefangxiang.setText(getContent(bean.getDrivingDirectionCode()));
            tv_xunchalexin.setText(getContent(bean.getSearchType()));
            tv_luxianbianma.setText(getContent(bean.getRouteCode()));

            // Stake values go through TransformUtils.getZhuanHuan instead of getContent, unlike
            // the other text fields.
            tv_kaishizhuanghao.setText(TransformUtils.getZhuanHuan(bean.getStartStake()));
            tv_jieshuzhuanghao.setText(TransformUtils.getZhuanHuan(bean.getEndStake()));
            tv_kaishishijian.setText(getContent(bean.getInspectStartTime()));
            tv_jishushijian.setText(getContent(bean.getInspectEndTime()));
            tv_principalU_user_name.setText(getContent(bean.getPrincipalUserName()));

            String drivingDirectionCode = bean.getDrivingDirectionCode();
            // Icon choice: "下行" selects icon_bottom_xing and "全幅" selects icon_quan_fu_xing. Any
            // other value, including an empty one, falls through to icon_top_xing.
            if(getContent(drivingDirectionCode).equals("下行")){
                iv_xcfx.setImageResource(R.drawable.icon_bottom_xing);
            }else if(getContent(drivingDirectionCode).equals("全幅")){
                iv_xcfx.setImageResource(R.drawable.icon_quan_fu_xing);
            }else {
                iv_xcfx.setImageResource(R.drawable.icon_top_xing);
            }

            //巡查路线名称
            String routeName = bean.getRouteName();
            String luxianmingcheng;
            if(!TextUtils.isEmpty(routeName)){
                try{
                    String[] split;
                    // The ASCII hyphen is checked first; only when it is absent is the full-width
                    // "－" used as the separator.
                    if(routeName.contains("-")){
                        split = routeName.split("-");
                    }else {
                        split = routeName.split("－");
                    }
                    // Only exactly two parts get an arrow. For example, "A-B" with "下行" becomes
                    // "A←B", and with any other direction "A→B". "A-B-C", or a name with no
                    // separator, yields a different part count and is shown unchanged.
                    if(split!=null&&split.length==2){
                        if(!TextUtils.isEmpty(drivingDirectionCode)&&"下行".equals(drivingDirectionCode)){
                            luxianmingcheng = split[0]+"←"+split[1];
                        }else {
                            luxianmingcheng = split[0]+"→"+split[1];
                        }
                    }else {
                        luxianmingcheng =routeName ;
                    }
                }catch (Exception e){
                    luxianmingcheng =routeName ;
                }
            }else {
                // An empty or null name is passed straight to setText, which TextView displays as
                // empty text.
                luxianmingcheng =routeName ;
            }
            tv_luxianmingcheng.setText(luxianmingcheng);

            // This link is only wired when a bean exists; it forwards the same object under the
            // same "bean" key.
            LinearLayout ll_chakanguiji=findViewById(R.id.ll_chakanguiji);
            ll_chakanguiji.setOnClickListener(v -> {
                Intent intent=new Intent(this, LocusMapActivity.class);
                Bundle bundle=new Bundle();
                bundle.putSerializable("bean",bean);
                intent.putExtras(bundle);
                startActivity(intent);
            });


            inspectionSublist = bean.getExistProblemSublist();
            List<PatrolInspection> diseaseList=new ArrayList<>();
            List<PatrolInspection> workList=new ArrayList<>();
            if(inspectionSublist==null){
                inspectionSublist=new ArrayList<>();
            }
            for (int i = 0; i< inspectionSublist.size(); i++){
                PatrolInspection patrolInspection = inspectionSublist.get(i);
                // isReport equal to "0" sends an item to workList; every other value, including an
                // empty one, goes to diseaseList.
                String facilityType = patrolInspection.getIsReport();
                if(getContent(facilityType).equals("0")){
                    workList.add(patrolInspection);
                }else{
                    diseaseList.add(patrolInspection);
                }
            }
            // For example, three disease items display as "( 3 ) 个".
            tv_binghai_num.setText(  String.valueOf("( " +diseaseList.size() +" ) 个"));
            tv_work_num.setText(  String.valueOf("( " +workList.size() +" ) 个"));


            // A tap does nothing when the list is empty, so no empty list screen is opened.
            ll_binghaijilu.setOnClickListener(v -> {
                if(!diseaseList.isEmpty()){
                    Intent intent=new Intent(this, DiseaseRecordListActivity.class);
                    Bundle bundle =new Bundle();
                    // The cast holds because the list is an ArrayList, which implements
                    // Serializable.
                    bundle.putSerializable("beanList", (Serializable) diseaseList);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });

            ll_work.setOnClickListener(v -> {
                if(!workList.isEmpty()){
                    Intent intent=new Intent(this, DiseaseRecordListActivity.class);
                    Bundle bundle =new Bundle();
                    bundle.putSerializable("beanList", (Serializable) workList);
                    intent.putExtras(bundle);
                    // Both lists open the same activity; the extra "come" = "work" is the only
                    // thing that tells the work list apart from the disease list.
                    intent.putExtra("come", "work");
                    startActivity(intent);
                }
            });

        }
    }

    /**
     * Splits an integer distance into a k/+ string; for example, 1234 gives d=123 and n=4,
     * producing "k123+400".
     */
    private String getStakeStr(Integer dis){
        int i=dis/100;
        int d=dis/10;
        int n=dis%10;
        return "k"+d+"+"+n+"00";
    }

}
