/*
 * Tests the home-screen widget through two shadows: one records the RemoteViews last pushed to the
 * widget, the other records the camera opened and can make setParameters fail. A tap is simulated
 * by sending the widget's broadcast PendingIntent and idling the main looper. The views are then
 * inflated to read the button's image. The torch state survives between tests, so each test first
 * calls conFlash to turn a lit torch off and reset the shadows.
 */
package com.torberix.linterna;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Sombras.Camara.class, Sombras.Widgets.class})
public class WidgetTest {
    Context context = RuntimeEnvironment.getApplication();

    private ImageView botonMostrado() {
        // apply inflates the recorded RemoteViews into real views, which is the only way to read
        // the image shown on the button.
        return Sombras.Widgets.vistas.apply(context, new FrameLayout(context)).findViewById(R.id.botonWidget);
    }

    private int imagenMostrada() {
        return shadowOf(botonMostrado().getDrawable()).getCreatedFromResId();
    }

    private void pulsar() throws Exception {
        // Sending the PendingIntent queues the broadcast; idling delivers it to the receiver
        // before the test checks anything.
        LinternaWidget.generarIntentBroadcast(context).send();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The receiver keeps the torch state in static fields: a torch left lit is turned off first. */
    private void conFlash(boolean flash) throws Exception {
        Sombras.Camara.ocupada = Sombras.Camara.rechazaAjustes = false;
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        // The first test to run has no recorded views yet, so they are checked for null before the
        // image is read.
        if (Sombras.Widgets.vistas != null && imagenMostrada() == R.drawable.encendido) {
            pulsar();
        }
        // The real flash setting is applied only after the torch is off, because turning it off
        // needs the feature present.
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, flash);
        Sombras.Camara.abierta = null;
    }

    @Test
    public void alColocarloElBotonLlevaElBroadcast() throws Exception {
        conFlash(true);
        // An update broadcast for widget id 1 makes the provider push its layout with the button's
        // click intent.
        context.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .setPackage(context.getPackageName()).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {1}));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.layout.linterna_widget, Sombras.Widgets.vistas.getLayoutId());
        botonMostrado().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.encendido, imagenMostrada());
    }

    @Test
    public void cadaPulsacionCambiaElLed() throws Exception {
        conFlash(true);
        pulsar();
        Camera camara = Sombras.Camara.abierta;
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camara.getParameters().getFlashMode());
        assertTrue(shadowOf(camara).isPreviewing());
        // Lighting the torch also requests autofocus on the opened camera.
        assertTrue(shadowOf(camara).hasRequestedAutoFocus());
        assertEquals(R.drawable.encendido, imagenMostrada());

        pulsar();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camara.getParameters().getFlashMode());
        assertTrue(shadowOf(camara).isReleased());
        assertEquals(R.drawable.apagado, imagenMostrada());

        pulsar();
        // Each lighting opens a new camera, because turning off released the previous one.
        assertTrue(Sombras.Camara.abierta != camara && shadowOf(Sombras.Camara.abierta).isPreviewing());
        assertEquals(R.drawable.encendido, imagenMostrada());
    }

    @Test
    public void siLaCamaraRechazaLosAjustesSeSuelta() throws Exception {
        conFlash(true);
        Sombras.Camara.rechazaAjustes = true;
        pulsar();
        // When setParameters throws, the camera that was just opened must still be released.
        assertTrue(shadowOf(Sombras.Camara.abierta).isReleased());
    }

    @Test
    public void sinFlashNoAbreLaCamara() throws Exception {
        conFlash(false);
        pulsar();
        // conFlash cleared abierta, so null here proves the camera was never opened.
        assertNull(Sombras.Camara.abierta);
        assertEquals("El dispositivo no tiene flash no se puede usar el widget", ShadowToast.getTextOfLatestToast());
    }
}
