/*
 * A bonus sprite that drops under gravity and walks sideways on the map. The constructor registers
 * it and loads its frames; update runs vertical then horizontal movement before tracing, and draw
 * rebuilds the destination rectangle from the tile position, mirrors it when flipped, and cycles
 * frames.
 */
package sprites.bonus;

import android.graphics.Canvas;
import android.graphics.Color;

import funbox.game.matrixo.GameView;

import java.util.Random;

import sprites.parents.EnemyThrough;
import sprites.parents.SpriteMatrix;

public class PlayerGun extends EnemyThrough {

	public PlayerGun(GameView gv, int startX, int startY) {
		super(gv);

		type = 101;

		addToArray(gv.arrSprite);

		this.xT = startX;
		this.yT = startY;
		x = xT * 2;
		y = yT * 2;

		vy = 6F;
		// Direction codes: 1 steps xT up by one and 3 steps it down; any other value, such as the
		// -1 set on landing, stops sideways motion.
		move = new Random().nextBoolean() ? 3 : 1;

		border = getBorder(gv.getBitmap("gun.png"), Color.GREEN);
		maps = gv.loadSetting("gun.txt");

		dt = 50;
		frames = maps.get('M');
		sleep = false;

		path = "gun0.png";

		textureU = 1;
		textureV = 1;
		u = 0;
		v = 0;

		texture();
	}

	protected void moveX() {
		switch (move) {
		case 1: {
			flipx = false;
			xT++;
			// On collision the step is undone and the direction reverses, so the sprite turns back
			// at obstacles.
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
		// vy drops by 0.4 each update, so the starting 6 reaches zero after about 15 updates; yT
		// is y halved and truncated.
		vy += -0.4F;
		y += vy;
		yT = (int) (y / 2);

		boolean change = false;
		if (vy > 0) {
			while (crashMap()) {
				yT--;
				change = true;
			}

			if (change) {
				y = yT * 2;
				vy = 0;
			}
		}
		else {
			while (crashMap()) {
				yT++;
				change = true;
			}

			// A hit while vy is not positive snaps y to the grid, zeroes vy and ends sideways
			// movement.
			if (change) {
				y = yT * 2;
				vy = 0;
				move = -1;
			}

			if (yT < 0) {
				destroy(null);
			}
		}
	}

	@Override
	public void update() {
		dst.left = xT * 2;
		dst.top = yT * 2;
		dst.right = (xT + wT) * 2;
		dst.bottom = (yT + hT) * 2;

		x = dst.left + dst.width() / 2;

		remove();
		moveY();
		moveX();
		trace();
	}

	@Override
	public void forRender() {
		y += h / 2F;
		super.forRender();
		y -= h / 2F;
	}

	@Override
	public void draw(Canvas canvas) {
		dst.left = xT * 2;
		dst.top = yT * 2;
		dst.right = (xT + wT) * 2;
		dst.bottom = (yT + hT) * 2;

		x = dst.left + dst.width() / 2;
		float ty = dst.top + dst.height() / 2;

		if (flipx) {
			canvas.save();
			canvas.scale(-1, 1, x, ty);
			canvas.drawBitmap(bm, src, dst, pa);
			canvas.restore();
		}
		else {
			canvas.drawBitmap(bm, src, dst, pa);
		}

		// animation
		if (System.currentTimeMillis() - t > dt) {
			t = System.currentTimeMillis();
			iframe++;
			if (iframe >= frames.length) iframe = 0;
			bm = bms[frames[iframe]];
		}
	}

	@Override
	public void destroy(SpriteMatrix obj) {
		super.destroy();
	}

	@Override
	public void destroyUpDown() {

	}
}
