/*
 * Victory screen that draws one random congratulation centred on the view and ignores touches.
 * Three seconds after show(), it advances the app's level, capped at the unlock limit, and hands
 * over to the ready screen.
 */
package screens;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;

import funbox.game.matrixo.GameView;

import java.util.Random;

public class WinScreen extends Screen
{
    public WinScreen(GameView gv)
    {
        super(gv);
		pa.setTypeface(gv.getTypeface("fonts/Fipps-Regular.otf"));
		pa.setColor(Color.WHITE);
		pa.setStyle(Paint.Style.FILL);
		pa.setTextSize(18);
		pa.setTextAlign(Paint.Align.CENTER);
		randomText();
    }

	private String[] arr=new String[]
	{
		"WELL DONE",
		"Good for you",
		"YOU DID IT",
		"Congratulations",
		"Good job",
		"Way to go",
		"Bravo!",
		"Let's hear it for you",
		"Hats off to you"
	};
	
	private String str;

    @Override
    public void draw(Canvas canvas)
    {
		canvas.drawText(str,gv.w / 2.0F , gv.h / 2.0F , pa);
    }
	
	private void randomText()
	{
		str = arr[new Random().nextInt(arr.length)];
	}

	@Override
	public void show()
	{
		super.show();
		handler.postDelayed(new Runnable(){
			@Override
			public void run()
			{
				gv.app.level++;
				// The cap uses unlock_level, which is not raised here. For example, at level 4
				// with unlock_level 4, the level goes to 5, is cut back to 4, and the same level
				// is offered again.
				if(gv.app.level > gv.app.unlock_level)
					gv.app.level = gv.app.unlock_level;
				gv.ready();
				randomText();
			}
		},3000);
	}

	@Override
	public void onTouch(MotionEvent event)
	{}
}
