/*
 * Enemy variant that writes its id only onto empty map cells, and clears only cells that still
 * hold its own id.
 */
package sprites.parents;

import funbox.game.matrixo.GameView;

public class EnemyThrough extends Enemy {
    public EnemyThrough(GameView gv) {
        super(gv);
    }
    @Override
    protected void trace(int pX, int pY) {
        if (gv.map.get(pX, pY) == 0) {
            gv.map.set(pX, pY, id);
        }
    }
    @Override
    protected void remove(int pX, int pY) {
        // This check leaves cells that another occupant has claimed untouched.
        if (gv.map.get(pX, pY) == id) {
            gv.map.set(pX, pY, 0);
        }
    }
}
