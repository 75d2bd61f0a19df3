/*
 * Requests a page of highscores over HTTP and parses the XML reply into a HighscoreList, which it
 * reports to a listener. fetchPage starts a HighscoreFetcher thread that calls parse, so listener
 * callbacks run on that thread rather than on the caller's.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class HighscoreLoader {
    protected GameListener listener;
    
    public final void setListener(final GameListener listener){
        this.listener = listener;
    }

    public final void fetchPage(final int page) {
        // Each page asks for four entries, and the page number is passed through as given.
        final String url = "http://highscores.example/jawa/getHighscoreQwerty.php?page=" + page + "&count=" + 4;
    	HighscoreFetcher fetcher = new HighscoreFetcher(this, url);
    	fetcher.start();
    }

    public final void parse(final InputStream is) throws IOException {
    	final InputStreamReader reader = new InputStreamReader(is);
    	final XmlParser parser = new XmlParser(reader);

    	String rootName = "highscore";
    	String txt = rootName;
    	int t = 64;
    	final String pre = null;
    	
    	// pre is null, so only the type and the name are checked. The first event must be of type
    	// 64 and named highscore, otherwise an XmlException reports its line.
    	if(!(parser.peekEvent().getType() == t && (pre==null || pre.equals(parser.peekEvent().getPrefix())) && (txt==null || txt.equals(parser.peekEvent().getName())))) {
    		throw new XmlException("unexpected: "+parser.peekEvent(),null, parser.peekEvent().getLine(),-1);
    	}
    	parser.nextEvent();
    	
    	boolean loop = true;
    	HighscoreList highscores = new HighscoreList();
    	
    	while( loop ) {
    		ParseEvent t3 = parser.nextEvent();
			if (t3.getType() == 64) {
				final String name = t3.getName();
				if (name.equals("score")) {
					HighscoreRow row = new HighscoreRow();
					// Reads the children of one score element until the type-16 event with the
					// same name. Each field's value is the event right after the child's type-64
					// event, and a rank of 1 becomes "1.".
					while (!(t3.getType() == 16 && t3.getName().equals(name))) {
						t3 = parser.nextEvent();
						if (t3.getType() == 64
					    && t3.getName().equals("peringkat")) {
							t3 = parser.nextEvent();
							row.rank = t3.getValue()+".";
							System.out.println(t3.getValue());
						} else if (t3.getType() == 64
							 && t3.getName().equals("nama")) {
							t3 = parser.nextEvent();
							row.playerName = t3.getValue();
							System.out.println(t3.getValue());
						} else if (t3.getType() == 64
							 && t3.getName().equals("skor")) {
							t3 = parser.nextEvent();
							row.score = t3.getValue();
							System.out.println(t3.getValue());
						} else if (t3.getType() == 64
							 && t3.getName().equals("waktu")) {	
							t3 = parser.nextEvent();
							row.date = t3.getValue();
							// The row joins the list only when waktu is read, so a score without
							// it is not listed.
							highscores.add(row);
							System.out.println(t3.getValue());
						}						
					}
					
					// The same growing list goes to the listener after every score, and once more
					// at the closing highscore event.
					if(listener != null) {
						listener.onEvent(highscores);
					}
				} else {
					while (!(t3.getType() == 16 && t3.getName().equals(name))) {
						t3 = parser.nextEvent();
					}
				}
			} if (t3.getType() == 16) {
				if (t3.getName().equals("highscore")) {
					if(listener != null) {
						listener.onEvent(highscores);
					}
					loop = false;
				}
			}
		}
    }
}
