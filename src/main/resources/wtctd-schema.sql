-- wtc-wtctd-mservice: the module's tables
CREATE TABLE IF NOT EXISTS t_wtctd_attperiodtotal (
    fid bigint PRIMARY KEY, fpersonid bigint, forgid bigint, fcompanyvid bigint, fpositionvid bigint,
    fdepartmentvid bigint, fjobvid bigint, fmodifytime timestamp, fversion varchar(100), fmodifierid bigint,
    fperattperiodid bigint, fattperattperiodid varchar(100), fperperiodbegindate timestamp,
    fperperiodenddate timestamp, fishis char(1), fattitemtype varchar(10), fattitemvid bigint,
    fattitemid bigint, fvalue decimal(23, 3));

CREATE TABLE IF NOT EXISTS t_wtctd_attperiodtotal_a (
    fid bigint PRIMARY KEY, fmanagescopevid bigint, faffiliateadminorgvid bigint, fattfileid bigint,
    fattfilevid bigint);

CREATE TABLE IF NOT EXISTS t_wtctd_atttotalbase (
    fid bigint PRIMARY KEY, fpersonid bigint, forgid bigint, fcompanyvid bigint, fpositionvid bigint,
    fdepartmentvid bigint, fjobvid bigint, fcalculatedate timestamp, fversion varchar(100),
    fmanagescopevid bigint, faffiliateadminorgvid bigint, freckonerid bigint, fattfileid bigint,
    fattfilevid bigint, fperattperiodid bigint, fattperattperiodid varchar(100), fattperattperiodpk bigint,
    fperperiodbegindate timestamp, fperperiodenddate timestamp, fcreatetime timestamp);

CREATE TABLE IF NOT EXISTS t_wtctd_atttotalbasehis AS SELECT * FROM t_wtctd_atttotalbase WITH NO DATA;

CREATE TABLE IF NOT EXISTS t_wtctd_atttotaldetail (
    fid bigint PRIMARY KEY, fperattperiodid bigint, fattitemtype varchar(10), fattitemvid bigint,
    fattitemid bigint, fvaluelong decimal(23, 3), fmid bigint);

CREATE TABLE IF NOT EXISTS t_wtctd_atttotaldehis AS SELECT * FROM t_wtctd_atttotaldetail WITH NO DATA;
