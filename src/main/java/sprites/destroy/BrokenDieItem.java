/*
 * Registers an effect sprite in gv.spriteseffect with vy of -4; its draw and update are empty, so
 * it neither moves nor paints.
 */
package sprites.destroy;

import android.graphics.Canvas;
import android.graphics.Rect;

import funbox.game.matrixo.GameView;

import sprites.parents.Sprite;

public class BrokenDieItem extends Sprite {

	public BrokenDieItem(GameView gv,Rect rect) {
		super(gv);
		gv.spriteseffect.add(this);
		vy = -4;
	}

	@Override
	public void draw(Canvas canvas) {

	}

	@Override
	public void update() {

	}
}
