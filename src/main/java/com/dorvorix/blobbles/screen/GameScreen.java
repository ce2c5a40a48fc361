/*
 * Runs one round of play. create() builds the player, applies the upgrades, adds swipe and tap
 * listeners to the shared stage, adds the bullet, enemy and powerup groups and a pause button,
 * then spawns level 1. Each running update tests bullets and the player against every walking
 * entity. When health reaches zero it switches to GameOverScreen. When only a few entities remain
 * and all are on screen it spawns the next level; otherwise, from level 5 on, it may drop a
 * powerup. pause() and unpause() tint the stage's entities and set the MainGame state, which
 * update and the tap listeners read.
 */
package com.dorvorix.blobbles.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.dorvorix.blobbles.Assets;
import com.dorvorix.blobbles.Constants;
import com.dorvorix.blobbles.Debug;
import com.dorvorix.blobbles.DirectionActorGestureListener;
import com.dorvorix.blobbles.LevelCreator;
import com.dorvorix.blobbles.MainGame;
import com.dorvorix.blobbles.ProbabilityItem;
import com.dorvorix.blobbles.entity.Enemy;
import com.dorvorix.blobbles.entity.Entity;
import com.dorvorix.blobbles.entity.PausableImage;
import com.dorvorix.blobbles.entity.Player;
import com.dorvorix.blobbles.entity.Reindeer;
import com.dorvorix.blobbles.entity.WalkingEntity;
import com.dorvorix.blobbles.entity.effect.RumbleEffect;
import com.dorvorix.blobbles.entity.powerup.AmmoPowerup;
import com.dorvorix.blobbles.entity.powerup.CoinPowerup;
import com.dorvorix.blobbles.entity.powerup.HealthPowerup;
import com.dorvorix.blobbles.entity.powerup.Powerup;
import com.dorvorix.blobbles.entity.powerup.SnowPowerup;
import com.dorvorix.blobbles.upgrade.Upgrade;

public class GameScreen extends Screen {

    /**
     * Holds the enemies and reindeer of every level. update() casts each child to Entity and
     * WalkingEntity, so only those types can be added here.
     */
    private Group walkingEntities = new Group();
    private Group bullets = new Group();
    private Group powerups = new Group();
    private Player player;
    private int currentLevel = 1;
    /**
     * Time in milliseconds of the last powerup roll; starting at 0 means the first roll at level 5
     * is not delayed.
     */
    private long lastPowerupChance = 0;
    private DirectionActorGestureListener swipeListener;
    private ClickListener unpauseListener;
    private RumbleEffect rumbleEffect;
    private Image btnPlayPause;

    private Constants.Corner[] corners = Constants.Corner.values();
    private Constants.Direction[] directions = Constants.Direction.values();

    private float speed = 1;

    /**
     * One font for every level label; dispose() frees it.
     */
    private BitmapFont levelFont = new BitmapFont(Gdx.files.internal("basis33.fnt"));

    private LevelCreator levelCreator;

    public GameScreen(MainGame game) {
        super(game);
    }

    @Override
    public void create() {
        MainGame.setMusicVolume(0.5f);

        game.getBackground().getColor().a = 0.9f;
        // Fades the background back to white and hides the money display that the game-over screen
        // showed.
        game.getBackground().getChildren().get(0).addAction(Actions.color(Color.WHITE, 0.2f));
        game.getMoney().setVisible(false);

        rumbleEffect = new RumbleEffect();
        player = new Player(walkingEntities, bullets, rumbleEffect);
        // Each upgrade changes the new player before it joins the stage and before its status bars
        // are made.
        for(Upgrade upgrade : Upgrade.getUpgrades()) {
            upgrade.effectOnPlayer(player);
        }
        game.addActor(player);

        swipeListener = new DirectionActorGestureListener() {
            @Override
            public void onUp() {
                player.attack(Constants.Direction.UP);
            }

            @Override
            public void onRight() {
                player.attack(Constants.Direction.RIGHT);
            }

            @Override
            public void onLeft() {
                player.attack(Constants.Direction.LEFT);
            }

            @Override
            public void onDown() {
                player.attack(Constants.Direction.DOWN);
            }
        };
        game.getStage().addListener(swipeListener);
        unpauseListener = new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The pause button cancels the tap it pauses with (317), so this check stops that
                // same tap from unpausing at once; any other tap while paused resumes the game.
                if (!event.isCancelled() && MainGame.getState() == MainGame.State.PAUSED)
                    unpause();
            }
        };
        game.getStage().addListener(unpauseListener);

        // Groups are drawn in the order they are added, so powerups and level labels appear above
        // enemies, and enemies above bullets.
        game.addActor(bullets);
        game.addActor(walkingEntities);
        game.addActor(powerups);

        player.createStatusBars();

        Debug.d(player.toString());

        btnPlayPause = new PausableImage(new TextureRegionDrawable(Assets.Textures.PLAY));
        btnPlayPause.setScale(4);
        btnPlayPause.setX(7);
        // Puts the button 15 units below the top edge, allowing for its fourfold scale.
        btnPlayPause.setY(Constants.HEIGHT - Assets.Textures.PLAY.getRegionHeight()*4 - 15);
        btnPlayPause.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (MainGame.getState() == MainGame.State.PAUSED)
                    unpause();
                else {
                    pause();
                    event.cancel();
                }
            }
        });
        game.addActor(btnPlayPause);
        // update() skips all play while PAUSED and the game-over path leaves GAMEOVER, so the
        // state is set to RUNNING here.
        MainGame.setState(MainGame.State.RUNNING);

        new LevelCreator(walkingEntities, powerups);
        createLevel(currentLevel);
    }

    private void createLevel(int level) {
        Debug.d("Reached level: " + level);

        // One bonus snow on levels 9, 19, 29 and so on.
        if ((level + 1) % 10 == 0) {
            player.addSnow(1);
        }

        Label labelFont = new Label("Level " + level, new Label.LabelStyle(levelFont, Color.BLACK));
        labelFont.getColor().a = 0;
        labelFont.getStyle().font.getData().setScale(4);
        labelFont.setAlignment(Align.center);
        labelFont.setWidth(Constants.WIDTH);
        labelFont.setY(150);
        // Over 0.7 seconds the label rises 100 while fading to 0.75 alpha, holds for 0.3, rises
        // another 100 while fading out, then removes itself. It starts at y 150 and ends at y 350.
        labelFont.addAction(Actions.sequence(
                Actions.parallel(Actions.moveBy(0, 100, 0.2f), Actions.alpha(0.75f, 0.2f)),
                Actions.delay(0.3f),
                Actions.parallel(Actions.moveBy(0, 100, 0.2f), Actions.alpha(0, 0.2f)),
                Actions.removeActor()));
        // The label cannot be touched, so taps reach the game beneath it.
        labelFont.setTouchable(Touchable.disabled);
        powerups.addActor(labelFont);

        // One counter per direction, indexed by ordinal. Each enemy takes its direction's next
        // value, so the first enemy from each side gets 1.
        int[] offsets = {0, 0, 0, 0};

        // For example, level 1 gives 8 + 2.2 × 1 = 10 enemies, level 10 gives 48 and level 17
        // gives 99. From level 18 on, 108.8 is capped to 100.
        int enemiesPerLevel = Math.min(100, (int) (8 + (2 + (float)level/5)*level));

        ProbabilityItem[] directionDistribution = new ProbabilityItem[4];
        // Every direction starts with weight (enemies + 50) / 4, which is 15 at level 1. Each pick
        // lowers the chosen weight by one, so a side drawn often becomes less likely and enemies
        // spread over all four.
        int probability = (enemiesPerLevel + 50) / 4;
        directionDistribution[0] = new ProbabilityItem(probability, Constants.Direction.UP);
        directionDistribution[1] = new ProbabilityItem(probability, Constants.Direction.DOWN);
        directionDistribution[2] = new ProbabilityItem(probability, Constants.Direction.LEFT);
        directionDistribution[3] = new ProbabilityItem(probability, Constants.Direction.RIGHT);
        for (int i = 0; i < enemiesPerLevel; i++) {
            ProbabilityItem directionItem = ProbabilityItem.pickItem(directionDistribution);
            directionItem.setProbability(directionItem.getProbability()-1);

            Constants.Direction moveIntoDirection = (Constants.Direction) directionItem.getItem();
            Entity enemy;
            float speed;

            // For levels up to 12 the speed is 0.65 − (level − 1)/60, so level 1 gives 0.65 and
            // level 12 gives about 0.467. Above 12 it is 0.45 − (level − 12)/100, so level 13
            // gives 0.44, reaching the 0.35 floor at level 22.
            if (level > 12) {
                speed = Math.max(0.35f, 0.45f - (((float)level-12))/100);
            } else
                speed = Math.max(0.45f, 0.65f - (((float)level-1))/60);

            if (MathUtils.randomBoolean(0.05f)) {
                enemy = new Reindeer(++offsets[moveIntoDirection.ordinal()], speed, moveIntoDirection);
            } else {
                // From level 3 to 20, strength 2 has a chance of level/40, capped at 0.3 from
                // level 12. Above 20 the chance is 0.3 + (level − 20)/80, capped at 0.6 from level
                // 44. Above 12 a separate roll for strength 3, at 0.05 rising to 0.1 by level 22,
                // overrides the result.
                int strength = 1;
                if (level > 2) {
                    if (level > 20) {
                        if (MathUtils.randomBoolean(Math.min(0.6f, 0.3f + (float)(level-20)/80))) strength = 2;
                    } else {
                        if (MathUtils.randomBoolean(Math.min(0.3f, (float)level/40))) strength = 2;
                    }
                }
                if (level > 12) {
                    if (MathUtils.randomBoolean(Math.min(0.1f, 0.05f + (float)(level-12)/200))) strength = 3;
                }
                enemy = new Enemy(++offsets[moveIntoDirection.ordinal()], speed, moveIntoDirection, strength);
            }

            // occasionally leave a gap before the next enemy coming from this direction
            if (MathUtils.randomBoolean(Math.max(0.25f, 0.5f - (float)level/40))) {
                // The gap happens with chance 0.475 at level 1, falling to 0.25 from level 10. It
                // adds 1 or 2 to the counter; past level 5 there is a (level − 5)/80 chance of
                // allowing up to 3 or 4.
                int maxGap = 2;

                if (level > 5) {
                    if (MathUtils.randomBoolean((float)(level-5)/80)) maxGap = MathUtils.random(3, 4);
                }
                offsets[moveIntoDirection.ordinal()] += MathUtils.random(1, maxGap);
            }
            // Enemies moving down go to the front of the group, so they are drawn beneath the
            // others.
            if (moveIntoDirection == Constants.Direction.DOWN)
                walkingEntities.addActorAt(0, enemy);
            else
                walkingEntities.addActor(enemy);
        }
    }

    @Override
    public void update() {
        // The back key pauses a running game; a second press while paused leaves to the menu.
        if (Gdx.input.isKeyJustPressed(Input.Keys.BACK)) {
            if (MainGame.getState() == MainGame.State.PAUSED)
                game.setScreen(new MainMenuScreen(game));
            else
                pause();
        }

        if (MainGame.getState() != MainGame.State.PAUSED) {
            int visibleWalkingEntities = 0;

            for (Actor walkingEntity : walkingEntities.getChildren()) {
                // Counts entities that overlap the area x 32 to 480 and y 32 to 800; the next
                // level waits until every remaining entity lies inside it.
                if (new Rectangle(32, 32, 448, 768).overlaps(((Entity) walkingEntity).getBounds()))
                    visibleWalkingEntities++;

                if (!((WalkingEntity) walkingEntity).isDying()) {
                    for (Actor bullet : bullets.getChildren()) {
                        // A reindeer that is disappearing cannot be hit. Any other hit deals 1
                        // damage and removes the bullet.
                        if (((Entity) walkingEntity).getBounds().overlaps(((Entity) bullet).getBounds()) && (!(walkingEntity instanceof Reindeer) || !((Reindeer) walkingEntity).isDisappearing())) {
                            ((WalkingEntity) walkingEntity).attackedByPlayer(player, 1);
                            bullet.remove();
                        }
                    }

                    if (player.getBounds().overlaps(((Entity) walkingEntity).getBounds())) {
                        ((WalkingEntity) walkingEntity).reachedPlayer(player);

                        // Health is checked after each contact. The return stops the loop because
                        // this screen has already been replaced.
                        if (player.getHealth() <= 0) {
                            MainGame.setState(MainGame.State.GAMEOVER);
                            game.getPlatformSpecific().showAd();
                            game.setScreen(new GameOverScreen(game, player));
                            return;
                        }
                    }
                }
            }

            // At level 1 the limit is 3.5, so the next level starts once 3 or fewer entities
            // remain, all of them on screen; from level 38 on the limit stays at 22. Zero
            // remaining also qualifies.
            if (walkingEntities.getChildren().size <= Math.min(22, 3 + currentLevel * 0.5) && walkingEntities.getChildren().size == visibleWalkingEntities) {
                createLevel(++currentLevel);
            } else {
                if (currentLevel >= 5 && (System.currentTimeMillis() - lastPowerupChance) > 1000) {
                    lastPowerupChance = System.currentTimeMillis();

                    // There is one roll per second, with a chance of 0.05 at level 5 that rises
                    // 0.008 per level up to 0.25 at level 30. The weights 1, 5, 7 and 16 give a
                    // coin 16 times in 29. All four powerups are built, but only the chosen one is
                    // created.
                    if (MathUtils.randomBoolean(Math.min(0.05f + (currentLevel - 5) * 0.008f, 0.25f))) {
                        Constants.Corner corner = corners[MathUtils.random(0, corners.length - 1)];
                        ProbabilityItem[] powerupDistribution = {
                                new ProbabilityItem(1, new SnowPowerup(corner, player)),
                                new ProbabilityItem(5, new HealthPowerup(corner, player)),
                                new ProbabilityItem(7, new AmmoPowerup(corner, player)),
                                new ProbabilityItem(16, new CoinPowerup(corner, player))
                        };
                        Powerup powerup = (Powerup) ProbabilityItem.pickItem(powerupDistribution).getItem();

                        powerup.create(powerups);
                    }
                }

                // The rumble advances by frame time, but not on a frame that spawns a level or
                // while paused.
                rumbleEffect.tick(Gdx.graphics.getDeltaTime(), game.getCamera());
            }
        }
    }

    @Override
    public void render() {

    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void dispose() {
        // The stage outlives this screen, so its swipe listener would otherwise keep making this
        // screen's player attack, and its tap listener unpause it.
        game.getStage().removeListener(swipeListener);
        game.getStage().removeListener(unpauseListener);
        levelFont.dispose();
        player.dispose();
    }

    @Override
    public void pause() {
        // Dims the background and tints every entity grey while keeping its alpha. Top-level
        // progress bars are skipped and keep their colour.
        game.getBackground().getColor().a = 0.5f;
        for (Actor actor : game.getEntities().getChildren()) {
            if (actor instanceof Group) {
                for (Actor a : ((Group) actor).getChildren()) {
                    Color c = new Color(Color.GRAY);
                    c.a = a.getColor().a;
                    a.addAction(Actions.color(c));
                }
            } else if (!(actor instanceof ProgressBar)) {
                Color c = new Color(Color.GRAY);
                c.a = actor.getColor().a;
                actor.addAction(Actions.color(c));
            }
        }
        // Running act applies the instant colour actions now, and draw shows the greyed scene at
        // once.
        game.getStage().act();
        game.getStage().draw();
        MainGame.setState(MainGame.State.PAUSED);
        btnPlayPause.setDrawable(new TextureRegionDrawable(Assets.Textures.PAUSE));
        Assets.Sounds.BLOODRAGE.pause();
    }

    public void unpause() {
        // The state is set back first, so update and the tap listeners treat the game as running
        // while the 0.1-second fade back to white plays.
        MainGame.setState(MainGame.State.RUNNING);
        game.getBackground().addAction(Actions.alpha(0.9f, 0.1f));
        for (Actor actor : game.getEntities().getChildren()) {
            if (actor instanceof Group) {
                for (Actor a : ((Group) actor).getChildren()) {
                    Color c = new Color(Color.WHITE);
                    c.a = a.getColor().a;
                    a.addAction(Actions.color(c, 0.1f));
                }
            } else if (!(actor instanceof ProgressBar)) {
                Color c = new Color(Color.WHITE);
                c.a = actor.getColor().a;
                actor.addAction(Actions.color(c, 0.1f));
            }
        }
        btnPlayPause.setDrawable(new TextureRegionDrawable(Assets.Textures.PLAY));
        Assets.Sounds.BLOODRAGE.resume();
    }

    @Override
    public void resume() {

    }
}
