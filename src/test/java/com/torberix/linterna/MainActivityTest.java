/*
 * Drives MainActivity under Robolectric with the Sombras.Camara shadow. Each test calls the static
 * helpers in this order: write settings, set the flash feature, reset the shadow's static camera
 * fields, start the activity, then tap views, menus and dialogs. The tests assert torch mode,
 * release, labels and visibility. The helpers are static because PantallaLinternaTest reuses them.
 */
package com.torberix.linterna;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The shadow replaces Camera.open and setParameters. After a tap the test reads the opened camera
 * from Camara.abierta, and it can make open throw by setting ocupada.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Sombras.Camara.class)
public class MainActivityTest {

    /** Stores the given settings (key, value pairs), gives the device a flash and starts the app. */
    static ActivityController<MainActivity> iniciar(Object... ajustes) {
        // Every device started here reports a flash; iniciarConFlash(false) is the only way to
        // start without one.
        return iniciarConFlash(true, ajustes);
    }

    static ActivityController<MainActivity> iniciarConFlash(boolean flash, Object... ajustes) {
        guardar(ajustes);
        // The feature must be set before setup(), because the tests read its effect as soon as the
        // activity is running.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, flash);
        // These static fields outlive a single activity, so they are cleared before each start;
        // otherwise a failure set by an earlier test would leak into the next.
        Sombras.Camara.abierta = null;
        Sombras.Camara.ocupada = Sombras.Camara.rechazaAjustes = false;
        // setup() runs create, start, postCreate and resume, so the saved settings are already
        // applied when this returns.
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** Stores the given settings (key, value pairs) where the app reads them. */
    static void guardar(Object... ajustes) {
        SharedPreferences.Editor editor = RuntimeEnvironment.getApplication()
                .getSharedPreferences("com.torberix.linterna_preferences", Context.MODE_PRIVATE).edit();
        // Arguments come as key, value pairs: ("keyApagarAldomir", false) gives putBoolean. An odd
        // count throws ArrayIndexOutOfBoundsException, and any value that is neither Boolean nor
        // String throws ClassCastException.
        for (int i = 0; i < ajustes.length; i += 2) {
            if (ajustes[i + 1] instanceof Boolean) editor.putBoolean((String) ajustes[i], (Boolean) ajustes[i + 1]);
            else editor.putString((String) ajustes[i], (String) ajustes[i + 1]);
        }
        // commit writes synchronously, so the values are in place before the activity that reads
        // them is built.
        editor.commit();
    }

    static AlertDialog dialogoTrasMenu(android.app.Activity activity, int opcion) {
        shadowOf(activity).clickMenuItem(opcion);
        // Idling the main looper runs the posted menu handling, so the dialog exists before
        // getLatestAlertDialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static void pulsar(AlertDialog dialogo, int boton) {
        dialogo.getButton(boton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String texto(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void elBotonEnciendeYApagaElLedDosVeces() {
        MainActivity main = iniciar().get();
        ImageView boton = main.findViewById(R.id.imageBoton);
        TextView label = main.findViewById(R.id.Label);
        // Two rounds check that turning off leaves the activity able to open and light a fresh
        // camera again.
        for (int ronda = 0; ronda < 2; ronda++) {
            boton.performClick();
            // Read after the tap, because each successful open replaces abierta with the new
            // camera.
            Camera camara = Sombras.Camara.abierta;
            assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camara.getParameters().getFlashMode());
            assertTrue(shadowOf(camara).isPreviewing());
            assertEquals(texto(R.string.Label), label.getText().toString());
            assertEquals(R.drawable.encendido, shadowOf(boton.getDrawable()).getCreatedFromResId());

            boton.performClick();
            assertEquals(Camera.Parameters.FLASH_MODE_OFF, camara.getParameters().getFlashMode());
            // Turning off must both set FLASH_MODE_OFF and release the camera; the second round
            // then opens a new one.
            assertTrue(shadowOf(camara).isReleased());
            assertEquals(texto(R.string.LabelOFF), label.getText().toString());
            assertEquals(R.drawable.apagado, shadowOf(boton.getDrawable()).getCreatedFromResId());
        }

        // While another app holds the camera a tap fails; once it is free the next tap lights the LED.
        Sombras.Camara.ocupada = true;
        boton.performClick();
        Sombras.Camara.ocupada = false;
        // The check below passes only if this tap lit the LED, so the failed tap before it must
        // have left the screen in its off state.
        boton.performClick();
        assertTrue(shadowOf(Sombras.Camara.abierta).isPreviewing());
    }

    @Test
    public void alSalirDeLaPantallaElLedSeApagaSoloSiAsiSeAjusto() {
        ActivityController<MainActivity> apaga = iniciar();
        apaga.get().findViewById(R.id.imageBoton).performClick();
        Camera camara = Sombras.Camara.abierta;
        // keyApagarAldomir is not stored here, so this run uses its default of true and the LED
        // must go off when the screen is left.
        apaga.pause().stop();
        assertTrue(shadowOf(camara).isReleased());

        ActivityController<MainActivity> sigue = iniciar("keyApagarAldomir", false);
        sigue.get().findViewById(R.id.imageBoton).performClick();
        camara = Sombras.Camara.abierta;
        sigue.pause().stop();
        // With the setting false, stopping the activity keeps the camera held and the torch lit.
        assertFalse(shadowOf(camara).isReleased());
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camara.getParameters().getFlashMode());

        // Finishing still releases the camera, even though stopping did not.
        sigue.get().finish();
        assertTrue(shadowOf(camara).isReleased());
    }

    @Test
    public void laBarraDeNivelMuestraSuValorSoloSiEsNivelable() {
        MainActivity main = iniciar("keyFlashNivelable", true).get();
        SeekBar barra = main.findViewById(R.id.nivelFlash);
        TextView valor = main.findViewById(R.id.labelNivelFlash);
        assertEquals(View.VISIBLE, barra.getVisibility());
        // setProgress fires the bar's listener, which rewrites the label as "Valor: " plus the
        // level: 3, then 7.
        barra.setProgress(3);
        assertEquals("Valor: 3", valor.getText().toString());
        barra.setProgress(7);
        assertEquals("Valor: 7", valor.getText().toString());

        // The bar is hidden with INVISIBLE, not GONE, so it still takes its space in the layout.
        assertEquals(View.INVISIBLE, iniciar("keyFlashNivelable", false).get().findViewById(R.id.nivelFlash).getVisibility());
    }

    @Test
    public void elBotonMorseSoloConLaFuncionMorse() {
        View morse = iniciar("keyFuncionMorse", true).get().findViewById(R.id.botonMorse);
        assertEquals(View.VISIBLE, morse.getVisibility());
        morse.performClick();
        // The Morse button only shows a toast; the assertion pins its exact text.
        assertEquals("Iriamos a la panalla para enviar el mensaje de Morse", ShadowToast.getTextOfLatestToast());

        assertEquals(View.INVISIBLE, iniciar("keyFuncionMorse", false).get().findViewById(R.id.botonMorse).getVisibility());
    }

    @Test
    public void elMenuTieneAcercaDePreferenciasYSalir() {
        RoboMenu menu = new RoboMenu(RuntimeEnvironment.getApplication());
        // onCreateOptionsMenu is called directly on a RoboMenu, so only the inflated items are
        // counted, three in all.
        iniciar().get().onCreateOptionsMenu(menu);
        assertEquals(3, menu.size());
        assertEquals(texto(R.string.acercade), menu.findItem(R.id.acercaDe).getTitle().toString());
        assertEquals(texto(R.string.tituloPreferencias), menu.findItem(R.id.preferencias).getTitle().toString());
        assertEquals(texto(R.string.salir), menu.findItem(R.id.salir).getTitle().toString());
    }

    @Test
    public void acercaDeMuestraVersionYDispositivo() {
        MainActivity main = iniciar().get();
        AlertDialog dialogo = dialogoTrasMenu(main, R.id.acercaDe);
        assertEquals(texto(R.string.acercade), shadowOf(dialogo).getTitle().toString());
        assertEquals(R.drawable.ic_action_about_light, shadowOf(dialogo).getIconId());
        // The message is two string resources followed by the Build fields, each after a newline;
        // under Robolectric these fields have the framework's test values.
        assertEquals(texto(R.string.ExplicacionAcercaDeDialog) + texto(R.string.version)
                + "\nTu dispositivo está fabricado por: " + Build.MANUFACTURER
                + "\nModelo: " + Build.MODEL + "\nHardware: " + Build.HARDWARE, shadowOf(dialogo).getMessage().toString());
        pulsar(dialogo, DialogInterface.BUTTON_POSITIVE);
        assertFalse(dialogo.isShowing());
    }

    @Test
    public void salirPideConfirmacionYApagaElLed() {
        MainActivity main = iniciar().get();
        AlertDialog dialogo = dialogoTrasMenu(main, R.id.salir);
        assertEquals(texto(R.string.TituloMenuSalir), shadowOf(dialogo).getTitle().toString());
        assertEquals(texto(R.string.ExplicacionMenuSalir), shadowOf(dialogo).getMessage().toString());
        // The negative button only closes the dialog and leaves the activity running.
        pulsar(dialogo, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialogo.isShowing());
        assertFalse(main.isFinishing());

        main.findViewById(R.id.imageBoton).performClick();
        Camera camara = Sombras.Camara.abierta;
        // Confirming exit finishes the activity and releases the camera lit at the step before.
        pulsar(dialogoTrasMenu(main, R.id.salir), DialogInterface.BUTTON_POSITIVE);
        assertTrue(main.isFinishing());
        assertTrue(shadowOf(camara).isReleased());
    }

    @Test
    public void losAjustesSeAplicanAlIniciar() {
        MainActivity main = iniciar("keyPantallaActiva", true, "keyPantallaFlash", true).get();
        // FLAG_KEEP_SCREEN_ON is checked by masking the window flags; the second start expects the
        // bit to be clear.
        assertTrue((main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertEquals(View.VISIBLE, main.findViewById(R.id.botonPantallaCompleta).getVisibility());

        main = iniciar("keyPantallaActiva", false, "keyPantallaFlash", false).get();
        assertEquals(0, main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        assertEquals(View.INVISIBLE, main.findViewById(R.id.botonPantallaCompleta).getVisibility());
    }
}
