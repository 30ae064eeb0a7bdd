package funbox.game.matrixo;

// the program's state: the level played, the highest level unlocked, coins and power-ups
public class App {
	public int level;
	public int unlock_level;
	public int coin;
	public int moveLevel = 2;
	public boolean haveGun;
}
