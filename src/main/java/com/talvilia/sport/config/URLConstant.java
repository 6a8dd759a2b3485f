/*
 * Gathers the app's fixed strings and numbers in one place: server endpoint URLs made by appending
 * a path to a host base, share and web page links, storage key names, event names, distribution
 * channel tokens, and a few integer codes and limits. There are no methods and no mutable state.
 * Every endpoint field is a compile-time constant, so Java folds a host base and its path into one
 * literal and copies it into each class that reads it. After editing a host base, every class that
 * uses these fields must be recompiled, or it keeps the old URL.
 */
package com.talvilia.sport.config;

/**
 * Holds only static final fields. Nothing here needs an instance, and no field depends on another
 * class.
 */
public class URLConstant {

    //环境切换
    private static final String SERVER_DEBUG = "http://203.0.113.10";
    /**
     * The HTTPS release base. HOST_URL points here, so every HOST_URL + path endpoint below
     * inherits its scheme and host.
     */
    private static final String SERVER_RLS = "https://www.sportapp.example";
    /**
     * The same host name as SERVER_RLS, but over plain HTTP. Both the share base and the web-page
     * base use it.
     */
    private static final String SERVER_RLS2 = "http://www.sportapp.example";
    //---------------------------------------------------
    //域名配置
    public static final String HOST_URL = SERVER_RLS;//正式
    /**
     * Share links append either "/share/?" or ":8080/..." to this value. It must therefore be bare
     * scheme plus host, with no port and no trailing slash; otherwise the port suffix in
     * BILL_CACK, for example, would land in the wrong place.
     */
    public static final String HOST_SHARE = SERVER_RLS2;
    /**
     * MATCH_ZHIBO_DONGHUA is the only field built on this base.
     */
    public static final String HOST_H5 = SERVER_RLS2;
    /**
     * A full absolute URL that does not come from any host base, so changing HOST_URL or
     * HOST_SHARE leaves it untouched.
     */
    public static final String SIMULATION = "https://www.baidu.com";


    //---------------------------------------------------

    //access控制
    //用户登录注册
    public static final String TOKEN = HOST_URL + "/app/try/go/rtoken";//获取token
    /**
     * Each login variant is its own fixed path under the same "/app/try/go/" prefix as TOKEN. None
     * carries a query string, so the caller must send any parameters with the request itself.
     */
    public static final String LOGIN_FB = HOST_URL + "/app/try/go/facebooklogin";//facebook登录
    public static final String LOGIN_WX = HOST_URL + "/app/try/go/weixinapplogin";//微信登录
    public static final String LOGIN_IP = HOST_URL + "/app/try/go/loginip";//ip登录
    public static final String LOGIN_MAC = HOST_URL + "/app/try/go/youkelogin";//mac登录
    public static final String LOGIN = HOST_URL + "/app/try/go/login";//用户名登录
    public static final String SEND_CODE = HOST_URL + "/app/try/go/sendyz";//发送验证码
    public static final String REGISTER = HOST_URL + "/app/try/go/reg";//注册
    public static final String FORGET_PWD = HOST_URL + "/app/try/go/verifyresetpwd";//忘记密码
    public static final String SHARE_YQM = HOST_URL + "/app/try/go/getuseurl";//获取用户分享连接
    public static final String STATISTICS_POINT = HOST_URL + "/app/try/go/loginthreehandle";//打点到服务器

    /**
     * Keep the MATCH_BASEKET spelling exactly as written. Live, schedule and result lists are
     * three separate paths rather than one path with a filter, so using the wrong constant quietly
     * returns a different list.
     */
    public static final String MATCH_BASEKET_BALL_LIST = HOST_URL + "/app/try/go/getmatchlanqiu";//所有篮球赛事
    public static final String MATCH_BASEKET_BALL_LIST_NOW = HOST_URL + "/app/try/go/getmatchlanqiulive";//进行中篮球赛事
    public static final String MATCH_BASEKET_BALL_LIST_AFTER = HOST_URL + "/app/try/go/getmatchlanqiusaicheng";//赛程篮球赛事
    public static final String MATCH_BASEKET_BALL_LIST_BEFORE = HOST_URL + "/app/try/go/getmatchlanqiusaiguo";//赛果篮球赛事
    public static final String MATCH_BASEKET_BALL_DETAILS = HOST_URL + "/app/try/go/getmatchlanqiuzhibo";//篮球详情
    public static final String MATCH_BASEKET_BALL_CENSUS = HOST_URL + "/app/try/go/getlanqiudetailcount";//篮球赛况统计数据
    public static final String MATCH_BASEKET_BALL_TLIVE_STATE = HOST_URL + "/app/try/go/getlanqiulivetextstatus";//篮球文字直播倒计时
    public static final String MATCH_BASEKET_BALL_TLIVE = HOST_URL + "/app/try/go/getlanqiulivetext";//篮球图文直播



    /**
     * MATCH_MAJOR and MAJOR_MATCH differ only in word order but point at different paths, so pick
     * by path, not by name.
     */
    public static final String MATCH_MAJOR = HOST_URL + "/app/try/go/gethotgame";//热门赛事
    public static final String MAJOR_MATCH = HOST_URL + "/app/try/go/getgamematchbysel";//热门赛事切换
    /**
     * The basketball counterpart of MAJOR_MATCH. Its path adds "lanqiu" to the same stem.
     */
    public static final String MAJOR_BASKET_MATCH = HOST_URL + "/app/try/go/getgamematchlanqiubysel";//热门篮球赛事
    public static final String MATCH_ZHIBO_LIST = HOST_URL + "/app/try/go/getgamezhibolist";//直播视频列表
    /**
     * Mirrors the basketball live, schedule and result trio at 35 to 37, using the "dianjing" stem
     * in place of "lanqiu".
     */
    public static final String MATCH_E_SPORT_LIST_NOW = HOST_URL + "/app/try/go/getmatchdianjinglive";//进行中电竞赛事
    public static final String MATCH_E_SPORT_LIST_AFTER = HOST_URL + "/app/try/go/getmatchdianjingsaicheng";//赛程电竞赛事
    public static final String MATCH_E_SPORT_LIST_BEFORE = HOST_URL + "/app/try/go/getmatchdianjingsaiguo";//赛果电竞赛事
    public static final String MATCH_E_SPORT_DETAILS = HOST_URL + "/app/try/go/getmatchdianjingzhibo";//电竞详情

    /**
     * The football detail and odds-history paths sit beside the list and analysis paths under the
     * same prefix. None of them has a trailing "?" or "/", so any id must travel as a request
     * parameter.
     */
    public static final String FOOT_BALL_MATCH_LIST = HOST_URL + "/app/try/go/getfootballmatchlistbydate";//资讯赛果
    public static final String FOOT_BALL_MATCH_INTELLIGENCE = HOST_URL + "/app/try/go/getfootballintelligence";//资讯情报(所有)
    public static final String FOOT_BALL_MATCH_ANALYSIS = HOST_URL + "/app/try/go/getfootballanalysis";//资讯分析
    public static final String FOOT_BALL_MATCH_LIVE = HOST_URL + "/app/try/go/getfootballlive";//资讯直播
    public static final String FOOT_BALL_MATCH_DETAILS = HOST_URL + "/app/try/go/getfootballdetail";//球探足球详情
    public static final String FOOT_BALL_MATCH_HISTORY = HOST_URL + "/app/try/go/getfootballoddhistory";//赔率历史



    /**
     * NEWS_FOOT_BALL_LIST and NEWS_FOOT_BALL_LIST2 are two independent paths. The "2" marks a
     * second endpoint, not a copy.
     */
    public static final String NEWS_FOOT_BALL_LIST = HOST_URL + "/app/try/go/newsheadline";//足球新闻列表
    public static final String NEWS_FOOT_BALL_MATCH = HOST_URL + "/app/try/go/gameproxy";//足球新闻赛事列表
    public static final String NEWS_FOOT_BALL_LIST2 = HOST_URL + "/app/try/go/getarticle";//足球新闻列表2
    public static final String NEWS_FOOT_BALL_READ = HOST_URL + "/app/try/go/readarticle";//足球新闻阅读数量添加

    /**
     * The list, single item and comment endpoints for highlight videos. Posting a comment uses
     * VIDEO_ADD_COMMENT further down, which sits under "/app/apis/" instead.
     */
    public static final String VIDEO_LIST = HOST_URL + "/app/try/go/getgamevideolist";//视频集锦列表
    public static final String VIDEO_DETAILS = HOST_URL + "/app/try/go/getvideobyid";//视频集锦单个详情
    public static final String VIDEO_GET_PING_LUN = HOST_URL + "/app/try/go/getvideocomment";//视频详情评论列表

    /**
     * The two public forecast lists sit under "/app/try/go/", while the purchased ones at 74 and
     * 75 sit under "/app/apis/". Moving a path between prefixes changes which server route answers
     * it.
     */
    public static final String FORECAST_NEAR = HOST_URL + "/app/try/go/getjinqiyuce2";//近期预测
    public static final String FORECAST_HOT = HOST_URL + "/app/try/go/getremenyuce";//热门预测
    public static final String FORECAST_BUY_WEI = HOST_URL + "/app/apis/getbuyweisai";//已购预测(未赛)
    public static final String FORECAST_BUY_YI = HOST_URL + "/app/apis/getbuyyisai";//已购预测(已赛)

    /**
     * This is the only endpoint under the "/app/lav/" prefix. A change to the common prefixes
     * elsewhere does not reach it.
     */
    public static final String ROOM_CHAT_TOKEN = HOST_URL + "/app/lav/nanoapigamedetail";//比赛直播比分语音二合一接口

    public static final String HT_LV_LIMIT = HOST_URL + "/app/try/go/gethuatilvlimit";//话题等级限制
    /**
     * Publishing adds an extra "/ht/" segment after "/app/apis/". Reading topics uses plain
     * "/app/try/go/" paths, so the two sides cannot share one prefix constant.
     */
    public static final String HT_ADD = HOST_URL + "/app/apis/ht/addhuati";//发布话题
    public static final String HT_SORT_FA_TIME = HOST_URL + "/app/try/go/gethuati";//按发布时间顺序查看话题列表
    public static final String HT_SORT_JING_FA_TIME = HOST_URL + "/app/try/go/gethuatibyjing";//按发布时间顺序精品话题
    public static final String HT_SORT_PING_TIME = HOST_URL + "/app/try/go/gethuatibycomment";//按评论时间顺序查看话题列表
    public static final String HT_DETAILS = HOST_URL + "/app/try/go/gethuatibyid";//查看话题详情
    public static final String HT_TOTAL = HOST_URL + "/app/try/go/gethuatitotal";//获取整个用户的话题总数
    public static final String HT_GET_PING_LUN = HOST_URL + "/app/try/go/getcomment";//获取评论列表
    /**
     * HT_GET_TASK and HT_GET_TASK2 resolve to different paths, so callers choose one explicitly.
     */
    public static final String HT_GET_TASK = HOST_URL + "/app/apis/gettaskinfo";//获取任务信息
    public static final String HT_GET_TASK2 = HOST_URL + "/app/apis/gettaskinfo2";//获取任务信息2
    /**
     * MATCH_ZHIBO and MATCH_ZHIBO2 are separate stream-address endpoints, and MATCH_ZHIBO_BASKET
     * is the basketball variant.
     */
    public static final String MATCH_ZHIBO = HOST_URL + "/app/try/go/getgamezhibo";//直播地址
    public static final String MATCH_ZHIBO2 = HOST_URL + "/app/try/go/getgamezhibo2";//直播地址2
    public static final String MATCH_ZHIBO_BASKET = HOST_URL + "/app/try/go/getgamezhibolanqiu";//获取视频直播篮球(包括篮球动画直播)
    /**
     * Built on HOST_H5, so it resolves over plain HTTP to a static .html page. It ends without
     * "?", so a caller that adds parameters must add the "?" itself.
     */
    public static final String MATCH_ZHIBO_DONGHUA = HOST_H5 + "/app/try/go/avatar/static/donghua/detail.html";//动画地址
    public static final String TASK_H5_URL = HOST_URL + "/app/try/go/gettaskpageurl";//获取弹出H5的Url
    public static final String SPLASH_ADV = HOST_URL + "/app/try/go/getrtguanggao";//开屏页面引导页
    public static final String E_SPORT_LIST = HOST_URL + "/app/try/go/getmatchdianjing";//首页电竞列表
    public static final String MATCH_PAN_LIST = HOST_URL + "/app/try/go/getchupan";//首页所有赛事盘口列表
    public static final String STATISTICS_TONGJI = HOST_URL + "/app/try/go/tongjidetail";//关于页面统计数据
    public static final String STATISTICS_UP = HOST_URL + "/app/try/go/userhandle";//用户启动APP次数打点
    public static final String STATISTICS_UP_TIME = HOST_URL + "/app/try/go/useronline";//上传用户使用APP分钟
    public static final String MATCH_SHARE = HOST_URL + "/app/try/go/weixinappshare";//赛事分享链接
    public static final String PMD_URL = HOST_URL + "/app/try/go/gettixianinfo";//获取首页PMD信息
    /**
     * A storage key rather than a URL. Its value equals its field name, so renaming the field is
     * harmless, but changing the string would stop finding anything saved under the old key.
     */
    public static final String SP_GUANZHU = "SP_GUANZHU";//关注是否不需要提醒
    public static final String SP_RULE_SHEQU = "SP_RULE_SHEQU";//社区话题规则是否已经弹出过


    /**
     * Ends in "?", so callers append query pairs directly. For example, adding "a=1" gives
     * HOST_SHARE + "/share/?a=1".
     */
    public static final String BOX_SHARE_LINK = HOST_SHARE + "/share/?";//包塞分享链接
    /**
     * This share link is written out in full instead of being built from HOST_SHARE. Today it
     * equals HOST_SHARE + ":8080/", but it will not follow a change to HOST_SHARE.
     */
    public static final String KONG_SHARE_LINK = "http://www.sportapp.example:8080/";//空间分享链接
    /**
     * Ends in "/game/", so the caller appends a path segment rather than a query.
     */
    public static final String MATCH_SHARE_LINK = "http://www.sportapp.example:8080/game/";//比赛分享链接替换游戏赛事
    public static final String NEWS_SHARE_LINK = "http://www.sportapp.example:8080/";//新闻分享链接
    /**
     * Ends in "?id=", so the caller appends only the id value. For example, "42" gives the video
     * page with id=42.
     */
    public static final String VIDEO_SHARE_LINK = "http://www.sportapp.example:8080/video?id=";//视频集锦分享链接
    /**
     * Keep the RECHANGE spelling as written. These are three steps on one payment: start the
     * recharge, check its result, and check its result with a reason.
     */
    public static final String RECHANGE_WX = HOST_URL + "/app/apis/wxrecharge2";//用户微信充值
    public static final String RECHANGE_WX_CHECK = HOST_URL + "/app/apis/wxcheckrecharge2";//用户微信充值结果查询
    public static final String RECHANGE_WX_CHECK_ALL = HOST_URL + "/app/apis/checkuserwxpay";//用户微信充值结果查询带有原因
    /**
     * A short identifier string, not a URL, whose value equals its name.
     */
    public static final String SHARE_WX = "SHARE_WX";//微信ID标识
    public static final String MATCH_LIKE = HOST_URL + "/app/apis/guanzhu";//赛事关注功能
    /**
     * Points at getmatchaidata with no numeric suffix in the path, even though the field name ends
     * in 2.
     */
    public static final String MATCH_GET_AI2 = HOST_URL + "/app/apis/getmatchaidata";//获取ai数据
    public static final String CONVERT_GIFT = HOST_URL + "/app/apis/buyprop";//兑换道具
    public static final String CONVERT_GIFT_LIST = HOST_URL + "/app/apis/buyproppage";//显示可以兑换礼物列表
    public static final String CONVERT_GIFT_LIST2 = HOST_URL + "/app/apis/buyproppage2";//显示可以兑换礼物列表2,页面与刷新列表分开
    public static final String CHANGE_NAME = HOST_URL + "/app/apis/changename";//修改用户名
    /**
     * This path adds a "/ca/" segment after "/app/apis/", as SCHEME_AUTH_PROBLEM does.
     */
    public static final String CHANGE_AVATAR = HOST_URL + "/app/apis/ca/changeavatar";//修改头像
    public static final String SCHEME_LIST = HOST_URL + "/app/try/go/getscheme";//方案列表
    public static final String RESET_PWD = HOST_URL + "/app/apis/resetpwd";//修改密码
    public static final String AUTHENTICATION = HOST_URL + "/app/apis/realinfo";//实名认证
    /**
     * Alarm action names whose values equal their field names. ALARM_REFLUSH_BASKET and
     * ALARM_REFLUSH_NAVT follow the same pattern, so each name is distinct.
     */
    public static final String ALARM_REFLUSH = "ALARM_REFLUSH";//定时获取滚球数据
    public static final String ALARM_REFLUSH_BASKET = "ALARM_REFLUSH_BASKET";
    /**
     * Unlike most keys here, the value "ACache" differs in case from the field name.
     */
    public static final String ACACHE = "ACache";//缓存
    /**
     * These two fields are key names. The fields from 130 to 153 are the lowercase values that can
     * be compared against whatever is stored under such a key.
     */
    public static final String CHANNEL_NAME_KEY = "talvilia_channel_name";//渠道名称
    public static final String CHANNEL_EXTENSION = "promotion_channel";//推广员渠道名称
    /**
     * Channel values are lowercase, so an exact String.equals test fails against a differently
     * cased channel name.
     */
    public static final String CHANNEL_BASE = "talvilia";
    public static final String CHANNEL_HUAWEI = "huawei";
    public static final String CHANNEL_TEST = "ceshi";
    public static final String CHANNEL_XIAOMI = "xiaomi";
    public static final String CHANNEL_OPPO = "oppo";
    public static final String CHANNEL_WANDOUJIA = "wandoujia";
    public static final String CHANNEL_VIVO = "vivo";
    public static final String CHANNEL_WEIBO = "weibo";
    public static final String CHANNEL_FHXW = "fhxw";
    public static final String CHANNEL_BIL = "bilibili";
    public static final String CHANNEL_QTT = "qutoutiao";
    public static final String CHANNEL_XMLY = "xmly";
    public static final String CHANNEL_KUAISHOU = "kuaishou";
    /**
     * The value "360" is a String, not a number, so it must be compared as text.
     */
    public static final String CHANNEL_360 = "360";
    public static final String CHANNEL_AQY = "aiqiyi";
    /**
     * "cpa" and "cpa_1" to "cpa_4" all start with "cpa", so a prefix test such as
     * startsWith("cpa") would match all five, while equals tells them apart.
     */
    public static final String CHANNEL_CPA = "cpa";
    public static final String CHANNEL_CPA_1 = "cpa_1";
    public static final String CHANNEL_CPA_2 = "cpa_2";
    public static final String CHANNEL_CPA_3 = "cpa_3";
    public static final String CHANNEL_CPA_4 = "cpa_4";
    /**
     * Four numbered fallback channel values, built in the same numbered pattern as the cpa group.
     */
    public static final String CHANNEL_OTHER_1 = "other_1";
    public static final String CHANNEL_OTHER_2 = "other_2";
    public static final String CHANNEL_OTHER_3 = "other_3";
    public static final String CHANNEL_OTHER_4 = "other_4";

    public static final String USER_INFO = HOST_URL + "/app/apis/getuserdetail";//用户详细信息
    /**
     * Like TEAM_LOGO_URL, this is an absolute base ending in "/" and independent of HOST_URL.
     * Callers append an image file name.
     */
    public static final String PLAYER_LOGO_URL = "http://cdn.sportnanoapi.com/football/player/";//球员头像
    public static final String TEAM_LOGO_URL = "https://cdn.sportnanoapi.com/football/team/";//球队头像
    public static final String USER_SIGN = HOST_URL + "/app/apis/signquest";//用户签到
    /**
     * Submitting a guess and reading its result are two separate endpoints. The result endpoint is
     * polled, per its own comment, so the submit must come first.
     */
    public static final String USER_GUESS_SUBMIT = HOST_URL + "/app/apis/guessmatch";//用户竞猜提交
    public static final String USER_GUESS_RESULT = HOST_URL + "/app/apis/getguessrate";//用户竞猜结果轮询
    public static final String VIDEO_ADD_COMMENT = HOST_URL + "/app/apis/videocomment";//视频添加评论
    public static final String VIDEO_LOOK = HOST_URL + "/app/apis/rewardlookzhibo";//观看直播奖励
    public static final String HT_ADD_COMMENT = HOST_URL + "/app/apis/huaticomment";//单个话题添加评论
    public static final String HT_REPORT = HOST_URL + "/app/apis/jubao";//举报
    public static final String VIDEO_REPORT = HOST_URL + "/app/apis/jubaovideo";//视频集锦举报
    public static final String BUY_AI = HOST_URL + "/app/apis/buyai2";//购买ai功能
    /**
     * MALL_LINK ends in "?" and takes query pairs, while MALL_CACK ends in a bare path. Both are
     * written out in full instead of being built from HOST_SHARE.
     */
    public static final String MALL_LINK = "http://www.sportapp.example:8080/mall?";//商城链接
    public static final String MALL_CACK = "http://www.sportapp.example:8080/ren_wu";//任务页链接
    /**
     * A bare id string, not a URL. Nothing in this class derives from it.
     */
    public static final String CHUAN_SHAN_JIA_ID = "YOUR_CSJ_APP_ID";

    /**
     * These storage keys, and the ones through 175, hold values equal to their field names.
     */
    public static final String APP_USER_BEAN = "APP_USER_BEAN";
    public static final String SP_CLEAR_ACHE = "SP_CLEAR_ACHE";
    public static final String SP_TEMP_MATCHES_JSONOBJECT = "SP_TEMP_MATCHES_JSONOBJECT";//数据最近一次存储抬页面
    public static final String SP_MATCH_EVENTS_MAP = "SP_MATCH_EVENTS_MAP";//篮球赛事筛选
    public static final String SP_MATCH_MAP_TODAY_MATCH_LIST = "SP_MATCH_MAP_TODAY_MATCH_LIST";//电竞赛事筛选
    /**
     * All four message endpoints sit under "/app/apis/".
     */
    public static final String MSG_STATE = HOST_URL + "/app/apis/getmsgstate";//消息状态
    public static final String MSG_SYSTEM = HOST_URL + "/app/apis/getsysmsg";//系统通知
    public static final String MSG_VIP = HOST_URL + "/app/apis/getvipmsg";//VIP通知
    public static final String MSG_USER = HOST_URL + "/app/apis/getmsg";//用户通知


    /**
     * Adding feedback uses an extra "/fk/" segment, while listing feedback does not.
     */
    public static final String FEED_BACK = HOST_URL + "/app/apis/getfeedback";//反馈列表
    public static final String FEED_BACK_ADD = HOST_URL + "/app/apis/fk/addfeedback";//发布反馈列表

    /**
     * Pairs with SP_RULE_SHEQU. Each tracks a different rules prompt under its own key.
     */
    public static final String SP_RULE_CHAT = "SP_RULE_CHAT";//聊天社区规则是否已经弹出过


    /**
     * The endpoints for the user's own topics, replies, unread state and deletions all sit under
     * "/app/apis/".
     */
    public static final String HT_WD = HOST_URL + "/app/apis/getwodehuati";//我的话题
    public static final String HT_WD_PL = HOST_URL + "/app/apis/getwodeplhf";//评论回复
    public static final String HT_WD_STATE = HOST_URL + "/app/apis/getwodestate";//话题状态获取（用于查看是否可显示未读标识）
    public static final String HT_WD_COMMENT_DEL = HOST_URL + "/app/apis/delcomment";//删除评论
    public static final String HT_WD_DEL = HOST_URL + "/app/apis/delhuati";//删除话题


    /**
     * Keep the VOIDE spelling in VOIDE_WD_COMMENT_DEL as written. These are the video-comment
     * counterparts of the topic endpoints at 189 to 191.
     */
    public static final String VIDEO_WD_PL = HOST_URL + "/app/apis/getwodevideoplhf";//视频评论回复
    public static final String VOIDE_WD_COMMENT_DEL = HOST_URL + "/app/apis/delvideocomment";//删除评论
    public static final String VIDEO_WD_STATE = HOST_URL + "/app/apis/getwodevideostate";//视频评论状态

    public static final String ALARM_REFLUSH_NAVT = "ALARM_REFLUSH_NAVT";
    /**
     * Every String EVENT_ field in this class holds its own name as its value. Because field names
     * are unique, no two events can share a value.
     */
    public static final String EVENT_CHANGE_USER_HEADER = "EVENT_CHANGE_USER_HEADER";
    public static final String EVENT_ROOM_DATA = "EVENT_ROOM_DATA";
    public static final String EVENT_ROOM_EU = "EVENT_ROOM_EU";
    public static final String EVENT_ROOM_ASIA = "EVENT_ROOM_ASIA";
    public static final String EVENT_ROOM_BS = "EVENT_ROOM_BS";
    public static final String EVENT_ROOM_CLOSE = "EVENT_ROOM_CLOSE";
    public static final String EVENT_LOGOUT = "EVENT_LOGOUT";

    /**
     * A lowercase token, unlike the uppercase name-equals-value keys around it.
     */
    public static final String FANGGUAN = "fangguan";

    /**
     * These EVENT_HT_ names, like every other EVENT_ String here, hold their own name as their
     * value.
     */
    public static final String EVENT_HT_LIMIT_PUBLISH = "EVENT_HT_LIMIT_PUBLISH";
    public static final String EVENT_HT_LIMIT_COMMENT = "EVENT_HT_LIMIT_COMMENT";
    public static final String EVENT_HT_LIMIT_ZAN = "EVENT_HT_LIMIT_ZAN";
    public static final String EVENT_HT_REFLUSH = "EVENT_HT_REFLUSH";
    public static final String EVENT_HT_DO_TASK = "EVENT_HT_DO_TASK";
    public static final String EVENT_HT_LZ_LOOK = "EVENT_HT_LZ_LOOK";
    public static final String EVENT_HT_DETAILS_REFLUSH = "EVENT_HT_DETAILS_REFLUSH";

    public static final String EVENT_ROOM_QB = "EVENT_ROOM_QB";
    public static final String EVENT_EXPERT_REFLUSH = "EVENT_EXPERT_REFLUSH";

    /**
     * Three expense-detail endpoints. Two of their paths carry a "2" suffix that their field names
     * lack.
     */
    public static final String CAPITAL_SERVER = HOST_URL + "/app/apis/getdetailservercost2";//服务支出
    public static final String CAPITAL_PROP = HOST_URL + "/app/apis/getdetailpropcost";//道具支出
    public static final String CAPITAL_GOLD = HOST_URL + "/app/apis/getdetailgoldrecharge2";//金币支出


    /**
     * The game link lives under "/app/try/go/", while the other YQK_ fields, except
     * REDU_INFO_NOW_TRY, use "/app/apis/".
     */
    public static final String YQK_GAME_URL = HOST_URL + "/app/try/go/gamelogin";//游戏链接
    public static final String YQK_SUI_PIAN = HOST_URL + "/app/apis/getuserroomblock";//随机房碎片领取
    public static final String YQK_SUI_PIAN_COUNT = HOST_URL + "/app/apis/getmyblockcount";//玩家碎片数量
    public static final String YQK_SUI_PIAN_EXCHANGE = HOST_URL + "/app/apis/conversionblock";//碎片兑换优惠券
    public static final String YQK_SUI_PIAN_RANK = HOST_URL + "/app/apis/getblocktop";//碎片排行榜
    public static final String YQK_SUI_PIAN_MY = HOST_URL + "/app/apis/getmyblock";//我的碎片
    public static final String YQK_SUI_PIAN_COUPON_NUM = HOST_URL + "/app/apis/getfuliconversioned";//兑换了幸运币
    public static final String YQK_SUI_PIAN_SELL = HOST_URL + "/app/apis/saleblock";//碎片出售
    public static final String YQK_SUI_PIAN_RECORD = HOST_URL + "/app/apis/getmyblockbilldetail";//碎片列表
    public static final String YQK_FU_LI = HOST_URL + "/app/apis/getfuli";//我的福利
    public static final String YQK_SUPPORT_TEAM = HOST_URL + "/app/apis/usersupport";//支持球队
    public static final String YQK_SUPPORT_RANK = HOST_URL + "/app/apis/supporttop";//支持球队排行
    public static final String YQK_ZANZHU_TEAM = HOST_URL + "/app/apis/usersponsor";//赞助球队
    /**
     * Both fields end in "getchatinfo" and differ only in prefix, "/app/try/go/" versus
     * "/app/apis/". Pick one to match the prefix the caller needs.
     */
    public static final String YQK_REDU_INFO_NOW_TRY = HOST_URL + "/app/try/go/getchatinfo";//热度信息
    public static final String YQK_REDU_INFO_NOW_APIS = HOST_URL + "/app/apis/getchatinfo";//热度信息

    /**
     * A storage key whose value equals its field name, as does SP_INALL_FIRST.
     */
    public static final String SP_YQK_PAGE_FIRST = "SP_YQK_PAGE_FIRST";//邀球客首页Fragment是否第一次展示

    public static final String SP_INALL_FIRST = "SP_INALL_FIRST";

    /**
     * TASK_DO and TASK_CASH are "/app/apis/" endpoints.
     */
    public static final String TASK_DO = HOST_URL + "/app/apis/donewtask";//做任务
    public static final String TASK_CASH = HOST_URL + "/app/apis/balanceapply";//提现
    /**
     * Short lowercase tokens, not URLs. They do not follow the name-equals-value pattern.
     */
    public static final String GAME_TASK = "task";//跳转任务网页
    public static final String GAME_MANGHE = "manghe";//跳转盲盒网页地址
    public static final String GAME_DIANQIU = "dianqiu";//跳转电球网页地址
    public static final String USER_CANCELLATION = HOST_URL + "/app/apis/logoutrecord";//注销
    public static final String SP_NOTICE = "SP_NOTICE";//首次进入获取公告


    /**
     * The basketball follow endpoints carry "lanqiu" in the path, while MATCH_GUANZHU_LIST and
     * MATCH_LIKE use the same stems without it.
     */
    public static final String GUANZHU_BASKET = HOST_URL + "/app/apis/guanzhulanqiu";//篮球详情关注
    public static final String GUANZHU_BASKET_LIST = HOST_URL + "/app/apis/getguanzhulanqiu";//篮球详情关注列表
    public static final String MATCH_GUANZHU_LIST = HOST_URL + "/app/apis/getguanzhu";//足球赛事关注列表


    public static final String SP_BASKETBALL_GUANZHU = "SP_BASKETBALL_GUANZHU";//是否显示过搜索
    /**
     * Every box endpoint sits under "/app/apis/". The box share link is BOX_SHARE_LINK on
     * HOST_SHARE.
     */
    public static final String BOX_INFO = HOST_URL + "/app/apis/getvipboxinfo";//包塞列表
    public static final String BOX_INFO_DETAILS = HOST_URL + "/app/apis/getvipboxinfobyid";//包塞信息
    public static final String BOX_CREATE = HOST_URL + "/app/apis/createvipbox";//创建包塞
    public static final String BOX_JOIN = HOST_URL + "/app/apis/joinvipbox";//加入包塞
    public static final String BOX_QUITE = HOST_URL + "/app/apis/quitvipbox";//退出包塞
    public static final String BOX_DELETE = HOST_URL + "/app/apis/dissolvevipbox";//解散包塞
    public static final String BOX_SET = HOST_URL + "/app/apis/setvipbox";//设置包塞信息
    public static final String BOX_SET_ADD = HOST_URL + "/app/apis/addvipboxuser";//设置包塞添加用户
    public static final String BOX_SET_PWD = HOST_URL + "/app/apis/setvipboxpwd";//设置包塞密码
    public static final String BOX_SET_KILL = HOST_URL + "/app/apis/kickoutvipbox";//设置包塞踢人
    public static final String BOX_TYPE_INFO = HOST_URL + "/app/apis/getvipboxinfodetail";//包塞分类Tab别
    /**
     * The box vote endpoints include list, mine-created, mine-joined, single, create, delete,
     * update and cast. Each has its own fixed path.
     */
    public static final String BOX_VOTE_LIST = HOST_URL + "/app/apis/getvoteinfo";//包塞竞猜列表
    public static final String BOX_VOTE_MINE_CREATE_LIST = HOST_URL + "/app/apis/getmyvoteinfo";//我创建的包塞竞猜员
    public static final String BOX_VOTE_MINE_JOIN_LIST = HOST_URL + "/app/apis/getmyjoinvoteinfo";//我参与的包塞竞猜
    public static final String BOX_VOTE_CHILD_LIST = HOST_URL + "/app/apis/getuservotepage";//包塞竞猜单个详情
    public static final String BOX_VOTE_CREATE = HOST_URL + "/app/apis/createboxvote";//包塞竞猜创建
    public static final String BOX_VOTE_DELETE = HOST_URL + "/app/apis/deleteboxvote";//删除包塞竞猜
    public static final String BOX_VOTE_UPDATE = HOST_URL + "/app/apis/resetboxvote";//包塞竞猜更新
    public static final String BOX_VOTE_CAST = HOST_URL + "/app/apis/uservoting";//包塞竞猜投票
    /**
     * These two keys differ only in their GOLD and VIP suffixes, which keeps the two payment flags
     * apart.
     */
    public static final String RECHARGE_SDK_PAY_FLAG_WX_GOLD = "RECHARGE_SDK_PAY_FLAG_WX_GOLD";//微信是否支付了
    public static final String RECHARGE_SDK_PAY_FLAG_WX_VIP = "RECHARGE_SDK_PAY_FLAG_WX_VIP";//微信是否支付了


    /**
     * Used and unused coupon lists are separate paths, not one path with a filter.
     */
    public static final String CARD_USE = HOST_URL + "/app/apis/getticketuse";//优惠券已使用
    public static final String CARD_NOT_USE = HOST_URL + "/app/apis/getticketnotuse";//优惠券未使用

    public static final String SP_SHIPING = "SP_SHIPING";//是否播放启动视频

    /**
     * A bare id string, not a URL, used the same way as CHUAN_SHAN_JIA_ID.
     */
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    /**
     * Equals the leading part of this class's own package name.
     */
    public static final String APP_PACKAGE_NAME = "com.talvilia.sport";

    /**
     * These EVENT_ names also hold their own name as their value.
     */
    public static final String EVENT_SPLASH_ADV = "EVENT_SPLASH_ADV";
    public static final String EVENT_MAIN_NEWS = "EVENT_MAIN_NEWS";
    public static final String EVENT_MAIN_MATCH = "EVENT_MAIN_MATCH";
    public static final String EVENT_MAIN_SUBJECT = "EVENT_MAIN_SUBJECT";
    public static final String EVENT_NEWS_SUBJECT_RED = "EVENT_NEWS_SUBJECT_RED";
    public static final String EVENT_NEWS_HOT_YC = "EVENT_NEWS_HOT_YC";
    public static final String EVENT_TASK_CHANGE_GOLD = "EVENT_TASK_CHANGE_GOLD";


    /**
     * A storage key whose value equals its field name.
     */
    public static final String SP_ROOM_CHAT_INFO = "SP_ROOM_CHAT_INFO";
    public static final String EVENT_TASK_TODO_TASK = "EVENT_TASK_TODO_TASK";
    public static final String EVENT_TASK_TODO_VIDEO = "EVENT_TASK_TODO_VIDEO";
    public static final String EVENT_TASK_TODO_MINE = "EVENT_TASK_TODO_MINE";
    /**
     * One activation endpoint per channel. The paths share no common pattern, so each new channel
     * needs its own field.
     */
    public static final String USER_ACT_BLI = HOST_URL + "/app/try/go/useractivate";//B站用户激活
    public static final String USER_ACT_QTT = HOST_URL + "/app/try/go/qutoutiaouseractivate";//趣头条用户激活
    public static final String USER_ACT_FHXW = HOST_URL + "/app/try/go/fenghuanguseractivate";//用户激活
    public static final String USER_ACT_VIVO = HOST_URL + "/app/try/go/vivouseractivate";//用户激活
    public static final String USER_ACT_XMLY = HOST_URL + "/app/try/go/ximalayauseractivate";//用户激活

    /**
     * A query string that starts with "?" and asks for a 200 by 200 fill resize. It suits image
     * URLs that have no query yet, because it supplies the "?" itself.
     */
    public static final String THUMBNAIL_1 = "?x-oss-process=image/resize,m_fill,h_200,w_200,limit_0";
    /**
     * The same resize query as THUMBNAIL_1, but for 50 by 50.
     */
    public static final String THUMBNAIL_2 = "?x-oss-process=image/resize,m_fill,h_50,w_50,limit_0";

    //邀请有奖码
    public static final String TASK_USE_YQ_CODE = HOST_URL + "/app/apis/useyqcode";//使用邀请码


    /**
     * Event names here again equal their field names.
     */
    public static final String EVENT_VOTE_CREATE_DIS = "EVENT_VOTE_CREATE_DIS";


    public static final String EVENT_CHANGE_GUANZHU = "EVENT_CHANGE_GUANZHU";
    public static final String EVENT_CHANGE_OPEN_TIME = "EVENT_CHANGE_OPEN_TIME";
    public static final String EVENT_CHANGE_GG = "EVENT_CHANGE_GG";
    public static final String EVENT_CHANGE_NEW_INFO = "EVENT_CHANGE_NEW_INFO";
    public static final String EVENT_CHANGE_FOOTBALL_ZHIBO = "EVENT_CHANGE_FOOTBALL_ZHIBO";
    public static final String EVENT_CHANGE_MATCH_MENU_CHOICE = "EVENT_CHANGE_MATCH_MENU_CHOICE";
    public static final String EVENT_GOAL_GX = "EVENT_GOAL_GX";
    public static final String EVENT_CLOSE_LOGIN = "EVENT_CLOSE_LOGIN";
    public static final String EVENT_MSG_STATE = "EVENT_MSG_STATE";
    public static final String EVENT_BILL_DIS = "EVENT_BILL_DIS";


    /**
     * These three integers, 333, 444 and 555, are distinct from each other and from 8521, 9874 and
     * 9027 below. A handler that switches on them can therefore tell every one apart.
     */
    public static final int EVENT_SELECT_PHOTO = 333;
    public static final int EVENT_SELECT_TAKE_CAMERA = 444;
    public static final int EVENT_SELECT_TAKE_CROP = 555;
    public static final int IMG_NUM = 9;

    /**
     * Distinct from each other and from the photo, camera and crop codes above.
     */
    public static final int DEXTER_READ_CONTACTS = 8521;
    public static final int DEXTER_ALL_PER = 9874;
    /**
     * An integer code, kept different from every other int code in this class.
     */
    public static final int JSON_ERROR = 9027;

    public static final String EVENT_VOTE_MATCH_TYPE = "EVENT_VOTE_MATCH_TYPE";

    /**
     * Two separate storage keys with values equal to their names.
     */
    public static final String SP_SOUND_JQ = "SP_SOUND_JQ";//静球允许是否
    public static final String SP_SOUND_JQ_GZ = "SP_SOUND_JQ_GZ";//关注不显示静球

    /**
     * A storage key whose value equals its field name.
     */
    public static final String SP_OPEN_INSTALL_DATA_YQM = "SP_OPEN_INSTALL_DATA_YQM";//填写邀请码


    //股篮页面相关
    public static final String MATCH_MAP_CHOICE = "MATCH_MAP_CHOICE";
    /**
     * Keys for the match filter choices. Their values equal their names even though they lack the
     * SP_ prefix.
     */
    public static final String MATCH_BASKET_MAP_CHOICE = "MATCH_BASKET_MAP_CHOICE";
    public static final String MATCH_BASKET_MAP_DEFAULT_CHOICE = "MATCH_BASKET_MAP_DEFAULT_CHOICE";
    /**
     * A storage key whose value equals its field name.
     */
    public static final String SP_SHOW_JQ = "SP_SHOW_JQ";//eventbus主播页面是否显示静球


    /**
     * Display labels written in Chinese. Changing the text changes what users see and breaks any
     * comparison against the old wording.
     */
    public static final String PAN_STR_ASIA = "亚指";
    public static final String PAN_STR_EU = "欧指";
    public static final String PAN_STR_BS = "总进球";

    public static final int COUPON_VIP_YEAR = 100;

    /**
     * Each EVENT_ROOM_BOX name holds its own name as its value.
     */
    public static final String EVENT_CHANGE_DATE = "EVENT_CHANGE_DATE";
    public static final String EVENT_ROOM_BOX = "EVENT_ROOM_BOX";
    public static final String EVENT_ROOM_BOX_FIRST = "EVENT_ROOM_BOX_FIRST";
    public static final String EVENT_ROOM_BOX_DIS = "EVENT_ROOM_BOX_DIS";
    public static final String EVENT_ROOM_BOX_CLOSE = "EVENT_ROOM_BOX_CLOSE";

    /**
     * The box update events, one per kind of change, each with a distinct name-equal value.
     */
    public static final String EVENT_ROOM_BOX_MEMBER_UPDATE = "EVENT_ROOM_BOX_MEMBER_UPDATE";
    public static final String EVENT_ROOM_BOX_SET_UPDATE = "EVENT_ROOM_BOX_SET_UPDATE";
    public static final String EVENT_ROOM_BOX_RED_BAG_UPDATE = "EVENT_ROOM_BOX_RED_BAG_UPDATE";
    public static final String EVENT_ROOM_BOX_INFO_UPDATE = "EVENT_ROOM_BOX_INFO_UPDATE";
    public static final String EVENT_ROOM_BOX_VOTE_LIST = "EVENT_ROOM_BOX_VOTE_LIST";
    public static final String EVENT_ROOM_ZHISHU_ERR = "EVENT_ROOM_ZHISHU_ERR";
    public static final String EVENT_ROOM_SCHEME_JB = "EVENT_ROOM_SCHEME_JB";
    public static final String EVENT_ROOM_ZHIBO_FB = "EVENT_ROOM_ZHIBO_FB";
    public static final String EVENT_ROOM_ZHIBO_BASKET = "EVENT_ROOM_ZHIBO_BASKET";


    /**
     * Event names whose values equal their names.
     */
    public static final String EVENT_MATCH_BASKET_MAJOR = "EVENT_MATCH_BASKET_MAJOR";
    public static final String EVENT_MATCH_FB_MAJOR = "EVENT_MATCH_FB_MAJOR";
    public static final String EVENT_MATCH_GUANZHU = "EVENT_MATCH_GUANZHU";


    /**
     * Event names whose values equal their names.
     */
    public static final String EVENT_MATCH_BASKET_LIST = "EVENT_MATCH_BASKET_LIST";
    public static final String EVENT_EXPERT_DATA = "EVENT_EXPERT_DATA";
    public static final String EVENT_EXPERT_DATA_MATCH = "EVENT_EXPERT_DATA_MATCH";
    public static final String EVENT_ROOM_BASKET_CLOSE = "EVENT_ROOM_BASKET_CLOSE";
    public static final String EVENT_ROOM_BASKET_DATA = "EVENT_ROOM_BASKET_DATA";
    public static final String EVENT_ROOM_BASKET_TLIVE = "EVENT_ROOM_BASKET_TLIVE";
    public static final String EVENT_MATCH_TOUPING_LIST = "EVENT_MATCH_TOUPING_LIST";

    /**
     * The tipping endpoint sits under "/app/apis/".
     */
    public static final String SCHEME_DASHANG = HOST_URL + "/app/apis/gifttouser";//大神打赏

    /**
     * This display-state check is the only scheme endpoint under "/app/try/go/". The scheme
     * endpoints that follow all use "/app/apis/".
     */
    public static final String SCHEME_DISPLAY = HOST_URL + "/app/try/go/isshowscheme";//文章显示状态

    public static final String SCHEME_BUY = HOST_URL + "/app/apis/buyscheme";
    public static final String SCHEME_AUTH_EXPERT_ADD = HOST_URL + "/app/apis/addscheme";
    public static final String SCHEME_AUTH_EXPERT_DEL = HOST_URL + "/app/apis/deletescheme";
    public static final String SCHEME_AUTH_EXPERT_DETAILS = HOST_URL + "/app/apis/getspecialistdetail";
    public static final String SCHEME_DETAILS = HOST_URL + "/app/apis/getschemedetail";
    public static final String SCHEME_ZAN_JUBAO = HOST_URL + "/app/apis/jubaoorzan";
    public static final String SCHEME_AUTH_PROBLEM = HOST_URL + "/app/apis/ca/getproblem";
    public static final String SCHEME_AUTH_PROBLEM_SUBMIT = HOST_URL + "/app/apis/applyspecialist";
    public static final String SCHEME_AUTH_RESULT = HOST_URL + "/app/apis/applyresult";
    public static final String SCHEME_ALREADY_BUY = HOST_URL + "/app/apis/giftorbuy";
    public static final String SCHEME_AUTH_SET_INFO = HOST_URL + "/app/apis/setspecialistinfo";
    public static final String SCHEME_INCOME = HOST_URL + "/app/apis/getschemeincome";

    /**
     * Plain integers. This class gives them no unit.
     */
    public static final int VIP_PRICE_MONTH = 10;
    public static final int VIP_PRICE_YEAR = 188;

    /**
     * An absolute secure WebSocket address that is not built from HOST_URL, so changing HOST_URL
     * does not move the chat socket.
     */
    public static final String CHAT_URL = "wss://www.sportapp.example/chat/chat";
    /**
     * CHAT_SEND_MSG2 and CHAT_SEND_MSG are separate paths. Callers choose one explicitly.
     */
    public static final String CHAT_SEND_MSG2 = HOST_URL + "/app/apis/sendzhibomsg2";
    public static final String CHAT_SEND_MSG = HOST_URL + "/app/apis/sendzhibomsg";
    public static final String CHAT_JUBAO = HOST_URL + "/app/apis/jubaochatmsg";
    /**
     * CHAT_TOKEN and CHAT_TOKEN2 share the path tail "getchattoken" but sit under different
     * prefixes.
     */
    public static final String CHAT_TOKEN = HOST_URL + "/app/apis/getchattoken";
    public static final String CHAT_TOKEN2 = HOST_URL + "/app/try/go/getchattoken";

    /**
     * The one BILL_ endpoint built on HOST_URL. The page links below it are built on HOST_SHARE.
     */
    public static final String BILL_STATE = HOST_URL +"/app/try/go/getselectionstate";
    /**
     * HOST_SHARE + ":8080/home" yields the same host and port as the fixed share links at 107 to
     * 110, followed by "home".
     */
    public static final String BILL_CACK = HOST_SHARE +":8080/home";
    /**
     * Together with BILL_GREEN and BILL_BULE, this ends in "?", so callers append query pairs
     * directly.
     */
    public static final String BILL_YELLOW = HOST_SHARE +":8080/vote-list/player?";
    public static final String BILL_GREEN = HOST_SHARE+":8080/vote-list/line-up?";
    public static final String BILL_BULE = HOST_SHARE+":8080/vote-list/forecast?";


    /**
     * Short identifier strings whose values equal their names.
     */
    public static final String AUTH_WX = "AUTH_WX";
    public static final String AUTH_FB = "AUTH_FB";

    public static final String EVENT_CHANGE_USER_INFO = "EVENT_CHANGE_USER_INFO";

    /**
     * The endpoints for box membership, chat and red packets, all under "/app/apis/".
     */
    public static final String BOX_CHECK_IN = HOST_URL + "/app/apis/isinbox";
    public static final String BOX_CHAT_SEND = HOST_URL + "/app/apis/sendvipboxmsg";
    public static final String BOX_RED_BAG_SEND = HOST_URL + "/app/apis/sendredpacket";
    public static final String BOX_RED_BAG_CLICK = HOST_URL + "/app/apis/clickredpacket";
    public static final String BOX_RED_BAG_RECORD = HOST_URL + "/app/apis/getredpacketrecord";
    public static final String BOX_USER_INFO = HOST_URL + "/app/apis/getvipboxuser";
    /**
     * Room chat event names, each holding its own name as its value.
     */
    public static final String EVENT_ROOM_CHAT = "EVENT_ROOM_CHAT";
    public static final String EVENT_ROOM_CHAT_MSG = "EVENT_ROOM_CHAT_MSG";
    public static final String EVENT_ROOM_CHAT_SVGA = "EVENT_ROOM_CHAT_SVGA";//svga
    public static final String EVENT_ROOM_CHAT_DEMO = "EVENT_ROOM_CHAT_DEMO";
    public static final String EVENT_ROOM_CHAT_DEMO_VOTE = "EVENT_ROOM_CHAT_DEMO_VOTE";

    /**
     * Three list endpoints whose paths start with "pc" under "/app/try/go/".
     */
    public static final String EUR_MATCH_LIST = HOST_URL + "/app/try/go/pcgetbisai";
    public static final String EUR_INTEGRAL_LIST = HOST_URL + "/app/try/go/pcgetjifen";
    public static final String EUR_SHESHOU_LIST = HOST_URL + "/app/try/go/pcgetsheshou";

    public static final int TIKTOK_COUNT = 10;
    public static final int QUCHONG_XUNHUAN = 3;

    /**
     * Built from HOST_SHARE with port 8080 and a trailing "?", so callers append query pairs
     * directly.
     */
    public static final String EURO_LINK = HOST_SHARE+":8080/euro?";
    /**
     * EURO_RECEIVE and EURO_RECEIVE_CLICK are separate paths under "/app/apis/".
     */
    public static final String EURO_RECEIVE = HOST_URL+"/app/apis/geteurocupgift";
    public static final String EURO_RECEIVE_CLICK = HOST_URL+"/app/apis/checkeurocupgift";


}
