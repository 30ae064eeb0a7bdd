/*
 * Draws the in-game header: the current level at the top left, and the coin icon followed by the
 * coin count at the top right.
 */
package cydelia;

import android.graphics.Canvas;
import android.graphics.Paint;

import funbox.game.matrixo.GameView;

import sprites.parents.Sprite;

public class GameInformation extends Sprite
{
    public GameInformation(GameView gv)
    {
        super(gv);
		this.bm = gv.getBitmap("coin0.png");
		pa.setStyle(Paint.Style.FILL_AND_STROKE);
		pa.setColor(0xffecfbf8);
		pa.setTypeface(gv.getTypeface("fonts/Minecraft.ttf"));
		// Text size follows the coin bitmap height, and h is used as the text baseline, so the
		// text lines up with the icon.
		pa.setTextSize(bm.getHeight()+2);
		this.h = bm.getHeight();
		this.w=bm.getWidth();
    }

    @Override
    public void draw(Canvas canvas)
    {
		pa.setTextAlign(Paint.Align.LEFT);
		canvas.drawText("level "+gv.app.level, 2, this.h, pa);
		
		pa.setTextAlign(Paint.Align.RIGHT);
		canvas.drawBitmap(this.bm, gv.w-this.w-2, 2, pa);
		// Right-aligned at the icon's left edge, so the count ends just before the coin; the
		// trailing space leaves a gap.
		canvas.drawText(gv.app.coin+" ", gv.w-this.w-2, this.h, pa);
    }

    
}
