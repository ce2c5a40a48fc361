/*
 * Runs a paged tutorial of hints, each a picture, a title and a wrapped description. create marks
 * the help as viewed, builds the logo, a dimmed player, a hint table and four buttons, then shows
 * the first hint. The "<" and ">" buttons move currentHintIndex through showHint, which swaps the
 * hint content and sets which buttons are disabled. PLAY only starts a GameScreen once the last
 * hint is reached. BACK or the device back key returns to MainMenuScreen.
 */
package com.dorvorix.blobbles.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.dorvorix.blobbles.Assets;
import com.dorvorix.blobbles.Constants;
import com.dorvorix.blobbles.MainGame;
import com.dorvorix.blobbles.Settings;
import com.dorvorix.blobbles.entity.Player;

public class HelpScreen extends Screen {

    Button btnPlay;
    Button btnBack;
    Button btnForth;
    Label hintTitle;
    Label hintDescription;
    Image hintImage;
    Cell hintImageCell;
    /**
     * Position in hints of the page on screen; only showHint writes it, and the arrow listeners
     * step it from here.
     */
    int currentHintIndex;

    /**
     * Array order is page order, and the last entry is the one that enables PLAY. These drawables
     * are built when the field is initialised, so the Assets textures must already be loaded when
     * a HelpScreen is constructed.
     */
    Hint[] hints = new Hint[]{
            new Hint(new TextureRegionDrawable(Assets.Textures.BOY_1_DOWN.getKeyFrame(0)), "Attack children", "... by swiping in their direction."),
            new Hint(new TextureRegionDrawable(Assets.Textures.BULLET), "Let them come", "... closer to tackle them and to save ammo.\n\nBut letting them come too close is dangerous and might hurt you!"),
            new Hint(new TextureRegionDrawable(Assets.Textures.TEENGIRL_1_DOWN.getKeyFrame(0)), "Teenagers", "... are harder to kill and are going to hurt you more.\n\nBut they also give you more score."),
            new Hint(new TextureRegionDrawable(Assets.Textures.REINDEER_DOWN.getKeyFrame(0)), "Don't hurt Rudolf!", "He is your friend. Killing him will reduce your score.\n\nIf he reaches you, there's a chance that he either heals you or restores your ammo. Otherwise he'll higher your score."),
            new Hint(new TextureRegionDrawable(Assets.Textures.HEART), "Collect powerups", "... to increase either your health or ammo regeneration rate for a while."),
            new Hint(new TextureRegionDrawable(Assets.Textures.COIN), "Get coins", "... by scoring or by collecting them during the game. Every 10th point in the game gives you one coin.\n\nUse coins to buy upgrades and make Santa stronger."),
            new Hint(new TextureRegionDrawable(Assets.Textures.SNOWFLAKE), "Use special \"snow\"", "... to survive shitty situations. You can either buy or collect it during game. Double-tap the lower right corner to consume it, then having unlimited ammo and experiencing everything in slow mo.\n"),
            new Hint(new TextureRegionDrawable(Assets.atlasRegion("santa")), "And finally:", "Have fun playing this game. :)")
    };

    public HelpScreen(MainGame game) {
        super(game);
    }

    @Override
    public void create() {
        // deactivate the help screen for future games
        Settings.putBoolean("viewedHelp", true);
        // Flushing writes the flag to storage now, so MainMenuScreen sends PLAY straight to the
        // game from then on, even if this screen is left before the last hint.
        Settings.flush();

        // show logo
        Image logo = new Image(Assets.Textures.LOGO);
        logo.setX((Constants.WIDTH - Assets.Textures.LOGO.getRegionWidth()) / 2);
        // Puts the logo's top edge a quarter of its height below the screen top; the hint table
        // below uses the logo's y as its upper bound.
        logo.setY(Constants.HEIGHT - Assets.Textures.LOGO.getRegionHeight() * 1.25f);
        game.addActor(logo);

        // show player
        Player player = new Player();
        game.addActor(player);
        // Fades the player to a dark grey so it sits behind the text instead of competing with it.
        player.addAction(Actions.color(new Color(0.4f, 0.4f, 0.4f, 1)));

        // setup fonts for hint screen
        Label.LabelStyle titleStyle = new Label.LabelStyle(new BitmapFont(Gdx.files.internal("basis33.fnt")), Color.WHITE);
        titleStyle.font.getData().setScale(3f);
        Label.LabelStyle textStyle = new Label.LabelStyle(new BitmapFont(Gdx.files.internal("basis33.fnt")), Color.WHITE);
        textStyle.font.getData().setScale(2f);

        // create objects for hint screen
        hintImage = new Image();
        hintTitle = new Label("", titleStyle);
        hintDescription = new Label("", textStyle);
        // Wrapping needs a width to break against; 397 matches the width given to the
        // description's cell below.
        hintDescription.setWidth(397);
        hintDescription.setWrap(true);

        // place labels and images in table
        Table table = new Table();
        table.defaults().pad(5);
        table.pad(10);
        table.left().top();
        // The image cell keeps a fixed width of 48; the height of 72 is only a start value, since
        // showHint replaces it for each picture.
        hintImageCell = table.add(hintImage).top().padTop(12).height(72).width(48);

        {
            Table hintText = new Table();
            hintText.left().top().defaults().left().top();

            hintText.add(hintTitle).colspan(2).row();
            hintText.add(hintDescription).width(397).colspan(2).row();

            table.add(hintText);
        }

        // size and position the table between logo and buttons
        table.setWidth(Constants.WIDTH);
        table.setX(0);
        // The table fills the band from the logo's height up to the logo's bottom edge; top-left
        // alignment packs the hint at the top of that band.
        table.setY(logo.getHeight());
        table.setHeight(logo.getY() - logo.getHeight());
        // place table on stage
        game.addActor(table);

        Skin buttonSkin = new Skin();
        buttonSkin.addRegions(Assets.Textures.skin);
        TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();
        textButtonStyle.font = new BitmapFont(Gdx.files.internal("basis33.fnt"));
        textButtonStyle.font.setColor(Color.WHITE);
        textButtonStyle.fontColor = Color.WHITE;
        // scale adds to the current scale instead of setting it, so this font ends up at 1 + 3 =
        // 4.
        textButtonStyle.font.getData().scale(3f);
        textButtonStyle.up = buttonSkin.getDrawable("button_up");
        textButtonStyle.down = buttonSkin.getDrawable("button_down");
        // The disabled drawable is what the arrows and PLAY show while showHint has them disabled.
        textButtonStyle.disabled = buttonSkin.getDrawable("button_disabled");

        //button to play
        btnPlay = new TextButton("PLAY", textButtonStyle);
        btnPlay.setPosition(140, 140);
        btnPlay.setHeight(100);
        btnPlay.setWidth(200);
        btnPlay.getColor().a = .9f;
        btnPlay.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // A ClickListener added to a button still receives clicks while it is disabled, so
                // this check keeps PLAY inert before the last hint.
                if (!btnPlay.isDisabled())
                    game.setScreen(new GameScreen(game));
            }
        });
        game.addActor(btnPlay);

        //button to go back
        btnBack = new TextButton("<", textButtonStyle);
        btnBack.setWidth(86);
        btnBack.setHeight(86);
        btnBack.setPosition(27, 147);
        btnBack.getColor().a = .9f;
        btnBack.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (!btnBack.isDisabled()) {
                    // Never reaches -1, because showHint disables this button at index 0 and the
                    // check above ignores it then.
                    showHint(currentHintIndex - 1);
                }
            }
        });
        game.addActor(btnBack);

        //button to go forth
        btnForth = new TextButton(">", textButtonStyle);
        btnForth.setWidth(86);
        btnForth.setHeight(86);
        btnForth.setPosition(367, 147);
        btnForth.getColor().a = .9f;
        btnForth.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (!btnForth.isDisabled()) {
                    // Likewise stops at hints.length - 1, where this button is disabled.
                    showHint(currentHintIndex + 1);
                }
            }
        });
        game.addActor(btnForth);

        // button to go back to menu
        TextButton btnBack = new TextButton("BACK", textButtonStyle);
        btnBack.setPosition(154, 27);
        btnBack.setHeight(86);
        btnBack.setWidth(172);
        btnBack.getColor().a = .9f;
        btnBack.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.setScreen(new MainMenuScreen(game));
            }
        });
        game.addActor(btnBack);

        // Must run after all three button fields are assigned, because showHint calls setDisabled
        // on each of them.
        showHint(0);
    }

    @Override
    public void update() {
        // The device back key leaves the tutorial the same way as the BACK button.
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
        // The four text buttons share one style and font, so disposing through btnPlay frees it
        // once; the two label fonts are separate.
        hintTitle.getStyle().font.dispose();
        hintDescription.getStyle().font.dispose();
        ((TextButton) btnPlay).getStyle().font.dispose();
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    /**
     * Expects index in 0..hints.length-1 and does no bounds check; the disabled states set here
     * keep the arrow buttons within that range.
     */
    private void showHint(int index) {
        currentHintIndex = index;

        // update hint graphics
        hintImage.setDrawable(hints[index].image);
        // Keeps the picture's aspect ratio at a width of 48; a 16x24 drawable gives 48 / 16 * 24 =
        // 72.
        hintImageCell.height(48f / hintImage.getDrawable().getMinWidth() * hintImage.getDrawable().getMinHeight());

        hintTitle.setText(hints[index].title);
        hintDescription.setText(hints[index].description);

        // With eight hints, index 0 disables "<" and PLAY, while index 7 disables ">" and enables
        // PLAY.
        btnBack.setDisabled(index == 0);
        btnForth.setDisabled(index == hints.length - 1);
        btnPlay.setDisabled(index != hints.length - 1);
    }

    /**
     * Plain holder for one page's picture, title and description, read only by showHint.
     */
    class Hint {

        Drawable image;
        String title;
        String description;

        public Hint(Drawable image, String title, String description) {
            this.image = image;
            this.title = title;
            this.description = description;
        }

    }

}
