/*
 * Builds a horizontal bar sprite by tiling bar.png size times into one bitmap, then moves it
 * across the tile map. Every 100 ms while awake, update() erases the bar's footprint, shifts yT by
 * its direction and traces it again. remove and trace skip ground cells and cells owned by a
 * missing or sleeping sprite. A size change only flags the GL upload, which the next update()
 * performs.
 */
package sprites.trees;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.opengl.GLES11;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import funbox.game.matrixo.GameView;

import sprites.parents.EnemyWithProperties;
import sprites.parents.SpriteMatrix;

import tiles.MapGame;
import tiles.MapPropertiesItem;

public class Bar extends EnemyWithProperties {

	private int size = 3;
	private int direction = MapPropertiesItem.DIRECTION_UP;
	boolean textureUpdate;
	
	public Bar(GameView gv) {
		super(gv);
		type = 999;
		
		setSize(size);
		path = "bar.png";
	}
	
	public void setSize(int size) {
		this.size = size;
		// Sizes are in map tiles and screen size is doubled, so size 3 gives wT 48, hT 8 and w 96.
		wT = 16 * size;
		hT = 8;
		
		w = wT * 2;
		h = hT;
		initBorder();
		
		bm = Bitmap.createBitmap((int)w, (int)h, Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(bm);
		
		Bitmap bar = gv.getBitmap("bar.png");	
		for (int i = 0; i < size; i++) {
			canvas.drawBitmap(bar, i * 16, 0, null);
		}
		
		// The upload to GL is deferred to the next update() call.
		textureUpdate = true;
	}
	
	public void setDirection(int direction) {
		this.direction = direction;
	}
	
	private boolean crash = false;

	public void action() {
		crash = true;
	}

	@Override
	public void update() {
		if (textureUpdate) {
			textureUpdate = false;
			texture();
		}
		
		// Pixel centre from tile position at 2x scale; e.g. xT 10 and w 96 give x 68.
		x = xT *2 + w / 2f;
		y = yT * 2 - h / 2f;
		
		if (!sleep
				&& System.currentTimeMillis() - t > 100) {
			t = System.currentTimeMillis();
			// The old footprint is cleared before moving; trace() below writes the new one.
			remove();
			switch (direction) {
			case MapPropertiesItem.DIRECTION_UP:
				yT++;
				// Upward travel wraps to row 0 once yT reaches MapGame.hT.
				if (yT >= MapGame.hT) {
					yT = 0;
				}				
				break;
			case MapPropertiesItem.DIRECTION_DOWN:
				yT--;
				// Downward travel wraps to MapGame.hT once yT reaches 0, so row 0 itself is
				// skipped.
				if (yT <= 0) {
					yT = MapGame.hT;
				}	
				break;				
				
			case MapPropertiesItem.MOLE:
				// In mole mode the bar moves only after action(), by 2 rows for each call.
				if (crash) {
					yT += 2;
					crash = false;
				}	
				break;				
			}
			trace();
		}
	}

	@Override
	protected void remove(int tx, int ty) {
		int value = gv.map.get(tx, ty);
		// Positive map values are ground; negative ones index arrSprite by negation, e.g. -5 gives
		// arrSprite[5].
		if (value > 0) {//ground
			return;
		}
		//sprite
		if (value < 0) {
			SpriteMatrix sprite = gv.arrSprite[-value];
			if (sprite == null || sprite.sleep) {
				return;
			}
		}
		super.remove(tx, ty);
	}

	
	@Override
	protected void trace(int tx, int ty) {
		int value = gv.map.get(tx, ty);
		if (value > 0) {//ground
			return;
		}
		//sprite
		if (value < 0) {
			SpriteMatrix sprite = gv.arrSprite[-value];
			if (sprite == null || sprite.sleep) {
				return;
			}
		}
		super.trace(tx, ty);
	}
	
	@Override
	public void destroyUpDown() {
	}	
	
	@Override
	public void draw(Canvas canvas) {
		canvas.save();
		canvas.scale(2f, 2f);
		dst.left = xT;
		dst.top = yT;
		dst.bottom = yT + hT;
		// Draws in 16-wide steps at 2x scale, so size 3 spans xT to xT + 48.
		for (int i = 0; i < size; i++) {
			dst.right = dst.left + 16;
			canvas.drawBitmap(bm, src, dst, pa);
			dst.left += 16;
		}
		canvas.restore();
	}
	
	
	private void initBorder() {
		border = new Point[wT];
		// The border is the bar's top row: points (0,0) to (wT-1,0).
		for (int px = 0, i = 0; i < border.length; px++, i++) {
			border[i] = new Point(px, 0);
		}		
	}
	
	@Override
	public void texture () {
		if (bm != null) {
			// A texture id is allocated only on the first call and reused afterwards.
			if (texture == 0) {
				super.texture();
			}
			GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
			
			//texture
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
			
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,
					GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,
					GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST);
			
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,
	                GLES11.GL_GENERATE_MIPMAP, GLES20.GL_TRUE);
			
			//texture mode
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,
	                GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_REPEAT);
	        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,
	                GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_REPEAT);
	        
	        // These later wrap settings replace the REPEAT ones set just above.
	        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S,
	                GLES20.GL_CLAMP_TO_EDGE);
	        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T,
	                GLES20.GL_CLAMP_TO_EDGE);			
		
			GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bm, 0);
			// bm is recycled once its pixels are in the GL texture.
			bm.recycle();
		}
	}
}
