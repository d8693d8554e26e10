// Stand-in for the torrerio GIS SDK type CalloutAlignment (its native engine is not part of this tree).
package com.torrerio.mapping;

public enum CalloutAlignment {
    LEFT_TOP, TOP, RIGHT_TOP, LEFT, RIGHT, LEFT_BOTTOM, BOTTOM, RIGHT_BOTTOM, CENTER;
}
