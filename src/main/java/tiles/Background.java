/*
 * Paints a map-sized bitmap once, with 20 cloud images at random positions and scales. Each update
 * then shifts it horizontally at a fraction of the camera position.
 */
package tiles;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import funbox.game.matrixo.GameView;

import java.util.Random;

import res.ResHandler;

public class Background extends MapLayer {

	public Background(GameView gv) {
		super(gv);
	}
	
	@Override
	public void initSize() {
		 w = gv.map.w;
		 h = gv.map.h;
		 
		 x = w / 2f;
		y = h / 2f;	
		
		textureUpdate = true;
		
		bm = Bitmap.createBitmap((int)w, (int)h, Bitmap.Config.ARGB_4444);		 
		 
		Canvas canvas = new Canvas(bm);
		
		pa.setStrokeWidth(4);
		
		Random ran = new Random();
		
		Bitmap cloud = ResHandler.GetBitmap ("cloud.png");
		
		for (int i = 0; i < 20; i++) {
			float x = ran.nextInt((int)w);
			// Cloud origins can fall anywhere across the width but only in the top half.
			float y = ran.nextInt((int)h / 2);
			canvas.save();
			canvas.translate(x, y);
			float scale = ran.nextFloat();
			canvas.scale(scale, scale);
			canvas.drawBitmap(cloud, 0, 0, null);
			canvas.restore();
		}
	}
	
	@Override
	public void update() {
		super.update();
		// The offset is the camera position divided by RATEW and then by 6, so this layer moves
		// slower than the camera.
		x = w / 2f + gv.xCamera / GameView.RATEW / 6f; 
	}
	
	
}
