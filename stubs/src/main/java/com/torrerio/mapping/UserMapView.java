// Stand-in for the torrerio GIS SDK type UserMapView (its native engine is not part of this tree).
package com.torrerio.mapping;

import android.content.Context;
import android.view.View;

public class UserMapView extends View {
    public UserMapView(Context context) {
        super(context);
    }
    public void refresh() {}
}
