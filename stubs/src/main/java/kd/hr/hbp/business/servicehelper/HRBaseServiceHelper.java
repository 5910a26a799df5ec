package kd.hr.hbp.business.servicehelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import kd.bos.algo.DataSet;
import kd.bos.algo.Field;
import kd.bos.algo.Row;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.db.DBRoute;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.common.util.HRDBUtil;

/**
 * Stands in for the Cosmic platform: the ORM of one entity. Queries become SQL on the entity's table
 * (t_ + entity) and columns (f + property), unless the module's metadata (wtctd-metadata.properties) says
 * otherwise; "ref.prop" reads a column of the referenced entity's table through a left join on its fid.
 */
public class HRBaseServiceHelper {

    private static final Properties METADATA = new Properties();

    static {
        try (InputStream in = HRBaseServiceHelper.class.getResourceAsStream("/wtctd-metadata.properties")) {
            METADATA.load(in);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private final String entityName;

    public HRBaseServiceHelper(String entityName) {
        this.entityName = entityName;
    }

    /**
     * @param selectFields "prop [alias]" items, comma-separated; a field is named by its alias, else by prop
     */
    public DataSet queryDataSet(String algoKey, String selectFields, QFilter[] filters) {
        Map<String, String> joins = new LinkedHashMap<>();
        List<String> columns = new ArrayList<>();
        for (String item : selectFields.split(",")) {
            String[] parts = item.trim().split("\\s+");
            columns.add(column(parts[0], joins) + " \"" + parts[parts.length - 1] + "\"");
        }
        List<Object> params = new ArrayList<>();
        String where = where(filters, joins, params);
        StringBuilder sql = new StringBuilder("select ").append(String.join(", ", columns))
                .append(" from ").append(table(entityName)).append(" t");
        joins.forEach((ref, alias) -> sql.append(" left join ").append(table(refEntity(ref))).append(' ').append(alias)
                .append(" on ").append(alias).append(".fid = t.").append(column(entityName, ref)));
        return HRDBUtil.queryDataSet(algoKey, new DBRoute(entityName), sql + where, params.toArray());
    }

    public DynamicObject[] queryOriginalArray(String selectFields, QFilter... filters) {
        DataSet dataSet = queryDataSet(entityName, selectFields, filters);
        List<DynamicObject> objects = new ArrayList<>();
        while (dataSet.hasNext()) {
            Row row = dataSet.next();
            DynamicObject object = generateEmptyDynamicObject();
            for (Field field : dataSet.getRowMeta().getFields()) {
                object.set(field.getName(), row.get(field.getName()));
            }
            objects.add(object);
        }
        return objects.toArray(new DynamicObject[0]);
    }

    public DynamicObject[] query(String selectFields, QFilter[] filters) {
        return queryOriginalArray(selectFields, filters);
    }

    /**
     * The first object that the filters match (its id), or null.
     */
    public DynamicObject queryOne(QFilter[] filters) {
        DynamicObject[] objects = queryOriginalArray("id", filters);
        return objects.length == 0 ? null : objects[0];
    }

    public DynamicObject generateEmptyDynamicObject() {
        return new DynamicObject(() -> entityName);
    }

    public int deleteByFilter(QFilter[] filters) {
        List<Object> params = new ArrayList<>();
        String where = where(filters, new LinkedHashMap<>(), params);
        return HRDBUtil.execute(new DBRoute(entityName), "delete from " + table(entityName) + " t" + where, params.toArray());
    }

    private String where(QFilter[] filters, Map<String, String> joins, List<Object> params) {
        List<String> sql = new ArrayList<>();
        for (QFilter filter : filters) {
            sql.add(filter.toSql(prop -> column(prop, joins), params));
        }
        return sql.isEmpty() ? "" : " where " + String.join(" and ", sql);
    }

    private String column(String prop, Map<String, String> joins) {
        int dot = prop.indexOf('.');
        if (dot < 0) {
            return "t." + column(entityName, prop);
        }
        String ref = prop.substring(0, dot);
        String alias = joins.computeIfAbsent(ref, r -> "r" + joins.size());
        return alias + "." + column(refEntity(ref), prop.substring(dot + 1));
    }

    private String refEntity(String ref) {
        String refEntity = METADATA.getProperty(entityName + "." + ref + ".ref");
        if (refEntity == null) {
            throw new IllegalArgumentException(entityName + "." + ref + " refers to no entity");
        }
        return refEntity;
    }

    private static String table(String entity) {
        return METADATA.getProperty(entity, "t_" + entity);
    }

    private static String column(String entity, String prop) {
        return METADATA.getProperty(entity + "." + prop, "f" + prop);
    }
}
