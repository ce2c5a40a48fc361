/*
 * Loads the atlases, background texture, music and sounds named in load() through one libGDX
 * AssetManager and shares them as static state. create() builds the manager and only queues the
 * files; after the manager has finished loading, done() must run to copy the loaded atlases,
 * regions, animations and sounds into the static fields of Textures and Sounds, which stay null
 * until then. The lookup helpers read Textures.atlas, so they also work only after done().
 * Sounds.play scales volume and pitch by the game speed, and Colors holds fixed palette values.
 */
package com.dorvorix.blobbles;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class Assets {

    /**
     * Set by create(); every lookup in this class goes through it, so nothing here may be called
     * before create().
     */
    public static AssetManager manager;

    /**
     * Takes the full file name as it was queued, e.g. "background.png"; AssetManager.get throws if
     * that file is not loaded yet.
     */
    public static Texture texture(String fullName) {
        return manager.get(fullName, Texture.class);
    }

    /**
     * Reads the images atlas that done() stores, and libGDX returns null for a name the atlas does
     * not contain.
     */
    public static TextureAtlas.AtlasRegion atlasRegion(String name) {
        return Textures.atlas.findRegion(name);
    }

    /**
     * 0.16666667 s per frame is about six frames per second; findRegions gathers every region
     * sharing the name, ordered by index, as the frames.
     */
    public static Animation animation(String name) {
        return new Animation(0.16666667f, Textures.atlas.findRegions(name));
    }

    /**
     * Same as the one-argument form but with a caller-chosen seconds-per-frame value.
     */
    public static Animation animation(float duration, String name) {
        return new Animation(duration, Textures.atlas.findRegions(name));
    }


    /**
     * Registering the manager with Texture lets managed textures reload through it if the graphics
     * context is lost; the files are queued in the same call.
     */
    public static void create() {
        manager = new AssetManager();
        Texture.setAssetManager(manager);
        load();
    }

    /**
     * load() only queues requests; the files load later, as the manager is updated or
     * finishLoading runs, which is why done() is a separate step.
     */
    private static void load() {
        manager.load("images.atlas", TextureAtlas.class);
        manager.load("skin.atlas", TextureAtlas.class);
        manager.load("background.png", Texture.class);
        manager.load("music.mp3", Music.class);

        manager.load("punch.mp3", Sound.class);
        manager.load("splash.mp3", Sound.class);
        manager.load("shotgun.mp3", Sound.class);
        manager.load("out_of_ammo.mp3", Sound.class);
        manager.load("powerup.mp3", Sound.class);
        manager.load("gameover.mp3", Sound.class);
        manager.load("bells.mp3", Sound.class);
        manager.load("bloodrage.mp3", Sound.class);
        manager.load("purchase.mp3", Sound.class);
    }

    /**
     * Must run only after every queued file has finished loading, because each get throws for an
     * asset that is still pending; MainGame also calls it again on resume to rebind the fields.
     */
    public static void done() {
        Textures.atlas = manager.get("images.atlas", TextureAtlas.class);
        Textures.skin = manager.get("skin.atlas", TextureAtlas.class);
        Textures.LOGO = atlasRegion("logo");
        Textures.PLAY = atlasRegion("play");
        Textures.PAUSE = atlasRegion("pause");
        Textures.MUSIC = atlasRegion("music");
        Textures.SOUND = atlasRegion("sound");
        Textures.SNOWFLAKE = atlasRegion("snowflake");
        Textures.SNOWFLAKE_SMALL = atlasRegion("small_snowflake");
        Textures.HEART = atlasRegion("heart");
        Textures.BULLET = atlasRegion("bullet");
        Textures.COIN = atlasRegion("coin");
        Textures.COIN_SMALL = atlasRegion("small_coin");
        Textures.LEADERBOARD = atlasRegion("leaderboard");
        Textures.ABOUT = atlasRegion("about");
        Textures.HELP = atlasRegion("help");

        // The player has single still regions for up and left but animations for down and right,
        // so code drawing the player must handle both kinds.
        Textures.PLAYER_UP = Textures.atlas.findRegion("santa/up");
        Textures.PLAYER_LEFT = Textures.atlas.findRegion("santa/left");
        Textures.PLAYER_DOWN = new Animation(0.16666667f, Textures.atlas.findRegions("santa/down"));
        Textures.PLAYER_RIGHT = new Animation(0.16666667f, Textures.atlas.findRegions("santa/right"));

        Textures.HEALTH_BAR = atlasRegion("healthbar");
        Textures.AMMO_BAR = atlasRegion("ammobar");
        Textures.BLOODRAGE_EFFECT = atlasRegion("bloodrage_effect");
        Textures.BULLET_HORIZONTAL = atlasRegion("bullet/horizontal");
        Textures.BULLET_VERTICAL = atlasRegion("bullet/vertical");
        // The shot effect runs faster than the characters, at 0.1 s per frame.
        Textures.SHOT_EXPLOSION = new Animation(.1f, Textures.atlas.findRegions("santa/shot"));

        Textures.BOY_1_UP = new Animation(0.16666667f, Textures.atlas.findRegions("boy_1/up"));
        Textures.BOY_1_DOWN = new Animation(0.16666667f, Textures.atlas.findRegions("boy_1/down"));
        Textures.BOY_1_LEFT = new Animation(0.16666667f, Textures.atlas.findRegions("boy_1/left"));
        Textures.BOY_1_RIGHT = new Animation(0.16666667f, Textures.atlas.findRegions("boy_1/right"));

        Textures.BOY_2_UP = new Animation(0.16666667f, Textures.atlas.findRegions("boy_2/up"));
        Textures.BOY_2_DOWN = new Animation(0.16666667f, Textures.atlas.findRegions("boy_2/down"));
        Textures.BOY_2_LEFT = new Animation(0.16666667f, Textures.atlas.findRegions("boy_2/left"));
        Textures.BOY_2_RIGHT = new Animation(0.16666667f, Textures.atlas.findRegions("boy_2/right"));

        Textures.GIRL_1_UP = new Animation(0.16666667f, Textures.atlas.findRegions("girl_1/up"));
        Textures.GIRL_1_DOWN = new Animation(0.16666667f, Textures.atlas.findRegions("girl_1/down"));
        Textures.GIRL_1_LEFT = new Animation(0.16666667f, Textures.atlas.findRegions("girl_1/left"));
        Textures.GIRL_1_RIGHT = new Animation(0.16666667f, Textures.atlas.findRegions("girl_1/right"));

        Textures.GIRL_2_UP = new Animation(0.16666667f, Textures.atlas.findRegions("girl_2/up"));
        Textures.GIRL_2_DOWN = new Animation(0.16666667f, Textures.atlas.findRegions("girl_2/down"));
        Textures.GIRL_2_LEFT = new Animation(0.16666667f, Textures.atlas.findRegions("girl_2/left"));
        Textures.GIRL_2_RIGHT = new Animation(0.16666667f, Textures.atlas.findRegions("girl_2/right"));

        Textures.TEENBOY_1_UP = new Animation(0.16666667f, Textures.atlas.findRegions("teenboy_1/up"));
        Textures.TEENBOY_1_DOWN = new Animation(0.16666667f, Textures.atlas.findRegions("teenboy_1/down"));
        Textures.TEENBOY_1_LEFT = new Animation(0.16666667f, Textures.atlas.findRegions("teenboy_1/left"));
        Textures.TEENBOY_1_RIGHT = new Animation(0.16666667f, Textures.atlas.findRegions("teenboy_1/right"));

        Textures.TEENGIRL_1_UP = new Animation(0.16666667f, Textures.atlas.findRegions("teengirl_1/up"));
        Textures.TEENGIRL_1_DOWN = new Animation(0.16666667f, Textures.atlas.findRegions("teengirl_1/down"));
        Textures.TEENGIRL_1_LEFT = new Animation(0.16666667f, Textures.atlas.findRegions("teengirl_1/left"));
        Textures.TEENGIRL_1_RIGHT = new Animation(0.16666667f, Textures.atlas.findRegions("teengirl_1/right"));

        // The BOSSBABY fields take their frames from the "boy_3" regions.
        Textures.BOSSBABY_UP = new Animation(0.16666667f, Textures.atlas.findRegions("boy_3/up"));
        Textures.BOSSBABY_DOWN = new Animation(0.16666667f, Textures.atlas.findRegions("boy_3/down"));
        Textures.BOSSBABY_LEFT = new Animation(0.16666667f, Textures.atlas.findRegions("boy_3/left"));
        Textures.BOSSBABY_RIGHT = new Animation(0.16666667f, Textures.atlas.findRegions("boy_3/right"));

        Textures.REINDEER_UP = new Animation(0.16666667f, Textures.atlas.findRegions("reindeer/up"));
        Textures.REINDEER_DOWN = new Animation(0.16666667f, Textures.atlas.findRegions("reindeer/down"));
        Textures.REINDEER_LEFT = new Animation(0.16666667f, Textures.atlas.findRegions("reindeer/left"));
        Textures.REINDEER_RIGHT = new Animation(0.16666667f, Textures.atlas.findRegions("reindeer/right"));

        // Music is streamed from a file while each Sound is held in memory, which is why the two
        // use different asset types.
        Sounds.MUSIC = manager.get("music.mp3", Music.class);
        Sounds.PUNCH = manager.get("punch.mp3", Sound.class);
        Sounds.SPLASH = manager.get("splash.mp3", Sound.class);
        Sounds.SHOTGUN = manager.get("shotgun.mp3", Sound.class);
        Sounds.OUT_OF_AMMO = manager.get("out_of_ammo.mp3", Sound.class);
        Sounds.POWERUP = manager.get("powerup.mp3", Sound.class);
        Sounds.GAMEOVER = manager.get("gameover.mp3", Sound.class);
        Sounds.BELLS = manager.get("bells.mp3", Sound.class);
        Sounds.BLOODRAGE = manager.get("bloodrage.mp3", Sound.class);
        Sounds.PURCHASE = manager.get("purchase.mp3", Sound.class);

    }

    /**
     * All fields stay null until Assets.done() assigns them and become unusable after
     * Assets.dispose().
     */
    public static class Textures {
        public static TextureAtlas atlas;
        public static TextureAtlas skin;

        public static TextureRegion LOGO;
        public static TextureRegion PLAY;
        public static TextureRegion PAUSE;
        public static TextureRegion MUSIC;
        public static TextureRegion SOUND;
        public static TextureRegion SNOWFLAKE;
        public static TextureRegion SNOWFLAKE_SMALL;
        public static TextureRegion HEART;
        public static TextureRegion BULLET;
        public static TextureRegion COIN;
        public static TextureRegion COIN_SMALL;
        public static TextureRegion LEADERBOARD;
        public static TextureRegion ABOUT;
        public static TextureRegion HELP;

        public static TextureRegion PLAYER_UP;
        public static TextureRegion PLAYER_LEFT;
        public static Animation<TextureRegion> PLAYER_DOWN;
        public static Animation<TextureRegion> PLAYER_RIGHT;


        public static TextureRegion HEALTH_BAR;
        public static TextureRegion AMMO_BAR;
        public static TextureRegion BULLET_VERTICAL;
        public static TextureRegion BULLET_HORIZONTAL;
        public static TextureRegion BLOODRAGE_EFFECT;
        public static Animation<TextureRegion> SHOT_EXPLOSION;


        public static Animation<TextureRegion> BOY_1_UP, BOY_1_DOWN, BOY_1_LEFT, BOY_1_RIGHT;
        public static Animation<TextureRegion> BOY_2_UP, BOY_2_DOWN, BOY_2_LEFT, BOY_2_RIGHT;

        public static Animation<TextureRegion> GIRL_1_UP, GIRL_1_DOWN, GIRL_1_LEFT, GIRL_1_RIGHT;
        public static Animation<TextureRegion> GIRL_2_UP, GIRL_2_DOWN, GIRL_2_LEFT, GIRL_2_RIGHT;

        public static Animation<TextureRegion> TEENBOY_1_UP, TEENBOY_1_DOWN, TEENBOY_1_LEFT, TEENBOY_1_RIGHT;
        public static Animation<TextureRegion> TEENGIRL_1_UP, TEENGIRL_1_DOWN, TEENGIRL_1_LEFT, TEENGIRL_1_RIGHT;

        public static Animation<TextureRegion> BOSSBABY_UP, BOSSBABY_DOWN, BOSSBABY_LEFT, BOSSBABY_RIGHT;
        
        public static Animation<TextureRegion> REINDEER_UP, REINDEER_DOWN, REINDEER_LEFT, REINDEER_RIGHT;


    }

    /**
     * Fields are assigned in Assets.done(); playing one before that passes null to play().
     */
    public static class Sounds {
        public static Music MUSIC;
        public static Sound PUNCH;
        public static Sound SPLASH;
        public static Sound SHOTGUN;
        public static Sound OUT_OF_AMMO;
        public static Sound POWERUP;
        public static Sound GAMEOVER;
        public static Sound BELLS;
        public static Sound BLOODRAGE;
        public static Sound PURCHASE;

        
        /**
         * Plays at full base volume, still subject to the speed scaling below.
         */
        public static void play(Sound sound) {
            play(sound, 1f);
        }

        /**
         * Nothing plays when the "playSound" setting is false; it defaults to true when the
         * setting is missing.
         */
        public static void play(Sound sound, float volume) {
            if (Settings.getBoolean("playSound", true)) {
                // Game speed is clamped to at least 0.4 before scaling volume, so slow motion
                // never drops a sound below 40% of its volume; e.g. speed 0.2 with volume 1 plays
                // at 0.4.
                float speed = (MainGame.getSpeed() < .4f) ? .4f : MainGame.getSpeed();
                long id = sound.play(volume * speed);
                // Pitch changes only for slowed play: at speed 0.2 the pitch becomes 0.3, while
                // above 0.9 the sound keeps its normal pitch.
                if(MainGame.getSpeed() <= .9f) sound.setPitch(id, MainGame.getSpeed() + .1f);
            }
        }
    }

    /**
     * Releases every asset the manager loaded, including the atlases behind the Textures regions.
     */
    public static void dispose() {
        manager.dispose();
    }

    /**
     * Parsed once when the class loads from RGBA hex strings, the last two digits being alpha.
     */
    public static class Colors {
    	public static Color GRAY = Color.valueOf("666666ff");
    	public static Color RED = Color.valueOf("ff0000ff");
    	
        public static Color LIGHT_GREEN = Color.valueOf("acca76ff");
        public static Color DARK_GREEN = Color.valueOf("306340ff");
        
        public static Color LIGHT_BLUE = Color.valueOf("ffffffff");
        public static Color LIGHT_TEAL = Color.valueOf("d1ecffff");
        public static Color HEALTH_BAR = Color.valueOf("9d0e1aff");
        public static Color HEALTH_BAR_ACTIVE = Color.valueOf("4f860dff");
        public static Color AMMO_BAR = Color.valueOf("8a8a8aff");
        public static Color AMMO_BAR_ACTIVE = Color.valueOf("45c446ff");


    }

}
