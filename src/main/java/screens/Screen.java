/*
 * Base for game screens: subclasses draw as sprites and override show and onTouch, which do
 * nothing here.
 */
package screens;

import android.graphics.Paint;
import android.os.Handler;
import android.view.MotionEvent;

import funbox.game.matrixo.GameView;

import sprites.parents.Sprite;

public class Screen extends Sprite
{
	
    public Screen(GameView gv)
    {
        super(gv);
    }
	
	protected Paint paText = new Paint();
	protected Paint pa = new Paint();
	/**
	 * Bound to the looper of the thread that builds the screen.
	 */
	protected Handler handler = new Handler();

    public void show(){}

	public void onTouch(MotionEvent event){}

}
