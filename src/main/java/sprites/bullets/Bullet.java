/*
 * Moves a projectile up to three tiles per update sideways and along a vertical speed, losing one
 * of its lives on each map collision. The crashMap override remembers any sprite found in a
 * blocking cell. On the next update, crashEnemy calls destroyUpDown on that sprite and destroys
 * the bullet, unless the sprite's type is 999 or 1000. Destroying the bullet sets the player's
 * canShoot back to true.
 */
package sprites.bullets;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;

import funbox.game.matrixo.GameView;
import funbox.game.matrixo.R;

import sounds.Sound;

import sprites.parents.SpriteMatrix;

public class Bullet extends SpriteMatrix {

	/**
	 * Drops by one on each map hit; in the falling branch of moveY the bullet is destroyed once
	 * live goes below 0 or yT stops being positive.
	 */
	private int live = 3;
	private SpriteMatrix crashObj;
	private int crashValue;

	public Bullet(GameView gv, final int startX, final int startY, boolean left) {
		super(gv);

		type = 99;

		// Uses the same direction codes as moveX, 3 for left and 1 for right, and the start tile
		// is placed 4 tiles to that side.
		move = left ? 3 : 1;

		switch (move) {
		case 1: {
			xT = startX + 4;
			break;
		}
		case 3: {
			xT = startX - 4;
			break;
		}
		}

		yT = startY;
		x = this.xT * 2;
		y = this.yT * 2;

		addToArray(gv.arrSprite);

		vy = 4F;

		border = getBorder(gv.getBitmap("bullet.png"), Color.GREEN);
		maps = gv.loadSetting("bullet.txt");

		frames = maps.get('M');

		path = "bullet0.png";

		texture();
	}

	// Draw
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
	}

	// Move
	protected void moveX() {
		for (int i = 0; i < 3; i++) {
			switch (move) {
			case 1: {
				flipx = false;
				xT += 1;
				if (crashMap()) {
					Sound.PLAY(R.raw.crashmap);
					live--;
					xT--;
					// -1 matches neither case, so after the first wall hit the remaining steps and
					// all later updates leave xT unchanged.
					move = -1;
				}
				break;
			}
			case 3: {
				flipx = true;
				xT -= 1;
				if (crashMap()) {
					Sound.PLAY(R.raw.crashmap);
					live--;
					xT++;
					move = -1;
				}
				break;
			}
			}
		}
	}

	protected void moveY() {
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
				Sound.PLAY(R.raw.crashmap);
				live--;
				y = yT * 2;
				vy = 0;
			}
		}
		else {
			while (crashMap()) {
				yT++;
				change = true;
			}

			if (change) {
				Sound.PLAY(R.raw.crashmap);
				live--;
				y = yT * 2;
				// A hit while vy is not positive reverses vy so the bullet bounces, while a hit
				// while vy is positive only sets it to 0.
				vy = -vy;
			}

			if (!(yT > 0 && live >= 0)) {
				destroy(null);
			}
		}
	}

	// Update
	@Override
	public void update() {
		dst.left = xT * 2;
		dst.top = yT * 2;
		dst.right = (xT + wT) * 2;
		dst.bottom = (yT + hT) * 2;

		x = dst.left + dst.width() / 2;

		crashEnemy();
		moveX();
		moveY();
		nextFrame();
	}

	protected boolean crashEnemy() {
		if (crashObj != null) {
			if (crashObj.type != 999 && crashObj.type != 1000) {
				crashObj.destroyUpDown();
				destroy(null);
			}
			crashObj = null;
		}

		return false;
	}

	// Crash
	@Override
	protected boolean crashMap() {
		for (final Point p : border) {
			crashValue = crashMap(xT + p.x, yT + p.y);

			// Zero means a free cell; a negative value is the negated index of a sprite in
			// gv.arrSprite, which is kept in crashObj for crashEnemy.
			if (crashValue != 0) {
				if (crashValue < 0) {
					crashObj = gv.arrSprite[-crashValue];
				}
				return true;
			}
		}
		return false;
	}

	// Destroy bullet
	@Override
	public void destroy(SpriteMatrix obj) {
		super.destroy(obj);
		gv.player.canShoot = true;
	}

	@Override
	public void forRender() {
		y += 16;
		super.forRender();
		y -= 16;
	}
}
