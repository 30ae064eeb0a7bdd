package tiles;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import funbox.game.matrixo.GameView;

import res.ResHandler;

import sprites.parents.Sprite;

// a bitmap as large as the whole map, drawn as one quad of the GL scene
public class MapLayer extends Sprite {
	public boolean textureUpdate;

	public MapLayer(GameView gv) {
		super(gv);
	}

	// one bitmap pixel a map cell; w, h in game pixels, x, y the centre
	public void initSize() {
		w = MapGame.wT * 2;
		h = MapGame.hT * 2;
		x = w / 2f;
		y = h / 2f;
		bm = Bitmap.createBitmap(MapGame.wT, MapGame.hT, Bitmap.Config.ARGB_8888);
		textureUpdate = true;
	}

	@Override
	public void update() {
		if (textureUpdate) {
			textureUpdate = false;
			if (texture == 0)
				texture = ResHandler.TEXTUREID++;
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST);
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
			GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bm, 0);
		}
	}
}
