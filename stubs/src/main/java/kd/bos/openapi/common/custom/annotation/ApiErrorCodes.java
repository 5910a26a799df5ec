package kd.bos.openapi.common.custom.annotation;

/**
 * Stands in for the Cosmic platform: the error codes that an API documents.
 */
public @interface ApiErrorCodes {

    ApiErrorCode[] value();
}
