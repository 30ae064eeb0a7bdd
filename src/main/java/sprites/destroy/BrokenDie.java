/*
 * Animates a falling fragment: it is built from a bitmap region and a start box, joins
 * gv.spriteseffect, gains 0.4 of speed per update, and removes itself once y passes MapGame.H.
 */
package sprites.destroy;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import funbox.game.matrixo.GameView;

import sprites.parents.Sprite;
import sprites.parents.SpriteMatrix;

import tiles.MapGame;

public class BrokenDie extends Sprite {
	public float gravity = 0.4f;

	public BrokenDie(GameView gv,Bitmap bm,Rect src,Rect dst) {
		super(gv);
		this.bm = bm;
		this.src = src;
		this.dst = dst;
		this.x = dst.left;
		this.y = dst.top;
		gv.spriteseffect.add(this);
		// From -4, vy reaches 0 after 10 updates, so y first drops by about 18 before the fragment
		// falls.
		vy = -4;
	}

	@Override
	public void draw(Canvas canvas) {
		dst.left = (int) x;
		dst.top = (int) y;
		dst.right = dst.left + 32;
		dst.bottom = dst.top + 32;
		canvas.drawBitmap(bm, src, dst, pa);
		canvas.drawRect(dst, pa);
	}

	@Override
	public void update() {
		x += vx;
		vy += gravity;
		y += vy;
		if(y>MapGame.H) {
			destroy(null);
		}
	}

	@Override
	public void destroy(SpriteMatrix other) {
		gv.spriteseffect.remove(this);
	}
}
