/*
 * Builds the about dialog. Its message joins a string resource, a version string resource and a
 * device description taken from Build fields, and its single button only dismisses it.
 */
package com.torberix.linterna;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

public class DialogoAcercaDe extends DialogFragment{
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		String mensaje = getString(R.string.ExplicacionAcercaDeDialog);
		String version =  getString(R.string.version);

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		// The three parts are joined with no separators, so any spacing between them has to come
		// from the resources; the device part starts with its own newline.
		builder.setMessage(mensaje + version + dispositivo())
				.setTitle(R.string.acercade)
				.setIcon(R.drawable.ic_action_about_light)
			
			.setPositiveButton(R.string.aceptarAcercaDe, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
				}
			});

		return builder.create();
	}

	private String dispositivo(){
		String fabricante = Build.MANUFACTURER;
		String modelo     = Build.MODEL;
		String hardware   = Build.HARDWARE;

		String resultado  = "\nTu dispositivo está fabricado por: " + fabricante;
		resultado        += "\nModelo: " + modelo;
		resultado        += "\nHardware: " + hardware;
		return  resultado;
	}
	
}
