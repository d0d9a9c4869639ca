/*
 * Drives the set-choice and hex-colour dialogs through QuickDraw16's options menu. It checks what
 * lands in the drawing preferences, in the canvas paint and in the name of the next saved file.
 */
package com.android.thewongandonly.QuickDraw;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DialogTest extends DrawScreen {

	@Test
	public void chosenSetPrefixesTheNextSavedFile() throws Exception {
		start();
		assertTrue(menu(R.id.SETSSLIDES_MENU));
		AlertDialog sets = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(5, sets.getListView().getCount());
		// Index 2 is labelled "Set 3": labels count from one, and the S3_ prefix of the saved file
		// does too.
		assertEquals("Set 3", sets.getListView().getItemAtPosition(2));
		assertEquals(0, sets.getListView().getCheckedItemPosition());
		shadowOf(sets).clickOnItem(2);
		idle();
		assertFalse(sets.isShowing());
		assertEquals(2, drawPrefs().getInt("KEYSET", 0));
		stroke(20, 100, 200, 100);
		assertTrue(menu(R.id.SAVE_MENU));
		waitForSaved(1);
		assertTrue(savedFiles()[0], savedFiles()[0].matches("S3_\\d+\\.png"));
	}

	/**
	 * Opens the hex dialog, checks it starts from the default pen colour, types the text and
	 * presses OK, returning the dialog for further checks.
	 */
	private AlertDialog typeHex(String text) {
		assertTrue(menu(R.id.SETSHEXCOLOR_MENU));
		AlertDialog hex = (AlertDialog) ShadowDialog.getLatestDialog();
		EditText edit = (EditText) shadowOf(hex).getView();
		assertEquals("#FFFCF9C0", edit.getText().toString());
		edit.setText(text);
		hex.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		return hex;
	}

	@Test
	public void typedHexColourBecomesThePenColour() {
		start();
		assertFalse(typeHex("#80123456").isShowing());
		assertEquals(0x80123456, canvas.GetPaint().getColor());
		assertEquals(0x80123456, drawPrefs().getInt("lastpencolor", 0));
	}

	@Test
	public void refusedHexEntryLeavesThePen() {
		start();
		// Empty text still closes the dialog, as any OK does, but fails to parse; "#12345" has
		// five digits and fails too, so pen and preference keep PEN1.
		assertFalse(typeHex("").isShowing());
		typeHex("#12345");
		assertEquals(PEN1, canvas.GetPaint().getColor());
		assertEquals(PEN1, drawPrefs().getInt("lastpencolor", 0));
	}
}
