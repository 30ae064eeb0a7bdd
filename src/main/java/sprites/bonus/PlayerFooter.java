/*
 * Walks a sprite left or right one tile per update, turning around when the map blocks it, while a
 * vertical speed moves it and undoes any overlap with the map. Pixel coordinates are twice the
 * tile coordinates xT and yT. Each update runs remove, moveY, moveX, trace, nextFrame and
 * checkOutMapDown in that order.
 */
package sprites.bonus;

import android.graphics.Canvas;
import android.graphics.Color;

import funbox.game.matrixo.GameView;

import java.util.Random;

import sprites.parents.EnemyThrough;
import sprites.parents.SpriteMatrix;

public class PlayerFooter extends EnemyThrough {

	public PlayerFooter(GameView gv, int startX, int startY) {
		super(gv);

		type = 100;

		addToArray(gv.arrSprite);

		this.xT = startX;
		this.yT = startY;
		x = xT * 2;
		y = yT * 2;

		vy = 6F;
		// Picks a random starting direction; in moveX, 3 steps left and 1 steps right.
		move = new Random().nextBoolean() ? 3 : 1;

		border = getBorder(gv.getBitmap("player_footer.png"), Color.GREEN);
		maps = gv.loadSetting("player_footer.txt");

		dt = 50;
		frames = maps.get('M');
		sleep = false;

		path = "player_footer0.png";

		textureV = 4;

		texture();
	}

	protected void moveX() {
		switch (move) {
		case 1: {
			flipx = false;
			xT++;
			if (crashMap()) {
				xT--;
				move = 3;
			}
			break;
		}
		case 3: {
			flipx = true;
			xT--;
			if (crashMap()) {
				xT++;
				move = 1;
			}
			break;
		}
		}
	}

	protected void moveY() {
		// vy falls by 0.4 per update, so starting from 6 it adds to y for about 15 updates before
		// turning negative; any overlap is undone tile by tile against the motion, and vy is then
		// set to 0.
		vy += -0.4F;
		y += vy;
		yT = (int) (y / 2);

		boolean change = false;
		if (vy > 0) {
			while (crashMap()) {
				yT--;
				change = true;
			}
		}
		else {
			while (crashMap()) {
				yT++;
				change = true;
			}
		}

		if (change) {
			y = yT * 2;
			vy = 0;
		}
	}

	@Override
	public void update() {
		if (flipx) x = (xT * 2) + w - 8;
		else x = (xT * 2) + 8;

		remove();
		moveY();
		moveX();
		trace();
		nextFrame();
		checkOutMapDown();
	}

	@Override
	public void forRender() {
		// Shifts y down by half the height only for the parent's render call, then restores it so
		// the movement logic keeps its own value.
		y += h / 2F;
		super.forRender();
		y -= h / 2F;
	}

	@Override
	public void destroy(SpriteMatrix obj) {
		super.destroy();
	}

	@Override
	protected void nextFrame() {
		if (System.currentTimeMillis() - tdraw > dtdraw) {
			tdraw = System.currentTimeMillis();
			iframe++;
			if (iframe >= frames.length) iframe = 0;
			v = frames[iframe];
		}
	}

	@Override
	public void draw(Canvas canvas) {

	}

	@Override
	public void destroyUpDown() {

	}
}
