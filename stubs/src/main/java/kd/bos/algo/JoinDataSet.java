package kd.bos.algo;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Stands in for the Cosmic platform: the inner join of two DataSets on one field each.
 */
public class JoinDataSet {

    private final DataSet left;

    private final DataSet right;

    private String leftKey;

    private String rightKey;

    private String[] leftFields;

    private String[] rightFields;

    JoinDataSet(DataSet left, DataSet right) {
        this.left = left;
        this.right = right;
    }

    public JoinDataSet on(String leftKey, String rightKey) {
        this.leftKey = leftKey;
        this.rightKey = rightKey;
        return this;
    }

    public JoinDataSet select(String[] leftFields, String[] rightFields) {
        this.leftFields = leftFields;
        this.rightFields = rightFields;
        return this;
    }

    public DataSet finish() {
        RowMeta lm = left.getRowMeta();
        RowMeta rm = right.getRowMeta();
        int lk = lm.getFieldIndex(leftKey);
        int rk = rm.getFieldIndex(rightKey);
        String[] names = new String[leftFields.length + rightFields.length];
        System.arraycopy(leftFields, 0, names, 0, leftFields.length);
        System.arraycopy(rightFields, 0, names, leftFields.length, rightFields.length);
        List<Object[]> rows = new ArrayList<>();
        for (Object[] l : left.rows()) {
            for (Object[] r : right.rows()) {
                if (l[lk] != null && Objects.equals(l[lk], r[rk])) {
                    Object[] row = new Object[names.length];
                    for (int i = 0; i < leftFields.length; i++) {
                        row[i] = l[lm.getFieldIndex(leftFields[i])];
                    }
                    for (int i = 0; i < rightFields.length; i++) {
                        row[leftFields.length + i] = r[rm.getFieldIndex(rightFields[i])];
                    }
                    rows.add(row);
                }
            }
        }
        return new DataSet(new RowMeta(names), rows);
    }
}
