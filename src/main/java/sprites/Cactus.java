/*
 * Two-stage enemy that walks like RedTur but uses cactus art and a height of 64. The first hit
 * shrinks it to a short form by moving yT down 16 and setting h to 32. A second hit puts a death
 * display in its gv.arrSprite slot.
 */
package sprites;

import android.graphics.Color;
import android.graphics.Rect;

import funbox.game.matrixo.GameView;
import funbox.game.matrixo.R;

import java.util.Random;

import sounds.Sound;

import sprites.destroy.DieDisplayBitmap;
import sprites.destroy.UpDownDie;
import sprites.parents.SpriteMatrix;

public class Cactus extends RedTur {
	private Random rd = new Random();
	/**
	 * Starts at 1: the first hit drops it to 0 and shrinks, the second drops it to -1, which
	 * passes the live < 0 check.
	 */
	private int live = 1;

	public Cactus(GameView gameView) {
		super(gameView);
		dst = new Rect();

		border = getBorder(gameView.getBitmap("cactus.png"), Color.GREEN);
		maps = gameView.loadSetting("cactus.txt");
		h = 64;
		dt = 16L; 
		dtdraw = 100L;
		frames = maps.get('M');
		path = "cactus0.png";
		textureU = 3;
		texture();
	}

	@Override
	public void destroy(SpriteMatrix attacker) {
		Sound.PLAY(R.raw.hit);
		remove();
		live--;
		if (live < 0) {
			gv.arrSprite[-id] = new DieDisplayBitmap(this, "cactusshort3.png");
		} else {
			border = getBorder(gv.getBitmap("cactusshort.png"), Color.GREEN);
			maps = gv.loadSetting("cactusshort.txt");
			yT -= 16;
			h = 32;
			path = "cactusshort0.png";
			texture();
		}
	}
	
	public void destroyUpDown() {
		Sound.PLAY(R.raw.crashmap);
		remove();
		gv.arrSprite[-id] = null;
		// live is still 1 only if it was never hit, so the tall image is used.
		if(live > 0)
			new UpDownDie(this,"cactus3.png");
		else new UpDownDie(this,"cactusshort4.png");
		gv.removeFromScene(this);
	}
}
