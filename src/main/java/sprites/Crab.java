/*
 * Enemy that reuses RedTur's movement and ledge turning with crab art, starting in a random
 * direction, 1 or 3. A hit puts a DieDisplay in its gv.arrSprite slot. A hit from below clears the
 * slot, spawns an UpDownDie with the first crab frame and removes it from the scene.
 */
package sprites;

import android.graphics.Color;
import android.graphics.Rect;

import funbox.game.matrixo.GameView;
import funbox.game.matrixo.R;

import java.util.Random;

import sounds.Sound;

import sprites.destroy.DieDisplay;
import sprites.destroy.UpDownDie;
import sprites.parents.SpriteMatrix;

public class Crab extends RedTur {	
	
	public Crab(GameView gameView) {
		super(gameView);
		move = new Random().nextBoolean() ? 3 : 1;

		border = getBorder(gameView.getBitmap("crab.png"),Color.GREEN);
		maps = gameView.loadSetting("crab.txt");
		dst = new Rect();
		dt = 16L;
		dtdraw = 100L;
		frames = maps.get('M');
		path = "crab0.png";
		textureU = 3;
		texture();
	}

	public void destroy(SpriteMatrix attacker) {
		Sound.PLAY(R.raw.hit);
		remove();
		gv.arrSprite[-id] = new DieDisplay(this, "crabdie",1);
	}
	
	public void destroyUpDown() {
		Sound.PLAY(R.raw.crashmap);
		remove();
		gv.arrSprite[-id] = null;
		new UpDownDie(this,"crab0.png");
		gv.removeFromScene(this);
	}
}
