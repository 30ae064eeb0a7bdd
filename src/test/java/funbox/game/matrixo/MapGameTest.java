/*
 * Builds a game per test and checks how levels are loaded: every sprite sits in the arrSprite slot
 * equal to its negated id, and levels 0 and 1 between them hold every listed sprite kind and tile
 * code. It also checks that the player lands and that property numbers go to the trap, bars and
 * mole in order. Map reads and writes outside the map are ignored, returning 0 on read, and
 * loadSetting parses a frame file into a key per line with its frame list.
 */
package funbox.game.matrixo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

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
import sprites.enemies.enemy.Bat;
import sprites.enemies.enemy.BossCrab;
import sprites.enemies.enemy.Frog;
import sprites.enemies.enemy.Octopus;
import sprites.enemies.matrix.Fish;
import sprites.enemies.matrix.FlyTrap;
import sprites.enemies.matrix.RedTurFly;
import sprites.enemies.matrix.WormHome;
import sprites.enemies.properties.Trap;
import sprites.enemies.throughs.BigCrab;
import sprites.enemies.throughs.DuckFly;
import sprites.enemies.throughs.Turtle;
import sprites.parents.Enemy;
import sprites.parents.SpriteMatrix;
import sprites.trees.Bar;
import sprites.trees.Coin;
import sprites.trees.Door;

import tiles.MapGame;

// the map and the data files it and the sprites read
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapGameTest {
	private Host host;
	private GameView gv;

	@Before
	public void start() {
		host = new Host();
		gv = host.gv;
	}

	@Test
	public void levelsLoadEveryKindInItsSlotTheTilesAndThePlayerOnTheGround() throws Exception {
		Set<Class<?>> kinds = new HashSet<Class<?>>();
		Set<Integer> tiles = new HashSet<Integer>();
		// Only the union of both levels is checked against the full kind list, so a kind may
		// appear in just one of them.
		for (int level = 0; level < 2; level++) {
			gv.app.level = level;
			gv.ready();
			for (int i = 0; i < gv.arrSprite.length; i++)
				if (gv.arrSprite[i] != null) {
					// Ids are stored negated, so a sprite's slot is -id; the door check below and
					// lookups like arrSprite[-coin.id] rely on this.
					assertEquals(-i, gv.arrSprite[i].id);
					kinds.add(gv.arrSprite[i].getClass());
				}
			// Every cell value of the level goes into one set, read column by column.
			for (int[] column : gv.map.maps)
				for (int cell : column)
					tiles.add(cell);
			gv.play();
			// Thirty frames are enough for the player to fall and settle; tile y 31 with zero
			// vertical speed means standing on the ground.
			host.frames(30);
			assertEquals(31, gv.player.yT);
			assertEquals(0, gv.player.vy, 0);
		}
		assertTrue(kinds.containsAll(Arrays.asList(Enemy.class, Turtle.class, RedTur.class, RedTurFly.class, Crab.class,
				BigCrab.class, Cactus.class, Mole.class, Frog.class, RedFrog.class, BirdFish.class, Bat.class, BossCrab.class,
				Octopus.class, WormHome.class, DuckFly.class, Fish.class, FlyTrap.class, FlyTrapDown.class, Trap.class,
				Bar.class, Door.class, Coin.class)));
		// The '#' char compares as its int code, since cells are ints.
		assertTrue(tiles.containsAll(Arrays.asList((int) '#', 73, 74, 77)));
		Door door = host.find(Door.class);
		// Coordinates are pixels with 16-pixel tiles: column 62 is x 992, row 2 is y 32.
		assertEquals(62 * 16, door.xT);
		assertEquals(2 * 16, door.yT);
		// map.get takes pixels; the point (xT+8, yT+1) lies inside the door's tile, and the cell
		// there holds the negated slot, so negating it gives the door's slot.
		assertSame(door, gv.arrSprite[-gv.map.get(door.xT + 8, door.yT + 1)]);
	}

	@Test
	public void propertiesItemsGoToBarsMolesAndTrapsInTheirOrder() {
		gv.app.level = 1;
		gv.ready();
		// Numbers follow one sequence: the trap takes 0, each bar in array order takes the next
		// from 1, and the mole takes 4.
		assertEquals(0, host.find(Trap.class).number);
		int number = 1;
		for (SpriteMatrix sprite : gv.arrSprite)
			if (sprite instanceof Bar) {
				assertEquals(number++, ((Bar) sprite).number);
				// Each bar is 48 pixels wide, three 16-pixel tiles.
				assertEquals(48, sprite.wT);
			}
		assertEquals(4, host.find(Mole.class).number);
	}

	@Test
	public void mapIsSafeOutsideItsBounds() {
		gv.ready();
		// x -1 and y hT are just outside the map, as is x wT below; these writes must be dropped
		// without an exception.
		gv.map.set(-1, 5, 9);
		gv.map.set(5, MapGame.hT, 9);
		gv.map.setBonus(MapGame.wT, 0, -3);
		assertEquals(0, gv.map.get(-1, 5));
		assertEquals(0, gv.map.get(5, MapGame.hT));
		assertEquals(0, gv.map.getBonus(MapGame.wT, 0));
		// In-range reads still work: both top corners (x 0 and the last x, wT - 1) read the border
		// tile '#'.
		assertEquals('#', gv.map.get(0, 0));
		assertEquals('#', gv.map.get(MapGame.wT - 1, 0));
	}

	@Test
	public void loadSettingReadsAKeyAndItsFramesALine() {
		// mole.txt yields three keys; 'H' has the single frame 0 and 'S' the frames 1 to 5.
		Map<Character, Integer[]> mole = gv.loadSetting("mole.txt");
		assertEquals(3, mole.size());
		assertArrayEquals(new Integer[] { 0 }, mole.get('H'));
		assertArrayEquals(new Integer[] { 1, 2, 3, 4, 5 }, mole.get('S'));
	}
}
