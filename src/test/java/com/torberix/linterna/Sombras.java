package com.torberix.linterna;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.hardware.Camera;
import android.widget.RemoteViews;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowCamera;

/** Test shadows that keep what the app hands to the device: the camera it opens, the widget's views. */
public class Sombras {

    @Implements(Camera.class)
    public static class Camara extends ShadowCamera {
        static Camera abierta;
        /** Set by a test: another app holds the camera, or the camera refuses the parameters. */
        static boolean ocupada, rechazaAjustes;

        @Implementation
        protected static Camera open() {
            if (ocupada) throw new RuntimeException("Fail to connect to camera service");
            return abierta = ShadowCamera.open();
        }

        @Implementation
        protected void setParameters(Camera.Parameters parametros) {
            if (rechazaAjustes) throw new RuntimeException("setParameters failed");
            super.setParameters(parametros);
        }
    }

    @Implements(AppWidgetManager.class)
    public static class Widgets extends ShadowAppWidgetManager {
        static RemoteViews vistas;

        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            vistas = views;
        }
    }
}
