// Stand-in for the BGA base adapter (cn.bingoogolapple.baseadapter.BGAOnItemChildClickListener).
package cn.bingoogolapple.baseadapter;

import android.view.View;
import android.view.ViewGroup;

public interface BGAOnItemChildClickListener {
    void onItemChildClick(ViewGroup parent, View childView, int position);
}
