/*
 * Enemy built on Frog that hops along the map with its own bitmap, frame settings and textures.
 * Each update turns map units into pixels and may start a random jump. It then applies weak
 * gravity, bounces off the ground with a sound and a new random upward speed, and reverses at
 * walls. A hit puts a death display in its gv.arrSprite slot. A hit from below clears the slot,
 * spawns an UpDownDie and removes it from the scene.
 */
package sprites;

import android.graphics.Color;

import funbox.game.matrixo.GameView;
import funbox.game.matrixo.R;

import java.util.Random;

import sounds.Sound;

import sprites.destroy.DieDisplayBitmap;
import sprites.destroy.UpDownDie;
import sprites.enemies.enemy.Frog;
import sprites.parents.SpriteMatrix;

public class BirdFish extends Frog {
	Random rd = new Random();
	/**
	 * Added to vy each update, so a jump of 2 to 5 rises for 20 to 50 updates.
	 */
	private float GRAVITY = -0.1f;
	
	public BirdFish(GameView gv) {
		super(gv);

		border = getBorder(gv.getBitmap("birdfish.png"),Color.GREEN);
		maps = gv.loadSetting("birdfish.txt");
		
		frames = maps.get('M');
		dt = 16L;
		dtdraw = 100L;
		path = "birdfish0.png";
		textureU = 6;
		texture();
	}

	@Override
	public void update() {
		if(sleep) {
			return;
		}
		x = xT * 2;
		y = yT * 2;
		
		think();
		remove();
		moveY(); // jump
		moveX();
		
		trace();
		nextFrame();
		checkOutMapDown();
	}
	
	protected void moveY() {
		boolean isUpdate = false;
		vy += GRAVITY;
		y += vy;
		yT = (int) (y/2);
		
		// down
		if(vy < 0) {
			// Landing pushes yT up one unit at a time until clear; jump() runs at each step, so vy
			// ends positive.
			while(crashMap()) {
				Sound.PLAY(R.raw.frog);
				yT = yT + 1;
				jump();
				isUpdate = true;
			} 
		}
		// up
		else {
			// Rising into solid map pushes it down until clear and stops vertical motion.
			while(crashMap()) {
				yT = yT - 1;
				vy = 0;
				isUpdate = true;
			}
		}
		
		// Pixel y snaps back to the unit grid only after a correction, so it stays fractional in
		// the air.
		if(isUpdate) {
			y = yT * 2;
		}
	}
	
	protected void moveX() {
		switch (move) {
		case 1:
			flipx = true;
			xT = xT + 1;
			while (crashMap()) {
				xT = xT - 1;
				move = 3;
			}
			break;
		case 3:
			flipx = false;
			xT = xT - 1;
			while (crashMap()) {
				xT = xT + 1;
				move = 1;
			}
			break;
		}
	}
	
	private void jump() {
		// nextInt(4) gives 0 to 3, so the upward speed is 2 to 5.
		vy = rd.nextInt(4) + 2;
	}
	
	private void think() {
		// Only while rising, an ra of 99 gives a 1-in-100 chance per update of a fresh, higher
		// jump.
		if(vy > 0) {
			int ra = rd.nextInt(100);
			if(ra > 98) {
				jump();
			}		
		}			
	}
	public void destroy(SpriteMatrix attacker) {
		Sound.PLAY(R.raw.hit);
		remove();
		// Indexing by -id requires id to be zero or negative.
		gv.arrSprite[-id] = new DieDisplayBitmap(this, "birdfish_die.png");
	}
	public void destroyUpDown() {
		Sound.PLAY(R.raw.crashmap);
		remove();
		gv.arrSprite[-id] = null;
		new UpDownDie(this,"birdfish_updowndie.png");
		gv.removeFromScene(this);
	}
	
}
