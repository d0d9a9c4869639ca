/*
 * Builds an AlertDialog whose text field starts with the given colour as eight hex digits, and
 * reports the result to the hosting activity, which must implement NoticeDialogListener or the
 * cast throws. The colour travels in the fragment's arguments, so a recreated fragment starts from
 * the same value. Both buttons call the listener, and only text that parses under OK sets isok.
 */
package com.android.thewongandonly.QuickDraw;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.EditText;

import java.util.Locale;

/**
 * Shows a colour as "#AARRGGBB" text to edit. OK hands the typed colour to the activity; Cancel, or
 * text that is no colour, hands back the given colour with isok false.
 */
public class DialogFragmentChoosePalette extends DialogFragment {

	public interface NoticeDialogListener {
		void onDialogClickPaletteChosen(DialogInterface dialog, int whichcolor, boolean isok);
	}

	public static DialogFragmentChoosePalette newInstance(int color) {
		DialogFragmentChoosePalette frag = new DialogFragmentChoosePalette();
		Bundle args = new Bundle();
		args.putInt("color", color);
		frag.setArguments(args);
		return frag;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final int color = getArguments().getInt("color");
		final EditText edit = new EditText(getActivity());
		// For example, 0xFFFCF9C0 shows as "#FFFCF9C0": always alpha first, eight upper-case
		// digits.
		edit.setText(String.format(Locale.US, "#%08X", color));
		return new AlertDialog.Builder(getActivity())
				.setTitle(R.string.app_gameprefColor)
				.setView(edit)
				.setPositiveButton(R.string.app_colorpickerok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						int typed = color;
						boolean isok = false;
						try {
							// Color.parseColor throws on text such as "" or the five-digit
							// "#12345"; typed then keeps the given colour and isok stays false, so
							// the caller can leave its pen alone.
							typed = Color.parseColor(edit.getText().toString().trim());
							isok = true;
						} catch (Exception e) {
						}
						((NoticeDialogListener) getActivity())
								.onDialogClickPaletteChosen(dialog, typed, isok);
					}
				})
				.setNegativeButton(R.string.app_mainmenuCancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						((NoticeDialogListener) getActivity())
								.onDialogClickPaletteChosen(dialog, color, false);
					}
				}).create();
	}
}
