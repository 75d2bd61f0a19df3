package unnamed;

import java.util.Random;

public class Ingredients {
    /**
     * Coordinate for each fruit ingredient slot.
     */
    public static final int[] slotX; // Slot X coordinates		

    public static final int[] slotY; // Slot Y coordinates

    static {
        // Slot i is at (slotX[i], slotY[i]); for example, slot 0 is at 228,83. Each array has 8
        // entries, one per ingredient.
        int[] a = new int[]{228, 161, 298, 289, 219, 294, 125, 254};
        slotX = a; // Slot X coordinates		
        int[] b = new int[]{83, 186, 141, 186, 186, 91, 186, 186};
        slotY = b;

    }

    /**
     * Count of each of the 8 ingredients.
     */
    protected byte[] counts = new byte[8]; // ingredients

    /**
     * Shared by all instances.
     */
    protected static Random random = new Random();

    /**
     * @return number of ingredients with a count above zero
     */
    public final int countFilled() {
        int count = 0;
        for (int i = 0; i < counts.length; ++i) {
            if (counts[i] > 0) {
                count++;
            }
        }
        return count;
    }

    /**
     * At most 6 different ingredients may be used; one already present can always be added.
     *
     * @param index
     * @return
     */
    public final boolean canAdd(int index) {
        int count;
        // With 6 kinds already present, a seventh kind is refused, but more of a present kind is
        // accepted. An index outside 0..7 throws.
        return ((count = countFilled()) < 6 || counts[index] > 0);
    }

    /**
     *
     * @param fruit
     */
    public void add(int fruit) {
        // Indices outside 0..7 are ignored.
        if (fruit < 0 || fruit >= 8) {
            return;
        }
        // Counts are bytes, so a count past 127 wraps negative.
        ++counts[fruit];
    }

    public final byte[] getCounts() {
        // Returns the live array; changes through it change this object.
        return counts;
    }

    /**
     * Compares the ingredient counts with another set.
     *
     * @param other
     * @return
     */
    public final boolean sameAs(Ingredients other) {
        byte[] otherCounts = other.counts;
        for (int i = 0; i < 8; ++i)
        {
            if (this.counts[i] != otherCounts[i]) {
                return false;
            }
        }

        return true;
    }

    public final void clear() {
        for (int i = 0; i < 8; ++i) {
            counts[i] = 0;
        }
    }

    /**
     * Picks a random recipe pattern and gives each of its ingredients a count of 1 to 5.
     *
     * @param level number of patterns to choose from
     */
    public final void randomize(int level) {
        // level must be at least 1, or nextInt throws. The pattern is chosen from 0 to level-1,
        // and counts outside it are left as they were.
        int level2 = random.nextInt(level);

        boolean[] possibleRecipes = RecipeTable.patterns[level2];
        for (int i = 0; i < 8; ++i) {
            if (possibleRecipes[i]) {
                // This gives a count from 1 to 5.
                counts[i] = (byte) (1 + random.nextInt(5));
            }
        }
    }
    
    /**
     *
     * @param other
     */
    public final void copyFrom(Ingredients other) {
        byte[] src = other.counts;
        // Copies the values, so the two objects do not share an array.
        System.arraycopy(src, 0, this.counts, 0, 8);
    }
}
