/*
 * Static audio helper that keeps short effects in a SoundPool with up to five streams, and one
 * background track in a MediaPlayer. INIT preloads every int field of R.raw into the pool, keyed
 * by resource id. The PLAY overloads that take an id play from the pool and load a missing id on
 * demand through GameView.CTX. MAIN must run before STOP or the no-argument PLAY, since those
 * pause and resume the track it creates and mPlayer starts out null.
 */
package sounds;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import funbox.game.matrixo.GameView;
import funbox.game.matrixo.R;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class Sound {
	private static MediaPlayer mPlayer;
	private static SoundPool soundPool = new SoundPool(5,AudioManager.STREAM_MUSIC,0);
	/**
	 * Maps a raw resource id to the pool's sound id, filled by INIT or lazily by PLAY.
	 */
	private static Map<Integer,Integer> soundIds = new HashMap<Integer,Integer>();
	
	public static void  INIT(Context ctx) {
		String packageName = ctx.getPackageName();
		// Reflection lists R.raw's fields; only the int ones are resource ids, and each is looked
		// up again by name through getIdentifier.
		Field[] fields = R.raw.class.getFields();
	
		for(int index = 0; index < fields.length; index++){
			Field field = fields[index];
			if(field.getType().getName().equals("int")){
				String tmp = field.getName();
				int rsId = ctx.getResources().getIdentifier(tmp, "raw", packageName);
				int soundId = soundPool.load(ctx,rsId,1);
				soundIds.put(rsId, soundId);
			}
		}	
	}
	
	public static void MAIN(Context ctx,int file,boolean loop){
		mPlayer = MediaPlayer.create(ctx, file);
	    mPlayer.setLooping(loop);
	}
	
	public static void STOP() {
		if(mPlayer.isPlaying()) {
			mPlayer.pause();
		}
	}
	
	public static void PLAY(int file) {
		Integer soundId = soundIds.get(file);
		if(soundId == null) {
			soundId = soundPool.load(GameView.CTX, file, 1);
			soundIds.put(file, soundId);
		}
		// Full volume on both channels, priority 1, no loop, normal rate.
		soundPool.play(soundId, 1, 1,1,0, 1);
	}
	
	public static void PLAY() {
		if(!mPlayer.isPlaying()) {
			mPlayer.start();
		}
	}
	
	public static void PLAY(int file,float v) {
		Integer soundId = soundIds.get(file);
		if(soundId == null) {
			soundId = soundPool.load(GameView.CTX, file, 1);
			soundIds.put(file, soundId);
		}
		// Same as above, except v sets both the left and right volume.
		soundPool.play(soundId, v, v,1,0, 1);
	}
}
