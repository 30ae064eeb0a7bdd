/*
 * Draws an octopus enemy at twice its xT and yT values and moves it up and down, one step in yT
 * per update, bouncing between the map height and a top row that is re-drawn at random after each
 * bottom bounce.
 */
package sprites.enemies.enemy;

import android.graphics.Canvas;

import funbox.game.matrixo.GameView;

import java.util.Random;

import sprites.parents.Enemy;

import tiles.MapGame;

public class Octopus extends Enemy {
	public Octopus(GameView gv, int xT, int yT) 
	{
		super(gv);

		this.xT = xT;
		this.yT = yT;

		initBitmapsBorderSetting("octopus",4);
		frames = maps.get('M');
		this.addToArray(gv.arrSprite);
		
		w = 32;
		h = 32;

		dtdraw = 200;
	}

	@Override
	public void draw(Canvas canvas) {
		x = xT * 2;
		y = yT * 2;
		dst.left = (int) (x);
		dst.right = (int) (x + w);
		dst.top = (int) (y );
		dst.bottom = (int) (y + h);
		canvas.drawBitmap(bm, src, dst, pa);

		nextFrame();
	}

	private int dyT = 1;
	private int yTtop = 0;
	private Random rd = new Random();

	@Override
	public void update() {
		remove();
		yT += dyT;
		if (yT < yTtop) {
			dyT = -dyT;
		} else if (yT >= MapGame.hT) {
			dyT = -dyT;
			// nextInt(hT/2) gives 0 to hT/2-1, so for hT of 20 the new top falls in 0 to 9.
			yTtop = rd.nextInt(MapGame.hT/2);
		}
		trace();
	}

}
