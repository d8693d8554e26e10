package com.dorvivia.glzhyh.emergency;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.activity.EmergencyPublishActivity;
import com.dorvivia.glzhyh.activity.EmergencyPublishNewsCreateActivity;
import com.dorvivia.glzhyh.activity.EmergencyPublishNewsDetailsActivity;
import com.dorvivia.glzhyh.activity.EmergencyPublishNotifyCreateActivity;
import com.dorvivia.glzhyh.activity.EmergencyPublishNotifyDetailsActivity;
import com.dorvivia.glzhyh.entity.resp.EmergencyPublishNewsResponse;
import com.dorvivia.glzhyh.entity.resp.EmergencyPublishNotifyResponse;
import com.dorvivia.glzhyh.fragment.EmergencyPublishNewsFragment;
import com.dorvivia.glzhyh.fragment.EmergencyPublishNotifyFragment;
import com.dorvivia.glzhyh.utils.JsonUtil;
import com.dorvivia.glzhyh.utils.SharedUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * 应急发布: the add pop-up opens the news and notice forms, which store their items; the notice and
 * news tabs list them and a row opens its details.
 */
@RunWith(RobolectricTestRunner.class)
public class EmergencyPublishTest extends EmergencyTestSupport {

    @Test
    public void newsAndNoticesAreStoredListedAndShown() throws Exception {
        EmergencyPublishActivity publish = Robolectric.buildActivity(EmergencyPublishActivity.class).setup().get();
        settle();
        TabLayout tabs = publish.findViewById(R.id.tabLayout);
        assertEquals("通知", tabs.getTabAt(0).getText().toString());
        assertEquals("新闻", tabs.getTabAt(1).getText().toString());

        Intent newsForm = openFromPopup(publish, "新闻");
        assertEquals(EmergencyPublishNewsCreateActivity.class.getName(), newsForm.getComponent().getClassName());
        EmergencyPublishNewsCreateActivity news = Robolectric.buildActivity(EmergencyPublishNewsCreateActivity.class, newsForm).setup().get();
        waitUntil(() -> text(news.getWindow().getDecorView(), R.id.tv_leixing).length() > 0);
        fill(news, R.id.tv_biaoti, 123, "抢通G30");
        fill(news, R.id.tv_neirong, 124, "塌方路段已抢通");
        news.findViewById(R.id.save).performClick();
        waitUntil(news::isFinishing);

        Intent noticeForm = openFromPopup(publish, "通知");
        assertEquals(EmergencyPublishNotifyCreateActivity.class.getName(), noticeForm.getComponent().getClassName());
        EmergencyPublishNotifyCreateActivity notice = Robolectric.buildActivity(EmergencyPublishNotifyCreateActivity.class, noticeForm).setup().get();
        waitUntil(() -> text(notice.getWindow().getDecorView(), R.id.tv_leixing).length() > 0);
        notice.findViewById(R.id.ll_leixing).performClick();
        clickInLatestDialog("会议通知");
        fill(notice, R.id.tv_biaoti, 123, "防汛会商");
        fill(notice, R.id.tv_neirong, 124, "明早九点会商");
        notice.findViewById(R.id.save).performClick();
        waitUntil(notice::isFinishing);

        List<EmergencyPublishNewsResponse.DataBean.ListBean> storedNews =
                engine.getNews(JsonUtil.getBody2(firstPage())).execute().body().getData().getList();
        assertEquals(1, storedNews.size());
        assertEquals("抢通G30", storedNews.get(0).getTitle());
        assertEquals(SharedUtil.getAccperUser().getDepartmentName(), storedNews.get(0).getUnitName());
        List<EmergencyPublishNotifyResponse.DataBean.ListBean> storedNotices =
                engine.getNotices(JsonUtil.getBody2(firstPage())).execute().body().getData().getList();
        assertEquals(1, storedNotices.size());
        assertEquals("防汛会商", storedNotices.get(0).getTitle());

        // the tabs reload when the screen shows again
        publish = Robolectric.buildActivity(EmergencyPublishActivity.class).setup().get();
        View noticeRow = firstRow(publish, EmergencyPublishNotifyFragment.class);
        assertEquals("标题：防汛会商", text(noticeRow, R.id.tv_name));
        noticeRow.findViewById(R.id.ll_layout).performClick();
        Intent noticeDetails = shadowOf(publish).getNextStartedActivity();
        assertEquals(EmergencyPublishNotifyDetailsActivity.class.getName(), noticeDetails.getComponent().getClassName());
        View shown = Robolectric.buildActivity(EmergencyPublishNotifyDetailsActivity.class, noticeDetails).setup().get()
                .getWindow().getDecorView();
        assertEquals("防汛会商", text(shown, R.id.tv_title));
        assertEquals("明早九点会商", text(shown, R.id.tv_tongzhineirong));

        View newsRow = firstRow(publish, EmergencyPublishNewsFragment.class);
        assertEquals("标题：抢通G30", text(newsRow, R.id.tv_name));
        newsRow.findViewById(R.id.ll_layout).performClick();
        shown = Robolectric.buildActivity(EmergencyPublishNewsDetailsActivity.class, shadowOf(publish).getNextStartedActivity())
                .setup().get().getWindow().getDecorView();
        assertEquals("塌方路段已抢通", text(shown, R.id.tv_tongzhineirong));
        assertEquals(SharedUtil.getAccperUser().getDepartmentName(), text(shown, R.id.tv_danweimingcheng));
    }

    private static Intent openFromPopup(EmergencyPublishActivity publish, String entry) {
        View add = publish.findViewById(R.id.right_img);
        assertEquals(View.VISIBLE, add.getVisibility());
        shadowOf(publish).clearNextStartedActivities();
        add.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View row = findByText(popup.getContentView(), entry);
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        return shadowOf(publish).getNextStartedActivity();
    }

    private static View firstRow(EmergencyPublishActivity publish, Class<? extends Fragment> tab) throws Exception {
        Fragment fragment = null;
        for (Fragment f : publish.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                fragment = f;
            }
        }
        RecyclerView rows = fragment.getView().findViewById(R.id.recyclerView);
        waitUntil(() -> rows.getAdapter().getItemCount() == 1);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        return rows.findViewHolderForAdapterPosition(0).itemView;
    }
}
