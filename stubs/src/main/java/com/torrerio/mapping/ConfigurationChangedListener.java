// Stand-in for the torrerio GIS SDK type ConfigurationChangedListener (its native engine is not part of this tree).
package com.torrerio.mapping;

public interface ConfigurationChangedListener {
    void toHorizontalScreen();
    void toVerticalScreen();
}
