package kd.bos.algo;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the Cosmic platform: a DataSet whose rows are held in memory, read once by its cursor.
 */
public class DataSet {

    private final RowMeta rowMeta;

    private final List<Object[]> rows;

    private int cursor;

    public DataSet(RowMeta rowMeta, List<Object[]> rows) {
        this.rowMeta = rowMeta;
        this.rows = rows;
    }

    /**
     * Reads every row of the result set; field names are the lower-case column labels.
     */
    public DataSet(ResultSet rs) throws SQLException {
        ResultSetMetaData md = rs.getMetaData();
        String[] names = new String[md.getColumnCount()];
        for (int i = 0; i < names.length; i++) {
            names[i] = md.getColumnLabel(i + 1);
        }
        this.rowMeta = new RowMeta(names);
        this.rows = new ArrayList<>();
        while (rs.next()) {
            Object[] row = new Object[names.length];
            for (int i = 0; i < names.length; i++) {
                row[i] = rs.getObject(i + 1);
            }
            rows.add(row);
        }
    }

    public boolean hasNext() {
        return cursor < rows.size();
    }

    public Row next() {
        return new Row(rowMeta, rows.get(cursor++));
    }

    public RowMeta getRowMeta() {
        return rowMeta;
    }

    List<Object[]> rows() {
        return rows;
    }

    /**
     * An independent cursor over the same rows.
     */
    public DataSet copy() {
        return new DataSet(rowMeta, rows);
    }

    public JoinDataSet join(DataSet right) {
        return new JoinDataSet(this, right);
    }

    public void close() {
        cursor = rows.size();
    }
}
