/*
 * Enemy subclass whose only addition is a public int field.
 */
package sprites.parents;

import funbox.game.matrixo.GameView;

public class EnemyWithProperties extends Enemy {
    public int number;
    public EnemyWithProperties(GameView gv) {
        super(gv);
    }
}
