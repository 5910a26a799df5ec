package kd.bos.logging;

import org.slf4j.Logger;

/**
 * Stands in for the Cosmic platform: a log, written through slf4j.
 */
public class Log {

    private final Logger logger;

    Log(Logger logger) {
        this.logger = logger;
    }

    public void info(String format, Object... args) {
        logger.info(format, args);
    }

    public void warn(String msg, Throwable t) {
        logger.warn(msg, t);
    }

    public void error(String msg, Throwable t) {
        logger.error(msg, t);
    }
}
