/*
 * Draws and tracks an on-screen touch pad with four buttons: left and right in the bottom-left
 * corner, jump and shoot in the bottom-right. touch() maps a press position to the public
 * direction, jump and shoot fields, and notouch() clears them on release. draw() reads those same
 * fields and draws a pressed button 4 pixels higher.
 */
package alvavik;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import funbox.game.matrixo.GameView;

import sprites.parents.Sprite;

public class Joytic extends Sprite
{

    public Joytic(GameView gv)
    {
        super(gv);
		this.bm = gv.getBitmap("left.png");
		this.bmR = gv.getBitmap("right.png");
		this.bmU = gv.getBitmap("up.png");
		this.bmS = gv.getBitmap("shoot.png");
    }
	
    @Override
    public void draw(Canvas canvas)
    {
		canvas.save();
		canvas.translate(48,gv.h-48);
		// Buttons sit on 48-pixel steps from the bottom corners: left at (48, h-48), right at
		// (144, h-48), shoot at (w-144, h-48), jump at (w-48, h-48).
		if(this.direction == LEFT)
			canvas.drawBitmap(this.bm, 0, -4, pa);
		else
			canvas.drawBitmap(this.bm, 0, 0, pa);
		canvas.restore();
		
		canvas.save();
		canvas.translate(96*1.5f,gv.h-96/2);
		if(this.direction == RIGHT)
			canvas.drawBitmap(this.bmR, 0, -4, pa);
		else
			canvas.drawBitmap(this.bmR, 0, 0, pa);
		canvas.restore();

		canvas.save();
		canvas.translate(gv.w-96/2,gv.h-96/2);
		if(this.jump)
			canvas.drawBitmap(this.bmU, 0, -4, pa);
		else
			canvas.drawBitmap(this.bmU, 0, 0, pa);
		canvas.restore();

		canvas.save();
		canvas.translate(gv.w-96/2-96,gv.h-96/2);
		if(this.shoot)
			canvas.drawBitmap(this.bmS, 0, -4, pa);
		else
			canvas.drawBitmap(this.bmS, 0, 0, pa);
		canvas.restore();
    }
	
	/**
	 * Both switches run on every touch, so on a narrow screen one press can set a direction and
	 * also jump or shoot. For example, x=150 gives column 1, so direction becomes RIGHT.
	 */
	public void touch(float x, float y)
	{
		//left
		switch((int)((x)/96))
		{
			case 0:
				this.direction = LEFT;
				break;
			case 1:
				this.direction = RIGHT;
				break;
		}
		
		// Columns are counted from the right edge, so x within 96 pixels of w sets jump and the
		// next 96 pixels set shoot.
		switch((int)((gv.w-x)/96))
		{
			case 0:
				this.jump = true;
				break;
			case 1:
				this.shoot = true;
				break;
		}
	}
	
	/**
	 * Release uses 120-pixel columns, so any x below 240 clears the direction, and anything else
	 * clears both jump and shoot.
	 */
	public void notouch(float x, float y)
	{
		switch((int)(x/120f))
		{
			case 0:
			case 1:
				this.direction = NOMOVE;
				break;
			default:
				this.shoot = false;
				this.jump = false;
		}
		
	}
	public boolean shoot,jump;
	private Bitmap bmS,bmR,bmU;
	
	public  byte direction = NOMOVE;
	public static final byte LEFT = 3;
	public static final byte RIGHT = 1;
	public static final byte DOWN = 2;
	public static final byte UP = 0;
	/**
	 * NOMOVE is 0xFF cast to byte, which is -1, so it can't collide with the four direction codes
	 * 0 to 3.
	 */
	public static final byte NOMOVE = (byte)0xFF;
}
