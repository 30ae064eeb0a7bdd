/*
 * Failure screen that draws one randomly chosen message at the centre of the view and ignores
 * touches. Each show() waits one second, returns to the ready screen, then picks a new message for
 * the next failure.
 */
package screens;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;

import funbox.game.matrixo.GameView;

import java.util.Random;

public class LoseScreen extends Screen
{

    public LoseScreen(GameView gv)
    {
        super(gv);
		paText.setColor(Color.WHITE);
		paText.setTextAlign(Paint.Align.CENTER);
		pa.setTypeface(gv.getTypeface("fonts/Fipps-Regular.otf"));
		pa.setColor(Color.WHITE);
		pa.setStyle(Paint.Style.FILL);
		pa.setTextSize(18);
		pa.setTextAlign(Paint.Align.CENTER);
		randomText();
    }

    private String[] arr=new String[]
	{
		"i'm so sorry!",
		"SORRY!",
		"YOU FAILED",
		"please DON'T FAIL",
		"sorry you didn't pass level",
		"don't angry"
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
				gv.ready();
				// The message is re-rolled after leaving, so the one just seen stays on screen for
				// the full second.
				randomText();
			}
		},1000);
	}

	@Override
	public void onTouch(MotionEvent event)
	{}

}
