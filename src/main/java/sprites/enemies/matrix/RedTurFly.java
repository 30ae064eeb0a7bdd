/*
 * Drives a flying turtle enemy that steps one tile per dt milliseconds. Each step clears its
 * border cells from gv.map, moves vertically between row 0 and MapGame.hT - hT, moves
 * horizontally, reverses an axis on collision, and traces the cells back. A separate dtdraw timer
 * cycles the frame index u. When destroyed, it hands its arrSprite slot to a new RedTur, or
 * empties the slot for an up-down death.
 */
package sprites.enemies.matrix;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;

import funbox.game.matrixo.GameView;
import funbox.game.matrixo.R;

import java.util.Random;

import sounds.Sound;

import sprites.RedTur;
import sprites.destroy.UpDownDie;
import sprites.parents.SpriteMatrix;

import tiles.MapGame;

/**
 * movefly: 0 down, 2 up. move: 1 right, 3 left.
 */

public class RedTurFly extends SpriteMatrix {
	private int movefly;

	public RedTurFly(GameView gv, int tx, int ty) {
		super(gv);
		wT = 16;
		hT = 16;
		dst = new Rect();

		// Starts moving left or right with equal chance.
		move = new Random().nextBoolean() ? 3 : 1;

		border = getBorder(gv.getBitmap("turtle.png"), Color.GREEN);

		dst = new Rect();

		dt = 16L;
		dtdraw = 100L;

		maps = gv.loadSetting("redtufly.txt");
		frames = maps.get('M');

		this.xT = tx;
		this.yT = ty;
		x = tx * 2;
		y = ty * 2;

		path = "redtufly0.png";
		textureU = 3;
		texture();
	}

	@Override
	public void draw(Canvas canvas) {
		x = dst.left = xT * 2;
		y = dst.top = yT * 2;
		dst.right = (xT + wT) * 2;
		dst.bottom = (yT + hT) * 2;
		/** *** flipx ve quay *** */
		if (flipx) {
			canvas.save();
			// Mirrors about the box's horizontal centre; flipx is set while moving right.
			canvas.scale(-1f, 1f, dst.left + dst.width() / 2, dst.top);
			canvas.drawBitmap(bm, src, dst, pa);
			canvas.restore();
		} else {
			canvas.drawBitmap(bm, src, dst, pa);
		}
	}

	@Override
	public void update() {
		// update toa do dst de ve
		x = dst.left = xT * 2;
		y = dst.top = yT * 2;
		x += w / 2.0F;
		y += h / 2.0F;

		// When sleep is set, the early return here also skips the animation timer below. t stays
		// old, so this check fires again on the next update.
		if (System.currentTimeMillis() - t > dt) {
			/** DIEU KHIEN LUC KE BI RA KHOI MAN HINH */
			if (sleep)
				return;

			/** UPDATE TILE */
			remove();

			// Own cells were just cleared, so the checks below see the map without this sprite.
			// Each loop steps back one tile per collision and flips the direction.
			if (movefly == 0) {
				yT += 1;
				while (crashMap() || yT > MapGame.hT - hT) {
					yT -= 1;
					movefly = 2;
				}
			} else if (movefly == 2) {
				yT -= 1;
				while (crashMap() || yT <= 0) {
					yT += 1;
					movefly = 0;
				}
			}

			switch (move) {
			case 3:
				flipx = false;
				xT -= 1;
				while (crashMap()) {
					xT += 1;
					move = 1;
				}
				break;
			case 1:
				flipx = true;
				xT += 1;
				while (crashMap()) {
					xT -= 1;
					move = 3;
				}
				break;
			}
			/**
			 * cap nhat luc nha trong hieu ung ve, va trace vat can vao ban do
			 * ao
			 */
			trace();
			t = System.currentTimeMillis();
		}

		/** UPDATE HIEU UNG ANH */
		if (System.currentTimeMillis() - tdraw > dtdraw) {
			tdraw = System.currentTimeMillis();
			iframe += 1;
			if (iframe >= frames.length)
				iframe = 0;
			u = frames[iframe];
		}
	}

	@Override
	public void trace() {
		// Unlike Fish, writes and clears every border cell unconditionally, whatever the cell
		// held.
		for (Point p : border)
			gv.map.set(xT + p.x, yT + p.y, id);
	}

	@Override
	public void remove() {
		for (Point p : border)
			gv.map.set(xT + p.x, yT + p.y, 0);
	}

	@Override
	public void destroy(SpriteMatrix from) {
		Sound.PLAY(R.raw.hit);
		remove();
		// Replaces this slot with a RedTur built from this sprite; indexing by -id needs id to be
		// zero or negative.
		gv.arrSprite[-id] = new RedTur(this);
		gv.removeFromScene(this);
	}

	@Override
	public void destroyUpDown() {
		Sound.PLAY(R.raw.crashmap);
		remove();
		gv.arrSprite[-id] = null;
		new UpDownDie(this, "redtud0.png");
		gv.removeFromScene(this);
	}
}
