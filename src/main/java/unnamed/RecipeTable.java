package unnamed;

/**
 * The recipe of each level, as the ingredients it takes (IconCache indices):
 * 0 kacang, 1 kecap, 2 sayur, 3 telur, 4 buah, 5 lombok, 6 ayam, 7 daging.
 */
public final class RecipeTable {
	public static final boolean[][] patterns = {
		// level 1: Rujak Cingur
		{false, true, true, false, false, false, false, true},
		// level 2: Soto Kudus
		{false, true, true, false, false, true, true, false},
		// level 3: Gudeg
		{true, true, true, true, false, true, false, false},
		// level 4: Batagor
		{true, true, true, true, false, true, false, true}
	};
}
