/*
 * Plain 16 by 16 map sprite that only loads the trapA.png texture.
 */
package sprites.enemies.matrix;

import funbox.game.matrixo.GameView;

import sprites.parents.SpriteMatrix;

public class TrapItem extends SpriteMatrix {

	public TrapItem(GameView gv) {
		super(gv);

		path = "trapA.png";
		w = h = 16.0F;

		texture();
	}
}
