/*
 * Builds MatchFootBallBean objects from positional JSON match rows, taking team, event and stage
 * info from maps supplied by the caller, and also builds them from ForecastBean and SchemeBean
 * data. The cache helpers store and read per-match entries in ACache, keyed by the match id as
 * text, and call LhjUtlis.CreateACacheDir before each access. Entries written by saveDate or
 * saveDateAndScore are the ones changeDate, changeScore and getData read back. The remaining
 * methods map status, position, prediction and weather codes to labels or drawables.
 */
package com.talvilia.sport.ui.json.api;

import android.text.TextUtils;

import com.talvilia.sport.R;
import com.talvilia.sport.ui.model.ForecastBean;
import com.talvilia.sport.ui.model.MatchEvents;
import com.talvilia.sport.ui.model.MatchFootBallBean;
import com.talvilia.sport.ui.model.MatchStages;
import com.talvilia.sport.ui.model.MatchTeams;
import com.talvilia.sport.ui.model.RoomDetailsBean;
import com.talvilia.sport.ui.model.SchemeBean;
import com.talvilia.sport.ui.utils.LhjUtlis;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

public class MatchJson {

    /**
     * Reads row i. Slots 0 to 4 are plain ints. Slots 5 and 6 are the home and guest sub-arrays,
     * read at positions 0 and 2 to 8. Slot 8 position 3 and slot 9 position 0 give the
     * intelligence value and the stage id. Each cast needs the value to already be an Integer,
     * otherwise it throws. setChang gets i + 1, so row 0 becomes 1.
     */
    public static MatchFootBallBean responseData(HashMap<String, MatchTeams> teamsMap, HashMap<String, MatchEvents> eventsMap,
                                                 HashMap<String, MatchStages> stagesMap, JSONArray jsonArray, int i) throws JSONException {
        int nmId = (int) jsonArray.getJSONArray(i).get(0);
        int matchesEventsId = (int) jsonArray.getJSONArray(i).get(1);
        int matchesType = (int) jsonArray.getJSONArray(i).get(2);
        int matchesTime = (int) jsonArray.getJSONArray(i).get(3);
        int openBallTime = (int) jsonArray.getJSONArray(i).get(4);
        int homeId = (int) ((JSONArray) jsonArray.getJSONArray(i).get(5)).get(0);
        int homeScore = (int) ((JSONArray) jsonArray.getJSONArray(i).get(5)).get(2);
        int homeBanScore = (int) ((JSONArray) jsonArray.getJSONArray(i).get(5)).get(3);
        int homeRed = (int) ((JSONArray) jsonArray.getJSONArray(i).get(5)).get(4);
        int homeYew = (int) ((JSONArray) jsonArray.getJSONArray(i).get(5)).get(5);
        int homeCorner = (int) ((JSONArray) jsonArray.getJSONArray(i).get(5)).get(6);
        int homeJiaScore = (int) ((JSONArray) jsonArray.getJSONArray(i).get(5)).get(7);
        int homeDian = (int) ((JSONArray) jsonArray.getJSONArray(i).get(5)).get(8);
        int guestId = (int) ((JSONArray) jsonArray.getJSONArray(i).get(6)).get(0);
        int guestScore = (int) ((JSONArray) jsonArray.getJSONArray(i).get(6)).get(2);
        int guestBanScore = (int) ((JSONArray) jsonArray.getJSONArray(i).get(6)).get(3);
        int guestRed = (int) ((JSONArray) jsonArray.getJSONArray(i).get(6)).get(4);
        int guestYew = (int) ((JSONArray) jsonArray.getJSONArray(i).get(6)).get(5);
        int guestCorner = (int) ((JSONArray) jsonArray.getJSONArray(i).get(6)).get(6);
        int guestJiaScore = (int) ((JSONArray) jsonArray.getJSONArray(i).get(6)).get(7);
        int guestDian = (int) ((JSONArray) jsonArray.getJSONArray(i).get(6)).get(8);
        int Intelligence = (int) ((JSONArray) jsonArray.getJSONArray(i).get(8)).get(3);
        int matchesStagesId = (int) ((JSONArray) jsonArray.getJSONArray(i).get(9)).get(0);

        // The maps are keyed by the id in decimal text, so homeId 123 looks up "123". An id
        // missing from its map leaves that info null on the bean.
        MatchTeams homeTeamsInfo = teamsMap.get(homeId + "");
        MatchTeams guestTeamsInfo = teamsMap.get(guestId + "");
        MatchEvents eventsInfo = eventsMap.get(matchesEventsId + "");
        MatchStages stagesInfo = stagesMap.get(matchesStagesId + "");

        return new MatchFootBallBean()
                .setChang(i + 1)
                .setNmId(nmId)
                .setMatchesType(matchesType)
                .setMatchesEventsId(matchesEventsId)
                .setOpenBallTime(openBallTime)
                .setMatchesTime(matchesTime)
                .setHomeId(homeId)
                .setHomeScore(homeScore)
                .setGuestId(guestId)
                .setStagesInfo(stagesInfo)
                .setHomeRed(homeRed)
                .setHomeYew(homeYew)
                .setGuestRed(guestRed)
                .setGuestYew(guestYew)
                .setIntelligence(Intelligence)
                .setHomeJiaScore(homeJiaScore)
                .setGuestJiaScore(guestJiaScore)
                .setHomeCorner(homeCorner)
                .setGuestCorner(guestCorner)
                .setHomeDian(homeDian)
                .setGuestDian(guestDian)
                .setHomeBanScore(homeBanScore)
                .setGuestBanScore(guestBanScore)
                .setGuestScore(guestScore)
                .setHomeTeamInfo(homeTeamsInfo)
                .setGuestTeamInfo(guestTeamsInfo)
                .setEventsInfo(eventsInfo);
    }

    /**
     * Example: 70 with type 1 calls changeMin(10, 2), and since 10 < 46 it returns 55. 70 with
     * type 2 stays 70. 30 with either type gives 75, and 50 stays 50.
     */
    public static long changeMin(long oldMin, int type) {
        if (oldMin > 61) {
            if (type == 1) {//上半场
                return changeMin(oldMin - 15 - 45, 2);
            } else {
                return oldMin;
            }
        } else {
            return oldMin < 46 ? oldMin + 45 : oldMin;
        }
    }

    /**
     * Falls back to `to` when the cache holds nothing under this id.
     */
    public static int changeDate(int id, int to) {
        LhjUtlis.CreateACacheDir();
        MatchFootBallBean bean = (MatchFootBallBean) ACache.get().getAsObject(id + "");
        return bean != null ? bean.getOpenBallTime() : to;
    }

    /**
     * ifHome 1 picks the home score and any other value picks the guest score. saveDate never sets
     * scores, so only saveDateAndScore or saveMatchData entries hold real ones.
     */
    public static int changeScore(int id, int to, int ifHome) {
        LhjUtlis.CreateACacheDir();
        MatchFootBallBean bean = (MatchFootBallBean) ACache.get().getAsObject(id + "");
        if (bean == null) {
            return to;
        }
        return ifHome == 1 ? bean.getHomeScore() : bean.getGuestScore();
    }

    /**
     * Replaces any entry under this id with a bean that has only the id and the open-ball time, so
     * a score stored earlier is dropped. 7200 is passed as the lifetime.
     */
    public static void saveDate(int id, int openDate) {
        LhjUtlis.CreateACacheDir();
        ACache.get().put(id + "", new MatchFootBallBean().setNmId(id).setOpenBallTime(openDate), 7200);
    }

    /**
     * Same key and lifetime as saveDate, but also stores both scores for changeScore to return.
     */
    public static void saveDateAndScore(int id, int openDate, int homeScore, int guestScore) {
        LhjUtlis.CreateACacheDir();
        ACache.get().put(id + "", new MatchFootBallBean().setNmId(id).setOpenBallTime(openDate).setHomeScore(homeScore).setGuestScore(guestScore), 7200);
    }

    public static boolean getData(int id) {
        LhjUtlis.CreateACacheDir();
        return ACache.get().getAsObject(id + "") != null;
    }

    /**
     * For a non-null id, + "" leaves it unchanged; a null id becomes the key "null".
     */
    public static boolean getMatchData(String id) {
        LhjUtlis.CreateACacheDir();
        return ACache.get().getAsObject(id + "") != null;
    }

    /**
     * The lifetime comes from time, not the fixed 7200, and the caller's whole bean is stored.
     */
    public static void saveMatchData(String id, MatchFootBallBean bean, int time) {
        LhjUtlis.CreateACacheDir();
        ACache.get().put(id + "", bean, time);
    }

    /**
     * Any code other than M, G, D or F is returned unchanged. A null type throws from the String
     * switch.
     */
    public static String positionExplain(String type) {
        switch (type) {
            case "M":
                return "中场";
            case "G":
                return "守门员";
            case "D":
                return "后卫";
            case "F":
                return "前锋";
            default:
                return type;
        }
    }

    /**
     * Only text with a dot after its first character is trimmed. "12.500" becomes "12.5", and
     * "3.00" becomes "3." and then "3". "100" and ".50" pass through unchanged, and null stays
     * null.
     */
    public static String replace(String number) {
        if (number != null && number.indexOf(".") > 0) {
            number = number.replaceAll("0+?$", "");//去掉多余的0
            number = number.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return number;
    }

    /**
     * For each name list the first element is used, or "" if the list is empty. The competition
     * name fills both event name fields. Team and event info objects are created fresh here, with
     * only a name and, for teams, a logo set.
     */
    public static MatchFootBallBean getMatchBean(ForecastBean bean) {
        return new MatchFootBallBean()
                .setNmId(bean.getNamiid())
                .setMatchesType(bean.getState())
                .setMatchesTime(bean.getStartt())
                .setOpenBallTime(bean.getStartballt())
                .setDisDate(bean.isDisplayDate())
                .setHomeDian(bean.getZhudianfen())
                .setGuestDian(bean.getKedianfen())
                .setHomeRed(bean.getZhuhong())
                .setGuestRed(bean.getKehong())
                .setHomeYew(bean.getZhuhuang())
                .setGuestYew(bean.getKehuang())
                .setHomeJiaScore(bean.getZhuaddfen())
                .setGuestJiaScore(bean.getKeaddfen())
                .setHomeBanScore(bean.getZhuhalffen())
                .setGuestBanScore(bean.getKehalffen())
                .setHomeCorner(bean.getZhujiao())
                .setGuestCorner(bean.getKejiao())
                .setHomeScore(bean.getZhufen())
                .setGuestScore(bean.getKefen())
                .setIntelligence(bean.getQingbao())

                .setEventsInfo(new MatchEvents()
                        .setName_zh(bean.getName().size() > 0 ? bean.getName().get(0) : "")
                        .setShort_name_zh(bean.getName().size() > 0 ? bean.getName().get(0) : "")
                )
                .setHomeTeamInfo(new MatchTeams()
                        .setName_zh(bean.getZhuname().size() > 0 ? bean.getZhuname().get(0) : "")
                        .setLogo(bean.getZhulogo())
                )
                .setGuestTeamInfo(new MatchTeams()
                        .setName_zh(bean.getKename().size() > 0 ? bean.getKename().get(0) : "")
                        .setLogo(bean.getKelogo())
                );
    }

    /**
     * The setter chain starts on the match bean held by the room details, not a new bean, so
     * fields not set here come from that bean.
     */
    public static MatchFootBallBean getMatchBean(SchemeBean bean) {
        return bean.getRoomDetailsBean().getMatchBean()
                .setNmId(bean.getNamiid())
                .setMatchesType(bean.getState())
                .setMatchesTime(bean.getStartt())
                .setOpenBallTime(bean.getStartballt())
                .setEventsInfo(new MatchEvents()
                        .setName_zh(bean.getMatchname().size() > 0 ? bean.getMatchname().get(0) : "")
                        .setShort_name_zh(bean.getMatchname().size() > 0 ? bean.getMatchname().get(0) : "")
                )
                .setHomeTeamInfo(new MatchTeams()
                        .setName_zh(bean.getZhuname().size() > 0 ? bean.getZhuname().get(0) : "")
                        .setLogo(bean.getZhulogo())
                )
                .setGuestTeamInfo(new MatchTeams()
                        .setName_zh(bean.getKename().size() > 0 ? bean.getKename().get(0) : "")
                        .setLogo(bean.getKelogo())
                );
    }

    /**
     * Writes status and times onto the room info, and name, logo and score onto each team. The
     * competition name goes onto the held match bean's event info. The same RoomDetailsBean taken
     * from bean is then returned, so it changes in place.
     */
    public static RoomDetailsBean getRoomDetailsBean(SchemeBean bean) {
        RoomDetailsBean roomDetailsBean = bean.getRoomDetailsBean();
        roomDetailsBean
                .getInfo()
                .setStatusid(bean.getState())
                .setMatchtime(bean.getStartt())
                .setRealtime(bean.getStartballt());
        roomDetailsBean
                .getHome_team()
                .setName_zh(bean.getZhuname().size() > 0 ? bean.getZhuname().get(0) : "")
                .setLogo(bean.getZhulogo())
                .setScore(bean.getZhufen());
        roomDetailsBean
                .getAway_team()
                .setName_zh(bean.getKename().size() > 0 ? bean.getKename().get(0) : "")
                .setLogo(bean.getKelogo())
                .setScore(bean.getKefen());
        roomDetailsBean.getMatchBean()
                .setEventsInfo(new MatchEvents()
                        .setName_zh(bean.getMatchname().size() > 0 ? bean.getMatchname().get(0) : "")
                        .setShort_name_zh(bean.getMatchname().size() > 0 ? bean.getMatchname().get(0) : "")
                );
        return roomDetailsBean;
    }

    public static String yuceStyle(String type) {
        switch (type) {
            case "asia":
                return "亚指";
            case "bs":
                return "总进球";
            case "eu":
                return "欧指";
            default:
                return type;
        }
    }

    /**
     * Null or empty gives "", anything else is returned as given.
     */
    public static String goodAt(String json) {
        if (TextUtils.isEmpty(json)) {
            return "";
        } else {
            return json;
        }
    }

    /**
     * The first match wins, in order. Text containing 第, 加 or 半 gives 2, as with "第三节". Then 已完赛
     * gives 8, 未开赛 gives 1, and anything else gives 0. old must not be null.
     */
    public static int basket_state(String old) {
        if (old.contains("第") || old.contains("加") || old.contains("半")) {
            return 2;
        } else if (old.contains("已完赛")) {
            return 8;
        } else if (old.contains("未开赛")) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Base minute for the running clock: 1 or 46 for status 4 depending on the times, 1 for status 2, otherwise 0.
     */
    public static int matchMin(int stage, int matchtime, int realTime) {
        // Example for stage 4: realTime 1000 with matchtime 1000 gives 1, while realTime 2000 with
        // matchtime 1000 gives 46.
        if (stage == 4) {
            if (realTime <= matchtime && realTime - matchtime <= 480) {
                return 1;
            } else {
                return 46;
            }
        } else if (stage == 2) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * States 2 and 4 get an empty label, and 5 and 6 share one. Any code outside 1 to 8 falls to
     * the default.
     */
    public static String matchType(int state) {
        switch (state) {
            case 1:
                return "未";
            case 2:
            case 4:
                return "";
            case 3:
                return "中";
            case 5:
            case 6:
                return "90+";
            case 7:
                return "点球决战";
            case 8:
                return "完";
            default:
                return "延迟";
        }
    }

    public static String sectionName(int section) {
        switch (section) {
            case 1:
                return "第一节";
            case 2:
                return "第二节";
            case 3:
                return "第三节";
            case 4:
                return "第四节";
            case 5:
                return "加时赛";
            default:
                return "";
        }
    }

    /**
     * Codes 3 and 7 use the cloudy background, while 6 and 9 to 12 use rain. 0 and any unlisted
     * code use the default, and small picks the small variant.
     */
    public static int weatherBg(int state, boolean small) {
        /*
        天气特征
        1：阴
        2：多云
        3：阵雨
        4：雪
        5：晴
        6：雨
        7：雷阵雨
        8：雾
        9：小雨
        10：中雨
        11：大雨
        12：特大暴雨
        13：霾
        */
        switch (state) {
            case 4:
                return small ? R.mipmap.game_bg_snow_small : R.mipmap.game_bg_snow;
            case 5:
                return small ? R.mipmap.game_bg_sun_small : R.mipmap.game_bg_sun;
            case 6:
            case 9:
            case 10:
            case 11:
            case 12:
                return (small ? R.mipmap.game_bg_rain_small : R.mipmap.game_bg_rain);
            case 1://阴
            case 2:
            case 3:
            case 7:
                return small ? R.mipmap.game_bg_cloudy_small : R.mipmap.game_bg_cloudy;
            case 8://雾
            case 13:
                return (small ? R.mipmap.game_bg_fog_small : R.mipmap.game_bg_fog);
            case 0:
            default:
                return (small ? R.mipmap.game_bg_formal_small : R.mipmap.game_bg_formal);
        }
    }
}
