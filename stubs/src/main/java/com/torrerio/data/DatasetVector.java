// Stand-in for the torrerio GIS SDK type DatasetVector: a vector dataset (or table) held in memory:
// its fields and rows, read and written through Recordset.
package com.torrerio.data;

import java.util.ArrayList;
import java.util.List;

public class DatasetVector extends Dataset {
    private final FieldInfos fieldInfos = new FieldInfos();
    final List<Recordset.Row> rows = new ArrayList<Recordset.Row>();
    int nextId = 1;
    private String description = "";
    private PrjCoordSys prjCoordSys = new PrjCoordSys();

    DatasetVector(String name, DatasetType type, Datasource datasource) {
        super(name, type, datasource);
        fieldInfos.add(new FieldInfo("SmID", FieldType.INT32));
        fieldInfos.add(new FieldInfo("SmUserID", FieldType.INT32));
    }

    public FieldInfos getFieldInfos() {
        return fieldInfos;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public PrjCoordSys getPrjCoordSys() {
        return prjCoordSys;
    }

    public void setPrjCoordSys(PrjCoordSys prjCoordSys) {
        this.prjCoordSys = new PrjCoordSys(prjCoordSys.getType());
    }

    public boolean isOpen() {
        return true;
    }

    /** All rows; an empty recordset when isEmpty is asked for. */
    public Recordset getRecordset(boolean empty, CursorType cursorType) {
        return new Recordset(this, empty ? new ArrayList<Recordset.Row>() : new ArrayList<Recordset.Row>(rows));
    }

    public Recordset query(String attributeFilter, CursorType cursorType) {
        QueryParameter parameter = new QueryParameter();
        parameter.setAttributeFilter(attributeFilter);
        return query(parameter);
    }

    public Recordset query(Rectangle2D bounds, CursorType cursorType) {
        List<Recordset.Row> found = new ArrayList<Recordset.Row>();
        for (Recordset.Row row : rows) {
            if (row.geometry != null && Geometrist.hasIntersection(row.geometry, boundsGeometry(bounds))) {
                found.add(row);
            }
        }
        return new Recordset(this, found);
    }

    private static Geometry boundsGeometry(Rectangle2D bounds) {
        Point2Ds corners = new Point2Ds();
        corners.add(new Point2D(bounds.getLeft(), bounds.getBottom()));
        corners.add(new Point2D(bounds.getRight(), bounds.getTop()));
        return new GeoLine(corners);
    }

    /**
     * Rows matching the attribute filter ("field op value" clauses joined by and/or; op one of
     * = == != <> < <= > >=) and, when set, lying in the circle. Result fields of the form MAX(field)
     * give one row with that maximum (0 when there are no rows).
     */
    public Recordset query(QueryParameter parameter) {
        List<Recordset.Row> found = new ArrayList<Recordset.Row>();
        for (Recordset.Row row : rows) {
            if (Recordset.matches(row, parameter.attributeFilter) && inCircle(row, parameter.spatialQueryObject)) {
                found.add(row);
            }
        }
        String[] fields = parameter.resultFields;
        if (fields != null && fields.length > 0 && fields[0].toUpperCase().startsWith("MAX(")) {
            Recordset.Row result = new Recordset.Row();
            for (String field : fields) {
                String inner = field.substring(field.indexOf('(') + 1, field.lastIndexOf(')'));
                long max = 0;
                for (Recordset.Row row : found) {
                    Object value = row.values.get(inner);
                    if (value != null && !value.toString().isEmpty()) {
                        max = Math.max(max, Long.parseLong(value.toString()));
                    }
                }
                result.values.put(field, max);
            }
            List<Recordset.Row> single = new ArrayList<Recordset.Row>();
            single.add(result);
            return new Recordset(this, single);
        }
        return new Recordset(this, found);
    }

    private static boolean inCircle(Recordset.Row row, GeoCircle circle) {
        return circle == null || (row.geometry != null && Geometrist.hasIntersection(row.geometry, circle));
    }
}
