/*
 * Backfills history detail rows from history attendance period totals in one INSERT ... SELECT, as
 * an upgrade step. upgradeAction opens a new transaction, runs the statement on the route named by
 * dbKey, and closes the handle. Any failure is logged and rethrown as a KDBizException.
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

/**
 * 更新历史统计结果
 *   根据历史统计结果生成尚未存在的历史结果明细数据
 */
public class AttTotalDetailHisUpgrade extends WTCUpgradeService {

    private static  final Log logger = LogFactory.getLog(AttTotalDetailHisUpgrade.class);


    /**
     * For each history row (fishis = '1') this copies its values and sets FMID to the largest fid
     * among history rows with the same person, period, attendance period and version. The left
     * join on cc with "cc.fid is null" skips rows already copied, so a rerun inserts nothing
     * twice.
     */
    private static final String sql = "INSERT INTO t_wtctd_atttotaldehis ( FID , FPERATTPERIODID , FATTITEMTYPE , FATTITEMVID , FATTITEMID , FVALUELONG , FMID ) " +
            "select t.fid , t.fperattperiodid , t.fattitemtype , t.fattitemvid , t.fattitemid , t.fvalue fvaluelong , c.fid " +
            "from t_wtctd_attperiodtotal t " +
            "inner join (select  fpersonid ,fperattperiodid ,fattperattperiodid , fversion, max(fid) fid " +
            "from t_wtctd_attperiodtotal where fishis = '1' group by  fpersonid ,fperattperiodid ,fattperattperiodid ,fversion ) c on t.fpersonid = c.fpersonid and " +
            "t.fperattperiodid = c.fperattperiodid and t.fattperattperiodid =c.fattperattperiodid and t.fversion=c.fversion " +
            "left join t_wtctd_attperiodtotal_a  a on a.fid =t.fid   " +
            "left  join t_wtctd_atttotaldehis cc on cc.fid = t.fid " +
            "where t.fishis = '1'  and cc.fid is null ;";


    /**
     * 插入语句执行明细
     */
    @Override
    public void upgradeAction(String ver, String iteration, String dbKey, String sqlFileName){
        // Runs the insert in its own new transaction, which the finally block closes on both
        // success and failure.
        TXHandle txHandle = TX.requiresNew();
        try {
            DBRoute dbRoute = new DBRoute(dbKey);
            HRDBUtil.execute(dbRoute,sql,null);
        }catch (Exception e){
            // Appending sqlFileName makes the logged key and error code name the failing upgrade
            // script.
            String errorkey = "AttTotalDetailHisUpgrade_exception_" + sqlFileName;
            logger.error(errorkey,e);
            throw  new KDBizException(e,new ErrorCode("AttTotalDetailHisUpgrade",errorkey));
        }finally {
            if (txHandle != null){
                txHandle.close();
            }
        }
    }
}
