/*
 * Holds a map property as integer name, size and direction codes, printed space-separated by
 * toString.
 */
package tiles;

public class MapPropertiesItem {
	public static final int BAR = 0;
	
	public static final int DIRECTION_UP = 0;
	public static final int DIRECTION_DOWN = 1;
	public static final int MOLE = 2;
	
	public int name;	
	public int size;	
	public int direction;	
	
	@Override
	public String toString() {
		return name + " " + size + " " + direction;
	}
}
