package com.dorvivia.glzhyh.activity;

/**
 * Details of a repair record that is in repair, opened by RepairRecordInFragment,
 * SelectRepairRecordActivity and EmergencyPublishWarningFragment with "bean" (a RefreshModel) and an
 * optional "come". RepairRecordDeatilsActivity takes exactly that input and shows the record, so
 * this screen is that one under the name its callers use.
 */
public class RepairRecordUpdateIn2Activity extends RepairRecordDeatilsActivity {
}
