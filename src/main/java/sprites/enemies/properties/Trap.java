/*
 * Runs a spinning chain of TrapItem pieces around one pivot. init builds len items and picks a
 * random start angle and turn direction. Each update clears the chain's cells on gv.map, turns the
 * angle by va degrees, lays the items out along it and claims cells again, so old cells are freed
 * before the positions change. setProperties rebuilds the whole chain through init.
 */
package sprites.enemies.properties;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import funbox.game.matrixo.GameView;

import java.util.Random;

import sprites.enemies.matrix.TrapItem;
import sprites.parents.EnemyWithProperties;
import sprites.parents.SpriteMatrix;

public class Trap extends EnemyWithProperties {
	// property
	private TrapItem[] items;
	private int direction;
	private int len = 6;
	private Bitmap bitmapA;
	
	public Trap(GameView gv,int pTileX, int pTileY) {
		super(gv);
		this.direction = -1;
		type = 2;
		// Example: tile 10 becomes xT 18 and pixel x 37, since pixels are twice the tile value
		// plus one.
		xT = pTileX + 8;
		yT = pTileY + 8;
		x = xT * 2 + 1;
		y = yT * 2 + 1;
		bitmapA = gv.getBitmap("trapA.png");
		init();
	}
	private void init() {
		items = new TrapItem[len];
		for (int i = 0; i < items.length; i++) {
			items[i] = new TrapItem(gv);
			items[i].x = x;
			items[i].y = y;
		}
		Random random = new Random();
		a = random.nextInt(360);
		// 0 turns one way, 1 the other, anything else picks at random
		switch (direction) {
		case 0:
			va = 1f;
			break;
		case 1:
			va = -1f;
			break;
		default:
			va = random.nextBoolean() ? 1f : -1f;
			break;
		}
	}
	public void setProperties(int pLen, int pDir) {
		len = pLen;
		direction = pDir;
		init();
	}
	@Override
	public void draw(Canvas pC) {
		for (int i = 0; i < items.length; i++) {
			pC.save();
			pC.scale(2f, 2f, items[i].x, items[i].y);
			pC.drawBitmap(bitmapA, items[i].x - 4, items[i].y - 4, pa);
			pC.restore();
		}
	}

	@Override
	public void update() {
		remove();
		a += va;
		double radian = Math.toRadians(a);
		// Item i sits i*16 units out along the angle: with a at 0, item 3 lands at x+48, y, and
		// item 0 stays on the pivot.
		double cosRate = 16 * Math.cos(radian);		
		double sinRate = 16 * Math.sin(radian);		
		for (int i = 0; i < items.length; i++) {
			items[i].x = (float) (x + i * cosRate);
			items[i].y = (float) (y + i * sinRate);
		}
		trace();
	}
	@Override
	public void trace() {
		for (int i = 0; i < items.length; i++) {
			// Covers a 6 by 6 block of map cells, offsets -2 to 3, around each item's cell; only
			// empty cells are claimed and only cells holding this id are cleared, so other
			// sprites' cells are left alone.
			for (int dx = -2; dx < 4; dx++) {
				for (int dy = -2; dy < 4; dy++) {
					trace((int)(items[i].x / 2f) + dx,(int)(items[i].y / 2f) + dy);
				}
			}
		}
	}
	@Override
	protected void trace(int pX, int pY) {
		if (gv.map.get(pX, pY) == 0) {
			gv.map.set(pX, pY, id);
		}
	}
	@Override
	public void remove() {
		for (int i = 0; i < items.length; i++) {
			for (int dx = -2; dx < 4; dx++) {
				for (int dy = -2; dy < 4; dy++) {
					remove((int)(items[i].x / 2f) + dx,(int)(items[i].y / 2f) + dy);
				}
			}
		}
	}
	@Override
	protected void remove(int pX, int pY) {
		if (gv.map.get(pX, pY) == id) {
			gv.map.set(pX, pY, 0);
		}
	}

    @Override
    public void render() {
        for (int i = 0; i < len; i++) {
            items[i].render();
        }
    }

    @Override
    public void destroy(SpriteMatrix pSM) {}

    @Override
	public void destroyUpDown() {}
}
