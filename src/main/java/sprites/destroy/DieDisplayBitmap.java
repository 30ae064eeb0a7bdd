/*
 * Shows one still death image at a sprite's tile position, drawn at double scale, for 800 ticks of
 * 50 ms (about 40 s) before removing itself.
 */
package sprites.destroy;

import android.graphics.Canvas;

import sprites.parents.Sprite;
import sprites.parents.SpriteMatrix;

public class DieDisplayBitmap extends SpriteMatrix {
	private int live = 800;

	public DieDisplayBitmap(Sprite sprite, String dieTexPath) {
		super(sprite.gv);
		flipx = sprite.flipx;
		x = sprite.x;
		y = sprite.y;
		xT = sprite.xT;
		yT = sprite.yT;
		path = dieTexPath;
		id = sprite.id;
		dt = 50;
		w = sprite.w;
		h = sprite.h;
		x += w/2;
		texture();
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.save();
		canvas.scale(2.0f,2.0f);
		canvas.drawBitmap(bm, xT, yT, pa);
		canvas.restore();
	}

	@Override
	public void update() {
		if (System.currentTimeMillis() - t > dt) {
			t = System.currentTimeMillis();
			live--;
			if (live <= 0)
				destroy();
		}
	}

	@Override
	public void destroy() {
		// Uses -id as the index into gv.arrSprite, so id must be zero or negative here.
		gv.arrSprite[-id] = null;
		gv.removeFromScene(this);
	}
}
