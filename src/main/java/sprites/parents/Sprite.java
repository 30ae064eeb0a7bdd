/*
 * Holds the shared state of every sprite: pixel position x, y, tile position xT, yT, border points
 * marking the map cells it covers, and animation and texture settings. trace writes the id into
 * gv.map at each border point offset from the tile position and remove writes 0 back; subclasses
 * bracket each move with them. forRender writes the quad into slot index of GameView's shared
 * vertex, UV and index arrays, and render draws those four vertices.
 */
package sprites.parents;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.opengl.GLES20;

import funbox.game.matrixo.GameView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import alvavik.Joytic;

import res.ResHandler;

public class Sprite {
	public int id;
	public String path;
	public float x,y;
	public float vx,vy;
	public int xT,yT;
	public int move;
	public Bitmap bm;
	public float w,h;//chieu rong,cao cua bitmap
	public int wT, hT;
	protected Rect src, dst;//hinh chu nhat src lay tren bitmap, hinh chu nhat dst de draw
	protected Paint pa;
	protected Point[] border;
	protected long t;
	public long tdraw;
	protected long dt;
	public long dtdraw;
	public GameView gv;//bien toan cuc
	protected Map<Character, Integer[]> maps;
	protected int iframe;
	protected Integer[] frames;
	public boolean flipx, flipy;
	protected boolean visible;
	protected Bitmap[] bms;
	public int type;
	public boolean sleep;
	public int index;
	public int textureU = 1, textureV = 1, u, v;
	public float a;
	public float va;
	public int texture;

	public Sprite(GameView gv) {
		visible = true;
		pa = new Paint();
		pa.setColor(Color.RED);
		pa.setStyle(Paint.Style.STROKE);
		pa.setAntiAlias(false);
		w = 32;
		h = 32;
		wT = 16;
		hT = 16;
		src = new Rect();
		dst = new Rect();
		// Sprites start asleep; subclasses that check sleep skip their update until it is cleared.
		sleep = true;
		this.gv = gv;
	}

	protected void initBitmapsBorderSetting(String path, int length) {
		Bitmap bitmapMaxAnim;
		bms = new Bitmap[length];
		// Frames come from path0.png up to path(length-1).png, so a length of 3 loads three
		// frames; the border and tile size come from path.png instead.
		for (int i = 0; i < length; i++) {
			bms[i] = gv.getBitmap(path + i + ".png");
		}
		bm = bms[0];
		bitmapMaxAnim = gv.getBitmap(path + ".png");
		border = Sprite.getBorder(bitmapMaxAnim, Color.GREEN);
		maps = gv.loadSetting(path + ".txt");
		src = new Rect(0, 0, bm.getWidth(), bm.getHeight());
		dst = new Rect();

		w = bm.getWidth() * 2;
		h = bm.getHeight() * 2;
		wT = bitmapMaxAnim.getWidth();
		hT = bitmapMaxAnim.getHeight();
	}

	public void draw(Canvas pC) {
		pC.drawBitmap(bm, x - w / 2, y - h / 2, pa);
	}

	public void setBitmap(Bitmap pB) {
		this.bm = pB;
		// Unlike initBitmapsBorderSetting, the size here is the bitmap's own size, not doubled.
		this.w = pB.getWidth();
		this.h = pB.getHeight();
	}

	public void update() {
		switch (gv.joytic.direction) {
		case Joytic.RIGHT:
			xT++;
			break;
		case Joytic.LEFT:
			xT--;
			break;
		default:
			break;
		}
	}

	public void destroy() {
		remove();
		gv.arrSprite[-id] = null;
		gv.removeFromScene(this);
	}

	// collects the pixels of the given color, y flipped so that 0 is the bottom row
	public static Point[] getBorder(Bitmap pBitmap, int pColor) {
		List<Point> list = new ArrayList<Point>();
		int width = pBitmap.getWidth();
		int height = pBitmap.getHeight();
		int color;
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				color = pBitmap.getPixel(x, y);
				if (color == pColor) {
					// For a height of 16 the top row stores 16 and the bottom row 1; only pixels
					// whose whole ARGB value equals pColor match.
					list.add(new Point(x, height - y));
				}
			}
		}
		return list.toArray(new Point[list.size()]);
	}

	public void trace() {
		for (Point p : border) {
			// Border points are offsets from xT, yT, so that tile acts as the sprite's lower-left
			// origin on the map.
			trace(xT + p.x, yT + p.y);
		}
	}

	public void remove() {
		for (Point p : border) {
			remove(xT + p.x, yT + p.y);
		}
	}

	protected void trace(int pX, int pY) {
		gv.map.set(pX, pY, id);
	}

	protected void remove(int pX, int pY) {
		gv.map.set(pX, pY, 0);
	}

    public void forRender() {
        vertices(GameView.vertices);
        texturing(GameView.uvs);
        indication(GameView.indices);
    }
	public void vertices(float[] vertices) {
		float x = this.x;
		float y = this.y;
		// The half-size box is converted to GL units by RATEW and RATEH; flipping negates the
		// matching edges, which mirrors the quad.
		RectF bound = new RectF(-w / 2 * GameView.RATEW, // left
				h / 2 * GameView.RATEH, // top
				w / 2 * GameView.RATEW, // right
				-h / 2 * GameView.RATEH //bottom
		);
        float left = (flipx ? -1: 1) * bound.left;
		float right = (flipx ? -1: 1) * bound.right;
        float bottom = (flipy ? -1: 1) * bound.bottom;
		float top = (flipy ? -1: 1) * bound.top;
        PointF v1 = new PointF(left, bottom);
        PointF v2 = new PointF(right, bottom);
        PointF v3 = new PointF(left, top);
        PointF v4 = new PointF(right, top);
		// double rotation
        double r = Math.toRadians(a);
        float sinr = (float) Math.sin(r);
        float cosr = (float) Math.cos(r);
        // Each corner is rotated by a degrees about the sprite centre, then moved to the scaled
        // position.
        v1.x = left * cosr - top * sinr;
        v1.y = left * sinr + top * cosr;
        v2.x = left * cosr - bottom * sinr;
        v2.y = left * sinr + bottom * cosr;
        v3.x = right * cosr - bottom * sinr;
        v3.y = bottom * cosr + right * sinr;
        v4.x = right * cosr - top * sinr;
        v4.y = right * sinr + top * cosr;

		float xx = x * GameView.RATEW,
				yy = y * GameView.RATEH;
		v1.x += xx;
		v1.y += yy;

		v2.x += xx;
		v2.y += yy;

		v3.x += xx;
		v3.y += yy;

		v4.x += xx;
		v4.y += yy;
		// Each sprite owns 12 floats, four corners of x, y, z, so index 2 writes entries 24 to 35;
		// the corners go in the order v1, v2, v4, v3.
		vertices[index * 12 + 0] = v1.x;
		vertices[index * 12 + 1] = v1.y;
		vertices[index * 12 + 2] = 0f; // z
		vertices[index * 12 + 3] = v2.x;
		vertices[index * 12 + 4] = v2.y;
		vertices[index * 12 + 5] = 0f; // z
		vertices[index * 12 + 6] = v4.x;
		vertices[index * 12 + 7] = v4.y;
		vertices[index * 12 + 8] = 0f; // z
		vertices[index * 12 + 9] = v3.x;
		vertices[index * 12 + 10] = v3.y;
		vertices[index * 12 + 11] = 0f; // z
	}

	public void texturing(float[] uvs) {
		// The texture is a grid of textureU by textureV cells and u, v pick one: with textureU 3
		// and u 1 the U range is one third to two thirds.
		float deltaU = 1f / textureU;
		float deltaV = 1f / textureV;
		uvs[index * 8 + 0] = u * deltaU;
		uvs[index * 8 + 1] = v * deltaV;

		uvs[index * 8 + 2] = u * deltaU;
		uvs[index * 8 + 3] = (v + 1) * deltaV;

		uvs[index * 8 + 4] = (u + 1) * deltaU;
		uvs[index * 8 + 5] = v * deltaV;

		uvs[index * 8 + 6] = (u + 1) * deltaU;
		uvs[index * 8 + 7] = (v + 1) * deltaV;
	}
	
	public void indication(short[] indices) {
		// Six indices per sprite form triangles 0,1,2 and 0,2,3 of its four vertices, offset by
		// index*4.
		indices[index * 6 + 0] = (short) (index * 4 + 0);
		indices[index * 6 + 1] = (short) (index * 4 + 1);
		indices[index * 6 + 2] = (short) (index * 4 + 2);

		indices[index * 6 + 3] = (short) (index * 4 + 0);
		indices[index * 6 + 4] = (short) (index * 4 + 2);
		indices[index * 6 + 5] = (short) (index * 4 + 3);
	}

	public void texture() {
		texture = new ResHandler().getTextureData(path).texture;
	}

	/**
	 * override
	 */
	public void stop() {}
	public void destroy(SpriteMatrix pSM) {}
	public void render() {
        // Draws the four vertices at index*4 as a strip, so forRender must have filled this slot.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, index * 4, 4);
    }

	protected void checkOutMapDown() {
		// Sinking to row 0 or below counts as leaving the map: cells, scene entry and slot are all
		// released.
		if (yT <= 0) {
            remove();
	    	gv.removeFromScene(this);
		    gv.arrSprite[-id] = null;
        }
	}
}
