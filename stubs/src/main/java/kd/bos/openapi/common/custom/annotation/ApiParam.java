package kd.bos.openapi.common.custom.annotation;

/**
 * Stands in for the Cosmic platform: documents an API parameter or model field.
 */
public @interface ApiParam {

    String value() default "";

    boolean required() default false;

    String example() default "";

    String message() default "";
}
