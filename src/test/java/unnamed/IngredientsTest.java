/*
 * Checks Ingredients, the per-kind counts of eight kinds that are carried or ordered, for its
 * six-kind limit, its comparison and its copying. It also checks that random orders each match one
 * of RecipeTable.patterns. Last it checks Cooldowns, which counts takes of a kind until that kind
 * expires.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class IngredientsTest {
    @Test
    public void atMostSixKindsAreCarriedButMoreOfOneAlreadyCarried() {
        Ingredients carried = new Ingredients();
        for (int i = 0; i < 6; i++) {
            assertTrue(carried.canAdd(i));
            carried.add(i);
        }
        // A seventh kind is refused, but more of a kind already carried is allowed; countFilled
        // counts kinds, not items.
        assertFalse(carried.canAdd(6));
        assertTrue(carried.canAdd(0));
        assertEquals(6, carried.countFilled());
    }

    @Test
    public void ordersAreComparedCountByCountAndCopiedWhole() {
        Ingredients order = new Ingredients();
        order.add(1);
        order.add(1);
        order.add(7);
        Ingredients carried = new Ingredients();
        carried.copyFrom(order);
        assertTrue(carried.sameAs(order));
        carried.add(7);
        // sameAs compares every count, so one extra of kind 7 makes them differ.
        assertFalse(carried.sameAs(order));
        carried.clear();
        assertEquals(0, carried.countFilled());
        // Clearing the copy leaves the order's count of kind 1 at 2, so copyFrom does not share
        // its counts with the source.
        assertEquals(2, order.getCounts()[1]);
    }

    @Test
    public void eachLevelOrdersOneOfTheRecipesIntroducedSoFar() {
        boolean[] seen = new boolean[4];
        for (int i = 0; i < 400; i++) {
            Ingredients order = new Ingredients();
            // The first 100 orders are made at level 1 and the other 300 at level 4.
            order.randomize(i < 100 ? 1 : 4);
            int recipe = -1;
            for (int r = 0; r < 4; r++) {
                boolean matches = true;
                for (int k = 0; k < 8; k++) {
                    byte count = order.getCounts()[k];
                    // An order matches a recipe when each kind in the pattern has 1 to 5 and every
                    // other kind 0; for recipe 0 that is kinds 1, 2 and 7.
                    matches &= RecipeTable.patterns[r][k] ? count >= 1 && count <= 5 : count == 0;
                }
                if (matches) {
                    recipe = r;
                }
            }
            assertTrue(recipe >= 0);
            assertTrue("level 1 orders Rujak Cingur only", i >= 100 || recipe == 0);
            seen[recipe] = true;
        }
        assertTrue(seen[0] && seen[1] && seen[2] && seen[3]);
        // as the tutorials introduce them: Rujak Cingur, Soto Kudus, Gudeg, Batagor
        int[][] recipes = {{1, 2, 7}, {1, 2, 5, 6}, {0, 1, 2, 3, 5}, {0, 1, 2, 3, 5, 7}};
        // Each pattern must hold exactly the kinds listed for it, no more.
        for (int r = 0; r < 4; r++) {
            int kinds = 0;
            for (int k = 0; k < 8; k++) {
                kinds += RecipeTable.patterns[r][k] ? 1 : 0;
            }
            assertEquals(recipes[r].length, kinds);
            for (int k = 0; k < recipes[r].length; k++) {
                assertTrue(RecipeTable.patterns[r][recipes[r][k]]);
            }
        }
    }

    @Test
    public void aCarriedIngredientRotsAfterElevenToFifteenTakesUntilFetchedAnew() {
        Cooldowns carried = new Cooldowns();
        carried.add(3);
        assertEquals("nothing is fresh before the level starts", 0, carried.getCounts()[3]);
        carried.resetAll();
        // Takes count up until the kind expires, which must happen after 11 to 15 takes.
        while (!carried.isExpired(3)) {
            carried.add(3);
        }
        int takes = carried.getCounts()[3];
        assertTrue(takes >= 11 && takes <= 15);
        carried.add(3);
        // After expiry a take no longer counts, and other kinds are unaffected.
        assertEquals(takes, carried.getCounts()[3]);
        assertFalse(carried.isExpired(4));
        carried.resetSlot(3);
        assertFalse(carried.isExpired(3));
        carried.add(3);
        // resetSlot lets counting resume from where it stopped, not from zero.
        assertEquals(takes + 1, carried.getCounts()[3]);
    }
}
