package funbox.game.matrixo;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.SoundPool;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.TreeMap;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.util.DataSource;

import sounds.Sound;

import sprites.parents.SpriteMatrix;

/**
 * The host's part under Robolectric: Android starting the launcher activity on an 800x480 screen,
 * the GL thread calling the renderer a frame at a time, and the touchscreen's events.
 */
public class Host {
	public static final int FRAME = 16;
	public final ActivityController<MainActivity> controller;
	public final GameView gv;
	// sleep a frame's time after each frame, for the sprites' real-time timers
	public boolean realTime;
	// the activity is behind: the GL thread, paused with it, draws no frames
	public boolean behind;
	private final TreeMap<Integer, float[]> fingers = new TreeMap<Integer, float[]>();
	private long downTime;

	public Host() {
		ShadowMediaPlayer.MediaInfo music = new ShadowMediaPlayer.MediaInfo(1000, 0);
		// at each end of a looping track the shadow schedules the next end twice: drop one, or they double every loop
		music.scheduleEventAtOffset(1000, (player, shadow) -> shadow.getHandler().removeMessages(ShadowMediaPlayer.MEDIA_EVENT));
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://funbox.game.matrixo/" + R.raw.music), music);
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		gv = (GameView) ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
		gv.onSurfaceCreated(null, null);
		gv.onSurfaceChanged(null, 800, 480);
	}

	public void frames(int n) throws InterruptedException {
		for (int i = 0; i < n; i++) {
			if (!behind)
				gv.onDrawFrame(null);
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(FRAME));
			if (realTime)
				Thread.sleep(FRAME);
		}
	}

	public void wait(int ms) throws InterruptedException {
		frames(ms / FRAME);
	}

	// frames until the condition holds, at most max; whether it held
	public boolean until(BooleanSupplier condition, int max) throws InterruptedException {
		for (int i = 0; i < max && !condition.getAsBoolean(); i++)
			frames(1);
		return condition.getAsBoolean();
	}

	// from the title through the level screen and Ready into play on app.level
	public void play() {
		tap(400, 240);
		tap(400, 240);
		tap(400, 240);
	}

	// the first sprite of exactly that class in gv.arrSprite
	public <T> T find(Class<T> kind) {
		for (SpriteMatrix sprite : gv.arrSprite)
			if (sprite != null && sprite.getClass() == kind)
				return kind.cast(sprite);
		return null;
	}

	public static boolean has(Bitmap bitmap, int color) {
		for (int y = 0; y < bitmap.getHeight(); y++)
			for (int x = 0; x < bitmap.getWidth(); x++)
				if (bitmap.getPixel(x, y) == color)
					return true;
		return false;
	}

	public static ShadowSoundPool sounds() throws ReflectiveOperationException {
		Field pool = Sound.class.getDeclaredField("soundPool");
		pool.setAccessible(true);
		return shadowOf((SoundPool) pool.get(null));
	}

	public void down(int finger, float x, float y) {
		fingers.put(finger, new float[] { x, y });
		if (fingers.size() == 1)
			downTime = SystemClock.uptimeMillis();
		send(fingers.size() == 1 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_POINTER_DOWN, finger);
	}

	public void move(int finger, float x, float y) {
		fingers.put(finger, new float[] { x, y });
		send(MotionEvent.ACTION_MOVE, finger);
	}

	public void up(int finger) {
		send(fingers.size() == 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_POINTER_UP, finger);
		fingers.remove(finger);
	}

	public void tap(float x, float y) {
		down(0, x, y);
		up(0);
	}

	private void send(int action, int finger) {
		int n = fingers.size(), i = 0;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for (int id : fingers.keySet()) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = id;
			properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = fingers.get(id)[0];
			coords[i].y = fingers.get(id)[1];
			coords[i].pressure = 1;
			if (id == finger)
				action |= i << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
			i++;
		}
		MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, n, properties, coords,
				0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
		controller.get().dispatchTouchEvent(event);
		event.recycle();
	}

	// what GameView.draw shows, over the GL surface's black
	public Bitmap shot() {
		Bitmap bitmap = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.BLACK);
		gv.draw(new Canvas(bitmap));
		return bitmap;
	}
}
