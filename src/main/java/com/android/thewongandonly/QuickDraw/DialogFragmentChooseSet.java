/*
 * Shows a single-choice list read from a string array resource, with the index passed to
 * newInstance checked. Each tap is forwarded to the hosting activity, which must implement
 * NoticeDialogListener. The index is kept in the arguments, so the checked row survives the
 * fragment being recreated.
 */
package com.android.thewongandonly.QuickDraw;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * Lists the five sets with the current one checked; a tap hands its index 0 to 4 to the activity.
 */
public class DialogFragmentChooseSet extends DialogFragment {

	public interface NoticeDialogListener {
		void onDialogClickSetChosen(DialogInterface dialog, int whichButton);
	}

	public static DialogFragmentChooseSet newInstance(int currentSet) {
		DialogFragmentChooseSet frag = new DialogFragmentChooseSet();
		Bundle args = new Bundle();
		args.putInt("set", currentSet);
		frag.setArguments(args);
		return frag;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return new AlertDialog.Builder(getActivity())
				.setTitle(R.string.app_mainmenuCurrentSet)
				.setSingleChoiceItems(R.array.select_dialog_items2,
						getArguments().getInt("set"),
						new DialogInterface.OnClickListener() {
							// A tap on a single-choice item does not close an AlertDialog by
							// itself, so the dialog itself is handed on along with the tapped
							// index.
							public void onClick(DialogInterface dialog, int which) {
								((NoticeDialogListener) getActivity())
										.onDialogClickSetChosen(dialog, which);
							}
						}).create();
	}
}
