/*
 * Back-fills the total history table t_wtctd_atttotalbasehis from period-total rows flagged fishis
 * = '1'. upgradeAction runs a single INSERT ... SELECT in a new transaction on the database route
 * named by dbKey. If it fails, the error is logged and rethrown as a KDBizException whose code
 * ends with sqlFileName. ver and iteration are not used. The select skips ids already in the
 * target, so running it again inserts only rows still missing.
 */
package kd.wtc.wtctd.mservice.upgrade;

import kd.bos.db.DBRoute;
import kd.bos.db.tx.TX;
import kd.bos.db.tx.TXHandle;
import kd.bos.exception.ErrorCode;
import kd.bos.exception.KDBizException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.hr.hbp.common.util.HRDBUtil;
import kd.wtc.wtbs.business.upgrade.WTCUpgradeService;

public class AttTotalBaseHisUpgrade extends WTCUpgradeService {

    private static final Log logger = LogFactory.getLog(AttTotalBaseHisUpgrade.class);

    /**
     * For each group sharing person, both period ids and version, the subquery keeps only
     * max(fid), for example fids 10 and 12 in one group copy only 12. The modify time fills both
     * the calculate date and the create time, and the modifier becomes the reckoner. The left join
     * to the _a table supplies scope, affiliate org and file columns, which stay null when it has
     * no row. The anti-join on cc.fid is null skips existing ids, so reruns create no duplicates.
     */
    private static final String sql = "insert into t_wtctd_atttotalbasehis ( FID " +
            ", FPERSONID " +
            ", FORGID " +
            ", FCOMPANYVID " +
            ", FPOSITIONVID " +
            ", FDEPARTMENTVID " +
            ", FJOBVID " +
            ", FCALCULATEDATE " +
            ", FVERSION " +
            ", FMANAGESCOPEVID " +
            ", FAFFILIATEADMINORGVID " +
            ", FRECKONERID " +
            ", FATTFILEID " +
            ", FATTFILEVID " +
            ", FPERATTPERIODID " +
            ", FATTPERATTPERIODID " +
            ", FPERPERIODBEGINDATE " +
            ", FPERPERIODENDDATE " +
            ", FCREATETIME) " +
            "select t.fid " +
            ", t.fpersonid " +
            ", t.forgid " +
            ", t.fcompanyvid " +
            ", t.fpositionvid " +
            ", t.fdepartmentvid " +
            ",  t.fjobvid " +
            ", t.fmodifytime fcalculatedate" +
            ", t.fversion " +
            ",  a.fmanagescopevid " +
            ", a.faffiliateadminorgvid " +
            ", t.fmodifierid freckonerid" +
            ", a.fattfileid " +
            ", a.fattfilevid " +
            ", t.fperattperiodid " +
            ", t.fattperattperiodid " +
            ", t.fperperiodbegindate " +
            ", t.fperperiodenddate " +
            ", t.fmodifytime fcreatetime " +
            "from t_wtctd_attperiodtotal t " +
            "inner join ( select " +
            "fpersonid " +
            ", fperattperiodid " +
            ", fattperattperiodid " +
            ", fversion " +
            ", max(fid) fid " +
            "from t_wtctd_attperiodtotal " +
            "where fishis = '1' " +
            "group by fpersonid " +
            ", fperattperiodid " +
            ", fattperattperiodid " +
            ", fversion " +
            ") c on t.fid = c.fid " +
            "left join t_wtctd_attperiodtotal_a a on a.fid = t.fid " +
            "left join t_wtctd_atttotalbasehis cc on cc.fid = t.fid " +
            "where t.fishis = '1' " +
            "and cc.fid is null ;";


    @Override
    public void upgradeAction(String ver, String iteration, String dbKey, String sqlFileName) {
        // requiresNew runs the statement in its own transaction, apart from any caller's, and
        // try-with-resources closes the handle afterward.
        try (TXHandle required = TX.requiresNew()){
            try {
                DBRoute dbRoute = new DBRoute(dbKey);
                // No parameters are passed because the SQL has no placeholders.
                HRDBUtil.execute(dbRoute, sql, null);
            } catch (Exception ex) {
                // Appending sqlFileName ties the logged error and the thrown code to the script
                // being run.
                String errorCode = "AttTotalBaseHisUpgrade_exception_" + sqlFileName;
                logger.error(errorCode, ex);
                // Rethrowing makes the upgrade step fail instead of passing silently, and the
                // original exception is kept as the cause.
                throw new KDBizException(ex, new ErrorCode("AttTotalBaseHisUpgrade", errorCode));
            }
        }
    }
}
