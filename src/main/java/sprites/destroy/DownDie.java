/*
 * Sends a sprite's image away: it copies the position and size, loads the given texture, joins the
 * effect list and scene, then lowers y faster each update and removes itself once y reaches 0.
 */
package sprites.destroy;

import android.graphics.Canvas;

import sprites.parents.Sprite;
import sprites.parents.SpriteMatrix;

public class DownDie extends Sprite {
	public float gravity = -0.4f;
	public DownDie(Sprite pSprite,String path) {
		super(pSprite.gv);
		x = pSprite.x;
		y = pSprite.y;
		w = pSprite.w;
		h = pSprite.h;
		gv.spriteseffect.add(this);
		this.path = path;
		texture();
		gv.addToScene(this);
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.save();
		// The bitmap is drawn at double size about (x, y).
		canvas.scale(2.0f,2.0f,x,y);
		canvas.drawBitmap(bm,x-w/2, y-h/2,pa);
		canvas.restore();
	}

	@Override
	public void update() {
		a+=10;
		x += vx;
		vy += gravity;
		y += vy;
		if (y <= 0) {
			destroy(null);
		}
	}

	@Override
	public void destroy(SpriteMatrix sprite) {
		gv.spriteseffect.remove(this);
		gv.removeFromScene(this);
	}

}
