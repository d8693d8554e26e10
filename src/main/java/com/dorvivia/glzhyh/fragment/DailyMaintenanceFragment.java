/*
 * Builds a four-column grid of maintenance menu tiles and opens a matching activity when a tile is
 * tapped; a tile appears only when the user's privilege map grants its title. onCreateView
 * inflates the layout, subscribes to EventManager, then runs initListener before initView, because
 * initView only notifies the adapter that initListener creates. The adapter is built around the
 * same lists instance that initView clears and refills, so the grid changes in place. Pending
 * counts arrive through onEventMainThread as a TotalCountBean. They are kept in totalCountBean and
 * become the badge numbers on five tiles when initView rebuilds the list.
 */
package com.dorvivia.glzhyh.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.activity.AcceptanceCheckApplyListActivity;
import com.dorvivia.glzhyh.activity.DiseaseRegisterOutsideActivity;
import com.dorvivia.glzhyh.activity.MonthlyWorkReportListActivity;
import com.dorvivia.glzhyh.activity.OperationMinorReportActivity;
import com.dorvivia.glzhyh.activity.PatrolRecordActivity;
import com.dorvivia.glzhyh.activity.PatrolWorkCreateOutsideActivity;
import com.dorvivia.glzhyh.activity.QuestionReviewActivity;
import com.dorvivia.glzhyh.activity.RectifyNotifyActivity;
import com.dorvivia.glzhyh.activity.RectifyNotifyListActivity;
import com.dorvivia.glzhyh.activity.RepairNotifyActivity;
import com.dorvivia.glzhyh.activity.RepairRecordActivity;
import com.dorvivia.glzhyh.activity.SafetyAreaLayoutActivity;
import com.dorvivia.glzhyh.activity.TaskAcceptanceSheetListActivity;
import com.dorvivia.glzhyh.activity.WorkReviewActivity;
import com.dorvivia.glzhyh.adapter.DailyMaintenanceItemAdapter;
import com.dorvivia.glzhyh.bean.DailyMaintenanceBean;
import com.dorvivia.glzhyh.entity.resp.TotalCountBean;
import com.dorvivia.glzhyh.event.EventManager;
import com.dorvivia.glzhyh.event.PostEvent;
import com.dorvivia.glzhyh.utils.Constant;
import com.dorvivia.glzhyh.utils.SharedUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DailyMaintenanceFragment extends Fragment {

    private RecyclerView recyclerView;
    private DailyMaintenanceItemAdapter itemAdapter;
    /**
     * Shared with the adapter: initView mutates this one instance rather than replacing it, which
     * keeps the adapter's reference valid.
     */
    private List<DailyMaintenanceBean> lists = new ArrayList<>();
    private View view;
    /**
     * Latest counts received from the event bus; while it is null, every badge in initView stays
     * zero.
     */
    private TotalCountBean totalCountBean;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept in a field so initListener can look up the RecyclerView inside
        // it.
        view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_ri_chang_yang_hu, null);
        // Subscribes this fragment for PostEvent delivery; the matching unregister happens in
        // onDestroy.
        EventManager.register(this);
        // Must run before initView, since it creates the adapter that initView notifies.
        initListener();
        initView();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventManager.unregister(this);
    }

    /**
     * Returns true only when the map holds the title as a key with a true value. A missing key or
     * a null value counts as false, e.g. an absent key makes get return null and the result false.
     */
    public boolean showButton(String content) {

        return (Constant.userPrivilegesMap.get(content) != null && Constant.userPrivilegesMap.get(content)) ? true : false;
    }

    /**
     * Rebuilds the tile list from scratch on each call. Tiles are appended in the order of the
     * checks below and only for granted titles, so a tile's grid position depends on which other
     * privileges the user has.
     */
    public void initView() {
        // Cleared first so repeated calls do not duplicate tiles.
        lists.clear();
        // These zero defaults remain when no counts have arrived or when the response, its data or
        // its list is null.
        int undisposedMinor = 0;
        int undisposedSafety = 0;
        int undisposedMaintain = 0;
        int undisposedApply = 0;
        int undisposedRectify = 0;
        if (totalCountBean != null && totalCountBean.getData() != null) {
            TotalCountBean.Data.DataBean list = totalCountBean.getData().getList();
            if (list != null) {
                undisposedMinor = list.getUndisposedMinor();
                undisposedSafety = list.getUndisposedSafety();
                undisposedMaintain = list.getUndisposedMaintain();
                undisposedApply = list.getApplyUntreatedCount();
                undisposedRectify = list.getRectifyUntreatedCount();
            }
        }

            // Each tile stores two strings: title is the key matched against the privilege map and
            // the click handler, while showTitle is a separate label that may differ, e.g. 工作记录新增
            // has showTitle 工作记录.
            if (showButton("维修下发")) {
                DailyMaintenanceBean bean = new DailyMaintenanceBean();
                bean.setIconImage(R.drawable.icon_weixiujilu);
                bean.setNoRead(0);
                bean.setTitle("维修下发");
                bean.setShowTitle("维修下发");
                lists.add(bean);
            }

            if (showButton("养护巡查")) {
                DailyMaintenanceBean bean = new DailyMaintenanceBean();
                bean.setIconImage(R.drawable.icon_yanghuxuncha);
                bean.setNoRead(0);
                bean.setTitle("养护巡查");
                bean.setShowTitle("养护巡查");
                lists.add(bean);
            }

            // Needs the static tab_selected to be 0 and SharedUtil.getLuXian() to return null or
            // an empty string, since TextUtils.isEmpty treats both the same way.
            if (showButton("病害登记")&&Constant.tab_selected==0&& TextUtils.isEmpty(SharedUtil.getLuXian())) {
                DailyMaintenanceBean bean = new DailyMaintenanceBean();
                bean.setIconImage(R.drawable.icon_disease);
                bean.setNoRead(0);
                bean.setTitle("病害登记");
                bean.setShowTitle("病害登记");
                lists.add(bean);
            }

            // Uses the same extra tab_selected and getLuXian conditions as 病害登记, so these two
            // tiles appear or disappear together when the user holds both privileges.
            if (showButton("工作记录新增")&&Constant.tab_selected==0&& TextUtils.isEmpty(SharedUtil.getLuXian())) {
                DailyMaintenanceBean bean = new DailyMaintenanceBean();
                bean.setIconImage(R.drawable.icon_binghaidengji);
                bean.setNoRead(0);
                bean.setTitle("工作记录新增");
                bean.setShowTitle("工作记录");
                lists.add(bean);
            }

            if (showButton("小修通报单")) {
                DailyMaintenanceBean bean = new DailyMaintenanceBean();
                bean.setIconImage(R.drawable.icon_weixiutongzhi);
                // The badge takes the undisposed minor count and stays 0 until counts are known.
                bean.setNoRead(undisposedMinor);
                bean.setTitle("小修通报单");
                bean.setShowTitle("小修通报单");
                lists.add(bean);
            }

            if (showButton("安全区布设")) {
                DailyMaintenanceBean bean = new DailyMaintenanceBean();
                bean.setIconImage(R.drawable.icon_anquanqubushe);
                bean.setNoRead(undisposedSafety);
                bean.setTitle("安全区布设");
                bean.setShowTitle("安全区布设");
                lists.add(bean);
            }
            if (showButton("维修记录")) {
                DailyMaintenanceBean bean = new DailyMaintenanceBean();
                bean.setIconImage(R.drawable.icon_repair);
                bean.setNoRead(undisposedMaintain);
                bean.setTitle("维修记录");
                bean.setShowTitle("维修记录");
                lists.add(bean);
            }
            // Shares its icon and target activity with 验收申请审核; the click handler tells them apart
            // by the type extra.
            if (showButton("验收申请")) {
                DailyMaintenanceBean bean = new DailyMaintenanceBean();
                bean.setIconImage(R.drawable.icon_yanshoushenqing);
                bean.setNoRead(0);
                bean.setTitle("验收申请");
                bean.setShowTitle("验收申请记录");
                lists.add(bean);
            }
            if (showButton("验收申请审核")) {
                DailyMaintenanceBean bean = new DailyMaintenanceBean();
                bean.setIconImage(R.drawable.icon_yanshoushenqing);
                // The badge comes from getApplyUntreatedCount, copied into undisposedApply above.
                bean.setNoRead(undisposedApply);
                bean.setTitle("验收申请审核");
                bean.setShowTitle("验收通知");
                lists.add(bean);
            }
            if (showButton("整改通知单")) {
                DailyMaintenanceBean bean = new DailyMaintenanceBean();
                bean.setIconImage(R.drawable.icon_zhenggaitongzhidan);
                bean.setNoRead(undisposedRectify);
                bean.setTitle("整改通知单");
                bean.setShowTitle("整改通知");
                lists.add(bean);
            }
            if (showButton("下发整改通知单")) {
                DailyMaintenanceBean bean = new DailyMaintenanceBean();
                bean.setIconImage(R.drawable.icon_zhenggaitongzhidan);
                bean.setNoRead(0);
                bean.setTitle("下发整改通知单");
                bean.setShowTitle("下发整改通知");
                lists.add(bean);
            }

            if (showButton("作业验收单")) {
                DailyMaintenanceBean bean = new DailyMaintenanceBean();
                bean.setIconImage(R.drawable.icon_weixiujilu);
                bean.setNoRead(0);
                bean.setTitle("作业验收单");
                bean.setShowTitle("作业验收单");
                lists.add(bean);
            }
            if (showButton("工作审核")) {
                DailyMaintenanceBean bean = new DailyMaintenanceBean();
                bean.setIconImage(R.drawable.icon_work);
                bean.setNoRead(0);
                bean.setTitle("工作审核");
                bean.setShowTitle("工作审核");
                lists.add(bean);
            }
            if (showButton("问题审核")) {
                DailyMaintenanceBean bean = new DailyMaintenanceBean();
                bean.setIconImage(R.drawable.icon_question);
                bean.setNoRead(0);
                bean.setTitle("问题审核");
                bean.setShowTitle("问题审核");
                lists.add(bean);
            }
            if (showButton("月作业计划")) {
                DailyMaintenanceBean bean = new DailyMaintenanceBean();
                bean.setIconImage(R.drawable.icon_month_work);
                bean.setNoRead(0);
                bean.setTitle("月作业计划");
                bean.setShowTitle("月作业计划");
                lists.add(bean);
            }


        // Still null if called before initListener; otherwise the adapter redraws from the
        // refilled shared list.
        if (itemAdapter != null) {
            itemAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Binds the grid and adapter to lists once. Taps are handled by a touch listener that chooses
     * an activity from the tapped bean's title.
     */
    private void initListener() {
        recyclerView = view.findViewById(R.id.recyclerView);
        // With four columns, tiles wrap every four entries; e.g. 9 granted tiles fill 3 rows, the
        // last holding one tile.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        recyclerView.setLayoutManager(layoutManager);
        itemAdapter = new DailyMaintenanceItemAdapter(lists);
        recyclerView.setAdapter(itemAdapter);

        recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View baseViewHolder, int position) {
                //区分现场还是外业
                Constant.tab_selected = 0;
                // The position indexes the adapter's data, which is lists, so the bean is the
                // tapped tile.
                DailyMaintenanceBean bean = (DailyMaintenanceBean) adapter.getItem(position);
                // The dispatch compares title, not showTitle, so these strings must match those
                // set in initView exactly; a title with no branch does nothing.
                if (bean.getTitle().equals("养护巡查")) {
                    startActivity(new Intent(getActivity(), PatrolRecordActivity.class));
                } else if (bean.getTitle().equals("维修下发")) {
                    startActivity(new Intent(getActivity(), OperationMinorReportActivity.class));
                } else if (bean.getTitle().equals("病害登记")) {
                    startActivity(new Intent(getActivity(), DiseaseRegisterOutsideActivity.class));
                } else if (bean.getTitle().equals("工作记录新增")) {
                    //工作记录 外业 巡查记录
                    startActivity(new Intent(getActivity(), PatrolWorkCreateOutsideActivity.class));
                } else if (bean.getTitle().equals("小修通报单")) {
                    startActivity(new Intent(getActivity(), RepairNotifyActivity.class));
                } else if (bean.getTitle().equals("安全区布设")) {
                    startActivity(new Intent(getActivity(), SafetyAreaLayoutActivity.class));
                } else if (bean.getTitle().equals("维修记录")) {
                    startActivity(new Intent(getActivity(), RepairRecordActivity.class));
                } else if (bean.getTitle().equals("验收申请")) {
                    Intent intent=new Intent(getActivity(), AcceptanceCheckApplyListActivity.class);
                    // The type extra selects the mode of the shared list activity:
                    // acceptance_check_apply_record here, acceptance_check_notify for 验收申请审核.
                    intent.putExtra("type",Constant.acceptance_check_apply_record);
                    startActivity(intent);
                } else if (bean.getTitle().equals("下发整改通知单")) {
                    // 下发整改通知单 opens the rectify list, whereas 整改通知单 below opens
                    // RectifyNotifyActivity, although both tiles share an icon.
                    startActivity(new Intent(getActivity(), RectifyNotifyListActivity.class));
                }else if (bean.getTitle().equals("验收申请审核")) {
                    Intent intent=new Intent(getActivity(), AcceptanceCheckApplyListActivity.class);
                    intent.putExtra("type",Constant.acceptance_check_notify);
                    startActivity(intent);
                }else if (bean.getTitle().equals("作业验收单")) {
                    startActivity(new Intent(getActivity(), TaskAcceptanceSheetListActivity.class));
                }  else if (bean.getTitle().equals("整改通知单")) {
                    startActivity(new Intent(getActivity(), RectifyNotifyActivity.class));
                }  else if (bean.getTitle().equals("工作审核")) {
                    startActivity(new Intent(getActivity(), WorkReviewActivity.class));
                }  else if (bean.getTitle().equals("问题审核")) {
                    startActivity(new Intent(getActivity(), QuestionReviewActivity.class));
                }  else if (bean.getTitle().equals("月作业计划")) {
                    startActivity(new Intent(getActivity(), MonthlyWorkReportListActivity.class));
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PostEvent event) {
        // Any other code leaves the menu unchanged.
        switch (event.what) {
            // refresh the menu
            case 19092700:
                // initView is skipped until initListener has built the adapter.
                if (itemAdapter != null) {
                    initView();
                }
                break;
            // new pending counts arrived
            case 19121800:
                // The payload becomes the new counts; a null object casts without error and makes
                // initView fall back to zero badges.
                totalCountBean = (TotalCountBean) event.object;
                if (itemAdapter != null) {
                    initView();
                }
                break;
        }
    }

}
