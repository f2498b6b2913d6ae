CREATE TABLE IsometricFieldTableBackup AS SELECT * FROM IsometricFieldTable;
