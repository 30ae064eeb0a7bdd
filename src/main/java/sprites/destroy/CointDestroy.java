/*
 * Shrinks a collected coin away: it copies the Coin's box and texture, joins the effect list and
 * scene, shrinks by 20% per update, and leaves both once w is 0.1 or less.
 */
package sprites.destroy;

import android.graphics.Canvas;
import android.graphics.Rect;

import sprites.parents.Sprite;
import sprites.parents.SpriteMatrix;
import sprites.trees.Coin;

public class CointDestroy extends Sprite {

	public CointDestroy(Coin pSprite) {
		super(pSprite.gv);
		x = pSprite.x;
		y = pSprite.y;
		w = pSprite.w;
		h = pSprite.h;
		dst = new Rect();
		gv.spriteseffect.add(this);
		path = pSprite.path;
		texture = pSprite.texture;
		gv.addToScene(this);
	}

	@Override
	public void draw(Canvas canvas) {
		dst.left = (int)(x);
		dst.right = (int)(dst.left + w);
		dst.top = (int)(y);
		dst.bottom = (int)(dst.top + h);
		canvas.drawBitmap(bm, src, dst, pa);
	}

	@Override
	public void update() {
		w*=0.8f;
		h*=0.8f;
		// Only w is tested; a width of 32 gets there after 26 updates.
		if(w<=0.1f)
		destroy(null);
	}

	@Override
	public void destroy(SpriteMatrix sprite) {
		gv.spriteseffect.remove(this);
		gv.removeFromScene(this);
	}

}
