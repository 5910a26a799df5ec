package kd.bos.db.tx;

import kd.bos.db.DBRoute;

/**
 * Stands in for the Cosmic platform: starts a transaction on the thread's connection.
 */
public class TX {

    public static TXHandle required() {
        return new TXHandle(DBRoute.getConnection());
    }

    public static TXHandle requiresNew() {
        return new TXHandle(DBRoute.getConnection());
    }
}
