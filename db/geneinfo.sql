-- Database geneinfo for DataBase and Indicator: the user and password that DataBase names, and the
-- UniGene tables that Indicator queries for each organism (empty: the user loads the annotation).
CREATE DATABASE IF NOT EXISTS geneinfo;
CREATE USER IF NOT EXISTS 'Gifi'@'localhost' IDENTIFIED BY 'DB_PASSWORD';
GRANT ALL PRIVILEGES ON geneinfo.* TO 'Gifi'@'localhost';
USE geneinfo;

CREATE TABLE IF NOT EXISTS HsUGSequence (Accession VARCHAR(20), Ver VARCHAR(10), UniGeneID VARCHAR(20), INDEX (Accession));
CREATE TABLE IF NOT EXISTS MmUGSequence (Accession VARCHAR(20), Ver VARCHAR(10), UniGeneID VARCHAR(20), INDEX (Accession));
CREATE TABLE IF NOT EXISTS SGDUGSequence (Accession VARCHAR(20), Ver VARCHAR(10), UniGeneID VARCHAR(20), INDEX (Accession));
CREATE TABLE IF NOT EXISTS DmUGSequence (Accession VARCHAR(20), Ver VARCHAR(10), UniGeneID VARCHAR(20), INDEX (Accession));

CREATE TABLE IF NOT EXISTS HsUGTitle (UniGeneID VARCHAR(20), GeneName VARCHAR(50), Title VARCHAR(255), INDEX (UniGeneID));
CREATE TABLE IF NOT EXISTS MmUGTitle (UniGeneID VARCHAR(20), GeneName VARCHAR(50), Title VARCHAR(255), INDEX (UniGeneID));
CREATE TABLE IF NOT EXISTS SGDUGTitle (UniGeneID VARCHAR(20), GeneName VARCHAR(50), Title VARCHAR(255), INDEX (UniGeneID));
CREATE TABLE IF NOT EXISTS DmUGTitle (UniGeneID VARCHAR(20), GeneName VARCHAR(50), Title VARCHAR(255), INDEX (UniGeneID));
