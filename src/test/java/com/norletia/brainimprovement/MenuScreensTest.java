/*
 * Robolectric tests for the screens around the game. The launcher intent reaches MainMenu, whose
 * buttons set MyApp's mode and difficulty and open each screen. The achievements grid shows
 * padlocks until a name is unlocked, and still shows the unlocked picture through a new database
 * helper. The information screen's lines open store pages, World Gamer is unlocked after the four
 * game links have been opened, and the screen's last child closes it.
 */
package com.norletia.brainimprovement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest {

	@Test
	public void menuStartsEachScreenWithTheChosenModeAndDifficulty() {
		// the app starts as the launcher would start it
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.norletia.brainimprovement");
		// The launch intent is resolved through the manifest, so this checks that MainMenu is the
		// launcher activity.
		assertEquals(MainMenu.class.getName(), launch.getComponent().getClassName());
		MainMenu menu = Robolectric.buildActivity(MainMenu.class, launch).setup().get();
		MyApp app = (MyApp) menu.getApplicationContext();
		RadioGroup group = (RadioGroup) menu.findViewById(R.id.difficulty);
		int[] modeButtons = {R.id.normal, R.id.quick, R.id.training};
		for (int mode = 0; mode < 3; mode++) {
			// Modes 0, 1 and 2 are paired with difficulties 3, 2 and 1, so every pair differs and
			// a value left over from the previous round would fail.
			group.check(group.getChildAt(3 - mode).getId());
			menu.findViewById(modeButtons[mode]).performClick();
			Intent started = shadowOf(menu).getNextStartedActivityForResult().intent;
			assertEquals(GameActivity.class.getName(), started.getComponent().getClassName());
			// The loop index must equal the stored mode, so NORMAL_GAME, QUICK_GAME and
			// TRAINING_GAME must be 0, 1 and 2.
			assertEquals(mode, app.gameMode);
			assertEquals(3 - mode, app.difficulty);
		}
		int[] buttons = {R.id.history, R.id.achievements, R.id.information};
		Class<?>[] screens = {HistoryGraph.class, Achievements.class, InformationView.class};
		for (int i = 0; i < buttons.length; i++) {
			menu.findViewById(buttons[i]).performClick();
			// getNextStartedActivity removes the intent it returns, so each check sees only the
			// start caused by its own button.
			assertEquals(screens[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		}
	}

	private int picture(View image) {
		// Robolectric's shadow records the resource id the drawable was made from.
		return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void unlockedAchievementShowsItsPictureAlsoAfterARestart() {
		Achievements screen = Robolectric.buildActivity(Achievements.class).setup().get();
		GridView grid = (GridView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
		// There are 20 achievements, all locked in a fresh database.
		assertEquals(20, grid.getAdapter().getCount());
		for (int i = 0; i < 20; i++)
			assertEquals(R.drawable.padlock, picture(grid.getAdapter().getView(i, null, grid)));

		MyApp app = (MyApp) screen.getApplicationContext();
		app.achievementsUnlocked("First Steps");
		// Unlocking the same name a second time must neither fail nor add a row.
		app.achievementsUnlocked("First Steps");
		// the database opened anew, as after a restart of the app
		ImageAdapter images = new ImageAdapter(screen, 10, new AchievementsAdapter(new ScoreboardDbAdapter(app)));
		// A new helper on the same file shows the row reached the database. Position 4 shows First
		// Steps unlocked, and position 5 stays locked.
		assertEquals(R.drawable.boy, picture(images.getView(4, null, grid)));
		assertEquals(R.drawable.padlock, picture(images.getView(5, null, grid)));
	}

	@Test
	public void gameLinksOpenTheStoreAndUnlockWorldGamer() {
		InformationView info = Robolectric.buildActivity(InformationView.class).setup().get();
		MyApp app = (MyApp) info.getApplicationContext();
		// The credit line opens the visualpharm string as a link.
		info.findViewById(R.id.information_text).performClick();
		Intent opened = shadowOf(info).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals(info.getString(R.string.visualpharm), opened.getDataString());
		assertFalse(app.achievements.isUnlocked("World Gamer"));

		int[] lines = {R.id.bubbletext, R.id.minertext, R.id.colortext, R.id.fulltext};
		int[] games = {R.string.bubblegame, R.string.minergame, R.string.colorgame, R.string.fullgame};
		for (int i = 0; i < lines.length; i++) {
			info.findViewById(lines[i]).performClick();
			opened = shadowOf(info).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, opened.getAction());
			assertEquals("market://details?id=" + info.getString(games[i]), opened.getDataString());
		}
		// After the four game links, World Gamer is unlocked.
		assertTrue(app.achievements.isUnlocked("World Gamer"));

		ViewGroup page = (ViewGroup) ((ViewGroup) info.findViewById(android.R.id.content)).getChildAt(0);
		// The Back button is found by its position as the page's last child.
		page.getChildAt(page.getChildCount() - 1).performClick(); // Back
		assertTrue(info.isFinishing());
	}
}
