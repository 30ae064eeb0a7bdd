/*
 * Starts a game on level 0 before each test and drives it with touches and frame steps. Pointer 0
 * at x 150 walks right, at x 50 walks left, and pointer 1 at the bottom right jumps or, holding a
 * gun, fires. The tests check the camera and background follow, coin pickup, tiles breaking from
 * below, and the footer and gun power-ups. They also check that death takes both power-ups back
 * and that a gun dropped over a gap falls away.
 */
package funbox.game.matrixo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import sprites.bonus.PlayerFooter;
import sprites.bonus.PlayerGun;
import sprites.bullets.Bullet;
import sprites.destroy.CointDestroy;
import sprites.destroy.TntDestroyItem;
import sprites.trees.Coin;

import tiles.MapGame;

// play on level 0: the joystick, the camera, coins, breakable tiles and power-ups
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayTest {
	private Host host;
	private GameView gv;

	@Before
	public void start() throws Exception {
		host = new Host();
		gv = host.gv;
		host.play();
		host.frames(5);
	}

	/**
	 * True when any live effect sprite is of the given class.
	 */
	private boolean effect(Class<?> kind) {
		for (Object sprite : gv.spriteseffect)
			if (kind.isInstance(sprite))
				return true;
		return false;
	}

	// lands, then jumps from below the tile at column tx of row 9 (tile y 5) until it breaks
	private void jumpUnder(int tx) throws Exception {
		// Sixty frames let the player land so the jump starts from the ground.
		host.frames(60);
		gv.player.xT = tx * 16;
		host.frames(2);
		host.down(1, 780, 400);
		host.frames(2);
		host.up(1);
		// The cell is read at the tile's centre pixel (tx*16+8, 88); up to 40 frames may pass
		// before it turns empty.
		assertTrue(host.until(() -> gv.map.get(tx * 16 + 8, 5 * 16 + 8) == 0, 40));
	}

	@Test
	public void joystickMovesAndJumpsTheCameraFollowsAndTheHudShows() throws Exception {
		int x = gv.player.xT, y = gv.player.yT;
		host.down(1, 780, 400);
		host.frames(10);
		// y grows upward: a jump raises yT by more than 30.
		assertTrue(gv.player.yT > y + 30);
		host.up(1);
		host.frames(60);
		host.down(0, 150, 400);
		host.frames(100);
		// Holding right for 100 frames moves exactly 200 pixels, 2 per frame; ten frames left
		// later take back 20.
		assertEquals(x + 200, gv.player.xT);
		// The camera keeps the player 400 pixels, half the screen width, from its left edge, with
		// xCamera in units scaled by RATEW.
		assertEquals(gv.player.x - 400, gv.xCamera / GameView.RATEW, 0.01);
		// The background scrolls at one sixth of the camera's speed, offset by half its width.
		assertEquals(gv.background.w / 2 + gv.xCamera / GameView.RATEW / 6, gv.background.x, 0.01);
		host.up(0);
		host.down(0, 50, 400);
		host.frames(10);
		assertEquals(x + 180, gv.player.xT);
		assertTrue(Host.has(host.shot(), 0xffecfbf8));
	}

	@Test
	public void touchingACoinCountsItAndPlaysItsEffect() throws Exception {
		Host.sounds().clearPlayed();
		Coin coin = host.find(Coin.class);
		host.down(0, 150, 400);
		// Waits up to 100 frames for the coin count to reach 1; the coin's slot is then emptied.
		assertTrue(host.until(() -> gv.app.coin == 1, 100));
		assertNull(gv.arrSprite[-coin.id]);
		assertTrue(effect(CointDestroy.class));
		assertTrue(Host.sounds().wasResourcePlayed(R.raw.bonus));
	}

	@Test
	public void tilesHitFromBelowBreakAndTheBonusTileDropsAFooter() throws Exception {
		// Painting the map bitmap red tells erased pixels (0) apart from untouched ones.
		gv.map.bm.eraseColor(Color.RED);
		jumpUnder(5);
		// Bitmap rows run downward, so map y 88 becomes row hT - 88; tile 5 is erased while tile 8
		// stays red and keeps the code 'J'.
		assertEquals(0, gv.map.bm.getPixel(5 * 16 + 8, MapGame.hT - 5 * 16 - 8));
		assertEquals(Color.RED, gv.map.bm.getPixel(8 * 16 + 8, MapGame.hT - 5 * 16 - 8));
		assertEquals('J', gv.map.get(8 * 16 + 8, 5 * 16 + 8));
		assertTrue(effect(TntDestroyItem.class));
		jumpUnder(11);
		assertTrue(host.find(PlayerFooter.class) != null);
	}

	@Test
	public void footerSpeedsUpGunShootsAndDeathLosesBoth() throws Exception {
		jumpUnder(11);
		// Once the footer is collected, moveLevel reaches 3 within 600 frames.
		assertTrue(host.until(() -> gv.app.moveLevel == 3, 600));
		jumpUnder(14);
		PlayerGun gun = host.find(PlayerGun.class);
		host.frames(60);
		// Walks toward the gun on whichever side it landed.
		host.down(0, gun.xT < gv.player.xT ? 50 : 150, 400);
		assertTrue(host.until(() -> gv.app.haveGun, 100));
		host.up(0);
		host.down(1, 700, 400);
		// With the gun held, pointer 1 fires a bullet within one frame.
		host.frames(1);
		assertTrue(host.find(Bullet.class) != null);
		host.up(1);
		// At x 296 the player dies within 60 frames, which drops moveLevel back to 2 and takes the
		// gun.
		gv.player.xT = 18 * 16 + 8;
		assertTrue(host.until(() -> gv.status == GameView.LOSE, 60));
		assertEquals(2, gv.app.moveLevel);
		assertEquals(false, gv.app.haveGun);
	}

	@Test
	public void aGunOverAGapFallsOutOfTheMapAndIsGone() throws Exception {
		// With moveLevel already 3, the tile at column 14 drops a gun, as in the test above.
		gv.app.moveLevel = 3;
		jumpUnder(14);
		PlayerGun gun = host.find(PlayerGun.class);
		host.frames(60);
		gun.remove();
		// Column 19 (x 304) lies over a gap; the gun must leave its slot within 60 frames.
		gun.xT = 19 * 16;
		assertTrue(host.until(() -> gv.arrSprite[-gun.id] == null, 60));
	}
}
