/*
 * Builds the main function screen: a title, a status-bar spacer, a ViewPager whose pages are
 * picked by three permission checks, indicator dots, an image banner, and a patrol bar shown while
 * SharedUtil holds a non-empty route name. getFragments builds the pages and dots once at setup.
 * It runs again whenever a PostEvent with code 19092700 arrives. The global Constant.tab_selected
 * is set to 0 or 1 to match the road page in view. onResume refreshes the patrol bar and requests
 * a total count. It posts 19121800 with the result on success or 19092700 on failure, and this
 * same fragment receives the failure code and rebuilds its pages.
 */
package com.dorvivia.glzhyh.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.UpoApplication;
import com.dorvivia.glzhyh.activity.MainActivity;
import com.dorvivia.glzhyh.activity.PatrolRecordCreateActivity;
import com.dorvivia.glzhyh.adapter.ViewPagerAdapter;
import com.dorvivia.glzhyh.custom.WaitingBar;
import com.dorvivia.glzhyh.entity.resp.TotalCountBean;
import com.dorvivia.glzhyh.event.EventManager;
import com.dorvivia.glzhyh.event.PostEvent;
import com.dorvivia.glzhyh.utils.Constant;
import com.dorvivia.glzhyh.utils.SharedUtil;
import com.dorvivia.glzhyh.utils.picture.NetUtils;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;
import com.youth.banner.transformer.ZoomOutSlideTransformer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FunctionFragment extends BaseFragment {

    MainActivity mainActivity;
    View view;
    private LinearLayout ll_xunchaing;
    private TextView tv_xunchaluxian;
    private TextView tv_xuncha;
    private DailyMaintenanceFragment dailyMaintenanceFragment;
    private DailyPatrolFragment dailyPatrolFragment;
    private EmergencyManageFragment emergencyManageFragment;
    private ViewPager viewPager;
    private ViewPagerAdapter viewPagerAdapter;
    private View view_first;
    private View view_second;
    private View view_third;
    /**
     * Pages in display order; the adapter holds this same list, so getFragments clears and refills
     * it and then notifies.
     */
    List<Fragment> fragments = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        EventManager.register(this);
        view = inflater.inflate(R.layout.fragment_main, container, false);
        ((TextView) view.findViewById(R.id.header_white_title)).setText("智慧养护");
        // initView must run before initListener, which attaches a click listener to the patrol bar
        // that initView looks up.
        initView();
        initListener();
        setStatusBar(R.id.fillStatusBarView3);
        return view;
    }

    @Override
    public void setStatusBar(int layoutRes) {
        View mStatusBar = view.findViewById(layoutRes);
        // The cast requires the spacer's parent to be a LinearLayout; its height is set from
        // getStatusBar so the content starts below the system status bar.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mStatusBar
                .getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = getStatusBar();
        mStatusBar.setLayoutParams(lp);
    }

    private void initListener() {

        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        view_first = view.findViewById(R.id.view_first);
        view_second = view.findViewById(R.id.view_second);
        view_third = view.findViewById(R.id.view_third);

        // The three child fragments are created once here and reused by every getFragments call,
        // so rebuilding the page list keeps the same instances.
        dailyMaintenanceFragment = new DailyMaintenanceFragment();
        dailyPatrolFragment = new DailyPatrolFragment();
        emergencyManageFragment = new EmergencyManageFragment();

        // The adapter receives the list while it is still empty; getFragments fills it and calls
        // notifyDataSetChanged.
        viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(viewPagerAdapter);
        getFragments();
        // The first dot starts selected, matching the pager's starting page.
        view_first.setBackground(UpoApplication.getInstance().getResources().getDrawable(R.drawable.bg_selected_dian));
        view_second.setBackground(UpoApplication.getInstance().getResources().getDrawable(R.drawable.bg_normal_spot));
        view_third.setBackground(UpoApplication.getInstance().getResources().getDrawable(R.drawable.bg_normal_spot));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // A page's role is judged by its fragment type, not its position, because the list
                // order depends on the permission checks: with only the 普通干线 and 应急安全 checks
                // passing, position 0 is DailyPatrolFragment and sets tab_selected to 1.
                Fragment fragment = fragments.get(position);
                if (fragment instanceof DailyMaintenanceFragment) {
                    Constant.tab_selected = 0;
                    if (ll_xunchaing != null && tv_xuncha != null && tv_xunchaluxian != null) {
                        if (!TextUtils.isEmpty(SharedUtil.getLuXian())) {
                            ll_xunchaing.setVisibility(View.VISIBLE);
                            tv_xuncha.setText("正在巡查" + SharedUtil.getLuXian() + "中");
                            tv_xunchaluxian.setText(SharedUtil.getLuXian());
                        } else {
                            ll_xunchaing.setVisibility(View.GONE);
                        }
                    }
                } else if (fragment instanceof DailyPatrolFragment) {
                    Constant.tab_selected = 1;
                    if (ll_xunchaing != null && tv_xuncha != null && tv_xunchaluxian != null) {
                        if (!TextUtils.isEmpty(SharedUtil.getLuXian())) {
                            ll_xunchaing.setVisibility(View.VISIBLE);
                            tv_xuncha.setText("正在巡查" + SharedUtil.getLuXian() + "中");
                            tv_xunchaluxian.setText(SharedUtil.getLuXian());
                        } else {
                            ll_xunchaing.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // On the emergency page the patrol bar is hidden whatever route is stored.
                    ll_xunchaing.setVisibility(View.GONE);
                }
                // Dots follow position: 0 and 1 select the first and second dot, and any higher
                // position selects the third.
                if (position == 0) {
                    view_first.setBackground(UpoApplication.getInstance().getResources().getDrawable(R.drawable.bg_selected_dian));
                    view_second.setBackground(UpoApplication.getInstance().getResources().getDrawable(R.drawable.bg_normal_spot));
                    view_third.setBackground(UpoApplication.getInstance().getResources().getDrawable(R.drawable.bg_normal_spot));
                } else if (position == 1) {
                    view_first.setBackground(UpoApplication.getInstance().getResources().getDrawable(R.drawable.bg_normal_spot));
                    view_second.setBackground(UpoApplication.getInstance().getResources().getDrawable(R.drawable.bg_selected_dian));
                    view_third.setBackground(UpoApplication.getInstance().getResources().getDrawable(R.drawable.bg_normal_spot));
                } else {
                    view_first.setBackground(UpoApplication.getInstance().getResources().getDrawable(R.drawable.bg_normal_spot));
                    view_second.setBackground(UpoApplication.getInstance().getResources().getDrawable(R.drawable.bg_normal_spot));
                    view_third.setBackground(UpoApplication.getInstance().getResources().getDrawable(R.drawable.bg_selected_dian));
                }
                // Both road fragments have initView called on every page change, whichever page is
                // now shown.
                if (dailyMaintenanceFragment != null) {
                    dailyMaintenanceFragment.initView();
                }
                if (dailyPatrolFragment != null) {
                    dailyPatrolFragment.initView();
                }
            }
        });


        // The patrol bar opens the screen for creating a patrol record.
        ll_xunchaing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), PatrolRecordCreateActivity.class));
            }
        });

        NetUtils.getMater();
        NetUtils.getMasterDiary();
        NetUtils.getAuthMenu();


    }


    /**
     * Rebuilds the page list from the permission checks in a fixed order. tab_selected then follows
     * the page shown (the high-speed one first when both road types are allowed). If nothing is
     * allowed, the list is empty and the dot visibility is left unchanged.
     */
    private void getFragments() {
        // Cleared first because this runs again on each 19092700 event; the three checks then
        // append pages in a fixed order.
        fragments.clear();
        if (showButton("高速公路")) {//高速
            Constant.tab_selected = 0;
            fragments.add(dailyMaintenanceFragment);
        }
        if (showButton("普通干线")) {//普通
            Constant.tab_selected = 1;
            fragments.add(dailyPatrolFragment);
        }
        if (showButton("应急安全")) {//应急
            fragments.add(emergencyManageFragment);
        }
        // Before the pages are made: a new page builds its tiles from tab_selected.
        if (viewPager.getCurrentItem() < fragments.size() && fragments.get(viewPager.getCurrentItem()) == dailyMaintenanceFragment) {
            Constant.tab_selected = 0;
        }
        // Must follow the list rebuild so the pager drops pages that are no longer allowed and
        // adds new ones.
        viewPagerAdapter.notifyDataSetChanged();

        // Visible dots match the page count, up to three.
        if (fragments.size() == 3) {
            view_first.setVisibility(View.VISIBLE);
            view_second.setVisibility(View.VISIBLE);
            view_third.setVisibility(View.VISIBLE);
        } else if (fragments.size() == 2) {
            view_first.setVisibility(View.VISIBLE);
            view_second.setVisibility(View.VISIBLE);
            view_third.setVisibility(View.GONE);
        } else if (fragments.size() == 1) {
            view_first.setVisibility(View.VISIBLE);
            view_second.setVisibility(View.GONE);
            view_third.setVisibility(View.GONE);
        }


    }


    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume so the bar reflects a route started or ended on another screen:
        // it shows "正在巡查<route>中" plus the route name, or hides when no route is stored.
        if (ll_xunchaing != null && tv_xuncha != null && tv_xunchaluxian != null) {
            if (!TextUtils.isEmpty(SharedUtil.getLuXian())) {
                ll_xunchaing.setVisibility(View.VISIBLE);
                tv_xuncha.setText("正在巡查" + SharedUtil.getLuXian() + "中");
                tv_xunchaluxian.setText(SharedUtil.getLuXian());
            } else {
                ll_xunchaing.setVisibility(View.GONE);
            }
        }

        // The count result leaves this fragment only as an EventManager post; the failure code
        // also reaches onEventMainThread here.
        NetUtils.getTotalCount(new NetUtils.TotalCountCallBack() {
            @Override
            public void totalCountSuccess(TotalCountBean bean) {
                EventManager.post(19121800, bean);
            }

            @Override
            public void totalCountFail() {
                EventManager.post(19092700, new PostEvent());
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast ties this fragment to MainActivity; attaching it to any other host throws
        // ClassCastException.
        mainActivity = (MainActivity) context;
    }

    public void initView() {
        ll_xunchaing = (LinearLayout) view.findViewById(R.id.ll_xunchaing);
        tv_xunchaluxian = (TextView) view.findViewById(R.id.tv_xunchaluxian);
        tv_xuncha = (TextView) view.findViewById(R.id.tv_xuncha);
        WaitingBar tv_dian = (WaitingBar) view.findViewById(R.id.tv_dian);
        tv_dian.setSelected(true);
        final Banner banner = (Banner) view.findViewById(R.id.banner);

        // Both callbacks give the banner the same three bundled drawables, so the banner looks the
        // same whether or not the carousel request succeeds.
        NetUtils.getCarousel(new NetUtils.CarouselCallBack() {
            @Override
            public void getCarouselSuccess(List<String> images) {
                List images20 = new ArrayList();
                images20.add(R.drawable.icon_mian_fragment_banner);
                images20.add(R.drawable.icon_banner001);
                images20.add(R.drawable.icon_banner002);

                //设置图片加载器
                banner.setImages(images20).setImageLoader(new ImageLoader() {
                    @Override
                    public void displayImage(Context context, Object path, ImageView imageView) {
                        // The paths here are Integer resource ids, which Glide loads as drawables;
                        // the application context keeps the load from being tied to an activity's
                        // lifecycle.
                        Glide.with(context.getApplicationContext()).load(path).into(imageView);
                    }
                })
                        //设置动画
                        .setBannerAnimation(ZoomOutSlideTransformer.class)
                        //banner设置方法全部调用完毕时最后调用
                        .start();
            }

            @Override
            public void getCarouselFail() {
                List images20 = new ArrayList();
                images20.add(R.drawable.icon_mian_fragment_banner);
                images20.add(R.drawable.icon_banner001);
                images20.add(R.drawable.icon_banner002);

                //设置图片加载器
                banner.setImages(images20).setImageLoader(new ImageLoader() {
                    @Override
                    public void displayImage(Context context, Object path, ImageView imageView) {
                        Glide.with(context.getApplicationContext()).load(path).into(imageView);
                    }
                })
                        //设置动画
                        .setBannerAnimation(ZoomOutSlideTransformer.class)
                        //banner设置方法全部调用完毕时最后调用
                        .start();
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreateView.
        EventManager.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PostEvent event) {
        switch (event.what) {
            // Rebuilds the pages from the current permission checks, whoever posted the event.
            case 19092700:
                getFragments();
                break;

        }
    }
}
