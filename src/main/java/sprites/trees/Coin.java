/*
 * Places a coin sprite on the tile grid and registers it in the sprite array and map bonus layer
 * under a negative id. It bobs up and down each update and spawns a CointDestroy effect when
 * destroyed.
 */
package sprites.trees;

import android.graphics.Canvas;
import android.graphics.Color;

import funbox.game.matrixo.GameView;

import java.util.Random;

import sprites.destroy.CointDestroy;
import sprites.parents.SpriteMatrix;

public class Coin extends SpriteMatrix {
	
	private int frame = 0;
	
	public Coin(GameView gv, int index, int tx, int ty) {
		super(gv);
		w = 12;
		h = 15;
		
		// The id is negated, so index 3 marks its map bonus cells as -3 through trace.
		id = -index;
		gv.arrSprite[index] = this;
		this.xT = tx + 5;		
		this.yT = ty + 3;
		x = xT * 2 + w / 2f;
		y = yT * 2 + h / 2f;	
		
		border = getBorder(gv.getBitmap("coin.png"), Color.GREEN);
		trace();	

		vy = 0.2f;
		// A random start phase from 0 to 15 keeps coins from bobbing in step.
		frame = new Random().nextInt(16);
		path = "coin0.png";
		texture();
	}
	
	@Override
	public void update() {
		y += vy;
		frame++;
		// After a reset, frame climbs to 17 before vy flips, so each swing lasts 17 updates and
		// covers 17 × 0.2 = 3.4 units.
		if (frame > 16) {
			frame = 0;
			vy = -vy;
		}
	}
	
	@Override
	public void draw(Canvas canvas) {
	}
	
	@Override
	protected void trace(int tx, int ty) {
		gv.map.setBonus(tx, ty, id);
	}
	
	@Override
	protected void remove(int tx, int ty) {
		gv.map.setBonus(tx, ty, 0);
	}
	
	@Override
	public void destroy(SpriteMatrix destroyed) {
		super.destroy(destroyed);		
		new CointDestroy(this);		
	}
}
