package kd.bos.algo;

import java.util.ArrayList;
import java.util.Arrays;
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
        int lk = left.getRowMeta().getFieldIndex(leftKey);
        int rk = right.getRowMeta().getFieldIndex(rightKey);
        int[] li = indexes(left.getRowMeta(), leftFields);
        int[] ri = indexes(right.getRowMeta(), rightFields);
        List<Object[]> rows = new ArrayList<>();
        for (Object[] l : left.rows()) {
            for (Object[] r : right.rows()) {
                if (l[lk] != null && Objects.equals(l[lk], r[rk])) {
                    Object[] row = new Object[li.length + ri.length];
                    for (int i = 0; i < li.length; i++) {
                        row[i] = l[li[i]];
                    }
                    for (int i = 0; i < ri.length; i++) {
                        row[li.length + i] = r[ri[i]];
                    }
                    rows.add(row);
                }
            }
        }
        String[] names = new String[li.length + ri.length];
        System.arraycopy(leftFields, 0, names, 0, li.length);
        System.arraycopy(rightFields, 0, names, li.length, ri.length);
        // closing the joined set releases the two sets it was made from
        return new DataSet(new RowMeta(names), rows) {
            @Override
            public void close() {
                super.close();
                left.close();
                right.close();
            }
        };
    }

    private static int[] indexes(RowMeta meta, String[] fields) {
        return Arrays.stream(fields).mapToInt(meta::getFieldIndex).toArray();
    }
}
