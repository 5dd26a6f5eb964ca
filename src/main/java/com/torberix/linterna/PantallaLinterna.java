/*
 * Shows a full-screen drawing surface (Lienzo) and applies the user's saved settings to it and to
 * the window each time the activity starts. onStart checks for a camera flash and then calls
 * cargarPreferencias, which reads a SharedPreferences file, writes defaults for missing keys and
 * pushes RGB values into the Lienzo. The options menu opens the settings screen, an about dialog,
 * or an exit flow whose outcome depends on the same flash check. The Lienzo is created in
 * onCreate, so it exists before cargarPreferencias writes colours into it.
 */
package com.torberix.linterna;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

public class PantallaLinterna extends FragmentActivity
{
	
	/**
	 * Board name read once when the activity is built; existeFlash compares it against one
	 * specific value.
	 */
	String hardware=Build.HARDWARE;
	
	private boolean pantallaActiva;
	private boolean pantallaLinterna;
	private boolean apagaFlash;
	private boolean intensidadFlash;
	private boolean existeFlash;
	
	RelativeLayout layout;
	Lienzo fondoLienzo;
	int colorRojo;
	int colorVerde;
	int colorAzul;
		
	private boolean morse=false;
	private boolean FlashON=false;
	private boolean FlashOFF=true;
	private boolean Previsualizacion;
	int valorNivelFlash;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.pantalla_linterna);
		
		layout=(RelativeLayout)findViewById(R.id.pantallaLinternaLayout);
		
		// Lienzo is added on top of the inflated layout, so it covers the RelativeLayout's area.
		fondoLienzo=new Lienzo(this);
		layout.addView(fondoLienzo);
		
		
	}
	
	@Override
	protected void onStart()
	{
	    super.onStart();
		// Runs on every start, including on return from the settings screen, so edited preferences
		// take effect without restarting.
		existeFlash();
		cargarPreferencias();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean toReturn;
	    switch (item.getItemId())
	    {
        case R.id.preferencias:
    		Intent IntentPreferencias = new Intent(PantallaLinterna.this, Preferencias.class);
    		// Request code 100 is used for the result.
    		startActivityForResult( IntentPreferencias, 100 );
    		toReturn=true;
        break;
        case R.id.acercaDe:
        	acercaDe();
        	toReturn=true;
        break;
        case R.id.salir:
        	saliendo();
        	toReturn=true;
        break;
        default:

        	toReturn=super.onOptionsItemSelected(item);
	    }
	    return toReturn;
	}
	
	private void saliendo()
	{
		// existeFlash is evaluated again here, so a device without a flash gets its toast a second
		// time when leaving.
		if(existeFlash())
		{
			FragmentManager manager = getSupportFragmentManager();
			DialogoDeSalida dialogoSalir = new DialogoDeSalida();
			Bundle arg = new Bundle();
			// Tells the exit dialog which activity opened it.
			arg.putString("activity", "PantallaLinterna");
			dialogoSalir.setArguments(arg);
			dialogoSalir.show(manager, "tagAlerta");
		}else{
			// Without a flash there is no confirmation dialog; the caller receives
			// ExisteFlash=false and this activity closes at once.
			Intent salida= new Intent(this,MainActivity.class);
			salida.putExtra("ExisteFlash", false);
			setResult(RESULT_OK, salida);
			finish();
		}
	}
	private void acercaDe()
	{	
		FragmentManager manager = getSupportFragmentManager();
		DialogoAcercaDe dialogoAcercaDe = new DialogoAcercaDe();
		dialogoAcercaDe.show(manager, "tagAcerca");
	}
	
	public void cargarPreferencias()
	{
		// Every key follows the same pattern: read it if present, otherwise store the default with
		// commit so later reads find it.
		SharedPreferences linternaPreferencias=getSharedPreferences("com.torberix.linterna_preferences", Context.MODE_PRIVATE);
		
		if(linternaPreferencias.contains(getString(R.string.keyPantallaActiva)))
		{
			pantallaActiva=linternaPreferencias.getBoolean(getString(R.string.keyPantallaActiva), false);
		}else{
			pantallaActiva=false;
			SharedPreferences.Editor editor=linternaPreferencias.edit();
			editor.putBoolean(getString(R.string.keyPantallaActiva), pantallaActiva);
			editor.commit();
		}
		// The keep-screen-on flag is cleared explicitly as well as set, because this runs on each
		// start and must undo an earlier setting.
		if(pantallaActiva)
		{
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}else{
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
		
		if(linternaPreferencias.contains(getString(R.string.keyPantallaFlash)))
		{
			pantallaLinterna=linternaPreferencias.getBoolean(getString(R.string.keyPantallaFlash), false);
		}else{
			pantallaLinterna=false;
			SharedPreferences.Editor editor=linternaPreferencias.edit();
			editor.putBoolean(getString(R.string.keyPantallaFlash), pantallaLinterna);
			editor.commit();
		}
		// Colours are read and sent to the Lienzo only when the screen-as-flashlight option is on;
		// otherwise the Lienzo keeps whatever colour it already had.
		if(pantallaLinterna)
		{
			if(linternaPreferencias.contains(getString(R.string.keyColorRPantallaFondo)))
			{
				// Components are stored as strings and must parse as decimal integers, or parseInt
				// throws NumberFormatException; a missing key yields 255, so all three default to
				// 255,255,255.
				colorRojo=Integer.parseInt(linternaPreferencias.getString(getString(R.string.keyColorRPantallaFondo), "255"));
			}else{
				colorRojo=255;
				SharedPreferences.Editor editor=linternaPreferencias.edit();
				editor.putString(getString(R.string.keyColorRPantallaFondo), colorRojo+"");
				editor.commit();
				
			}
			if(linternaPreferencias.contains(getString(R.string.keyColorGPantallaFondo)))
			{
				colorVerde=Integer.parseInt(linternaPreferencias.getString(getString(R.string.keyColorGPantallaFondo), "255"));
			}else{
				colorVerde=255;
				SharedPreferences.Editor editor=linternaPreferencias.edit();
				editor.putString(getString(R.string.keyColorGPantallaFondo), colorVerde+"");
				editor.commit();
				
			}
			if(linternaPreferencias.contains(getString(R.string.keyColorBPantallaFondo)))
			{
				colorAzul=Integer.parseInt(linternaPreferencias.getString(getString(R.string.keyColorBPantallaFondo), "255"));
			}else{
				colorAzul=255;
				SharedPreferences.Editor editor=linternaPreferencias.edit();
				editor.putString(getString(R.string.keyColorBPantallaFondo), colorAzul+"");
				editor.commit();
				
			}
			fondoLienzo.setRojo(colorRojo);
			fondoLienzo.setVerde(colorVerde);
			fondoLienzo.setAzul(colorAzul);
		}

		// Unlike the other booleans, this one defaults to true.
		if(linternaPreferencias.contains(getString(R.string.keyApagarAldomir)))
		{
			apagaFlash=linternaPreferencias.getBoolean(getString(R.string.keyApagarAldomir), true);
		}else{
			apagaFlash=true;
			SharedPreferences.Editor editor=linternaPreferencias.edit();
			editor.putBoolean(getString(R.string.keyApagarAldomir), apagaFlash);
			editor.commit();
		}
		
		if(linternaPreferencias.contains(getString(R.string.keyFlashNivelable)))
		{
			intensidadFlash=linternaPreferencias.getBoolean(getString(R.string.keyFlashNivelable), false);
		}else{
			intensidadFlash=false;
			SharedPreferences.Editor editor=linternaPreferencias.edit();
			editor.putBoolean(getString(R.string.keyFlashNivelable), intensidadFlash);
			editor.commit();
		}
		
	}
	
	public boolean existeFlash()
	{
		PackageManager flash = getPackageManager();
		// A board whose name equals this string counts as having a flash without consulting the
		// system feature list.
		if(hardware.compareTo("mt6577")==0)
		{
			existeFlash=true;
		}	
		else if(flash.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH))
			{
				existeFlash=true;
			}else{
				// The toast appears on each call that finds no flash.
				Toast.makeText(getApplicationContext(), "El dispositivo no tiene flash", Toast.LENGTH_LONG).show();
				existeFlash=false;
			}
		return existeFlash;
	}
}
