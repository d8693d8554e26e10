/*
 * Drives the local patrol record flow for the trunk-road type. Records live in one file, each a
 * JSON object preceded by Constant.SPLIT. The tests check that the hub's local list, the detail,
 * the work-item list, the edit form, delete and submission all read and rewrite that same file.
 * Screens are chained by taking the Intent each activity started from its shadow and building the
 * next activity from it, because a click under Robolectric only records the Intent. Tests needing
 * a second record prepend it to the record setUp wrote.
 */
package com.dorvivia.glzhyh.patrol;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.TestSession;
import com.dorvivia.glzhyh.activity.PatrolLocalRecordDetailActivity;
import com.dorvivia.glzhyh.activity.PatrolLocalRecordDiseaseDetailsUpdateActivity;
import com.dorvivia.glzhyh.activity.PatrolLocalRecordDiseaseListActivity;
import com.dorvivia.glzhyh.activity.PatrolRecordActivity;
import com.dorvivia.glzhyh.utils.Constant;
import com.dorvivia.glzhyh.utils.FileUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static com.dorvivia.glzhyh.TestSession.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A patrol saved on the device under the trunk-road type (tab 1): the hub's local tab lists it,
 * its detail leads to its work items, an edited item is kept in the record, and 提交服务器 sends
 * the record to appordinary/submitinspection and takes it off the device.
 */
@RunWith(RobolectricTestRunner.class)
public class PatrolLocalRecordTest {

    @Rule
    public final TestSession.Fresh fresh = new TestSession.Fresh();
    /**
     * Token from setUp's login, reused after submission to ask the server what it stored.
     */
    private String token;
    /**
     * The local record file, at the path the app writes to: the database Constant's SUPER_MAP
     * directory plus FileUtil.getFileName().
     */
    private File file;

    @Before
    public void setUp() throws Exception {
        // Set before the login and before any activity is built, so every screen opened afterwards
        // uses the trunk-road type.
        Constant.tab_selected = 1;
        token = login("lisi", "123456").getUserToken();
        // Two Constant classes are in play: utils.Constant gives SPLIT and tab_selected,
        // database.Constant gives the directory.
        file = new File(com.dorvivia.glzhyh.database.Constant.SUPER_MAP + FileUtil.getFileName());
        // What 保存本地 on the patrol screen writes: the record, with its sub-records, after SPLIT.
        FileUtil.writeTxtToFile(Constant.SPLIT + "{\"fillUnit\":\"D101\",\"custodyUnit\":\"C002\","
                        + "\"routeCode\":\"G310\",\"routeName\":\"兰州-天水\",\"searchType\":\"日常巡查\",\"weather\":\"晴\","
                        + "\"drivingDirectionCode\":\"下行\",\"startStake\":\"1500000\",\"endStake\":\"1502500\","
                        + "\"inspectStartTime\":\"2024-06-03 08:30\",\"inspectEndTime\":\"2024-06-03 11:00\","
                        + "\"makingTime\":\"2024-06-03 11:05:00\",\"sublists\":[{\"id\":\"7\",\"type\":\"0\","
                        + "\"facilityType\":\"路面\",\"diseaseName\":\"无\",\"measure\":\"2\",\"measureUnit\":\"平方米\","
                        + "\"existingProblem\":\"路面有散落物\",\"adviseDisposeScheme\":\"清扫路面\","
                        + "\"lane\":\"第一车道\",\"startStake\":\"1500100\",\"endStake\":\"1500200\",\"localImageAddress\":\"\"}]}",
                com.dorvivia.glzhyh.database.Constant.SUPER_MAP, FileUtil.getFileName());
    }

    @Test
    public void aLocalPatrolIsEditedAndSubmittedThenLeavesTheDevice() throws Exception {
        // The hub is built with no extras, and its first fragment holds the local list.
        PatrolRecordActivity hub = Robolectric.buildActivity(PatrolRecordActivity.class).setup().get();
        // One-element array so the lambda can hand out the list it finds, since locals a lambda
        // captures must be effectively final.
        RecyclerView[] local = new RecyclerView[1];
        waitFor(() -> {
            android.support.v4.app.Fragment f = hub.getSupportFragmentManager().getFragments().get(0);
            // On early checks the fragment may not have its view yet. A null view is treated as
            // not ready rather than dereferenced.
            local[0] = f.getView() == null ? null : (RecyclerView) f.getView().findViewById(R.id.recyclerView);
            return local[0] != null && local[0].getAdapter().getItemCount() == 1;
        });
        View row = row(local[0], 0);
        assertEquals("G310", text(row, R.id.h_head));
        assertEquals("2024-06-03 08:30", text(row, R.id.tv_start_time));
        // rl_info is the clickable body of the row. The resulting Intent is read back from the
        // hub's shadow below.
        row.findViewById(R.id.rl_info).performClick();

        Intent toDetail = shadowOf(hub).getNextStartedActivity();
        PatrolLocalRecordDetailActivity detail =
                Robolectric.buildActivity(PatrolLocalRecordDetailActivity.class, toDetail).setup().get();
        assertEquals("G310", ((TextView) detail.findViewById(R.id.tv_lxbm)).getText().toString());
        assertEquals("下行", ((TextView) detail.findViewById(R.id.tv_xcfx)).getText().toString());
        // The patrol length is derived from the stakes: 1502500 - 1500000 = 2500, shown as 2.5.
        assertEquals("2.5", ((TextView) detail.findViewById(R.id.et_xunchalicheng)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_work_list).getVisibility());

        detail.findViewById(R.id.tv_work_list).performClick();
        Intent toWorks = shadowOf(detail).getNextStartedActivity();
        // The detail passes come as "0" when it opens the work list of this local record.
        assertEquals("0", toWorks.getStringExtra("come"));
        PatrolLocalRecordDiseaseListActivity works =
                Robolectric.buildActivity(PatrolLocalRecordDiseaseListActivity.class, toWorks).setup().get();
        RecyclerView worksList = works.findViewById(R.id.recyclerView);
        View workRow = row(worksList, 0);
        // The row labels the sub-record's facilityType value 路面 as 项目名称.
        assertEquals("车道: 第一车道", text(workRow, R.id.tv_lane));
        assertEquals("项目名称: 路面", text(workRow, R.id.tv_task_content));
        workRow.findViewById(R.id.ll_layout).performClick();

        Intent toEdit = shadowOf(works).getNextStartedActivity();
        PatrolLocalRecordDiseaseDetailsUpdateActivity edit =
                Robolectric.buildActivity(PatrolLocalRecordDiseaseDetailsUpdateActivity.class, toEdit).setup().get();
        // The edit form starts from the saved sub-record: measure "2", and facilityType and
        // existingProblem as written in setUp.
        assertEquals("2", ((EditText) edit.findViewById(R.id.eeee)).getText().toString());
        assertEquals("路面", ((TextView) edit.findViewById(R.id.tv_sslx)).getText().toString());
        assertEquals("路面有散落物", ((TextView) edit.findViewById(R.id.tv_cunzaiwenti)).getText().toString());
        // A zero quantity is refused and the screen stays.
        ((EditText) edit.findViewById(R.id.eeee)).setText("0");
        edit.findViewById(R.id.save).performClick();
        assertFalse(edit.isFinishing());
        ((EditText) edit.findViewById(R.id.eeee)).setText("3.5");
        edit.findViewById(R.id.save).performClick();
        assertTrue(edit.isFinishing());
        // The edit is kept in the record on the device too.
        assertTrue(FileUtil.getFileContent(file).contains("\"measure\":\"3.5\""));

        // The detail is still alive in the test. Its start button opens the dialog that offers
        // 提交服务器.
        detail.findViewById(R.id.start).performClick();
        clickInLatestDialog("提交服务器");
        // Submission goes to the server, so the test waits for the detail to finish before
        // querying.
        waitFor(detail::isFinishing);

        assertTrue(detail.isFinishing());
        JsonArray stored = list("appordinary/getinspections", token,
                "{\"fillUnit\":\"D101\",\"custodyUnit\":\"C002\",\"pageIndex\":1,\"pageSize\":\"10\"}");
        assertEquals(1, stored.size());
        JsonObject record = stored.get(0).getAsJsonObject();
        assertEquals("G310", record.get("routeCode").getAsString());
        assertEquals("1502500", record.get("endStake").getAsString());
        // The local sublists entry arrives at the server as existProblemSublist, carrying the
        // edited 3.5 rather than the original 2.
        JsonObject item = record.getAsJsonArray("existProblemSublist").get(0).getAsJsonObject();
        assertEquals("3.5", item.get("measure").getAsString());
        assertEquals("清扫路面", item.get("adviseDisposeScheme").getAsString());
        // The stored record has businessType "2". The expressway hub test posts its own record
        // with businessType 1.
        assertEquals("2", record.get("businessType").getAsString());
        // The submitted record was the only one, so once it is taken off the device the file holds
        // nothing but whitespace, which trim removes.
        assertEquals("", FileUtil.getFileContent(file).trim());
    }

    /** The delete icon of a local patrol, once confirmed, takes that patrol (and only it) off the device. */
    @Test
    public void aDeletedLocalPatrolLeavesTheDeviceAndTheOtherStays() throws Exception {
        // The new record is written before the existing content, so the file holds two records,
        // each after its own SPLIT. This one has no sublists.
        FileUtil.writeTxtToFile(Constant.SPLIT + "{\"routeCode\":\"G312\",\"startStake\":\"2000000\","
                        + "\"endStake\":\"2001000\",\"makingTime\":\"2024-06-04 09:00:00\"}" + FileUtil.getFileContent(file),
                com.dorvivia.glzhyh.database.Constant.SUPER_MAP, FileUtil.getFileName());
        PatrolRecordActivity hub = Robolectric.buildActivity(PatrolRecordActivity.class).setup().get();
        RecyclerView[] local = new RecyclerView[1];
        waitFor(() -> {
            android.support.v4.app.Fragment f = hub.getSupportFragmentManager().getFragments().get(0);
            local[0] = f.getView() == null ? null : (RecyclerView) f.getView().findViewById(R.id.recyclerView);
            return local[0] != null && local[0].getAdapter().getItemCount() == 2;
        });
        // Row order is not asserted in this test, so it deletes whatever is at row 0 and derives
        // which route must remain. For example, if row 0 shows G312, then G310 must be kept.
        String deleted = text(row(local[0], 0), R.id.h_head);
        String kept = "G310".equals(deleted) ? "G312" : "G310";
        // iv is the row's delete icon. Nothing is removed until the dialog's positive button is
        // clicked.
        clickRow(local[0], 0, R.id.iv);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_positive).performClick();
        // Waiting for the count to drop from 2 to 1 confirms that one row left the list before the
        // file is checked.
        waitFor(() -> local[0].getAdapter().getItemCount() == 1);

        assertEquals(kept, text(row(local[0], 0), R.id.h_head));
        String left = FileUtil.getFileContent(file);
        // The file content is passed as the failure message, so a failure shows what is left on
        // the device.
        assertTrue(left, left.contains("\"routeCode\":\"" + kept + "\""));
        assertFalse(left, left.contains("\"routeCode\":\"" + deleted + "\""));
    }

    /** Editing a work item of one of two patrols twice from the same list changes that patrol both times, and only it. */
    @Test
    public void aLocalPatrolEditedTwiceKeepsBothEditsAndTheOtherStays() throws Exception {
        // Both records now hold a sub-record with id "7" and type "0": measure "5" here and "2"
        // from setUp. The edits must change this record only.
        FileUtil.writeTxtToFile(Constant.SPLIT + "{\"routeCode\":\"G312\",\"makingTime\":\"2024-06-04 09:00:00\","
                        + "\"sublists\":[{\"id\":\"7\",\"type\":\"0\",\"facilityType\":\"路面\",\"measure\":\"5\"}]}"
                        + FileUtil.getFileContent(file),
                com.dorvivia.glzhyh.database.Constant.SUPER_MAP, FileUtil.getFileName());
        PatrolRecordActivity hub = Robolectric.buildActivity(PatrolRecordActivity.class).setup().get();
        RecyclerView[] local = new RecyclerView[1];
        waitFor(() -> {
            android.support.v4.app.Fragment f = hub.getSupportFragmentManager().getFragments().get(0);
            local[0] = f.getView() == null ? null : (RecyclerView) f.getView().findViewById(R.id.recyclerView);
            return local[0] != null && local[0].getAdapter().getItemCount() == 2;
        });
        // Unlike the delete test, this one relies on the prepended G312 record being row 0.
        assertEquals("G312", text(row(local[0], 0), R.id.h_head));
        row(local[0], 0).findViewById(R.id.rl_info).performClick();
        PatrolLocalRecordDetailActivity detail = Robolectric.buildActivity(PatrolLocalRecordDetailActivity.class,
                shadowOf(hub).getNextStartedActivity()).setup().get();
        detail.findViewById(R.id.tv_work_list).performClick();
        PatrolLocalRecordDiseaseListActivity works = Robolectric.buildActivity(PatrolLocalRecordDiseaseListActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        // The same works list is reused for both edits, so the second edit starts from what the
        // first one saved. The final measure must be 4.5, not 3.5 or 5.
        for (String measure : new String[]{"3.5", "4.5"}) {
            row(works.findViewById(R.id.recyclerView), 0).findViewById(R.id.ll_layout).performClick();
            PatrolLocalRecordDiseaseDetailsUpdateActivity edit = Robolectric.buildActivity(
                    PatrolLocalRecordDiseaseDetailsUpdateActivity.class, shadowOf(works).getNextStartedActivity()).setup().get();
            ((EditText) edit.findViewById(R.id.eeee)).setText(measure);
            edit.findViewById(R.id.save).performClick();
            // A finishing edit screen means the value passed the same check that refused 0 in the
            // first test.
            assertTrue(edit.isFinishing());
        }

        String left = FileUtil.getFileContent(file);
        // Both records must still be in the file after the two saves.
        assertTrue(left, left.contains("\"routeCode\":\"G312\"") && left.contains("\"routeCode\":\"G310\""));
        // Each piece after the split holds at most one record. Pieces matching neither route are
        // not checked.
        for (String record : left.split(Constant.SPLIT)) {
            if (record.contains("\"routeCode\":\"G312\"")) assertTrue(record, record.contains("\"measure\":\"4.5\""));
            // G310 keeps its original measure "2", showing that the edits did not reach the other
            // record.
            if (record.contains("\"routeCode\":\"G310\"")) assertTrue(record, record.contains("\"measure\":\"2\""));
        }
    }
}
