/*
 * Worm enemy that crawls one tile sideways per timed tick while it is supported, and otherwise
 * shifts one row per tick. It overrides trace() and remove() to write its id or 0 into gv.map at
 * each border offset from (xT, yT). A tick runs at most once every 4 ms.
 */
package sprites.enemies.enemy;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;

import funbox.game.matrixo.GameView;
import funbox.game.matrixo.R;

import java.util.Random;

import sounds.Sound;

import sprites.destroy.DieDisplay;
import sprites.destroy.UpDownDie;
import sprites.parents.Enemy;
import sprites.parents.SpriteMatrix;

public class Worm extends Enemy {
	public Worm(GameView gv,int tX, int tY) 
	{
		super(gv);

		setPosition(tX, tY);

		this.addToArray(gv.arrSprite);
				
		border = getBorder(gv.getBitmap("worm.png"),Color.GREEN);
		maps = gv.loadSetting("worm.txt");

		
		dt = 4;

		dtdraw = 100;
		frames = maps.get('D');
		move = new Random().nextBoolean() ? 3 : 1;
		flipx = move == 1;

		path = "worm0.png";
		textureU = 4;
		texture();
	}

	@Override
	public void draw(Canvas c) 
	{
		x = xT * 2 + w / 2;
		y = yT * 2 + h / 2;
		dst.left = (int) (x - w / 2);
		dst.top = (int) (y - h / 2);
		dst.right = (int) (dst.left + w);
		dst.bottom = (int) (dst.top + h);
		if (flipx) {
			c.save();
			// Mirrors about the horizontal centre of dst. The y pivot has no effect on a flip
			// along x only.
			c.scale(-1, 1, dst.left + dst.width() / 2, dst.top);

			c.drawBitmap(bm, src, dst, pa);
			c.restore();
		} else
			c.drawBitmap(bm, src, dst, pa);
	}

	private boolean canMove = false;

	@Override
	public void update() {

		x = xT * 2 + w / 2;
		y = yT * 2 + h / 2;
		
		if(System.currentTimeMillis() - t > dt)
		{
			t = System.currentTimeMillis();
			// A sleeping worm still uses up the tick, because t was refreshed just above.
			if(sleep) return;
			remove();
			// probe one tile up: only moves while standing on something
			yT--;
			canMove = false;
			while (crashMap()) {
				yT++;
				canMove = true;
			}

			if (canMove) {
				frames = maps.get('M');
				// 3: moving left, 1: moving right
				switch (move) {

				case 3:
					flipx = false;
					xT -= 1;
					while (crashMap()) {
						xT++;
						move = 1;
					}
					break;
				case 1:
					flipx = true;
					xT += 1;
					while (crashMap()) {
						xT--;
						move = 3;
					}
					break;
				}
			} else
				frames = maps.get('D');
			nextFrame();
			// remove() cleared the old cells before any probe, so this writes the id only at the
			// final position.
			trace();
			checkOutMapDown();
		}
	}

	@Override
	public void trace() {
		for (Point p : border) {
			gv.map.set(xT + p.x, yT + p.y, id);
		}
	}

	@Override
	public void remove() {
		for (Point p : border) {
			gv.map.set(xT + p.x, yT + p.y, 0);
		}
	}

	@Override
	public void destroy(SpriteMatrix spriteAttacker) {
		Sound.PLAY(R.raw.hit);
		remove();
		gv.arrSprite[-id] = new DieDisplay(this, "wormd",1);
		gv.removeFromScene(this);
	}

	@Override
	public void destroyUpDown() {
		Sound.PLAY(R.raw.crashmap);
		remove();
		gv.arrSprite[-id] = null;
		
		new UpDownDie(this,"worm0.png"); 
		gv.removeFromScene(this);
	}

	/**
	 * Returns true when either of two cells 16 rows from yT, at the left column or 15 columns to
	 * the right, reads 0.
	 */
	private boolean foundEmpty() {
		if (crashMap(xT, yT + 16) == 0)
			return true;
		if (crashMap(xT + 15, yT + 16) == 0)
			return true;
		return false;
	}

}
