/*
 * Boss enemy of 32x32 tiles that walks left and right, falls under gravity, fires bullets at
 * random intervals and shows each hit as a mark painted into its own texture. Walking and the shot
 * countdown run on a 50 ms timer, while gravity and collision run on every update. Hits draw onto
 * an editable copy of the sprite sheet and set textureUpdate, and the next update() uploads the
 * changed bitmap through texture().
 */
package sprites.enemies.enemy;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.opengl.GLES11;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import funbox.game.matrixo.GameView;
import funbox.game.matrixo.R;

import java.util.Random;

import res.ResHandler;

import sounds.Sound;

import sprites.bullets.BossCrabBullet;
import sprites.destroy.DieDisplay;
import sprites.destroy.UpDownDie;
import sprites.parents.Enemy;
import sprites.parents.SpriteMatrix;

public class BossCrab extends Enemy {

	/**
	 * Counts timed steps until the next shot. At 50 ms per step the first shot comes after about
	 * 1.6 s; later gaps are 16 to 31 steps.
	 */
	private int tshoot = 32;

	private Random rd = new Random();

	public BossCrab(GameView gv, int xT, int yT) {
		super(gv);

		wT = 32;
		hT = 32;

		this.xT = xT;
		this.yT = yT;
		border = getBorder(gv.getBitmap("bosscrab.png"),Color.GREEN);
		maps = gv.loadSetting("bosscrab.txt");
		frames = maps.get('M');

		gv.arrSprite[gv.map.id] = this;
		id = - gv.map.id;
		w = 64;
		h = 64;


		dtdraw = 200;

		dt = 50;

		pa.setColor(Color.GRAY);

		path = "bosscrab0.png";
		textureU = 3;

		// editable copy so hits can be painted onto the texture
		Bitmap source = ResHandler.GetBitmap(path);
		if (bm != null)
			bm.recycle();
		// The copy must be mutable so the Canvas below can draw hit marks on it. Any bitmap
		// already held is recycled first.
		bm = source.copy(Bitmap.Config.ARGB_8888, true);
		canvas = new Canvas(bm);

		textureUpdate = true;

		x = xT * 2 + w / 2;
		y = yT * 2;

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
	}

	@Override
	public void forRender() {
		// The parent call gets y shifted by half the height, and y is restored afterwards so the
		// stored value is unchanged.
		y += h / 2;
		super.forRender();
		y -= h / 2;
		
	}

	@Override
	public void update() 
	{
		if (textureUpdate) {
			textureUpdate = false;
			texture();
		}

		remove();
		boolean crashed = false;
		if (System.currentTimeMillis() - t > dt)
		{
			t = System.currentTimeMillis();

			tshoot--;

			// 3: moving left, 1: moving right
			switch (move) {

			case 3:
				flipx = false;
				xT -= 1;
				while (crashMap()) {
					xT++;
					move = 1;
				}
				break;
			case 1:
				flipx = true;
				xT += 1;
				while (crashMap()) {
					xT--;
					move = 3;
				}
				break;
			}
		}

		vy += -0.2f;

		y += vy;
		yT = (int) (y / 2);
		crashed = false;
		// A collision is undone against the direction of travel: yT steps back one tile at a time
		// while crashMap() reports a hit, then y is snapped to that tile and vy cleared.
		if (vy > 0) {
			while (crashMap()) {
				yT--;
				crashed = true;
			}

			if (crashed) {
				y = yT * 2;
				vy = 0;

			}
		} else {
			while (crashMap()) {
				yT++;
				crashed = true;
			}
			if (crashed) {
				y = yT * 2;
				vy = 0;
			}
		}

		trace();

		if (tshoot <= 0) {
			tshoot = 16 + rd.nextInt(16);
			shoot();
		}

		nextFrame();
		x = xT * 2 + w / 2;
		checkOutMapDown();
	}

	private void shoot() {
		// Takes the first null slot from index 1 on, and fires nothing if no slot is free. The
		// bullet's id is -i, which matches the -id slot lookup.
		for (int i = 1; i < gv.arrSprite.length; i++) {
			if (gv.arrSprite[i] == null) {
				BossCrabBullet b = new BossCrabBullet(gv);
				gv.arrSprite[i] = b;

				b.id = -i;
				b.xT = xT + (wT-b.wT)/ 2;
				b.yT = yT + b.hT / 2 + hT/2;
				b.y = b.yT * 2;
				b.updateMove();
				b.vy = 4 + rd.nextInt(8);
				break;
			}
		}
	}

	private boolean textureUpdate;
	private Canvas canvas;

	private int live = 6;

	@Override
	public void destroy(SpriteMatrix attacker) {
		Sound.PLAY(R.raw.hit);
		// Health starts at 6 and the boss dies only below zero. Going 6, 4, 2, 0, -2, the fourth
		// destroy() kills it, while destroyUpDown() needs seven hits.
		live -= 2;
		updateBitmapHud();
		if (live < 0) {
			gv.removeFromScene(this);
			Sound.PLAY(R.raw.wall_break);
			remove();
			gv.arrSprite[-id] = new DieDisplay(this, "bosscrabd", 5);
			
			gv.arrSprite[-id].wT = 32;
			gv.arrSprite[-id].hT = 32;
			gv.arrSprite[-id].w = 64;
			gv.arrSprite[-id].h = 64;
			
			
		}
	}

	@Override
	public void destroyUpDown() {
		Sound.PLAY(R.raw.hit);
		live -= 1;

		updateBitmapHud();

		if (live < 0) {
			gv.removeFromScene(this);
			Sound.PLAY(R.raw.wall_break);
			remove();
			gv.arrSprite[-id] = null;
			new UpDownDie(this, "bosscrab0.png");
		}
	}

	private void updateBitmapHud() {
		// Both px and py fall in [8, 24), so each mark lands inside a 32-pixel frame.
		int px = 16 + rd.nextInt(16) - 8;
		int py = 16 + rd.nextInt(16) - 8;
		for(int i=0;i<textureU;i++)
		{
			updateBitmapHudOne(i, px, py);
		}
		textureUpdate = true;
	}

	/**
	 * Draws a five-point plus at the same spot in frame i, whose column starts at i * 32. Frames
	 * other than 1 get the mark two pixels lower.
	 */
	private void updateBitmapHudOne(int i,int px, int py) {
		if(i!=1)
			py +=2;
		canvas.drawPoint(i*32+px, py, pa);
		canvas.drawPoint(i*32+px+1, py, pa);
		canvas.drawPoint(i*32+px-1, py, pa);
		canvas.drawPoint(i*32+px, py+1, pa);
		canvas.drawPoint(i*32+px, py-1, pa);
	}

	@Override
	public void texture() {
		// Without an editable bitmap it uses the parent upload. Otherwise it binds the texture
		// handle and uploads bm as level 0, which needs a current GL context on the calling
		// thread. The clamp settings are set after the repeat ones and replace them.
		if (bm == null) {
			super.texture();
			return;
		}
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST);

		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES11.GL_GENERATE_MIPMAP, GLES20.GL_TRUE);

		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_REPEAT);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_REPEAT);

		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);

		GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bm, 0);

	}
}
