/*
 * Shows asset loading progress as a centred percentage. Each render call advances the asset
 * manager and tells the game when loading is finished.
 */
package com.dorvorix.blobbles.screen;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.dorvorix.blobbles.Assets;
import com.dorvorix.blobbles.Constants;
import com.dorvorix.blobbles.MainGame;

public class LoadingScreen extends Screen {

    BitmapFont loadingFont;

    public LoadingScreen(MainGame game) {
        super(game);
    }

    @Override
    public void create() {
        loadingFont = new BitmapFont();
    }

    @Override
    public void update() {
    }

    @Override
    public void render() {
        // update loads a little more per call and returns true once everything queued is loaded,
        // so loading proceeds frame by frame while this screen renders.
        if (Assets.manager.update())
            game.doneLoading();

        // The stage batch is borrowed directly, so the draw has to sit between begin and end.
        game.getStage().getBatch().begin();
        // Progress runs from 0 to 1 and is shown as a whole percent; for example, 0.456 becomes
        // "46%".
        String progressText = Math.round(Assets.manager.getProgress() * 100) + "%";
        loadingFont.setColor(Color.WHITE);
        // GlyphLayout measures the text width so the text can be centred horizontally; cap height
        // centres it vertically.
        loadingFont.draw(game.getStage().getBatch(), progressText, (Constants.WIDTH - new GlyphLayout(loadingFont, progressText).width) / 2, (Constants.HEIGHT - loadingFont.getCapHeight()) / 2);
        game.getStage().getBatch().end();
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void dispose() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

}
