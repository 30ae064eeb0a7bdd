/*
 * Spawns one explosion fragment: a 14x6 rectangle with a random drift, spin and color picked from
 * colors. The constructor registers it in gv.spriteseffect and the scene. Each update applies
 * gravity, and destroy removes the fragment from both once y drops below zero.
 */
package sprites.destroy;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.opengl.GLES20;

import funbox.game.matrixo.GameView;

import java.util.Random;

import sprites.parents.Sprite;
import sprites.parents.SpriteMatrix;

public class TntDestroyItem extends Sprite {
	private Rect rect;

	public TntDestroyItem(GameView gv,float x,float y,int[] colors) {
		super(gv);
		Random rd = new Random();
		this.x = x;
		this.y = y;
		
		w = 14;
		h = 6;
		// The rectangle is centered on the origin, so draw can translate to x,y and rotate about
		// its middle.
		rect = new Rect((int)-w/2, (int)-h/2, (int)w/2, (int)h/2);
		// vx lies in -4..3 and vy starts at 2..5, losing 0.4 per update, so y rises before it
		// falls.
		vx = rd.nextInt(8) - 4;
		vy = rd.nextInt(4) + 2;
		a = rd.nextInt(360);
		va = rd.nextInt(16);
		pa.setStyle(Paint.Style.FILL_AND_STROKE);
		pa.setColor(colors[rd.nextInt(colors.length)]);
		gv.spriteseffect.add(this);
		path = "rect.png";
		texture();
		gv.addToScene(this);
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.save();
		canvas.translate(x,y);
		canvas.rotate(a);
		canvas.drawRect(rect, pa);
		canvas.restore();
	}

	@Override
	public void update() {
		a += va;
		vy += -0.4f;
		x += vx;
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
	@Override
	public void render() {
		// Draws the four vertices starting at index*4 as a triangle strip, with the rect.png
		// texture bound.
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP,index * 4,4);
	}
	
}
