package funbox.game.matrixo;

import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import sounds.Sound;

/**
 * The start (not a test): plays a touch file on MATRIXO under Robolectric, a line each:
 * down F X Y, move F X Y, up F, wait MS, shot NAME (saves the screen to target/NAME.png),
 * pause and resume (the user leaving the app and returning). A second argument, a settings file,
 * is copied to matrixo/setting.txt on the external storage before the app starts.
 * After each line it prints the game's state, whether the music plays and the sounds played.
 */
public class Start {
	public static void main(String[] args) {
		// The properties carry the arguments into Run, which JUnitCore starts without any.
		System.setProperty("matrixo.touches", args[0]);
		if (args.length > 1)
			System.setProperty("matrixo.setting", args[1]);
		Result result = JUnitCore.runClasses(Run.class);
		for (Failure failure : result.getFailures())
			System.err.println(failure.getTrace());
		// Exit code 0 only when the run passes.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@RunWith(RobolectricTestRunner.class)
	@Config(qualifiers = "w800dp-h480dp-land-mdpi")
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public static class Run {
		@Test
		public void run() throws Exception {
			String setting = System.getProperty("matrixo.setting");
			if (setting != null) {
				File folder = new File(Environment.getExternalStorageDirectory(), "matrixo");
				folder.mkdirs();
				// Files.copy throws if setting.txt exists, and must finish before Host starts the
				// app.
				Files.copy(Paths.get(setting), new File(folder, "setting.txt").toPath());
			}
			Host host = new Host();
			host.realTime = true;
			GameView gv = host.gv;
			host.frames(1);
			// mPlayer is static, so get(null) reads it.
			Field music = Sound.class.getDeclaredField("mPlayer");
			music.setAccessible(true);
			for (String line : Files.readAllLines(Paths.get(System.getProperty("matrixo.touches")))) {
				// A blank line splits to one empty word and, like an unknown command, skips to the
				// next line; a missing argument throws.
				String[] words = line.trim().split("\\s+");
				switch (words[0]) {
				case "down":
					host.down(Integer.parseInt(words[1]), Float.parseFloat(words[2]), Float.parseFloat(words[3]));
					break;
				case "move":
					host.move(Integer.parseInt(words[1]), Float.parseFloat(words[2]), Float.parseFloat(words[3]));
					break;
				case "up":
					host.up(Integer.parseInt(words[1]));
					break;
				case "wait":
					host.wait(Integer.parseInt(words[1]));
					break;
				case "pause":
					// Leaving the app is pause then stop; returning is restart then resume.
					host.controller.pause().stop();
					host.behind = true;
					break;
				case "resume":
					host.controller.restart().resume();
					host.behind = false;
					break;
				case "shot":
					// The target folder must already exist.
					FileOutputStream out = new FileOutputStream("target/" + words[1] + ".png");
					host.shot().compress(Bitmap.CompressFormat.PNG, 100, out);
					out.close();
					break;
				default:
					// Skips the state line.
					continue;
				}
				System.out.println(String.format("%-20s status %d level %d unlock_level %d coins %d moveLevel %d haveGun %b player %d,%d music %b sounds%s",
						line.trim(), gv.status, gv.app.level, gv.app.unlock_level, gv.app.coin, gv.app.moveLevel,
						gv.app.haveGun, gv.player.xT, gv.player.yT, ((MediaPlayer) music.get(null)).isPlaying(), played()));
			}
		}

		// the res/raw sounds played since the last call
		private static String played() throws ReflectiveOperationException {
			String names = "";
			for (Field field : R.raw.class.getFields())
				if (Host.sounds().wasResourcePlayed(field.getInt(null)))
					names += " " + field.getName();
			// Cleared so each line reports only its own sounds.
			Host.sounds().clearPlayed();
			return names;
		}
	}
}
