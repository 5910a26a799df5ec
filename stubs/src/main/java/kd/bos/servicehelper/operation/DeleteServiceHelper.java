package kd.bos.servicehelper.operation;

import java.util.Arrays;

import kd.bos.dataentity.metadata.IDataEntityType;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

/**
 * Stands in for the Cosmic platform: deletes an entity's rows, by primary key or by filter.
 */
public class DeleteServiceHelper {

    public static int delete(IDataEntityType dataEntityType, Object[] pkValues) {
        return delete(dataEntityType.getName(), new QFilter[]{new QFilter("id", "in", Arrays.asList(pkValues))});
    }

    public static int delete(String entityName, QFilter[] filters) {
        return new HRBaseServiceHelper(entityName).deleteByFilter(filters);
    }
}
