/*
 * Loads key-value pairs from setting.txt, in a matrixo folder on external storage, into attrs when
 * constructed. A missing file leaves the map empty, and read errors only print a stack trace.
 */
package settings;

import android.os.Environment;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class GameSetting {
	public Map<String, String> attrs;

	public GameSetting() {
		attrs = new HashMap<String, String>();
		File sdcard = Environment.getExternalStorageDirectory();

		// Settings live in a folder on the external storage directory
		File folder = new File(sdcard, "matrixo");
		File setting = new File(folder, "setting.txt");

		try (DataInputStream file = new DataInputStream(new FileInputStream(setting))) {
			String line;
			while ((line = file.readLine()) != null) {
				// Only the first two space-separated tokens count. Lines with fewer are skipped,
				// and a repeated key keeps its last value.
				String[] tmp = line.split(" ");
				if (tmp.length > 1)
					attrs.put(tmp[0], tmp[1]);
			}
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}
}
