/*
 * Crab subclass that stays hidden until the player comes near, then emerges and walks. update runs
 * a state machine in status: -1 waits, 0 plays the 'S' frames until frame 4, and any other value
 * hands over to the inherited walking update. Because think does nothing, it does not turn back at
 * ledges.
 */
package sprites;

import android.graphics.Canvas;
import android.graphics.Color;

import funbox.game.matrixo.GameView;
import funbox.game.matrixo.R;

import sounds.Sound;

import sprites.destroy.DieDisplayBitmap;
import sprites.destroy.UpDownDie;
import sprites.parents.SpriteMatrix;

public class Mole extends Crab {
	public int number;
	private int status = -1;
	/**
	 * Wake distance in blocks of 16 units, changed through setProperties.
	 */
	private int dxMin = 3;

	public Mole(GameView gv) {
		super(gv);
		border = getBorder(gv.getBitmap("mole.png"), Color.GREEN);
		maps = gv.loadSetting("mole.txt");
		frames = maps.get('H');
		path = "mole0.png";
		textureU = 10;
		texture();
	}

	public void setProperties(int dxMin) {
		this.dxMin = dxMin;
	}
	
	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
	}

	@Override
	public void update() {
		if(sleep) {
			return;
		}
		x = xT * 2 + w / 2.0F;
		y = yT * 2 + h / 2.0F;

		switch (status) {
		case -1:
			remove();
			// With dxMin 3, it wakes when less than 48 units to the right of the player, or
			// anywhere to the player's left.
			if (xT - gv.player.xT < dxMin * 16) {
				Sound.PLAY(R.raw.wall_break);
				status = 0;
				frames = maps.get('S');
				trace();
				// Faces the player: move 3 when it is to the player's right, otherwise 1.
				move = (x > gv.player.x) ? 3 : 1;
			}
			break;
		case 0:
			// Switches to the walking 'M' frames once the emerge animation reaches frame 4.
			if (iframe == 4) {
				status = 1;
				frames = maps.get('M');
			}
			this.nextFrame();
			break;

		default:
			super.update();
			break;
		}
	}

	@Override
	protected void think() {
		return;
	}

	public void destroy(SpriteMatrix attacker) {
		Sound.PLAY(R.raw.hit);
		remove();
		gv.arrSprite[-id] = new DieDisplayBitmap(this, "mole_die.png");
	}
	
	public void destroyUpDown() {
		Sound.PLAY(R.raw.crashmap);
		remove();
		gv.arrSprite[-id] = null;
		new UpDownDie(this,"mole_updowndie.png");
		gv.removeFromScene(this);
	}
}
