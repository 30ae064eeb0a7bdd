/*
 * Title screen: draws the top map image at double scale, the centered title over it, then the
 * player sprite; lifting a finger asks the game view to start a level.
 */
package screens;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;

import funbox.game.matrixo.GameView;

import tiles.MapGame;

public class TopScreen extends Screen
{
	public TopScreen(GameView gv)
	{
		super(gv);
		pa.setTypeface(gv.getTypeface("fonts/Fipps-Regular.otf"));
		map = new MapGame(gv);
		map.loadForTop();
		pa.setColor(Color.WHITE);
		pa.setTextSize(64);
		pa.setTextAlign(Paint.Align.CENTER);
	}

	@Override
	public void draw(Canvas canvas)
	{
		// Save and restore limit the 2x scale to the map bitmap, so the title and player are drawn
		// at normal size.
		canvas.save();
		canvas.scale(2,2);
		canvas.drawBitmap(this.map.bm, 0, 0,pa);
		canvas.restore();
		canvas.drawText("MATRIXO",gv.w/2.0F , gv.h/2.0F,pa);
		gv.player.draw(canvas);
	}
	
	private MapGame map;

	@Override
	public void onTouch(MotionEvent event)
	{
		if(event.getAction() == MotionEvent.ACTION_UP)
				gv.level();
	}
}
