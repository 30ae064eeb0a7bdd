/*
 * A projectile that moves two tile units per update in the direction chosen by updateMove,
 * bouncing under gravity and breaking on walls. destroy removes it from the sprite array and the
 * scene only once. If the bullet's id is still written in any map cell, destroy then moves the
 * player to that column and calls lose.
 */
package sprites.bullets;

import android.graphics.Canvas;
import android.graphics.Color;

import funbox.game.matrixo.GameView;
import funbox.game.matrixo.R;

import sounds.Sound;

import sprites.destroy.DestroyExplosion;
import sprites.parents.Enemy;
import sprites.parents.SpriteMatrix;

import tiles.MapGame;

public class BossCrabBullet extends Enemy {

	private boolean destroied = false;

	public BossCrabBullet(GameView gv) {
		super(gv);

		type = 2;
		wT = 16;
		hT = 16;

		border = getBorder(gv.getBitmap("bosscrabbullet.png"), Color.GREEN);
		maps = gv.loadSetting("bosscrabbullet.txt");
		frames = maps.get('M');

		dtdraw = 200;
		dt = 0L;

		path = "bosscrabbullet0.png";
		textureU = 1;

		texture();
	}

	/**
	 * Aims at the player: move becomes 1 when xT is below the player's xT, otherwise 3.
	 */
	public void updateMove() {
		if (xT < gv.player.xT) {
			move = 1;
		}
		else {
			move = 3;
		}
	}

	@Override
	public void draw(Canvas canvas) {
		x = xT * 2 + w / 2F;

		dst.left = xT * 2;
		dst.top = yT * 2;
		dst.right = (int) (dst.left + w);
		dst.bottom = (int) (dst.top + h);

		canvas.drawBitmap(bm, src, dst, pa);
		drawPoint(canvas);
		nextFrame();
	}

	@Override
	public void forRender() {
		// y is offset by half the height only while the parent renders, then restored so the
		// movement math is unaffected.
		y += h / 2F;
		super.forRender();
		y -= h / 2F;
	}

	@Override
	public void update() {
		x = xT * 2 + w / 2F;

		remove();
		moveX();
		moveY();
		trace();
	}

	// moveX
	protected void moveX() {
		switch (move) {
		case 1: {
			flipx = true;
			xT += 2;
			if (crashMap() == true) {
				Sound.PLAY(R.raw.wall_break);
				xT -= 2;
				destroy(null);
			}
			break;
		}
		case 3: {
			flipx = false;
			xT -= 2;
			if (crashMap() == true) {
				Sound.PLAY(R.raw.wall_break);
				xT += 2;
				destroy(null);
			}
			break;
		}
		}
	}

	protected void moveY() {
		vy += -0.4F;
		y += vy;
		yT = (int) (y / 2);

		boolean change = false;
		// A collision while vy is positive destroys the bullet; with vy zero or negative, vy is
		// reflected, so a fall at -3 bounces back at 3.
		if (vy > 0) {
			while (crashMap() == true) {
				yT--;
				change = true;
			}

			if (change) {
				destroy(null);
			}
		}
		else {
			while (crashMap() == true) {
				yT++;
				change = true;
			}
			if (change) {
				vy = -vy;
				y = yT * 2;
			}

			if (yT <= 0) {
				destroy(null);
			}
		}
	}

	@Override
	public void destroy(SpriteMatrix obj) {
		// Repeat calls, such as from both moveX and moveY in one update, return here before any
		// sound or explosion is repeated.
		if (destroied)
			return;
		destroied = true;
		Sound.PLAY(R.raw.wall_break);
		remove();
		gv.arrSprite[-id] = null;
		new DestroyExplosion(this, 16, 16, 0xFFD25400);
		gv.removeFromScene(this);

		for (int x = 0; x < MapGame.wT; x++) {
			for (int y = 0; y < MapGame.hT; y++) {
				if (gv.map.maps[x][y] == id) {
					gv.player.xT = x;
					gv.player.yT = 0;
					gv.lose();
					return;
				}
			}
		}
	}

	@Override
	public void trace() {
		// A bullet destroyed earlier in the same update is not traced again.
		if (destroied == false) super.trace();
	}

	@Override
	public void destroyUpDown() {
		Sound.PLAY(R.raw.wall_break);
		remove();
		gv.arrSprite[-id] = null;
		new DestroyExplosion(this, 16, 16, 0xFFD25400);
		gv.removeFromScene(this);
	}
}
