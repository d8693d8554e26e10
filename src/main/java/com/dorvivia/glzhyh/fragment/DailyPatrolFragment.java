/*
 * Builds a four-column grid of maintenance menu entries, one for each feature the current user is
 * granted in Constant.userPrivilegesMap, and opens the matching activity when an entry is tapped.
 * onCreateView wires the RecyclerView and adapter first, then fills the shared list through
 * initView. Badge counts come from a TotalCountBean delivered over the event bus, and any of two
 * event codes triggers a rebuild. Two entries also depend on the static Constant.tab_selected flag
 * and the stored luXian value.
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

/**
 * Fragment showing the patrol and maintenance menu; all entry data lives in the lists field and is
 * rebuilt in place.
 */
public class DailyPatrolFragment extends Fragment {
    /**
     * Root view inflated in onCreateView; initListener looks up the RecyclerView inside it.
     */
    private View view;
    private RecyclerView recyclerView;
    /**
     * The adapter is built around this exact list instance, so initView clears and refills it
     * rather than assigning a new list; a new list would not reach the adapter.
     */
    private List<DailyMaintenanceBean> lists = new ArrayList<>();
    private DailyMaintenanceItemAdapter itemAdapter;
    /**
     * Last totals payload received from the event bus; stays null until the first totals event,
     * and initView then treats every badge count as zero.
     */
    private TotalCountBean totalCountBean;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the layout is not attached here; the Fragment framework
        // attaches the returned view.
        view = inflater.inflate(R.layout.fragment_daily_patrol, null);
        // Registered before the grid is built so events posted from now on can rebuild it.
        EventManager.register(this);
        // Must run before initView: it creates itemAdapter around lists, so initView's
        // notifyDataSetChanged call reaches a real adapter.
        initListener();
        initView();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call in onCreateView so the bus stops delivering to this fragment.
        EventManager.unregister(this);
    }


    /**
     * Returns true only when the map holds true for the key; a missing key or a false value gives
     * false, e.g. no "维修下发" key means that entry is left out.
     */
    public boolean showButton(String content) {
        // The null check comes first because unboxing a missing Boolean in the second test would
        // throw.
        if (Constant.userPrivilegesMap.get(content) != null && Constant.userPrivilegesMap.get(content)) {
            return true;
        }
        return false;
    }

    public void initView() {
        // Cleared first so repeated calls from events rebuild the grid instead of appending
        // duplicate entries.
        lists.clear();

        // Badge counts default to zero and stay zero when no totals payload or no inner list has
        // arrived yet.
        int minorUntreatedCount = 0;
        int safetyUntreatedCount = 0;
        int maintainUntreatedCount = 0;
        int applyUntreatedCount = 0;
        int rectifyUntreatedCount = 0;

        // Each level of the payload is null-checked, so a partial response still leaves the zero
        // defaults.
        if (totalCountBean != null && totalCountBean.getData() != null) {
            TotalCountBean.Data.DataBean list = totalCountBean.getData().getList();
            if (list != null) {
                minorUntreatedCount = list.getUndisposedMinor();
                safetyUntreatedCount = list.getUndisposedSafety();
                maintainUntreatedCount = list.getUndisposedMaintain();
                applyUntreatedCount = list.getApplyUntreatedCount();
                rectifyUntreatedCount = list.getRectifyUntreatedCount();
            }
        }
        //维修下发
        if (showButton("维修下发")) {
            // The order of these privilege blocks sets the grid order, filled four per row.
            DailyMaintenanceBean dailyMaintenanceBean = new DailyMaintenanceBean();
            dailyMaintenanceBean.setIconImage(R.drawable.icon_weixiujilu);
            // Zero means this entry shows no pending-count badge.
            dailyMaintenanceBean.setNoRead(0);
            dailyMaintenanceBean.setTitle("维修下发");
            // title is the key the click handler compares against; showTitle is only the label and
            // may differ.
            dailyMaintenanceBean.setShowTitle("维修下发");
            lists.add(dailyMaintenanceBean);
        }
        //养护巡查
        if (showButton("养护巡查")) {
            DailyMaintenanceBean dailyMaintenanceBean = new DailyMaintenanceBean();
            dailyMaintenanceBean.setIconImage(R.drawable.icon_yanghuxuncha);
            dailyMaintenanceBean.setNoRead(0);
            dailyMaintenanceBean.setTitle("养护巡查");
            dailyMaintenanceBean.setShowTitle("养护巡查");
            lists.add(dailyMaintenanceBean);
        }
        //病害登记
        if (showButton("病害登记")) {
            // Shown only when Constant.tab_selected is 1 and the stored luXian is empty; both
            // conditions must hold.
            String luXian = SharedUtil.getLuXian();
            if (Constant.tab_selected == 1 && TextUtils.isEmpty(luXian)) {
                DailyMaintenanceBean dailyMaintenanceBean = new DailyMaintenanceBean();
                dailyMaintenanceBean.setIconImage(R.drawable.icon_disease);
                dailyMaintenanceBean.setNoRead(0);
                dailyMaintenanceBean.setTitle("病害登记");
                dailyMaintenanceBean.setShowTitle("病害登记");
                lists.add(dailyMaintenanceBean);
            }
        }
        //工作记录新增
        if (showButton("工作记录新增")) {
            String luXian = SharedUtil.getLuXian();
            // Same gate as the disease entry: tab_selected must be 1 and luXian empty.
            if (Constant.tab_selected == 1 && TextUtils.isEmpty(luXian)) {
                DailyMaintenanceBean dailyMaintenanceBean = new DailyMaintenanceBean();
                dailyMaintenanceBean.setIconImage(R.drawable.icon_binghaidengji);
                dailyMaintenanceBean.setNoRead(0);
                dailyMaintenanceBean.setTitle("工作记录新增");
                // The label is shortened, but clicks still match on the full title "工作记录新增".
                dailyMaintenanceBean.setShowTitle("工作记录");
                lists.add(dailyMaintenanceBean);
            }
        }
        //小修通报单
        if (showButton("小修通报单")) {
            DailyMaintenanceBean dailyMaintenanceBean = new DailyMaintenanceBean();
            dailyMaintenanceBean.setIconImage(R.drawable.icon_weixiutongzhi);
            // Badge shows the undisposed minor count, e.g. 3 pending items display 3.
            dailyMaintenanceBean.setNoRead(minorUntreatedCount);
            dailyMaintenanceBean.setTitle("小修通报单");
            dailyMaintenanceBean.setShowTitle("小修通报单");
            lists.add(dailyMaintenanceBean);
        }
        //安全区布设
        if (showButton("安全区布设")) {
            DailyMaintenanceBean dailyMaintenanceBean = new DailyMaintenanceBean();
            dailyMaintenanceBean.setIconImage(R.drawable.icon_anquanqubushe);
            // Badge shows the undisposed safety-area count from the totals payload.
            dailyMaintenanceBean.setNoRead(safetyUntreatedCount);
            dailyMaintenanceBean.setTitle("安全区布设");
            dailyMaintenanceBean.setShowTitle("安全区布设");
            lists.add(dailyMaintenanceBean);
        }
        //维修记录
        if (showButton("维修记录")) {
            DailyMaintenanceBean dailyMaintenanceBean = new DailyMaintenanceBean();
            dailyMaintenanceBean.setIconImage(R.drawable.icon_repair);
            // Badge shows the undisposed maintain count.
            dailyMaintenanceBean.setNoRead(maintainUntreatedCount);
            dailyMaintenanceBean.setTitle("维修记录");
            dailyMaintenanceBean.setShowTitle("维修记录");
            lists.add(dailyMaintenanceBean);
        }
        //验收申请
        if (showButton("验收申请")) {
            DailyMaintenanceBean dailyMaintenanceBean = new DailyMaintenanceBean();
            dailyMaintenanceBean.setIconImage(R.drawable.icon_yanshoushenqing);
            dailyMaintenanceBean.setNoRead(0);
            dailyMaintenanceBean.setTitle("验收申请");
            // The label differs from the title; navigation passes the record type extra for this
            // title.
            dailyMaintenanceBean.setShowTitle("验收申请记录");
            lists.add(dailyMaintenanceBean);
        }
        //验收申请审核
        if (showButton("验收申请审核")) {
            DailyMaintenanceBean dailyMaintenanceBean = new DailyMaintenanceBean();
            // Shares the icon of the apply entry; the two are told apart only by title.
            dailyMaintenanceBean.setIconImage(R.drawable.icon_yanshoushenqing);
            // Badge shows applyUntreatedCount.
            dailyMaintenanceBean.setNoRead(applyUntreatedCount);
            dailyMaintenanceBean.setTitle("验收申请审核");
            dailyMaintenanceBean.setShowTitle("验收通知");
            lists.add(dailyMaintenanceBean);
        }
        //整改通知单
        if (showButton("整改通知单")) {
            DailyMaintenanceBean dailyMaintenanceBean = new DailyMaintenanceBean();
            dailyMaintenanceBean.setIconImage(R.drawable.icon_zhenggaitongzhidan);
            // Badge shows rectifyUntreatedCount.
            dailyMaintenanceBean.setNoRead(rectifyUntreatedCount);
            dailyMaintenanceBean.setTitle("整改通知单");
            dailyMaintenanceBean.setShowTitle("整改通知");
            lists.add(dailyMaintenanceBean);
        }
        //下发整改通知单
        if (showButton("下发整改通知单")) {
            DailyMaintenanceBean dailyMaintenanceBean = new DailyMaintenanceBean();
            dailyMaintenanceBean.setIconImage(R.drawable.icon_zhenggaitongzhidan);
            dailyMaintenanceBean.setNoRead(0);
            dailyMaintenanceBean.setTitle("下发整改通知单");
            // Opens the rectify notice list, while "整改通知单" opens a different activity.
            dailyMaintenanceBean.setShowTitle("下发整改通知");
            lists.add(dailyMaintenanceBean);
        }
        //作业验收单
        if (showButton("作业验收单")) {
            DailyMaintenanceBean dailyMaintenanceBean = new DailyMaintenanceBean();
            // Reuses the repair-dispatch icon; distinct only by title.
            dailyMaintenanceBean.setIconImage(R.drawable.icon_weixiujilu);
            dailyMaintenanceBean.setNoRead(0);
            dailyMaintenanceBean.setTitle("作业验收单");
            dailyMaintenanceBean.setShowTitle("作业验收单");
            lists.add(dailyMaintenanceBean);
        }
        //工作审核
        if (showButton("工作审核")) {
            DailyMaintenanceBean dailyMaintenanceBean = new DailyMaintenanceBean();
            dailyMaintenanceBean.setIconImage(R.drawable.icon_work);
            dailyMaintenanceBean.setNoRead(0);
            dailyMaintenanceBean.setTitle("工作审核");
            dailyMaintenanceBean.setShowTitle("工作审核");
            lists.add(dailyMaintenanceBean);
        }
        //问题审核
        if (showButton("问题审核")) {
            DailyMaintenanceBean dailyMaintenanceBean = new DailyMaintenanceBean();
            dailyMaintenanceBean.setIconImage(R.drawable.icon_question);
            dailyMaintenanceBean.setNoRead(0);
            dailyMaintenanceBean.setTitle("问题审核");
            dailyMaintenanceBean.setShowTitle("问题审核");
            lists.add(dailyMaintenanceBean);
        }
        //月作业计划
        if (showButton("月作业计划")) {
            DailyMaintenanceBean dailyMaintenanceBean = new DailyMaintenanceBean();
            dailyMaintenanceBean.setIconImage(R.drawable.icon_month_work);
            dailyMaintenanceBean.setNoRead(0);
            dailyMaintenanceBean.setTitle("月作业计划");
            dailyMaintenanceBean.setShowTitle("月作业计划");
            lists.add(dailyMaintenanceBean);
        }


        // When initView is reached from onCreateView, initListener has already set the adapter, so
        // the new entries are shown.
        if (itemAdapter != null)
            itemAdapter.notifyDataSetChanged();
    }

    private void initListener() {
        recyclerView = view.findViewById(R.id.recyclerView);
        // Four columns, so ten entries form rows of 4, 4 and 2.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        // Adapter and fragment share the same lists instance.
        itemAdapter = new DailyMaintenanceItemAdapter(lists);
        recyclerView.setAdapter(itemAdapter);
        // Listener from the adapter library; it reacts to clicks on child views of an item, not to
        // every touch.
        recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Set before navigating; initView uses this same static value to decide whether
                // the disease and work-record entries appear.
                Constant.tab_selected = 1;
                // Dispatch is by title, not by position, so grid order can change freely; a title
                // with no branch below does nothing.
                DailyMaintenanceBean dailyMaintenanceBean = (DailyMaintenanceBean) adapter.getItem(position);
                if (dailyMaintenanceBean.getTitle().equals("养护巡查")) {
                    startActivity(new Intent(getActivity(), PatrolRecordActivity.class));
                } else if (dailyMaintenanceBean.getTitle().equals("维修下发")) {
                    startActivity(new Intent(getActivity(), OperationMinorReportActivity.class));
                } else if (dailyMaintenanceBean.getTitle().equals("病害登记")) {
                    startActivity(new Intent(getActivity(), DiseaseRegisterOutsideActivity.class));
                } else if (dailyMaintenanceBean.getTitle().equals("工作记录新增")) {
                    startActivity(new Intent(getActivity(), PatrolWorkCreateOutsideActivity.class));
                } else if (dailyMaintenanceBean.getTitle().equals("小修通报单")) {
                    startActivity(new Intent(getActivity(), RepairNotifyActivity.class));
                } else if (dailyMaintenanceBean.getTitle().equals("安全区布设")) {
                    startActivity(new Intent(getActivity(), SafetyAreaLayoutActivity.class));
                } else if (dailyMaintenanceBean.getTitle().equals("维修记录")) {
                    startActivity(new Intent(getActivity(), RepairRecordActivity.class));
                } else if (dailyMaintenanceBean.getTitle().equals("验收申请")) {
                    Intent intent = new Intent(getActivity(), AcceptanceCheckApplyListActivity.class);
                    // Same list activity as the apply-review branch; only the type extra selects
                    // record mode.
                    intent.putExtra("type", Constant.acceptance_check_apply_record);
                    startActivity(intent);
                } else if (dailyMaintenanceBean.getTitle().equals("下发整改通知单")) {
                    startActivity(new Intent(getActivity(), RectifyNotifyListActivity.class));
                } else if (dailyMaintenanceBean.getTitle().equals("验收申请审核")) {
                    Intent intent = new Intent(getActivity(), AcceptanceCheckApplyListActivity.class);
                    // Selects notify mode in the shared list activity.
                    intent.putExtra("type", Constant.acceptance_check_notify);
                    startActivity(intent);
                } else if (dailyMaintenanceBean.getTitle().equals("作业验收单")) {
                    //作业验收单
                    startActivity(new Intent(getActivity(), TaskAcceptanceSheetListActivity.class));
                } else if (dailyMaintenanceBean.getTitle().equals("整改通知单")) {
                    startActivity(new Intent(getActivity(), RectifyNotifyActivity.class));
                } else if (dailyMaintenanceBean.getTitle().equals("工作审核")) {
                    startActivity(new Intent(getActivity(), WorkReviewActivity.class));
                } else if (dailyMaintenanceBean.getTitle().equals("问题审核")) {
                    startActivity(new Intent(getActivity(), QuestionReviewActivity.class));
                } else if (dailyMaintenanceBean.getTitle().equals("月作业计划")) {
                    startActivity(new Intent(getActivity(), MonthlyWorkReportListActivity.class));
                }
            }
        });
    }

    /**
     * Delivered on the main thread, so initView and notifyDataSetChanged touch views safely from
     * the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PostEvent event) {
        // Only two event codes are handled; every other code is ignored.
        switch (event.what) {
            case 19121800:
                //获取总待办
                totalCountBean = (TotalCountBean) event.object;
                // The totals are stored even when the rebuild is skipped, so the next initView
                // still uses them.
                if (itemAdapter != null)
                    initView();
                break;
            // Rebuilds with the last stored totals, without replacing them.
            case 19092700:
                if (itemAdapter != null)
                    initView();
                break;
            default:
                break;
        }
    }
}
