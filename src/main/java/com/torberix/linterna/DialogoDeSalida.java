/*
 * Confirmation dialog that closes the hosting activity. The caller passes an "activity" argument:
 * the value "Main" selects the exit wording, and any other value selects the go-back wording. Both
 * branches use the same icon and buttons. Accept finishes the activity, and cancel only dismisses
 * the dialog.
 */
package com.torberix.linterna;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class DialogoDeSalida extends DialogFragment{

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The arguments must be set through setArguments with an "activity" string before show is
        // called; MainActivity passes "Main".
        String activitySalir = getArguments().getString("activity");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // compareTo returns 0 only for an exact, case-sensitive match with "Main".
        if (activitySalir.compareTo("Main") == 0){
            builder.setMessage(R.string.ExplicacionMenuSalir)
            .setTitle(R.string.TituloMenuSalir)
            .setIcon(R.drawable.ic_action_undo_light)
            // Add the buttons
            .setPositiveButton(R.string.aceptarSalirMenu, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // User clicked OK button
                    getActivity().finish();
                    // finish runs before the dialog is dismissed. In MainActivity, finish also
                    // turns the LED off when the camera is open.
                    dialog.cancel();
                }
            })
            .setNegativeButton(R.string.cancelarSalirMenu, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // User cancelled the dialog
                    dialog.cancel();
                }
            });
        }else{
            // Any value other than "Main" lands here, so this screen gets the go-back title and
            // message instead.
            builder.setMessage(R.string.ExplicacionMenuVolver)
            .setTitle(R.string.TituloMenuVolver)
            .setIcon(R.drawable.ic_action_undo_light)
            // Add the buttons
            .setPositiveButton(R.string.aceptarSalirMenu, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // User clicked OK button
                    getActivity().finish();
                    dialog.cancel();
                }
            })
            .setNegativeButton(R.string.cancelarSalirMenu, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // User cancelled the dialog
                    dialog.cancel();
                }
            });
        }
        return builder.create();
    }
}
