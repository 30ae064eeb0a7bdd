/*
 * Door sprite whose border comes from the green pixels of door.png and whose frames come from
 * door.txt. update() recentres and animates it, and open() plays a sound, triggers the win and
 * switches frames from 'C' to 'O'.
 */
package sprites.trees;

import android.graphics.Color;
import android.graphics.Rect;

import funbox.game.matrixo.GameView;
import funbox.game.matrixo.R;

import sounds.Sound;

import sprites.parents.Enemy;

public class Door extends Enemy {

	public Door(GameView gv) {
		super(gv);
		type = 1000;
		
		border = getBorder(gv.getBitmap("door.png"), Color.GREEN);
		
		maps = gv.loadSetting("door.txt");	
		
		dst = new Rect();
		
		frames = maps.get('C');
		path = "door0.png";
		textureU = 2;
		texture();	
	}
	
	@Override
	public void update() {
		x = xT * 2 + w / 2f;
		y = yT *2 + h / 2f;
		nextFrame();
	}
	
	public void open() {
		Sound.PLAY(R.raw.door);
		gv.win();
		frames = maps.get('O');
	}
}
