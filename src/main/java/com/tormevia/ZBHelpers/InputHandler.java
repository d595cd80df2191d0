/*
 * Turns libGDX touch and key events into game world actions, with handling chosen by the world's
 * current state: menu, ready, running, paused, settings, or game over/high score. Touch
 * coordinates are first divided by the scale factors into world units. They are then hit-tested
 * against the buttons, the difficulty radio group and the sliders, all built in the constructor
 * from the world's vertical midpoint. touchDown mostly detects hits or flaps the bird, while
 * touchUp on a control carries out its action. Settings edits are written straight into the world
 * through its setters.
 */
package com.tormevia.ZBHelpers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.tormevia.GameObjects.Bird;
import com.tormevia.GameWorld.GameWorld;
import com.tormevia.UIElements.MyButton;
import com.tormevia.UIElements.MyRadioButtons;
import com.tormevia.UIElements.MySlider;

import java.util.ArrayList;
import java.util.List;

public class InputHandler implements InputProcessor
{
	// All required game objects
	private Bird myBird;
	/**
	 * Its isMenu/isReady/isRunning/isPaused/isSettings/isGameOver/isHighScore checks select which
	 * branch of each event handler runs.
	 */
	private GameWorld myWorld;

	// All required UI elements
	private MyButton playButton;
	private MyButton leaderboardsButton;
	private MyButton achievementsButton;
	private MyButton pauseButton;
	private MyButton unPauseButton;
	private MyButton settingsButton1;
	private MyButton settingsButton2;
	private MyButton cancelButton;
	private MyButton saveButton;
	private MyButton easyButton;
	private MyButton mediumButton;
	private MyButton hardButton;
	/**
	 * The three sliders edit bird size, pipe gap and pipe spacing, and share one list for the
	 * settings screen.
	 */
	private MySlider sizeSlider, gapSlider, spacingSlider;
	
	// Lists of Buttons and Sliders for each world State
	private List<MyButton> menuButtons;
	private List<MyButton> readyButtons;
	private List<MyButton> runningButtons;
	private List<MyButton> pausedButtons;
	private List<MyButton> settingsButtons;
	private List<MyButton> gameOverButtons;
	private List<MyButton> difficultyButtonsList;
	private List<MySlider> settingsSliders;
	private MyRadioButtons difficultyButtons;
	
	/**
	 * Screen pixels per world unit; raw touch positions are divided by these before any hit test.
	 */
	private float scaleFactorX;
	private float scaleFactorY;
	/**
	 * Vertical layout is set relative to this value; midPointY * 2 anchors bottom-row controls,
	 * e.g. midPointY 100 puts the leaderboards button at y 177, 22 high, ending at 199.
	 */
	private int midPointY;

	/*
	 * Constructor.
	 * requires Game World, X scale for Touch, and Y scale for Touch.
	 */
	public InputHandler(GameWorld myWorld, float scaleFactorX, float scaleFactorY)
	{
		this.myWorld = myWorld;
		// Bird and midpoint are read once here, so the handler keeps these values for its whole
		// life.
		myBird = myWorld.getBird();
		midPointY = myWorld.getMidPointY();

		this.scaleFactorX = scaleFactorX;
		this.scaleFactorY = scaleFactorY;

		// These need myWorld and midPointY assigned first; setupSliders also reads the world's
		// current size, gap and spacing.
		setupButtons();
		setupRadioButtons();
		setupSliders();
	}

	/*
	 * Initialize buttons for each WorldState
	 */
	private void setupButtons()
	{
		menuButtons = new ArrayList<MyButton>();
		readyButtons = new ArrayList<MyButton>();
		runningButtons = new ArrayList<MyButton>();
		pausedButtons = new ArrayList<MyButton>();
		settingsButtons = new ArrayList<MyButton>();
		gameOverButtons = new ArrayList<MyButton>();

		// Each button is created once and the same instance is added to several state lists below,
		// e.g. leaderboardsButton appears in the menu, ready and game-over lists.
		leaderboardsButton = new MyButton(3, midPointY * 2 - 23, 22, 22, AssetLoader.leaderboardsButtonUp, AssetLoader.leaderboardsButtonDown);
		achievementsButton = new MyButton(57, midPointY * 2 - 24, 22, 21, AssetLoader.achievementsButtonUp, AssetLoader.achievementsButtonDown);
		playButton = new MyButton(53, midPointY + 50, 29, 16, AssetLoader.playButtonUp, AssetLoader.playButtonDown);
		pauseButton = new MyButton(3, midPointY * 2 - 18, 15, 15, AssetLoader.pauseButtonUp, AssetLoader.pauseButtonDown);
		unPauseButton = new MyButton(24, midPointY - 18, 88, 16, AssetLoader.unPauseButtonUp, AssetLoader.unPauseButtonDown);
		settingsButton1 = new MyButton(114, midPointY * 2 - 22, 20, 20, AssetLoader.settingsButtonUp1, AssetLoader.settingsButtonDown1);
		settingsButton2 = new MyButton(24, midPointY + 2, 88, 16, AssetLoader.settingsButtonUp2, AssetLoader.settingsButtonDown2);
		cancelButton = new MyButton(2, midPointY * 2 - 18, 34, 16, AssetLoader.cancelButtonUp, AssetLoader.cancelButtonDown);
		saveButton = new MyButton(100, midPointY * 2 - 18, 34, 16, AssetLoader.saveButtonUp, AssetLoader.saveButtonDown);

		menuButtons.add(playButton);
		menuButtons.add(leaderboardsButton);
		menuButtons.add(achievementsButton);
		menuButtons.add(settingsButton1);
		readyButtons.add(leaderboardsButton);
		readyButtons.add(achievementsButton);
		readyButtons.add(settingsButton1);
		runningButtons.add(pauseButton);
		pausedButtons.add(unPauseButton);
		pausedButtons.add(settingsButton2);
		settingsButtons.add(cancelButton);
		settingsButtons.add(saveButton);
		gameOverButtons.add(leaderboardsButton);
		gameOverButtons.add(achievementsButton);
	}

	/*
	 * Initialize Radio Buttons for Settings menu
	 */
	private void setupRadioButtons()
	{
		difficultyButtonsList = new ArrayList<MyButton>();

		easyButton = new MyButton(10, midPointY - 70, 29, 16, AssetLoader.easyButtonUp, AssetLoader.easyButtonDown);
		mediumButton = new MyButton(53, midPointY - 70, 29, 16, AssetLoader.mediumButtonUp, AssetLoader.mediumButtonDown);
		hardButton = new MyButton(96, midPointY - 70, 29, 16, AssetLoader.hardButtonUp, AssetLoader.hardButtonDown);

		difficultyButtonsList.add(easyButton);
		difficultyButtonsList.add(mediumButton);
		difficultyButtonsList.add(hardButton);

		// touchUp maps the group's selection 1, 2 and 3 to the easy, medium and hard presets.
		difficultyButtons = new MyRadioButtons(difficultyButtonsList, 2);
	}

	/*
	 * Initialize Sliders for Settings menu
	 */
	private void setupSliders()
	{
		settingsSliders = new ArrayList<MySlider>();

		sizeSlider = new MySlider(10, midPointY - 20, 115, 3, 7, AssetLoader.grass, AssetLoader.knob, 10, 19);
		gapSlider = new MySlider(10, midPointY + 15, 115, 3, 7, AssetLoader.grass, AssetLoader.knob, 30, 59);
		spacingSlider = new MySlider(10, midPointY + 50, 115, 3, 7, AssetLoader.grass, AssetLoader.knob, 50, 99);

		// Sliders start at the world's current values rather than at a preset.
		sizeSlider.setCurrentValue(myWorld.getBirdSize());
		gapSlider.setCurrentValue(myWorld.getPipeGap());
		spacingSlider.setCurrentValue(myWorld.getPipeSpacing());

		settingsSliders.add(sizeSlider);
		settingsSliders.add(gapSlider);
		settingsSliders.add(spacingSlider);
	}

	/*
	 * Redirects touchDown events based on whichever World State is active.
	 */
	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button)
	{
		// Integer division truncates, e.g. screenX 403 with scaleFactorX 4 becomes 100.
		screenX = scaleX(screenX);
		screenY = scaleY(screenY);
		System.out.println(screenX + ", " + screenY);
		// Only the first matching state branch runs; most branches return before the game-over
		// check below.
		if (myWorld.isMenu())
		{
			if (playButton.isTouchDown(screenX, screenY))
			{
				return true;
			}
			else if (leaderboardsButton.isTouchDown(screenX, screenY))
			{
				return true;
			}
			else if (achievementsButton.isTouchDown(screenX, screenY))
			{
				return true;
			}
			else if (settingsButton1.isTouchDown(screenX, screenY))
			{
				return true;
			}
			else
			{
				// A tap on the menu that misses every button still flaps the bird.
				myBird.onClick();
				return true;
			}
		}
		else if (myWorld.isReady())
		{

			if (leaderboardsButton.isTouchDown(screenX, screenY))
			{
				return true;
			}
			else if (achievementsButton.isTouchDown(screenX, screenY))
			{
				return true;
			}
			else if (settingsButton1.isTouchDown(screenX, screenY))
			{
				return true;
			}
			else
			{
				// start() runs before the flap, so the first tap both starts the game and makes
				// the bird jump.
				myWorld.start();
				myBird.onClick();
				return true;
			}
		}
		else if (myWorld.isRunning())
		{

			if (pauseButton.isTouchDown(screenX, screenY))
			{
				return true;
			}
			else
			{
				myBird.onClick();
				return true;
			}
		}
		else if (myWorld.isPaused())
		{
			if (unPauseButton.isTouchDown(screenX, screenY))
			{
				return true;
			}
			else if (settingsButton2.isTouchDown(screenX, screenY))
			{
				return true;
			}
			else
			{
				myBird.onClick();
				return true;
			}
		}
		else if (myWorld.isSettings())
		{
			// Because of short-circuiting, cancelButton is not tested when saveButton already
			// reports a hit.
			if (saveButton.isTouchDown(screenX, screenY) || cancelButton.isTouchDown(screenX, screenY))
			{
				return true;
			}
			else if (difficultyButtons.isTouchDown(screenX, screenY)
					&& (difficultyButtons.getSelectedButton() == 1 || difficultyButtons.getSelectedButton() == 2 || difficultyButtons.getSelectedButton() == 3))
			{
				// A hit on the radio group counts only while its selection is 1 to 3; otherwise
				// the slider checks below are tried.
				return true;
			}
			else if (sizeSlider.isTouchDown(screenX, screenY) || gapSlider.isTouchDown(screenX, screenY) || spacingSlider.isTouchDown(screenX, screenY))
			{
				return true;
			}
		}
		// This is a separate if, not an else-if, so it is also reached when the settings branch
		// matched nothing.
		if (myWorld.isGameOver() || myWorld.isHighScore())
		{

			// Restart is gated by isTappable. A tap that misses both buttons restarts on touch
			// down, then falls through to return true.
			if (myWorld.isTappable())
			{
				if (leaderboardsButton.isTouchDown(screenX, screenY))
				{
					return true;
				}
				else if (achievementsButton.isTouchDown(screenX, screenY))
				{
					return true;
				}
				else
				{
					myWorld.restart();
				}
			}
		}

		// touchDown reports every touch as handled, hit or not.
		return true;
	}

	/*
	 * Redirects touchUp events based on whichever World State is active.
	 */
	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button)
	{
		screenX = scaleX(screenX);
		screenY = scaleY(screenY);
		if (myWorld.isMenu())
		{
			if (playButton.isTouchUp(screenX, screenY))
			{
				myWorld.ready();
				return true;
			}
			else if (leaderboardsButton.isTouchUp(screenX, screenY))
			{
				// getLeaderboard picks the board from the current difficulty.
				getLeaderboard();
				return true;
			}
			else if (achievementsButton.isTouchUp(screenX, screenY))
			{
				myWorld.getRequestHandler().getAchievementsGPGS();
				return true;
			}
			else if (settingsButton1.isTouchUp(screenX, screenY))
			{
				// settings() loads the world's values into the controls before switching state.
				settings();
				return true;
			}
		}
		else if (myWorld.isReady())
		{

			if (leaderboardsButton.isTouchUp(screenX, screenY))
			{
				getLeaderboard();
				return true;
			}
			else if (achievementsButton.isTouchUp(screenX, screenY))
			{
				myWorld.getRequestHandler().getAchievementsGPGS();
				return true;
			}
			else if (settingsButton1.isTouchUp(screenX, screenY))
			{
				settings();
				return true;
			}
		}
		else if (myWorld.isRunning())
		{

			if (pauseButton.isTouchUp(screenX, screenY))
			{
				myWorld.pause();
				return true;
			}
		}
		else if (myWorld.isPaused())
		{
			if (unPauseButton.isTouchUp(screenX, screenY))
			{
				myWorld.resume();
				return true;
			}
			else if (settingsButton2.isTouchUp(screenX, screenY))
			{
				settings();
				return true;
			}
		}
		else if (myWorld.isSettings())
		{
			if (saveButton.isTouchUp(screenX, screenY))
			{
				myWorld.saveSettings();
				return true;
			}
			else if (cancelButton.isTouchUp(screenX, screenY))
			{
				myWorld.cancelSettings();
				return true;
			}
			else if (difficultyButtons.isTouchUp(screenX, screenY))
			{
				// Each preset updates the world and then moves the sliders to the same values so
				// the controls match. For example, selection 1 gives size 12, gap 50 and spacing
				// 85.
				if (difficultyButtons.getSelectedButton() == 1)
				{
					myWorld.setDifficulty(1);
					myWorld.setBirdSize(12);
					myWorld.setPipeGap(50);
					myWorld.setPipeSpacing(85);
					sizeSlider.setCurrentValue(12);
					gapSlider.setCurrentValue(50);
					spacingSlider.setCurrentValue(85);
					return true;
				}
				else if (difficultyButtons.getSelectedButton() == 2)
				{
					myWorld.setDifficulty(2);
					myWorld.setBirdSize(14);
					myWorld.setPipeGap(40);
					myWorld.setPipeSpacing(70);
					sizeSlider.setCurrentValue(14);
					gapSlider.setCurrentValue(40);
					spacingSlider.setCurrentValue(70);
					return true;
				}
				else if (difficultyButtons.getSelectedButton() == 3)
				{
					myWorld.setDifficulty(3);
					myWorld.setBirdSize(18);
					myWorld.setPipeGap(35);
					myWorld.setPipeSpacing(60);
					sizeSlider.setCurrentValue(18);
					gapSlider.setCurrentValue(35);
					spacingSlider.setCurrentValue(60);
					return true;
				}
			}
			// This is a separate if, reached when the radio group had no touch up or its selection
			// was outside 1 to 3; each slider release commits its value to the world.
			if (sizeSlider.isTouchUp(screenX, screenY))
			{
				myWorld.setBirdSize(sizeSlider.getCurrentValue());
				return true;
			}
			else if (gapSlider.isTouchUp(screenX, screenY))
			{
				myWorld.setPipeGap(gapSlider.getCurrentValue());
				return true;
			}
			else if (spacingSlider.isTouchUp(screenX, screenY))
			{
				myWorld.setPipeSpacing(spacingSlider.getCurrentValue());
				return true;
			}
		}
		else if (myWorld.isGameOver() || myWorld.isHighScore())
		{

			if (leaderboardsButton.isTouchUp(screenX, screenY))
			{
				getLeaderboard();
				return true;
			}
			else if (achievementsButton.isTouchUp(screenX, screenY))
			{
				myWorld.getRequestHandler().getAchievementsGPGS();
				return true;
			}
		}
		// false means the touch up hit no control for the current state.
		return false;
	}

	/*
	 * Redirects touchDraggedEvents to the settings menu sliders.
	 */
	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer)
	{
		screenX = scaleX(screenX);
		screenY = scaleY(screenY);

		// Drags are used only on the settings screen; in every other state they return false.
		if (myWorld.isSettings())
		{
			// isTouchDown is used as the hit test for which slider is being dragged.
			if (sizeSlider.isTouchDown(screenX, screenY))
			{
				// Any manual slider change sets difficulty 0 and clears the radio selection. After
				// that, getLeaderboard falls to its default branch and shows all leaderboards.
				myWorld.setDifficulty(0);
				difficultyButtons.setSelectedButton(0);
				// The slider updates its own value from the drag position first, so the world
				// receives the new value on the next line.
				sizeSlider.isTouchDragged(screenX, screenY);
				myWorld.setBirdSize(sizeSlider.getCurrentValue());
				return true;
			}
			else if (gapSlider.isTouchDown(screenX, screenY))
			{
				myWorld.setDifficulty(0);
				difficultyButtons.setSelectedButton(0);
				gapSlider.isTouchDragged(screenX, screenY);
				myWorld.setPipeGap(gapSlider.getCurrentValue());
				return true;
			}
			else if (spacingSlider.isTouchDown(screenX, screenY))
			{
				myWorld.setDifficulty(0);
				difficultyButtons.setSelectedButton(0);
				spacingSlider.isTouchDragged(screenX, screenY);
				myWorld.setPipeSpacing(spacingSlider.getCurrentValue());
				return true;
			}
		}
		return false;
	}

	/*
	 * Redirects key events based on whichever World State is active.
	 */
	@Override
	public boolean keyDown(int keycode)
	{
		// SPACE does not return early; it falls through to the other key checks and ends with
		// return false.
		if (keycode == Keys.SPACE)
		{
			// One press either moves menu to ready or ready to start; the else-if keeps it from
			// doing both.
			if (myWorld.isMenu())
				myWorld.ready();
			else if (myWorld.isReady())
				myWorld.start();

			// The bird flaps on every SPACE press in any state, e.g. a press on the menu both
			// moves to ready and flaps.
			myBird.onClick();

			// Checked after the flap, so a tappable game-over screen restarts on SPACE.
			if ((myWorld.isGameOver() || myWorld.isHighScore()) && myWorld.isTappable())
				myWorld.restart();
		}
		// P toggles between running and paused and does nothing in other states.
		if (keycode == Keys.P)
		{
			if (myWorld.isRunning())
			{
				myWorld.pause();
				return true;
			}
			else if (myWorld.isPaused())
			{
				myWorld.resume();
				return true;
			}
		}
		// S opens settings from menu, ready or paused, and saves when already in settings.
		if (keycode == Keys.S)
		{
			if (myWorld.isMenu() || myWorld.isReady() || myWorld.isPaused())
			{
				settings();
				return true;
			}
			else if (myWorld.isSettings())
			{
				myWorld.saveSettings();
				return true;
			}
		}
		// BACK steps out of running, paused or settings. In any other state, such as menu, ready
		// or game over, it exits the application through Gdx.app.exit().
		if(keycode == Keys.BACK)
		{
			if (myWorld.isRunning())
			{
				myWorld.pause();
				return true;
			}
			else if (myWorld.isPaused())
			{
				myWorld.resume();
				return true;
			}
			else if(myWorld.isSettings())
			{
				myWorld.cancelSettings();
				return true;
			}
			else{
				Gdx.app.exit();
			}
			
		}
		return false;
	}

	/**
	 * This and the next three callbacks report the event as not handled.
	 */
	@Override
	public boolean keyUp(int keycode)
	{
		return false;
	}

	@Override
	public boolean keyTyped(char character)
	{
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY)
	{
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY)
	{
		return false;
	}

	/**
	 * Difficulty 1, 2 and 3 open the matching single leaderboard. Any other value, such as 0 after
	 * a slider drag, opens all leaderboards.
	 */
	private void getLeaderboard()
	{
		switch (myWorld.getDifficulty())
		{
		case 1:
			myWorld.getRequestHandler().getLeaderboardGPGS(myWorld.LEADERBOARD_EASY);
			break;
		case 2:
			myWorld.getRequestHandler().getLeaderboardGPGS(myWorld.LEADERBOARD_MEDIUM);
			break;
		case 3:
			myWorld.getRequestHandler().getLeaderboardGPGS(myWorld.LEADERBOARD_HARD);
			break;
		default:
			myWorld.getRequestHandler().getAllLeaderboardsGPGS();
		}
	}

	private void settings()
	{
		// The controls are synced before myWorld.settings() runs, so the settings screen opens
		// showing the world's current values, not a leftover edit.
		difficultyButtons.setSelectedButton(myWorld.getDifficulty());
		sizeSlider.setCurrentValue(myWorld.getBirdSize());
		gapSlider.setCurrentValue(myWorld.getPipeGap());
		spacingSlider.setCurrentValue(myWorld.getPipeSpacing());
		myWorld.settings();
	}

	private int scaleX(int screenX)
	{
		// The cast truncates toward zero, so positions between world units fall to the lower unit.
		return (int) (screenX / scaleFactorX);
	}

	private int scaleY(int screenY)
	{
		return (int) (screenY / scaleFactorY);
	}

	// Simple Gets for global used lists/buttons/sliders
	public List<MyButton> getMenuButtons()
	{
		// This and the other getters return the fields themselves, so callers share the same lists
		// and controls that the event handlers use.
		return menuButtons;
	}

	public List<MyButton> getReadyButtons()
	{
		return readyButtons;
	}

	public List<MyButton> getRunningButtons()
	{
		return runningButtons;
	}

	public List<MyButton> getPausedButtons()
	{
		return pausedButtons;
	}

	public List<MyButton> getSettingsButtons()
	{
		return settingsButtons;
	}

	public List<MyButton> getGameOverButtons()
	{
		return gameOverButtons;
	}

	public List<MySlider> getSettingsSliders()
	{
		return settingsSliders;
	}

	public MyRadioButtons getDifficultyButtons()
	{
		return difficultyButtons;
	}
}
