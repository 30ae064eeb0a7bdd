/*
 * Makes a GameView the content, starts the looping music, and restores level and unlock_level from
 * GameSetting when keys exist; pause and resume stop and restart the GL thread and the sound.
 */
package funbox.game.matrixo;

import android.app.Activity;
import android.os.Bundle;

import java.util.Map;

import settings.GameSetting;
import sounds.Sound;

public class MainActivity extends Activity {
	private GameView gv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		gv = new GameView(this);
		setContentView(gv);

		Sound.INIT(this);
		Sound.MAIN(this, R.raw.music, true);

		Map<String, String> attrs = new GameSetting().attrs;
		// A missing key leaves App's value at 0; a non-numeric value throws.
		if (attrs.containsKey("level"))
			gv.app.level = Integer.parseInt(attrs.get("level"));
		if (attrs.containsKey("unlock_level"))
			gv.app.unlock_level = Integer.parseInt(attrs.get("unlock_level"));
	}

	@Override
	protected void onResume() {
		super.onResume();
		gv.onResume();
		Sound.PLAY();
	}

	@Override
	protected void onPause() {
		super.onPause();
		gv.onPause();
		Sound.STOP();
	}
}
