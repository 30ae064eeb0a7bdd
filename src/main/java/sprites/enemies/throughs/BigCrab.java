/*
 * Drives a crab that falls under gravity, paces between walls and hops over gaps while keeping its
 * cells on gv.map current. Each update clears its cells, applies gravity and pushes out of any
 * overlap, steps one tile sideways every dt ms, then reclaims cells and checks for falling off the
 * map. Death either swaps its slot for a dying animation or empties the slot and spawns an
 * UpDownDie.
 */
package sprites.enemies.throughs;

import android.graphics.Canvas;
import android.graphics.Color;

import funbox.game.matrixo.GameView;
import funbox.game.matrixo.R;

import java.util.Random;

import sounds.Sound;

import sprites.destroy.DieDisplay;
import sprites.destroy.UpDownDie;
import sprites.parents.EnemyThrough;
import sprites.parents.SpriteMatrix;

import tiles.MapGame;

public class BigCrab extends EnemyThrough{
	public BigCrab(GameView gv) {
		super(gv);
		border = getBorder(gv.getBitmap("bigcrab.png"), Color.GREEN);		
		maps = gv.loadSetting("bigcrab.txt");
		// Move 3 walks left and move 1 walks right, as update steps xT down or up for them.
		move = new Random().nextBoolean()?3:1;
		dt = 4;
		dtdraw = 100;
		frames = maps.get('M');
		path = "bigcrab0.png";
		textureU = 3;
		texture();
		y = MapGame.H;
	}
	@Override
	public void draw(Canvas pC) {
		// x is centred, but the destination rectangle is anchored at the tile corner, and a flip
		// mirrors about the sprite's horizontal centre.
		x = xT * 2 + w / 2;
		dst.left = xT * 2;
		dst.top = yT * 2;
		dst.right = (int) (dst.left + w);
		dst.bottom = (int) (dst.top + h);

		if (flipx) {
			pC.save();
			pC.scale((flipx? -1 : 1), 1, dst.left + w / 2, dst.top);
			pC.drawBitmap(bm, src, dst, pa);
			pC.restore();
		} else {
			pC.drawBitmap(bm, src, dst, pa);
		}	
	}
    @Override
    public void forRender() {
        // After a landing update keeps y at yT*2, the lower edge, so the vertex pass is shifted up
        // by half a height to centre the quad and y is then put back.
        y += h / 2;
        super.forRender();
        y -= h / 2;
    }
	@Override
	public void update() {
		if (sleep) {
			return;
		}
		x = xT * 2 + w / 2;
		remove();
		// fall under gravity and stop on ground or ceiling
		boolean crash = false;
		// Gravity takes 0.2 off vy each frame; a jump sets vy to 6, so the crab rises for 30
		// frames before it starts to fall.
		vy += -0.2F;
		y += vy;
		yT = (int) (y / 2);
		if (vy > 0) {
			// While overlapping, back off one tile at a time against the motion, then snap y to
			// that tile and stop vertical motion.
			while (crashMap()) {
				yT--;
				crash = true;
			}
		} else {
			while (crashMap()) {
				yT++;
				crash = true;
			}
		}
		if (crash) {
			y = yT * 2;
			vy = 0;
		}
		//think
		if (System.currentTimeMillis() - t > dt) {
			t = System.currentTimeMillis();
			switch (move) {
				case 3:
					flipx = false;
					xT--;
					// Hitting a wall steps back and reverses direction for the next step.
					while (crashMap()) {
						xT++;
						move = 1;
					}
					break;
				case 1:
					flipx = true;
					xT++;
					while (crashMap()) {
						xT--;
						move = 3;
					}
					break;
				default:
					break;
			}
			switch (move) {
				case 3:
                    if (foundEmpty()) {
                        jump();
                    }
					break;
				case 1:
                    if (foundEmpty()) {
                        jump();
                    }
					break;
				default:
					break;
			}
		}
		trace();
		nextFrame();
		checkOutMapDown();
	}
	@Override
	protected void trace(int pX, int pY) {
		if (gv.map.get(pX, pY) == 0) {
			gv.map.set(pX, pY, id);
		}
	}

	@Override
	public void destroy(SpriteMatrix pSM) {
		Sound.PLAY(R.raw.hit);
		remove();
		gv.arrSprite[-id] = new DieDisplay(this, "bigcrabdie", 1);
		gv.removeFromScene(this);
	}

	// true when there is a gap just ahead of a wall, so the crab should jump
	private boolean foundEmpty() {
		boolean result = false;
		int value1,value2;
		// Moving right probes columns xT+14 and xT+15, moving left columns xT+1 and xT, both on
		// row yT-8; the result is true only when the outer cell reads 0 and the inner one does
		// not.
		if (move != 3) {
			value1 = crashMap(xT + 14, yT - 8);
			value2 = crashMap(xT + 15, yT - 8);
			if (value2 == 0 && value1 != 0) {
				result = true;
			}		
		} else {
			value1 = crashMap(xT + 1, yT - 8);
			value2 = crashMap(xT + 0, yT - 8);
			if (value2 == 0 && value1 != 0) {
				result = true;
			}
		}
		return result;
	}

	@Override
	public void destroyUpDown() {
		Sound.PLAY(R.raw.crashmap);
		remove();
		gv.arrSprite[-id] = null;
		new UpDownDie(this, "bigcrab0.png");
		gv.removeFromScene(this);
        }

	public void jump() {
		vy = 6.0F;
	}
}
