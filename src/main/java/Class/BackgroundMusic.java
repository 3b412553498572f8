/*
 * Wraps one MIDI player loaded from a resource: load realizes and prefetches it, play sets full
 * volume and, when GameConfig.musicEnabled is set, restarts it looping endlessly, and stop halts
 * it; every player error is swallowed.
 */
package Class;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

final class BackgroundMusic
{
	
	Player player;
	private VolumeControl volumeControl;
	private int loopMode;
	
	public BackgroundMusic()
	{
		this.loopMode = 1;
	}
	
	public final void load(String path)
	{
		try
		{
			// load must run before play or stop, since both dereference player.
			this.player = Manager.createPlayer(getClass().getResourceAsStream(path), "audio/midi");
			this.player.realize();
			this.player.prefetch();
		}
		catch (Exception e) {}
	}
	
	public final void play(int loopCount)
	{
		this.volumeControl = (VolumeControl)this.player.getControl("VolumeControl");
		this.volumeControl.setLevel(100);
		if ((this.loopMode == 1) && (GameConfig.musicEnabled))
			try
			{
				this.player.stop();
				this.player.setLoopCount(-1);
				this.player.start();
			}
			catch (Exception e) {}
	}
	
	public final void stop()
	{
		try
		{
			this.player.stop();
		}
		catch (Exception e) {}
	}
}
