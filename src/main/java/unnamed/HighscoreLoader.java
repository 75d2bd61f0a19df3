package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class HighscoreLoader {
    protected HighscoreListener listener;
    
    public final void setListener(final HighscoreListener listener){
        this.listener = listener;
    }

    public final void fetchPage(final int page) {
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
    	
    	if(!(parser.current().getType() == t && (pre==null || pre.equals(parser.current().getPrefix())) && (txt==null || txt.equals(parser.current().getName())))) {
    		throw new XmlException("unexpected: "+parser.current(),null, parser.current().getLine(),-1);
    	}
    	parser.begin();
    	
    	boolean loop = true;
    	HighscoreList highscores = new HighscoreList();
    	
    	while( loop ) {
    		XmlToken t3 = parser.next();
			if (t3.getType() == 64) {
				final String name = t3.getName();
				if (name.equals("score")) {
					HighscoreRow row = new HighscoreRow();
					while (!(t3.getType() == 16 && t3.getName().equals(name))) {
						t3 = parser.next();
						if (t3.getType() == 64
					    && t3.getName().equals("peringkat")) {
							t3 = parser.next();
							row.rank = t3.getValue()+".";
							System.out.println(t3.getValue());
						} else if (t3.getType() == 64
							 && t3.getName().equals("nama")) {
							t3 = parser.next();
							row.playerName = t3.getValue();
							System.out.println(t3.getValue());
						} else if (t3.getType() == 64
							 && t3.getName().equals("skor")) {
							t3 = parser.next();
							row.score = t3.getValue();
							System.out.println(t3.getValue());
						} else if (t3.getType() == 64
							 && t3.getName().equals("waktu")) {	
							t3 = parser.next();
							row.date = t3.getValue();
							highscores.add(row);
							System.out.println(t3.getValue());
						}						
					}
					
					if(listener != null) {
						listener.onHighscores(highscores);
					}
				} else {
					while (!(t3.getType() == 16 && t3.getName().equals(name))) {
						t3 = parser.next();
					}
				}
			} if (t3.getType() == 16) {
				if (t3.getName().equals("highscore")) {
					if(listener != null) {
						listener.onHighscores(highscores);
					}
					loop = false;
				}
			}
		}
    }
}
