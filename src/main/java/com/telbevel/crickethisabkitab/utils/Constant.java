/*
 * Holds app-wide settings as public static fields and builds slash-separated storage paths for a
 * match. Most fields are not final, so they act as shared process-wide state: any class can read
 * or overwrite the flags, counters, ad fields and team names, and a reader sees whatever was last
 * assigned. The path builders only join strings. Most put "MatchList/" and the given id in front
 * of a fixed subpath, and a few return a fixed path with no id.
 */
package com.telbevel.crickethisabkitab.utils;

import android.graphics.Bitmap;

public class Constant {

    /**
     * With BANNER_WIDTH these give a 720 by 60 size, a 12 to 1 width-to-height ratio; both are
     * final, unlike most fields below.
     */
    public static final int BANNER_HEIGHT = 60;
    public static final int BANNER_WIDTH = 720;
    /**
     * Starts at 0 and is reassignable, so its value is whatever the last writer in the process
     * stored.
     */
    public static int FixCounter = 0;
    /**
     * Has no initializer, so it is null until assigned, unlike the String fields below that start
     * as "" or a literal.
     */
    public static String ADS_URL;
    public static String KBOOKNAME = "SELF";
    /**
     * These cricket markers are Strings, not chars or ints, so a comparison with text read
     * elsewhere must use equals; == would compare references.
     */
    public static String WIDE = "W";
    public static String MATCH_TYPE = "1";
    public static String MATCH_TYPE_Three = "3";
    public static String InningsIndex = "1";
    public static String six = "6";
    public static String four = "4";
    public static String MOBILE_NUMBER = "";
    public static String MOBILE_NUMBER_FULL_ADS = "";
    public static String FULL_ADS_NAME = "";
    public static String FULL_BANNER_ADS_NAME = "";
    public static String COUNTRY_CODE = "";
    public static String Ads_MESSAGE = "";
    /**
     * Ends in a slash, like PLAYERS_PATH, so a name can be appended directly: "Ads/" + "b.png"
     * gives "Ads/b.png".
     */
    public static String ADS_STORAGE_PATH = "Ads/";
    public static int KBOOKID = 1;
    public static int MATCHANDSESSIONCOUNTER = 0;
    /**
     * All these flags start false and any class may flip them, so their state depends on earlier
     * calls in the same process.
     */
    public static boolean isFollowOn = false;
    public static boolean isPermissionReadGrant = false;
    public static boolean isAdsVisible = false;
    public static boolean isPaidVersion = false;
    public static boolean isActive = false;
    public static boolean isFullAdsShow = false;
    public static boolean isSpinnerShow = false;
    public static boolean isUrl = false;
    /**
     * This is one of the few final fields here, so it cannot be changed at runtime.
     */
    public static final String FEEDBACK =
            "mailto:feedback@mail.example";
    public static int READ_STORAGE_REQUEST = 111;
    public static String Match_Index = "MatchIndex";

    public static String Match_Date = "MatchDate";
    public static String Current_Date = "CurrentDate";
    /**
     * The four status labels are plain Strings, so matching a status read elsewhere needs equals
     * and exact case.
     */
    public static String STATUS_LIVE = "LIVE";
    public static String STATUS_UPCOMING = "UPCOMING";
    public static String STATUS_COMPLETED = "COMPLETED";
    public static String STATUS_DONO = "DONO";
    public static String BANNER_URL = "";
    public static String bannerAdsFilePath = "";
    public static String alertDialogAdsFilePath = "";
    /**
     * Null until a banner is assigned; a static reference keeps the Bitmap reachable until it is
     * reset to null.
     */
    public static Bitmap bitmapBannerAds = null;
    /**
     * Both counters start at 0 and are not reset anywhere in this class.
     */
    public static int counterAdsShow = 0;
    public static int counterAdsBetCalculatorShow = 0;
    public static String MatchStatus = "MatchStatus";
    public static String TEAM_NAME_1 = "";
    public static String TEAM_NAME_2 = "";
    public static String TELEGRAM_LINK = "";
    public static String PLAYERS_PATH = "Players/";

    /**
     * Builds "MatchList/" + id + a fixed tail, e.g. "42" gives "MatchList/42/MatchRate/Match". A
     * null id becomes the text "null" in the path, because string concatenation turns null into
     * "null".
     */
    public static String getMatchDocID(String matchID) {
        return "MatchList/" + matchID + "/MatchRate/Match";
    }

    /**
     * Session and Lambi are sibling entries under the same SessionRate segment, so they differ
     * only in the last segment.
     */
    public static String getSessionDocID(String matchID) {
        return "MatchList/" + matchID + "/SessionRate/Session";
    }

    public static String getSessionLambiDocID(String matchID) {
        return "MatchList/" + matchID + "/SessionRate/Lambi";
    }

    /**
     * LB and LBD share the LastBallInfo parent and differ only in the final segment.
     */
    public static String getLastBallDocID(String matchID) {
        return "MatchList/" + matchID + "/LastBallInfo/LB";
    }

    public static String getBallByBallDocID(String matchID) {
        return "MatchList/" + matchID + "/LastBallInfo/LBD";
    }

    /**
     * The four ScoreTeam paths sit under LiveMatch. The similarly named getScoreTeamList paths
     * further down sit under ScoreCard instead, so they are separate entries.
     */
    public static String getScoreTeam1DocID(String matchID) {
        return "MatchList/" + matchID + "/LiveMatch/ScoreTeam1";
    }

    public static String getScoreTeam2DocID(String matchID) {
        return "MatchList/" + matchID + "/LiveMatch/ScoreTeam2";
    }

    public static String getScoreTeam3DocID(String matchID) {
        return "MatchList/" + matchID + "/LiveMatch/ScoreTeam3";
    }

    public static String getScoreTeam4DocID(String matchID) {
        return "MatchList/" + matchID + "/LiveMatch/ScoreTeam4";
    }

    public static String getBallXRunDocID(String matchID) {
        return "MatchList/" + matchID + "/LiveMatch/BallXRun";
    }

    public static String getLambiBallXRunDocID(String matchID) {
        return "MatchList/" + matchID + "/LiveMatch/BallXRunLambi";
    }

    public static String getLiveMatchDocID(String matchID) {
        return "MatchList/" + matchID + "/LiveMatch/LM";
    }

    public static String getDisplayMsgDocID(String matchID) {
        return "DisplayMessage/Android";
    }

    public static String getDisplayRunRateInfoDocID(String matchID) {
        return "MatchList/" + matchID + "/LiveMatch/RunRateInfo";
    }

    public static String getDisplayBatsman1InfoDocID(String matchID) {
        return "MatchList/" + matchID + "/LiveMatch/ScoreBatsman1";
    }

    public static String getDisplayBatsman2InfoDocID(String matchID) {
        return "MatchList/" + matchID + "/LiveMatch/ScoreBatsman2";
    }

    public static String getDisplayBowlerInfoDocID(String matchID) {
        return "MatchList/" + matchID + "/LiveMatch/BowlerInfo";
    }

    public static String getPartnershipInfoID(String matchID) {
        return "MatchList/" + matchID + "/LiveMatch/PartnershipInfo";
    }

    public static String getShowAds(String matchID) {
        return "MatchList/" + matchID + "/LiveMatch/ShowAds";
    }

    /**
     * Takes no match id, and the path is not under MatchList, so every match shares it.
     */
    public static String getShowAdMessageView() {
        return "LiveMatch/AdMessage";
    }

    public static String getShowOverMessageView(String matchId) {
        return "MatchList/" + matchId + "/LiveMatch/OtherMessage";
    }

    public static String getDisplayPurchaseMsg() {
        return "DisplayMessage/PaidVersionMessage";
    }

    public static String getTeamSquad(String matchId) {
        return "MatchList/" + matchId + "/LiveMatch/NewTeamSquade";
    }

    public static String getMobileNumber() {
        return "DisplayMessage/Mobile";
    }

    public static String getSessionRateStatus(String matchId) {
        return "MatchList/" + matchId + "/SessionRate/SessionStatus";
    }

    /**
     * Returns the match prefix with a trailing slash, e.g. "MatchList/42/", so a caller can append
     * a further segment.
     */
    public static String getTeamDetail(String matchId) {
        return "MatchList/" + matchId + "/";
    }

    /**
     * The ScoreCard getters come only in pairs, 1 and 2, while the LiveMatch team scores go up to
     * 4.
     */
    public static String getScoreTeamList1(String matchId) {
        return "MatchList/" + matchId + "/ScoreCard/ScoreTeam1";
    }

    public static String getScoreTeamList2(String matchId) {
        return "MatchList/" + matchId + "/ScoreCard/ScoreTeam2";
    }

    public static String getTeamExtras(String matchId) {
        return "MatchList/" + matchId + "/ScoreCard/Extra";
    }

    public static String getBowlerList1(String matchId) {
        return "MatchList/" + matchId + "/ScoreCard/BowlerList1";
    }

    public static String getBowlerList2(String matchId) {
        return "MatchList/" + matchId + "/ScoreCard/BowlerList2";
    }

    public static String getWicketList1(String matchId) {
        return "MatchList/" + matchId + "/ScoreCard/WicketList1";
    }

    public static String getWicketList2(String matchId) {
        return "MatchList/" + matchId + "/ScoreCard/WicketList2";
    }

    /**
     * Unlike the other builders, the history entry is a single segment directly below the match
     * id, not inside a sub-entry.
     */
    public static String getSessionHistory1(String matchId) {
        return "MatchList/" + matchId + "/SessionHistoryInfo1";
    }

    public static String getSessionHistory2(String matchId) {
        return "MatchList/" + matchId + "/SessionHistoryInfo2";
    }

    public static String getIsFirstInnings(String matchID) {
        return "MatchList/" + matchID + "/LiveMatch/IsFirstInnings";
    }

    public static String getInningsIndex(String matchID) {
        return "MatchList/" + matchID + "/LiveMatch/InningsIndex";
    }

    public static String getRemoveAdsPath() {
        return "Advertise/HKAndroid";
    }
}
