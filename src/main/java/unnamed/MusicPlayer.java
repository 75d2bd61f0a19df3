/*
 * A single shared MIDI player that loops one track at a time, chosen by path or by level number,
 * and can be muted.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

public final class MusicPlayer // music player singleton
{
	private Player player;
	private String currentTrack;
	private boolean muted;
	private boolean playing;
	private static MusicPlayer instance;
	
	public static MusicPlayer getInstance()
	{
		if(instance == null)
			instance = new MusicPlayer();

		return instance;
	}
	
	private MusicPlayer()
	{
		currentTrack = "";
		muted = false;
		playing = false;
	}

	public static void playTrack(int level)
	{
		// Levels 1-3 have their own tracks; any other level, including 0 or a negative one, gets
		// the default track.
		if(level == 1)
			getInstance().play("/sounds/rekayorek.mid");
		else if(level == 2)
			getInstance().play("/sounds/gundhul.mid");
		else if(level ==3 )
			getInstance().play("/sounds/suweora.mid");
		else
			getInstance().play("/sounds/cingcangkeling.mid");
	}

	public final void play(String track)
	{
		if(muted)
			return;

		// Requesting the track already loaded does not restart it; stop clears currentTrack so the
		// same track can start again.
		if(track.equalsIgnoreCase(currentTrack))
			return;

		if(player != null)
		{	
			player.close();
		}

		try 
		{
			player = Manager.createPlayer(this.getClass().getResourceAsStream(track), "audio/midi");
			// A loop count of -1 repeats the track indefinitely.
			player.setLoopCount(-1);
			player.start();
			currentTrack = track;
			playing = true;
		}
		catch (IOException ioe) 
		{
			ioe.printStackTrace();
		}
		catch (MediaException me) 
		{
			me.printStackTrace();
		}
	}

	public final void stop()
	{
		if(muted)
			return;

		if(player == null)
			return;

		try
		{
			player.stop();
		} 
		catch (MediaException e)
		{
			e.printStackTrace();
		}
		player.close();
		player = null;
		currentTrack = "";
	}

	public final void setMuted(boolean isMuted)
	{
		// stop is called before muted is set, because stop returns early while muted is true.
		if(isMuted)
			stop();
		muted = isMuted;
	}

	public final boolean isMuted()
	{
		return muted;
	}

	public final boolean isPlaying()
	{
		return playing;
	}
}
