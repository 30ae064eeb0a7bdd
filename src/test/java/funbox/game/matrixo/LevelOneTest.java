/*
 * Plays level 1 and checks how its enemies, bosses, traps and bars behave. Tests put the player
 * beside a sprite by writing cell positions, or call the sprites' destroy methods directly. They
 * then look at which class now fills the sprite's arrSprite slot, whether the sprite is still in
 * the GL scene, and how many effect sprites exist. host.find returns the first sprite of the exact
 * class, in slot order.
 */
package funbox.game.matrixo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import sprites.BirdFish;
import sprites.Cactus;
import sprites.Crab;
import sprites.FlyTrapDown;
import sprites.Mole;
import sprites.RedFrog;
import sprites.RedTur;
import sprites.bullets.BossCrabBullet;
import sprites.bullets.Bullet;
import sprites.destroy.DieDisplay;
import sprites.destroy.DieDisplayBitmap;
import sprites.destroy.EnemyDie;
import sprites.destroy.RedTurDie;
import sprites.destroy.TurtleDie;
import sprites.destroy.UpDownDie;
import sprites.enemies.enemy.Bat;
import sprites.enemies.enemy.BossCrab;
import sprites.enemies.enemy.Frog;
import sprites.enemies.enemy.Octopus;
import sprites.enemies.enemy.Worm;
import sprites.enemies.matrix.Fish;
import sprites.enemies.matrix.FlyTrap;
import sprites.enemies.matrix.RedTurFly;
import sprites.enemies.properties.Trap;
import sprites.enemies.throughs.BigCrab;
import sprites.enemies.throughs.DuckFly;
import sprites.enemies.throughs.Turtle;
import sprites.parents.Enemy;
import sprites.parents.Sprite;
import sprites.parents.SpriteMatrix;
import sprites.trees.Bar;

import tiles.MapGame;

// play on level 1: the enemies and the moving bars
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LevelOneTest {
	private Host host;
	private GameView gv;

	@Before
	public void start() throws Exception {
		host = new Host();
		gv = host.gv;
		// Both set before play() so the level screen opens on level 1 and it can be started.
		gv.app.level = gv.app.unlock_level = 1;
		host.play();
	}

	private int effects(Class<?> kind) {
		// Counts subclasses too, since it uses isInstance.
		int n = 0;
		for (Object sprite : gv.spriteseffect)
			if (kind.isInstance(sprite))
				n++;
		return n;
	}

	// in the GL scene that each frame renders
	private boolean drawn(Sprite sprite) throws ReflectiveOperationException {
		// Reads GameView's private scene list by reflection.
		Field scene = GameView.class.getDeclaredField("scene");
		scene.setAccessible(true);
		return ((List<?>) scene.get(gv)).contains(sprite);
	}

	private Class<?> slot(SpriteMatrix sprite) {
		// A sprite's id is its slot negated, so this gives the class now in that slot, or null
		// once it is emptied; a replacement sprite shows up as a different class.
		SpriteMatrix now = gv.arrSprite[-sprite.id];
		return now == null ? null : now.getClass();
	}

	@Test
	public void stompingATurtleLeavesAShellThatKicksIntoOthers() throws Exception {
		Turtle turtle = host.find(Turtle.class);
		// Places the player 6 cells left of the turtle and 18 above it, so it lands on it; within
		// 10 frames a TurtleDie has replaced it, within 60 the shell moves, and within 300 it has
		// knocked something into an UpDownDie.
		gv.player.xT = turtle.xT - 6;
		gv.player.yT = turtle.yT + 18;
		assertTrue(host.until(() -> slot(turtle) == TurtleDie.class, 10));
		SpriteMatrix shell = gv.arrSprite[-turtle.id];
		assertTrue(host.until(() -> shell.move != -1, 60));
		assertTrue(host.until(() -> effects(UpDownDie.class) > 0, 300));
	}

	@Test
	public void bulletsKillWhatTheyHit() throws Exception {
		// Gun on, player 40 cells left of the first Enemy; a second finger at (700, 400) must fire
		// a bullet that empties the enemy's slot within 20 frames, leaving one UpDownDie.
		gv.app.haveGun = true;
		Enemy enemy = host.find(Enemy.class);
		gv.player.xT = enemy.xT - 40;
		host.frames(2);
		host.down(1, 700, 400);
		host.frames(1);
		assertNotNull(host.find(Bullet.class));
		assertTrue(host.until(() -> slot(enemy) == null, 20));
		assertEquals(1, effects(UpDownDie.class));
	}

	@Test
	public void eachKindDiesByItsOwnRules() throws Exception {
		// Each pair is a kind and the class found in its slot after a stomp; null means the slot
		// is emptied and the sprite has left the scene.
		Class<?>[][] stomped = { { Enemy.class, EnemyDie.class }, { Turtle.class, TurtleDie.class },
				{ RedTur.class, RedTurDie.class }, { RedTurFly.class, RedTur.class }, { Crab.class, DieDisplay.class },
				{ BigCrab.class, DieDisplay.class }, { Mole.class, DieDisplayBitmap.class }, { Frog.class, DieDisplay.class },
				{ RedFrog.class, DieDisplay.class }, { BirdFish.class, DieDisplayBitmap.class },
				{ Octopus.class, EnemyDie.class }, { Bat.class, null }, { DuckFly.class, null }, { Trap.class, Trap.class } };
		for (Class<?>[] kind : stomped) {
			SpriteMatrix enemy = (SpriteMatrix) host.find(kind[0]);
			enemy.destroy(gv.player);
			assertEquals(kind[0].getName(), kind[1], slot(enemy));
			if (kind[1] == null)
				assertFalse(kind[0].getName(), drawn(enemy));
		}
		// The cactus takes two stomps and the boss crab four before being replaced.
		Cactus cactus = host.find(Cactus.class);
		cactus.destroy(gv.player);
		assertSame(Cactus.class, slot(cactus));
		cactus.destroy(gv.player);
		assertSame(DieDisplayBitmap.class, slot(cactus));
		BossCrab boss = host.find(BossCrab.class);
		for (int i = 0; i < 3; i++)
			boss.destroy(gv.player);
		assertSame(BossCrab.class, slot(boss));
		boss.destroy(gv.player);
		assertSame(DieDisplay.class, slot(boss));

		// Reloads level 1 so every kind exists again, and clears the effects, which makes the
		// UpDownDie count after the i-th kill exactly i + 1.
		gv.ready();
		Class<?>[] fromBelow = { Enemy.class, Turtle.class, RedTur.class, RedTurFly.class, Crab.class, BigCrab.class,
				Cactus.class, Mole.class, Frog.class, RedFrog.class, BirdFish.class, Bat.class, Octopus.class,
				DuckFly.class, Fish.class, FlyTrap.class, FlyTrapDown.class };
		for (int i = 0; i < fromBelow.length; i++) {
			SpriteMatrix enemy = (SpriteMatrix) host.find(fromBelow[i]);
			enemy.destroyUpDown();
			assertNull(fromBelow[i].getName(), slot(enemy));
			assertFalse(fromBelow[i].getName(), drawn(enemy));
			assertEquals(fromBelow[i].getName(), i + 1, effects(UpDownDie.class));
		}
	}

	@Test
	public void bossCrabShootsAndWormHomeSpawnsWorms() throws Exception {
		// Near the boss at cell x 704; realTime lets the sprites' timers run, so within 150 frames
		// the boss has fired and a worm has appeared.
		gv.player.xT = 704;
		host.realTime = true;
		assertTrue(host.until(() -> host.find(BossCrabBullet.class) != null, 150));
		assertNotNull(host.find(Worm.class));
		BossCrabBullet bullet = host.find(BossCrabBullet.class);
		bullet.destroy(null);
		assertFalse(drawn(bullet));
	}

	// a worm that sticks out past the map's right end would climb out of it for ever
	@Test
	public void wormsSpawnOnlyWhereTheyFitInTheMap() throws Exception {
		// With the player 8 cells from the map's right end, 150 updates of the sprite in slot 0
		// must leave every worm starting at least a tile before the end.
		SpriteMatrix home = gv.arrSprite[0];
		Field t = Sprite.class.getDeclaredField("t");
		t.setAccessible(true);
		gv.player.xT = MapGame.wT - 8;
		for (int i = 0; i < 150; i++) {
			t.setLong(home, 0);
			home.update();
		}
		for (SpriteMatrix sprite : gv.arrSprite)
			if (sprite instanceof Worm)
				assertTrue(sprite.xT <= MapGame.wT - 16);
	}

	@Test
	public void touchingATrapLoses() throws Exception {
		Trap trap = host.find(Trap.class);
		// 8 cells left of the trap and 1 below it; the touch loses within 5 frames.
		gv.player.xT = trap.xT - 8;
		gv.player.yT = trap.yT - 1;
		assertTrue(host.until(() -> gv.status == GameView.LOSE, 5));
	}

	@Test
	public void barsRiseSinkOrClimbWhenTouchedAndCarryThePlayer() throws Exception {
		Bar[] bars = new Bar[3];
		// The first three bars in slot order, which follows their order in the map; the first
		// rises when stood on, the second sinks, the third stays put until stood on and then
		// climbs.
		for (int i = 0, n = 0; n < 3; i++)
			if (gv.arrSprite[i] instanceof Bar)
				bars[n++] = (Bar) gv.arrSprite[i];
		int up = bars[0].yT, down = bars[1].yT, mole = bars[2].yT;
		gv.player.xT = bars[0].xT;
		gv.player.yT = bars[0].yT;
		host.realTime = true;
		host.frames(40);
		host.realTime = false;
		// After the rise, the player stands on the bar within 5 frames, so it carried him up.
		assertTrue(host.until(() -> bars[0].yT == gv.player.yT, 5));
		assertTrue(bars[0].yT > up + 3);
		assertTrue(bars[1].yT < down - 3);
		assertEquals(mole, bars[2].yT);
		gv.player.xT = bars[2].xT;
		gv.player.yT = bars[2].yT;
		host.realTime = true;
		host.frames(20);
		assertTrue(bars[2].yT > mole);
	}
}
