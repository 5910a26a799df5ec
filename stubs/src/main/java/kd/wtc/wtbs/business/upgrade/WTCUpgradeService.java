package kd.wtc.wtbs.business.upgrade;

/**
 * Stands in for the Cosmic platform: an upgrade service; the platform calls beforeUpgradeAction,
 * then upgradeAction, on one instance.
 */
public abstract class WTCUpgradeService {

    public void beforeUpgradeAction(String ver, String iteration, String dbKey, String sqlFileName) {
    }

    public abstract void upgradeAction(String ver, String iteration, String dbKey, String sqlFileName);
}
