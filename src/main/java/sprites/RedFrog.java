/*
 * Frog variant that hops in bursts under a gravity of 0.4 per update. Each landing step plays a
 * sound and picks a new upward speed and a random direction. It shows the 'D' frames while falling
 * and the 'U' frames while rising. Falling below the map bottom, or being hit, puts a DieDisplay
 * in its gv.arrSprite slot. A hit from below clears the slot and spawns an UpDownDie.
 */
package sprites;

import android.graphics.Color;

import funbox.game.matrixo.GameView;
import funbox.game.matrixo.R;

import java.util.Random;

import sounds.Sound;

import sprites.destroy.DieDisplay;
import sprites.destroy.UpDownDie;
import sprites.enemies.enemy.Frog;
import sprites.parents.SpriteMatrix;

public class RedFrog extends Frog {

	public RedFrog(GameView gv) {
		super(gv);
		
		border = getBorder(gv.getBitmap("redfrog.png"),Color.GREEN);
		maps = gv.loadSetting("redfrog.txt");	
		move = new Random().nextBoolean() ? 3 : 1;
		dt = 16L;
		dtdraw = 100L;
		frames = maps.get('D');	
		path = "redfrog0.png";
		textureU = 2;
		texture();
	}

	@Override
	public void update() {
		if(sleep) {
			return;
		}
		x = xT * 2;
		y = yT * 2;
		remove();
		
		moveY(); // jump
		moveX();
		trace();
		nextFrame();
	}

	protected void moveY() {
		boolean isUpdate = false;
		vy += -0.4F;
		y += vy;
		yT = (int) (y / 2);
		// down
		if (vy < 0) {
			frames = maps.get('D');
			while (crashMap()) {
				Sound.PLAY(R.raw.frog);
				yT = yT + 1;
				Random rd = new Random();
				// nextInt(8) gives 0 to 7, so vy is 4 to 11; with gravity 0.4, a speed of 4 rises
				// for 10 updates.
				vy = rd.nextInt(8) + 4;
				move = rd.nextBoolean() ? 3 : 1;
				isUpdate = true;
			}
		}
		// up
		else {
			frames = maps.get('U');
			// Rising into solid map pushes it down one unit at a time and stops it.
			while (crashMap()) {
				yT = yT - 1;
				vy = 0;
				isUpdate = true;
			}
		}

		// Pixel y snaps to the grid only after a collision correction.
		if (isUpdate) {
			y = yT * 2;
		}
		
		// map error bottom
		if(yT < 0) {
			// Called with a null attacker, which this class's destroy does not read.
			this.destroy(null);
		}
	}

	@Override
	public void destroy(SpriteMatrix attacker) {
		Sound.PLAY(R.raw.hit);
		remove();
		gv.arrSprite[-id] = new DieDisplay(this, "redfrogdie",1);
	}
	
	@Override
	public void destroyUpDown() {
		Sound.PLAY(R.raw.crashmap);
		remove();
		gv.arrSprite[-id] = null;
		new UpDownDie(this,"redfrog_die.png");
		gv.removeFromScene(this);
	}
}
