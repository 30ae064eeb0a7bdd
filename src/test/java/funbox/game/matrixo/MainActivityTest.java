/*
 * Checks, on an 800 by 480 landscape screen, that the background music starts looping when the
 * activity is built, stops while it is paused and plays again on resume. It also checks that a
 * jump touch plays the jump sound, and that a settings file on external storage sets both the
 * unlocked level and the level a game starts on.
 */
package funbox.game.matrixo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

// what the launcher activity joins at start: sound and settings
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
	@Test
	public void musicLoopsInFrontPausesBehindAndEventsPlayEffects() throws Exception {
		MediaPlayer[] music = new MediaPlayer[1];
		// The one-element array lets the listener lambda keep the player created while Host builds
		// the activity, since a lambda may only capture effectively final locals.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> music[0] = player);
		Host host = new Host();
		assertTrue(music[0].isPlaying());
		assertTrue(music[0].isLooping());
		host.controller.pause();
		assertFalse(music[0].isPlaying());
		host.controller.resume();
		assertTrue(music[0].isPlaying());
		// forty times round the one-second track
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
		// Still playing long after the track's end shows the looping flag keeps it going.
		assertTrue(music[0].isPlaying());
		// Clearing the record first means only sounds from the jump below are counted.
		Host.sounds().clearPlayed();
		host.play();
		host.frames(5);
		// Pointer 1 pressed at the bottom right is the jump touch, as the jump sound check shows.
		host.down(1, 780, 400);
		host.frames(2);
		assertTrue(Host.sounds().wasResourcePlayed(R.raw.jump));
	}

	@Test
	public void settingsFileSetsTheUnlockedLevelAndTheLevel() throws Exception {
		File folder = new File(Environment.getExternalStorageDirectory(), "matrixo");
		folder.mkdirs();
		// The file must exist before Host is created for its values to be read at start.
		Files.write(new File(folder, "setting.txt").toPath(), "unlock_level 1\n\nlevel 1\n".getBytes());
		Host host = new Host();
		assertEquals(1, host.gv.app.unlock_level);
		host.tap(400, 240);
		// The first tap must draw some pure green pixel; the second must reach READY on level 1,
		// the level from the file.
		assertTrue(Host.has(host.shot(), 0xff00ff00));
		host.tap(400, 240);
		assertEquals(GameView.READY, host.gv.status);
		assertEquals(1, host.gv.app.level);
	}
}
