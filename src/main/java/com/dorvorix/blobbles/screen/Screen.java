package com.dorvorix.blobbles.screen;

import com.dorvorix.blobbles.MainGame;

/**
 * A screen of the game. MainGame.setScreen disposes the old one and calls create on the new one,
 * and MainGame's loop calls update and render once a frame.
 */
public abstract class Screen {

    protected MainGame game;

    public Screen(MainGame game) {
        this.game = game;
    }

    public abstract void create();
    public abstract void update();
    public abstract void render();
    public abstract void resize(int width, int height);
    public abstract void dispose();
    public abstract void pause();
    public abstract void resume();
}
