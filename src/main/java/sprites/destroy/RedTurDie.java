/*
 * A red variant of the kicked shell: the constructor reruns the TurtleDie setup with the
 * redtud0.png texture, and destroyUpDown swaps the shell for an UpDownDie using the same red
 * image.
 */
package sprites.destroy;

import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;

import funbox.game.matrixo.R;

import java.util.HashMap;
import java.util.Map;

import sounds.Sound;

import sprites.parents.SpriteMatrix;

public class RedTurDie extends TurtleDie {
	private Map<Character, Point[]> borders = new HashMap<Character, Point[]>();

	public RedTurDie(SpriteMatrix standOn) {
		super(standOn);
		xT = standOn.xT;
		yT = standOn.yT;
		id = standOn.id;
		borders.put('R', getBorder(gv.getBitmap("turtle_die_borderR.png"), Color.GREEN));
		borders.put('L', getBorder(gv.getBitmap("turtle_die_borderL.png"), Color.GREEN));
		border = borders.get('L');
		dst = new Rect();
		dt = 50;
		maps = gv.loadSetting("turtle_die.txt");
		frames = maps.get('N');
		move = -1;
		sleep = false;
		path = "redtud0.png";
		texture();
	}
	@Override
	public void destroyUpDown(){
		Sound.PLAY(R.raw.crashmap);
		remove();
		// The slot is freed first; UpDownDie then copies this sprite's x and y, so it starts where
		// the shell was.
		gv.arrSprite[-id] = null;
		new UpDownDie(this,"redtud0.png");
		gv.removeFromScene(this);
	}
}
