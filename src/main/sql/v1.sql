-- EnPratik starter database. The build turns this into the `v1` asset with:
--   sqlite3 v1 < v1.sql
-- DB.java copies that asset on first start; every screen reads it.

BEGIN TRANSACTION;

-- Words for the learning screens and tests (DB.getData, KelimeIslemActivity, KayitlarActivity...).
CREATE TABLE kelime (
    Id INTEGER PRIMARY KEY AUTOINCREMENT,
    En TEXT NOT NULL,
    TrOkunus TEXT NOT NULL DEFAULT '',
    Tr TEXT NOT NULL,
    OkunmaSayisi INTEGER NOT NULL DEFAULT 0,
    EzberlenenKayit INTEGER NOT NULL DEFAULT 0,
    ZorlanilanKayit INTEGER NOT NULL DEFAULT 0,
    FavoriKayit INTEGER NOT NULL DEFAULT 0,
    SeviyeTemel INTEGER NOT NULL DEFAULT 0,
    SeviyeOrta INTEGER NOT NULL DEFAULT 0,
    SeviyeIleri INTEGER NOT NULL DEFAULT 0,
    SeviyeCokKullanilan INTEGER NOT NULL DEFAULT 0,
    SeviyeYds INTEGER NOT NULL DEFAULT 0,
    SeviyeToeflIbt INTEGER NOT NULL DEFAULT 0,
    SeviyeGre INTEGER NOT NULL DEFAULT 0
);

-- Settings: one column per int field of Ayar, each defaulting to Ayar's initial value.
-- Left empty on purpose: DB.getAyar / AyarlarActivity run INSERT INTO ayar DEFAULT VALUES.
CREATE TABLE ayar (
    OgrenTelaffuzSesi INTEGER NOT NULL DEFAULT 1,
    CoktanSecmeliTelaffuzSesi INTEGER NOT NULL DEFAULT 1,
    OgrenilecekKelimeOlusturmaSayisi INTEGER NOT NULL DEFAULT 50,
    CoktanSecmeliTestSoruSayisi INTEGER NOT NULL DEFAULT 50,
    DinlemeAnlamaTestSoruSayisi INTEGER NOT NULL DEFAULT 50,
    EslestirmeSoruSayisi INTEGER NOT NULL DEFAULT 10,
    YazmaTestiKelimeOlusturmaSayisi INTEGER NOT NULL DEFAULT 20,
    KelimeAramaAranacakAlan INTEGER NOT NULL DEFAULT 0,
    KelimeAramaAramaModu INTEGER NOT NULL DEFAULT 0,
    SozlukAranacakAlan INTEGER NOT NULL DEFAULT 0,
    SozlukAramaModu INTEGER NOT NULL DEFAULT 0
);

-- Dictionaries (DB.getSozlukData, SozlukIslemActivity, SozlukGosterFragment).
CREATE TABLE EnTr (
    Id INTEGER PRIMARY KEY AUTOINCREMENT,
    Kelime TEXT NOT NULL,
    Anlam TEXT NOT NULL,
    FavoriKayit INTEGER NOT NULL DEFAULT 0
);

CREATE TABLE TrEn (
    Id INTEGER PRIMARY KEY AUTOINCREMENT,
    Kelime TEXT NOT NULL,
    Anlam TEXT NOT NULL,
    FavoriKayit INTEGER NOT NULL DEFAULT 0
);

CREATE TABLE Phrasal (
    Id INTEGER PRIMARY KEY AUTOINCREMENT,
    Kelime TEXT NOT NULL,
    Anlam TEXT NOT NULL,
    FavoriKayit INTEGER NOT NULL DEFAULT 0
);

CREATE TABLE Irregular (
    Id INTEGER PRIMARY KEY AUTOINCREMENT,
    Kelime TEXT NOT NULL,
    Anlam TEXT NOT NULL,
    FavoriKayit INTEGER NOT NULL DEFAULT 0
);

-- Words, in alphabetical order of En. En values and Tr values are all distinct
-- (the matching game compares answers by Tr text).
-- Level counts: Temel 6, Orta 5, Ileri 6, CokKullanilan 8, Yds 6, ToeflIbt 7, Gre 6.
INSERT INTO kelime (En, TrOkunus, Tr, OkunmaSayisi, EzberlenenKayit, ZorlanilanKayit, FavoriKayit, SeviyeTemel, SeviyeOrta, SeviyeIleri, SeviyeCokKullanilan, SeviyeYds, SeviyeToeflIbt, SeviyeGre) VALUES ('abandon', '', 'terk etmek', 0, 0, 0, 0, 0, 1, 1, 0, 1, 1, 1);
INSERT INTO kelime (En, TrOkunus, Tr, OkunmaSayisi, EzberlenenKayit, ZorlanilanKayit, FavoriKayit, SeviyeTemel, SeviyeOrta, SeviyeIleri, SeviyeCokKullanilan, SeviyeYds, SeviyeToeflIbt, SeviyeGre) VALUES ('apple', 'epıl', 'elma', 0, 0, 0, 0, 1, 0, 0, 1, 0, 0, 0);
INSERT INTO kelime (En, TrOkunus, Tr, OkunmaSayisi, EzberlenenKayit, ZorlanilanKayit, FavoriKayit, SeviyeTemel, SeviyeOrta, SeviyeIleri, SeviyeCokKullanilan, SeviyeYds, SeviyeToeflIbt, SeviyeGre) VALUES ('beautiful', 'biyutıfıl', 'güzel', 0, 0, 0, 0, 1, 1, 0, 1, 0, 0, 0);
INSERT INTO kelime (En, TrOkunus, Tr, OkunmaSayisi, EzberlenenKayit, ZorlanilanKayit, FavoriKayit, SeviyeTemel, SeviyeOrta, SeviyeIleri, SeviyeCokKullanilan, SeviyeYds, SeviyeToeflIbt, SeviyeGre) VALUES ('book', 'buk', 'kitap', 0, 0, 0, 0, 1, 0, 0, 1, 0, 0, 0);
INSERT INTO kelime (En, TrOkunus, Tr, OkunmaSayisi, EzberlenenKayit, ZorlanilanKayit, FavoriKayit, SeviyeTemel, SeviyeOrta, SeviyeIleri, SeviyeCokKullanilan, SeviyeYds, SeviyeToeflIbt, SeviyeGre) VALUES ('comprehensive', '', 'kapsamlı', 0, 0, 0, 0, 0, 0, 1, 0, 1, 1, 1);
INSERT INTO kelime (En, TrOkunus, Tr, OkunmaSayisi, EzberlenenKayit, ZorlanilanKayit, FavoriKayit, SeviyeTemel, SeviyeOrta, SeviyeIleri, SeviyeCokKullanilan, SeviyeYds, SeviyeToeflIbt, SeviyeGre) VALUES ('decision', '', 'karar', 0, 0, 0, 0, 0, 1, 0, 1, 1, 1, 0);
INSERT INTO kelime (En, TrOkunus, Tr, OkunmaSayisi, EzberlenenKayit, ZorlanilanKayit, FavoriKayit, SeviyeTemel, SeviyeOrta, SeviyeIleri, SeviyeCokKullanilan, SeviyeYds, SeviyeToeflIbt, SeviyeGre) VALUES ('enormous', '', 'devasa', 0, 0, 0, 0, 0, 1, 1, 0, 1, 1, 1);
INSERT INTO kelime (En, TrOkunus, Tr, OkunmaSayisi, EzberlenenKayit, ZorlanilanKayit, FavoriKayit, SeviyeTemel, SeviyeOrta, SeviyeIleri, SeviyeCokKullanilan, SeviyeYds, SeviyeToeflIbt, SeviyeGre) VALUES ('friend', 'frend', 'arkadaş', 0, 0, 0, 0, 1, 0, 0, 1, 0, 0, 0);
INSERT INTO kelime (En, TrOkunus, Tr, OkunmaSayisi, EzberlenenKayit, ZorlanilanKayit, FavoriKayit, SeviyeTemel, SeviyeOrta, SeviyeIleri, SeviyeCokKullanilan, SeviyeYds, SeviyeToeflIbt, SeviyeGre) VALUES ('house', 'haus', 'ev', 0, 0, 0, 0, 1, 0, 0, 1, 0, 0, 0);
INSERT INTO kelime (En, TrOkunus, Tr, OkunmaSayisi, EzberlenenKayit, ZorlanilanKayit, FavoriKayit, SeviyeTemel, SeviyeOrta, SeviyeIleri, SeviyeCokKullanilan, SeviyeYds, SeviyeToeflIbt, SeviyeGre) VALUES ('improve', '', 'geliştirmek', 0, 0, 0, 0, 0, 1, 0, 1, 1, 1, 0);
INSERT INTO kelime (En, TrOkunus, Tr, OkunmaSayisi, EzberlenenKayit, ZorlanilanKayit, FavoriKayit, SeviyeTemel, SeviyeOrta, SeviyeIleri, SeviyeCokKullanilan, SeviyeYds, SeviyeToeflIbt, SeviyeGre) VALUES ('meticulous', '', 'titiz', 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 1);
INSERT INTO kelime (En, TrOkunus, Tr, OkunmaSayisi, EzberlenenKayit, ZorlanilanKayit, FavoriKayit, SeviyeTemel, SeviyeOrta, SeviyeIleri, SeviyeCokKullanilan, SeviyeYds, SeviyeToeflIbt, SeviyeGre) VALUES ('obscure', '', 'belirsiz', 0, 0, 0, 0, 0, 0, 1, 0, 1, 1, 1);
INSERT INTO kelime (En, TrOkunus, Tr, OkunmaSayisi, EzberlenenKayit, ZorlanilanKayit, FavoriKayit, SeviyeTemel, SeviyeOrta, SeviyeIleri, SeviyeCokKullanilan, SeviyeYds, SeviyeToeflIbt, SeviyeGre) VALUES ('ubiquitous', '', 'her yerde bulunan', 0, 0, 0, 0, 0, 0, 1, 0, 0, 1, 1);
INSERT INTO kelime (En, TrOkunus, Tr, OkunmaSayisi, EzberlenenKayit, ZorlanilanKayit, FavoriKayit, SeviyeTemel, SeviyeOrta, SeviyeIleri, SeviyeCokKullanilan, SeviyeYds, SeviyeToeflIbt, SeviyeGre) VALUES ('water', 'votır', 'su', 0, 0, 0, 0, 1, 0, 0, 1, 0, 0, 0);

-- English - Turkish. Tosun.htmlAnlamFormatla turns "26" into a double line break and
-- "@label " (label from its kisaltmalar list) into a coloured bold label on its own line.
INSERT INTO EnTr (Kelime, Anlam, FavoriKayit) VALUES ('book', '@isim kitap26@fiil yer ayırtmak, rezervasyon yapmak', 0);
INSERT INTO EnTr (Kelime, Anlam, FavoriKayit) VALUES ('fast', '@sıfat hızlı26@zarf hızla, çabucak26@fiil oruç tutmak', 0);
INSERT INTO EnTr (Kelime, Anlam, FavoriKayit) VALUES ('light', '@isim ışık26@sıfat hafif; açık (renk)26@fiil yakmak', 0);
INSERT INTO EnTr (Kelime, Anlam, FavoriKayit) VALUES ('run', '@fiil koşmak26@fiil işletmek, yönetmek26@isim koşu', 0);
INSERT INTO EnTr (Kelime, Anlam, FavoriKayit) VALUES ('well', '@zarf iyi, güzel bir şekilde26@isim kuyu26@ünlem peki, neyse', 0);

-- Turkish - English.
INSERT INTO TrEn (Kelime, Anlam, FavoriKayit) VALUES ('ağaç', 'tree', 0);
INSERT INTO TrEn (Kelime, Anlam, FavoriKayit) VALUES ('bulut', 'cloud', 0);
INSERT INTO TrEn (Kelime, Anlam, FavoriKayit) VALUES ('deniz', 'sea', 0);
INSERT INTO TrEn (Kelime, Anlam, FavoriKayit) VALUES ('kapı', 'door; gate', 0);
INSERT INTO TrEn (Kelime, Anlam, FavoriKayit) VALUES ('yüz', 'face26hundred26to swim', 0);

-- Phrasal verbs.
INSERT INTO Phrasal (Kelime, Anlam, FavoriKayit) VALUES ('find out', 'öğrenmek, ortaya çıkarmak', 0);
INSERT INTO Phrasal (Kelime, Anlam, FavoriKayit) VALUES ('give up', 'vazgeçmek, bırakmak', 0);
INSERT INTO Phrasal (Kelime, Anlam, FavoriKayit) VALUES ('look after', 'bakmak, ilgilenmek', 0);
INSERT INTO Phrasal (Kelime, Anlam, FavoriKayit) VALUES ('put off', 'ertelemek', 0);
INSERT INTO Phrasal (Kelime, Anlam, FavoriKayit) VALUES ('turn down', 'reddetmek; (sesi) kısmak', 0);

-- Irregular verbs; char(10) puts each form on its own line.
INSERT INTO Irregular (Kelime, Anlam, FavoriKayit) VALUES ('begin', 'Past Simple: began' || char(10) || 'Past Participle: begun' || char(10) || '3rd Person Singular: begins' || char(10) || 'Present Participle Gerund: beginning', 0);
INSERT INTO Irregular (Kelime, Anlam, FavoriKayit) VALUES ('go', 'Past Simple: went' || char(10) || 'Past Participle: gone' || char(10) || '3rd Person Singular: goes' || char(10) || 'Present Participle Gerund: going', 0);
INSERT INTO Irregular (Kelime, Anlam, FavoriKayit) VALUES ('see', 'Past Simple: saw' || char(10) || 'Past Participle: seen' || char(10) || '3rd Person Singular: sees' || char(10) || 'Present Participle Gerund: seeing', 0);
INSERT INTO Irregular (Kelime, Anlam, FavoriKayit) VALUES ('take', 'Past Simple: took' || char(10) || 'Past Participle: taken' || char(10) || '3rd Person Singular: takes' || char(10) || 'Present Participle Gerund: taking', 0);
INSERT INTO Irregular (Kelime, Anlam, FavoriKayit) VALUES ('write', 'Past Simple: wrote' || char(10) || 'Past Participle: written' || char(10) || '3rd Person Singular: writes' || char(10) || 'Present Participle Gerund: writing', 0);

COMMIT;
