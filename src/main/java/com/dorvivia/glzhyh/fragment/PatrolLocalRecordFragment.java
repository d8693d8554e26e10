/*
 * Lists patrol records saved locally in one text file, grouped into sections by the first seven
 * characters of each record's making time. getData reads the file, splits it on SPLIT and parses
 * each piece with Gson. It then sets every record's compare key and calls paixu, which orders
 * mData newest-key-first and rebuilds the header decoration. Deleting from the list, or EventBus
 * events sent while a record's detail screen is open, change mData. The change is then serialised
 * back to the file and reloaded through getData. When no records remain, the host
 * PatrolRecordActivity is asked to reload.
 */
package com.dorvivia.glzhyh.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.bingoogolapple.refreshlayout.BGAMoocStyleRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.UpoApplication;
import com.dorvivia.glzhyh.activity.PatrolLocalRecordDetailActivity;
import com.dorvivia.glzhyh.activity.PatrolRecordActivity;
import com.dorvivia.glzhyh.adapter.PatrolLocalRecordListAdapter;
import com.dorvivia.glzhyh.custom.CustomDialog;
import com.dorvivia.glzhyh.database.Constant;
import com.dorvivia.glzhyh.entity.req.LocalPatrolRecordBean;
import com.dorvivia.glzhyh.event.EventManager;
import com.dorvivia.glzhyh.event.PostEvent;
import com.dorvivia.glzhyh.utils.FileUtil;
import com.dorvivia.glzhyh.utils.FloatingItemDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PatrolLocalRecordFragment extends Fragment implements BGARefreshLayout.BGARefreshLayoutDelegate {

    // 刷新控件
    private BGARefreshLayout refreshLayout;

    // 主界面展示数据
    private RecyclerView recyclerView;

    private PatrolLocalRecordListAdapter mAdapter;

    private View view;

    /**
     * Adapter's list; after paixu its order is the grouped order, and selectedIndex and update
     * both index into it.
     */
    private List<LocalPatrolRecordBean> mData = new ArrayList<>();
    /**
     * Section key to the records in it, rebuilt by paixu.
     */
    private Map<String, List<LocalPatrolRecordBean>> datas = new HashMap<>();
    /**
     * Records with their compare key set, filled by getData as paixu's input.
     */
    private List<LocalPatrolRecordBean> list = new ArrayList<>();
    /**
     * First index in mData of each section mapped to its key, for the header decoration.
     */
    private Map<Integer, String> keys = new HashMap<>();

    private FloatingItemDecoration floatingItemDecoration;

    /**
     * Serialises records for the file in update and parses them back in getData.
     */
    private Gson gson = new Gson();
    /**
     * Index in mData of the record whose detail screen was last opened; -1 means none, which makes
     * the event handler ignore events.
     */
    int selectedIndex = -1;
    /**
     * Created on the main thread, so the delayed runnable in getData touches views on that thread.
     */
    private Handler handler=new Handler();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_patrol_local_record, null);
        // The subscription starts here with the view and ends in onDestroy.
        EventManager.register(this);
        initView();
        processLogic();
        initData();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventManager.unregister(this);
    }

    /**
     * Delivered on the main thread so it can change mData and the list directly; every case
     * requires a record to have been opened first.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PostEvent event) {
        switch (event.what) {
            // Removes the whole selected record, then update rewrites the file without it.
            case 200416:
                if (selectedIndex >= 0) {//删除
                    mData.remove(selectedIndex);
                    update();
                }
                break;
            // Removes one sublist entry from the selected record, then persists the change.
            case 200608:
                if (selectedIndex >= 0) {//删除
                    deleteDisease(event);
                    update();
                }
                break;
            // Replaces every sublist entry whose id matches the received bean, so edits made on
            // the detail screen reach the file.
            case 200609:
                if (selectedIndex >= 0) {//修改
                    LocalPatrolRecordBean.SublistsBean bean = (LocalPatrolRecordBean.SublistsBean) event.object;
                    LocalPatrolRecordBean localPatrolRecordBean = mData.get(selectedIndex);
                    List<LocalPatrolRecordBean.SublistsBean> sublists = localPatrolRecordBean.getSublists();
                    for (int i = 0; i < sublists.size(); i++) {
                        if (bean.getId().equals(sublists.get(i).getId())) {
                            sublists.set(i, bean);
                        }
                    }
                    localPatrolRecordBean.setSublists(sublists);
                    mData.set(selectedIndex, localPatrolRecordBean);
                    update();
                }
                break;

        }
    }


    /**
     * Builds a new sublist that keeps every entry except those with the event bean's id; ids [1,
     * 2, 3] with 2 deleted give [1, 3].
     */
    private void deleteDisease(PostEvent event) {
        LocalPatrolRecordBean.SublistsBean bean = (LocalPatrolRecordBean.SublistsBean) event.object;
        LocalPatrolRecordBean localPatrolRecordBean = mData.get(selectedIndex);
        List<LocalPatrolRecordBean.SublistsBean> sublists = localPatrolRecordBean.getSublists();
        List<LocalPatrolRecordBean.SublistsBean> newSublists = new ArrayList<>();
        for (int i = 0; i < sublists.size(); i++) {
            if (!bean.getId().equals(sublists.get(i).getId())) {
                newSublists.add(sublists.get(i));
            }
        }
        localPatrolRecordBean.setSublists(newSublists);

        mData.set(selectedIndex, localPatrolRecordBean);
    }

    /**
     * Serialises all of mData back to the file and reloads it. Each record is prepended with a
     * leading separator, so the file order matches mData, e.g. [A,B] becomes
     * SPLIT+A+SPLIT+B.
     */
    private void update() {
        // When mData is empty the file is deleted and the host activity reloads; writeTxtToFile
        // still runs afterwards with an empty string.
        String s = "";
        if (!mData.isEmpty()) {
            FileUtil.deleteFile(Constant.SUPER_MAP + FileUtil.getFileName());
            for (int i = 0; i < mData.size(); i++) {
                LocalPatrolRecordBean localPatrolRecordBean = mData.get(i);
                s = s + com.dorvivia.glzhyh.utils.Constant.SPLIT + gson.toJson(localPatrolRecordBean);
            }

        } else {
            FileUtil.deleteFile(Constant.SUPER_MAP + FileUtil.getFileName());
            ((PatrolRecordActivity) getActivity()).reload();
        }
        // Written after the old file is deleted, so the result holds only the current records.
        FileUtil.writeTxtToFile(s, Constant.SUPER_MAP, FileUtil.getFileName());
        // Reparsing the file rebuilds mData, the sections and the headers from what was just
        // written.
        getData();
    }

    private void initView() {
        refreshLayout = (BGARefreshLayout) view.findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
    }

    private void initData() {
        refreshLayout.setDelegate(this);

        // The adapter shares mData, so adapter positions are mData indices.
        mAdapter = new PatrolLocalRecordListAdapter(mData);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mAdapter);

        // 开始刷新
        refreshLayout.beginRefreshing();

        // The view with id iv asks for confirmation before deleting; any other registered child
        // opens the record's detail screen.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                if (view.getId() == R.id.iv) {//删除
                    final CustomDialog dialog = new CustomDialog(getContext());
                    dialog.setMessage("确定删除本次巡查？").setTitle("提示").setSingle(false).setOnClickBottomListener(new CustomDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            dialog.dismiss();
                            // position indexes mData directly because the adapter wraps it; the
                            // rest repeats update's rewrite-and-reload steps.
                            mData.remove(position);
                            String s = "";
                            if (!mData.isEmpty()) {
                                FileUtil.deleteFile(Constant.SUPER_MAP + FileUtil.getFileName());
                                for (int i = 0; i < mData.size(); i++) {
                                    LocalPatrolRecordBean localPatrolRecordBean = mData.get(i);
                                    s = s + com.dorvivia.glzhyh.utils.Constant.SPLIT + gson.toJson(localPatrolRecordBean);
                                }

                            } else {
                                FileUtil.deleteFile(Constant.SUPER_MAP + FileUtil.getFileName());
                                ((PatrolRecordActivity) getActivity()).reload();
                            }
                            FileUtil.writeTxtToFile(s, Constant.SUPER_MAP, FileUtil.getFileName());
                            getData();
                        }

                        @Override
                        public void onNegtiveClick() {
                            dialog.dismiss();
                        }
                    }).show();
                } else {//去巡查

                    // Stored so events coming back from the detail screen know which record to
                    // change; it stays valid only while mData keeps the same order.
                    selectedIndex = position;

                    LocalPatrolRecordBean bean = (LocalPatrolRecordBean) adapter.getItem(position);
                    Intent intent = new Intent(getContext(), PatrolLocalRecordDetailActivity.class);
                    intent.putExtra("bean", bean);
                    startActivity(intent);
                }
            }
        });


    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads from the file on every resume so changes made on other screens appear.
        getData();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {

        getData();

    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false disables load-more; every record comes from the single file in one read.
        return false;
    }

    private void getData() {


        // The file is read synchronously below, so the refresh indicator is simply ended 2000 ms
        // later.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();
            }
        }, 2000);
        mData.clear();
        String fileContent = FileUtil.getFileContent(new File(Constant.SUPER_MAP + FileUtil.getFileName()));
        // Because the saved text begins with the separator, the first element is empty; Gson
        // parses an empty string to null, and the null check below skips it.
        String[] split = fileContent.split(com.dorvivia.glzhyh.utils.Constant.SPLIT);
        for (int i = 0; i < split.length; i++) {
            LocalPatrolRecordBean localPatrolRecordBean = gson.fromJson(split[i], LocalPatrolRecordBean.class);

            Log.i("-=-=-=0-98", gson.toJson(localPatrolRecordBean));
            if (localPatrolRecordBean != null) {
                mData.add(localPatrolRecordBean);
            }
        }

        list.clear();
        for (int i = 0; i < mData.size(); i++) {
            LocalPatrolRecordBean localPatrolRecordBean = mData.get(i);
            // A null or too-short making time throws inside the try and leaves the key as "",
            // which sorts last once the order is reversed; "abcdefghij" would give "abcdefg".
            String substring = "";
            try {
                substring = localPatrolRecordBean.getMakingTime().substring(0, 7);
            } catch (Exception e) {
            }
            localPatrolRecordBean.setCompare(substring);
            list.add(localPatrolRecordBean);
        }

        refreshLayout.endLoadingMore();


        // paixu reorders mData from list, so the adapter is only notified afterwards.
        paixu();
        mAdapter.notifyDataSetChanged();

    }

    /**
     * Same grouping as before: keys [B, A, B] give mData [rec1, rec3, rec2] and keys {0: B, 2: A}.
     */
    private void paixu() {
        mData.clear();
        datas.clear();
        keys.clear();
        List<String> dates = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            String dating = list.get(i).getCompare();
            if (!dates.contains(dating)) {
                dates.add(dating);
            }

        }

        // Reversing the ascending sort puts the greatest seven-character prefix first.
        Collections.sort(dates);
        Collections.reverse(dates);

        for (int i = 0; i < dates.size(); i++) {
            List<LocalPatrolRecordBean> listBeans = new ArrayList<>();
            for (int j = 0; j < list.size(); j++) {
                if (dates.get(i).equals(list.get(j).getCompare())) {
                    listBeans.add(list.get(j));
                }
            }
            datas.put(dates.get(i), listBeans);

        }
        // Each header index is mData.size() taken before that section's records are appended.
        for (int i = 0; i < datas.size(); i++) {
            keys.put(mData.size(), dates.get(i));
            for (int j = 0; j < datas.get(dates.get(i)).size(); j++) {
                mData.add(datas.get(dates.get(i)).get(j));
            }

        }
        // Only one decoration is kept on the list; the stale one is dropped before the new keys
        // are installed.
        recyclerView.removeItemDecoration(floatingItemDecoration);
        floatingItemDecoration = new FloatingItemDecoration(UpoApplication.getInstance());
        // Header height of 50 dp converted to pixels.
        floatingItemDecoration.setmTitleHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, UpoApplication.getInstance().getResources().getDisplayMetrics()));
        floatingItemDecoration.setKeys(keys);
        recyclerView.addItemDecoration(floatingItemDecoration);
    }

    /**
     * Installs the styled refresh header on refreshLayout; it depends on initView having run.
     */
    private void processLogic() {
        BGAMoocStyleRefreshViewHolder moocStyleRefreshViewHolder = new BGAMoocStyleRefreshViewHolder(UpoApplication.getInstance(), true);
        moocStyleRefreshViewHolder.setUltimateColor(R.color.custom_imoocstyle);
        moocStyleRefreshViewHolder.setOriginalImage(R.mipmap.bga_refresh_moooc);
        moocStyleRefreshViewHolder.setLoadMoreBackgroundColorRes(R.color.custom_imoocstyle);
        moocStyleRefreshViewHolder.setSpringDistanceScale(0.2f);
        refreshLayout.setRefreshViewHolder(moocStyleRefreshViewHolder);
    }
}
