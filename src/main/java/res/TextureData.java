/*
 * Holds a GL texture name with its size.
 */
package res;

public class TextureData
{
	public int texture;
	public int w, h;

	public TextureData(int texture, int w, int h)
	{
		this.texture = texture;
		this.w = w;
		this.h = h;
	}
}
