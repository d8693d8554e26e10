// Stand-in for the torrerio GIS SDK type Action (its native engine is not part of this tree).
package com.torrerio.mapping;

import com.torrerio.data.Enum;

public class Action extends com.torrerio.data.Enum {
    public static final Action MEASUREANGLE = new Action(0, 0);
    public static final Action MEASUREAREA = new Action(1, 1);
    public static final Action MEASURELENGTH = new Action(2, 2);
    public static final Action NULL = new Action(3, 3);
    public static final Action PAN = new Action(4, 4);
    public static final Action SELECT = new Action(5, 5);
    public static final Action SELECT_BY_RECTANGLE = new Action(6, 6);
    public static final Action SWIPE = new Action(7, 7);
    protected Action(int value, int index) {
        super(value, index);
    }
    public int getNativeValue() { return 0; }
}
