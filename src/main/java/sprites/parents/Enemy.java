/*
 * Base walking enemy: each step drops a tile unless blocked, walks one tile left (move 3) or right
 * (move 1), reverses on hitting a wall and reclaims its gv.map cells. It is removed once it sinks
 * to row 0 or below.
 */
package sprites.parents;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import funbox.game.matrixo.GameView;
import funbox.game.matrixo.R;

import java.util.Random;

import sounds.Sound;

import sprites.destroy.EnemyDie;
import sprites.destroy.UpDownDie;

public class Enemy extends SpriteMatrix{
	
	public Enemy(GameView gv) {
		super(gv);		
		dst = new Rect();
		move = new Random().nextBoolean() ? 3:1;
		border = Sprite.getBorder(gv.getBitmap("enemy_border.png"), Color.GREEN);
		dst = new Rect();
		// A dt of 0 lets a step run on any update at least a millisecond after the last one.
		dt = 0;
		dtdraw = 100;
		maps = gv.loadSetting("enemy.txt");
		frames = maps.get('M');

		path = "enemy0.png";
		textureU = 2;
		texture();
	}
	@Override
	public void draw(Canvas pC) {
		x = xT * 2 + w / 2;
		y = yT * 2 + h / 2;
		dst.left = (int) (x - w / 2);
		dst.top = (int) (y - h / 2);
		dst.right = (int) (dst.left + w);
		dst.bottom = (int) (dst.top + h);
		if (flipx) {
			 pC.save();
			 pC.scale((flipx? -1 : 1), 1, dst.left + dst.width() / 2, dst.top);
			 pC.drawBitmap(bm, src, dst, pa);
			 pC.restore();
		 }
	}
	
	@Override
	public void update() {
		if (sleep) {
			return;
		}
		x = xT * 2 + w / 2;
		y = yT * 2 + h / 2;
		if (System.currentTimeMillis() - t > dt) {
			t = System.currentTimeMillis();
			remove();
			yT--;
			while (crashMap()) {
				yT++;
			}
			switch (move) {
			case 3:
				xT--;
				// Each tile of overlap backs off one and sets the reversed move.
				while (crashMap()) {
					xT++;
					move = 1;
				}
				break;
			case 1:
				xT++;
				while (crashMap()) {
					xT--;
					move = 3;
				}
				break;
			default:
				break;
			}
			trace();
		}
		nextFrame();
		checkOutMapDown();
	}
	
	@Override
	public void destroy(SpriteMatrix pSM) {
		Sound.PLAY(R.raw.hit);
		remove();
		// The sprite table is indexed by the negated id, so this slot now holds the death
		// animation.
		gv.arrSprite[-id] = new EnemyDie(this);
		gv.removeFromScene(this);
	}

	@Override
	public void destroyUpDown() {
		Sound.PLAY(R.raw.crashmap);
		remove();
		gv.arrSprite[-id] = null;
		new UpDownDie(this, "enemy0.png");
		gv.removeFromScene(this);
        }
}
