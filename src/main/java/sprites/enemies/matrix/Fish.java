/*
 * Animates a jumping fish enemy on the tile map. It waits out a countdown, then moves vertically
 * under a constant acceleration and writes its border cells into gv.map as it goes. Once it passes
 * beyond -h it respawns near its old column. draw renders the bitmap at double scale, mirrored
 * vertically while vy is negative, and advances the animation frame every dt milliseconds.
 */
package sprites.enemies.matrix;

import android.graphics.Canvas;
import android.graphics.Color;

import funbox.game.matrixo.GameView;
import funbox.game.matrixo.R;

import java.util.Random;

import sounds.Sound;

import sprites.destroy.UpDownDie;
import sprites.parents.SpriteMatrix;

public class Fish extends SpriteMatrix {
	private int respawnDelay;
	private Random random = new Random();

	public Fish(GameView gv, int id, int tx, int ty) {
		super(gv);
		this.type = 2;
		this.id = id;
		this.xT = tx;
		this.yT = ty;
		// Pixel coordinates are tile coordinates times two, the same factor used in draw and
		// update.
		this.x = tx * 2;
		this.y = ty * 2;

		this.border = getBorder(gv.getBitmap("fish.png"), Color.GREEN);
		this.maps = gv.loadSetting("fish.txt");
		this.frames = maps.get('M');
		dt = 200L;

		path = "fish0.png";
		textureU = 2;
		texture();
	}

	@Override
	public void draw(Canvas canvas) {
		x = xT * 2 + w / 2.0F;
		if (flipy) {
			canvas.save();
			canvas.scale(2, -2, x - w / 2.0F, y - h / 4.0F);
			canvas.drawBitmap(bm, x - w / 2.0F, y - h / 2.0F, pa);
			canvas.restore();
		} else {
			canvas.save();
			canvas.scale(2, 2, x - w / 2.0F, y - h / 2.0F);
			canvas.drawBitmap(bm, x - w / 2.0F, y - h / 2.0F, pa);
			canvas.restore();
		}

		if (System.currentTimeMillis() - t > dt) {
			t = System.currentTimeMillis();
			iframe += 1;
			if (iframe >= frames.length)
				iframe = 0;
			bm = bms[frames[iframe]];
		}
	}

	@Override
	public void update() {
		if (sleep)
			return;
		x = (xT * 2 + w / 2.0F);
		if (respawnDelay > 0) {
			respawnDelay -= 1;
		} else {
			remove();
			/** physic */
			vy += -0.4f;
			y += vy;
			flipy = vy < 0;
			yT = (int) ((y - w / 2.0F) / 2.0F);
			// On respawn, xT shifts by up to 31 tiles either way and vy restarts at 16 to 19.
			// update then skips 64 calls before moving again.
			if (y < -h) {
				Sound.PLAY(R.raw.water_fall);
				this.xT = random.nextBoolean() ? xT + random.nextInt(32) : xT - random.nextInt(32);
				vy = 16 + random.nextInt(4);
				respawnDelay = 64;
			}
			trace();
		}
		nextFrame();
	}

	@Override
	protected void trace(int cx, int cy) {
		// Claims only empty or negative cells, so cells holding a positive value keep it.
		if (gv.map.get(cx, cy) <= 0)
			gv.map.set(cx, cy, id);
	}

	@Override
	protected void remove(int cx, int cy) {
		if (gv.map.get(cx, cy) < 0)
			gv.map.set(cx, cy, 0);
	}

	@Override
	public void destroyUpDown() {
		Sound.PLAY(R.raw.crashmap);
		remove();
		// Indexing by -id requires id to be zero or negative.
		gv.arrSprite[-id] = null;
		new UpDownDie(this, "fishdie.png");
		gv.removeFromScene(this);
	}

}
