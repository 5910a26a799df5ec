package kd.bos.exception;

/**
 * Stands in for the Cosmic platform: a business exception with its error code.
 */
public class KDBizException extends RuntimeException {

    public KDBizException(Throwable cause, ErrorCode errorCode) {
        super(errorCode.getCode() + ": " + errorCode.getMessage(), cause);
    }
}
