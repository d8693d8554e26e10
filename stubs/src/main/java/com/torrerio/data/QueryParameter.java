// Stand-in for the torrerio GIS SDK type QueryParameter: what a local dataset query selects.
package com.torrerio.data;

public class QueryParameter {
    String attributeFilter;
    String[] resultFields;
    GeoCircle spatialQueryObject;

    public QueryParameter() {
    }

    public void setAttributeFilter(String attributeFilter) {
        this.attributeFilter = attributeFilter;
    }

    public void setResultFields(String[] resultFields) {
        this.resultFields = resultFields;
    }

    public void setSpatialQueryObject(GeoCircle spatialQueryObject) {
        this.spatialQueryObject = spatialQueryObject;
    }

    public void setCursorType(CursorType cursorType) {
    }

    public void setHasGeometry(boolean hasGeometry) {
    }

    public void setSpatialQueryMode(SpatialQueryMode mode) {
    }

    public void dispose() {
    }
}
