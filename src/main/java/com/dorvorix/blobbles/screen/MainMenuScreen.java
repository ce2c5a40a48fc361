/*
 * Builds the main menu on the shared stage. It marks the game as running, shows money and the
 * stored highscore, and dims the player and background behind the buttons. The buttons lead to the
 * game, help, shop, about, leaderboard, rating and an ads purchase; the first PLAY goes to
 * HelpScreen until the help has been viewed. Sound and music toggles persist their flags in
 * Settings immediately. setMusic keeps the looping music running and only mutes it, and
 * toggleAdsButton re-reads the ads flag to show or hide the purchase button.
 */
package com.dorvorix.blobbles.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.dorvorix.blobbles.Assets;
import com.dorvorix.blobbles.Constants;
import com.dorvorix.blobbles.MainGame;
import com.dorvorix.blobbles.Settings;
import com.dorvorix.blobbles.entity.Player;

public class MainMenuScreen extends Screen {

    /**
     * Kept as fields because toggleAdsButton, setMusic and dispose reach them after create.
     */
    private Button btnRemoveAds;
    private Image btnToggleMusic;
    private Label lblHighscore;
    private TextButton.TextButtonStyle textButtonStyle;

    public MainMenuScreen(MainGame game) {
        super(game);
    }

    @Override
    public void create() {
        MainGame.setState(MainGame.State.RUNNING);

        game.getBackground().getColor().a = .9f;
        // Money is shown on this screen and refreshed so it reflects any coins earned or spent
        // elsewhere.
        game.getMoney().setVisible(true);
        game.refreshMoney();

        Image logo = new Image(Assets.Textures.LOGO);
        logo.setX((Constants.WIDTH - Assets.Textures.LOGO.getRegionWidth()) / 2);
        logo.setY(Constants.HEIGHT - Assets.Textures.LOGO.getRegionHeight() * 1.25f);
        game.addActor(logo);

        Player player = new Player();
        game.addActor(player);
        player.addAction(Actions.color(new Color(0.4f, 0.4f, 0.4f, 1)));
        // Dims the first background child to the same grey as the player, so the menu stands out.
        game.getBackground().getChildren().get(0).addAction(Actions.color(new Color(0.4f, 0.4f, 0.4f, 1)));

        // Reads the highscore under the key "highscore_1.5", shown as 0 if nothing is stored yet.
        lblHighscore = new Label("HIGHSCORE: " + Settings.getInteger("highscore_1.5", 0), new Label.LabelStyle(new BitmapFont(Gdx.files.internal("basis33.fnt")), Color.WHITE));
        lblHighscore.getStyle().font.getData().setScale(2);
        // centered
        lblHighscore.setAlignment(Align.center);
        // With the label as wide as the screen, centre alignment centres the text horizontally.
        lblHighscore.setWidth(Constants.WIDTH);
        lblHighscore.setY(600);

        game.addActor(lblHighscore);

        Skin buttonSkin = new Skin();
        buttonSkin.addRegions(Assets.Textures.skin);

        textButtonStyle = new TextButton.TextButtonStyle();
        textButtonStyle.font = new BitmapFont(Gdx.files.internal("basis33.fnt"));
        textButtonStyle.font.setColor(Color.WHITE);
        // scale adds 3 to the font's current scale, giving 4 rather than 3.
        textButtonStyle.font.getData().scale(3f);
        textButtonStyle.up = buttonSkin.getDrawable("button_up");
        textButtonStyle.down = buttonSkin.getDrawable("button_down");

        TextButton btnStart = new TextButton("PLAY", textButtonStyle);
        btnStart.setPosition(140, 140);
        btnStart.setHeight(100);
        btnStart.setWidth(200);
        btnStart.getColor().a = .9f;
        btnStart.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // viewedHelp is set by HelpScreen.create, so only the very first PLAY routes
                // through the tutorial.
                if(Settings.getBoolean("viewedHelp", false))
                    game.setScreen(new GameScreen(game));
                else
                    game.setScreen(new HelpScreen(game));
            }

        });
        game.addActor(btnStart);

        final TextButton.TextButtonStyle removeAdsButtonStyle = new TextButton.TextButtonStyle();
        removeAdsButtonStyle.font = new BitmapFont(Gdx.files.internal("basis33.fnt"));
        removeAdsButtonStyle.font.setColor(Color.WHITE);
        removeAdsButtonStyle.font.getData().setScale(2f);
        removeAdsButtonStyle.up = buttonSkin.getDrawable("button_up");
        removeAdsButtonStyle.down = buttonSkin.getDrawable("button_down");

        btnRemoveAds = new TextButton("REMOVE ADS", removeAdsButtonStyle);
        btnRemoveAds.setPosition(140, 480);
        btnRemoveAds.setHeight(70);
        btnRemoveAds.setWidth(200);
        // Hidden once disableAds is stored; toggleAdsButton applies the same rule again later.
        btnRemoveAds.setVisible(!Settings.getBoolean("disableAds", false));
        btnRemoveAds.setColor(1, .2f, .2f, .9f);
        btnRemoveAds.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The purchase is handled by the platform layer; this screen only starts it.
                game.getPlatformSpecific().buyDisableAds();
            }
        });
        game.addActor(btnRemoveAds);

        Button btnHelp = new Button(buttonSkin.getDrawable("button_up"), buttonSkin.getDrawable("button_down"));
        btnHelp.add(new Image(Assets.Textures.HELP));
        btnHelp.setPosition(197, 267);
        btnHelp.setHeight(86);
        btnHelp.setWidth(86);
        btnHelp.getColor().a = .9f;
        btnHelp.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.setScreen(new HelpScreen(game));
            }
        });
        game.addActor(btnHelp);

        Button btnLeaderboard = new Button(buttonSkin.getDrawable("button_up"), buttonSkin.getDrawable("button_down"));
        btnLeaderboard.add(new Image(Assets.Textures.LEADERBOARD));
        btnLeaderboard.setWidth(86);
        btnLeaderboard.setHeight(86);
        btnLeaderboard.setPosition(27, 147);
        btnLeaderboard.getColor().a = .9f;
        btnLeaderboard.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.getPlatformSpecific().showLeaderboard();
            }
        });
        game.addActor(btnLeaderboard);

        Button btnRate = new Button(buttonSkin.getDrawable("button_up"), buttonSkin.getDrawable("button_down"));
        btnRate.add(new Image(Assets.Textures.HEART));
        btnRate.setWidth(86);
        btnRate.setHeight(86);
        btnRate.setPosition(367, 147);
        btnRate.getColor().a = .9f;
        btnRate.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.getPlatformSpecific().callRateIntent();
            }
        });
        game.addActor(btnRate);

        Button btnShop = new Button(buttonSkin.getDrawable("button_up"), buttonSkin.getDrawable("button_down"));
        btnShop.add(new Image(Assets.Textures.COIN));
        btnShop.setWidth(86);
        btnShop.setHeight(86);
        btnShop.setPosition(197, 27);
        btnShop.getColor().a = .9f;
        btnShop.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.setScreen(new ShopScreen(game));
            }
        });
        game.addActor(btnShop);

        Image btnAbout = new Image(Assets.Textures.ABOUT);
        btnAbout.setScale(0.75f);
        // Places the about icon 4 units to the right of the help button.
        btnAbout.setX(btnHelp.getX() + btnHelp.getWidth() + 4);
        // Centres a 48-unit-tall image on the help button; with a height of 86, the offset is (86
        // - 48) / 2 = 19.
        btnAbout.setY(btnHelp.getY() + (btnHelp.getHeight() - 48) / 2);
        btnAbout.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.setScreen(new AboutScreen(game));
            }
        });
        game.addActor(btnAbout);

        final Image btnToggleSound = new Image(Assets.Textures.SOUND);
        btnToggleSound.setScale(.75f);
        btnToggleSound.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Flips the stored flag, which defaults to on, and flushes so the choice survives
                // a restart.
                Settings.putBoolean("playSound", !Settings.getBoolean("playSound", true));
                Settings.flush();

                // The icon is full opacity when sound is on and faded to .45 when it is off.
                btnToggleSound.getColor().a = Settings.getBoolean("playSound", true) ? 1f : .45f;
            }
        });
        btnToggleSound.setX(55);
        btnToggleSound.setY(5);
        // The starting opacity reflects the stored setting before any click.
        btnToggleSound.getColor().a = Settings.getBoolean("playSound", true) ? 1f : .45f;
        game.addActor(btnToggleSound);

        btnToggleMusic = new Image(Assets.Textures.MUSIC);
        btnToggleMusic.setScale(.75f);
        btnToggleMusic.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Settings.putBoolean("playMusic", !Settings.getBoolean("playMusic", true));
                Settings.flush();

                setMusic();
            }
        });
        btnToggleMusic.setX(2);
        btnToggleMusic.setY(5);
        game.addActor(btnToggleMusic);
        // Called once at start-up so the music starts and the icon shows the current setting.
        setMusic();
    }

    @Override
    public void update() {
        // On this screen the back key quits the app, instead of moving to another screen.
        if (Gdx.input.isKeyJustPressed(Input.Keys.BACK)) {
            Gdx.app.exit();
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
        // Frees the three fonts this screen created: the highscore label's, the shared one for
        // PLAY, and the one for REMOVE ADS.
        lblHighscore.getStyle().font.dispose();
        textButtonStyle.font.dispose();
        ((TextButton) btnRemoveAds).getStyle().font.dispose();
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    /**
     * Music is muted by setting the volume to 0 rather than stopped, so it keeps looping and
     * turning it back on resumes mid-track. It is started only if it is not playing already, so
     * reopening the menu does not restart it.
     */
    private void setMusic() {
        if (!Assets.Sounds.MUSIC.isPlaying()) {
            Assets.Sounds.MUSIC.setLooping(true);
            Assets.Sounds.MUSIC.play();
        }

        if (!Settings.getBoolean("playMusic", true)) {
            Assets.Sounds.MUSIC.setVolume(0);
            btnToggleMusic.getColor().a = .45f;
        } else {
            Assets.Sounds.MUSIC.setVolume(1);
            btnToggleMusic.getColor().a = 1f;
        }
    }

    /**
     * Re-reads disableAds, so the button can be hidden after that setting changes while this
     * screen is shown.
     */
    public void toggleAdsButton() {
        btnRemoveAds.setVisible(!Settings.getBoolean("disableAds", false));
    }
}
