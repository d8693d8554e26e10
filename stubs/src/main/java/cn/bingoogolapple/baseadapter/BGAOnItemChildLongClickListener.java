// Stand-in for the BGA base adapter (cn.bingoogolapple.baseadapter.BGAOnItemChildLongClickListener).
package cn.bingoogolapple.baseadapter;

import android.view.View;
import android.view.ViewGroup;

public interface BGAOnItemChildLongClickListener {
    boolean onItemChildLongClick(ViewGroup parent, View childView, int position);
}
