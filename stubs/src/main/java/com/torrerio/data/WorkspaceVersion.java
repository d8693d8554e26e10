// Stand-in for the torrerio GIS SDK type WorkspaceVersion (its native engine is not part of this tree).
package com.torrerio.data;

public class WorkspaceVersion {
    public int value() { return 0; }
}
