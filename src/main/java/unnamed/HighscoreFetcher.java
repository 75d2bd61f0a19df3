package unnamed;

import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

final class HighscoreFetcher
extends Thread {
	private final HighscoreLoader loader;
	private final String url;

	HighscoreFetcher(HighscoreLoader highscoreLoader, String url) {
		this.loader = highscoreLoader;
		this.url = url;
	}

	public void run() {
		HttpConnection hc = null;
		try {

			hc = (HttpConnection) Connector.open(url);
			loader.parse(hc.openInputStream());

		} catch (Exception e) {
			if(loader.listener != null) {
				loader.listener.onClose();
			}
		} finally {
			try {
				if (hc != null) {
					hc.close();
				}
			} catch (IOException e) { }
		}
	}
}
