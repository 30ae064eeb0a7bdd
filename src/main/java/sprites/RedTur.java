/*
 * Walking enemy built on Turtle that turns around before stepping into empty map. Each update sets
 * the pixel centre from map units and calls the parent's moveY and moveX. think then probes the
 * map at the leading edge through foundEmpty and reverses move when it is empty. The second
 * constructor copies sleep, position and id from an existing SpriteMatrix and clears vy. A hit
 * swaps in a RedTurDie; a hit from below spawns an UpDownDie.
 */
package sprites;

import android.graphics.Color;
import android.graphics.Rect;

import funbox.game.matrixo.GameView;
import funbox.game.matrixo.R;

import java.util.Random;

import sounds.Sound;

import sprites.destroy.RedTurDie;
import sprites.destroy.UpDownDie;
import sprites.enemies.throughs.Turtle;
import sprites.parents.SpriteMatrix;

public class RedTur extends Turtle {

	public RedTur(GameView gv) {
		super(gv);

		init();
	}

	public RedTur(SpriteMatrix gameObject) {
		super(gameObject.gv);
		init();
		
		sleep = gameObject.sleep;
		xT = gameObject.xT;
		yT = gameObject.yT;
		id = gameObject.id;
		
		// Recomputes the pixel position, since init ran with the units as they were before the
		// copy.
		x = xT * 2;
		y = yT * 2;
		vy = 0;
	}

	/**
	 * Shared setup for both constructors: a random start direction, turtle border, redtu frames
	 * and textures.
	 */
	private void init() {
		dst = new Rect();
		move = new Random().nextBoolean() ? 3 : 1;

		border = getBorder(gv.getBitmap("turtle.png"), Color.GREEN);

		dst = new Rect();
		dt = 16L;
		dtdraw = 100L;
		maps = gv.loadSetting("redtu.txt");
		frames = maps.get('M');
		x = xT * 2;
		y = yT * 2;
		path = "redtu0.png";
		textureU = 4;
		texture();
	}

	@Override
	public void update() {
		if(sleep) {
			return;
		}
		x = xT * 2 + w / 2.0F;
		y = yT * 2 + h / 2.0F;
		remove();
		moveY(); // gravity
		moveX();
		think();
		trace();
		nextFrame();
	}

	protected void think() {
		switch (move) {
		case 1:
			if (foundEmpty()) {
				move = 3;
			}
			break;
		case 3:
			if (foundEmpty()) {
				move = 1;
			}
			break;
		}
	}
	
	public void destroy(SpriteMatrix attacker) {
		Sound.PLAY(R.raw.hit);
		remove();
		gv.arrSprite[-id] = new RedTurDie(this);
	}

	/**
	 * check trong map có xuống dc không
	 */
	protected boolean foundEmpty() {
		switch (move) {
		case 1:
			// Probes at yT - hT/2, at the right edge xT + wT for move 1 or at xT for move 3; a
			// result of 0 counts as empty.
			if (crashMap(xT + this.wT, yT - hT / 2) == 0) {
				return true;
			}
			break;
		case 3:
			if (crashMap(xT, yT - hT / 2) == 0) {
				return true;
			}
			break;
		}

		return false;
	}
	
	public void destroyUpDown() {
		Sound.PLAY(R.raw.crashmap);
		remove();
		gv.arrSprite[-id] = null;
		new UpDownDie(this,"redtud0.png");
		gv.removeFromScene(this);
	}
}
