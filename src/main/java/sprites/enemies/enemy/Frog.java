/*
 * Hopping frog enemy. Each update applies gravity, bounces off whatever it lands on with a new
 * random upward speed, and steps one tile sideways, turning around at walls. Here x and y hold the
 * top-left pixel (xT * 2, yT * 2), and a sleeping frog skips update() completely.
 */
package sprites.enemies.enemy;

import android.graphics.Canvas;
import android.graphics.Color;

import funbox.game.matrixo.GameView;
import funbox.game.matrixo.R;

import java.util.Random;

import sounds.Sound;

import sprites.destroy.DieDisplay;
import sprites.destroy.UpDownDie;
import sprites.parents.Enemy;
import sprites.parents.SpriteMatrix;

public class Frog extends Enemy {

	public Frog(GameView gv)
	{
		super(gv);

		border = getBorder(gv.getBitmap("frog.png"),Color.GREEN);
		maps = gv.loadSetting("frog.txt");
		move = new Random().nextBoolean() ? 3 : 1;
		dt = 16;
		dtdraw = 100;
		frames = maps.get('D');

		path = "frog0.png";
		textureU = 2;
		texture();
	}

	@Override
    public void draw(Canvas c) 
	{
		x = xT * 2;
		y = yT * 2;
		
        dst.left = (int) x;
        dst.right = (int) (x + w);
        dst.top = (int) y;
        dst.bottom = (int) (y + h);

        if (flipx) {
            c.save();
            c.scale(-1, 1, x + w / 2, y + h / 2);
            c.drawBitmap(bm, src, dst, pa);
            c.restore();
        }
        else c.drawBitmap(bm, src, dst, pa); 
    }
	
	@Override
	public void update()
	{
		if (sleep) return;
		
		x = xT * 2;
		y = yT * 2;
		
		remove();
		
		moveY();
		moveX();
		
		trace();
		nextFrame();
		checkOutMapDown();
	}
	
	@Override
	public void forRender()
	{
		// The parent gets the centre point, because x and y hold the top-left corner here. Both
		// values are restored afterwards.
		x += w / 2;
		y += h / 2;
		super.forRender();		
		x -= w / 2;
		y -= h / 2;
	}
	
	protected void moveY()
	{
		boolean crashed = false;

		vy += -0.4f;

		y += vy;
		yT = (int) (y / 2);
		crashed = false;
		// While falling it shows frames 'D'. Each step back out of a hit plays the jump sound and
		// sets vy to 4..11, so landing turns straight into the next hop.
		if (vy < 0) {
			frames = maps.get('D');
			// landed: jump again with a random speed
			while (crashMap()) {
				Sound.PLAY(R.raw.frog);
				yT++;
				crashed = true;
				vy = 4 + new Random().nextInt(8);
			}

		} else {
			// While rising it shows frames 'U'. A hit above stops the rise by setting vy to zero.
			frames = maps.get('U');
			while (crashMap()) {
				yT--;
				crashed = true;
				vy = 0;
			
			}
		}
		
		// y is snapped to the corrected tile only after a collision, so fractional movement is
		// kept otherwise.
		if(crashed)
			y = yT * 2;

		
	}
	
	/**
	 * This runs on every update with no timer, so the frog moves one tile sideways per call.
	 */
	protected void moveX()
	{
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
	

	@Override
	public void destroy(SpriteMatrix attacker) {
		Sound.PLAY(R.raw.hit);
		remove();
		gv.arrSprite[-id] = new DieDisplay(this,"frogdie",1);
		gv.removeFromScene(this);
	}

	@Override
	public void destroyUpDown() {
		Sound.PLAY(R.raw.crashmap);
		remove();
		gv.arrSprite[-id] = null;
		
		new UpDownDie(this,"frog_die.png"); 
		gv.removeFromScene(this);
	}

}
