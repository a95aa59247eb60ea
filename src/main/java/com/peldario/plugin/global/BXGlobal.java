/*
 * Shows a native dialog described by a JSON string and reports the user's choice back to Unity.
 * alertDialog posts the work to handler, and showAlertDialog parses the JSON into a
 * BXAlertDialogInf and builds the dialog. Every outcome ends in notifyUnitySdk with a type: 0 when
 * parsing or showing fails, 1 for the continue button, and 2 for the cancel button, Back or
 * Search. isCreateDialog links the two sides: it is set once the dialog is shown, lets onKey act,
 * and is cleared by each report.
 */
package com.peldario.plugin.global;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.peldario.plugin.global.bean.BXAlertDialogInf;
import com.peldario.sdk.core.sdk.BXSDKUtils;
import com.peldario.sdk.core.sdk.bean.BXNotifyDataBean;
import com.peldario.sdk.core.sdk.handler.BXSDKHandler;
import com.peldario.sdk.core.tools.BXLogTools;
import com.peldario.sdk.core.tools.EmptyUtil;
import com.peldario.sdk.core.tools.GJsonHelper;

public class BXGlobal extends BXSDKHandler implements
		DialogInterface.OnKeyListener {
	@Override
	protected void init() {

	}

	/**
	 * Clears isCreateDialog first, so keys that reach onKey after a report are left alone. It then
	 * sends a bean with id 22001 and the given type.
	 */
	private void notifyUnitySdk(int type) {
		isCreateDialog = false;
		BXNotifyDataBean bean = new BXNotifyDataBean();
		bean.setId("22001");
		bean.setType(type);
		BXSDKUtils.notifyUnitySdk(activity, bean);
	}

	@Override
	public void onDestroy() {
	}

	public void toast(String msg) {
		makeText(msg);
	}

	/**
	 * Defers the dialog to a Runnable posted on handler, so the caller returns before the dialog
	 * is built.
	 */
	public void alertDialog(final String str) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				try {
					showAlertDialog(str);
				} catch (NullPointerException e) {
					e.printStackTrace();
					BXLogTools.DebugForceLog(e.toString());
				}
			}
		});
	}

	private void showAlertDialog(String obj) {
		try {
			BXAlertDialogInf alertDialog = GJsonHelper.parserJsonToArrayBean(obj, BXAlertDialogInf.class);

			AlertDialog.Builder alert = new AlertDialog.Builder(activity);
			// The dialog is not cancelable, so it closes only through the buttons set below, or
			// through Back or Search in onKey, which report the cancel first.
			alert.setCancelable(false);
			// Looks up a drawable named icon in the app's own package. getIdentifier gives 0 when
			// none exists, so the icon is set only for a positive id.
			if (alertDialog.isShowAppIcon()) {
				int iconId = activity.getResources().getIdentifier("icon", "drawable", activity.getPackageName());
				if (iconId > 0) {
					alert.setIcon(iconId);
				}
				BXLogTools.DebugLog("set Icon ID:" + iconId);
			}

			if (!EmptyUtil.isEmpty(alertDialog.getMessage())) {
				BXLogTools.DebugLog("set Message:" + alertDialog.getMessage());
				alert.setMessage(alertDialog.getMessage());
			}
			if (!EmptyUtil.isEmpty(alertDialog.getTitle())) {
				BXLogTools.DebugLog("set Title:" + alertDialog.getTitle());
				alert.setTitle(alertDialog.getTitle());
			}
			// Each text part is set only when it is non-empty, so JSON without continueName or
			// cancelName gives a dialog without that button.
			if (!EmptyUtil.isEmpty(alertDialog.getContinueName())) {
				BXLogTools.DebugLog("set PositiveButton :" + alertDialog.getContinueName());
				alert.setPositiveButton(alertDialog.getContinueName(),new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,int which) {
								notifyUnitySdk(1);
							}
						});
			}
			if (!EmptyUtil.isEmpty(alertDialog.getCancelName())) {
				BXLogTools.DebugLog("set NegativeButton :" + alertDialog.getCancelName());
				alert.setNegativeButton(alertDialog.getCancelName(),new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						notifyUnitySdk(2);
					}
				});
			}
			alert.setOnKeyListener(this);
			alert.show();
			// Set only after show succeeds; an exception before this point leaves it false and
			// reports type 0 instead.
			isCreateDialog = true;
		} catch (Exception e) {
			e.printStackTrace();
			BXLogTools.DebugForceLog(e.toString());
			notifyUnitySdk(0);
		}
	}

	class ALertDialogInf {
		public String message;

	}

	boolean isCreateDialog = false;

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// While a dialog is up, the first Back press (repeats ignored) or Search reports cancel
		// (type 2), closes the dialog and the key is consumed.
		if (isCreateDialog) {
			if (keyCode == KeyEvent.KEYCODE_BACK
					&& event.getRepeatCount() == 0) {
				notifyUnitySdk(2);
				dialog.dismiss();
				return true;

			} else if (keyCode == KeyEvent.KEYCODE_SEARCH) {
				notifyUnitySdk(2);
				dialog.dismiss();
				return true;
			}
		}

		return false;
	}

}
