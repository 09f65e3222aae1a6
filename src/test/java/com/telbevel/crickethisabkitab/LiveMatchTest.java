/*
 * Robolectric tests drive the live-cricket screens: the home carousel, the match lists by status,
 * and one match's live score with its scoreboard, session and squad tabs. setUp seeds three
 * MatchList documents through AppFlow.put: live A1 with its rate, score, innings, run-rate and
 * scorecard subdocuments, upcoming U2 with names and squads only, and completed C3 with scores and
 * a result. Each test opens a screen, follows the activities it starts, and reads the shown
 * strings with texts. Putting or updating documents after a screen is bound checks that its
 * listeners redraw it.
 */
package com.telbevel.crickethisabkitab;

import static com.telbevel.crickethisabkitab.AppFlow.map;
import static com.telbevel.crickethisabkitab.AppFlow.put;
import static com.telbevel.crickethisabkitab.AppFlow.texts;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.telbevel.crickethisabkitab.adapter.livematch.LiveMatchListAdapter;
import com.telbevel.crickethisabkitab.adapter.livematch.SessionHistoryInfoAdapter;
import com.telbevel.crickethisabkitab.adapter.livematch.SquadAdapter;
import com.telbevel.crickethisabkitab.adapter.livematch.scoreboard.ChildDataViewHolder;
import com.telbevel.crickethisabkitab.adapter.livematch.scoreboard.ParentDataViewHolder;
import com.telbevel.crickethisabkitab.adapter.livematch.scoreboard.ScoreBoardParentAdapter;
import com.telbevel.crickethisabkitab.model.livematch.SessionHistoryModel;
import com.telbevel.crickethisabkitab.model.livematch.SessionInfoModel;
import com.telbevel.crickethisabkitab.model.livematch.SquadsModel;
import com.telbevel.crickethisabkitab.model.livematch.scoreBoard.ScoreDataModel;
import com.telbevel.crickethisabkitab.model.livematch.scoreBoard.ScoreModel;
import com.telbevel.crickethisabkitab.model.match.MatchModel;
import com.telbevel.crickethisabkitab.model.session.SessionModel;
import com.telbevel.crickethisabkitab.utils.CommonUtils;
import com.telbevel.crickethisabkitab.utils.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** The home screen, the live match lists and one match's live score, over MatchList documents put in here. */
@RunWith(RobolectricTestRunner.class)
public class LiveMatchTest {

    /**
     * Runs before each test, so each test starts from the same seeded matches and adds or changes
     * its own on top.
     */
    @Before
    public void setUp() {
        // Resets AppFlow's shared state first, so documents a test put, such as L4, do not change
        // counts in the next test.
        AppFlow.resetState();
        // A1 is the live match most tests use. Index 1 puts it first in MatchIndex order, its
        // squads are comma-separated names per team, and only team 1 has a session history row.
        put("MatchList/A1", "MatchIndex", 1, "MatchDate", 1702800000000L, "MatchStatus", "LIVE", "MatchDetail", "1st T20, Alpha Oval",
                "Team1", "Alpha", "Team2", "Beta", "MatchType", "1", "IsShowFlag", false, "MatchOver", "20",
                "TeamSquade", map("Team1", "Ann Alpha,Abe Alpha", "Team2", "Bob Beta,Bea Beta"),
                "SessionHistoryInfo1", Arrays.asList(map("Name", "6 Over", "Open", "45", "Min", "44", "Max", "50", "Complete", "47")),
                "SessionHistoryInfo2", new ArrayList<>());
        // The carousel card shows FavTeam, Rate1 and Rate2 as the last three texts of A1's row.
        put("MatchList/A1/MatchRate/Match", "FavTeam", "Alpha", "Rate1", "55", "Rate2", "57");
        // The scoreboard shows Score and Over together as "120/3 (  15.2  )", while the card shows
        // them as separate texts with the over in brackets.
        put("MatchList/A1/LiveMatch/ScoreTeam1", "Score", "120/3", "Over", "15.2");
        put("MatchList/A1/LiveMatch/ScoreTeam2", "Score", "0/0", "Over", "0.0");
        // A1 is in its first innings, which the match cards take into account when colouring team
        // names.
        put("MatchList/A1/LiveMatch/IsFirstInnings", "IsFirstInning", true);
        // On A1's card these show between the scores and the rate, in the order 7.83, Alpha chose
        // to bat, 0.00.
        put("MatchList/A1/LiveMatch/RunRateInfo", "CRR", "7.83", "RRR", "0.00", "OtherInfo", "Alpha chose to bat");
        // One batting row, shown once team 1 is expanded as name, OtherInfo, then Run 44 before
        // Ball 30, then 4s, 6s and SR.
        put("MatchList/A1/ScoreCard/ScoreTeam1", "ScoreTeam1", Arrays.asList(
                map("Name", "Ann Alpha", "OtherInfo", "b Bob Beta", "Ball", "30", "Run", "44", "4s", "5", "6s", "1", "SR", "146.67")));
        // Team 2's card documents exist but are empty, so the scoreboard loads A1 with no rows for
        // Beta yet.
        put("MatchList/A1/ScoreCard/ScoreTeam2", "ScoreTeam2", new ArrayList<>());
        // Extra1 is shown under team 1's batting rows; Extra2 stays empty for team 2.
        put("MatchList/A1/ScoreCard/Extra", "Extra1", "6 (w 6)", "Extra2", "");
        // Team 1's bowling row, read under the Bowler, O, M, R, W and ER headings.
        put("MatchList/A1/ScoreCard/BowlerList1", "BowlerList1", Arrays.asList(
                map("Name", "Bob Beta", "Over", "4", "Maiden", "0", "Run", "31", "Wicket", "1", "ER", "7.75")));
        put("MatchList/A1/ScoreCard/BowlerList2", "BowlerList2", new ArrayList<>());
        // Fall of wickets for team 1: the batsman, the score at the fall and the over.
        put("MatchList/A1/ScoreCard/WicketList1", "WicketList1", Arrays.asList(map("Name", "Ann Alpha", "Score", "71/1", "Over", "9.1")));
        put("MatchList/A1/ScoreCard/WicketList2", "WicketList2", new ArrayList<>());
        // U2 has no MatchRate, LiveMatch or ScoreCard documents. Its card therefore shows only
        // detail, date, status and team names, and its live score starts with "No score yet".
        put("MatchList/U2", "MatchIndex", 2, "MatchDate", 1702886400000L, "MatchStatus", "UPCOMING", "MatchDetail", "2nd ODI, Gamma Park",
                "Team1", "Gamma", "Team2", "Delta", "IsShowFlag", false,
                "TeamSquade", map("Team1", "Gil Gamma", "Team2", "Dan Delta"));
        // C3 carries a MatchResult, which its card shows in the result box and the completed tab
        // lists.
        put("MatchList/C3", "MatchIndex", 3, "MatchDate", 1702700000000L, "MatchStatus", "COMPLETED", "MatchDetail", "Final, Echo Ground",
                "Team1", "Echo", "Team2", "Fox", "IsShowFlag", false, "MatchResult", "Echo won by 9 runs",
                "TeamSquade", map("Team1", "Eve Echo", "Team2", "Fay Fox"));
        put("MatchList/C3/LiveMatch/ScoreTeam1", "Score", "210/8", "Over", "20.0");
        // Team 2's Score has no wickets part, and the card shows it as given: "201".
        put("MatchList/C3/LiveMatch/ScoreTeam2", "Score", "201", "Over", "20.0");
        // C3 is past its first innings; bound after A1 in the carousel, its team names still keep
        // the enabled colour.
        put("MatchList/C3/LiveMatch/IsFirstInnings", "IsFirstInning", false);
    }

    /** The launcher opens MainActivity, whose home screen lists the MatchList matches with MatchIndex under 100. */
    @Test
    public void launcherOpensHomeWithMatchCarousel() {
        // X9 has MatchIndex 100, which the carousel's under-100 filter leaves out, so the count
        // below stays 3.
        put("MatchList/X9", "MatchIndex", 100, "MatchDate", 1702600000000L, "MatchStatus", "LIVE", "MatchDetail", "Hidden", "Team1", "Xi", "Team2", "Yo");
        // A launcher intent limited to the app's own package, resolved below to learn which
        // activity the manifest makes the launcher.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Only the first result of queryIntentActivities is checked.
        assertEquals(MainActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0).activityInfo.name);

        MainActivity home = AppFlow.open(MainActivity.class, launch);
        RecyclerView carousel = home.findViewById(R.id.recyclerViewDashBoardMatchList);
        // The three seeded matches A1, U2 and C3 are counted; X9 is not.
        assertEquals(3, carousel.getAdapter().getItemCount());
        // texts walks the whole window, so the carousel's first card and both home cards are
        // checked in one call.
        assertTrue(texts(home.getWindow().getDecorView()).containsAll(Arrays.asList("1st T20, Alpha Oval", "Live line", "Bet calculator")));
    }

    /** Each carousel card shows its match and score documents, follows their changes, and a tap opens the live score. */
    @Test
    public void carouselShowsMatchesAndOpensLiveScore() {
        MainActivity home = AppFlow.open(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        RecyclerView carousel = home.findViewById(R.id.recyclerViewDashBoardMatchList);
        // A1's card in display order: detail, formatted date, bulleted status, each team with
        // score and bracketed over, CRR, OtherInfo, RRR, then the favourite team and both rates.
        // The date comes from CommonUtils so the test does not fix its format.
        assertEquals(Arrays.asList("1st T20, Alpha Oval", CommonUtils.getDateMatchList(1702800000000L), "\u2022 LIVE", "Alpha", "120/3", "(  15.2  )", "Beta", "0/0", "(  0.0  )",
                "7.83", "Alpha chose to bat", "0.00", "Alpha", "55", "57"), row(carousel, 0));

        // Changing both documents after the card is bound checks that the card listens to them;
        // row scrolls and idles before reading.
        put("MatchList/A1/LiveMatch/ScoreTeam1", "Score", "131/4", "Over", "16.0");
        put("MatchList/A1/MatchRate/Match", "FavTeam", "Beta", "Rate1", "60", "Rate2", "62");
        assertTrue(row(carousel, 0).containsAll(Arrays.asList("131/4", "(  16.0  )", "Beta", "60", "62")));

        // the upcoming match has no score documents: names only
        assertEquals(Arrays.asList("2nd ODI, Gamma Park", CommonUtils.getDateMatchList(1702886400000L), "UPCOMING", "Gamma", "Delta"), row(carousel, 1));
        // a completed card bound after the live one is not drawn as live: neither team is dimmed
        assertTrue(row(carousel, 2).containsAll(Arrays.asList("COMPLETED", "Echo", "210/8", "Fox", "201", "Echo won by 9 runs")));
        // The completed card's view is read directly, because texts gives strings but not colours.
        View completed = carousel.findViewHolderForAdapterPosition(2).itemView;
        // Both name views, team 1 and team 2, must use colorTextEnabled.
        for (int team : new int[]{R.id.txtTeam1Name, R.id.txtTeam2Name}) {
            assertEquals(home.getColor(R.color.colorTextEnabled), ((TextView) completed.findViewById(team)).getCurrentTextColor());
        }

        // Scrolls A1 back into view first, because after row 2 was shown holder 0 may have been
        // recycled, and a missing holder would be null here.
        row(carousel, 0);
        carousel.findViewHolderForAdapterPosition(0).itemView.performClick();
        // follow returns the LiveScoreActivity that the tap started from home.
        LiveScoreActivity score = AppFlow.follow(home, LiveScoreActivity.class);
        assertEquals("A1", score.getIntent().getStringExtra("documentId"));
        assertEquals("1st T20, Alpha Oval", score.getSupportActionBar().getTitle());
        // The score screen shows 131/4, the value put above, not the seeded 120/3.
        assertEquals(Arrays.asList("Alpha", "131/4 (  16.0  )", "Beta", "0/0 (  0.0  )"), scoreBoard(score));
    }

    /** The home "Live line" card opens the live, upcoming and completed tabs; a tap in each opens that match's live score. */
    @Test
    public void bookCardOnFirstRunLeavesCarouselShowing() {
        MainActivity home = AppFlow.open(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        // The bet calculator card starts BetCalculatorActivity; the checks below then read home's
        // own views after that launch.
        AppFlow.click(home, R.id.materialCardBetCalculator);
        AppFlow.follow(home, BetCalculatorActivity.class);
        // Home still shows its match listing, with the progress view hidden.
        assertEquals(View.VISIBLE, home.findViewById(R.id.linearMatchListing).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.relativeProgress).getVisibility());
    }

    /**
     * Opens the Live line card. For tabs 0, 1 and 2 it checks that the tab lists exactly one
     * match, that the row shows two of that match's texts, and that a tap opens its live score.
     */
    @Test
    public void liveLineCardListsMatchesByStatus() {
        MainActivity home = AppFlow.open(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        AppFlow.click(home, R.id.materialCardLiveLine);
        LiveMatchListActivity lists = AppFlow.follow(home, LiveMatchListActivity.class);
        // Per tab: the documentId the tap must pass on, then two texts its row must contain.
        // Completed C3 shows its result and upcoming U2 only its team names.
        String[][] expected = {{"A1", "Alpha", "120/3"}, {"U2", "Gamma", "Delta"}, {"C3", "Echo won by 9 runs", "210/8"}};
        // Each tab has its own RecyclerView id, indexed like expected.
        int[] listIds = {R.id.recyclerViewLiveMatchList, R.id.recyclerViewUpComingMatchList, R.id.recyclerViewLiveMatchCompletedList};
        for (int tab = 0; tab < 3; tab++) {
            // The list is looked up inside the returned page, since each tab's page holds its own
            // list.
            RecyclerView list = showTab(lists, R.id.viewPagerMatchList, tab).findViewById(listIds[tab]);
            assertEquals(1, list.getAdapter().getItemCount());
            assertTrue(row(list, 0).containsAll(Arrays.asList(expected[tab][1], expected[tab][2])));
            list.findViewHolderForAdapterPosition(0).itemView.performClick();
            // Every tap is made on the list screen, so each pass follows from lists.
            LiveScoreActivity score = AppFlow.follow(lists, LiveScoreActivity.class);
            assertEquals(expected[tab][0], score.getIntent().getStringExtra("documentId"));
        }
    }

    /** Scoreboard, session history and squads show the match's documents and follow their changes. */
    @Test
    public void liveScoreShowsScoreboardSessionsAndSquads() {
        // Opened directly with an empty intent; the live tab's first row is A1.
        LiveMatchListActivity lists = AppFlow.open(LiveMatchListActivity.class, new Intent());
        ((RecyclerView) lists.findViewById(R.id.recyclerViewLiveMatchList)).findViewHolderForAdapterPosition(0).itemView.performClick();
        LiveScoreActivity score = AppFlow.follow(lists, LiveScoreActivity.class);

        // This first call only waits out the scoreboard's fill delay, so the header exists before
        // it is clicked.
        scoreBoard(score);
        // Clicking the team header expands team 1, adding its batting, extras, bowling and
        // fall-of-wickets rows.
        score.findViewById(R.id.linearScoreBoardName).performClick();
        AppFlow.idle();
        // The expanded team 1 as drawn: header and score, the batting table with its headings,
        // extras, the bowling table, then fall of wickets, all from A1's seeded ScoreCard
        // documents.
        assertEquals(Arrays.asList("Alpha", "120/3 (  15.2  )", "Batsman", "R", "B", "4s", "6s", "SR", "Ann Alpha", "b Bob Beta", "44", "30", "5", "1", "146.67",
                "6 (w 6)", "Bowling", "Bowler", "O", "M", "R", "W", "ER", "Bob Beta", "4", "0", "31", "1", "7.75",
                "Fall of wickets", "Batsman", "Score", "Over", "Ann Alpha", "71/1", "9.1"), scoreBoard(score));
        // New score, batting and extras documents are put while team 1 is expanded.
        put("MatchList/A1/LiveMatch/ScoreTeam1", "Score", "126/3", "Over", "15.5");
        put("MatchList/A1/ScoreCard/ScoreTeam1", "ScoreTeam1", Arrays.asList(
                map("Name", "Ann Alpha*", "OtherInfo", "not out", "Ball", "33", "Run", "50", "4s", "6", "6s", "1", "SR", "151.52")));
        put("MatchList/A1/ScoreCard/Extra", "Extra1", "7 (w 6, nb 1)", "Extra2", "");
        // the expanded team stays expanded and shows the new scorecard
        assertTrue(scoreBoard(score).containsAll(Arrays.asList("126/3 (  15.5  )", "Ann Alpha*", "not out", "50", "33", "7 (w 6, nb 1)")));
        // The old OtherInfo is gone, so the batting rows are replaced rather than appended to.
        assertFalse(scoreBoard(score).contains("b Bob Beta"));

        // Tab 1 is session history: one block per team with column headings. Beta has no block
        // while its list is empty.
        View sessions = showTab(score, R.id.viewPagerLiveLine, 1);
        assertEquals(Arrays.asList("Alpha", "Over", "Open", "Min", "Max", "Done", "6 Over", "45", "44", "50", "47"), texts(sessions));
        // The update goes through the match document itself, so it checks the session tab listens
        // to A1. Beta's block appears once it has a row.
        FirebaseFirestore.getInstance().document("MatchList/A1").update(map("SessionHistoryInfo2",
                Arrays.asList(map("Name", "6 Over", "Open", "52", "Min", "50", "Max", "55", "Complete", "-"))));
        AppFlow.idle();
        // The Complete field is shown under the heading "Done"; "-" passes through as given.
        assertEquals(Arrays.asList("Alpha", "Over", "Open", "Min", "Max", "Done", "6 Over", "45", "44", "50", "47",
                "Beta", "Over", "Open", "Min", "Max", "Done", "6 Over", "52", "50", "55", "-"), texts(sessions));

        // Tab 2 lists each team name followed by its comma-split players, in order.
        View squads = showTab(score, R.id.viewPagerLiveLine, 2);
        assertEquals(Arrays.asList("Alpha", "Ann Alpha", "Abe Alpha", "Beta", "Bob Beta", "Bea Beta"), texts(squads));
        // Replacing Abe with Al checks that the squad list is rebuilt from the new TeamSquade
        // rather than added to.
        FirebaseFirestore.getInstance().document("MatchList/A1").update(map("TeamSquade", map("Team1", "Ann Alpha,Al Alpha", "Team2", "Bob Beta,Bea Beta")));
        AppFlow.idle();
        assertEquals(Arrays.asList("Alpha", "Ann Alpha", "Al Alpha", "Beta", "Bob Beta", "Bea Beta"), texts(squads));
    }

    /** The live score of a match whose score documents are absent: no score until they come, no session rows, the squads. */
    @Test
    public void liveScoreOfMatchWithoutScoreDocuments() {
        LiveMatchListActivity lists = AppFlow.open(LiveMatchListActivity.class, new Intent());
        // U2 is in the upcoming tab, index 1, as its only row.
        RecyclerView upcoming = showTab(lists, R.id.viewPagerMatchList, 1).findViewById(R.id.recyclerViewUpComingMatchList);
        upcoming.findViewHolderForAdapterPosition(0).itemView.performClick();
        LiveScoreActivity score = AppFlow.follow(lists, LiveScoreActivity.class);
        // With no LiveMatch documents the whole scoreboard is one placeholder text.
        assertEquals(Arrays.asList("No score yet"), scoreBoard(score));
        // Team 1's score and batting documents are put after the screen is open; they show without
        // reopening once the header is clicked.
        put("MatchList/U2/LiveMatch/ScoreTeam1", "Score", "4/0", "Over", "0.3");
        put("MatchList/U2/ScoreCard/ScoreTeam1", "ScoreTeam1", Arrays.asList(
                map("Name", "Gil Gamma*", "OtherInfo", "not out", "Ball", "3", "Run", "4", "4s", "1", "6s", "0", "SR", "133.33")));
        score.findViewById(R.id.linearScoreBoardName).performClick();
        // Delta has no documents yet, but it still gets its team header.
        assertTrue(scoreBoard(score).containsAll(Arrays.asList("Gamma", "4/0 (  0.3  )", "Gil Gamma*", "not out", "4", "133.33", "Delta")));
        // U2 has no session history fields, so the sessions tab shows no text at all.
        assertEquals(Arrays.asList(), texts(showTab(score, R.id.viewPagerLiveLine, 1)));
        // Squads come from TeamSquade alone, which U2 has.
        assertEquals(Arrays.asList("Gamma", "Gil Gamma", "Delta", "Dan Delta"), texts(showTab(score, R.id.viewPagerLiveLine, 2)));
    }

    /** The match lists' tabs and the live score's tabs listen to their documents only while started, and once each after a restart. */
    @Test
    public void liveScreensListenOnlyWhileStarted() throws Exception {
        Constant.bannerAdsFilePath = "";
        // Built through a Robolectric controller instead of AppFlow.open, so the test can pause,
        // stop, restart and resume it.
        ActivityController<LiveMatchListActivity> lists = Robolectric.buildActivity(LiveMatchListActivity.class, new Intent()).setup();
        AppFlow.idle();
        // Visiting tabs 1 and 2 makes the pager create their pages, so the listeners of all three
        // tabs are registered before counting.
        showTab(lists.get(), R.id.viewPagerMatchList, 1);
        showTab(lists.get(), R.id.viewPagerMatchList, 2);
        // Three listeners on LiveMatch/AdMessage while started, one per created tab, and none
        // while stopped.
        assertListensWhileStarted(lists, new String[]{"LiveMatch/AdMessage"}, new int[]{3});
        // Tears down the list screen before the score screen's listeners are counted.
        lists.pause().stop().destroy();

        // The documentId extra names the match whose documents the score screen listens to.
        ActivityController<LiveScoreActivity> score = Robolectric.buildActivity(LiveScoreActivity.class, new Intent().putExtra("documentId", "A1")).setup();
        AppFlow.idle();
        showTab(score.get(), R.id.viewPagerLiveLine, 1);
        showTab(score.get(), R.id.viewPagerLiveLine, 2);
        // the scoreboard's score card, the session and squad tabs' match document, the session tab's ad settings
        assertListensWhileStarted(score, new String[]{"MatchList/A1/ScoreCard/ScoreTeam1", "MatchList/A1/ScoreCard/WicketList2", "MatchList/A1", "LiveMatch/AdMessage"},
                new int[]{1, 1, 2, 1});
    }

    /** The soda screens' "Live line" opens LiveScoreActivity with no match, which shows the live match list. */
    @Test
    public void sodaScreensLiveLineOpensLiveMatchList() {
        // The match soda screen gets a MatchModel extra; only its Live line link is under test.
        MatchSodaActivity matchSoda = AppFlow.open(MatchSodaActivity.class, new Intent().putExtra("matchModel",
                new MatchModel(1, 0, 0, 0, 1, "Alpha", "Beta", "", "17 Dec,2023", "")));
        AppFlow.click(matchSoda, R.id.txtLiveLineMatchSoda);
        LiveScoreActivity score = AppFlow.follow(matchSoda, LiveScoreActivity.class);
        // Opened with no documentId, LiveScoreActivity finishes and starts LiveMatchListActivity,
        // which is then followed from score.
        assertTrue(score.isFinishing());
        LiveMatchListActivity lists = AppFlow.follow(score, LiveMatchListActivity.class);
        // The live list shows A1's team Alpha.
        assertTrue(texts(lists.findViewById(R.id.recyclerViewLiveMatchList)).contains("Alpha"));

        SessionSodaActivity sessionSoda = AppFlow.open(SessionSodaActivity.class, new Intent().putExtra("sessionModel",
                new SessionModel(1, "6 Over", "Alpha", "17 Dec,2023", 0, 1, 0, 0)));
        AppFlow.click(sessionSoda, R.id.txtLiveLineSessionSoda);
        // The same path from the session soda screen: soda screen, then live score, then match
        // list.
        AppFlow.follow(AppFlow.follow(sessionSoda, LiveScoreActivity.class), LiveMatchListActivity.class);
    }

    /** A holder bound again to another row, as scrolling does, shows that row alone: no old listener or nested list stays. */
    @Test
    public void reboundRowsShowOnlyTheirNewRow() {
        MainActivity home = AppFlow.open(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        // A bare parent lets holders be created outside any RecyclerView, so binding is driven by
        // hand.
        ViewGroup parent = new FrameLayout(home);
        // matches() returns the documents in carousel order, so positions 0 and 1 are A1 and U2.
        LiveMatchListAdapter cards = new LiveMatchListAdapter(home, matches());
        LiveMatchListAdapter.ViewHolder card = cards.onCreateViewHolder(parent, 0);
        // Bound to A1, then idled so its score listeners fill the card.
        cards.onBindViewHolder(card, 0);
        AppFlow.idle();
        assertTrue(texts(card.itemView).contains("120/3"));
        // Rebinding the same holder to U2, as scrolling would.
        cards.onBindViewHolder(card, 1);
        // Two teams with no rows, for the same rebind check on a scoreboard header for match A1.
        ScoreBoardParentAdapter teams = new ScoreBoardParentAdapter(home, new ArrayList<>(Arrays.asList(
                new ScoreModel("Alpha", new ArrayList<>()), new ScoreModel("Beta", new ArrayList<>()))), "A1");
        ParentDataViewHolder header = teams.onCreateViewHolder(parent, 0);
        // The header is bound to Alpha then Beta, so only Beta's score should reach it afterwards.
        teams.onBindViewHolder(header, 0);
        teams.onBindViewHolder(header, 1);
        AppFlow.idle();
        List<String> drawn = new ArrayList<>();
        // Records each text written to the header from here on, to see whether an A1 team 1 change
        // still reaches it.
        header.txtTeamScoreBoard.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override public void afterTextChanged(Editable s) { drawn.add(s.toString()); }
        });
        // Changes team 1's score, which the holder followed while it was bound to Alpha.
        put("MatchList/A1/LiveMatch/ScoreTeam1", "Score", "131/4", "Over", "16.0");
        AppFlow.idle();
        // The card, now bound to U2, ignores the A1 change.
        assertFalse(texts(card.itemView).contains("131/4"));
        assertFalse(texts(card.itemView).contains("120/3")); // U2 has no score documents
        // The only text written after the watcher was attached is Beta's score; Alpha's 131/4
        // never reaches the rebound header.
        assertEquals(Arrays.asList("0/0 (  0.0  )"), drawn);

        // Alpha has one session row and Beta none.
        SessionHistoryInfoAdapter sessions = new SessionHistoryInfoAdapter(home, new ArrayList<>(Arrays.asList(
                new SessionInfoModel("Alpha", new ArrayList<>(Arrays.asList(new SessionHistoryModel("6 Over", "45", "44", "50", "47")))),
                new SessionInfoModel("Beta", new ArrayList<>()))), null);
        SessionHistoryInfoAdapter.ViewHolder sessionTeam = sessions.onCreateViewHolder(parent, 0);
        sessions.onBindViewHolder(sessionTeam, 0);
        sessions.onBindViewHolder(sessionTeam, 1);
        // After rebinding to Beta, whose history is empty, no nested adapter is left over from
        // Alpha.
        assertNull(sessionTeam.recyclerViewSessionHistoryChild.getAdapter());
        SquadsModel alpha = new SquadsModel();
        alpha.setPlayerNameArrayList(new ArrayList<>(Arrays.asList("Ann Alpha")));
        // The second squad never gets a player list set.
        SquadAdapter squads = new SquadAdapter(home, new ArrayList<>(Arrays.asList(alpha, new SquadsModel())), null);
        SquadAdapter.ViewHolder squadTeam = squads.onCreateViewHolder(parent, 0);
        squads.onBindViewHolder(squadTeam, 0);
        squads.onBindViewHolder(squadTeam, 1);
        // After rebinding to the empty squad, the nested list has no adapter.
        assertNull(squadTeam.recyclerViewSquadChild.getAdapter());
    }

    /** Each match card is coloured by its own innings and score documents, and shows a result box only with a result. */
    @Test
    public void matchCardsKeepTheirOwnInningsScoresAndResult() {
        // L4 is a second live match that has only a team 2 score and a second-innings flag.
        put("MatchList/L4", "MatchIndex", 4, "MatchDate", 1702900000000L, "MatchStatus", "LIVE", "MatchDetail", "2nd T20, Golf Green",
                "Team1", "Golf", "Team2", "Hotel", "MatchType", "1", "IsShowFlag", false);
        put("MatchList/L4/LiveMatch/ScoreTeam2", "Score", "12/0", "Over", "2.0");
        put("MatchList/L4/LiveMatch/IsFirstInnings", "IsFirstInning", false);
        MainActivity home = AppFlow.open(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        ViewGroup parent = new FrameLayout(home);
        // Positions 0 to 3 are A1, U2, C3 and L4 by MatchIndex.
        LiveMatchListAdapter cards = new LiveMatchListAdapter(home, matches());
        List<View> rows = new ArrayList<>();
        for (int position = 0; position < 4; position++) {
            // A fresh holder per position, so each card keeps its own listeners and colours.
            LiveMatchListAdapter.ViewHolder card = cards.onCreateViewHolder(parent, 0);
            cards.onBindViewHolder(card, position);
            rows.add(card.itemView);
        }
        AppFlow.idle();
        // A1 is in its first innings, L4 (bound last) in its second
        put("MatchList/A1/LiveMatch/ScoreTeam1", "Score", "131/4", "Over", "16.0");
        AppFlow.idle();
        // A1's team 1 stays enabled after its score changes, even though L4 was bound after it.
        assertEquals(home.getColor(R.color.colorTextEnabled), ((TextView) rows.get(0).findViewById(R.id.txtTeam1Name)).getCurrentTextColor());
        // L4 has no team 1 score, so its second innings does not dim team 1
        assertNotEquals(home.getColor(R.color.colorTextDisabled), ((TextView) rows.get(3).findViewById(R.id.txtTeam1Name)).getCurrentTextColor());
        // U2 has no MatchResult, so its result box is gone.
        assertEquals(View.GONE, rows.get(1).findViewById(R.id.relativeCompleted).getVisibility());
        // C3 has a result, so its box is visible.
        assertEquals(View.VISIBLE, rows.get(2).findViewById(R.id.relativeCompleted).getVisibility());

        // a batting row without a name hides the name
        ScoreDataModel unnamed = new ScoreDataModel();
        // Only Run is set; the name is left unset.
        unnamed.setRun("4");
        View batsman = LayoutInflater.from(home).inflate(R.layout.row_score_board_child, parent, false);
        // Bound at position 1 straight through the holder's bind, without any adapter.
        new ChildDataViewHolder(batsman).bind(unnamed, 1);
        assertEquals(View.GONE, batsman.findViewById(R.id.txtBatsmanNameScoreBoard).getVisibility());
    }

    /** The MatchList documents with MatchIndex under 100, in MatchIndex order, as the home carousel lists them. */
    private static ArrayList<QueryDocumentSnapshot> matches() {
        ArrayList<QueryDocumentSnapshot> matches = new ArrayList<>();
        // The carousel's query: below 100, ordered by MatchIndex. getResult is read without
        // waiting, which relies on the task being complete when get returns.
        for (QueryDocumentSnapshot match : FirebaseFirestore.getInstance().collection("MatchList").whereLessThan("MatchIndex", 100).orderBy("MatchIndex").get().getResult()) {
            matches.add(match);
        }
        return matches;
    }

    /** Stops and starts the screen twice: the listeners on paths go when it stops and come back once when it starts. */
    private static void assertListensWhileStarted(ActivityController<?> controller, String[] paths, int[] started) throws Exception {
        // Lets pending registrations settle before the first count.
        AppFlow.idle();
        for (int round = 0; round < 2; round++) {
            // Counts must equal started on each round, so registering again on restart must not
            // stack onto listeners left over from before.
            assertArrayEquals(started, listeners(paths));
            controller.pause().stop();
            AppFlow.idle();
            // new int[paths.length] is all zeros: no listed path may keep a listener while the
            // screen is stopped.
            assertArrayEquals(new int[paths.length], listeners(paths));
            controller.restart().resume();
            AppFlow.idle();
        }
        // One last check after the second restart.
        assertArrayEquals(started, listeners(paths));
    }

    /** How many snapshot listeners the Firestore stand-in holds on each document path. */
    @SuppressWarnings("unchecked")
    private static int[] listeners(String[] paths) throws Exception {
        // Reads the private listeners map of the FirebaseFirestore instance by reflection; its
        // keys are document paths.
        Field field = FirebaseFirestore.class.getDeclaredField("listeners");
        field.setAccessible(true);
        Map<String, List<?>> listeners = (Map<String, List<?>>) field.get(FirebaseFirestore.getInstance());
        int[] counts = new int[paths.length];
        for (int i = 0; i < paths.length; i++) {
            // A path never listened to counts as 0 instead of failing on a missing key.
            counts[i] = listeners.containsKey(paths[i]) ? listeners.get(paths[i]).size() : 0;
        }
        return counts;
    }

    /** The texts of one list row, scrolled into view. */
    private static List<String> row(RecyclerView list, int position) {
        // Scrolls first so the holder exists; a row that is not laid out has no holder, and the
        // lookup would return null.
        list.scrollToPosition(position);
        AppFlow.idle();
        return texts(list.findViewHolderForAdapterPosition(position).itemView);
    }

    /** The scoreboard tab, after the delay it waits before filling its list. */
    private static List<String> scoreBoard(LiveScoreActivity score) {
        // Advances the main looper by 300 ms so the scoreboard's delayed fill runs, then runs
        // whatever that fill posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        AppFlow.idle();
        return texts(score.findViewById(R.id.viewPagerLiveLine));
    }

    /** Selects a tab of the pager and returns the page it shows. */
    private static View showTab(Activity activity, int pagerId, int tab) {
        ViewPager2 pager = activity.findViewById(pagerId);
        // false skips the smooth scroll, so the page is current once idle returns.
        pager.setCurrentItem(tab, false);
        AppFlow.idle();
        // ViewPager2's first child is its internal RecyclerView, whose holder at the tab position
        // is the page.
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        return pages.findViewHolderForAdapterPosition(tab).itemView;
    }

    /**
     * A SessionInfoModel written to a Parcel and read back through CREATOR keeps its team name and
     * its one history row, with all five fields in order.
     */
    @Test
    public void sessionInfoKeepsItsHistoryThroughAParcel() {
        ArrayList<SessionHistoryModel> history = new ArrayList<>();
        history.add(new SessionHistoryModel("6 Over", "45", "44", "50", "48"));
        Parcel parcel = Parcel.obtain();
        new SessionInfoModel("Alpha", history).writeToParcel(parcel, 0);
        // Rewinds to the start so createFromParcel reads what was just written.
        parcel.setDataPosition(0);
        SessionInfoModel copy = SessionInfoModel.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals("Alpha", copy.getTeamName());
        assertEquals(1, copy.getSessionHistoryModelArrayList().size());
        SessionHistoryModel entry = copy.getSessionHistoryModelArrayList().get(0);
        // getDone returns the fifth constructor argument, here 48.
        assertEquals(Arrays.asList("6 Over", "45", "44", "50", "48"),
                Arrays.asList(entry.getOver(), entry.getOpen(), entry.getMin(), entry.getMax(), entry.getDone()));
    }
}
