/*
 * Walks a new game from the main menu through the save slots and the name keyboard into the story,
 * on a Phone started with the sound off. It then checks what SaveStore holds. The key sequences
 * move over the keyboard's grid, so the expected name depends on that layout.
 */
package games;

import static games.Phone.DOWN;
import static games.Phone.FIRE;
import static games.Phone.LEFT;
import static games.Phone.RIGHT;
import static games.Phone.UP;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.ContinueScreen;
import unnamed.DialogScreen;
import unnamed.GameSession;
import unnamed.MainMenuScreen;
import unnamed.NameEntryScreen;
import unnamed.SaveSlotScreen;
import unnamed.SaveStore;

public class NewGameTest {
    private static Phone phone;

    @BeforeClass
    public static void start() throws Exception {
        phone = Phone.startSilent();
    }

    @Test
    public void anEmptySlotStartsANewGameNamedOnTheKeyboard() throws Exception {
        phone.canvas.setScreen(MainMenuScreen.getInstance(phone.canvas));
        phone.press(FIRE);
        assertTrue(phone.screen() instanceof SaveSlotScreen);
        // All three slots must read as empty.
        assertArrayEquals(new String[] {"-empty-", "-empty-", "-empty-"},
                (String[]) Phone.field(phone.screen(), "slotLabels"));
        // DOWN picks the second slot, so the name is stored under slot 2 and slot 1 stays empty.
        phone.press(DOWN, FIRE);
        assertTrue(phone.screen() instanceof NameEntryScreen);

        // play with no name does nothing
        phone.press(DOWN, DOWN, DOWN, RIGHT, RIGHT, FIRE);
        assertTrue(phone.screen() instanceof NameEntryScreen);
        // "e" twelve times: ten stay
        phone.press(UP, UP, UP);
        // Twelve presses on the same letter, but the name holds at most ten characters, so two are
        // dropped.
        for (int i = 0; i < 12; i++) {
            phone.press(FIRE);
        }
        // del twice, a space, "z", then play
        phone.press(DOWN, DOWN, DOWN, LEFT, FIRE, FIRE, LEFT, FIRE, UP, FIRE, FIRE, DOWN, RIGHT, RIGHT, FIRE);
        assertTrue(phone.screen() instanceof DialogScreen);
        // Ten e's less the two deletes leaves eight, then the space and z make ten characters.
        assertEquals("eeeeeeee z", SaveStore.getInstance().load(2).getName());
        assertNull(SaveStore.getInstance().load(1));
    }

    @Test
    public void theStoryTellsFivePagesThenOpensTheLevelMap() throws Exception {
        // Built directly with a null name, which is set afterwards, so the story can start without
        // the keyboard.
        GameSession session = new GameSession(null);
        session.setName("story");
        phone.canvas.setSession(session);
        phone.canvas.setScreen(DialogScreen.getInstance(phone.canvas));
        // Each FIRE turns one page: four presses reach the fifth page, and the fifth press leaves
        // the story.
        phone.press(FIRE, FIRE, FIRE, FIRE);
        assertTrue(phone.screen() instanceof DialogScreen);
        phone.press(FIRE);
        assertTrue(phone.screen() instanceof ContinueScreen);
    }
}
