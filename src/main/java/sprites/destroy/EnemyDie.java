/*
 * Plays an enemy's death animation in place. It keeps the enemy's tile position and id. update
 * turns tile units into a screen centre. Every dt milliseconds it steps u through the
 * enemy_die.txt frames. On the fifth tick, when live falls below 0, it calls destroy.
 */
package sprites.destroy;

import android.graphics.Canvas;
import android.graphics.Rect;

import sprites.parents.Enemy;
import sprites.parents.SpriteMatrix;

public class EnemyDie extends SpriteMatrix {
	private int live = 4;

	public EnemyDie(Enemy standOn) {
		super(standOn.gv);
		xT = standOn.xT;
		yT = standOn.yT;
		id = standOn.id;
		dst = new Rect();
		dt = 50;
		maps = gv.loadSetting("enemy_die.txt");
		frames = maps.get('N');
		path = "enemy_die0.png";
		texture();
	}

	@Override
	public void draw(Canvas canvas) {
		dst.left = xT * 2;
		dst.top = yT * 2;
		dst.right = (xT + wT) * 2;
		dst.bottom = (yT + hT) * 2;
		if (flipx) {
			canvas.save();
			canvas.scale(-1, 1, dst.left + dst.width() / 2, dst.top);
			canvas.drawBitmap(bm, src, dst, pa);
			canvas.restore();
		} else {
			canvas.drawBitmap(bm, src, dst, pa);
		}
	}

	@Override
	public void update() {
		x = xT * 2 + w / 2;
		y = yT * 2 + h / 2;
		if (System.currentTimeMillis() - t > dt) {
			live--;
			t = System.currentTimeMillis();
			iframe++;
			if (iframe >= frames.length)
				iframe = 0;
			u = frames[iframe];
			if (live < 0)
				destroy(null);
		}
	}

	@Override
	public void remove() {
	}
}
