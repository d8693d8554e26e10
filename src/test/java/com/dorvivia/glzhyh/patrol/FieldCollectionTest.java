/*
 * Robolectric tests for field collection. One test works with collections kept in the device
 * database through FRSHelper; the other starts from collections held on the server. The first goes
 * from the map home's collect button to the form in "add" state, and a second keep from the
 * "update" state replaces the stored row instead of adding one. The second posts a cloud record,
 * opens it from the server list into its detail, attaches a recorded video and keeps it on the
 * device. Screens are linked by taking each started intent from the shadow activity and building
 * the next activity from it.
 */
package com.dorvivia.glzhyh.patrol;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.TestSession;
import com.dorvivia.glzhyh.database.FRSHelper;
import com.dorvivia.glzhyh.location.LocationDemo;
import com.dorvivia.glzhyh.location.YCActivity;
import com.dorvivia.glzhyh.location.YCDetialActivity;
import com.dorvivia.glzhyh.location.YCListActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.dorvivia.glzhyh.TestSession.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 云采集 from the map home's yc button: a collection kept on the device is listed by the location
 * screen and opens again for editing; the collections the server holds (我的采集) open their detail.
 */
@RunWith(RobolectricTestRunner.class)
public class FieldCollectionTest {

    /**
     * JUnit creates a new test object for each test method, so the rule is set up again for each
     * test.
     */
    @Rule
    public final TestSession.Fresh fresh = new TestSession.Fresh();
    /**
     * Token of the logged-in user, used when posting to the server.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        token = login("zhangsan", "Zs@2024").getUserToken();
        // keepRoutes is called right after login, before any screen is built.
        keepRoutes();
    }

    @Test
    public void aKeptCollectionIsListedAndOpensAgain() {
        // The controller is kept so the home screen can be paused and resumed later to reload its
        // list.
        ActivityController<LocationDemo> home = Robolectric.buildActivity(LocationDemo.class).setup();
        // With nothing stored yet, the empty view is shown.
        assertEquals(View.VISIBLE, home.get().findViewById(R.id.tv_empty).getVisibility());
        home.get().findViewById(R.id.collect).performClick();
        Intent toForm = shadowOf(home.get()).getNextStartedActivity();
        // The form learns whether it adds or updates from the "state" extra.
        assertEquals("add", toForm.getStringExtra("state"));

        YCActivity form = Robolectric.buildActivity(YCActivity.class, toForm).setup().get();
        // Without a name nothing is kept.
        form.findViewById(R.id.keep).performClick();
        // With no name the form stays open and the database stays empty.
        assertFalse(form.isFinishing());
        assertEquals(0, FRSHelper.getInstance().queryYCRecord().size());
        ((EditText) form.findViewById(R.id.iv_bhwz)).setText("新城大桥");
        ((EditText) form.findViewById(R.id.eeee)).setText("兰州市城关区");
        ((EditText) form.findViewById(R.id.iv_bhwzp)).setText("G30");
        ((EditText) form.findViewById(R.id.iv_bhwzvv)).setText("K1690+200");
        ((EditText) form.findViewById(R.id.iv_bhwssz)).setText("35");
        form.findViewById(R.id.keep).performClick();
        assertTrue(form.isFinishing());

        // Pausing and resuming makes the home screen read the device records again, which now hold
        // one row.
        home.pause().resume();
        RecyclerView rows = home.get().findViewById(R.id.recyclerView);
        assertEquals(1, rows.getAdapter().getItemCount());
        View row = row(rows, 0);
        assertEquals("新城大桥", text(row, R.id.tv_name));
        row.findViewById(R.id.ll_layout).performClick();

        Intent toEdit = shadowOf(home.get()).getNextStartedActivity();
        // Opening a stored row passes "update", which fills the form from that record.
        assertEquals("update", toEdit.getStringExtra("state"));
        YCActivity edit = Robolectric.buildActivity(YCActivity.class, toEdit).setup().get();
        assertEquals("新城大桥", ((EditText) edit.findViewById(R.id.iv_bhwz)).getText().toString());
        assertEquals("K1690+200", ((EditText) edit.findViewById(R.id.iv_bhwzvv)).getText().toString());
        assertEquals("35", ((EditText) edit.findViewById(R.id.iv_bhwssz)).getText().toString());
        // The delete button is shown on the form opened for editing.
        assertEquals(View.VISIBLE, edit.findViewById(R.id.delete).getVisibility());
        // Keeping it again replaces the stored record instead of adding a second one.
        ((EditText) edit.findViewById(R.id.iv_bhwz)).setText("新城黄河大桥");
        edit.findViewById(R.id.keep).performClick();
        assertTrue(edit.isFinishing());
        // After the second keep there is still one stored row, now carrying the new name.
        assertEquals(1, FRSHelper.getInstance().queryYCRecord().size());
        assertEquals("新城黄河大桥", FRSHelper.getInstance().queryYCRecord().get(0).getMc());
    }

    @Test
    public void aCollectionOnTheServerOpensItsDetail() throws Exception {
        // Posts one tunnel record to the server. Its midStakeNum of 1700500 is expected on the
        // detail as K1700+500.
        post("jsamapdata/createclouddata", token, "{\"cloudData\":{\"rowCode\":\"0\",\"acquisitionObjectType\":\"隧道\","
                + "\"address\":\"七道梁\",\"cityHighwayBureauUnit\":\"C001\",\"cityHighwayBureauUnitName\":\"兰州高速公路养护中心\","
                + "\"objectName\":\"七道梁隧道\",\"midStakeNum\":\"1700500\",\"routeCode\":\"G30\",\"routeType\":\"国道\"}}");

        YCListActivity listScreen = Robolectric.buildActivity(YCListActivity.class).setup().get();
        RecyclerView rows = listScreen.findViewById(R.id.lv_listview_data);
        // The server list loads asynchronously; the test waits for its single row.
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        View row = row(rows, 0);
        // The row's iconName shows the route code.
        assertEquals("G30", text(row, R.id.iconName));
        row.findViewById(R.id.rl_info).performClick();

        Intent toDetail = shadowOf(listScreen).getNextStartedActivity();
        YCDetialActivity detail = Robolectric.buildActivity(YCDetialActivity.class, toDetail).setup().get();
        assertEquals("信息详情", ((TextView) detail.findViewById(R.id.header_white_title)).getText().toString());
        assertEquals("隧道", ((TextView) detail.findViewById(R.id.tv_sslx)).getText().toString());
        assertEquals("七道梁隧道", ((TextView) detail.findViewById(R.id.iv_bhwz)).getText().toString());
        assertEquals("七道梁", ((TextView) detail.findViewById(R.id.eeee)).getText().toString());
        // The stake is split into kilometres and metres: 1700500 becomes K1700+500.
        assertEquals("K1700+500", ((TextView) detail.findViewById(R.id.iv_bhwzvv)).getText().toString());
        // For the 隧道 type, the first photo slot is labelled for the tunnel entrance.
        assertEquals("隧道进洞照片", ((TextView) detail.findViewById(R.id.pic_name1)).getText().toString());

        // Keep stores the collection on the device once the route code and distance are filled in.
        ((EditText) detail.findViewById(R.id.iv_bhwzp)).setText("G30");
        ((EditText) detail.findViewById(R.id.iv_bhwssz)).setText("0");
        // a video recorded on the detail is kept with it
        clickRow(detail.findViewById(R.id.video_recycle), 0, R.id.im_add);
        // The video recorder is answered with a result whose "url" extra is the recorded file.
        Intent record = shadowOf(detail).getNextStartedActivityForResult().intent;
        shadowOf(detail).receiveResult(record, Activity.RESULT_OK, new Intent().putExtra("url", "/sdcard/yc/qidaoliang.mp4"));
        detail.findViewById(R.id.keep).performClick();
        assertTrue(detail.isFinishing());
        assertEquals(1, FRSHelper.getInstance().queryYCRecord().size());
        assertEquals("七道梁隧道", FRSHelper.getInstance().queryYCRecord().get(0).getMc());
        // The video path is stored in the record's imageUrl field.
        assertTrue(FRSHelper.getInstance().queryYCRecord().get(0).getImageUrl().contains("/sdcard/yc/qidaoliang.mp4"));
    }
}
