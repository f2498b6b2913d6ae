INSERT INTO IsometricFieldTable SELECT * FROM IsometricFieldTableBackup;
DROP TABLE IsometricFieldTableBackup;
