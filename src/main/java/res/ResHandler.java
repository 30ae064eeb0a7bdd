/*
 * Loads image and font assets and keeps them in static maps keyed by asset path, so repeat
 * requests reuse one object. GetBitmap and GetTypeface read assets through GameView.CTX, so it
 * must be set first. TextureAsset(Context) lists the root asset folder and uploads each png or jpg
 * as a GL texture, numbering them from the shared TEXTUREID counter and storing each texture's id
 * and pixel size in TEXTUREIDS.
 */
package res;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Picture;
import android.graphics.Typeface;
import android.opengl.GLES11;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import funbox.game.matrixo.GameView;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class ResHandler
{
	private static Map<String, Picture> PICS = new HashMap<String, Picture>();
	private static Map<String, Bitmap> BMPS = new HashMap<String, Bitmap>();
	private static Map<String, Typeface> TFS = new HashMap<String, Typeface>();
	
	/**
	 * The next texture id to hand out. It keeps rising across calls, so a second full load
	 * continues numbering where the first stopped.
	 */
	public static int TEXTUREID;
	
	public static Map<String, TextureData> TEXTUREIDS = new HashMap<String, TextureData>();

	public static Bitmap GetBitmap(String path)
	{
		// On an IOException nothing is cached and null is returned, so the next call tries the
		// asset again.
		Bitmap bitmap=BMPS.get(path);
		if(bitmap == null)
		{
			try
			{
				InputStream is = new BufferedInputStream(GameView.CTX.getAssets().open(path));
				bitmap = BitmapFactory.decodeStream(is);
				is.close();
				BMPS.put(path,bitmap);
			}
			catch (IOException e)
			{e.printStackTrace();}
		}
		
		return bitmap;
	}
	
	public static  Typeface GetTypeface(String path)
	{
		Typeface tf=TFS.get(path);
		if(tf == null)
		{
			tf = Typeface.createFromAsset(GameView.CTX.getAssets(), path);
			TFS.put(path,tf);
		}
		
		return tf;
	}
	
	public static void TextureAsset(Context context)
	{
		// Only the root folder "" is scanned, and files in it are keyed by bare name. The path
		// prefix is added only for a non-empty folder.
		String [] folders = new String []{""};
		try
		{
			for(int i = 0; i < folders.length; i++)
			{
				String folder = folders[i];
				String[] files = context.getAssets().list(folder);
				for (String file:files)
					if(file.endsWith(".png") || file.endsWith(".jpg"))
					{
						if(!folder.equals(""))
							file=folder+"/"+file;
						TextureData textureData=TextureAsset(context, file , TEXTUREID);
						TEXTUREIDS.put(file, textureData);
						// The counter advances only for image files. For example, with TEXTUREID 0
						// and files a.png, b.txt, c.jpg, a.png gets 0, c.jpg gets 1 and TEXTUREID
						// ends at 2.
						TEXTUREID++;
					}
			}
		}
		catch (IOException e) {e.printStackTrace();}
	}
	
	/**
	 * Must run on a thread with a current GL context. If the asset can't be opened, the returned
	 * data keeps width and height 0.
	 */
	public static TextureData TextureAsset(Context context, String filename , int textureid) {
		TextureData textureData = new TextureData(textureid, 0, 0);

		try
		{
			InputStream is = new BufferedInputStream(context.getAssets().open(filename));
			Bitmap bitmap = BitmapFactory.decodeStream(is);
			is.close();
			
			textureData.w=bitmap.getWidth();
			textureData.h=bitmap.getHeight();

			// Create GL texture from bitmap
			GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
			// textureid is bound as the GL texture name just as given.
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureid);
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST);
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES11.GL_GENERATE_MIPMAP, GLES20.GL_TRUE);
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_REPEAT);
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_REPEAT);
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
			GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
			// texImage2D has already copied the pixels to GL, so the bitmap's memory can be
			// released.
			bitmap.recycle();
		}
		catch (IOException e) {e.printStackTrace();}
		return textureData;
	}

	public TextureData getTextureData(String file) {
		return TEXTUREIDS.get(file);
	}

}
