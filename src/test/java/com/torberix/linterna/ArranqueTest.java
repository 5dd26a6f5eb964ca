/*
 * Checks a first launch under Robolectric. The launcher intent resolved for the package must name
 * MainActivity. Starting that activity with the intent must show the off image on the main button.
 * Afterwards the default preferences file must already hold the default of each of six switches.
 */
package com.torberix.linterna;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's start: the launcher intent of the manifest opens MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class ArranqueTest {

    @Test
    public void elPrimerInicioMuestraLaLinternaApagadaYGuardaLosValoresPorDefecto() {
        Context context = RuntimeEnvironment.getApplication();
        // The intent is resolved from the manifest's launcher entry, so this fails if the launcher
        // filter moves to another activity.
        Intent lanzador = context.getPackageManager().getLaunchIntentForPackage("com.torberix.linterna");
        assertEquals(MainActivity.class.getName(), lanzador.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, lanzador).setup().get();

        ImageView boton = main.findViewById(R.id.imageBoton);
        assertEquals(R.drawable.apagado, shadowOf(boton.getDrawable()).getCreatedFromResId());
        SharedPreferences preferencias = context.getSharedPreferences("com.torberix.linterna_preferences", Context.MODE_PRIVATE);
        // getAll().get returns the stored Boolean or null, so a key that was never written fails
        // here even when its default is false.
        assertEquals(false, preferencias.getAll().get("keyPantallaActiva"));
        assertEquals(false, preferencias.getAll().get("keyPantallaFlash"));
        assertEquals(true, preferencias.getAll().get("keyApagarAldomir"));
        assertEquals(false, preferencias.getAll().get("keyFlashNivelable"));
        assertEquals(false, preferencias.getAll().get("keyPrevisualizacion"));
        assertEquals(false, preferencias.getAll().get("keyFuncionMorse"));
    }
}
