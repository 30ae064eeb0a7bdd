/*
 * Drives MainActivity through Host on an 800x480 screen, tapping and holding fingers and stepping
 * frames, then checks status, the app's levels and colours in Canvas screenshots. Every test
 * starts from a fresh activity on level 0.
 */
package funbox.game.matrixo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import screens.WinScreen;

import sprites.trees.Door;

// the screen flow: title, level screen, Ready, win and lose
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameViewTest {
	/**
	 * GREEN is expected when an unlocked level is shown, GREY when a locked one is.
	 */
	private static final int GREEN = 0xff00ff00, GREY = 0xff888888;
	private Host host;
	private GameView gv;

	@Before
	public void start() {
		host = new Host();
		gv = host.gv;
	}

	@Test
	public void startOpensOnTheTitle() throws Exception {
		host.frames(1);
		assertEquals(GameView.TOP, gv.status);
		assertTrue(Host.has(host.shot(), Color.WHITE));
	}

	@Test
	public void touchOnTheTitleOpensTheLevelScreen() {
		// A tap at the centre of the 800x480 screen.
		host.tap(400, 240);
		assertEquals(GameView.LEVEL, gv.status);
		assertTrue(Host.has(host.shot(), GREEN));
	}

	@Test
	public void levelScreenStepsThroughLevelsAndLocksTheLockedOnes() {
		// From level 0 with only 0 unlocked: left, right to the locked level 1 (grey, no green), a
		// centre tap that stays on the level screen, back left, and a centre tap that readies
		// level 0.
		host.tap(400, 240);
		host.tap(50, 240);
		host.tap(750, 240);
		Bitmap locked = host.shot();
		assertTrue(Host.has(locked, GREY));
		assertFalse(Host.has(locked, GREEN));
		host.tap(400, 240);
		assertEquals(GameView.LEVEL, gv.status);
		host.tap(50, 240);
		host.tap(400, 240);
		assertEquals(GameView.READY, gv.status);
		assertEquals(0, gv.app.level);
	}

	@Test
	public void readyShowsTheStageAndATouchPlays() throws Exception {
		host.tap(400, 240);
		host.tap(400, 240);
		assertEquals(GameView.READY, gv.status);
		host.frames(1);
		assertTrue(Host.has(host.shot(), Color.WHITE));
		host.tap(400, 240);
		assertEquals(GameView.PLAY, gv.status);
	}

	@Test
	public void reachingTheDoorWinsUnlocksTheNextLevelAndReadiesIt() throws Exception {
		host.play();
		gv.player.xT = host.find(Door.class).xT - 24;
		// Starts 24 cells left of the door and keeps finger 0 down at (150, 400) until the win.
		host.down(0, 150, 400);
		assertTrue(host.until(() -> gv.status == GameView.WIN, 30));
		assertEquals(1, gv.app.unlock_level);
		Field screen = GameView.class.getDeclaredField("winScreen"), messages = WinScreen.class.getDeclaredField("arr");
		screen.setAccessible(true);
		messages.setAccessible(true);
		for (String message : (String[]) messages.get(screen.get(gv)))
			assertFalse(message, message.contains("FAIL"));
		// 3100 ms is 193 frames of 16 ms; the next level has been readied by then.
		host.wait(3100);
		assertEquals(GameView.READY, gv.status);
		assertEquals(1, gv.app.level);
	}

	@Test
	public void winningTheLastLevelUnlocksNothingFurther() throws Exception {
		// Level 1 is the last map, so its win keeps unlock_level at 1 and the readied level stays
		// 1.
		gv.app.level = gv.app.unlock_level = 1;
		host.play();
		gv.player.xT = host.find(Door.class).xT - 12;
		host.down(0, 150, 400);
		assertTrue(host.until(() -> gv.status == GameView.WIN, 30));
		assertEquals(1, gv.app.unlock_level);
		host.wait(3100);
		assertEquals(1, gv.app.level);
	}

	@Test
	public void fallingOutLosesAndReadiesTheSameLevel() throws Exception {
		host.play();
		int start = gv.player.xT;
		// Cell x 18*16+8, the middle of tile column 18, where the player falls out; after 1100 ms
		// the same level is readied with the player back at its start.
		gv.player.xT = 18 * 16 + 8;
		assertTrue(host.until(() -> gv.status == GameView.LOSE, 60));
		host.wait(1100);
		assertEquals(GameView.READY, gv.status);
		assertEquals(0, gv.app.level);
		assertEquals(start, gv.player.xT);
	}

	@Test
	public void winAndLoseActOncePerLevel() throws Exception {
		host.play();
		// The lose ends play, so the following win is ignored; after the retry tap, play resumes
		// and the first of win and lose decides.
		gv.lose();
		gv.win();
		assertEquals(GameView.LOSE, gv.status);
		assertEquals(0, gv.app.unlock_level);
		host.wait(1100);
		host.tap(400, 240);
		gv.win();
		gv.lose();
		assertEquals(GameView.WIN, gv.status);
	}
}
