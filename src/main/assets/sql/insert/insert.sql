-- Attribute: 0 earth, 1 water
INSERT INTO TipBaseTable VALUES (0, 'grass.png', '草地', 0, '201301010000');
INSERT INTO TipBaseTable VALUES (1, 'water.png', '水辺', 1, '201301010000');
-- Category: 1 creature, 2 building, 3 plant. ObjType 1 is laid by dragging
INSERT INTO TipBuildingTable VALUES (0, 'house.png', '家', 1, 1, 0, 0, 0, 1, 2, 0, '201301010000');
INSERT INTO TipBuildingTable VALUES (1, 'tower.png', 'ビル', 2, 2, 0, 0, 0, 1, 2, 0, '201301010000');
INSERT INTO TipBuildingTable VALUES (2, 'bridge.png', '橋', 3, 1, 1, 0, 0, 1, 2, 0, '201301010000');
INSERT INTO TipBuildingTable VALUES (3, 'road.png', '道', 1, 1, 0, 0, 0, 1, 2, 1, '201301010000');
INSERT INTO TipBuildingTable VALUES (4, 'dog.png', '犬', 1, 1, 0, 0, 0, 1, 1, 0, '201301010000');
INSERT INTO TipBuildingTable VALUES (5, 'tree.png', '木', 1, 1, 0, 0, 0, 1, 3, 0, '201301010000');
INSERT INTO TipBuildingTable VALUES (6, 'boat.png', '舟', 1, 1, 0, 0, 1, 0, 2, 0, '201301010000');
INSERT INTO CategoryTable VALUES (0, '地面');
INSERT INTO CategoryTable VALUES (1, '生き物');
INSERT INTO CategoryTable VALUES (2, '建物');
INSERT INTO CategoryTable VALUES (3, '植物');
