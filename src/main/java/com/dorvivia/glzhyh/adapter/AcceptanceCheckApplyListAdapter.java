/*
 * Binds acceptance check application rows. Each row shows the application code, creation time,
 * receiving department and the number of sublist entries, plus an audit status badge whose
 * visibility depends on the list mode given to the constructor. The badge is hidden in notify mode
 * or when the status is missing, and shown with a coloured label in apply-record mode. Taps on the
 * info area are reported as item-child clicks.
 */
package com.dorvivia.glzhyh.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.entity.resp.AcceptanceCheckApplyListBean;
import com.dorvivia.glzhyh.utils.Constant;

import java.util.List;

/**
 * 功    能：验收检查申请列表Adapter
 */
public class AcceptanceCheckApplyListAdapter extends BaseQuickAdapter<AcceptanceCheckApplyListBean.DataBean.ListBean, BaseViewHolder> {
    /**
     * List mode, compared against Constant values. Any mode other than the two checked leaves the
     * badge visibility as the recycled view last had it.
     */
    String type = "";

    public AcceptanceCheckApplyListAdapter(@Nullable List<AcceptanceCheckApplyListBean.DataBean.ListBean> data, String type) {
        super(R.layout.item_acceptance_check_apply_list, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, AcceptanceCheckApplyListBean.DataBean.ListBean item) {
        // The row shows the number of sublist entries, or 0 when the sublist is null.
        List<AcceptanceCheckApplyListBean.SublistBean> sublists = item.getSublists();
        int num = 0;
        if (sublists != null) {
            num = sublists.size();
        }
        TextView tv_auditStatus = helper.getView(R.id.tv_auditStatus);

        // The notify check comes first, so in notify mode the badge is hidden even when a status
        // exists.
        if (Constant.acceptance_check_notify.equals(type) || TextUtils.isEmpty(item.getAuditStatus())) {
            tv_auditStatus.setVisibility(View.GONE);
        } else if (Constant.acceptance_check_apply_record.equals(type)) {
            tv_auditStatus.setVisibility(View.VISIBLE);
            // Status codes: "2" shows 未审核, "3" (what a pass sends, AcceptanceCheckApplyDetailActivity)
            // shows 已审核 and "4" shows 已驳回. Any other code leaves the badge visible but never sets
            // its text in this call.
            if (item.getAuditStatus().equals("2")) {  //待审核
                tv_auditStatus.setText("未审核");
                tv_auditStatus.setBackground(mContext.getResources().getDrawable(R.drawable.bg_acceptance_check_apply_to_be_audited));
            } else if (item.getAuditStatus().equals("3")) {  //已审核
                tv_auditStatus.setText("已审核");
                tv_auditStatus.setBackground(mContext.getResources().getDrawable(R.drawable.bg_acceptance_check_apply_already_audited));
            } else if (item.getAuditStatus().equals("4")) {  //已驳回
                tv_auditStatus.setText("已驳回");
                tv_auditStatus.setBackground(mContext.getResources().getDrawable(R.drawable.bg_acceptance_check_apply_already_reject));
            }
        }

        // Each value goes through getContent, so a missing value prints only its label; for
        // example, a null code shows "单号:".
        helper.setText(R.id.iconName, "单号:" + getContent(item.getAcceptanceApplyCode()))
                .setText(R.id.tv_time, "申请时间:" + getContent(item.getCreateTime()))
                .setText(R.id.tv_type, "验收接受部门:" + getContent(item.getAcceptReceptionDepartName()))
                .setText(R.id.tv_disease_num, String.valueOf(num))
                .addOnClickListener(R.id.rl_info);
    }

    /**
     * null, "" and the literal text "null" all return ""; any other string is returned unchanged.
     */
    private String getContent(String string) {
        if (TextUtils.isEmpty(string) || "null".equals(string)) {
            return "";
        }
        return string;
    }

}
