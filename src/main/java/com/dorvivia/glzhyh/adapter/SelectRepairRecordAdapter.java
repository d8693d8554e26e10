/*
 * Reuses the repair record rows, switching to a layout that adds a tick image and a details
 * button. convert first fills the usual row, then draws the tick from the record's isSelected flag
 * and registers ll_details as a child click.
 */
package com.dorvivia.glzhyh.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.entity.RefreshModel;

import java.util.List;

/**
 * The repair record rows with a tick for picking records: a tap on the row (rl_info) toggles the
 * tick, which shows the record's isSelected flag ("1" = ticked), and ll_details opens the record.
 */
public class SelectRepairRecordAdapter extends RepairRecordAdapter {

    public SelectRepairRecordAdapter(@Nullable List<RefreshModel> data) {
        super(data);
        // The repair record row plus the tick and the details button.
        mLayoutResId = R.layout.item_select_repair_record;
    }

    @Override
    protected void convert(BaseViewHolder helper, RefreshModel item) {
        super.convert(helper, item);
        // Null, empty or any value other than "1" shows unticked; this adapter only draws the flag
        // and never changes it.
        String selected = item.getBean().getIsSelected();
        // addOnClickListener sends taps on ll_details to the adapter's item-child click listener,
        // apart from the row click.
        helper.setImageResource(R.id.iv_select, !TextUtils.isEmpty(selected) && selected.equals("1")
                        ? R.mipmap.icon_selected : R.mipmap.icon_unselected)
                .addOnClickListener(R.id.ll_details);
    }
}
