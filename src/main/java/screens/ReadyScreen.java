/*
 * Pre-play screen that fades a black overlay in and shows the current level number. It sets the
 * game status to READY, and any touch down starts play.
 */
package screens;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;

import funbox.game.matrixo.GameView;

public class ReadyScreen extends Screen
{
    public ReadyScreen(GameView gv)
    {
        super(gv);
		pa.setTypeface(gv.getTypeface("fonts/Fipps-Regular.otf"));
		pa.setTextSize(16);
		pa.setColor(Color.WHITE);
		pa.setTextAlign(Paint.Align.CENTER);
    }

    private int alpha=0;
	private int red=0,green=0,blue=0;

    @Override
    public void draw(Canvas canvas)
    {
		canvas.drawColor(Color.argb(alpha ,red,green,blue));
		
		// Alpha rises by 10 each frame and stops at 200, so the fade takes 20 draws after each
		// show() resets it.
		if(alpha<200)alpha+=10;
		
		canvas.drawText("statge " + gv.app.level, gv.w / 2.0F , gv.h / 2.0F , pa);
    }

	@Override
	public void show()
	{
		super.show();
		alpha=0;
		gv.status=GameView.READY;
	}

	@Override
	public void onTouch(MotionEvent event)
	{
		if(event.getAction()==MotionEvent.ACTION_DOWN)
			gv.play();
	}
}
