/*
 * Runs one highscore download on its own thread. It opens the URL as an HTTP connection and hands
 * the response stream to the loader's parser. If anything throws, it calls the listener's onClose
 * when a listener is set. The stream and connection are then closed, and close errors are ignored.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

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
		InputStream in = null;
		try {

			hc = (HttpConnection) Connector.open(url);
			in = hc.openInputStream();
			loader.parse(in);

		} catch (Exception e) {
			if(loader.listener != null) {
				loader.listener.onClose();
			}
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (hc != null) {
					hc.close();
				}
			} catch (IOException e) { }
		}
	}
}
