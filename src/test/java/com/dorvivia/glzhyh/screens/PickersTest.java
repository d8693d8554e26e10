/*
 * Exercises the app's shared picker screens one at a time under Robolectric. Each test builds the
 * activity with the intent extras a caller would pass, drives its widgets, and then reads the
 * result code and result intent the screen leaves before it finishes. Lists that fill from the
 * server are polled with waitFor before any row is touched. Some tests first set state the screen
 * reads outside its intent: the static BaseActivity picture lists, a provider answering MediaStore
 * queries, or an activity that resolves the video capture intent.
 */
package com.dorvivia.glzhyh.screens;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.VideoView;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.TestSession;
import com.dorvivia.glzhyh.activity.BaseActivity;
import com.dorvivia.glzhyh.activity.CommonListActivity;
import com.dorvivia.glzhyh.activity.CommonSearchActivity;
import com.dorvivia.glzhyh.activity.ExpandableListViewActivity;
import com.dorvivia.glzhyh.activity.FeedBackActivity;
import com.dorvivia.glzhyh.activity.GridImageActivity;
import com.dorvivia.glzhyh.activity.PlayVideoActivity;
import com.dorvivia.glzhyh.activity.ShowPicActivity;
import com.dorvivia.glzhyh.activity.VideoCameraActivity;
import com.dorvivia.glzhyh.activity.MultipleSelectActivity;
import com.dorvivia.glzhyh.activity.RoutesCodeListActivity;
import com.dorvivia.glzhyh.activity.SingleRectificationDepartmentActivity;
import com.dorvivia.glzhyh.activity.SingleSelectActivity;
import com.dorvivia.glzhyh.entity.req.RequestBean;
import com.dorvivia.glzhyh.entity.resp.RouteCode;
import com.dorvivia.glzhyh.entity.resp.TreeNewResponse;
import com.dorvivia.glzhyh.utils.DataUtils;
import com.dorvivia.glzhyh.utils.SharedUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.dorvivia.glzhyh.TestSession.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shared pickers, opened with the extras their callers pass, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class PickersTest {

    @Rule
    public final TestSession.Fresh fresh = new TestSession.Fresh();

    /**
     * Kept from the login so the commonList test can call the server directly through the post and
     * list helpers.
     */
    private String token;

    @Before
    public void logIn() throws Exception {
        // Runs before every test, so every screen opens with a logged-in user; only the token is
        // kept from the returned user.
        token = login("zhangsan", "Zs@2024").getUserToken();
    }

    @Test
    public void routesCodeList_listsTheUnitsRoutes_searchesAndReturnsTheChosenRoute() throws Exception {
        // DiseaseRegisterOutsideActivity opens it with no extras (request 1205)
        Activity a = Robolectric.buildActivity(RoutesCodeListActivity.class, new Intent()).setup().get();
        // The adapter is filled only after the route request answers, so an assertion right after
        // setup would see an empty list.
        RecyclerView list = a.findViewById(R.id.recyclerView);
        // Waits for both routes of the unit; searching before they arrive would race the first
        // load.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        ((EditText) a.findViewById(R.id.et_route_code)).setText("G75");
        // Typing alone does not filter on this screen; the search icon sends the query, and the
        // list goes from 2 rows to 1.
        a.findViewById(R.id.iv_search).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("兰海高速", text(row(list, 0), R.id.tv_route_name));

        // Clicks the row's ll_layout view; the chosen RouteCode comes back whole as the
        // Serializable extra "bean", not just its code.
        clickRow(list, 0, R.id.ll_layout);
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        RouteCode route = (RouteCode) shadowOf(a).getResultIntent().getSerializableExtra("bean");
        assertEquals("G75", route.getRouteCode());
    }

    @Test
    public void singleSelect_returnsTheChosenDictionaryName() throws Exception {
        // as SafetyAreaLayoutCreateActivity opens it (request 1310)
        Intent intent = new Intent().putExtra("desc", "作业区分类").putExtra("search", "定量安全区分类");
        // The search extra names the dictionary to load, and the desc extra becomes the title
        // after the 选择 prefix, as the next line checks.
        Activity a = Robolectric.buildActivity(SingleSelectActivity.class, intent).setup().get();
        assertEquals("选择作业区分类", ((TextView) a.findViewById(R.id.header_white_title)).getText().toString());
        RecyclerView list = a.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 3);

        // Index 1 is the second of the three entries; only its name comes back, under "content".
        clickRow(list, 1, R.id.ll_layout);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("长期作业区", shadowOf(a).getResultIntent().getStringExtra("content"));
    }

    @Test
    public void multipleSelect_joinsTheTickedDevices_andAsksWhenNothingIsTicked() throws Exception {
        // as MachineryDeviceCreateActivity opens it (request 1127) with the device already chosen
        Intent intent = new Intent().putExtra("type", "设备").putExtra("content", "压路机");
        // The content extra pre-ticks every device it names, so 压路机 starts out ticked.
        Activity a = Robolectric.buildActivity(MultipleSelectActivity.class, intent).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 5);

        // Unticking the only ticked row leaves nothing picked, which is the case the next two
        // asserts check.
        clickRow(list, 0, R.id.ll_layout);          // untick 压路机
        a.findViewById(R.id.save).performClick();
        assertFalse("nothing picked keeps the screen open", a.isFinishing());
        // The warning is 请选择 followed by the type extra, so a caller passing another type gets its
        // own warning.
        assertEquals("请选择设备", ShadowToast.getTextOfLatestToast());

        // Two more rows are ticked, and their names come back joined by a comma with no space; the
        // expected string also fixes their order.
        clickRow(list, 2, R.id.ll_layout);
        clickRow(list, 1, R.id.ll_layout);
        a.findViewById(R.id.save).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("沥青摊铺机,装载机", shadowOf(a).getResultIntent().getStringExtra("content"));
    }

    @Test
    public void commonSearch_filtersByWhatIsTyped_andReturnsTheChosenRow() throws Exception {
        // as DiseaseRegisterOutsideActivity opens it for a disease name (request 1111)
        List<Object> rows = new ArrayList<>();
        // DataUtils.putData builds one row per name with an empty second value; the screen filters
        // on the names.
        for (String name : new String[]{"坑槽", "裂缝", "松散", "横向裂缝"}) {
            rows.add(DataUtils.putData(name, ""));
        }
        Bundle bundle = new Bundle();
        // Bundle.putSerializable takes a Serializable, so the list is cast; ArrayList itself is
        // serializable.
        bundle.putSerializable("obj", (Serializable) rows);
        bundle.putString("title", "病害名称");
        Activity a = Robolectric.buildActivity(CommonSearchActivity.class, new Intent().putExtras(bundle)).setup().get();
        ListView list = a.findViewById(R.id.my_listview);
        // With nothing typed, the adapter shows all four rows.
        assertEquals(4, list.getAdapter().getCount());

        EditText name = a.findViewById(R.id.tvName);
        // The list filters as the text changes, with no search button; a text that matches nothing
        // empties it.
        name.setText("没有的病害");
        assertEquals(0, list.getAdapter().getCount());
        // The empty result also raises the not_data toast, so the user sees why the list is blank.
        assertEquals(a.getString(R.string.not_data), ShadowToast.getTextOfLatestToast());

        // 裂缝 matches as a substring, so both 裂缝 and 横向裂缝 stay; in that filtered order, position 1
        // is 横向裂缝.
        name.setText("裂缝");
        assertEquals(2, list.getAdapter().getCount());
        shadowOf(list).performItemClick(1);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The picked row's name comes back under "data", unlike the "content" key the other
        // pickers use.
        assertEquals("横向裂缝", shadowOf(a).getResultIntent().getStringExtra("data"));
    }

    @Test
    public void singleRectificationDepartment_searchesUnitsAndReturnsTheChosenOne() throws Exception {
        // as RectifyNotifyCreateActivity opens it (request 4024)
        Activity a = Robolectric.buildActivity(SingleRectificationDepartmentActivity.class,
                new Intent().putExtra("desc", "整改部门")).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerView);
        // Any count above three only proves the unit tree has loaded; the exact size is not fixed.
        waitFor(() -> list.getAdapter().getItemCount() > 3);
        ((EditText) a.findViewById(R.id.et_route_code)).setText("天水");
        // Searching 天水 narrows the units to one; it is returned as a TreeNewResponse ChildrenBean
        // under "bean".
        a.findViewById(R.id.iv_search).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 1);

        clickRow(list, 0, R.id.ll_layout);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        TreeNewResponse.DataBean.ChildrenBean unit = (TreeNewResponse.DataBean.ChildrenBean)
                shadowOf(a).getResultIntent().getSerializableExtra("bean");
        assertEquals("天水公路段", unit.getText());
    }

    @Test
    public void expandableListView_returnsTheTickedAreasAndSigns() throws Exception {
        // as SafetyAreaLayoutSubListActivity opens it (request 1207)
        Bundle beans = new Bundle();
        // An empty beanList means nothing was ticked before; it travels nested in a Bundle under
        // "beans".
        beans.putSerializable("beanList", new ArrayList<RequestBean>());
        // The job_type extra chooses which areas load; for 路肩作业 there are two groups.
        Intent intent = new Intent().putExtra("job_type", "路肩作业").putExtra("beans", beans);
        ExpandableListViewActivity a = Robolectric.buildActivity(ExpandableListViewActivity.class, intent).setup().get();
        android.widget.ExpandableListView list = a.findViewById(R.id.expandableList);
        // The adapter is set only after loading, so it is checked for null before its group count
        // is read.
        waitFor(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 2);
        layout(a);
        // getGroupView with a null convertView builds a fresh group view; clicking its checkImage
        // must still change the adapter's state, as the saved result shows.
        android.view.View group = list.getExpandableListAdapter().getGroupView(0, false, null, list);
        group.findViewById(R.id.checkImage).performClick();
        a.findViewById(R.id.save).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The result Bundle carries two lists: "res_list" with every ticked entry and "list" with
        // only the signs.
        Bundle result = shadowOf(a).getResultIntent().getBundleExtra("beanList");
        @SuppressWarnings("unchecked")
        List<RequestBean> chosen = (List<RequestBean>) result.getSerializable("res_list");
        @SuppressWarnings("unchecked")
        List<RequestBean> signs = (List<RequestBean>) result.getSerializable("list");
        // ticking the area ticks its signs: the area and both signs are returned, the signs alone go to "list"
        assertEquals(3, chosen.size());
        assertEquals("警告区", chosen.get(0).getAuxiliaryInfoType());
        assertEquals(2, signs.size());
        assertEquals("前方施工", signs.get(0).getSignName());
        assertEquals("限速60", signs.get(1).getSignName());
    }

    @Test
    public void feedBack_returnsTheEnteredText() {
        // as CommonListActivity opens it for a remark (request 123)
        Intent intent = new Intent().putExtra("content", "旧意见").putExtra("desc", "请输入意见");
        Activity a = Robolectric.buildActivity(FeedBackActivity.class, intent).setup().get();
        assertEquals("请输入意见", ((TextView) a.findViewById(R.id.header_white_title)).getText().toString());
        // etContent is looked up inside the write_idea view that holds it, not on the activity.
        EditText text = a.findViewById(R.id.write_idea).findViewById(R.id.etContent);
        // The content extra pre-fills the text, so the caller's earlier remark can be edited.
        assertEquals("旧意见", text.getText().toString());
        text.setText("路面坑槽已修补");
        // The start button returns whatever is in the field under "content".
        a.findViewById(R.id.start).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("路面坑槽已修补", shadowOf(a).getResultIntent().getStringExtra("content"));
    }

    @Test
    public void commonList_333333_passesTheRectificationNotice() throws Exception {
        // Creates a rectification order on the server first, so that flow number LZ001 has a
        // notice to act on.
        JsonObject created = post("appration/createrorder", token,
                "{\"rectificationsOrder\":{\"flowNumber\":\"LZ001\",\"routeCode\":\"G30\",\"existProblem\":\"护栏缺失\","
                        + "\"proposeTimeReinspection\":\"2024-06-10\",\"inspectionTime\":\"2024-06-12\"}}");
        JsonArray notices = list("appration/getrectifylist", token, "{\"flowNumber\":\"LZ001\"}");
        // The notice's server-assigned recNoticeNumber and mainRecordNumber become the id and
        // xxtbdh extras below.
        JsonObject notice = notices.get(0).getAsJsonObject();
        // Keeps LZ001 as the flow number in SharedUtil before the screen opens.
        SharedUtil.setLZBH("LZ001", 0);
        // as RectifyNotifyListByExamineActivity opens it through IntentUtil.toCommonActivity
        List<Map<String, String>> rows = new ArrayList<>();
        rows.add(DataUtils.putData("存在问题", "护栏缺失"));
        Bundle bundle = new Bundle();
        bundle.putSerializable("obj", (Serializable) rows);
        bundle.putString("title", "整改通知单");
        // The number extra 333333 is the mode this test exercises; with it, the keep button sends
        // the notice on.
        bundle.putString("number", "333333");
        bundle.putString("id", notice.get("recNoticeNumber").getAsString());
        bundle.putString("xxtbdh", notice.get("mainRecordNumber").getAsString());
        Activity a = Robolectric.buildActivity(CommonListActivity.class, new Intent().putExtras(bundle)).setup().get();
        // Checked after the screen is built, but it is about the create call; 2000 is the success
        // code the server returns.
        assertTrue(created.get("resultCode").getAsInt() == 2000);
        layout(a);
        a.findViewById(R.id.keep).performClick();
        // The keep call answers asynchronously, so the test waits for the screen to finish before
        // reading the server again.
        waitFor(a::isFinishing);
        JsonObject after = list("appration/getrectifylist", token, "{\"flowNumber\":\"LZ001\"}").get(0).getAsJsonObject();
        // The notice's auditStatus becomes "8", and the two inspection dates keep the values sent
        // at creation, so passing it must not clear them.
        assertEquals("8", after.get("auditStatus").getAsString());
        assertEquals("2024-06-10", after.get("proposeTimeReinspection").getAsString());
        assertEquals("2024-06-12", after.get("inspectionTime").getAsString());
    }

    /** The album as MediaStore answers it: one picture on the device. */
    public static class Album extends android.content.ContentProvider {
        /**
         * Static because Robolectric builds the provider itself; the test sets the path before
         * registering it.
         */
        static String path;

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded.
            return true;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            // Ignores the uri, selection and order and always answers one row, with columns in the
            // order of the requested projection.
            android.database.MatrixCursor c = new android.database.MatrixCursor(projection);
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                String col = projection[i];
                // DATA gets the photo path and _ID gets "1"; every other requested column gets
                // "photo".
                row[i] = MediaStore.Images.Media.DATA.equals(col) ? path : MediaStore.Images.Media._ID.equals(col) ? "1" : "photo";
            }
            c.addRow(row);
            return c;
        }

        @Override
        public String getType(android.net.Uri uri) {
            return null;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    @Test
    public void gridImage_returnsThePickedAlbumPhoto() throws Exception {
        // A real 40×30 JPEG is written so the screen has a file to read when the photo is picked;
        // the "image" extra must not be empty.
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "album.jpg");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The path is set before the provider is registered under MediaStore.AUTHORITY, which
        // sends the screen's album query to Album.
        Album.path = photo.getAbsolutePath();
        Robolectric.setupContentProvider(Album.class, MediaStore.AUTHORITY);
        // as BaseActivity.setPermissonsStorage opens it (request 1001)
        Activity a = Robolectric.buildActivity(GridImageActivity.class, new Intent()).setup().get();
        android.widget.GridView grid = a.findViewById(R.id.sdcard);
        // The single provider row gives a single grid cell.
        assertEquals(1, grid.getAdapter().getCount());
        a.findViewById(R.id.ok_btn).performClick();
        // Pressing OK with nothing picked gives only a toast.
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());

        layout(a);
        // Picks cell 0; OK then returns the file path under "imageUrl" and the picture's bytes
        // under "image".
        shadowOf(grid).performItemClick(0);
        a.findViewById(R.id.ok_btn).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(photo.getAbsolutePath(), shadowOf(a).getResultIntent().getStringExtra("imageUrl"));
        assertTrue(shadowOf(a).getResultIntent().getByteArrayExtra("image").length > 0);
    }

    @Test
    public void showPic_pagesTheFormsPictures_andDeletesOneUnlessReadOnly() {
        // ShowPicActivity works on the static BaseActivity lists, so all three are replaced with
        // new lists to keep earlier tests from changing the counts.
        BaseActivity.mNeedGetFromPort = new ArrayList<>(java.util.Arrays.asList("upload/a.jpg", "upload/b.jpg"));
        BaseActivity.mNeedBitmap = new ArrayList<>();
        BaseActivity.mNeedDeletePic = new ArrayList<>();
        // read-only, as DiseaseListDetailsActivity opens it
        Activity view = Robolectric.buildActivity(ShowPicActivity.class,
                new Intent().putExtra("currentPosition", 1).putExtra("type", "Submit")).setup().get();
        // The counter is position plus one over the list size: position 1 of 2 reads 2/2.
        assertEquals("2/2", ((TextView) view.findViewById(R.id.number)).getText().toString());
        // The type "Submit" opens the screen read-only, with delete hidden.
        assertEquals(View.GONE, view.findViewById(R.id.delete).getVisibility());

        // Without a type, delete is shown; it removes the current picture from mNeedGetFromPort
        // and records it in mNeedDeletePic.
        Activity edit = Robolectric.buildActivity(ShowPicActivity.class, new Intent().putExtra("currentPosition", 1)).setup().get();
        edit.findViewById(R.id.delete).performClick();
        // Position 1 was b.jpg, so a.jpg remains to load and b.jpg is listed for deletion.
        assertEquals(java.util.Collections.singletonList("upload/a.jpg"), BaseActivity.mNeedGetFromPort);
        assertEquals(java.util.Collections.singletonList("upload/b.jpg"), BaseActivity.mNeedDeletePic);
    }

    @Test
    public void playVideo_playsAServerVideoThroughTheServerSetting_andALocalFileAsIs() {
        // as DiseaseRecordDetailsActivity opens it for a stored video
        Activity a = Robolectric.buildActivity(PlayVideoActivity.class, new Intent().putExtra("url", "upload/v1.mp4")).setup().get();
        VideoView video = a.findViewById(R.id.video_view);
        // A stored path is played from the server_url resource plus the path.
        assertEquals(a.getString(R.string.server_url) + "upload/v1.mp4", shadowOf(video).getVideoURIString());

        // as DataUtils.playVideo opens it for a recording on the device
        Activity b = Robolectric.buildActivity(PlayVideoActivity.class,
                new Intent().putExtra("url", "/sdcard/v2.mp4").putExtra("type", PlayVideoActivity.local)).setup().get();
        VideoView local = b.findViewById(R.id.video_view);
        // With the local type, the path is played as a file URI without the server prefix.
        assertEquals("file:///sdcard/v2.mp4", shadowOf(local).getVideoURIString());
    }

    @Test
    public void videoCamera_returnsThePathOfTheRecording() throws Exception {
        Intent capture = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        android.content.pm.ResolveInfo camera = new android.content.pm.ResolveInfo();
        camera.activityInfo = new android.content.pm.ActivityInfo();
        camera.activityInfo.packageName = "camera.app";
        camera.activityInfo.name = "camera.app.Record";
        // Registers an activity for ACTION_VIDEO_CAPTURE so the capture intent resolves under
        // Robolectric.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(capture, camera);
        // as DiseaseRegisterOutsideActivity opens it (request 1021)
        Activity a = Robolectric.buildActivity(VideoCameraActivity.class, new Intent()).setup().get();
        // The screen starts the capture for a result as soon as it is set up.
        Intent started = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, started.getAction());
        // EXTRA_OUTPUT names the output file; the test rebuilds that file in the app's external
        // Movies folder from the uri's last segment.
        android.net.Uri output = started.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // the camera app records into the file the uri names
        File recording = new File(a.getExternalFilesDir(android.os.Environment.DIRECTORY_MOVIES), output.getLastPathSegment());
        try (FileOutputStream out = new FileOutputStream(recording)) {
            // Eight bytes of an MP4 header; the content matters only through its length, which is
            // checked as 8.
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        // The camera answers RESULT_OK with an empty intent; the screen then returns its own file
        // path under "url".
        shadowOf(a).receiveResult(started, Activity.RESULT_OK, new Intent());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        String url = shadowOf(a).getResultIntent().getStringExtra("url");
        assertTrue(url, url.endsWith(".mp4"));
        assertEquals(8, new File(url).length());
    }
}
