-- Stand-in of the ERP (DB2 on IBM i): the legacy tables that Item reads and a small sample.
-- Run by H2DBManager when the database is new. Dates are yyyyMMdd numbers, relative to today.
CREATE TABLE TABEL0QF (TCDTPV VARCHAR(5) PRIMARY KEY, TDECLP CHAR(1));
CREATE TABLE ARTIC01F (ACDART VARCHAR(15) PRIMARY KEY, ADESCR VARCHAR(50), ASTATO CHAR(1), ATIPAR VARCHAR(2),
  AESAUR CHAR(1), AFUTCO CHAR(1));
CREATE TABLE ARTIC02E (ACDART VARCHAR(15) PRIMARY KEY, AQTINI DECIMAL(11,2), AQTENT DECIMAL(11,2),
  AQTUSC DECIMAL(11,2), ATPVAL VARCHAR(5), AUMMAG VARCHAR(3));
CREATE TABLE TABEL0EF (KEYTAB VARCHAR(5) PRIMARY KEY, TSEDE CHAR(1), TDLOCA VARCHAR(20), TSTREC DECIMAL(1,0));
CREATE TABLE TABPK00F (CDAREA VARCHAR(5), DESCAR VARCHAR(20), PRIMARY KEY (CDAREA, DESCAR));
CREATE TABLE STODE00F (STDART VARCHAR(15), STDDEP VARCHAR(5), STDINI DECIMAL(11,2), STDENT DECIMAL(11,2),
  STDUSC DECIMAL(11,2), PRIMARY KEY (STDART, STDDEP));
CREATE TABLE REGISR0F (RTIPOR VARCHAR(3) PRIMARY KEY, RGESAQ CHAR(1));
CREATE TABLE MOVMA07E (MCODAR VARCHAR(15), MQTAMO DECIMAL(11,2), MTIPMV DECIMAL(2,0), MTIPO2 VARCHAR(3),
  MGSTAT DECIMAL(1,0), MTIPOP CHAR(1), MSEGNO CHAR(1), MREPRO CHAR(1), MTIPAG DECIMAL(1,0), MDEPOS VARCHAR(5),
  MDATA1 DECIMAL(8,0));

INSERT INTO TABEL0QF VALUES ('INF', 'S'), ('COR', 'S'), ('IMB', 'N');
INSERT INTO TABEL0EF VALUES ('D01', 'S', 'MILANO', 0), ('D02', 'S', 'MILANO', 0), ('D03', 'S', 'VERONA', 0),
  ('D09', 'N', 'MILANO', 0);
INSERT INTO TABPK00F VALUES ('A1', 'MILANO'), ('A2', 'MILANO'), ('B1', 'MILANO'), ('V1', 'VERONA'), ('V2', 'VERONA');
INSERT INTO REGISR0F VALUES ('ACQ', '1'), ('VEN', '0');

-- ACDART, ADESCR, ASTATO (S = sospeso), ATIPAR, AESAUR (S = esaurito), AFUTCO (S = fuori uso)
INSERT INTO ARTIC01F VALUES
  ('ACE001', 'Acetone tecnico', 'N', 'MP', 'N', 'N'),
  ('ACS098', 'Acido solforico 98%', 'N', 'MP', 'N', 'N'),
  ('IPO014', 'Sodio ipoclorito 14%', 'N', 'PF', 'S', 'N'),
  ('ETA096', 'Etanolo denaturato', 'N', 'PF', 'S', 'N'),
  ('SCA040', 'Scatola cartone 40x40', 'N', 'IM', 'N', 'N'),
  ('TOL001', 'Toluene', 'N', 'MP', 'N', 'S'),
  ('XIL001', 'Xilene', 'S', 'MP', 'N', 'N'),
  ('NAO030', 'Soda caustica 30%', 'N', 'PF', 'N', 'N');
-- ACDART, AQTINI, AQTENT, AQTUSC, ATPVAL, AUMMAG: stock of all depots
INSERT INTO ARTIC02E VALUES
  ('ACE001', 100, 50, 30, 'INF', 'LT'),
  ('ACS098', 200, 0, 20, 'COR', 'KG'),
  ('IPO014', 10, 5, 15, 'COR', 'LT'),
  ('ETA096', 10, 5, 12, 'INF', 'LT'),
  ('SCA040', 500, 0, 0, 'IMB', 'PZ'),
  ('TOL001', 30, 0, 0, 'INF', 'LT'),
  ('XIL001', 40, 0, 0, 'INF', 'LT'),
  ('NAO030', 60, 0, 0, 'COR', 'KG');
-- stock per depot: what lies outside the chosen warehouse is excluded from its stock
INSERT INTO STODE00F VALUES
  ('ACE001', 'D01', 60, 30, 20), ('ACE001', 'D03', 40, 20, 10),
  ('ACS098', 'D02', 150, 0, 20), ('ACS098', 'D09', 50, 0, 0),
  ('ETA096', 'D01', 10, 5, 12), ('NAO030', 'D03', 60, 0, 0), ('SCA040', 'D03', 500, 0, 0);
-- purchases (MTIPMV 9, register ACQ): this year and last year
INSERT INTO MOVMA07E VALUES
  ('ACE001', 30, 9, 'ACQ', 0, 'C', '+', ' ', 0, 'D01', YEAR(CURRENT_DATE) * 10000 + 115),
  ('ACE001', 20, 9, 'ACQ', 0, 'C', '+', ' ', 0, 'D03', YEAR(CURRENT_DATE) * 10000 + 116),
  ('ACE001', 25, 9, 'ACQ', 0, 'C', '+', ' ', 0, 'D01', (YEAR(CURRENT_DATE) - 1) * 10000 + 610),
  ('ACS098', 12.5, 9, 'ACQ', 0, 'C', '+', ' ', 0, 'D02', YEAR(CURRENT_DATE) * 10000 + 101),
  ('ACS098', 7.5, 9, 'ACQ', 0, 'C', '+', ' ', 0, 'D02', YEAR(CURRENT_DATE) * 10000 + 102),
  ('ACS098', 99, 9, 'VEN', 0, 'C', '+', ' ', 0, 'D02', YEAR(CURRENT_DATE) * 10000 + 103),
  ('ACS098', 40, 9, 'ACQ', 0, 'C', '+', ' ', 0, 'D02', (YEAR(CURRENT_DATE) - 2) * 10000 + 1231),
  ('NAO030', 60, 9, 'ACQ', 0, 'C', '+', ' ', 0, 'D03', (YEAR(CURRENT_DATE) - 1) * 10000 + 1231);
