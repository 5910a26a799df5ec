package kd.bos.openapi.common.custom.annotation;

/**
 * Stands in for the Cosmic platform: one error code that an API documents.
 */
public @interface ApiErrorCode {

    String code();

    String desc();
}
