/*
 * Runs the whole game on one GLSurfaceView that is also its renderer. Each frame on the GL thread
 * updates the sprites while status is PLAY, places the camera on the player and draws the scene
 * list as textured quads, then postInvalidate asks the UI thread for onDraw, which paints either
 * the HUD and joystick or the current Screen over the GL picture. The status field routes both
 * drawing and touches, and level(), ready(), play(), win() and lose() move it between screens.
 * ready() rebuilds the scene and the sprite table from the map file of app.level.
 */
package funbox.game.matrixo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import alvavik.Joytic;

import cydelia.GameInformation;

import res.ResHandler;

import screens.LevelScreen;
import screens.LoseScreen;
import screens.ReadyScreen;
import screens.Screen;
import screens.TopScreen;
import screens.WinScreen;

import sprites.parents.Sprite;
import sprites.parents.SpriteMatrix;
import sprites.players.Player;

import tiles.Background;
import tiles.MapGame;

/**
 * The game: its own GLES 2.0 renderer for the scene (background, map, sprites),
 * with the current screen, or during play the HUD and joystick, drawn on the Canvas over it.
 * Touches and screen timers (UI thread) and frames (GL thread) take turns on this object's lock.
 */
public class GameView extends GLSurfaceView implements GLSurfaceView.Renderer {
	/**
	 * Values of status: any value but PLAY sends onDraw and touches to the current screen, and
	 * only PLAY runs update() in a frame.
	 */
	public static final int TOP = 0, LEVEL = 1, PLAY = 2, WIN = 3, LOSE = 4, READY = 99;

	/**
	 * Set by the constructor; readLines and win read assets through it, and onSurfaceCreated hands
	 * it to ResHandler.
	 */
	public static Context CTX;
	// game pixels to GL units
	public static float RATEW, RATEH;
	public static int width;
	/**
	 * Shared quad arrays that each scene sprite's forRender fills at its index; render grows them
	 * and uploads 12 vertex floats and 8 uv floats a sprite.
	 */
	public static float[] vertices = new float[0];
	public static float[] uvs = new float[0];
	public static short[] indices = new short[0];

	public App app = new App();
	/**
	 * Slots for the map's objects, found through the negated id that their map cells hold; ready()
	 * empties them all before the map places new ones.
	 */
	public SpriteMatrix[] arrSprite = new SpriteMatrix[512];
	public MapGame map;
	public int w, h;
	/**
	 * Updated each PLAY frame from an array copy, so an update may add or remove effects without
	 * breaking the loop.
	 */
	public List<Sprite> spriteseffect = new ArrayList<Sprite>();
	public Player player;
	public Joytic joytic;
	// GL units
	public float xCamera;
	public int status = TOP;

	/**
	 * Drawn in list order, so later sprites paint over earlier ones because no depth test is
	 * turned on; render also gives each sprite its list position as its index.
	 */
	private List<Sprite> scene = new ArrayList<Sprite>();
	Background background;
	private GameInformation information;
	private Screen screen;
	private LevelScreen levelScreen;
	private ReadyScreen readyScreen;
	private WinScreen winScreen;
	private LoseScreen loseScreen;

	/**
	 * Locations looked up in onSurfaceCreated; render binds the camera and both attribute arrays
	 * through them.
	 */
	private int cameraHandle, positionHandle, uvHandle;
	private FloatBuffer vertexBuffer, uvBuffer;

	/**
	 * Positions arrive in GL units from 0 to 2 (game pixels times RATEW) and are shifted by -1
	 * into clip space, with x also moved left by the camera; e.g. at width 800 a point at game x
	 * 400 is 1.0, which lands at clip x 0, the screen centre, when uCamera is 0.
	 */
	private static final String VERTEX = "uniform float uCamera;"
			+ "attribute vec4 aPosition;"
			+ "attribute vec2 aUv;"
			+ "varying vec2 vUv;"
			+ "void main() {"
			+ "  gl_Position = vec4(aPosition.x - uCamera - 1.0, aPosition.y - 1.0, 0.0, 1.0);"
			+ "  vUv = aUv;"
			+ "}";
	/**
	 * Outputs the texel unchanged; the blend set in onSurfaceCreated then uses its alpha.
	 */
	private static final String FRAGMENT = "precision mediump float;"
			+ "uniform sampler2D uTexture;"
			+ "varying vec2 vUv;"
			+ "void main() {"
			+ "  gl_FragColor = texture2D(uTexture, vUv);"
			+ "}";

	public GameView(Context context) {
		super(context);
		CTX = context;
		// The GLES version has to be set before setRenderer; setWillNotDraw(false) lets onDraw
		// run, which a SurfaceView skips by default.
		setEGLContextClientVersion(2);
		setRenderer(this);
		setWillNotDraw(false);

		joytic = new Joytic(this);
		information = new GameInformation(this);
		player = new Player(this);
		map = new MapGame(this);
		background = new Background(this);
		levelScreen = new LevelScreen(this);
		readyScreen = new ReadyScreen(this);
		winScreen = new WinScreen(this);
		loseScreen = new LoseScreen(this);
		// The game opens on the title screen with status still TOP.
		show(new TopScreen(this));
	}

	public Bitmap getBitmap(String path) {
		return ResHandler.GetBitmap(path);
	}

	public Typeface getTypeface(String path) {
		return ResHandler.GetTypeface(path);
	}

	public List<String> readLines(String file) {
		List<String> lines = new ArrayList<String>();
		// On an IOException the trace is printed and the lines read so far are returned, so a
		// missing asset gives an empty list.
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(CTX.getAssets().open(file)));
			for (String line = reader.readLine(); line != null; line = reader.readLine())
				lines.add(line);
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return lines;
	}

	// a line a key: the key letter, then its frame numbers
	public Map<Character, Integer[]> loadSetting(String file) {
		Map<Character, Integer[]> maps = new HashMap<Character, Integer[]>();
		for (String line : readLines(file)) {
			String[] values = line.trim().split("\\s+");
			// A blank or all-space line splits to one empty string and is skipped; e.g. "a 3 4"
			// maps 'a' to [3, 4], only the first character of the key counts, a key alone gets an
			// empty array, and a later line with the same key replaces the earlier one.
			if (values[0].isEmpty())
				continue;
			Integer[] frames = new Integer[values.length - 1];
			for (int i = 1; i < values.length; i++)
				frames[i - 1] = Integer.valueOf(values[i]);
			maps.put(values[0].charAt(0), frames);
		}
		return maps;
	}

	public void addToScene(Sprite sprite) {
		// Keeps a sprite in the scene once, so render gives it one quad slot.
		if (!scene.contains(sprite))
			scene.add(sprite);
	}

	public void removeFromScene(Sprite sprite) {
		scene.remove(sprite);
	}

	private void show(Screen screen) {
		this.screen = screen;
		screen.show();
	}

	public synchronized void level() {
		status = LEVEL;
		levelScreen.setLevel(app.level);
		show(levelScreen);
	}

	/**
	 * Clears everything before map.load so placement starts on an empty table; map.load sets
	 * MapGame.wT and hT before background.initSize runs. Status is not changed here.
	 */
	public synchronized void ready() {
		scene.clear();
		spriteseffect.clear();
		Arrays.fill(arrSprite, null);
		addToScene(background);
		addToScene(map);
		map.load(app.level);
		background.initSize();
		addToScene(player);
		player.reset();
		show(readyScreen);
	}

	public synchronized void play() {
		status = PLAY;
	}

	public synchronized void win() {
		// Only a win during play counts, so a second call or a win after a lose does nothing.
		if (status != PLAY)
			return;
		int last = 0;
		try {
			last = CTX.getAssets().list("maps").length - 1;
		} catch (IOException e) {
			e.printStackTrace();
		}
		app.unlock_level = Math.max(app.unlock_level, Math.min(app.level + 1, last));
		status = WIN;
		show(winScreen);
	}

	public synchronized void lose() {
		if (status != PLAY)
			return;
		status = LOSE;
		show(loseScreen);
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		int program = GLES20.glCreateProgram();
		GLES20.glAttachShader(program, shader(GLES20.GL_VERTEX_SHADER, VERTEX));
		GLES20.glAttachShader(program, shader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT));
		GLES20.glLinkProgram(program);
		GLES20.glUseProgram(program);
		positionHandle = GLES20.glGetAttribLocation(program, "aPosition");
		uvHandle = GLES20.glGetAttribLocation(program, "aUv");
		cameraHandle = GLES20.glGetUniformLocation(program, "uCamera");
		GLES20.glEnableVertexAttribArray(positionHandle);
		GLES20.glEnableVertexAttribArray(uvHandle);
		GLES20.glEnable(GLES20.GL_BLEND);
		GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		ResHandler.TextureAsset(CTX);
	}

	private int shader(int type, String code) {
		int shader = GLES20.glCreateShader(type);
		GLES20.glShaderSource(shader, code);
		GLES20.glCompileShader(shader);
		return shader;
	}

	@Override
	public synchronized void onSurfaceChanged(GL10 gl, int width, int height) {
		GLES20.glViewport(0, 0, width, height);
		w = width;
		h = height;
		GameView.width = width;
		RATEW = 2f / width;
		RATEH = 2f / height;
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		synchronized (this) {
			if (status == PLAY)
				update();
			// Centres the player and clamps to the map; e.g. w 800, map.w 3200: player.x 300 gives
			// -100, clamped to 0; player.x 3000 gives 2600, clamped to 2400, times 0.0025 is 6.0.
			// A map narrower than the screen gives 0.
			xCamera = Math.max(0, Math.min(player.x - w / 2f, map.w - w)) * RATEW;
			// The layers run even outside play, so map and background textures are uploaded before
			// the first drawn frame.
			map.update();
			background.update();
			render();
		}
		// Outside the lock so the UI thread's onDraw does not wait on this frame.
		postInvalidate();
	}

	private void update() {
		player.update();
		// The view's right edge in game pixels; a sleeping sprite wakes once its cell x, at 2
		// pixels a cell, is left of it, e.g. camera 0 and w 800 wake xT 399 (798) but not xT 400.
		float right = xCamera / RATEW + w;
		for (int i = 0; i < arrSprite.length; i++) {
			SpriteMatrix sprite = arrSprite[i];
			if (sprite == null)
				continue;
			if (sprite.sleep && sprite.xT * 2 < right)
				sprite.sleep = false;
			sprite.update();
		}
		for (Sprite sprite : spriteseffect.toArray(new Sprite[0]))
			sprite.update();
	}

	private void render() {
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
		int n = scene.size();
		// Grows to twice the sprites plus one quad, e.g. n = 3 gives 84 vertex floats and 56 uv
		// floats, so small scene growth needs no new buffers.
		if (vertexBuffer == null || vertices.length < n * 12) {
			vertices = new float[n * 24 + 12];
			uvs = new float[n * 16 + 8];
			indices = new short[n * 12 + 6];
			vertexBuffer = ByteBuffer.allocateDirect(vertices.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
			uvBuffer = ByteBuffer.allocateDirect(uvs.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		}
		// forRender writes this sprite's quad at its index into the shared arrays, before the
		// buffers are filled from them.
		for (int i = 0; i < n; i++) {
			Sprite sprite = scene.get(i);
			sprite.index = i;
			sprite.forRender();
		}
		vertexBuffer.clear();
		// Only the first n quads are uploaded; leftover data beyond them from larger scenes is
		// ignored.
		vertexBuffer.put(vertices, 0, n * 12).flip();
		uvBuffer.clear();
		uvBuffer.put(uvs, 0, n * 8).flip();
		GLES20.glUniform1f(cameraHandle, xCamera);
		GLES20.glVertexAttribPointer(positionHandle, 3, GLES20.GL_FLOAT, false, 0, vertexBuffer);
		GLES20.glVertexAttribPointer(uvHandle, 2, GLES20.GL_FLOAT, false, 0, uvBuffer);
		for (int i = 0; i < n; i++)
			scene.get(i).render();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		synchronized (this) {
			// During play only the HUD and joystick are painted; any other status shows the
			// current screen.
			if (status == PLAY) {
				information.draw(canvas);
				joytic.draw(canvas);
			} else
				screen.draw(canvas);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		synchronized (this) {
			// Outside play the screen gets the whole event and it is always consumed.
			if (status != PLAY) {
				screen.onTouch(event);
				return true;
			}
			// For down and up events this is the finger that changed; a move reports every finger,
			// because a single move event carries all pointers.
			int i = event.getActionIndex();
			switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
				joytic.touch(event.getX(i), event.getY(i));
				break;
			case MotionEvent.ACTION_MOVE:
				for (i = 0; i < event.getPointerCount(); i++)
					joytic.touch(event.getX(i), event.getY(i));
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
				joytic.notouch(event.getX(i), event.getY(i));
				break;
			}
		}
		return true;
	}
}
