/*
 * Toggles the camera torch when the widget button broadcasts PUSH_ACTION. onReceive filters the
 * action, and cambiarEstadoLinterna opens or releases the camera and then rebuilds the widget
 * image. The on/off flag, camera, parameters and image are static, so they outlive the receiver
 * object that handled one broadcast and are seen by the next one.
 */
package com.torberix.linterna;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Build;
import android.widget.RemoteViews;
import android.widget.Toast;

public class LinternaWidgetBroadcastReceiver extends BroadcastReceiver {
    private static boolean encendida = false;
    private static Camera camara = null;
    private static Camera.Parameters parametros;
    private static int imagen = R.drawable.apagado;
    String hardware = Build.HARDWARE;

    public LinternaWidgetBroadcastReceiver(){
        super();
    }

    /**
     * The click PendingIntent is set again here because solicitarUpdate replaces the widget views
     * wholesale; views built without it would leave the button with no action.
     */
    public static RemoteViews crearWidget(Context context, int image){
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.linterna_widget);
        remoteViews.setImageViewResource(R.id.botonWidget, image);
        remoteViews.setOnClickPendingIntent(R.id.botonWidget, LinternaWidget.generarIntentBroadcast(context));
        return remoteViews;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void cambiarEstadoLinterna(Context context) {
        if (existeFlash(context)) {
            try {
                if (!encendida){
                    imagen = R.drawable.encendido;
                    encendida = true;

                    // Camera.open throws while another app holds the camera; the catch then puts
                    // every static field back to the off state.
                    camara = Camera.open();
                    // A dummy SurfaceTexture gives the preview a target, so the preview can start
                    // without any visible surface.
                    camara.setPreviewTexture(new SurfaceTexture(0));
                    parametros = camara.getParameters();
                    parametros.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    parametros.setFocusMode(Camera.Parameters.FOCUS_MODE_INFINITY);
                    camara.setParameters(parametros);
                    camara.startPreview();
                    // Each autofocus completion starts another autofocus pass, so autofocus keeps
                    // running while the torch is on.
                    camara.autoFocus(new Camera.AutoFocusCallback() {

                        @Override
                        public void onAutoFocus(boolean success, Camera camera) {
                            camara.autoFocus(this);
                        }
                    });
                }else{
                    // This branch relies on camara and parametros left by the turn-on branch of an
                    // earlier broadcast in the same process.
                    encendida = false;
                    imagen = R.drawable.apagado;
                    parametros.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    camara.setParameters(parametros);
                    camara.stopPreview();
                    camara.release();
                }
            } catch (Exception e) {
                // On any failure the widget image is not refreshed, the camera is released and its
                // reference dropped, and the torch counts as off.
                if (camara != null) {
                    camara.release();
                }
                camara = null;
                encendida = false;
                imagen = R.drawable.apagado;
                return;
            }
            RemoteViews remoteViews = crearWidget(context, imagen);
            LinternaWidget.solicitarUpdate(context, remoteViews);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();

        if (LinternaWidget.PUSH_ACTION.equals(action)) {
            cambiarEstadoLinterna(context);
        }
    }

    public boolean existeFlash(Context context) {
        boolean existeFlash;
        PackageManager pm = context.getApplicationContext().getPackageManager();
        // A Build.HARDWARE value equal to "mt6577" counts as having a flash even when the feature
        // flag is absent.
        if (hardware.compareTo("mt6577") == 0) {
            existeFlash = true;
        } else if (pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            existeFlash = true;
        } else {
            // Without a flash the user gets a long toast, and cambiarEstadoLinterna changes
            // nothing, so the widget image stays as it was.
            Toast.makeText(context.getApplicationContext(),
                    "El dispositivo no tiene flash no se puede usar el widget",
                    Toast.LENGTH_LONG).show();
            existeFlash = false;
        }
        return existeFlash;
    }


}
