/*
 * Moves a kicked turtle shell tile by tile. Each update runs four substeps of settling, horizontal
 * motion, sprite contact and tracing. The shell bounces off map walls and acts on the sprites it
 * touches. destroy(standOn) kicks it away from the given sprite, and destroyUpDown replaces it
 * with a flipped UpDownDie. While sleep is set, more than five wall bounces end it.
 */
package sprites.destroy;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;

import funbox.game.matrixo.R;

import java.util.HashMap;
import java.util.Map;

import sounds.Sound;

import sprites.parents.EnemyThrough;
import sprites.parents.SpriteMatrix;

public class TurtleDie extends EnemyThrough {
	private Map<Character, Point[]> borders = new HashMap<Character, Point[]>();
	protected int crashCount = 0;

	public TurtleDie(SpriteMatrix standOn) {
		super(standOn.gv);
		type=1;
		xT = standOn.xT;
		yT = standOn.yT ;
		id = standOn.id;
		borders.put('R', getBorder(gv.getBitmap("turtle_die_borderR.png"), Color.GREEN));
		borders.put('L', getBorder(gv.getBitmap("turtle_die_borderL.png"), Color.GREEN));
		border = borders.get('L');
		dst = new Rect();
		dt = 50;
		maps = gv.loadSetting("turtle_die.txt");
		frames = maps.get('N');
		// -1 means standing still, since moveX acts only on 1 and 3; stop() sets the same value.
		move = -1;
		sleep = false;
		path = "turtle_die0.png" ;
		textureU = 1;
		texture();
	}
	
	@Override
	public void draw(Canvas canvas) {
		// The centre is the doubled tile position plus half the size, and dst is a w by h box
		// around it.
		x = xT * 2 + w / 2;
		y = yT * 2 + h / 2;
		dst.left = (int)(x - w/2);
		dst.top = (int)(y - h/2);
		dst.right = (int)(dst.left + w);
		dst.bottom = (int)(dst.top + h);
		
		if (flipx) {
			canvas.save();
			canvas.scale(-1,1, dst.left + dst.width() / 2, dst.top);
			canvas.drawBitmap(bm, src, dst, pa);
			canvas.restore();
		} else {
			canvas.drawBitmap(bm, src, dst, pa);
		}
	}
	
	@Override
	public void update() {
		if (sleep) {
			// crashCount counts wall bounces from moveX while sleep is set; otherwise it is reset
			// every update.
			if (crashCount > 5) {
				destroy();
				return;
			}
		} else
			crashCount = 0;
		x = xT * 2 + w / 2;
		y = yT * 2 + h / 2;

		// Four one-unit substeps let each step be checked against walls and sprites before the
		// next; remove() opens and trace() closes each one.
		for (int i = 0; i < 4; i++) {
			remove();
			moveY();
			moveX();
			crashEnemy();
			trace();
		}
		nextFrame();
		checkOutMapDown();
	}

	private void moveY() {
		// Steps yT by -1, then backs off one unit at a time until no border point hits the map.
		yT -= 1;
		while (crashMap())
			yT += 1;
	}

	// move 1 goes right, 3 goes left; hitting a wall reverses the direction
	private void moveX() {
		switch (move) {
		case 1:
			xT += 1;
			while (crashMap()) {
				Sound.PLAY(R.raw.crashmap);
				xT -= 1;
				move = 3;
				if (sleep) {
					crashCount++;
				}
			}
			break;
		case 3:
			xT -= 1;
			while (crashMap()) {
				Sound.PLAY(R.raw.crashmap);
				xT += 1;
				move = 1;
				if(sleep) {
					crashCount++;
				}
			}
			break;
		}
	}

	@Override
	public void destroy(SpriteMatrix standOn) {
		remove();
		if (standOn != null) {
			Sound.PLAY(R.raw.hit);
			// The shell lands two units away on the far side of standOn and moves away from it;
			// with null only remove() runs.
			if (this.xT < standOn.xT) {
				xT -= 2;
				move = 3;
			} else {
				xT += 2;
				move = 1;
			}
		}
	}

	@Override
	protected boolean crashMap() {
		int crash;
		for (Point p : border) {
			// Positive cells count as map tiles; crashEnemy reads negative cells as a sprite's id
			// negated.
			crash = crashMap(this.xT + p.x, this.yT + p.y);
			if (crash > 0)
				return true;
		}
		return false;
	}

	private boolean crashEnemy() {
		int crash = 0;
		for (Point p : border) {
			crash = crashMap(this.xT + p.x, this.yT + p.y);
			if (crash < 0) {
				Sound.PLAY(R.raw.hit);
				SpriteMatrix enemy = gv.arrSprite[-crash];
				// Only the first sprite cell found counts, and true is returned even if that slot
				// is empty or the sprite sleeps; type 999 aligns yT, 1000 reverses direction, and
				// other types are knocked out.
				if (enemy != null && !enemy.sleep) {
					switch (enemy.type) {
					case 999:
						yT = enemy.yT;
						break;
					case 1000:
						if (move == 3) {
							move = 1;
						}else {
							move = 3;
						}
						break;
					default:
						enemy.destroyUpDown();
						break;
					}
				}
				return true;
			}
		}
		return false;
	}
	@Override
	public void destroyUpDown(){
		Sound.PLAY(R.raw.crashmap);
		remove();
		gv.arrSprite[-id] = null;
		new UpDownDie(this,"turtle_die0.png");
		gv.removeFromScene(this);
	}
	@Override
	public void stop() {
		move = -1;
	}
}
