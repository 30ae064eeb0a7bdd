/*
 * Shows a sprite flipped 180 degrees and moving off. Both constructors go through init. init
 * copies x and y, loads the texture and sizes it from a texture cell, 16x16 by default. It also
 * joins the effect list and scene. The sprite removes itself once y drops below 0.
 */
package sprites.destroy;

import android.graphics.Canvas;

import res.ResHandler;

import sprites.parents.Sprite;
import sprites.parents.SpriteMatrix;

public class UpDownDie extends Sprite {
	public float gravity = -0.4f;

	public UpDownDie(Sprite sprite, String path) {
		super(sprite.gv);
		init(sprite, path, 16, 16);
	}

	public UpDownDie(Sprite sprite, String path, int colTex, int rowTex) {
		super(sprite.gv);
		init(sprite, path, colTex, rowTex);
	}

	private void init(Sprite sprite, String path, int colTex, int rowTex) {
		x = sprite.x;
		y = sprite.y;
		gv.spriteseffect.add(this);
		// vy starts at 4 and loses 0.4 per update, so y grows by about 18 over 10 updates, then
		// shrinks.
		vy = 4;
		this.path = path;
		texture();
		bm = ResHandler.GetBitmap(path);
		// A 32-pixel-wide bitmap with colTex 16 gives textureU 2; w and h are twice the cell size.
		textureU = bm.getWidth() / colTex;
		textureV = bm.getHeight() / rowTex;
		w = colTex*2;
		h = rowTex *2;
		gv.addToScene(this);
		a=180;
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.save();
		canvas.scale(2.0f, 2.0f, x, y);
		canvas.rotate(180,x,y);
		canvas.drawBitmap(bm, x - w/2, y - h/2, pa);
		canvas.restore();
	}

	@Override
	public void update() {
		x += vx;
		vy += gravity;
		y += vy;
		if (y < 0) {
			destroy(null);
		}
	}

	@Override
	public void destroy(SpriteMatrix sprite) {
		gv.spriteseffect.remove(this);
		gv.removeFromScene(this);
	}

}
