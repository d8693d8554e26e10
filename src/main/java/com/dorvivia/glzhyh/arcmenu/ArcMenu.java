/*
 * A FrameLayout that adds no behaviour, with only the constructors needed to create it in code or
 * inflate it from XML.
 */
package com.dorvivia.glzhyh.arcmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Holder of the map screens' round menu buttons. The screens only hand it to their initArcMenu,
 * which adds nothing to it, so it is a plain container.
 */
public class ArcMenu extends FrameLayout {

    public ArcMenu(Context context) {
        super(context);
    }

    /**
     * The AttributeSet constructor is the one layout inflation calls.
     */
    public ArcMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
