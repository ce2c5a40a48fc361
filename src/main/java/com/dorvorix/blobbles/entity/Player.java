/*
 * Models the player in the centre of the screen, who punches or shoots in four directions and
 * whose health and ammo regenerate over time. The two-argument constructor wires in the groups of
 * walking entities and bullets and the rumble effect. Once the player has a parent and a stage,
 * createStatusBars builds the HUD: health and ammo bars, score and snow labels, a snow symbol you
 * double-tap to start a timed auto-attack, and a blood-rage overlay. act drives the regeneration
 * and the timed boosts from wall-clock millis and shifts every deadline forward by the time spent
 * paused. Score and snow are kept as Base64 text with a hash checksum.
 */
package com.dorvorix.blobbles.entity;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Base64Coder;
import com.dorvorix.blobbles.Assets;
import com.dorvorix.blobbles.Constants;
import com.dorvorix.blobbles.DoubleTapActorGestureListener;
import com.dorvorix.blobbles.MainGame;
import com.dorvorix.blobbles.Settings;
import com.dorvorix.blobbles.entity.effect.RumbleEffect;

public class Player extends Entity {
	/**
	 * Top-left corner that centres the player sprite on the screen; YMID does the same vertically.
	 */
	protected static final float XMID = (Constants.WIDTH - Assets.Textures.PLAYER_UP.getRegionWidth()) / 2;
	protected static final float YMID = (Constants.HEIGHT - Assets.Textures.PLAYER_UP.getRegionHeight()) / 2;
	
	private Group walkingEntities;
	private PausableImage bloodRageEffect;
	private Group bullets;
	private RumbleEffect rumbleEffect;
	private ProgressBar healthBar;
	private ProgressBar ammoBar;
	private Label scoreFont;
	private Label snowFont;
	private Skin skin;
	/**
	 * These four offsets centre a bullet or muzzle flash on the player sprite along the axis
	 * across the shot, using keyframe 0 for the explosion size.
	 */
	private int bulletXOffset = (Assets.Textures.PLAYER_UP.getRegionWidth() - Assets.Textures.BULLET_HORIZONTAL.getRegionWidth()) / 2;
	private int bulletYOffset = (Assets.Textures.PLAYER_UP.getRegionHeight() - Assets.Textures.BULLET_VERTICAL.getRegionHeight()) / 2;
	private int shotExplosionXOffset = (Assets.Textures.PLAYER_UP.getRegionWidth() - Assets.Textures.SHOT_EXPLOSION.getKeyFrame(0).getRegionHeight()) / 2;
	private int shotExplosionYOffset = (Assets.Textures.PLAYER_UP.getRegionHeight() - Assets.Textures.SHOT_EXPLOSION.getKeyFrame(0).getRegionHeight()) / 2 - 3;
	/**
	 * Score is stored as the Base64 text of score/20 and snow as snow/15; each checksum is the
	 * hash of that text, and a mismatch makes the getter return 0.
	 */
	private String score = Base64Coder.encodeString("0.0");
	private int scoreChecksum = score.hashCode();
	private String snow = Base64Coder.encodeString("0.0");
	private int snowChecksum = snow.hashCode();
	private float maxHealth = 3;
	private float health = maxHealth;
	/**
	 * Regeneration is added once per 100 ms tick, so 0.005 gives 0.05 health per second (3 health
	 * in 60 s) and 0.15 gives 1.5 ammo per second (6 ammo in 4 s).
	 */
	private float defaultHealthReg = 0.005f;
	private float healthReg = defaultHealthReg;
	/**
	 * Wall-clock deadline in millis at which a boosted rate falls back to its default; 0 means no
	 * boost is running.
	 */
	private long restoreHealthReg = 0;
	private float maxAmmo = 6;
	private float ammo = maxAmmo;
	private float defaultAmmoReg = 0.15f;
	private float ammoReg = defaultAmmoReg;
	private long restoreAmmoReg = 0;
	private long lastAutoAttack = 0;
	/**
	 * A positive value means auto-attack is on (see isAutoAttacking); act resets it to -1 when
	 * autoAttackStop passes.
	 */
	private long autoAttackInterval = -1;
	private long autoAttackStop = 0;
	private Constants.Direction pointsIntoDirection = Constants.Direction.DOWN;
	private long lastReg = 0;
	/**
	 * Millis when the current pause began, or 0 while not paused; act uses it to push all
	 * deadlines forward on resume.
	 */
	private long pauseStart = 0;
	
	public Player() {
		super();
		setX(XMID);
		setY(YMID);
		setWidth(Assets.Textures.PLAYER_UP.getRegionWidth());
		setHeight(Assets.Textures.PLAYER_UP.getRegionWidth());
		renderable = Assets.Textures.PLAYER_DOWN;
		this.elapsedTime = 999;
		this.loopAnimation = false;
		// With lastReg at Long.MAX_VALUE, time - lastReg is negative, so a player built only with
		// this constructor never regenerates.
		lastReg = Long.MAX_VALUE;
	}
	
	public Player(Group walkingEntities, Group bullets, RumbleEffect rumbleEffect) {
		this();
		// Resets the regeneration clock so the first act call regenerates at once.
		lastReg = 0;
		this.walkingEntities = walkingEntities;
		this.bullets = bullets;
		this.rumbleEffect = rumbleEffect;
	}
	
	/**
	 * Requires the player to be inside a parent that also holds walkingEntities and to be on a
	 * stage. It must run before act, setHealthReg, setAmmoReg, setScore or setAutoAttack, which
	 * use the bars, labels and overlay without null checks.
	 */
	public void createStatusBars() {

		skin = new Skin();
		Pixmap pixmap = new Pixmap(8, 8, Pixmap.Format.RGBA8888);
		pixmap.setColor(Color.BLACK);
		pixmap.fill();
		skin.add("black", new Texture(pixmap));
		pixmap.dispose();
		
		// health bar
		ProgressBar.ProgressBarStyle healthBarStyle = new ProgressBar.ProgressBarStyle(skin.newDrawable("black", Color.BLACK), new NinePatchDrawable(new NinePatch(Assets.Textures.HEALTH_BAR)));
		// With knobBefore set to the nine-patch, the filled part of the bar is drawn as the bar
		// texture up to the current value.
		healthBarStyle.knobBefore = healthBarStyle.knob;
		healthBar = new ProgressBar(0, maxHealth, 0.01f, false, healthBarStyle);
		healthBar.setPosition(120, 755);
		healthBar.setSize(240, 20);
		healthBar.setValue(health);
		healthBar.setColor(Assets.Colors.HEALTH_BAR);
		
		// ammo bar
		ProgressBar.ProgressBarStyle ammoBarStyle = new ProgressBar.ProgressBarStyle(skin.newDrawable("black", Color.DARK_GRAY), new NinePatchDrawable(new NinePatch(Assets.Textures.AMMO_BAR)));
		ammoBarStyle.knobBefore = ammoBarStyle.knob;
		ammoBar = new ProgressBar(0, maxAmmo, 0.01f, false, ammoBarStyle);
		// Ammo bar sits directly under the health bar: health spans y 755 to 775, ammo 745 to 755.
		ammoBar.setPosition(120, 745);
		ammoBar.setSize(240, 10);
		ammoBar.setColor(Assets.Colors.AMMO_BAR);
		
		// score field
		scoreFont = new Label("0", new Label.LabelStyle(new BitmapFont(Gdx.files.internal("basis33.fnt")), Color.BLACK));
		scoreFont.getStyle().font.getData().setScale(3f);
		scoreFont.setAlignment(Align.bottom | Align.left);
		scoreFont.setX(8f);
		
		// snow display
		final PausableImage snowSymbol = new PausableImage(Assets.Textures.SNOWFLAKE);
		snowSymbol.setX(Constants.WIDTH - snowSymbol.getWidth() * 3 - 32);
		snowSymbol.setScale(3);
		snowSymbol.setColor(1, 1, 1, 0.85f);
		snowSymbol.setY(8);
		// A double tap spends one snow and starts a 6.5 s auto-attack; with no snow, or during the
		// cooldown, it plays the out-of-ammo sound instead.
		snowSymbol.addListener(new DoubleTapActorGestureListener() {
			
			// Clears on use and is set again only after the 0.2 s grow animation plus the 16.5 s
			// delay, so a use can follow at most once every 16.7 s.
			boolean usable = true;

			@Override
			public void onDoubleTap() {
				if (getSnow() != 0 && usable) {
					usable = false;
					addSnow(-1);
					snowSymbol.addAction(Actions.sequence(
						Actions.parallel(
							new Action() {
								@Override
								public boolean act(float delta) {
									snowFont.addAction(Actions.alpha(0.1f, 0.2f));
									return true;
								}
							},
							Actions.alpha(0.1f, 0.2f),
							Actions.scaleBy(2, 2, 0.2f),
							Actions.moveBy(-0.5f * snowSymbol.getWidth(), -0.5f * snowSymbol.getHeight(), 0.2f)
						),
						Actions.delay(16.5f),
						new Action() {
							@Override
							public boolean act(float delta) {
								usable = true;
								return true;
							}
						},
						Actions.parallel(
							new Action() {
								@Override
								public boolean act(float delta) {
									snowFont.addAction(Actions.alpha(1f, 0.2f));
									return true;
								}
							},
							Actions.alpha(0.85f, 0.2f),
							Actions.scaleBy(-2, -2, 0.2f),
							Actions.moveBy(0.5f * snowSymbol.getWidth(), 0.5f * snowSymbol.getHeight(), 0.2f)
						)
					));
					setAutoAttack(200, 6.5f);
				} else {
					Assets.Sounds.play(Assets.Sounds.OUT_OF_AMMO, 0.7f);
				}
			}
		});
		// Rotation and scaling pivot on the centre. The moveBy on 183 shifts the image by one
		// unscaled width and height to make up for the scale of 3 growing it out around that
		// centre.
		snowSymbol.setOrigin(snowSymbol.getWidth() / 2f, snowSymbol.getHeight() / 2);
		snowSymbol.addAction(Actions.forever(Actions.rotateBy(360, 10)));
		snowFont = new Label("x" + getSnow(), new Label.LabelStyle(new BitmapFont(Gdx.files.internal("basis33.fnt")), Color.BLACK));
		snowFont.getStyle().font.getData().setScale(2f);
		snowFont.setAlignment(Align.bottom | Align.left);
		snowFont.setX(432);
		snowFont.setY(snowSymbol.getY());
		snowFont.setWidth(48);
		snowSymbol.moveBy(snowSymbol.getWidth(), snowSymbol.getHeight());
		
		// Adding all status things
		getParent().addActorAfter(walkingEntities, healthBar);
		getParent().addActorAfter(walkingEntities, ammoBar);
		getParent().addActorAfter(walkingEntities, scoreFont);
		getParent().addActorAfter(walkingEntities, snowSymbol);
		getParent().addActorAfter(snowSymbol, snowFont);
		
		Pixmap redPixel = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
		redPixel.setColor(Color.WHITE);
		redPixel.fillRectangle(0, 0, 1, 1);
		redPixel.dispose();
		bloodRageEffect = new PausableImage(Assets.Textures.BLOODRAGE_EFFECT);
		bloodRageEffect.setWidth(680);
		bloodRageEffect.setHeight(1000);
		bloodRageEffect.setPosition(-100, -100);
		// The overlay starts fully transparent and off by (-100, -100); setAutoAttack fades it in
		// and slides it into place. Disabling touch lets taps pass through to the actors below.
		bloodRageEffect.setColor(new Color(0x91000000));
		bloodRageEffect.setTouchable(Touchable.disabled);
		getStage().addActor(bloodRageEffect);
		
	}

	/**
	 * Frees what createStatusBars made: the skin's texture and the two fonts.
	 */
	public void dispose() {
		skin.dispose();
		scoreFont.getStyle().font.dispose();
		snowFont.getStyle().font.dispose();
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		long time = System.currentTimeMillis();
		if (MainGame.getState() == MainGame.State.PAUSED) {
			if (pauseStart == 0) {
				pauseStart = time;
			}
		} else {
			if (pauseStart > 0) {
				lastReg += time - pauseStart;
				if (restoreHealthReg > 0) restoreHealthReg += time - pauseStart;
				if (restoreAmmoReg > 0) restoreAmmoReg += time - pauseStart;
				if (autoAttackStop > 0) autoAttackStop += time - pauseStart;
				pauseStart = 0;
			}
			// When a boost deadline passes, the default rate comes back and the bar's forever
			// pulse is replaced by a tween to its normal colour.
			if (restoreHealthReg > 0 && time >= restoreHealthReg) {
				healthReg = defaultHealthReg;
				restoreHealthReg = 0;
				healthBar.clearActions();
				healthBar.addAction(Actions.color(Assets.Colors.HEALTH_BAR));
			} 
			if (restoreAmmoReg > 0 && time >= restoreAmmoReg) {
				ammoReg = defaultAmmoReg;
				restoreAmmoReg = 0;
				ammoBar.clearActions();
				ammoBar.addAction(Actions.color(Assets.Colors.AMMO_BAR));
			}
			if (autoAttackStop > 0 && time >= autoAttackStop) {
				lastAutoAttack = 0;
				autoAttackStop = 0;
				autoAttackInterval = -1;
			}
			// At most one regeneration step per 100 ms, whatever the frame rate. Both values are
			// clamped to their maxima before the bars are updated.
			if (time - lastReg >= 100) {
				health += healthReg;
				if (health > maxHealth) {
					health = maxHealth;
				}
				ammo += ammoReg;
				if (ammo > maxAmmo) {
					ammo = maxAmmo;
				}
				healthBar.setValue(health);
				ammoBar.setValue(ammo);
				lastReg = System.currentTimeMillis();
			}
		}
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
	}
	
	/**
	 * Only acts while the game is RUNNING. It first tries a melee hit in a box of the player's
	 * size shifted half a size toward the direction. If that box overlaps any walking entity, each
	 * one takes 3 damage and the player lunges 30 px out and back over 0.1 s, and no bullet is
	 * fired. Otherwise it fires a bullet if at least 1 ammo is left.
	 */
	public void attack(Constants.Direction direction) {
		if (MainGame.getState() == MainGame.State.RUNNING) {
			pointsIntoDirection = direction;
			this.elapsedTime = 999;
			Rectangle range = null;
			Action shortRangedAttack = null;
			switch (direction) {
			case UP:
				range = new Rectangle(getX(), getY() + getHeight() / 2, getWidth(), getHeight());
				renderable = Assets.Textures.PLAYER_UP;
				shortRangedAttack = Actions.sequence(
					Actions.moveBy(0, 30, 0.05f),
					Actions.moveBy(0, -30, 0.05f)
				);
				break;
			case DOWN:
				range = new Rectangle(getX(), getY() - getHeight() / 2, getWidth(), getHeight());
				renderable = Assets.Textures.PLAYER_DOWN;
				shortRangedAttack = Actions.sequence(
						Actions.moveBy(0, -30, 0.05f),
						Actions.moveBy(0, 30, 0.05f)
					);
				break;
			case LEFT:
				range = new Rectangle(getX() - getWidth() / 2, getY(), getWidth(), getHeight());
				renderable = Assets.Textures.PLAYER_LEFT;
				shortRangedAttack = Actions.sequence(
						Actions.moveBy(-30, 0, 0.05f),
						Actions.moveBy(30, 0, 0.05f)
					);
				break;
			case RIGHT:
				range = new Rectangle(getX() + getWidth() / 2, getY(), getWidth(), getHeight());
				renderable = Assets.Textures.PLAYER_RIGHT;
				shortRangedAttack = Actions.sequence(
						Actions.moveBy(30, 0, 0.05f),
						Actions.moveBy(-30, 0, 0.05f)
					);
				break;
			}
			// check range for near entities
			boolean shortRangedHit = false;
			// Every child of walkingEntities is cast to Entity and WalkingEntity, so that group
			// must hold only such actors.
			for (Actor e : walkingEntities.getChildren()) {
				if (((Entity) e).getBounds().overlaps(range)) {			// in range?
					// A reindeer that is already disappearing cannot be hit and does not count as
					// a melee hit.
					if (e instanceof Reindeer && ((Reindeer) e).isDisappearing()) {
						continue;
					}
					((WalkingEntity) e).attackedByPlayer(this, 3);
					shortRangedHit = true;
				}
			}
			if (shortRangedHit) {
				Assets.Sounds.play(Assets.Sounds.PUNCH, 0.7f);
				addAction(shortRangedAttack);
			} else {
				if (this.ammo < 1) {
					Assets.Sounds.play(Assets.Sounds.OUT_OF_AMMO, 0.7f);
				} else {
					// elapsedTime is reset only when a shot is fired; after a melee hit or a
					// failed shot it stays at 999 from above.
					elapsedTime = 0;
					switch (direction) {
					case UP:
						bullets.addActor(new Bullet(getX() + bulletXOffset, getY() + getHeight(), direction));
						// The upward muzzle flash goes to index 0 of the parent so it draws
						// beneath everything else; the other directions append it on top.
						getParent().addActorAt(0, new ShotExplosion(getX() + shotExplosionXOffset, getY() + getHeight() - 10f, direction));
						break;
					case DOWN:
						bullets.addActor(new Bullet(getX() + bulletXOffset, getY(), direction));
						getParent().addActor(new ShotExplosion(getX() + shotExplosionXOffset, getY() - 10f, direction));
						break;
					case LEFT:
						bullets.addActor(new Bullet(getX(), getY() + bulletYOffset, direction));
						getParent().addActor(new ShotExplosion(getX() - 25, getY() + shotExplosionYOffset, direction));
						break;
					case RIGHT:
						bullets.addActor(new Bullet(getX() + getWidth(), getY() + bulletYOffset, direction));
						getParent().addActor(new ShotExplosion(getX() + getWidth() - 5, getY() + shotExplosionYOffset, direction));
						break;
					}
					// During auto-attack shots play quieter and cost no ammo.
					Assets.Sounds.play(Assets.Sounds.SHOTGUN, isAutoAttacking() ? 0.5f : 1f);
					if (!isAutoAttacking()) {
						setAmmo(getAmmo() - 1);
					}
				}
			}
		}
	}

	public float getHealth() {
		return health;
	}
	
	public float getMaxHealth() {
		return maxHealth;
	}
	
	public float getDefaultHealthReg() {
		return defaultHealthReg;
	}
	
	public float getHealthReg() {
		return healthReg;
	}

	public float getAmmo() {
		return ammo;
	}
	
	public float getMaxAmmo() {
		return maxAmmo;
	}

	public float getDefaultAmmoReg() {
		return defaultAmmoReg;
	}
	
	public float getAmmoReg() {
		return ammoReg;
	}
	
	public int getScore() {
		// Reverses setScore: setScore(35) stores Base64 of "1.75", and decoding gives 1.75 * 20 =
		// 35. If the text no longer matches its checksum, the result is 0.
		return score.hashCode() == scoreChecksum ? (int) (Double.parseDouble(Base64Coder.decodeString(score)) * 20) : 0;
	}
	
	public int getSnow() {
		return snow.hashCode() == snowChecksum ? (int) (Double.parseDouble(Base64Coder.decodeString(snow)) * 15) : 0;
	}
	
	public void setHealth(float health) {
		// Clamped only at the top; values below zero are kept as they are.
		this.health = Math.min(maxHealth, health);
		if (healthBar != null) {
			healthBar.setValue(health);
		}
	}
	
	public void setMaxHealth(float maxHealth) {
		this.maxHealth = maxHealth;
	}
	
	public void setMaxAmmo(float maxAmmo) {
		this.maxAmmo = maxAmmo;
	}

	public void setAmmo(float ammo) {
		this.ammo = Math.min(maxAmmo, ammo);
		if (ammoBar != null) {
			ammoBar.setValue(ammo);
		}
	}
	
	public void setScore(int score) {
		// Negative input is stored as 0. The label is updated with no null check, so this needs
		// createStatusBars to have run.
		this.score = Base64Coder.encodeString("" + Math.max(0, score) / 20.0);
		this.scoreChecksum = this.score.hashCode();
		scoreFont.setText("" + getScore());
	}
	
	public void setSnow(int snow) {
		this.snow = Base64Coder.encodeString("" + Math.max(0, snow) / 15.0);
		this.snowChecksum = this.snow.hashCode();
		if (snowFont != null) {
			snowFont.setText("x" + getSnow());
		}
	}
	
	public void setDefaultHealthReg(float defaultHealthReg) {
		this.defaultHealthReg = defaultHealthReg;
	}
	
	/**
	 * Sets a temporary rate for the given seconds. The bar pulses forever (0.2 s to the active
	 * colour, 0.2 s back, then a 0.3 s pause) until act restores the default. A later call
	 * replaces both the rate and the deadline.
	 */
	public void setHealthReg(float healthReg, float seconds) {
		this.healthReg = healthReg;
		this.restoreHealthReg = System.currentTimeMillis() + (long) (1_000 * seconds);
		healthBar.clearActions();
		healthBar.addAction(Actions.forever(Actions.sequence(
			Actions.color(Assets.Colors.HEALTH_BAR_ACTIVE, 0.2f),
			Actions.color(Assets.Colors.HEALTH_BAR, 0.2f),
			Actions.delay(0.3f)
		)));
	}

	public void setDefaultAmmoReg(float defaultAmmoReg) {
		this.defaultAmmoReg = defaultAmmoReg;
	}
	
	public void setAmmoReg(float ammoReg, float seconds) {
		this.ammoReg = ammoReg;
		this.restoreAmmoReg = System.currentTimeMillis() + (long) (1_000 * seconds);
		ammoBar.clearActions();
		ammoBar.addAction(Actions.forever(Actions.sequence(
			Actions.color(Assets.Colors.AMMO_BAR_ACTIVE, 0.2f),
			Actions.color(Assets.Colors.AMMO_BAR, 0.2f),
			Actions.delay(0.3f)
		)));
	}

	/**
	 * Turns on auto-attack for duration seconds. It slows the game to 0.2 speed, lowers the music
	 * to 0.1, rumbles for duration + 1 s and starts the overlay. For 6.5 s the overlay fades in
	 * over 1 s, holds 4.5 s and fades out over 1 s while it slides from (-100, -100) to (0, 0).
	 * Its last step puts speed back to 1 and music back to 0.5.
	 */
	public void setAutoAttack(long interval, float duration) {
		this.autoAttackInterval = interval;
		this.autoAttackStop = System.currentTimeMillis() + (long) (1_000 * duration);
		MainGame.setSpeed(0.2f);
		if (Settings.getBoolean("playSound", true)) {
			Assets.Sounds.BLOODRAGE.play(2.0f);
		}
		bloodRageEffect.addAction(Actions.parallel(
			Actions.sequence(
				Actions.alpha(0.55f, 1),
				Actions.delay(duration - 2),
				Actions.alpha(0, 1),
				new Action() {
					@Override
					public boolean act(float delta) {
						bloodRageEffect.setPosition(-100, -100);
						MainGame.setSpeed(1f);
						MainGame.setMusicVolume(0.5f);
						return true;
					}
				}
			),
			Actions.moveBy(100, 100, duration)
		));
		rumbleEffect.rumble(16f, duration + 1);
		MainGame.setMusicVolume(0.1f);
		// Each reindeer then present is shifted up by its own height and told it reached the
		// player.
		for (Actor e : walkingEntities.getChildren()) {
			if (e instanceof Reindeer) {
				e.addAction(Actions.moveBy(0, e.getHeight()));
				((Reindeer) e).reachedPlayer(this);
			}
		}
	}
	
	public boolean isAutoAttacking() {
		return autoAttackInterval > 0;
	}

	/**
	 * The heart starts centred at scale 1 and grows to 13 over 0.2 s. Moving it by -6 times its
	 * size keeps it centred, because the 12-times growth adds 6 sizes on each side. It fades out
	 * at the same time and then removes itself.
	 */
	public void reduceHealth(float amount) {
		setHealth(health - amount);
		PausableImage redBlink = new PausableImage(Assets.Textures.HEART);
		redBlink.getColor().a = 0.8f;
		redBlink.setX((Constants.WIDTH - Assets.Textures.HEART.getRegionWidth()) / 2);
		redBlink.setY((Constants.HEIGHT - Assets.Textures.HEART.getRegionHeight()) / 2);
		getStage().addActor(redBlink);
		redBlink.addAction(Actions.sequence(
			Actions.parallel(
				Actions.scaleBy(12f, 12f, 0.2f),
				Actions.moveBy(Assets.Textures.HEART.getRegionWidth() * -6, Assets.Textures.HEART.getRegionHeight() * -6, 0.2f),
				Actions.fadeOut(0.2f)
			),
			Actions.removeActor()
		));
	}
	
	public void addScore(int add) {
		setScore(getScore() + add);
		// Spaces are padded by the new total, one for each of the thresholds 100, 1,000 and 10,000
		// it passes; a total of 1,500 gives "+  " followed by the amount. The style is copied, so
		// recolouring the popup leaves the score label's colour alone.
		Label scoreEffect = new Label((add > 0 ? "+" : "-") + (getScore() > 10_000 ? "   " : getScore() > 1_000 ? "  " : getScore() > 100 ? " " : "") + Math.abs(add), new Label.LabelStyle(scoreFont.getStyle()));
		scoreEffect.getStyle().fontColor = add > 0 ? Assets.Colors.DARK_GREEN : Assets.Colors.RED;
		scoreEffect.setX(scoreFont.getX());
		scoreEffect.setY(scoreFont.getY());
		scoreEffect.setAlignment(Align.bottom | Align.left);
		getStage().addActor(scoreEffect);
		scoreEffect.addAction(Actions.sequence(
			Actions.parallel(
				Actions.moveBy(0, 32, 0.4f),
				Actions.fadeOut(0.4f)
			),
			Actions.removeActor()
		));
	}
	
	public void addSnow(int add) {
		// Goes through the encoded snow value, so a total that would fall below zero is stored as
		// 0.
		setSnow(getSnow() + add);
	}
	
	public void addHealth(float add) {
		// Adds a one-off flash (0.3 s to the active colour, 0.4 s hold, 0.3 s back) on top of any
		// pulse from setHealthReg, which it does not clear; addAmmo does the same for ammo.
		setHealth(getHealth() + add);
		if (healthBar != null) {
			healthBar.addAction(Actions.sequence(
				Actions.color(Assets.Colors.HEALTH_BAR_ACTIVE, 0.3f),
				Actions.delay(0.4f),
				Actions.color(Assets.Colors.HEALTH_BAR, 0.3f)
			));
		}
	}
	
	public void addAmmo(float add) {
		setAmmo(getAmmo() + add);
		if (ammoBar != null) {
			ammoBar.addAction(Actions.sequence(
				Actions.color(Assets.Colors.AMMO_BAR_ACTIVE, 0.3f),
				Actions.delay(0.4f),
				Actions.color(Assets.Colors.AMMO_BAR, 0.3f)
			));
		}
	}
	
	@Override
	public String toString() {
		return "Player attributes: " + 
				"maxHealth " + maxHealth + ", " +
				"healthReg " + healthReg + ", " +
				"maxAmmo " + maxAmmo + ", " +
				"ammoReg " + ammoReg;
	}
	
}
