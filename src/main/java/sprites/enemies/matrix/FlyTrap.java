/*
 * Plant enemy that moves up and down in a loop. Each update first fixes the start row yT0 once.
 * Every 100 ms it then either counts down its pause or clears its map cells, steps yT by dyT,
 * turns back at hLmin or hLmax, and marks its cells again. draw crops the bitmap to match.
 */
package sprites.enemies.matrix;

import android.graphics.Canvas;
import android.graphics.Color;

import funbox.game.matrixo.GameView;
import funbox.game.matrixo.R;

import java.util.Random;

import sounds.Sound;

import sprites.destroy.UpDownDie;
import sprites.parents.SpriteMatrix;

public class FlyTrap extends SpriteMatrix {
	protected int yT0;
	protected int dyT = 1;
	private int waitTicks = 24;
	protected int hLmin = 0, hLmax = 16;
	
	public FlyTrap(GameView gv) {
		super(gv);
		this.type = 2;

		w = 64.0F;
		this.border = getBorder(gv.getBitmap("flytrap.png"), Color.GREEN);
		maps = gv.loadSetting("flytrap.txt");
		frames = maps.get('M');
		
		dtdraw = 250L;

		// First pause is 0 to 23 ticks of 100 ms.
		waitTicks = new Random().nextInt(24);

		path = "flytrap0.png";
		textureU = 2;
		texture();
	}

	@Override
	public void draw(Canvas canvas) {
		if (yT0 == 0)
			yT0 = yT;
		// src maymsua de ve, dst vi tri ve anh
		x = xT * 2 + w / 2.0F;
		y = yT * 2 + h / 2.0F;

		src.left = 0;
		src.top = 0;
		src.right = 32;
		// The copied height shrinks as yT moves below yT0 while dst.bottom stays fixed. At an
		// offset of 5, only hT - 5 rows show.
		src.bottom = src.top + (hT - yT + yT0);

		dst.left = (int) (x - (w / 2.0F));
		dst.right = (int) (dst.left + w);
		dst.top = yT * 2;
		dst.bottom = (yT0 + hT) * 2;

		canvas.drawBitmap(bm, src, dst, pa);
	}

	protected void updateStartPos() {
		if (yT0 == 0) {
			// Runs once: lifts the trap 16 units and keeps that row as the base of hLmin..hLmax.
			yT -= 16;
			yT0 = yT;
		}
	}

	@Override
	public void update() {
		updateStartPos();
		x = xT * 2 + w / 2.0F;
		y = yT * 2 + h / 2.0F;

		if (System.currentTimeMillis() - t > 100L) {
			t = System.currentTimeMillis();
			if (waitTicks <= 0) {
				// Clearing before the step and tracing after it keeps the old position out of the
				// map.
				remove();

				yT += dyT;
				if (yT - yT0 <= hLmin) {
					yT = yT0 + hLmin;
					reset();
				} else if (yT - yT0 >= hLmax) {
					yT = yT0 + hLmax;
					reset();
				}
				trace();
			} else {
				waitTicks--;
			}
		}
		nextFrame();
	}

	private void reset() {
		dyT = -dyT;
		// Each reversal pauses 24 ticks.
		waitTicks = 24;
	}

	@Override
	protected void trace(int cx, int cy) {
		/** ***** trace online trong ban do ***** */
		if (gv.map.get(cx, cy) <= 0)
			gv.map.set(cx, cy, id);
	}

	@Override
	protected void remove(int cx, int cy) {
		/** ***** remove online trong ban do ***** */
		if (gv.map.get(cx, cy) < 0)
			gv.map.set(cx, cy, 0);
	}

	@Override
	public void destroyUpDown() {
		Sound.PLAY(R.raw.crashmap);
		remove();
		gv.arrSprite[-id] = null;
		new UpDownDie(this, "flytrapdie.png", 32, 16);
		gv.removeFromScene(this);
	}

}
