/*
 * Drives RecipeDescription against a local StepServer: the favourite toggle, the back arrow,
 * paging through steps, the retry dialog when steps can't be loaded, and sharing the craft as a
 * PDF. Each test saves a craft, starts MainActivity and opens the craft's row through TestApp.
 * Steps are written into a temporary folder that the server reads.
 */
package com.velvoria.craft.bags;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import stepserver.StepServer;

@RunWith(RobolectricTestRunner.class)
public class RecipeDescriptionTest {
	/**
	 * Root of the files StepServer serves; each test gets an empty one.
	 */
	@Rule
	public TemporaryFolder data = new TemporaryFolder();
	private HttpServer server;

	@After
	public void stopServer() {
		// Stays null in tests that never call serve.
		if (server != null) {
			server.stop(0);
		}
	}

	private void serve() throws Exception {
		// Port 0 lets the system pick a free port, read back for photourl.
		server = StepServer.start(data.getRoot(), 0);
		// The trailing slash matters because APIManager appends "steps?recipeid=..." straight
		// after photourl.
		DataManager.photourl = "http://localhost:" + server.getAddress().getPort() + "/";
	}

	private void writeSteps(String id, String... steps) throws Exception {
		// Writes recipe/<id>/steps.txt one step per line, the file StepServer reads for that id.
		File folder = new File(data.getRoot(), "recipe/" + id);
		folder.mkdirs();
		Files.write(new File(folder, "steps.txt").toPath(), List.of(steps));
	}

	private static String text(RecipeDescription details, int id) {
		return ((TextView) details.findViewById(id)).getText().toString();
	}

	private static int shownIcon(RecipeDescription details) {
		// Gives the drawable resource id the favourite icon was made from, so the tests can tell
		// the two icons apart.
		return shadowOf(((ImageView) details.findViewById(R.id.fav_unfav)).getDrawable()).getCreatedFromResId();
	}

	private static void click(RecipeDescription details, int id) {
		details.findViewById(id).performClick();
		// Running the looper lets posted work, such as AsyncTask results, finish before the test
		// checks the screen.
		shadowOf(getMainLooper()).idle();
	}

	@Test
	public void favouriteToggleRemovesAndSavesTheCraft() {
		TestApp.save(TestApp.craft("7", "Tote bag", "5 min", "20 min"));
		RecipeDescription details = TestApp.open(TestApp.start(), 0);
		MyDatabase db = new MyDatabase(RuntimeEnvironment.getApplication());
		// The craft is already saved, so the screen opens with the favourite icon.
		assertEquals(R.drawable.favourite, shownIcon(details));

		click(details, R.id.fav_unfav);
		assertEquals(0, db.totalfav());
		assertEquals(R.drawable.favourites, shownIcon(details));

		click(details, R.id.fav_unfav);
		assertEquals(R.drawable.favourite, shownIcon(details));
		// Saving again writes the craft as the screen holds it: the HTML in the description and
		// ingredients is kept, and the cooking time is stored as "20", the number from "20 min".
		RecipePojo saved = db.getAll().get(0);
		assertEquals("7", saved.getRecipeid());
		assertEquals("<b>About</b> Tote bag", saved.getRecipe_desc());
		assertEquals("<i>Fabric</i> and thread", saved.getRecipe_ingredients());
		assertEquals("20", saved.getCooking_time());
	}

	@Test
	public void backArrowReopensMainOnTheRecordedSection() {
		TestApp.save(TestApp.craft("7", "Tote bag", "5 min", "20 min"));
		RecipeDescription details = TestApp.open(TestApp.start(), 0);
		// Position 1 is sent back to MainActivity as the action "search".
		DataManager.fragmentposition = 1;

		click(details, R.id.backIV);
		Intent intent = shadowOf(details).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("search", intent.getAction());
		assertTrue(details.isFinishing());
	}

	@Test
	public void stepsPageForwardAndBack() throws Exception {
		TestApp.save(TestApp.craft("7", "Tote bag", "5 min", "20 min"));
		MainActivity main = TestApp.start();
		// Steps are written and the server started before the craft is opened, so the screen loads
		// them when it opens.
		writeSteps("7", "Cut", "Sew", "Turn");
		serve();
		RecipeDescription details = TestApp.open(main, 0);
		View next = details.findViewById(R.id.next), previous = details.findViewById(R.id.previous);
		assertEquals(View.VISIBLE, details.findViewById(R.id.introductionLayout).getVisibility());

		String[] steps = {"Cut", "Sew", "Turn"};
		// Each next tap moves one step, so tap i shows "Step:i" and the i-th line of steps.txt.
		for (int i = 1; i <= 3; i++) {
			click(details, R.id.next);
			assertEquals("Step:" + i, text(details, R.id.steps));
			assertEquals(steps[i - 1], text(details, R.id.steps_desc));
		}
		assertEquals(View.GONE, details.findViewById(R.id.introductionLayout).getVisibility());
		// A next tap on the last step keeps "Step:3" and hides the next button.
		click(details, R.id.next);
		assertEquals(View.INVISIBLE, next.getVisibility());
		assertEquals("Step:3", text(details, R.id.steps));

		// Three taps back go from step 3 to 2, to 1, and then to the introduction, where the
		// previous button is hidden.
		for (int i = 0; i < 3; i++) {
			click(details, R.id.previous);
		}
		assertEquals(View.VISIBLE, details.findViewById(R.id.introductionLayout).getVisibility());
		assertEquals(View.GONE, details.findViewById(R.id.step_layout).getVisibility());
		assertEquals(View.INVISIBLE, previous.getVisibility());
	}

	@Test
	public void missingStepsOrServerOfferRetryUntilStepsLoad() throws Exception {
		TestApp.save(TestApp.craft("7", "Tote bag", "5 min", "20 min"));
		MainActivity main = TestApp.start();
		// No steps file exists yet, so the server answers status "0" with no steps and the screen
		// shows the retry dialog.
		serve();
		RecipeDescription details = TestApp.open(main, 0);
		AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Connection Lost ! Try Again", shadowOf(error).getMessage().toString());

		// With the server stopped, the retry can't connect, and a new dialog is shown rather than
		// the old one being reused.
		server.stop(0);
		error.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
		assertFalse(again == error);
		assertEquals("Connection Lost ! Try Again", shadowOf(again).getMessage().toString());

		writeSteps("7", "Cut");
		// serve picks a fresh port and updates photourl, so this retry reaches the new server and
		// loads the one step.
		serve();
		again.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		click(details, R.id.next);
		assertEquals("Cut", text(details, R.id.steps_desc));
	}

	@Test
	public void shareWritesThePdfAndOffersItByMail() throws Exception {
		// Prep 10 min and design 25 min, which appear in the PDF as the numbers 10 and 25.
		TestApp.save(TestApp.craft("7", "Tote bag", "10 min", "25 min"));
		RecipeDescription details = TestApp.open(TestApp.start(), 0);

		click(details, R.id.share);
		// The PDF is named after the craft and written under DataManager.path.
		File pdf = new File(DataManager.path + "Tote bag.pdf");
		String text = new PdfTextExtractor(new PdfReader(pdf.getPath())).getTextFromPage(1);
		// The extracted lines show the HTML tags dropped from the details and the introduction
		// ("About Tote bag", "Fabric and thread").
		assertEquals(Arrays.asList("Tote bag", "Preparation time10", "Designing Time25",
				"Introduction Fabric and thread", "Details About Tote bag"), Arrays.asList(text.trim().split("\\s*\n\\s*")));
		assertEquals("PDF saved on SD Card.", ShadowToast.getTextOfLatestToast());
		Intent chooser = shadowOf(details).getNextStartedActivity();
		// The PDF is offered through a "Send mail" chooser whose wrapped intent attaches the
		// file's URI as EXTRA_STREAM.
		assertEquals("Send mail", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Uri.fromFile(pdf), mail.getParcelableExtra(Intent.EXTRA_STREAM));
	}
}
