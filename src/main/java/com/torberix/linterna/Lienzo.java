/*
 * Paints its whole area with one RGB colour, starting as white (255, 255, 255). Each setter stores
 * one channel and calls invalidate, so the next onDraw repaints with the new value.
 */
package com.torberix.linterna;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

/**
 * Canvas of the full-screen light: fills itself with one colour, white until set.
 */
public class Lienzo extends View {

    private int rojo = 255, verde = 255, azul = 255;

    public Lienzo(Context context) {
        super(context);
    }

    public void setRojo(int rojo) {
        this.rojo = rojo;
        invalidate();
    }

    public void setVerde(int verde) {
        this.verde = verde;
        invalidate();
    }

    public void setAzul(int azul) {
        this.azul = azul;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // drawRGB fills the entire clip, so the view needs no size or position logic to cover
        // itself.
        canvas.drawRGB(rojo, verde, azul);
    }
}
