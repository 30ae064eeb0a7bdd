/*
 * Bat enemy that moves one tile per update between a random top row and a random bottom row. The
 * constructor puts it in gv.arrSprite at slot gv.map.id and stores the negated index as id, so
 * both death paths clear that same slot through -id. draw() places the sprite and advances its
 * animation; each death path plays a sound, calls remove(), starts a death effect and leaves the
 * scene.
 */
package sprites.enemies.enemy;

import android.graphics.Canvas;
import android.graphics.Color;

import funbox.game.matrixo.GameView;
import funbox.game.matrixo.R;

import java.util.Random;

import sounds.Sound;

import sprites.destroy.DownDie;
import sprites.destroy.UpDownDie;
import sprites.parents.Enemy;
import sprites.parents.SpriteMatrix;

import tiles.MapGame;

public class Bat extends Enemy {

	private Random rd = new Random();

	public Bat(GameView gv, int xT, int yT) {
		super(gv);
		this.xT = xT;
		this.yT = yT;
		border = getBorder(gv.getBitmap("bat.png"),Color.GREEN);
		maps = gv.loadSetting("bat.txt");
		frames = maps.get('M');

		gv.arrSprite[gv.map.id] = this;
		id = - gv.map.id;
		// Both limits start at the spawn row, so the first update takes the second branch. For
		// example, with spawn row 50, yT becomes 51, is clamped back to 50, dyT becomes -1 and a
		// new top row is drawn.
		yTtop = yTbottom = yT;

		dtdraw = 200;
		path = "bat0.png";
		textureU = 2;
		texture();
	}

	@Override
	public void draw(Canvas canvas) {
		x = xT * 2 + w / 2;
		y = yT * 2 + h / 2;
		dst.left = (int) (x - w / 2);
		dst.right = (int) (x + w / 2);
		dst.top = (int) (y - h / 2);
		dst.bottom = (int) (y + h / 2);

		canvas.drawBitmap(bm, src, dst, pa);

		nextFrame();
	}

	private int dyT = 1;
	private int yTbottom, yTtop;

	@Override
	public void update() {
		x = xT * 2 + w / 2;
		y = yT * 2 + h / 2;
		remove();
		yT += dyT;
		// bounce between a random top and a random bottom limit
		if (yT < yTtop) {
			dyT = -dyT;
			yT = yTtop;
			// The new bottom lies in [hT/2, hT/2 + hT/4) and the new top below lies in [0, hT/4).
			// nextInt throws if MapGame.hT / 4 is zero.
			yTbottom = MapGame.hT / 2 + rd.nextInt(MapGame.hT / 4);
		} else if (yT > yTbottom) {
			dyT = -dyT;
			yT = yTbottom;
			yTtop = rd.nextInt(MapGame.hT / 4);
		}
		trace();
	}

	@Override
	public void destroy(SpriteMatrix attacker) {
		Sound.PLAY(R.raw.hit);
		remove();
		gv.arrSprite[-id] = null;
		new DownDie(this, "batd.png");
		gv.removeFromScene(this);
	}

	@Override
	public void destroyUpDown() {
		Sound.PLAY(R.raw.crashmap);
		remove();
		gv.arrSprite[-id] = null;
		new UpDownDie(this, "batd.png");
		gv.removeFromScene(this);
	}
}
