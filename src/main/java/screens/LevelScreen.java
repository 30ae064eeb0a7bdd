/*
 * Level-select screen that shows the chosen level number between back and next arrows, with a gray
 * label and lock icon when the level is above app.unlock_level. A touch release in the outer
 * quarters steps the level, and one in the middle starts that level if it is unlocked.
 */
package screens;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.MotionEvent;

import funbox.game.matrixo.GameView;

public class LevelScreen extends Screen
{
	
	public LevelScreen(GameView gv)
	{
		super(gv);
		paLen.setTextSize(32);
		paLen.setTextAlign(Paint.Align.CENTER);
		this.bmLock = gv.getBitmap("lock.png");
		this.bmNext = gv.getBitmap("right.png");
		this.bmBack = gv.getBitmap("left.png");
		// The source rectangle spans this screen's own w and h.
		this.src = new Rect(0,0, (int)this.w, (int)this.h);
		this.level = gv.app.level;
		load();
		paint.setColor(Color.GREEN);
		paint.setTypeface(Typeface.createFromAsset(GameView.CTX.getAssets(), "fonts/Fipps-Regular.otf"));
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(32);
		dst = new Rect();
	}

	public void setLevel(int level)
	{
		// Negative levels clamp to 0, but there is no upper bound, so a player can browse past the
		// unlocked range and see it locked.
		this.level = (level<0)?0:level;
		load();
	}
	
	public void load()
	{
		
	}

	@Override
	public void draw(Canvas canvas)
	{
		canvas.drawColor(Color.BLACK);
		// Changing the shared paint color here also tints the arrow bitmaps drawn below.
		if(this.level>this.gv.app.unlock_level)
		{
			paint.setColor(Color.GRAY);
			canvas.drawBitmap(this.bmLock,this.gv.w / 2.0F + 100,this.gv.h / 2.0F - 32,paint);
		}
		else
		{
			paint.setColor(Color.GREEN);
		}
		canvas.drawText("level " + this.level,this.gv.w / 2.0F,this.gv.h / 2.0F + 16,paint);
		canvas.drawBitmap(this.bmNext, gv.w-128-8, gv.h / 2.0F - 8, paint);
		canvas.drawBitmap(this.bmBack, 128-8, gv.h / 2.0F - 8, paint);
	}

	private Bitmap bmNext, bmBack, bmLock;
	private Paint paint=new Paint();
	private Paint paLen=new Paint();

	private int level;

	@Override
	public void onTouch(MotionEvent event)
	{
		if(event.getAction() == MotionEvent.ACTION_UP)
		{
			float x=event.getX() , y = event.getY(); 
			// Screen width is split into four columns. For example, with width 800, x=650 gives
			// 650/200 = 3, which steps to the next level, and x=300 gives 1, which tries to start
			// the level.
			switch((int)(x/(GameView.width/4)))
			{
				case 0:
					setLevel(level-1);
					break;
				case 3:
					setLevel(level+1);
					break;
				default:
					// A locked level is ignored. Otherwise it is stored as the app's current level
					// before gv.ready() switches screens.
					if(level<=this.gv.app.unlock_level)
					{
						this.gv.app.level=level;
						this.gv.ready();
					}
			}
		}
	}

}
