/*
 * A textured piece of the explosion, loaded from des_exp_item.png with textureU set to 1.
 */
package sprites.destroy;

import funbox.game.matrixo.GameView;

import sprites.parents.SpriteMatrix;

public class DestroyExplosionItem extends SpriteMatrix{

	public DestroyExplosionItem(GameView gv) {
		super(gv);
		path = "des_exp_item.png";
		textureU = 1;
		texture();
	}

}
