/*
 * Follows the app from the main screen into the settings screen and the full-screen light. It
 * reuses MainActivityTest's helpers for settings, starts and dialogs, and checks what each screen
 * expects of the other. These are the request codes, the intent extras, the preference keys, and
 * how stored settings are read back on restart. NATIVE graphics mode lets a view draw real pixels
 * into a bitmap, so the light's colour can be read.
 */
package com.torberix.linterna;

import static com.torberix.linterna.MainActivityTest.dialogoTrasMenu;
import static com.torberix.linterna.MainActivityTest.guardar;
import static com.torberix.linterna.MainActivityTest.iniciar;
import static com.torberix.linterna.MainActivityTest.iniciarConFlash;
import static com.torberix.linterna.MainActivityTest.pulsar;
import static com.torberix.linterna.MainActivityTest.texto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.preference.PreferenceScreen;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings screen and full-screen light, reached from the main screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PantallaLinternaTest {

    /**
     * Robolectric does not resolve started intents, so the target class is asserted before the
     * activity is built from that intent.
     */
    static <T extends Activity> ActivityController<T> abrir(Class<T> clase, Intent intent) {
        assertEquals(clase.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(clase, intent).setup();
    }

    /**
     * The canvas must be the layout's first child and fill it exactly, with a nonzero width.
     */
    static int colorDelLienzo(PantallaLinterna pantalla) {
        ViewGroup layout = pantalla.findViewById(R.id.pantallaLinternaLayout);
        View lienzo = layout.getChildAt(0);
        assertTrue(lienzo.getWidth() > 0 && lienzo.getWidth() == layout.getWidth() && lienzo.getHeight() == layout.getHeight());
        // The canvas fills whatever it draws on, so a 4 by 4 bitmap is enough and pixel (2, 2)
        // holds its colour.
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        lienzo.draw(new Canvas(bitmap));
        return bitmap.getPixel(2, 2);
    }

    @Test
    public void loQueSeAjustaEnPreferenciasLoLeeLaPantallaPrincipal() {
        ActivityController<MainActivity> main = iniciar();
        shadowOf(main.get()).clickMenuItem(R.id.preferencias);
        ShadowActivity.IntentForResult abierta = shadowOf(main.get()).getNextStartedActivityForResult();
        // The settings screen is started for a result with request code 100.
        assertEquals(100, abierta.requestCode);
        ActivityController<Preferencias> ajustes = abrir(Preferencias.class, abierta.intent);

        PreferenceScreen pantalla = ajustes.get().getPreferenceScreen();
        String[] claves = {"keyPantallaActiva", "keyPantallaFlash", "keyApagarAldomir", "keyFlashNivelable",
                "keyPrevisualizacion", "keyFuncionMorse", "keyColorRPantallaFondo", "keyColorGPantallaFondo", "keyColorBPantallaFondo"};
        // Both the count and the order of the nine keys are checked, so adding or reordering
        // preferences breaks this test.
        assertEquals(claves.length, pantalla.getPreferenceCount());
        for (int i = 0; i < claves.length; i++) {
            assertEquals(claves[i], pantalla.getPreference(i).getKey());
        }
        assertEquals(texto(R.string.FlashMorse), pantalla.getPreference(5).getTitle().toString());
        // Clicking item 5 toggles the Morse switch from its default of false to true in the
        // preferences file.
        shadowOf(ajustes.get().getListView()).performItemClick(5);
        ajustes.pause().stop().destroy();

        // Restarting and resuming the main screen must read the new value and show the Morse
        // button.
        main.pause().stop().restart().start().resume();
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.botonMorse).getVisibility());
    }

    @Test
    public void laPantallaCompletaSeIluminaConElColorAjustado() {
        MainActivity main = iniciar("keyPantallaFlash", true).get();
        main.findViewById(R.id.botonPantallaCompleta).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The full-screen light is started with the boolean extra "flash" set to true.
        assertTrue(intent.getBooleanExtra("flash", false));
        assertEquals(Color.WHITE, colorDelLienzo(abrir(PantallaLinterna.class, intent).get()));

        // Colours are stored as strings: "0", "128", "255" give Color.rgb(0, 128, 255), which is
        // 0xFF0080FF.
        guardar("keyColorRPantallaFondo", "0", "keyColorGPantallaFondo", "128", "keyColorBPantallaFondo", "255", "keyPantallaActiva", true);
        ActivityController<PantallaLinterna> controlador = abrir(PantallaLinterna.class, intent);
        PantallaLinterna pantalla = controlador.get();
        assertEquals(Color.rgb(0, 128, 255), colorDelLienzo(pantalla));
        assertTrue((pantalla.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        guardar("keyPantallaActiva", false);
        // The setting is changed while the screen is stopped, so the flag must be cleared again on
        // the way back through restart and resume.
        controlador.pause().stop().restart().start().resume();
        assertEquals(0, pantalla.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        AlertDialog acerca = dialogoTrasMenu(pantalla, R.id.acercaDe);
        assertEquals(texto(R.string.acercade), shadowOf(acerca).getTitle().toString());
        pulsar(acerca, DialogInterface.BUTTON_POSITIVE);
        AlertDialog volver = dialogoTrasMenu(pantalla, R.id.salir);
        assertEquals(texto(R.string.TituloMenuVolver), shadowOf(volver).getTitle().toString());
        assertEquals(texto(R.string.ExplicacionMenuVolver), shadowOf(volver).getMessage().toString());
        pulsar(volver, DialogInterface.BUTTON_POSITIVE);
        assertTrue(pantalla.isFinishing());
    }

    @Test
    public void sinFlashSeUsaLaPantallaYSalirCierraLaApp() {
        // Without a flash the main screen shows a toast and at once starts the full-screen light
        // for a result with request code 1.
        ActivityController<MainActivity> main = iniciarConFlash(false);
        assertEquals("El dispositivo no tiene flash", ShadowToast.getTextOfLatestToast());
        ShadowActivity.IntentForResult abierta = shadowOf(main.get()).getNextStartedActivityForResult();
        assertEquals(1, abierta.requestCode);
        main.get().findViewById(R.id.imageBoton).performClick();
        // The main button also opens the light with request code 1, not the camera.
        assertEquals(1, shadowOf(main.get()).getNextStartedActivityForResult().requestCode);

        PantallaLinterna pantalla = abrir(PantallaLinterna.class, abierta.intent).get();
        shadowOf(pantalla).clickMenuItem(R.id.salir);
        assertTrue(pantalla.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pantalla).getResultCode());
        // Robolectric does not deliver the result by itself, so the finished screen's RESULT_OK
        // and data are handed back by hand.
        shadowOf(main.get()).receiveResult(abierta.intent, Activity.RESULT_OK, shadowOf(pantalla).getResultIntent());

        // After that result, a restart of the main screen shows the exit dialog without the menu
        // being used.
        main.pause().stop().restart().start();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog salir = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(texto(R.string.TituloMenuSalir), shadowOf(salir).getTitle().toString());
        pulsar(salir, DialogInterface.BUTTON_POSITIVE);
        assertTrue(main.get().isFinishing());
    }
}
