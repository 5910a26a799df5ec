package kd.bos.logging;

import org.slf4j.LoggerFactory;

/**
 * Stands in for the Cosmic platform: gives the log of a class.
 */
public class LogFactory {

    public static Log getLog(Class<?> clazz) {
        return new Log(LoggerFactory.getLogger(clazz));
    }
}
