/*
 * Handles a facility type pick: ignores position -1, shows the chosen name, reruns showLocation
 * for the middle stake row, and when listSSLX is loaded calls setbhmc with isFirst true to reset
 * disease name and unit.
 */
package com.dorvivia.glzhyh.activity;

import com.dorvivia.glzhyh.widget.alertview.OnItemClickListener;

/**
 * 设施类型选择
 */
class FacilityTypeItemClickListener implements OnItemClickListener {

    private final DiseaseRegisterWithinUpdateActivity activity;

    FacilityTypeItemClickListener(DiseaseRegisterWithinUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(Object o, int position) {
        if (position != -1) {
            activity.tv_sheshileixing.setText(activity.sheshileixingStrArr[position]);
            activity.showLocation();
            if (activity.listSSLX != null && activity.listSSLX.size() > 0) {
                try {
                    // A position missing from listSSLX throws and is swallowed, keeping the text
                    // already set.
                    activity.setbhmc(activity.listSSLX.get(position).getName(), true);
                } catch (Exception e) {

                }
            }

        }
    }
}
