/*
 * Invisible spawner held in sprite slot 0. Every 5 s, once the player's xT passes 256, it creates
 * an awake Worm on row MapGame.hT near the player, if that column lies inside the map.
 */
package sprites.enemies.matrix;

import android.graphics.Canvas;

import funbox.game.matrixo.GameView;

import java.util.Random;

import sprites.enemies.enemy.Worm;
import sprites.parents.SpriteMatrix;

import tiles.MapGame;

public class WormHome extends SpriteMatrix {
	private Random random;

	public WormHome(GameView gv) {
		super(gv);

		this.random = new Random();
		gv.arrSprite[0] = this;
		dt = 5000L;
	}

	@Override
	public void draw(Canvas canvas) {

	}

	@Override
	public void update() {
		if (System.currentTimeMillis() - t > dt) {
			t = System.currentTimeMillis();
			if (gv.player.xT > 256) {
				// The offset ranges from -128 to 112.
				this.xT = gv.player.xT + (random.nextInt(16) - 8) * 16;
				if (xT <= MapGame.wT - 16 && xT >= 0) {
					this.yT = MapGame.hT;
					new Worm(gv, xT, yT).sleep = false;
				}
			}
		}
	}

	@Override
	public void trace() {
	}
}
