/*
 * Spawns a two-pixel debris particle at an offset from a parent sprite and registers it in
 * gv.spriteseffect. It bounces off non-empty map cells under gravity and horizontal damping, then
 * removes itself after one second.
 */
package sprites.enemies.matrix;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import sprites.parents.SpriteMatrix;

public class Pixel extends SpriteMatrix {

	public Pixel(SpriteMatrix parent, Point p) {
		super(parent.gv);
		init();
		this.xT = parent.xT + p.x;
		this.yT = parent.yT + p.y;
		this.x = this.xT * 2 + 1;
		this.y = this.yT * 2 + 1;
		// Pushes the particle away from the parent's centre column. For example, parent.xT 10 and
		// wT 8 give centre 14, so p.x 0 gives vx -2.
		this.vx = (xT - (parent.xT + parent.wT / 2)) * 0.5f;
	}

	private void init() {
		gv.spriteseffect.add(this);
		t = System.currentTimeMillis();
		w = 2.0F;
		h = 2.0F;
		pa.setColor(0xFFD25400);
		pa.setStyle(Paint.Style.FILL_AND_STROKE);
	}

	@Override
	public void draw(Canvas c) {
		c.drawRect(x - w / 2.0F, y - h / 2.0F, x + w / 2.0F, y + h / 2.0F, pa);
	}

	@Override
	public void update() {
		if (System.currentTimeMillis() - t > 1000L) {
			destroy(null);
		} else {
			x += vx;
			xT = (int) (x / 2.0F);
			if (gv.map.get(xT, yT) != 0) {
				x -= vx;
				xT = (int) (x / 2.0F);
				vx = -vx;
			}
			vx *= 0.8f;
			vy += 0.4f;
			y += vy;
			yT = (int) (y / 2.0F);
			if (gv.map.get(xT, yT) != 0) {
				// Snaps to the cell above the hit one and bounces back at 80 percent speed.
				y = (yT - 1) * 2 + 1;
				vy = -vy * 0.8f;
			}
		}
	}

	@Override
	public void destroy(SpriteMatrix from) {
		gv.spriteseffect.remove(this);
	}

}
