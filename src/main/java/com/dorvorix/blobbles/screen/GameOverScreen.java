/*
 * Ends a round and shows its result. The constructor works once from the finished player: it plays
 * the game-over sound, checks the score against the stored highscore, stores the new snow count,
 * adds a tenth of the score to money, flushes settings, sets the game's money and snow labels and
 * submits the score to the leaderboard. create() then dims the background, shows the money display
 * and adds four buttons whose clicks switch screens or call platform features. render() draws
 * three centred text lines each frame, and dispose() frees the fonts that create() made, so
 * create() must run first.
 */
package com.dorvorix.blobbles.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.dorvorix.blobbles.Assets;
import com.dorvorix.blobbles.Constants;
import com.dorvorix.blobbles.MainGame;
import com.dorvorix.blobbles.Settings;
import com.dorvorix.blobbles.entity.Player;

public class GameOverScreen extends Screen {

    private BitmapFont fontGameOver;
    private BitmapFont fontHighscore;
    private BitmapFont fontScore;
    private TextButton.TextButtonStyle buttonStyle;
    /**
     * Both strings are built once in the constructor, so render() only draws them.
     */
    private String score;
    private String highscore;

    public GameOverScreen(MainGame game, Player player) {
        super(game);

        Assets.Sounds.play(Assets.Sounds.GAMEOVER);

        score = "SCORE: " + player.getScore();
        // With no stored highscore the default of -1 makes any score of zero or more a new
        // highscore, so a first game scoring 0 stores 0.
        if (player.getScore() > Settings.getInteger("highscore_1.5", -1)) {
            highscore = "NEW HIGHSCORE!";
            Settings.putInteger("highscore_1.5", player.getScore());
        } else {
            highscore = "HIGHSCORE: " + Settings.getInteger("highscore_1.5", 0);
        }

        // The snow gain is measured against the value saved after the last game, which is then
        // overwritten. For example, stored 3 and player 5 gives +2, while player 2 gives -1, which
        // already carries its own minus sign.
        int snowDiff = player.getSnow() - Settings.getInteger("upgrd-snow", 0);
        Settings.putInteger("upgrd-snow", player.getSnow());
        // Integer division drops the remainder, so a score of 47 adds 4 money; the label below
        // uses the same division so it matches.
        Settings.putInteger("money", Settings.getInteger("money", 0) + player.getScore() / 10);
        Settings.flush();

        game.setMoneyText("+" + player.getScore() / 10);
        game.setSnowText((snowDiff >= 0 ? "+" : "") + snowDiff);

        game.getPlatformSpecific().submitLeaderboardScore(player.getScore());
    }

    @Override
    public void create() {
        // Tints the first background child to a dark grey; GameScreen.create fades it back to
        // white over 0.2 seconds.
        game.getBackground().getChildren().get(0).addAction(Actions.color(new Color(0.4f, 0.4f, 0.4f, 1)));
        game.getMoney().setVisible(true);

        // Each text size gets its own BitmapFont because the scale is set on the font's own data,
        // so one shared font could hold only one scale.
        fontGameOver = new BitmapFont(Gdx.files.internal("basis33.fnt"));
        fontGameOver.getData().setScale(5);
        fontGameOver.setColor(Color.WHITE);
        fontScore = new BitmapFont(Gdx.files.internal("basis33.fnt"));
        fontScore.getData().setScale(3);
        fontScore.setColor(Color.WHITE);
        fontHighscore = new BitmapFont(Gdx.files.internal("basis33.fnt"));
        fontHighscore.getData().setScale(2);
        fontHighscore.setColor(Color.WHITE);

        Skin buttonSkin = new Skin();
        buttonSkin.addRegions(Assets.Textures.skin);
        buttonStyle = new TextButton.TextButtonStyle();

        // The buttons have their own font instance, which dispose() frees through
        // buttonStyle.font.
        buttonStyle.font = new BitmapFont(Gdx.files.internal("basis33.fnt"));
        buttonStyle.font.setColor(Color.WHITE);
        buttonStyle.fontColor = Color.WHITE;
        buttonStyle.font.getData().setScale(3);
        buttonStyle.up = buttonSkin.getDrawable("button_up");
        buttonStyle.down = buttonSkin.getDrawable("button_down");

        // The AGAIN button spans y 140 to 240 and the two icon buttons span 147 to 233, so all
        // three share a centre line at y 190, with AGAIN between the icons at x 140 to 340.
        TextButton buttonTryAgain = new TextButton("AGAIN", buttonStyle);
        buttonTryAgain.setPosition(140, 140);
        buttonTryAgain.setHeight(100);
        buttonTryAgain.setWidth(200);
        buttonTryAgain.getColor().a = 0.9f;
        buttonTryAgain.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // A new GameScreen starts again at level 1 with a new player.
                game.setScreen(new GameScreen(game));
            }
        });
        game.addActor(buttonTryAgain);

        Button btnLeaderboard = new Button(buttonSkin.getDrawable("button_up"), buttonSkin.getDrawable("button_down"));
        Image btnLeaderboardIcon = new Image(Assets.Textures.LEADERBOARD);
        btnLeaderboard.add(btnLeaderboardIcon);
        btnLeaderboard.setWidth(86);
        btnLeaderboard.setHeight(86);
        btnLeaderboard.setPosition(27, 147);
        btnLeaderboard.getColor().a = 0.9f;
        btnLeaderboard.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.getPlatformSpecific().showLeaderboard();
            }
        });
        game.addActor(btnLeaderboard);

        Button btnRate = new Button(buttonSkin.getDrawable("button_up"), buttonSkin.getDrawable("button_down"));
        Image btnRateIcon = new Image(Assets.Textures.HEART);
        btnRate.add(btnRateIcon);
        btnRate.setWidth(86);
        btnRate.setHeight(86);
        btnRate.setPosition(367, 147);
        btnRate.getColor().a = 0.9f;
        btnRate.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.getPlatformSpecific().callRateIntent();
            }
        });
        game.addActor(btnRate);

        TextButton buttonBack = new TextButton("BACK", buttonStyle);
        buttonBack.setPosition(154, 27);
        buttonBack.setHeight(86);
        buttonBack.setWidth(172);
        buttonBack.getColor().a = 0.9f;
        buttonBack.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.setScreen(new MainMenuScreen(game));
            }
        });
        game.addActor(buttonBack);
    }

    @Override
    public void update() {
        // The device back key leaves to the main menu.
        if (Gdx.input.isKeyJustPressed(Input.Keys.BACK)) {
            game.setScreen(new MainMenuScreen(game));
        }
    }

    @Override
    public void render() {
        game.getStage().getBatch().begin();

        String gameOver = "GAMEOVER";
        // Each line is centred by subtracting its measured width, taken at the font's current
        // scale, from the screen width and halving the rest. Draw takes the top of the text, so
        // adding the cap height puts the bottom of the capitals at about y 700.
        fontGameOver.draw(game.getStage().getBatch(), gameOver, (Constants.WIDTH - new GlyphLayout(fontGameOver, gameOver).width)/2, 700 + fontGameOver.getCapHeight());

        fontScore.draw(game.getStage().getBatch(), score, (Constants.WIDTH - new GlyphLayout(fontScore, score).width)/2, (Constants.HEIGHT + fontScore.getCapHeight())/2 + 15);

        // The highscore line sits below the score, lowered by one and a half cap heights from y
        // 400.
        fontHighscore.draw(game.getStage().getBatch(), highscore, (Constants.WIDTH - new GlyphLayout(fontHighscore, highscore).width)/2, 400 - 1.5f * fontHighscore.getCapHeight() + 15);

        game.getStage().getBatch().end();
    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void dispose() {
        // Frees the four fonts made in create(); the Skin and its drawables are not freed here.
        fontGameOver.dispose();
        fontScore.dispose();
        fontHighscore.dispose();
        buttonStyle.font.dispose();
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }
}
