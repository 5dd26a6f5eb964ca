/*
 * Main flashlight screen: a button toggles the camera LED in torch mode. Stored preferences decide
 * which extra controls show, whether the screen stays on and whether leaving turns the LED off.
 * onStart reloads the preferences each time the activity becomes visible, so changes made in
 * Preferencias apply on return. Devices without a flash are sent to PantallaLinterna, and a
 * negative flash result from it sets salir so that a later onStart shows the exit dialog. A
 * non-null camara is the record that the LED is on.
 */
package com.torberix.linterna;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;

public class MainActivity extends FragmentActivity  {

    ImageView encenderFlash, pantallaCompleta, botonMorse;
    SeekBar nivelflash;
    SurfaceView prev;
    TextView labelText, labelNivelFlash;
    /**
     * Last SeekBar position; it is used only to fill labelNivelFlash.
     */
    int valorNivelFlash;

    /**
     * Filled by cargarPreferencias; pantallaLinterna, intensidadFlash and morse decide which
     * controls are visible.
     */
    private boolean pantallaLinterna, pantallaActiva,intensidadFlash, Previsualizacion, morse;

    String hardware = Build.HARDWARE;

    /**
     * Non-null exactly while the LED is on. The click handler, finish and onStop all use it as the
     * on/off test.
     */
    private Camera camara = null;
    private Camera.Parameters parametros;

    private boolean FlashON = false;
    private boolean FlashOFF = true;
    /**
     * salir is set in onActivityResult and checked in onStart; existeFlash caches the last result
     * of existeFlash().
     */
    private  boolean apagaFlash, salir = false, existeFlash;
    // Para llamar a la otra pantalla
    static int PANTALLA_LINTERNA = 1;
    int  colorRojo, colorAzul, colorVerde;

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
        prev = (SurfaceView) findViewById(R.id.superficie);
        encenderFlash = (ImageView) findViewById(R.id.imageBoton);
        encenderFlash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null camara means off, so the tap turns the LED on; otherwise the tap turns it
                // off and releases the camera.
                if (camara == null){
                    encenderLEDContinuo();
                }else{
                    apagarLED();
                }
            }
        });
        pantallaCompleta = (ImageView) findViewById(R.id.botonPantallaCompleta);
        pantallaCompleta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                irPantallaLinterna();
            }
        });
        botonMorse = (ImageView) findViewById(R.id.botonMorse);
        botonMorse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                irMorse();
            }
        });

        labelText = (TextView) findViewById(R.id.Label);
        labelNivelFlash = (TextView) findViewById(R.id.labelNivelFlash);
        nivelflash = (SeekBar) findViewById(R.id.nivelFlash);
        nivelflash.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                valorNivelFlash = progress;
                // Shows the raw position, so dragging to 40 displays "Valor: 40".
                labelNivelFlash.setText("Valor: "+valorNivelFlash);
            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();
        // salir is true only after PantallaLinterna reported no flash, so the activity offers to
        // exit instead of reloading settings.
        if (salir){
            saliendo();
        }else {
            cargarPreferencias();
            // Besides checking, existeFlash shows the no-flash toast and updates the cached field
            // that irPantallaLinterna reads.
            if (!existeFlash()) {
                irPantallaLinterna();
            }
        }
    }


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This calls the overridden finish, so a camera still open when the activity is destroyed
		// gets released.
		this.finish();
	}

    @Override
    public void finish() {
        // The guard is needed because apagarLED uses camara and parametros directly.
        if (camara != null){
            apagarLED();
        }
        super.finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (camara != null){
            // apagaFlash, loaded from preferences with true as the default, decides whether
            // leaving the screen turns the LED off; otherwise the camera stays held while the
            // activity is stopped.
            if (apagaFlash){
                apagarLED();
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void encenderLEDContinuo() {
        // mira a encender el LED
    	if (existeFlash()){
			try {
				camara = Camera.open();
                // Para que la superficie no se vea
                camara.setPreviewTexture(new SurfaceTexture(0));
				parametros = camara.getParameters();
				// FLASH_MODE_TORCH keeps the LED lit continuously instead of firing once per
				// picture.
				parametros.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
				camara.setParameters(parametros);
                labelText.setText(R.string.Label);
				encenderFlash.setImageResource(R.drawable.encendido);
				camara.startPreview();
			} catch (IOException | RuntimeException ioe) {
				// Camera.open fails while another app holds the camera. A camera opened before a
				// later step failed is released, so the LED counts as off and the next tap retries.
				ioe.printStackTrace();
				if (camara != null) {
					camara.release();
					camara = null;
				}
			}
		}else{
            // Without a flash, the button opens PantallaLinterna and passes existeFlash as false.
            irPantallaLinterna();
        }
	}

	public void apagarLED() {
		// Precondition: camara is open and parametros came from it. Every caller ensures this by
		// checking camara for null first.
		parametros.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
		camara.setParameters(parametros);
		camara.stopPreview();
		camara.release();
		// Resetting camara to null is what marks the LED as off for the click handler and the
		// lifecycle methods.
		camara = null;
        labelText.setText(R.string.LabelOFF);
		encenderFlash.setImageResource(R.drawable.apagado);
	}
	
	public boolean existeFlash() {
		// Ver si existe el flash
		PackageManager pm = getPackageManager();
		// A hardware string equal to "mt6577" counts as having a flash even when the feature flag
		// is absent; the result is also cached in the existeFlash field.
		if (hardware.compareTo("mt6577") == 0) {
			existeFlash = true;
		} else if (pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
			existeFlash = true;
		} else {
			Toast.makeText(getApplicationContext(),
					"El dispositivo no tiene flash", Toast.LENGTH_LONG)
					.show();
			existeFlash = false;
		}
		return existeFlash;
	}

	@Override
	 public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Handle item selection
	    switch (item.getItemId()) {
	        case R.id.salir:
                saliendo();
	            return true;
            case R.id.acercaDe:
                acercaDe();
                return true;
            case R.id.preferencias:
                {Intent i = new Intent(this, Preferencias.class);
                startActivityForResult(i, 100);}
                return  true;
	        default:
	            return super.onOptionsItemSelected(item);
	    }
	}

    private void saliendo(){
        FragmentManager fragmentManager = getSupportFragmentManager();
        DialogFragment dialogo = new DialogoDeSalida();
        Bundle arg = new Bundle();
        // The "Main" argument selects the exit wording in DialogoDeSalida, whose accept button
        // finishes this activity.
        arg.putString("activity","Main");
        dialogo.setArguments(arg);
        dialogo.show(fragmentManager, "tagAlerta");
    }

    private void acercaDe(){
        FragmentManager fragmentManager = getSupportFragmentManager();
        DialogFragment dialogo = new DialogoAcercaDe();
        dialogo.show(fragmentManager, "tagAcerca");
    }

    public void cargarPreferencias(){

        // Reads this package's default-named preference file. Each key read here that is missing
        // gets its default written back with commit, so later starts find it stored.
        SharedPreferences linternaPreferencias = getSharedPreferences("com.torberix.linterna_preferences",Context.MODE_PRIVATE);

        if (linternaPreferencias.contains(getString(R.string.keyPantallaActiva))){
            pantallaActiva = linternaPreferencias.getBoolean(getString(R.string.keyPantallaActiva), false);
        }else{
            pantallaActiva = false;
            SharedPreferences.Editor editor = linternaPreferencias.edit();
            editor.putBoolean(getString(R.string.keyPantallaActiva), pantallaActiva);
            editor.commit();
        }
        if (pantallaActiva){
            // The flag follows the setting on every start.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }else{
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        if ( linternaPreferencias.contains(getString(R.string.keyPantallaFlash))){
            pantallaLinterna = linternaPreferencias.getBoolean(getString(R.string.keyPantallaFlash), false);
        }else{
            pantallaLinterna = false;
            SharedPreferences.Editor editor = linternaPreferencias.edit();
            editor.putBoolean(getString(R.string.keyPantallaFlash), pantallaLinterna);
            editor.commit();
        }

        if (pantallaLinterna){
            pantallaCompleta.setVisibility(View.VISIBLE);
            if (linternaPreferencias.contains(getString(R.string.keyColorRPantallaFondo))){
                // The three colour values are stored as strings and parsed, so a stored "128"
                // yields 128, and a non-numeric string throws NumberFormatException. They are read
                // only when the full-screen button is shown.
                colorRojo  = Integer.parseInt(linternaPreferencias.getString(getString(R.string.keyColorRPantallaFondo), "255"));
            }else{
                colorRojo = 255;
                SharedPreferences.Editor editor = linternaPreferencias.edit();
                editor.putString(getString(R.string.keyColorRPantallaFondo), ""+colorRojo);
                editor.commit();
            }
            if (linternaPreferencias.contains(getString(R.string.keyColorGPantallaFondo))){
                colorVerde = Integer.parseInt(linternaPreferencias.getString(getString(R.string.keyColorGPantallaFondo), "255"));
            }else{
                colorVerde = 255;
                SharedPreferences.Editor editor = linternaPreferencias.edit();
                editor.putString(getString(R.string.keyColorGPantallaFondo), ""+colorVerde);
                editor.commit();
            }
            if (linternaPreferencias.contains(getString(R.string.keyColorBPantallaFondo))) {
                colorAzul = Integer.parseInt(linternaPreferencias.getString(getString(R.string.keyColorBPantallaFondo), "255"));
            }else{
                colorAzul = 255;
                SharedPreferences.Editor editor = linternaPreferencias.edit();
                editor.putString(getString(R.string.keyColorBPantallaFondo), ""+colorAzul);
                editor.commit();
            }

        }else{
            pantallaCompleta.setVisibility(View.INVISIBLE);
        }

        if (linternaPreferencias.contains(getString(R.string.keyApagarAldomir))){
            // Defaults to true, so onStop turns the LED off unless the user disabled this.
            apagaFlash = linternaPreferencias.getBoolean(getString(R.string.keyApagarAldomir), true);
        }else{
            apagaFlash = true;
            SharedPreferences.Editor editor = linternaPreferencias.edit();
            editor.putBoolean(getString(R.string.keyApagarAldomir), apagaFlash);
            editor.commit();
        }

        if (linternaPreferencias.contains(getString(R.string.keyFlashNivelable))){
            intensidadFlash = linternaPreferencias.getBoolean(getString(R.string.keyFlashNivelable), false);
        }else{
            intensidadFlash = false;
            SharedPreferences.Editor editor = linternaPreferencias.edit();
            editor.putBoolean(getString(R.string.keyFlashNivelable), intensidadFlash);
            editor.commit();
        }

        // Both branches clear the level label; it fills in again only when the SeekBar moves.
        if (intensidadFlash){
            nivelflash.setVisibility(View.VISIBLE);
            labelNivelFlash.setText("");

        }else{
            nivelflash.setVisibility(View.INVISIBLE);
            labelNivelFlash.setText("");
        }

        if (linternaPreferencias.contains(getString(R.string.keyPrevisualizacion))){
            Previsualizacion = linternaPreferencias.getBoolean(getString(R.string.keyPrevisualizacion), false);
        }else{
            Previsualizacion = false;
            SharedPreferences.Editor editor = linternaPreferencias.edit();
            editor.putBoolean(getString(R.string.keyPrevisualizacion), Previsualizacion);
            editor.commit();
        }
        if (linternaPreferencias.contains(getString(R.string.keyFuncionMorse))){
            morse = linternaPreferencias.getBoolean(getString(R.string.keyFuncionMorse), false);
        }else{
            morse = false;
            SharedPreferences.Editor editor = linternaPreferencias.edit();
            editor.putBoolean(getString(R.string.keyFuncionMorse), morse);
            editor.commit();
        }
        if (morse){
            botonMorse.setVisibility(View.VISIBLE);
        }else{
            botonMorse.setVisibility(View.INVISIBLE);
        }


    }

    public void irPantallaLinterna(){
        Intent i = new Intent(this, com.torberix.linterna.PantallaLinterna.class);
        // The extra carries the flag cached by the last existeFlash() call.
        i.putExtra("flash", existeFlash);
        // With a flash, PantallaLinterna opens as a plain extra screen. Without one, it opens for
        // a result so that onActivityResult can learn whether to exit.
        if (existeFlash){
            startActivity(i);
        }else{
            startActivityForResult(i,PANTALLA_LINTERNA);
        }
    }

    public void irMorse(){
        Toast.makeText(getApplicationContext(),"Iriamos a la panalla para enviar el mensaje de Morse", Toast.LENGTH_SHORT).show();
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        // Only the PANTALLA_LINTERNA request with RESULT_OK is handled. If the result has no
        // "ExisteFlash" extra, a fresh existeFlash() check is used instead.
        if(requestCode == PANTALLA_LINTERNA && resultCode == RESULT_OK){
            boolean dato = data.getBooleanExtra("ExisteFlash", existeFlash());
            if (!dato){
                // salir takes effect at the next onStart, which then shows the exit dialog instead
                // of reloading preferences.
                salir = true;
            }
        }
    }
}
