/*
 * Builds a level from an asset text file and answers cell queries during play. Each file character
 * covers a 16x16 block of cells: a solid tile fills maps with its character code and is painted
 * into the layer bitmap, while an object letter becomes a sprite stored in gv.arrSprite. Property
 * lines after the first blank line configure the bars, moles and traps, in the order they are met.
 * get and set ignore coordinates outside the map. destroyTile clears one tile and re-uploads the
 * bitmap.
 */
package tiles;

import android.graphics.Canvas;

import funbox.game.matrixo.GameView;

import java.util.ArrayList;
import java.util.List;

import sprites.BirdFish;
import sprites.Cactus;
import sprites.Crab;
import sprites.FlyTrapDown;
import sprites.Mole;
import sprites.RedFrog;
import sprites.RedTur;
import sprites.destroy.TntDestroyItem;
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

/**
 * The map matrix: 16 cells a tile, 2 game pixels a cell, y = 0 at the bottom.
 * A cell holds 0 (empty), a tile's character code (solid) or -i for gv.arrSprite[i].
 */
public class MapGame extends MapLayer {
	/**
	 * Static so MapLayer.initSize can read them; each load overwrites them. H is the height in
	 * game pixels.
	 */
	public static int wT, hT;
	public static float H;
	/**
	 * Indexed [x][y] in cells; bonus is a grid of the same size.
	 */
	public int[][] maps;
	private int[][] bonus;
	public int id;
	private List<MapPropertiesItem> items;
	/**
	 * Index of the next property line, reset by each load.
	 */
	private int number;

	public MapGame(GameView gv) {
		super(gv);
	}

	public int get(int x, int y) {
		// Outside the map reads as 0, i.e. empty.
		return inside(x, y) ? maps[x][y] : 0;
	}

	public void set(int x, int y, int value) {
		if (inside(x, y))
			maps[x][y] = value;
	}

	public int getBonus(int x, int y) {
		return inside(x, y) ? bonus[x][y] : 0;
	}

	public void setBonus(int x, int y, int value) {
		if (inside(x, y))
			bonus[x][y] = value;
	}

	private boolean inside(int x, int y) {
		return x >= 0 && y >= 0 && x < wT && y < hT;
	}

	// tx, ty in tiles
	public void destroyTile(int tx, int ty, int[] colors) {
		// Only positive cells, which hold solid tiles, are cleared; negative sprite cells in the
		// tile stay.
		for (int x = tx * 16; x < tx * 16 + 16; x++)
			for (int y = ty * 16; y < ty * 16 + 16; y++)
				if (get(x, y) > 0)
					set(x, y, 0);
		// The bitmap's y runs top down, so tile row ty is at hT - ty*16 - 16; e.g. hT 160 and ty 0
		// clears bitmap rows 144 to 159. The zero pixels are transparent.
		bm.setPixels(new int[256], 0, 16, tx * 16, hT - ty * 16 - 16, 16, 16);
		textureUpdate = true;
		// Eight pieces at the tile's centre in game pixels, 32 a tile.
		for (int i = 0; i < 8; i++)
			new TntDestroyItem(gv, tx * 32 + 16, ty * 32 + 16, colors);
	}

	public void loadForTop() {
		// Level 0 with tiles only, no sprites.
		load(0, false);
	}

	public void load(int level) {
		load(level, true);
	}

	// maps/N.txt: a character a tile, top row first; after a blank line a properties item a line
	private void load(int level, boolean objects) {
		List<String> lines = gv.readLines("maps/" + level + ".txt");
		// The tile rows end at the first empty line; with none, the whole file is tiles.
		int rows = lines.indexOf("");
		if (rows < 0)
			rows = lines.size();
		// The width comes from the first row; e.g. 10 rows of 50 characters give wT 800, hT 160
		// and H 320.
		wT = lines.get(0).length() * 16;
		hT = rows * 16;
		H = hT * 2;
		maps = new int[wT][hT];
		bonus = new int[wT][hT];
		// initSize makes the bitmap that the canvas below draws into, so it must follow the new wT
		// and hT.
		initSize();

		items = new ArrayList<MapPropertiesItem>();
		for (int i = rows + 1; i < lines.size(); i++) {
			// Each property line holds three integers split on single spaces: name, size,
			// direction.
			String[] values = lines.get(i).trim().split(" ");
			MapPropertiesItem item = new MapPropertiesItem();
			item.name = Integer.parseInt(values[0]);
			item.size = Integer.parseInt(values[1]);
			item.direction = Integer.parseInt(values[2]);
			items.add(item);
		}
		number = 0;

		Canvas canvas = new Canvas(bm);
		for (int row = 0; row < rows; row++) {
			String line = lines.get(row);
			for (int col = 0; col < line.length(); col++) {
				char c = line.charAt(col);
				// Row 0 is the top; e.g. with 10 rows it gets y 144, drawn at bitmap y 160 - 144 -
				// 16 = 0.
				int x = col * 16, y = (rows - 1 - row) * 16;
				if (c == '.')
					continue;
				// Letters other than I, J and M are objects and leave their cells at 0; everything
				// else but '.' is solid, e.g. '#' fills the cells with 35 and draws tile35.png.
				if (Character.isLetter(c) && c != 'I' && c != 'J' && c != 'M') {
					if (objects)
						place(c, x, y);
					continue;
				}
				for (int i = x; i < x + 16; i++)
					for (int j = y; j < y + 16; j++)
						maps[i][j] = c;
				canvas.drawBitmap(gv.getBitmap("tile" + (int) c + ".png"), x, hT - y - 16, null);
			}
		}
	}

	// x, y: the cell at the bottom left of the object's tile
	private void place(char c, int x, int y) {
		// Takes the lowest free slot from 1 up, rescanning each call; P and W use no slot.
		id = 1;
		while (gv.arrSprite[id] != null)
			id++;
		SpriteMatrix s = create(c);
		if (s != null)
			s.setPosition(x, y);
		else
			switch (c) {
			case 'P':
				gv.player.setPosition(x, y);
				return;
			case 'W':
				new WormHome(gv);
				return;
			case 'o':
				s = new Coin(gv, id, x, y);
				break;
			case 'S':
				s = new Fish(gv, -id, x, y);
				break;
			case 'A':
				s = new Bat(gv, x, y);
				break;
			case 'X':
				s = new BossCrab(gv, x, y);
				break;
			case 'O':
				s = new Octopus(gv, x, y);
				break;
			case 'Y':
				s = new RedTurFly(gv, x, y);
				break;
			case 'Z':
				s = new Trap(gv, x, y);
				break;
			default:
				return;
			}
		// Bars, moles and traps each take the next property line, so those lines must follow the
		// order these objects appear, rows top to bottom and left to right. The index is advanced
		// only inside the last lookup, so every lookup for one object reads the same line.
		if (s instanceof Bar) {
			Bar bar = (Bar) s;
			bar.number = number;
			bar.setSize(items.get(number).size);
			bar.setDirection(items.get(number++).direction);
		} else if (s instanceof Mole) {
			Mole mole = (Mole) s;
			mole.number = number;
			mole.setProperties(items.get(number++).size);
		} else if (s instanceof Trap) {
			Trap trap = (Trap) s;
			trap.number = number;
			trap.setProperties(items.get(number).size, items.get(number++).direction);
		}
		// The slot number negated is the value the map cells use to refer to this sprite.
		s.id = -id;
		gv.arrSprite[id] = s;
		s.trace();
	}

	// the kinds built from the GameView alone
	private SpriteMatrix create(char c) {
		// Kinds built from the GameView alone; any other character gives null, and place handles
		// it.
		switch (c) {
		case 'D':
			return new Door(gv);
		case 'B':
			return new Bar(gv);
		case 'E':
			return new Enemy(gv);
		case 'T':
			return new Turtle(gv);
		case 'R':
			return new RedTur(gv);
		case 'C':
			return new Crab(gv);
		case 'G':
			return new BigCrab(gv);
		case 'K':
			return new Cactus(gv);
		case 'L':
			return new Mole(gv);
		case 'F':
			return new Frog(gv);
		case 'Q':
			return new RedFrog(gv);
		case 'H':
			return new BirdFish(gv);
		case 'U':
			return new DuckFly(gv);
		case 'V':
			return new FlyTrap(gv);
		case 'N':
			return new FlyTrapDown(gv);
		}
		return null;
	}
}
