/*
 * Variant of FlyTrap that sets hLmin to -16 and hLmax to 0 and uses its own bitmap and settings.
 * Its start position is shifted by 16 units once. draw crops the source by how far yT has moved
 * from that start.
 */
package sprites;

import android.graphics.Canvas;
import android.graphics.Color;

import funbox.game.matrixo.GameView;

import sprites.enemies.matrix.FlyTrap;

public class FlyTrapDown extends FlyTrap {

	public FlyTrapDown(GameView gameView) {
		super(gameView);
		hLmin = -16;
		hLmax = 0;
		border = getBorder(gameView.getBitmap("flytrapdown.png"),Color.GREEN);
		maps = gameView.loadSetting("flytrapdown.txt");
		path = "flytrapdown0.png";
		texture();
	}

	@Override
	protected void updateStartPos() {
		// A yT0 of 0 means unset, so the start is recorded once, 16 units above the placed yT.
		if(yT0 == 0) {
			yT = yT + 16;
			yT0 = yT;
		}
	}

	@Override
	public void draw(Canvas canvas) {
		if(yT0 == 0) {
			yT0 = yT;
		}
		
		x = xT*2 + w/2.0F;
		y = yT*2 + h/2.0F;
		
		src.left = 0;
		// Example: yT0 100 and yT 90 give a source top of 10, while the destination top stays at
		// yT0*2 = 200.
		src.top = yT0 - yT;
		src.right = 32;
		src.bottom = 16;
	
		dst.left = (int) (x - w / 2.0F);
		dst.right = (int) (dst.left + w);
		dst.top = (yT0)*2;
		dst.bottom = (yT + hT)*2;
		
		canvas.drawBitmap(bm, src, dst, pa);		
	}
}
