-- Builds src/main/assets/area.db, the country dialling-code table that CountryActivity reads.
-- Run once from the project root: sqlite3 src/main/assets/area.db < src/main/assets-src/area.sql
CREATE TABLE country (
    country_id INTEGER PRIMARY KEY,
    country_code TEXT NOT NULL,
    country_name_en TEXT,
    country_name_cn TEXT,
    ab TEXT,
    create_time TEXT,
    spell TEXT
);
INSERT INTO country VALUES (1, '86', 'China', '中国', 'CN', '20150305132029', 'zhongguo');
INSERT INTO country VALUES (2, '852', 'Hong Kong, China', '中国香港', 'HK', '20150305132029', 'zhongguoxianggang');
INSERT INTO country VALUES (3, '853', 'Macao, China', '中国澳门', 'MO', '20150305132029', 'zhongguoaomen');
INSERT INTO country VALUES (4, '886', 'Taiwan, China', '中国台湾', 'TW', '20150305132029', 'zhongguotaiwan');
INSERT INTO country VALUES (5, '1', 'United States', '美国', 'US', '20150305132029', 'meiguo');
INSERT INTO country VALUES (6, '1', 'Canada', '加拿大', 'CA', '20150305132029', 'jianada');
INSERT INTO country VALUES (7, '44', 'United Kingdom', '英国', 'GB', '20150305132029', 'yingguo');
INSERT INTO country VALUES (8, '33', 'France', '法国', 'FR', '20150305132029', 'faguo');
INSERT INTO country VALUES (9, '49', 'Germany', '德国', 'DE', '20150305132029', 'deguo');
INSERT INTO country VALUES (10, '39', 'Italy', '意大利', 'IT', '20150305132029', 'yidali');
INSERT INTO country VALUES (11, '34', 'Spain', '西班牙', 'ES', '20150305132029', 'xibanya');
INSERT INTO country VALUES (12, '7', 'Russia', '俄罗斯', 'RU', '20150305132029', 'eluosi');
INSERT INTO country VALUES (13, '81', 'Japan', '日本', 'JP', '20150305132029', 'riben');
INSERT INTO country VALUES (14, '82', 'Korea, South', '韩国', 'KR', '20150305132029', 'hanguo');
INSERT INTO country VALUES (15, '65', 'Singapore', '新加坡', 'SG', '20150305132029', 'xinjiapo');
INSERT INTO country VALUES (16, '60', 'Malaysia', '马来西亚', 'MY', '20150305132029', 'malaixiya');
INSERT INTO country VALUES (17, '66', 'Thailand', '泰国', 'TH', '20150305132029', 'taiguo');
INSERT INTO country VALUES (18, '84', 'Vietnam', '越南', 'VN', '20150305132029', 'yuenan');
INSERT INTO country VALUES (19, '63', 'Philippines', '菲律宾', 'PH', '20150305132029', 'feilvbin');
INSERT INTO country VALUES (20, '62', 'Indonesia', '印度尼西亚', 'ID', '20150305132029', 'yindunixiya');
INSERT INTO country VALUES (21, '91', 'India', '印度', 'IN', '20150305132029', 'yindu');
INSERT INTO country VALUES (22, '61', 'Australia', '澳大利亚', 'AU', '20150305132029', 'aodaliya');
INSERT INTO country VALUES (23, '64', 'New Zealand', '新西兰', 'NZ', '20150305132029', 'xinxilan');
INSERT INTO country VALUES (24, '55', 'Brazil', '巴西', 'BR', '20150305132029', 'baxi');
INSERT INTO country VALUES (25, '52', 'Mexico', '墨西哥', 'MX', '20150305132029', 'moxige');
INSERT INTO country VALUES (26, '54', 'Argentina', '阿根廷', 'AR', '20150305132029', 'agenting');
INSERT INTO country VALUES (27, '27', 'South Africa', '南非', 'ZA', '20150305132029', 'nanfei');
INSERT INTO country VALUES (28, '20', 'Egypt', '埃及', 'EG', '20150305132029', 'aiji');
INSERT INTO country VALUES (29, '971', 'United Arab Emirates', '阿联酋', 'AE', '20150305132029', 'alianqiu');
INSERT INTO country VALUES (30, '966', 'Saudi Arabia', '沙特阿拉伯', 'SA', '20150305132029', 'shatealabo');
INSERT INTO country VALUES (31, '90', 'Turkey', '土耳其', 'TR', '20150305132029', 'tuerqi');
INSERT INTO country VALUES (32, '31', 'Netherlands', '荷兰', 'NL', '20150305132029', 'helan');
INSERT INTO country VALUES (33, '41', 'Switzerland', '瑞士', 'CH', '20150305132029', 'ruishi');
INSERT INTO country VALUES (34, '46', 'Sweden', '瑞典', 'SE', '20150305132029', 'ruidian');
INSERT INTO country VALUES (35, '47', 'Norway', '挪威', 'NO', '20150305132029', 'nuowei');
INSERT INTO country VALUES (36, '45', 'Denmark', '丹麦', 'DK', '20150305132029', 'danmai');
INSERT INTO country VALUES (37, '358', 'Finland', '芬兰', 'FI', '20150305132029', 'fenlan');
INSERT INTO country VALUES (38, '7', 'Kazakhstan', '哈萨克斯坦', 'KZ', '20150305132029', 'hasakesitan');
INSERT INTO country VALUES (39, '976', 'Mongolia', '蒙古', 'MN', '20150305132029', 'menggu');
INSERT INTO country VALUES (40, '92', 'Pakistan', '巴基斯坦', 'PK', '20150305132029', 'bajisitan');
