package kd.bos.openapi.common.custom.annotation;

/**
 * Stands in for the Cosmic platform: marks an API's request or response model.
 */
public @interface ApiModel {
}
