// Stand-in for the torrerio GIS SDK type Recordset: a cursor over rows of an in-memory DatasetVector.
// addNew starts a new row that update() appends (in batch mode it is appended at once); edits change the
// row at the cursor; delete() removes the row at the cursor, which then points at the next row.
package com.torrerio.data;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Recordset {
    /** One row: field values by name (any case) and the geometry. */
    static class Row {
        final Map<String, Object> values = new TreeMap<String, Object>(String.CASE_INSENSITIVE_ORDER);
        Geometry geometry;
    }

    private final DatasetVector dataset;
    private final List<Row> rows;
    private int position;
    private Row pending;
    private boolean batch;

    Recordset(DatasetVector dataset, List<Row> rows) {
        this.dataset = dataset;
        this.rows = rows;
    }

    public DatasetVector getDataset() {
        return dataset;
    }

    public FieldInfos getFieldInfos() {
        return dataset.getFieldInfos();
    }

    public int getFieldCount() {
        return dataset.getFieldInfos().getCount();
    }

    public int getRecordCount() {
        return rows.size();
    }

    public boolean isEmpty() {
        return rows.isEmpty();
    }

    public boolean isEOF() {
        return position >= rows.size();
    }

    public boolean moveFirst() {
        pending = null;
        position = 0;
        return !rows.isEmpty();
    }

    public boolean moveLast() {
        pending = null;
        position = Math.max(0, rows.size() - 1);
        return !rows.isEmpty();
    }

    public boolean moveNext() {
        pending = null;
        if (position < rows.size()) {
            position++;
        }
        return position < rows.size();
    }

    /** Moves to the row whose SmID is the given id. */
    public boolean seekID(int id) {
        for (int i = 0; i < rows.size(); i++) {
            Object smId = rows.get(i).values.get("SmID");
            if (smId != null && Integer.parseInt(smId.toString()) == id) {
                position = i;
                return true;
            }
        }
        return false;
    }

    private Row current() {
        if (pending != null) {
            return pending;
        }
        if (position >= rows.size()) {
            throw new IllegalStateException("The recordset is at its end");
        }
        return rows.get(position);
    }

    public Object getFieldValue(String name) {
        return current().values.get(name);
    }

    public Object getFieldValue(int index) {
        return getFieldValue(dataset.getFieldInfos().get(index).getName());
    }

    public int getInt32(String name) {
        Object value = getFieldValue(name);
        return value == null || value.toString().isEmpty() ? 0 : (int) Double.parseDouble(value.toString());
    }

    public long getInt64(String name) {
        Object value = getFieldValue(name);
        return value == null || value.toString().isEmpty() ? 0 : (long) Double.parseDouble(value.toString());
    }

    public double getDouble(String name) {
        Object value = getFieldValue(name);
        return value == null || value.toString().isEmpty() ? 0 : Double.parseDouble(value.toString());
    }

    public Geometry getGeometry() {
        Geometry geometry = current().geometry;
        return geometry == null ? null : geometry.clone();
    }

    /** Sets a value of a field the dataset has; false for an unknown field. */
    public boolean setFieldValue(String name, Object value) {
        if (dataset.getFieldInfos().indexOf(name) == -1) {
            return false;
        }
        current().values.put(name, value);
        return true;
    }

    public boolean setGeometry(Geometry geometry) {
        current().geometry = geometry == null ? null : geometry.clone();
        return true;
    }

    public boolean addNew(Geometry geometry) {
        Row row = new Row();
        row.geometry = geometry == null ? null : geometry.clone();
        FieldInfos fields = dataset.getFieldInfos();
        for (int i = 0; i < fields.getCount(); i++) {
            if (!fields.get(i).getDefaultValue().isEmpty()) {
                row.values.put(fields.get(i).getName(), fields.get(i).getDefaultValue());
            }
        }
        if (batch) {
            pending = null;
            append(row);
            position = rows.size() - 1;
        } else {
            pending = row;
        }
        return true;
    }

    private void append(Row row) {
        row.values.put("SmID", dataset.nextId++);
        dataset.rows.add(row);
        rows.add(row);
    }

    public boolean edit() {
        return pending != null || position < rows.size();
    }

    public boolean update() {
        if (pending != null) {
            append(pending);
            position = rows.size() - 1;
            pending = null;
        }
        return true;
    }

    public boolean delete() {
        pending = null;
        if (position >= rows.size()) {
            return false;
        }
        Row row = rows.remove(position);
        dataset.rows.remove(row);
        return true;
    }

    public boolean deleteAll() {
        dataset.rows.removeAll(rows);
        rows.clear();
        position = 0;
        return true;
    }

    public BatchEditor getBatch() {
        return new BatchEditor();
    }

    public void close() {
    }

    public void dispose() {
    }

    /** Batch mode: rows added between begin and update are appended at once. */
    public class BatchEditor {
        public void begin() {
            pending = null;
            batch = true;
        }

        public boolean update() {
            batch = false;
            return true;
        }
    }

    /** Whether a row passes a filter of "field op value" clauses joined by "and" / "or". */
    static boolean matches(Row row, String filter) {
        if (filter == null || filter.trim().isEmpty()) {
            return true;
        }
        for (String alternative : filter.split("(?i)\\s+or\\s+")) {
            boolean all = true;
            for (String clause : alternative.split("(?i)\\s+and\\s+")) {
                all &= matchesClause(row, clause.trim());
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    private static boolean matchesClause(Row row, String clause) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("^\\(?\\s*(\\w+)\\s*(==|=|!=|<>|<=|>=|<|>)\\s*(.*?)\\s*\\)?$").matcher(clause);
        if (!m.matches()) {
            throw new IllegalArgumentException("Unsupported filter: " + clause);
        }
        Object actual = row.values.get(m.group(1));
        String expected = m.group(3).replaceAll("^'(.*)'$", "$1");
        String op = m.group(2);
        int cmp;
        String text = actual == null ? "" : actual.toString();
        try {
            cmp = Double.compare(text.isEmpty() ? 0 : Double.parseDouble(text), Double.parseDouble(expected));
        } catch (NumberFormatException e) {
            cmp = text.compareTo(expected);
        }
        if (op.equals("==") || op.equals("=")) {
            return cmp == 0;
        } else if (op.equals("!=") || op.equals("<>")) {
            return cmp != 0;
        } else if (op.equals("<")) {
            return cmp < 0;
        } else if (op.equals("<=")) {
            return cmp <= 0;
        } else if (op.equals(">")) {
            return cmp > 0;
        }
        return cmp >= 0;
    }
}
