/*
 * Shows a short burst around standOn. draw paints three random rectangles in the given colour.
 * update scatters three DestroyExplosionItem children around the same centre. After nine updates
 * it removes the children from the scene and itself from the scene and the effect list.
 */
package sprites.destroy;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Random;

import sprites.parents.SpriteMatrix;

public class DestroyExplosion extends SpriteMatrix {
	private Random rd = new Random();
	private int live = 8;
	private DestroyExplosionItem[] items = new DestroyExplosionItem[3];

	public DestroyExplosion(SpriteMatrix standOn,float w,float h,int color) {
		super(standOn.gv);
		gv.spriteseffect.add(this);
		x = standOn.x;
		y = standOn.y;
		this.w = w;
		this.h = h;
		pa.setStyle(Paint.Style.FILL_AND_STROKE);
		pa.setColor(color);
		for (int i = 0; i < items.length; i++) {
			items[i] = new DestroyExplosionItem(gv);
		}
	}

	@Override
	public void draw(Canvas canvas) {
		for (int i = 0; i < 3; i++) {
			// nextInt((int)w*2) - w gives an offset in [-w, w); for w 10 that is -10..9. A w below
			// 1 makes the bound 0, and nextInt then throws.
			float x1 = x + rd.nextInt((int)w * 2) - w;
			float y1 = y + rd.nextInt((int)h * 2) - h;
			float x2 = x1 + (rd.nextInt((int)w * 2) - w);
			float y2 = y1 + (rd.nextInt((int)h * 2) - h);
			canvas.drawRect(x1, y1, x2, y2, pa);
		}
	}

	@Override
	public void update() {
		for (int i = 0; i < 3; i++) {
			items[i].x = x + rd.nextInt((int)w * 2) - w;
			items[i].y = y + rd.nextInt((int)h * 2) - h;
			items[i].w = rd.nextInt((int)w * 2) - w;
			items[i].h = rd.nextInt((int)h * 2) - h;
		}
		live--;
		if (live < 0){
			for (int i = 0; i < items.length; i++) {
				gv.removeFromScene(items[i]);
			}
			destroy(null);
		}
	}
	@Override
	public void render() {
		// The children are drawn through this render call.
		for (int i = 0; i < items.length; i++) {
			items[i].render();
		}
	}

	@Override
	public void destroy(SpriteMatrix other) {
		gv.removeFromScene(this);
		gv.spriteseffect.remove(this);
	}

}
