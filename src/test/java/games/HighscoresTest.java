/*
 * Drives the highscore list and the score upload by the phone's keys, either against a local
 * server that HighscoreStandIn starts or against a proxy port where nothing listens. The proxy is
 * set through JVM-wide system properties, and one static phone is shared by all tests. So each
 * test sets the proxy itself before anything connects, and none relies on the proxy another test
 * left behind.
 */
package games;

import static games.Phone.DOWN;
import static games.Phone.FIRE;
import static games.Phone.LEFT;
import static games.Phone.RIGHT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.GameSession;
import unnamed.HighscoreList;
import unnamed.HighscoreRow;
import unnamed.HighscoreScreen;
import unnamed.HighscoreUploader;
import unnamed.MainMenuScreen;
import unnamed.ScoreUploadScreen;

public class HighscoresTest {
    private static Phone phone;

    @BeforeClass
    public static void start() throws Exception {
        phone = Phone.startSilent();
    }

    /**
     * From the main menu, one DOWN and FIRE opens the list; the assertion fails at once if that
     * entry leads anywhere else.
     */
    private static void openHighscores() throws Exception {
        phone.canvas.setScreen(MainMenuScreen.getInstance(phone.canvas));
        phone.press(DOWN, FIRE);
        assertTrue(phone.screen() instanceof HighscoreScreen);
    }

    /** The page the highscore screen shows once it has loaded: null when the connection failed. */
    private static HighscoreList shownPage() throws Exception {
        // Polls the screen's loading flag every 50 ms for up to 10 s, because results is only
        // meaningful once loading has dropped.
        for (long end = System.currentTimeMillis() + 10000; (Boolean) Phone.field(phone.screen(), "loading");) {
            assertTrue("still downloading", System.currentTimeMillis() < end);
            phone.idle(50);
        }
        return (HighscoreList) Phone.field(phone.screen(), "results");
    }

    private static void assertRow(HighscoreList page, int index, String rank, String name, String score) {
        HighscoreRow row = page.get(index);
        assertEquals(rank, row.rank);
        assertEquals(name, row.playerName);
        assertEquals(score, row.score);
        // The date is checked only for its shape, four digits, then two and two, since its value
        // depends on the day the row was stored.
        assertTrue(row.date, row.date.matches("\\d{4}-\\d\\d-\\d\\d"));
    }

    @Test
    public void theListShowsFourRankedRowsAPageThenTheEndOfPage() throws Exception {
        HighscoreStandIn server = new HighscoreStandIn();
        try {
            String[] names = {"ana", "bob", "cy", "dee", "eve"};
            int[] scores = {30, 80, 50, 20, 70};
            // Five uploads out of score order; sorted from the highest, the list should read bob
            // 80, eve 70, cy 50, ana 30, dee 20, and each uploadScore must return true.
            for (int i = 0; i < names.length; i++) {
                assertTrue(HighscoreUploader.getInstance().uploadScore(names[i], scores[i]));
            }
            openHighscores();
            HighscoreList page = shownPage();
            // A page holds four rows, so the first page shows ranks 1 to 4 and dee, the fifth, is
            // left for the next.
            assertEquals(4, page.size());
            assertRow(page, 0, "1.", "bob", "80");
            assertRow(page, 1, "2.", "eve", "70");
            assertRow(page, 3, "4.", "ana", "30");
            // FIRE loads the next page, and the rank strings go on counting across pages, so dee
            // shows as 5.
            phone.press(FIRE);
            page = shownPage();
            assertEquals(1, page.size());
            assertRow(page, 0, "5.", "dee", "20");
            phone.press(FIRE);
            // One more FIRE past the last row gives an empty page, not null, which tells the end
            // of the list apart from a failed connection.
            assertEquals("the end of page", 0, shownPage().size());
            phone.press(LEFT, FIRE);
            assertTrue(phone.screen() instanceof MainMenuScreen);
        } finally {
            // Stopped in finally so the server process does not outlive a failing assertion.
            server.stop();
        }
    }

    @Test
    public void withoutTheServerTheListSaysConnectionFailed() throws Exception {
        // With the proxy on a free port where nothing listens, the download fails and results
        // stays null.
        HighscoreStandIn.noServer();
        openHighscores();
        assertNull(shownPage());
        phone.press(LEFT, FIRE);
        assertTrue(phone.screen() instanceof MainMenuScreen);
    }

    @Test
    public void theEndingUploadsTheNameAndScoreOrSaysConnectionFailed() throws Exception {
        // A finished run, player zed on level 4 with 240 points, set on the canvas for the upload
        // screen to read.
        GameSession session = new GameSession(null);
        session.setName("zed");
        session.setLevel(4);
        session.addScore(240);
        phone.canvas.setSession(session);

        HighscoreStandIn.noServer();
        phone.canvas.setScreen(ScoreUploadScreen.getInstance(phone.canvas));
        phone.press(FIRE);
        // With no server, FIRE sends the score and the screen's result byte becomes 2.
        assertEquals("connection failed", (byte) 2, Phone.field(phone.screen(), "result"));

        // Starting the server moves the proxy onto it, so the same screen's next FIRE retries and
        // gets result 1.
        HighscoreStandIn server = new HighscoreStandIn();
        try {
            phone.press(FIRE);
            assertEquals("uploaded", (byte) 1, Phone.field(phone.screen(), "result"));
            phone.press(RIGHT, FIRE);
            assertTrue(phone.screen() instanceof MainMenuScreen);
            openHighscores();
            // The uploaded name and score must come back at rank 1 of the list this server now
            // serves.
            assertRow(shownPage(), 0, "1.", "zed", "240");
        } finally {
            server.stop();
        }
    }
}
