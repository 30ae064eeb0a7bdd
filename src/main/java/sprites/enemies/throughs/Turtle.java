/*
 * Drives a slow walker that steps once every 200 ms: it drops a tile unless blocked, walks one
 * tile, turns back at walls, and keeps its cells on gv.map current. Canvas drawing does nothing,
 * so it shows only through the GL render path.
 */
package sprites.enemies.throughs;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import funbox.game.matrixo.GameView;
import funbox.game.matrixo.R;

import java.util.Random;

import sounds.Sound;

import sprites.destroy.TurtleDie;
import sprites.destroy.UpDownDie;
import sprites.parents.EnemyThrough;
import sprites.parents.SpriteMatrix;

public class Turtle extends EnemyThrough{
	public Turtle(GameView gv) {
		super(gv);		
		dst = new Rect();
		move = new Random().nextBoolean() ? 3:1;
		border = getBorder(gv.getBitmap("turtle.png"), Color.GREEN);
		dst = new Rect();
		dt = 200;
		dtdraw = 200;
		maps = gv.loadSetting("turtle.txt");
		frames = maps.get('M');

		path = "turtle0.png";
		textureU = 3;
		texture();
	}
	@Override
	public void update() {
		if (sleep) {
			return;
		}
		x = xT * 2 + w / 2;
		y = yT * 2 + h / 2;
		if (System.currentTimeMillis() - t > dt) {
			t = System.currentTimeMillis();
			remove();
			moveY();
			moveX();
			trace();
		}
		nextFrame();
		checkOutMapDown();
	}

    protected void moveY() {
		// yT goes down one tile to fall; on overlap it climbs back, so on the ground it stays put.
		yT--;
		while (crashMap()) {
			yT++;
		}
	}

    protected void moveX() {
		boolean crash;
		switch (move) {
		case 3:
			flipx = false;
			xT--;
			crash = false;
			// Back off the wall tile by tile and, if any overlap happened, walk the other way next
			// step.
			while (crashMap()) {
				xT++;
				crash = true;
			}
			if (crash) {
				move = 1;
			}
			break;
		case 1:
			flipx = true;
			xT++;
			crash = false;
			while (crashMap()) {
				xT--;
				crash = true;
			}
			if (crash) {
				move = 3;
			}
			break;
		default:
			break;
		}
	}
	@Override
	public void destroy(SpriteMatrix pSM) {
		Sound.PLAY(R.raw.hit);
		remove();
		// The slot at -id is reused for the TurtleDie animation.
		gv.arrSprite[-id] = new TurtleDie(this);
		gv.removeFromScene(this);
	}
	@Override
	public void destroyUpDown() {
		Sound.PLAY(R.raw.crashmap);
		remove();
		gv.arrSprite[-id] = null;
		new UpDownDie(this, "turtle_die0.png");
		gv.removeFromScene(this);
    }

	@Override
	public void draw(Canvas pC) {
	}
}
