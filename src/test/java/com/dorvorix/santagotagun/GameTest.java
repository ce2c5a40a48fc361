/*
 * Plays real games through TestApp with taps, swipes and frames, reading private GameScreen and
 * Player state by field name through ReflectionHelpers, so renaming those fields breaks these
 * tests. play seeds MathUtils.random before the PLAY tap so that the first level spawns the same
 * way on every run. It also freezes the spawned children so that only the enemies a test places
 * can reach Santa. The helpers enemyAt, level and hitpoints depend on play having set screen and
 * walking first. The tests cover punching and shooting, damage and regeneration, reindeer, level
 * progress, powerups, slow motion, pause and game over.
 */
package com.dorvorix.santagotagun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.dorvorix.blobbles.Assets;
import com.dorvorix.blobbles.Constants;
import com.dorvorix.blobbles.MainGame;
import com.dorvorix.blobbles.Settings;
import com.dorvorix.blobbles.entity.Bullet;
import com.dorvorix.blobbles.entity.Enemy;
import com.dorvorix.blobbles.entity.Player;
import com.dorvorix.blobbles.entity.Reindeer;
import com.dorvorix.blobbles.entity.WalkingEntity;
import com.dorvorix.blobbles.screen.GameOverScreen;
import com.dorvorix.blobbles.screen.GameScreen;
import com.dorvorix.blobbles.screen.HelpScreen;
import com.dorvorix.blobbles.screen.MainMenuScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
    /**
     * Santa's spot: a child placed here touches him on the next frame.
     */
    static final float SANTA_X = 224, SANTA_Y = 384;

    TestApp app;
    GameScreen screen;
    Player player;
    Group walking;

    /** PLAY from the menu, with help already seen; the first level's children stand still off screen. */
    void play() {
        app = TestApp.atMenu();
        // The seed is set before the tap that builds the level, so the spawn positions repeat.
        MathUtils.random.setSeed(7);
        Settings.putBoolean("viewedHelp", true);
        // viewedHelp is flushed before the tap, so PLAY goes straight to a GameScreen and not to
        // HelpScreen.
        Settings.flush();
        app.tap(240, 190);
        screen = (GameScreen) app.game.getScreen();
        player = ReflectionHelpers.getField(screen, "player");
        walking = ReflectionHelpers.getField(screen, "walkingEntities");
        // Without their actions, the spawned children stay off screen and cannot interfere with
        // what a test sets up.
        for (Actor child : walking.getChildren()) {
            child.clearActions();
        }
    }

    Enemy enemyAt(float x, float y, int strength) {
        Enemy enemy = new Enemy(0, 0.65f, Constants.Direction.DOWN, strength);
        // With its actions cleared, the enemy stays exactly where it is placed.
        enemy.clearActions();
        enemy.setPosition(x, y);
        walking.addActor(enemy);
        return enemy;
    }

    int level() {
        // getField is generic, so the field is inferred as an Integer here and unboxed.
        return ReflectionHelpers.getField(screen, "currentLevel");
    }

    static float hitpoints(Actor child) {
        return ReflectionHelpers.getField(child, "hitpoints");
    }

    @Test
    public void playOpensHelpTheFirstTimeThenTheGameAtLevelOne() {
        app = TestApp.atMenu();
        app.tap(240, 190);
        assertTrue(app.game.getScreen() instanceof HelpScreen);

        app.back();
        MathUtils.random.setSeed(7);
        app.tap(240, 190);
        screen = (GameScreen) app.game.getScreen();
        Group powerups = ReflectionHelpers.getField(screen, "powerups");
        assertEquals("Level 1", ((Label) powerups.getChild(0)).getText().toString());
        Group children = ReflectionHelpers.getField(screen, "walkingEntities");
        assertEquals(10, children.getChildren().size);
        Set<String> sides = new HashSet<>();
        for (Actor child : children.getChildren()) {
            // Sorts each child by side: x < 0 is left, x > 480 is right, otherwise y < 0 is
            // bottom, otherwise top. A child at (-30, 200) counts as left and one at (100, 900) as
            // top.
            sides.add(child.getX() < 0 ? "left" : child.getX() > 480 ? "right" : child.getY() < 0 ? "bottom" : "top");
        }
        assertEquals(4, sides.size());
    }

    @Test
    public void swipeAtAChildInReachPunchesItDead() {
        play();
        Enemy enemy = enemyAt(SANTA_X, SANTA_Y - 44, 1);
        // Counted before the punch, so the later check shows that the blood effect's textures are
        // released within a second.
        int textures = Texture.getNumManagedTextures();

        // A downward swipe aims at the child placed 44 pixels below Santa.
        app.swipe(0, -1);

        assertSame(Assets.Textures.PLAYER_DOWN, ReflectionHelpers.getField(player, "renderable"));
        assertTrue(enemy.isDying());
        assertEquals(1, player.getScore());
        // A punch leaves ammo at 6, so punching costs no ammo.
        assertEquals(6f, player.getAmmo(), 0.001f);
        app.run(1);
        assertEquals("the blood effect's textures are released", textures, Texture.getNumManagedTextures());
    }

    @Test
    public void swipeWithNothingInReachShootsOneAmmo() {
        play();
        Group bullets = ReflectionHelpers.getField(screen, "bullets");

        app.swipe(-1, 0);

        assertSame(Assets.Textures.PLAYER_LEFT, ReflectionHelpers.getField(player, "renderable"));
        assertEquals(1, bullets.getChildren().size);
        // One shot spends ammo, taking it from 6 to below 5.5.
        assertTrue(player.getAmmo() < 5.5f);

        // With only 0.5 ammo, the second swipe adds no bullet and the count stays at 1.
        player.setAmmo(0.5f);
        app.swipe(1, 0);
        assertEquals(1, bullets.getChildren().size);
        assertTrue(player.getAmmo() < 1);
    }

    @Test
    public void bulletsHitChildrenAndChildrenThatReachSantaHurtHim() {
        play();
        Group bullets = ReflectionHelpers.getField(screen, "bullets");
        // A strength-2 child above Santa and an upward bullet beside it: after one frame the
        // bullet is gone and the child is left with 1 hitpoint, still alive.
        Enemy teen = enemyAt(SANTA_X, 600, 2);
        bullets.addActor(new Bullet(SANTA_X + 10, 600, Constants.Direction.UP));
        app.frame();
        assertEquals(1f, hitpoints(teen), 0f);
        assertFalse(teen.isDying());
        assertEquals(0, bullets.getChildren().size);

        enemyAt(SANTA_X, SANTA_Y, 2);
        app.frame();
        // A child touching Santa drops his health to about 1.5.
        assertEquals(1.5f, player.getHealth(), 0.02f);

        // After 0.35 s, health has regenerated above 1.505 and ammo is back to 6.
        app.run(0.35f);
        assertTrue(player.getHealth() > 1.505f);
        assertEquals(6f, player.getAmmo(), 0f);
    }

    @Test
    public void reindeerRewardsReachingSantaAndCostsTenWhenKilled() {
        play();
        Reindeer reindeer = new Reindeer(0, 0.65f, Constants.Direction.DOWN);
        reindeer.clearActions();
        reindeer.setPosition(SANTA_X, SANTA_Y);
        walking.addActor(reindeer);
        app.frame();
        assertTrue(reindeer.isDisappearing());
        assertEquals(3, player.getScore());
        // These checks show the reindeer effect left the shared Color constants at full alpha.
        assertEquals(1f, Color.YELLOW.a, 0f);
        assertEquals(1f, Assets.Colors.RED.a, 0f);

        // Starting from 20, punching a reindeer 44 pixels to the right leaves 10, so killing one
        // costs ten points.
        player.setScore(20);
        Reindeer friend = new Reindeer(0, 0.65f, Constants.Direction.DOWN);
        friend.clearActions();
        friend.setPosition(SANTA_X + 44, SANTA_Y);
        walking.addActor(friend);
        app.swipe(1, 0);
        assertTrue(friend.isDying());
        assertEquals(10, player.getScore());
    }

    @Test
    public void theNextLevelComesWhenFewChildrenAreLeftAndAllInView() {
        play();
        int textures = Texture.getNumManagedTextures();
        walking.clearChildren();
        enemyAt(SANTA_X, 600, 1);
        app.frame();
        assertEquals(2, level());

        walking.clearChildren();
        // Forcing the level field simulates having reached level 8.
        ReflectionHelpers.setField(screen, "currentLevel", 8);
        app.frame();
        assertEquals(9, level());
        assertEquals(1, player.getSnow());
        assertEquals(textures, Texture.getNumManagedTextures());
    }

    @Test
    public void strongerChildrenComeFromLevelsThreeAndThirteen() {
        play();
        float strongest = 0;
        for (Actor child : walking.getChildren()) strongest = Math.max(strongest, hitpoints(child));
        assertEquals(1f, strongest, 0f);

        for (int level : new int[] {2, 12}) {
            walking.clearChildren();
            ReflectionHelpers.setField(screen, "currentLevel", level);
            app.frame();
            for (Actor child : walking.getChildren()) strongest = Math.max(strongest, hitpoints(child));
            assertEquals(level == 2 ? 2f : 5f, strongest, 0f);
        }
    }

    @Test
    public void powerupsFromLevelFiveGiveTheirEffectOnce() {
        play();
        ReflectionHelpers.setField(screen, "currentLevel", 5);
        Group powerups = ReflectionHelpers.getField(screen, "powerups");
        powerups.clearChildren();
        // Runs up to 300 frames, setting lastPowerupChance back to 0 before each one, and stops as
        // soon as a powerup appears.
        for (int i = 0; i < 300 && powerups.getChildren().size == 0; i++) {
            ReflectionHelpers.setField(screen, "lastPowerupChance", 0L);
            app.frame();
        }
        Actor powerup = powerups.getChild(0);
        int score = player.getScore(), snow = player.getSnow();
        float healthReg = player.getHealthReg(), ammoReg = player.getAmmoReg();

        // Taps 24 pixels in from the powerup's corner. The second tap checks that the effect is
        // not applied twice.
        app.tap(powerup.getX() + 24, powerup.getY() + 24);
        app.tap(powerup.getX() + 24, powerup.getY() + 24);

        String kind = powerup.getClass().getSimpleName();
        // Exactly one of these four values changes, depending on the powerup's class: a
        // CoinPowerup adds 10 to the score, a SnowPowerup adds one snow, and HealthPowerup and
        // AmmoPowerup double their regeneration rate.
        assertEquals(kind.equals("CoinPowerup") ? score + 10 : score, player.getScore());
        assertEquals(kind.equals("SnowPowerup") ? snow + 1 : snow, player.getSnow());
        assertEquals(kind.equals("HealthPowerup") ? 2 * healthReg : healthReg, player.getHealthReg(), 0f);
        assertEquals(kind.equals("AmmoPowerup") ? 2 * ammoReg : ammoReg, player.getAmmoReg(), 0f);
    }

    @Test
    public void doubleTapOnTheSnowflakeSpendsSnowForSlowMotion() {
        play();
        // A double tap on the snowflake with no snow leaves the speed at 1.
        app.tap(376, 80);
        app.tap(376, 80);
        assertEquals(1f, MainGame.getSpeed(), 0f);

        player.setSnow(1);
        app.tap(376, 80);
        app.tap(376, 80);
        assertEquals(0, player.getSnow());
        // Spending one snow sets the speed to 0.2. A swipe during slow motion still leaves ammo at
        // 6.
        assertEquals(0.2f, MainGame.getSpeed(), 0f);
        app.swipe(0, 1);
        assertEquals(6f, player.getAmmo(), 0f);

        long start = System.currentTimeMillis();
        // Frames until normal speed returns, giving up after 20 s of wall time. The check that at
        // least 6 s passed shows slow motion lasts that long in real time.
        while (MainGame.getSpeed() != 1f && System.currentTimeMillis() - start < 20_000) {
            app.frame();
        }
        assertTrue(System.currentTimeMillis() - start >= 6_000);
        assertEquals(1f, MainGame.getSpeed(), 0f);
        app.run(0.5f);
        assertFalse(player.isAutoAttacking());
    }

    @Test
    public void pauseStopsEverythingUntilATapAndBackTwiceGoesToTheMenu() {
        play();
        Enemy enemy = enemyAt(SANTA_X, 600, 1);
        enemy.addAction(Actions.moveBy(0, -32, 0.2f));

        // Tapping the pause icon pauses the game and half-dims the background. Entity.act skips
        // actions while paused, so the moveBy stays frozen.
        app.tap(39, 753);
        assertEquals(MainGame.State.PAUSED, MainGame.getState());
        assertEquals(0.5f, app.game.getBackground().getColor().a, 0f);
        float y = enemy.getY();
        app.run(0.3f);
        assertEquals(y, enemy.getY(), 0f);

        app.tap(240, 600);
        assertEquals(MainGame.State.RUNNING, MainGame.getState());
        app.run(0.3f);
        // After resuming, 0.3 s is longer than the 0.2 s move, so the enemy ends at 600 - 32 =
        // 568.
        assertEquals(568f, enemy.getY(), 0.5f);

        // The first back pauses the game and the second one leaves to the menu.
        app.back();
        assertEquals(MainGame.State.PAUSED, MainGame.getState());
        app.back();
        assertTrue(app.game.getScreen() instanceof MainMenuScreen);
    }

    @Test
    public void gameOverSettlesTheScoreAndOffersAgainAndBack() {
        play();
        int textures = Texture.getNumManagedTextures();
        player.setScore(57);
        player.setSnow(2);
        player.setHealth(0.5f);
        for (int i = 0; i < 3; i++) {
            enemyAt(SANTA_X, SANTA_Y, 1);
        }
        app.frame();

        GameOverScreen over = (GameOverScreen) app.game.getScreen();
        assertEquals("NEW HIGHSCORE!", ReflectionHelpers.getField(over, "highscore"));
        assertEquals(57, Settings.getInteger("highscore_1.5"));
        assertEquals(5, Settings.getInteger("money"));
        assertEquals(2, Settings.getInteger("upgrd-snow"));
        assertEquals("+5", ((Label) app.game.getMoney().getChild(1)).getText().toString());
        assertEquals("+2", ((Label) app.game.getMoney().getChild(3)).getText().toString());
        assertEquals(-1, Settings.getInteger("lastAd"));

        // AGAIN starts a fresh GameScreen, so screen, player and walking must be read again.
        app.tap(240, 190);
        assertTrue(app.game.getScreen() instanceof GameScreen);
        assertEquals("a second game holds no more textures than the first", textures, Texture.getNumManagedTextures());
        screen = (GameScreen) app.game.getScreen();
        player = ReflectionHelpers.getField(screen, "player");
        walking = ReflectionHelpers.getField(screen, "walkingEntities");
        player.setHealth(0);
        enemyAt(SANTA_X, SANTA_Y, 1);
        app.frame();
        // A loss with score 0 shows the stored highscore instead of a new one.
        assertEquals("HIGHSCORE: 57", ReflectionHelpers.getField(app.game.getScreen(), "highscore"));

        app.tap(240, 70);
        assertTrue(app.game.getScreen() instanceof MainMenuScreen);
        PlatformTest.loseAGame(app, 0);
        app.back();
        assertTrue(app.game.getScreen() instanceof MainMenuScreen);
    }
}
