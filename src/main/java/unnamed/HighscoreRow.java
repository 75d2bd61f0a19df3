/*
 * Holds one highscore line as four strings that are drawn as given.
 */
package unnamed;

public final class HighscoreRow {
    public String rank;
    public String playerName;
    public String score;
    public String date;
}
