/*
 * Runs the joystick-controlled player sprite. Each update applies gravity and vertical collision,
 * then horizontal steps, then handles whatever sprite a collision probe recorded, picks up coins,
 * and checks jump and shoot input. The collision methods leave their result in crashValue and
 * crashObj, which crashEnemy reads later in the same update, so the order of calls in update
 * matters. Speed and gun upgrades, shared through gv.app, choose the texture; destroy drops them,
 * plays the death frames and reports the loss, and reset readies the player for another try.
 */
package sprites.players;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;

import funbox.game.matrixo.GameView;
import funbox.game.matrixo.R;

import alvavik.Joytic;

import sounds.Sound;

import sprites.bonus.PlayerFooter;
import sprites.bonus.PlayerGun;
import sprites.bullets.Bullet;
import sprites.destroy.UpDownDie;
import sprites.parents.Sprite;
import sprites.parents.SpriteMatrix;
import sprites.trees.Bar;
import sprites.trees.Door;

public class Player extends SpriteMatrix {
	private Canvas canvas;
	private int yTo;
	private boolean destroied;
	private SpriteMatrix crashObj;
	private int crashValue;
	private boolean canJump = false;
	public boolean canShoot = true;
	private int tshoot;

	public Player(GameView gdv) {
		super(gdv);

		// Copied as a mutable bitmap so that clearBitmaps can erase it.
		bm = gdv.getBitmap("player0.png").copy(Bitmap.Config.ARGB_4444, true);
		canvas = new Canvas(bm);
		// Outline offsets that the collision methods add to xT and yT as probe points.
		border = getBorder(gdv.getBitmap("player.png"), Color.GREEN);

		wT = 16;
		hT = 16;
		h = 32;
		w = 32;
		xT = 200;

		dst = new Rect();

		dt = 50;
		maps = gdv.loadSetting("player.txt");
		frames = maps.get('M');
		path = "player0.png";
		textureV = 6;

		// add to scene
		gdv.addToScene(this);
	}

	@Override
	public void draw(Canvas canvas) {
		// Source cell is column u, row v of a 16-pixel grid; nextFrame sets v from frames.
		src.left = u * 16;
		src.top = v * 16;
		src.right = u * 16 + 16;
		src.bottom = v * 16 + 16;

		// Map units are doubled for the screen, e.g. xT 200 and wT 16 give left 400 and right 432.
		dst.left = xT * 2;
		dst.top = yT * 2;
		dst.right = (xT + wT) * 2;
		dst.bottom = (yT + hT) * 2;

		x = dst.left + dst.width() / 2;
		float centerY = dst.top + dst.height() / 2;

		// Mirrors around the sprite's centre so left-facing movement reuses the right-facing
		// frames.
		if (flipx) {
			canvas.save();
			canvas.scale(-1, 1, x, centerY);
			canvas.drawBitmap(bm, src, dst, pa);
			canvas.restore();
		} else {
			canvas.drawBitmap(bm, src, dst, pa);
		}

		nextFrame();
	}

	@Override
	public void update() {
		if (destroied)
			return;

		dst.top = yT * 2;
		dst.right = (xT + wT) * 2;
		dst.bottom = (yT + hT) * 2;

		x = xT * 2 + (wT * 2 / 2);
		y = yT * 2 + (hT * 2 / 2);

		// Height before this step's movement; crashEnemyNormal compares it with the enemy to tell
		// a stomp from a side hit.
		yTo = yT;

		moveY();
		moveX();
		crashEnemy();
		crashCoin();
		jumping();
		shooting();
		nextFrame();

		// Falling to height 0 or below kills the player.
		if (yT <= 0)
			destroy(null);
	}

	private void moveX() {
		// One-unit steps, moveLevel times per update, so the speed bonus (3) moves faster than 2.
		for (int i = 0; i < gv.app.moveLevel; i++)
			switch (gv.joytic.direction) {
			case Joytic.RIGHT:
				flipx = false;
				xT++;
				frames = maps.get('M');

				// Only positive values (tiles) push back; a sprite hit leaves the position and
				// just records crashObj.
				while (crashMap() && crashValue > 0)
					xT--;
				break;

			case Joytic.LEFT:
				flipx = true;
				xT--;
				frames = maps.get('M');

				while (crashMap() && crashValue > 0)
					xT++;
				break;
			case Joytic.NOMOVE:
				frames = maps.get('N');
			}
	}

	private void moveY() {
		boolean crash = false;
		// Gravity is 0.4 per update, and y grows upward.
		vy += -0.4f;

		y = y + vy;
		// y is the centre, e.g. y 216 gives yT 108 - 8 = 100.
		yT = (int) (y / 2.0f) - hT / 2;

		if (vy > 0) {
			// Moving up, step down out of ceilings; crashMapUp may break the tile it hits.
			while (crashMapUp()) {
				yT--;
				crash = true;
			}

			if (crash) {
				y = yT * 2;
				vy = 0;
			}

		} else {
			// Jumping is allowed again only after landing.
			canJump = false;
			while (crashMap()) {
				yT++;
				crash = true;
			}

			if (crash) {
				// Landing sound only for falls faster than 2.4 per update.
				if (vy < -2.4f)
					Sound.PLAY(R.raw.grounding);
				// Rebuilds the centre from the corrected yT, e.g. yT 100 gives y 216.
				y = (yT + hT / 2) * 2;
				vy = 0;
				canJump = true;
			}
		}
	}

	private void jumping() {
		if (gv.joytic.jump && canJump) {
			Sound.PLAY(R.raw.jump);
			canJump = false;
			// Launch speed 12; at 0.4 gravity the rise lasts about 30 updates.
			vy = 12;
		}
	}

	private void shooting() {
		if (gv.joytic.shoot && gv.app.haveGun && canShoot) {
			Sound.PLAY(R.raw.shoot);
			canShoot = false;
			// bullet
			new Bullet(gv, xT, yT, flipx);
			// tshoot counts down once per update, so shooting returns after about 50 updates.
			tshoot = 50;
		}
		tshoot--;
		if (tshoot < 0)
			canShoot = true;
	}

	private void crashEnemy() {
		if (crashObj == null)
			return;

		// 999 is a Bar and 1000 a Door; any other type goes to the enemy rules.
		switch (crashObj.type) {
		case 999:
			Bar bar = (Bar) crashObj;
			bar.action();
			break;
		case 1000:
			x = crashObj.x;
			y = crashObj.y;
			Door door = (Door) crashObj;
			door.open();
			break;
		default:
			setEnemyAction();
			break;
		}
		// Cleared so one contact is handled once.
		crashObj = null;
	}

	private void jumpCrash(Sprite crashObj) {
		vy = 4;
	}

	private void crashCoin() {
		for (Point p : border) {
			// A negative value is the negated index of the coin sprite in arrSprite; at most one
			// coin per update.
			int bonusCrash = gv.map.getBonus(xT + p.x, yT + p.y);
			if (bonusCrash < 0) {
				Sound.PLAY(R.raw.bonus);
				gv.arrSprite[-bonusCrash].destroy(null);
				gv.app.coin++;
				break;
			}
		}
	}

	private void setEnemyAction() {
		// Type 1 is killed outright if its move is -1, type 2 kills the player, 100 and 101 grant
		// speed and gun.
		switch (crashObj.type) {
		case 1:
			Sound.PLAY(R.raw.hit);
			if (crashObj.move == -1)
				crashObj.destroy(this);
			else
				crashEnemyNormal();
			// Small upward bounce after hitting an enemy.
			jumpCrash(crashObj);
			break;
		case 2:
			destroy(null);
			break;
		case 100:
			Sound.PLAY(R.raw.bonus);
			gv.app.moveLevel = 3;
			crashObj.destroy(null);
			updateBitmap();
			break;
		case 101:
			Sound.PLAY(R.raw.bonus);
			gv.app.haveGun = true;
			crashObj.destroy(null);
			updateBitmap();
			break;
		default:
			crashEnemyNormal();
			jumpCrash(crashObj);
			break;
		}
	}

	@Override
	protected boolean crashMap() {
		if (destroied)
			return false;
		// The first probe with a non-zero value returns true; negative values also record the
		// sprite.
		for (Point p : border) {
			crashValue = crashMap(xT + p.x, yT + p.y);
			if (crashValue != 0) {
				if (crashValue < 0) {
					crashObj = gv.arrSprite[-crashValue];

					if (crashObj != null) {
						switch (crashObj.type) {
						case 1:
							break;
						default:
							return true;
						}
					}
				}
				return true;
			}
		}
		return false;
	}

	protected boolean crashMapUp() {
		if (destroied)
			return false;
		for (Point p : border) {
			crashValue = crashMap(xT + p.x, yT + p.y);
			if (crashValue > 0) {
				switch (crashValue) {
				case 73:
					Sound.PLAY(R.raw.wall_break);
					// Probe position in pixels divided by 16 gives the tile to break.
					int xWall = (xT + p.x) / 16;
					int yWall = (yT + p.y) / 16;
					gv.map.destroyTile(xWall, yWall, new int[] { -9232128, -10629, -5416407 });
					break;
				case 74:
					Sound.PLAY(R.raw.wall_break);
					int xBox = (xT + p.x) / 16;
					int yBox = (yT + p.y) / 16;
					gv.map.destroyTile(xBox, yBox, new int[] { -16744312 });
					break;

				case 77:
					Sound.PLAY(R.raw.wall_break);
					// calculate position in tiles
					int x = (xT + p.x) / 16;
					int y = (yT + p.y) / 16;
					// destroy tile
					gv.map.destroyTile(x, y, new int[] { -1738214, -23232, -9947896 });
					// add bonus
					if (gv.app.moveLevel <= 2)
						new PlayerFooter(gv, x * 16, y * 16);
					else
						new PlayerGun(gv, x * 16, y * 16);
					break;
				default:
					Sound.PLAY(R.raw.grounding);
					break;
				}
				return true;
			} else if (crashValue < 0) {
				// From below, only a Bar, a Door or an empty slot stops the jump.
				crashObj = gv.arrSprite[-crashValue];
				if (crashObj != null) {
					int type = crashObj.type;
					if (type == 999 || type == 1000)
						return true;
					return false;
				} else {
					return true;
				}
			}
		}
		return false;
	}

	private boolean crashEnemyNormal() {
		// Greater height means the player came from above.
		if (yTo > crashObj.yT) {
			canJump = false;
			if (crashObj.type != 1)
				crashObj.destroy(this);
			else
				crashObj.stop();
			return true;
		} else {
			destroy(crashObj);
			return false;
		}
	}

	@Override
	public void destroy(SpriteMatrix sp) {
		destroied = true;
		Sound.PLAY(R.raw.hud);
		frames = maps.get('D');
		iframe = 0;
		v = frames[iframe];
		dt = 200;
		dtdraw = 200;

		// Each lost upgrade falls away as a separate sprite.
		if (gv.app.moveLevel > 2) {
			gv.app.moveLevel = 2;
			UpDownDie upDownDie = new UpDownDie(this, "player_footer0.png");
			upDownDie.x = x - 16;
			upDownDie.y = y + 32;
			upDownDie.a = -135;
		}

		if (gv.app.haveGun) {
			gv.app.haveGun = false;
			UpDownDie upDownDie = new UpDownDie(this, "gun0.png");
			upDownDie.x = x + 16;
			upDownDie.y = y + 32;
			upDownDie.a = 135;
		}

		// Erase, then reload the texture without upgrades.
		clearBitmaps();
		updateBitmap();

		gv.lose();
	}

	public void reset() {
		destroied = false;
		// Centre rebuilt from the current xT and yT.
		x = xT * 2 + w / 2;
		y = yT * 2;
		gv.joytic.direction = Joytic.NOMOVE;
		move = -1;
		gv.joytic.jump = false;
		canJump = false;
		canShoot = true;
		vy = 0;
		dt = 50;
		dtdraw = 50;
		updateBitmap();
		texture();
	}

	private void clearBitmaps() {
		bm.eraseColor(0);
	}

	private void updateBitmap() {
		if (gv.app.moveLevel > 2 && gv.app.haveGun) {
			path = "player_footer_gun.png";
		} else if (gv.app.moveLevel > 2) {
			path = "player_footer_only.png";
		} else if (gv.app.haveGun) {
			path = "player_gun.png";
		} else {
			path = "player0.png";
		}
		texture();
	}

	@Override
	public void forRender() {
		super.forRender();
	}

	@Override
	public void render() {
		super.render();
		// update returns early once destroyed, so the death frames advance here.
		if (destroied)
			nextFrame();
	}

	@Override
	protected void nextFrame() {
		// Advances only after dtdraw ms and wraps to the first frame.
		if (System.currentTimeMillis() - tdraw > dtdraw) {
			tdraw = System.currentTimeMillis();
			iframe++;
			if (iframe >= frames.length)
				iframe = 0;
			v = frames[iframe];
		}
	}
}
