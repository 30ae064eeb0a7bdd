/*
 * Places a sprite on a tile grid whose tiles are two pixels wide: it joins the scene when built,
 * tests and draws its border cells against the map, and keeps its array slot as a negative id that
 * destroy uses to clear it.
 */
package sprites.parents;

import android.graphics.Canvas;
import android.graphics.Point;

import funbox.game.matrixo.GameView;

import tiles.MapGame;

public class SpriteMatrix extends Sprite {

	public SpriteMatrix(GameView gdv) {
		super(gdv);

		// add to scene
		gdv.addToScene(this);
	}

	// outside the map horizontally counts as a wall, vertically as empty
	protected int crashMap(int x, int y) {
		if (x < 0)
			return 1;
		if (x >= MapGame.wT)
			return 1;
		if (y < 0)
			return 0;
		if (y >= MapGame.hT)
			return 0;

		return gv.map.maps[x][y];
	}

	protected boolean crashMap() {
		// Any border cell landing on a nonzero map value counts as a collision.
		for (Point p : border)
			if (crashMap(xT + p.x, yT + p.y) != 0)
				return true;

		return false;
	}

	public void drawPoint(Canvas canvas) {
		for (Point p : border)
			drawPoint(canvas, p);
	}

	private void drawPoint(Canvas canvas, Point point) {
		canvas.drawRect((xT + point.x) * 2, (yT + point.y) * 2,
				(xT + point.x + 1) * 2, (yT + point.y + 1) * 2,
				pa);
	}

	@Override
	public void destroy(SpriteMatrix sp) {
		remove();
		// id holds the negated slot, so slot 3 gives id -3 and index 3 here.
		gv.arrSprite[-id] = null;
		gv.removeFromScene(this);
	}

	public void destroyUpDown() {

	}

	public int addToArray(SpriteMatrix[] array) {
		// Slot 0 is skipped, so returning 0 means no slot was free.
		for (int i = 1; i < array.length; i++)
			if (array[i] == null) {
				array[i] = SpriteMatrix.this;
				id = -i;
				return id;
			}
		return 0;
	}

	protected void nextFrame() {
		if (System.currentTimeMillis() - tdraw > dtdraw) {
			tdraw = System.currentTimeMillis();
			iframe++;
			if (iframe >= frames.length)
				iframe = 0;
			u = frames[iframe];
		}
	}

	public void setPosition(int x, int y) {
		xT = x;
		yT = y;
		// Tile (5,7) gives pixel (10,14).
		this.x = xT * 2;
		this.y = yT * 2;
	}
}
