/*
 * Plays a short death animation at a cactus's tile position. It copies the position and id from
 * standOn. Each dt milliseconds, update advances a frame from enemy_die.txt. When live runs out,
 * it clears the sprite's slot in gv.arrSprite.
 */
package sprites.destroy;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import sprites.parents.SpriteMatrix;

public class CactusDie extends SpriteMatrix {
	private int live = 8;

	public CactusDie(SpriteMatrix standOn) {
		super(standOn.gv);
		xT = standOn.xT;
		// Offset 16 tile units from standOn and sized 32x16; draw doubles tile units into screen
		// pixels.
		yT = standOn.yT + 16;
		id = standOn.id;
		wT = 32;
		hT = 16;
		bms = new Bitmap[1];
		for (int i = 0; i < bms.length; i++) {
			bms[i] = gv.getBitmap("cactusdie" + i + ".png");
		}
		bm = bms[0];
		src = new Rect(0, 0, bm.getWidth(), bm.getHeight());
		dst = new Rect();
		dt = 50;
		maps = gv.loadSetting("enemy_die.txt");
		frames = maps.get('N');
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
		if (System.currentTimeMillis() - t > dt) {
			live--;
			t = System.currentTimeMillis();
			iframe++;
			if (iframe >= frames.length)
				iframe = 0;
			// frames entries index bms, which holds one bitmap, so they must be 0.
			bm = bms[frames[iframe]];

			// live starts at 8 and drops once per tick, so destroy runs on the ninth tick.
			if (live < 0)
				destroy(null);
		}
	}

	@Override
	public void destroy(SpriteMatrix other) {
		// Indexes by -id, so id must be zero or negative.
		gv.arrSprite[-id] = null;
	}
}
