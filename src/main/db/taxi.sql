-- taxi.db, copied from assets by dao/DatabaseReleaser: built with `sqlite3 taxi.db < taxi.sql`.
-- Version 6 is what dao/DatabaseHelper asks for, so it neither creates nor upgrades the file.
PRAGMA user_version = 6;

-- The tables of DatabaseHelper.onCreate, as it makes them.
CREATE TABLE tbSearchKeywords (_id INTEGER PRIMARY KEY autoincrement,keyword varchar(60),sumNum INTERGER,addTime TIMESTAMP default (datetime('now', 'localtime')));
CREATE TABLE tbFavorite (_id INTEGER PRIMARY KEY autoincrement,name TEXT,address TEXT,lat INTERGER,lng INTERGER);
CREATE TABLE tbColor (_id INTEGER PRIMARY KEY autoincrement,pid INTERGER,name TEXT);
CREATE TABLE tbVehicleType (_id INTEGER PRIMARY KEY autoincrement,pid INTERGER,name TEXT);
CREATE TABLE tbHistoryCity(_id INTEGER PRIMARY KEY autoincrement,pid INTERGER,name varchar(30),cid INTERGER);
CREATE TABLE tbHistoryProvince(_id INTEGER PRIMARY KEY autoincrement,pid INTERGER,name varchar(30));
CREATE TABLE tbOfflineCity(_id INTEGER PRIMARY KEY autoincrement,name varchar(30),cityID INTERGER,size INTERGER,pid INTERGER);
CREATE TABLE tbCompany(_id INTEGER PRIMARY KEY autoincrement,pid INTERGER,name TEXT);
CREATE TABLE tbVehicleBrand(_id INTEGER PRIMARY KEY autoincrement,id INTERGER,name varchar(50));
CREATE TABLE tbTalk(_id INTEGER PRIMARY KEY autoincrement,userId INTEGER,_user varchar(30),msg TEXT,_time varchar(30),msgType INTERGER,isComMeg INTERGER,is_red INTERGER,_date TIMESTAMP default (datetime('now', 'localtime')));

-- Places: province > city > county (district) > town (town or street). Municipalities are a province and a city.
CREATE TABLE tbProvince (_id INTEGER PRIMARY KEY, name TEXT);
CREATE TABLE tbCity (_id INTEGER PRIMARY KEY, pid INTEGER, name TEXT, pinyin TEXT, pinyin_code TEXT);
CREATE TABLE tbCounty (_id INTEGER PRIMARY KEY, cid INTEGER, name TEXT);
CREATE TABLE tbTown (_id INTEGER PRIMARY KEY, cid INTEGER, name TEXT);
-- Joins by cid walk these in _id order, so the history fill comes out in insert order.
CREATE INDEX tbCountyCid ON tbCounty(cid);
CREATE INDEX tbTownCid ON tbTown(cid);

INSERT INTO tbProvince VALUES (1,'江苏省'),(2,'浙江省'),(3,'北京市'),(4,'上海市');

INSERT INTO tbCity VALUES
(1,1,'苏州市','suzhou','sz'),
(2,1,'南京市','nanjing','nj'),
(3,1,'无锡市','wuxi','wx'),
(4,2,'杭州市','hangzhou','hz'),
(5,3,'北京市','beijing','bj'),
(6,4,'上海市','shanghai','sh');

-- In county order, each county's towns together: the history fill (TownQueryAdapter) has no ORDER BY.
INSERT INTO tbCounty VALUES
(1,1,'姑苏区'),(2,1,'吴中区'),(3,1,'工业园区'),(4,1,'相城区'),
(5,2,'玄武区'),(6,2,'鼓楼区'),(7,2,'秦淮区'),(8,2,'江宁区'),
(9,3,'梁溪区'),(10,3,'滨湖区'),(11,3,'锡山区'),
(12,4,'上城区'),(13,4,'西湖区'),(14,4,'拱墅区'),(15,4,'滨江区'),
(16,5,'东城区'),(17,5,'西城区'),(18,5,'朝阳区'),(19,5,'海淀区'),
(20,6,'黄浦区'),(21,6,'徐汇区'),(22,6,'静安区'),(23,6,'浦东新区');

INSERT INTO tbTown VALUES
(1,1,'平江街道'),(2,1,'双塔街道'),(3,1,'虎丘街道'),
(4,2,'木渎镇'),(5,2,'甪直镇'),(6,2,'东山镇'),
(7,3,'娄葑街道'),(8,3,'斜塘街道'),(9,3,'唯亭街道'),
(10,4,'元和街道'),(11,4,'黄埭镇'),(12,4,'渭塘镇'),
(13,5,'新街口街道'),(14,5,'玄武门街道'),(15,5,'梅园新村街道'),
(16,6,'湖南路街道'),(17,6,'宁海路街道'),(18,6,'华侨路街道'),
(19,7,'夫子庙街道'),(20,7,'朝天宫街道'),
(21,8,'东山街道'),(22,8,'秣陵街道'),(23,8,'汤山街道'),
(24,9,'崇安寺街道'),(25,9,'南禅寺街道'),
(26,10,'蠡园街道'),(27,10,'马山街道'),
(28,11,'东亭街道'),(29,11,'东港镇'),
(30,12,'湖滨街道'),(31,12,'清波街道'),
(32,13,'北山街道'),(33,13,'灵隐街道'),(34,13,'西溪街道'),
(35,14,'米市巷街道'),(36,14,'湖墅街道'),
(37,15,'西兴街道'),(38,15,'长河街道'),(39,15,'浦沿街道'),
(40,16,'东华门街道'),(41,16,'景山街道'),(42,16,'天坛街道'),
(43,17,'西长安街街道'),(44,17,'金融街街道'),(45,17,'什刹海街道'),
(46,18,'建外街道'),(47,18,'三里屯街道'),(48,18,'望京街道'),
(49,19,'中关村街道'),(50,19,'海淀街道'),(51,19,'学院路街道'),
(52,20,'南京东路街道'),(53,20,'外滩街道'),(54,20,'豫园街道'),
(55,21,'徐家汇街道'),(56,21,'天平路街道'),
(57,22,'静安寺街道'),(58,22,'南京西路街道'),
(59,23,'陆家嘴街道'),(60,23,'花木街道'),(61,23,'张江镇');

-- Wedding-car brands and models (dao/VehicleBrandDao): a brand row has id 0, a model row the _id of its brand.
INSERT INTO tbVehicleBrand VALUES
(1,0,'奔驰'),(2,0,'宝马'),(3,0,'奥迪'),
(4,1,'奔驰S级'),(5,1,'奔驰E级'),(6,2,'宝马7系'),(7,2,'宝马5系'),(8,3,'奥迪A8L'),(9,3,'奥迪A6L');
