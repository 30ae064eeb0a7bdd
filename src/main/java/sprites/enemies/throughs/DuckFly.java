/*
 * Drives a flying duck that moves one tile left every dt ms, keeps its cells on gv.map current,
 * and removes itself once it is 160 tiles behind the player.
 */
package sprites.enemies.throughs;

import android.graphics.Color;

import funbox.game.matrixo.GameView;
import funbox.game.matrixo.R;

import sounds.Sound;

import sprites.destroy.UpDownDie;
import sprites.parents.EnemyThrough;
import sprites.parents.SpriteMatrix;

public class DuckFly extends EnemyThrough {

    public DuckFly(GameView gv) {
        super(gv);
        border = getBorder(gv.getBitmap("duckfly.png"),
                Color.GREEN);
        maps = gv.loadSetting("duckfly.txt");
        frames = maps.get('M');

        dt = 4;
        dtdraw = 100;
        move = 3;
        sleep = false;

        path = "duckfly0.png";
        textureU = 5;
        texture();
    }

    @Override
    public void update() {
        if (System.currentTimeMillis() - t > dt) {
            t = System.currentTimeMillis();
            // The sleep check comes after the timer reset, and nextFrame still runs while asleep.
            if (sleep) {
                return;
            }
            x = xT * 2 + w / 2;
            y = yT * 2 + h / 2;
            remove();
            xT--;
            trace();
            // gone far behind the player
            if (xT < gv.player.xT - 160) {
                destroy();
            }
        }
        nextFrame();
    }

    @Override
    public void destroy(SpriteMatrix pSM) {
        destroyUpDown();
    }

    @Override
    public void destroyUpDown() {
        // Sprite.destroy clears the cells and the sprite slot before the sound plays and the
        // falling UpDownDie is made.
        super.destroy();
        Sound.PLAY(R.raw.crashmap);
        new UpDownDie(this, "duckfly0.png");
        gv.removeFromScene(this);
    }
}
