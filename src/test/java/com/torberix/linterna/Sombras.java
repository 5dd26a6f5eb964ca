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

        @Implementation
        protected static Camera open() {
            return abierta = ShadowCamera.open();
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
