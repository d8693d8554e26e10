// Stand-in for Android-PickerView (com.bigkoo.pickerview.listener.OnOptionsSelectListener).
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    /** Called on confirm with the chosen index of each column (0 for an absent column). */
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
