-- Stands in for the Cosmic platform: the other apps' tables that wtc-wtctd-mservice reads.
CREATE TABLE IF NOT EXISTS t_wtp_attfile (
    fid bigint PRIMARY KEY, fnumber varchar(100), fpersonnum varchar(100), fempgroup bigint,
    fdependency bigint, fdependencytype bigint, fagreedlocation bigint, fworkplace bigint);

CREATE TABLE IF NOT EXISTS t_wtp_attperiodentry (
    fid bigint PRIMARY KEY, fnumber varchar(100), fname varchar(200), fbegindate timestamp,
    fenddate timestamp);

CREATE TABLE IF NOT EXISTS t_wtbd_attitem (
    fid bigint PRIMARY KEY, fnumber varchar(100), fname varchar(200), funit varchar(20));
