/*
 * Builds the about page in create: a centred logo, a Player tinted grey, a label showing the
 * version that the platform object reports, and a BACK button, each added through game.addActor.
 * The BACK button and the device back key both replace this screen with a new MainMenuScreen. The
 * two BitmapFonts loaded in create are kept in fields so that dispose can free them, so create
 * must run before dispose. render, resize, pause and resume do nothing.
 */
package com.dorvorix.blobbles.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.dorvorix.blobbles.Assets;
import com.dorvorix.blobbles.Constants;
import com.dorvorix.blobbles.MainGame;
import com.dorvorix.blobbles.entity.Player;

/**
 * Shows the app's version under the logo, with BACK to the main menu.
 */
public class AboutScreen extends Screen {

    /**
     * Kept as a field only so dispose can reach its font.
     */
    private Label lblVersion;
    /**
     * Kept for the same reason, for the button's font.
     */
    private TextButton.TextButtonStyle textButtonStyle;

    public AboutScreen(MainGame game) {
        super(game);
    }

    @Override
    public void create() {
        Image logo = new Image(Assets.Textures.LOGO);
        // Centres the logo across the screen: with a width of 480 and a 300-pixel logo, x = (480 -
        // 300) / 2 = 90.
        logo.setX((Constants.WIDTH - Assets.Textures.LOGO.getRegionWidth()) / 2);
        // The top of the logo sits a quarter of its height below the top of the screen: a
        // 200-pixel logo gets y = HEIGHT - 250, which leaves 50 pixels above it.
        logo.setY(Constants.HEIGHT - Assets.Textures.LOGO.getRegionHeight() * 1.25f);
        game.addActor(logo);

        Player player = new Player();
        game.addActor(player);
        // Actions.color without a duration has zero duration, so the Player turns 40% grey on its
        // first act.
        player.addAction(Actions.color(new Color(0.4f, 0.4f, 0.4f, 1)));

        lblVersion = new Label("VERSION " + game.getPlatformSpecific().getVersion(), new Label.LabelStyle(new BitmapFont(Gdx.files.internal("basis33.fnt")), Color.WHITE));
        // setScale sets the font to twice its normal size. The button font below uses scale(3f),
        // which adds to the current scale instead, so it goes from 1 to 4.
        lblVersion.getStyle().font.getData().setScale(2);
        lblVersion.setAlignment(Align.center);
        // Spanning the full width with centred alignment puts the text in the middle of the
        // screen.
        lblVersion.setWidth(Constants.WIDTH);
        lblVersion.setY(600);
        game.addActor(lblVersion);

        Skin buttonSkin = new Skin();
        // Drawables are looked up by name in these regions, so "button_up" and "button_down" must
        // exist in the atlas or getDrawable throws.
        buttonSkin.addRegions(Assets.Textures.skin);
        textButtonStyle = new TextButton.TextButtonStyle();
        textButtonStyle.font = new BitmapFont(Gdx.files.internal("basis33.fnt"));
        textButtonStyle.fontColor = Color.WHITE;
        textButtonStyle.font.getData().scale(3f);
        textButtonStyle.up = buttonSkin.getDrawable("button_up");
        textButtonStyle.down = buttonSkin.getDrawable("button_down");

        TextButton btnBack = new TextButton("BACK", textButtonStyle);
        btnBack.setPosition(154, 27);
        btnBack.setHeight(86);
        btnBack.setWidth(172);
        // Alpha 0.9 makes the button slightly see-through.
        btnBack.getColor().a = .9f;
        btnBack.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.setScreen(new MainMenuScreen(game));
            }
        });
        game.addActor(btnBack);
    }

    @Override
    public void update() {
        // isKeyJustPressed is true only on the frame the key goes down, so holding the key opens
        // the menu once.
        if (Gdx.input.isKeyJustPressed(Input.Keys.BACK)) {
            game.setScreen(new MainMenuScreen(game));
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
        lblVersion.getStyle().font.dispose();
        textButtonStyle.font.dispose();
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }
}
