// Stand-in for the torrerio GIS SDK type EditHistoryFactory (its native engine is not part of this tree).
package com.torrerio.mapping;

public class EditHistoryFactory {
    public static EditHistory create(long handle) { return null; }
}
