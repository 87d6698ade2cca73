/*
 * Converts between simplified and traditional Chinese one UTF-16 char at a time, using two lookup
 * maps built once from paired character strings. SIMPLE and TRADITIONAL line up position by
 * position and feed both directions. TRADITIONAL_ONLY with TRADITIONAL_ONLY_SIMPLE adds pairs to
 * the traditional-to-simplified map only. Characters missing from a map pass through unchanged, so
 * partly covered text comes out mixed with no error.
 */
package com.syritix.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 简繁体转换（逐字对照，覆盖常用字）
 */
public class LanguageUtil {

    /**
     * Index i here pairs with index i in TRADITIONAL. Both strings must keep the same length and
     * order, since init reads TRADITIONAL at every index of SIMPLE.
     */
    private static final String SIMPLE =
            "万与专业丛东丝丢两严丧个丰临为丽举么义乌乐乔习乡书买乱争于亏云亚产亩亲亿仅从仑仓" +
            "仪们价众优会伞伟传伤伦伪体侠侣侥侦侧侨俩俭债倾偿储儿兑党兰关兴养兽内冈册写军农冯" +
            "冲决况冻净凉减凑凤凭凯击凿刘则刚创删别剂剑剧劝办务动励劲劳势勋匀区医华协单卖卢卫" +
            "却厅历压厌厕厦县参双发变叙叠叶号叹吓吕吗吨启吴员呜咏哑响哗唤啰啸喷嘱团园围国图圆" +
            "圣场坏块坚坛坝坟坠垄垒执扩扫扬扰扑抚抛抢护报担拟拢拣拥拦拨择挂挚挟挠挡挣挤挥捞损" +
            "捡换据掷掺揽搀摄摆摇摊撑敌数敛斋斗斩断无旧时旷昼显晋晒晓晕暂术机杀杂权条来杨杰极" +
            "构枪枣柜标栈栋栏树样档桥梦检楼横欢欧残毁毕毙气汇汉汤沟没沪泪泼泽洁洒浅浆浇测济浑" +
            "浓涛涌涂润涨渊渐渔渗温湾湿溃满滚滞滤滥滩潜灭灯灵灾灿炉点炼烂烛烟烦烧烫热焕爱爷牵" +
            "状犹独狭狮猎猪猫献环现玛琐电画畅疗疮疯痒痴瘾皱盏监盖盘着睁矫矿码砖础硕确碍礼祷祸" +
            "离种积称税稳穷窃窍窝竖竞笔笼筑筛筹签简篮类粮紧纠红约级纪纤纯纲纳纵纷纸纹线练组绅" +
            "细织终绍经绑绒结绕绘给络绝绞统绢绣继绩绪续维绵综绿缆缓编缘缚缝缠缩网罗罚罢翘耸聂" +
            "职联聪肃肠肤肿胀胁胆胜胶脉脏脑脱脚脸腻舰舱艰艺节芦苍苏苹茧荆荐荡荣药获莱莲莹萝营" +
            "萤蓝蕴虏虑虚虫虽虾蚀蚁蚂蛮蜡衔补衬袄袜袭装裤见观规觅视览觉触誉计订认讨让训议讯记" +
            "讲许论设访证评识诉词译试诗诚话诞询该详语误说请诸读课谁调谈谊谋谎谜谢谣谦谨谱谴贝" +
            "贞负贡财责贤败货质贩贪贬购贯贴贵贷费贺贼资赋赌赎赏赐赔赖赚赛赞赠赵赶趋跃践踪车轨" +
            "轩转轮软轰轴轻载轿较辅辆辈辉输辖辞辩边达迁过迈运还这进远违连迟迹适选逊递逻遗遥邓" +
            "邮邻郑酱酿释鉴针钓钝钞钟钢钥钩钱钻铁铃铅铜铝铭银铺链销锁锅锋锐错锡锤锦键镇镜长门" +
            "闪闭问闯闲间闷闸闹闻阁阅阔队阳阴阵阶际陆陈险隐难雾静页顶项顺须顽顾顿颁颂预领颇颈" +
            "频颗题颜额风飘飞饥饭饮饰饱饼饿馆马驱驰驳驴驶驻驾骂骄验骑骗骤鱼鲜鲸鸟鸡鸣鸭鸿鹅鹤" +
            "鹰麦黄齐齿龄龙龟后里几余准并尽恶复总态应忆怀恋恳悦悬惊惧惨惯愤愿忧怜戏战户岁岂岗" +
            "岛岭币师帅帐帘带帮广庄庆库废开异弃张弹强归当录彻径听声处备够头夹夺奋奖妆妇妈娱婴" +
            "孙学宁宝实宠审宪宫宽宾对寻导寿将尔尘尝层属尸账昵馈卧彦夸";

    private static final String TRADITIONAL =
            "萬與專業叢東絲丟兩嚴喪個豐臨為麗舉麼義烏樂喬習鄉書買亂爭於虧雲亞產畝親億僅從侖倉" +
            "儀們價眾優會傘偉傳傷倫偽體俠侶僥偵側僑倆儉債傾償儲兒兌黨蘭關興養獸內岡冊寫軍農馮" +
            "衝決況凍淨涼減湊鳳憑凱擊鑿劉則剛創刪別劑劍劇勸辦務動勵勁勞勢勳勻區醫華協單賣盧衛" +
            "卻廳歷壓厭廁廈縣參雙發變敘疊葉號嘆嚇呂嗎噸啟吳員嗚詠啞響嘩喚囉嘯噴囑團園圍國圖圓" +
            "聖場壞塊堅壇壩墳墜壟壘執擴掃揚擾撲撫拋搶護報擔擬攏揀擁攔撥擇掛摯挾撓擋掙擠揮撈損" +
            "撿換據擲摻攬攙攝擺搖攤撐敵數斂齋鬥斬斷無舊時曠晝顯晉曬曉暈暫術機殺雜權條來楊傑極" +
            "構槍棗櫃標棧棟欄樹樣檔橋夢檢樓橫歡歐殘毀畢斃氣匯漢湯溝沒滬淚潑澤潔灑淺漿澆測濟渾" +
            "濃濤湧塗潤漲淵漸漁滲溫灣濕潰滿滾滯濾濫灘潛滅燈靈災燦爐點煉爛燭煙煩燒燙熱煥愛爺牽" +
            "狀猶獨狹獅獵豬貓獻環現瑪瑣電畫暢療瘡瘋癢癡癮皺盞監蓋盤著睜矯礦碼磚礎碩確礙禮禱禍" +
            "離種積稱稅穩窮竊竅窩豎競筆籠築篩籌簽簡籃類糧緊糾紅約級紀纖純綱納縱紛紙紋線練組紳" +
            "細織終紹經綁絨結繞繪給絡絕絞統絹繡繼績緒續維綿綜綠纜緩編緣縛縫纏縮網羅罰罷翹聳聶" +
            "職聯聰肅腸膚腫脹脅膽勝膠脈髒腦脫腳臉膩艦艙艱藝節蘆蒼蘇蘋繭荊薦蕩榮藥獲萊蓮瑩蘿營" +
            "螢藍蘊虜慮虛蟲雖蝦蝕蟻螞蠻蠟銜補襯襖襪襲裝褲見觀規覓視覽覺觸譽計訂認討讓訓議訊記" +
            "講許論設訪證評識訴詞譯試詩誠話誕詢該詳語誤說請諸讀課誰調談誼謀謊謎謝謠謙謹譜譴貝" +
            "貞負貢財責賢敗貨質販貪貶購貫貼貴貸費賀賊資賦賭贖賞賜賠賴賺賽讚贈趙趕趨躍踐蹤車軌" +
            "軒轉輪軟轟軸輕載轎較輔輛輩輝輸轄辭辯邊達遷過邁運還這進遠違連遲跡適選遜遞邏遺遙鄧" +
            "郵鄰鄭醬釀釋鑒針釣鈍鈔鐘鋼鑰鉤錢鑽鐵鈴鉛銅鋁銘銀鋪鏈銷鎖鍋鋒銳錯錫錘錦鍵鎮鏡長門" +
            "閃閉問闖閒間悶閘鬧聞閣閱闊隊陽陰陣階際陸陳險隱難霧靜頁頂項順須頑顧頓頒頌預領頗頸" +
            "頻顆題顏額風飄飛飢飯飲飾飽餅餓館馬驅馳駁驢駛駐駕罵驕驗騎騙驟魚鮮鯨鳥雞鳴鴨鴻鵝鶴" +
            "鷹麥黃齊齒齡龍龜後裡幾餘準並盡惡復總態應憶懷戀懇悅懸驚懼慘慣憤願憂憐戲戰戶歲豈崗" +
            "島嶺幣師帥帳簾帶幫廣莊慶庫廢開異棄張彈強歸當錄徹徑聽聲處備夠頭夾奪奮獎妝婦媽娛嬰" +
            "孫學寧寶實寵審憲宮寬賓對尋導壽將爾塵嘗層屬屍賬暱饋臥彥誇";

    /**
     * Pairs by index with TRADITIONAL_ONLY_SIMPLE, where one simplified character can repeat for
     * several traditional ones. These pairs can therefore only map toward simplified, since
     * reversing them would keep just the last.
     */
    private static final String TRADITIONAL_ONLY =
            "髮幹隻臺颱檯竈係繫鍾曆儘彙穫鬚籤糰製麵鬆噁贊裏複週沖併麽妳衆爲啓綫僞説閲産閑臟迴" +
            "佔纔遊範劃捲傢倖徵鬍薑醜兇闆嚮鹹樸捨蔔睏鬱";

    private static final String TRADITIONAL_ONLY_SIMPLE =
            "发干只台台台灶系系钟历尽汇获须签团制面松恶赞里复周冲并么你众为启线伪说阅产闲脏回" +
            "占才游范划卷家幸征胡姜丑凶板向咸朴舍卜困郁";

    /**
     * Both maps are null until init runs; simpleToTraditional doubles as the built flag.
     */
    private static Map<Character, Character> simpleToTraditional;
    private static Map<Character, Character> traditionalToSimple;

    private static synchronized void init() {
        // Because init is synchronized, concurrent first calls build the maps only once, and later
        // calls take the lock and return here.
        if (simpleToTraditional != null) {
            return;
        }
        Map<Character, Character> s2t = new HashMap<>();
        Map<Character, Character> t2s = new HashMap<>();
        // If a character occurs twice in a string, the later put replaces the earlier pair.
        for (int i = 0; i < SIMPLE.length(); i++) {
            s2t.put(SIMPLE.charAt(i), TRADITIONAL.charAt(i));
            t2s.put(TRADITIONAL.charAt(i), SIMPLE.charAt(i));
        }
        // This loop runs after the paired loop, so for a character found in both TRADITIONAL and
        // TRADITIONAL_ONLY, the TRADITIONAL_ONLY pair wins.
        for (int i = 0; i < TRADITIONAL_ONLY.length(); i++) {
            t2s.put(TRADITIONAL_ONLY.charAt(i), TRADITIONAL_ONLY_SIMPLE.charAt(i));
        }
        traditionalToSimple = t2s;
        // Assigned last so the guard sees non-null only after both maps are complete.
        simpleToTraditional = s2t;
    }

    public static String simpleToTraditional(String content) {
        init();
        return convert(content, simpleToTraditional);
    }

    public static String traditionalToSimple(String content) {
        init();
        return convert(content, traditionalToSimple);
    }

    /**
     * Null and empty input is returned as given. Matching is per char, so a character outside the
     * Basic Multilingual Plane arrives as two surrogates, neither is found, and it passes through;
     * output length always equals input length.
     */
    private static String convert(String content, Map<Character, Character> table) {
        if (content == null || content.isEmpty()) {
            return content;
        }
        char[] chars = content.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            Character mapped = table.get(chars[i]);
            if (mapped != null) {
                chars[i] = mapped;
            }
        }
        return new String(chars);
    }
}
