/*
 * Runs the game's libGDX lifecycle: one stage, drawn through a fixed 480×800 FitViewport, holds
 * four groups (background, entities, effects, money overlay) while a single current Screen is
 * updated and rendered each frame. create() starts loading assets and shows a LoadingScreen;
 * doneLoading() must follow once loading finishes, as it reads loaded textures to build the
 * groups, coin and snow counters, then opens the main menu. Game speed and run state are static,
 * so any code can read them without a MainGame instance.
 */
package com.dorvorix.blobbles;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.dorvorix.blobbles.entity.effect.SnowEffect;
import com.dorvorix.blobbles.screen.LoadingScreen;
import com.dorvorix.blobbles.screen.MainMenuScreen;
import com.dorvorix.blobbles.screen.Screen;

public class MainGame extends ApplicationAdapter {

	/**
	 * Shared time scale read by Assets.Sounds.play; values below 1 slow the game and above 1 speed
	 * it up.
	 */
	private static float speed = 1;

	private PlatformSpecific			platformSpecific;
	
	private Screen					    currentScreen;

	private OrthographicCamera 			camera;
	private SpriteBatch                 spriteBatch;
	private Viewport 		  			viewport;
	private Stage                       stage;
	/**
	 * Created up front so setScreen can clear entities even before doneLoading has added the
	 * groups to the stage.
	 */
	private Group   					background = new Group(), entities = new Group(), effects = new Group(), money = new Group();
	private Label 						moneyFont, snowFont;


	private static State state = State.RUNNING;
	
	public enum State {
		RUNNING, PAUSED, GAMEOVER;
	}

    public MainGame(PlatformSpecific platformSpecific){
        this.platformSpecific = platformSpecific;
	}



	/**
	 * Assets.create() comes first so loading is already queued when the LoadingScreen is created;
	 * the stage must exist before setScreen because it adds a fade action to its root.
	 */
	@Override
	public void create () {
	    Assets.create();
		camera = new OrthographicCamera();
		camera.setToOrtho(false, Constants.WIDTH, Constants.HEIGHT);
		viewport = new FitViewport(Constants.WIDTH, Constants.HEIGHT, camera);
        spriteBatch = new SpriteBatch();
        stage = new Stage(viewport, spriteBatch);
        setScreen(new LoadingScreen(this));
       
        // Catching the back key stops it from leaving the app, so screens can handle it
        // themselves.
        Gdx.input.setCatchBackKey(true);
	}
	
	/**
	 * Assets.done() must come first, since the images and counters below read the Textures fields
	 * it fills.
	 */
	public void doneLoading() {
	    Assets.done();
	    // Order of adding sets drawing order: background, then entities, then effects, with the
	    // money overlay added last so it draws on top.
	    stage.addActor(background);
		stage.addActor(entities);
		stage.addActor(effects);
		
		Image moneySymbol = new Image(Assets.Textures.COIN_SMALL);
		// Places the coin icon 8 px from the right and bottom edges of the 480-wide screen.
		moneySymbol.setX(Constants.WIDTH - moneySymbol.getWidth() - 8);
		moneySymbol.setY(8);
		moneyFont = new Label("0", new Label.LabelStyle(new BitmapFont(Gdx.files.internal("basis33.fnt")), Color.WHITE));
		moneyFont.getStyle().font.getData().setScale(2f);
		// Text is right-aligned inside a 200×24 box spanning x 243 to 443, so it ends to the left
		// of the icon.
		moneyFont.setAlignment(Align.center | Align.right); // right, vertically centered
		moneyFont.setWidth(200);
		moneyFont.setHeight(24);
		moneyFont.setX(243);
		moneyFont.setY(8);
		
		Image snowSymbol = new Image(Assets.Textures.SNOWFLAKE_SMALL);
		snowSymbol.setX(Constants.WIDTH - snowSymbol.getWidth() - 8);
		snowSymbol.setY(36);
		snowFont = new Label("0", new Label.LabelStyle(new BitmapFont(Gdx.files.internal("basis33.fnt")), Color.WHITE));
		snowFont.getStyle().font.getData().setScale(2f);
		snowFont.setAlignment(Align.center | Align.right); // right, vertically centered
		snowFont.setWidth(200);
		snowFont.setHeight(24);
		snowFont.setX(243);
		snowFont.setY(36);
		
		// Must come after both labels exist, since it sets their text from the stored settings.
		refreshMoney();
		
		money.addActor(moneySymbol);
		money.addActor(moneyFont);
		money.addActor(snowSymbol);
		money.addActor(snowFont);
		stage.addActor(money);
		
		// From here the stage receives touch and key input.
		Gdx.input.setInputProcessor(stage);
		background.addActor(new Image(Assets.texture("background.png")));
		effects.addActor(new SnowEffect());

		// Runs once: when "upgrd-maxAmmo" has never been stored, it is seeded from "upgrd-ammoReg"
		// (0 if absent) and saved.
		if(!Settings.contains("upgrd-maxAmmo")) {
			Settings.putInteger("upgrd-maxAmmo", Settings.getInteger("upgrd-ammoReg", 0));
			Settings.flush();
		}
		
		//Initialise the main menu
		setScreen(new MainMenuScreen(this));
	}

	@Override
	public void dispose() {
		if(currentScreen != null) currentScreen.dispose();
		spriteBatch.dispose();
	}

	/**
	 * Stage actors act before the screen updates, and the screen renders after the stage draws, so
	 * screen drawing appears above the stage.
	 */
	@Override
	public void render() {
        //Clear everything to black
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		stage.act();
        currentScreen.update();
        
		stage.draw();
		currentScreen.render();
	}
	
	@Override
	public void resize(int width, int height){
		if(currentScreen != null) currentScreen.resize(width, height);
		viewport.update(width, height, true);
	}
	
	@Override
	public void pause(){
	    if (currentScreen != null) {
            currentScreen.pause();
        }
	}
	
	/**
	 * finishLoading blocks until any queued assets are loaded, then done() reassigns the static
	 * asset fields before the screen resumes.
	 */
	@Override
	public void resume(){
		Assets.manager.finishLoading();
        Assets.done();
	    if(currentScreen != null) currentScreen.resume();
    }

	//Call when changing screens, this takes care of swapping everything (except the background)
	public void setScreen(Screen screen) {
		stage.getRoot().addAction(Actions.fadeIn(0.1f));
		if(this.currentScreen != null){
			this.currentScreen.dispose();
		}
		entities.clear();
		this.currentScreen = screen;
		currentScreen.create();
	}
	
	public Screen getScreen() {
		return currentScreen;
	}
	
	public void addActor(Actor actor) {
		entities.addActor(actor);
	}
	
	public Stage getStage() {
		return stage;
	}
	
	public Group getEntities() {
		return entities;
	}
	
	public Group getBackground() {
		return background;
	}
	
	public Group getMoney() {
		return money;
	}

	public static State getState() {
		return state;
	}
	
	public static void setState(State newState) {
		state = newState;
	}
	
	public PlatformSpecific getPlatformSpecific() {
	    return platformSpecific;
	}
	
	/**
	 * Both counters show stored settings, defaulting to 0 when a key is missing.
	 */
	public void refreshMoney() {
		moneyFont.setText(""+Settings.getInteger("money", 0));
		snowFont.setText(""+Settings.getInteger("upgrd-snow", 0));
	}
	
	public void setMoneyText(String text) {
		moneyFont.setText(text);
	}

	public void setSnowText(String text) {
		snowFont.setText(text);
	}

	/**Sets the speed of the game (0.0 - 1.0 => slow motion, 1.0+ => fast forwarded motion)
	 */
	public static void setSpeed(float speed) {
		MainGame.speed = speed;
	}
	
	public static float getSpeed() {
		return speed;
	}

	/**
	 * Does nothing while the "playMusic" setting is false, so a disabled setting leaves the
	 * current volume unchanged.
	 */
	public static void setMusicVolume(float vol){
        if(Settings.getBoolean("playMusic", true)) {
            Assets.Sounds.MUSIC.setVolume(vol);
        }
    }

	public OrthographicCamera getCamera() {
		return this.camera;
	}

	/**
	 * Ignored unless the main menu is the current screen.
	 */
	public void toggleAdsButton() {
		if(currentScreen instanceof MainMenuScreen)
			((MainMenuScreen) currentScreen).toggleAdsButton();
	}
}
