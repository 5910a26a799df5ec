package kd.bos.dataentity.metadata;

/**
 * Stands in for the Cosmic platform: the type of a DynamicObject, named by its entity.
 */
public interface IDataEntityType {

    String getName();
}
