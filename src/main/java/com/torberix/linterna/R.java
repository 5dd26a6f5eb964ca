package com.torberix.linterna;


public final class R {
    public static final class array {
        public static final int nivelColores=0x7f050000;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int apagado=0x7f020000;
        public static final int azul=0x7f020001;
        public static final int botonapagado=0x7f020002;
        public static final int botonencendido=0x7f020003;
        public static final int encendido=0x7f020004;
        public static final int example_appwidget_preview=0x7f020005;
        public static final int ic_action_about=0x7f020006;
        public static final int ic_action_about_light=0x7f020007;
        public static final int ic_action_accept=0x7f020008;
        public static final int ic_action_accounts=0x7f020009;
        public static final int ic_action_cancel=0x7f02000a;
        public static final int ic_action_flash_off=0x7f02000b;
        public static final int ic_action_flash_on=0x7f02000c;
        public static final int ic_action_full_screen=0x7f02000d;
        public static final int ic_action_full_screen_dark=0x7f02000e;
        public static final int ic_action_secure=0x7f02000f;
        public static final int ic_action_settings=0x7f020010;
        public static final int ic_action_undo=0x7f020011;
        public static final int ic_action_undo_light=0x7f020012;
        public static final int ic_action_video=0x7f020013;
        public static final int ic_launcher=0x7f020014;
        public static final int morse=0x7f020015;
        public static final int rojo=0x7f020016;
        public static final int verde=0x7f020017;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f060000;
        public static final int activity_vertical_margin=0x7f060001;
        public static final int widget_margin=0x7f060002;
    }
    public static final class id {
        public static final int Label=0x7f0a0003;
        public static final int acercaDe=0x7f0a000c;
        public static final int activity_main_layout=0x7f0a0000;
        public static final int botonMorse=0x7f0a0005;
        public static final int botonPantallaCompleta=0x7f0a0004;
        public static final int botonWidget=0x7f0a0008;
        public static final int imageBoton=0x7f0a0002;
        public static final int labelNivelFlash=0x7f0a0007;
        public static final int nivelFlash=0x7f0a0006;
        public static final int no=0x7f0a000b;
        public static final int pantallaLinternaLayout=0x7f0a0009;
        public static final int preferencias=0x7f0a000d;
        public static final int salir=0x7f0a000e;
        public static final int si=0x7f0a000a;
        public static final int superficie=0x7f0a0001;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int linterna_widget=0x7f030001;
        public static final int pantalla_linterna=0x7f030002;
    }
    public static final class menu {
        public static final int confirmacion_salir=0x7f090000;
        public static final int main=0x7f090001;
    }
    public static final class string {
        public static final int ExplicacionAcercaDeDialog=0x7f070000;
        public static final int ExplicacionMenuSalir=0x7f070001;
        public static final int ExplicacionMenuVolver=0x7f070002;
        public static final int FlashMorse=0x7f070003;
        public static final int FuncionesPreferencias=0x7f070004;
        public static final int FuncionesProPreferencias=0x7f070005;
        public static final int Label=0x7f070006;
        public static final int LabelNivelFlash=0x7f070007;
        public static final int LabelOFF=0x7f070008;
        public static final int PrevisualizacionCamaraExplicacion=0x7f070009;
        public static final int PrevisualizacionCamaraTitulo=0x7f07000a;
        public static final int TituloMenuSalir=0x7f07000b;
        public static final int TituloMenuVolver=0x7f07000c;
        public static final int aceptarAcercaDe=0x7f07000d;
        public static final int aceptarSalirMenu=0x7f07000e;
        public static final int acercade=0x7f07000f;
        public static final int apagarAlDormir=0x7f070010;
        public static final int apagarAlDormirExplicacion=0x7f070011;
        public static final int app_name=0x7f070012;
        public static final int cancelarSalirMenu=0x7f070013;
        public static final int device=0x7f070014;
        public static final int explicacionBFondoLinterna=0x7f070015;
        public static final int explicacionGFondoLinterna=0x7f070016;
        public static final int explicacionRFondoLinterna=0x7f070017;
        public static final int flashMorseExplicacion=0x7f070018;
        public static final int flashNivelable=0x7f070019;
        public static final int flashNivelableExplicacion=0x7f07001a;
        public static final int keyApagarAldomir=0x7f07001b;
        public static final int keyColorBPantallaFondo=0x7f07001c;
        public static final int keyColorGPantallaFondo=0x7f07001d;
        public static final int keyColorRPantallaFondo=0x7f07001e;
        public static final int keyFlashNivelable=0x7f07001f;
        public static final int keyFuncionMorse=0x7f070020;
        public static final int keyFuncionesPRO=0x7f070021;
        public static final int keyFuncionesPre=0x7f070022;
        public static final int keyPantallaActiva=0x7f070023;
        public static final int keyPantallaFlash=0x7f070024;
        public static final int keyPrevisualizacion=0x7f070025;
        public static final int labelWidget=0x7f070026;
        public static final int namePreferencias=0x7f070027;
        public static final int pantallaActiva=0x7f070028;
        public static final int pantallaActivaExplicacion=0x7f070029;
        public static final int pantallaComoFlash=0x7f07002a;
        public static final int pantallaComoFlashExplicacion=0x7f07002b;
        public static final int salir=0x7f07002c;
        public static final int tituloColorBFondo=0x7f07002d;
        public static final int tituloColorGFondo=0x7f07002e;
        public static final int tituloColorRFondo=0x7f07002f;
        public static final int tituloPreferencias=0x7f070030;
        public static final int version=0x7f070031;
        public static final int versionCode=0x7f070032;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f080000;
        public static final int AppTheme=0x7f080001;
    }
    public static final class xml {
        public static final int linterna_widget_info=0x7f040000;
        public static final int preferencias=0x7f040001;
    }
}
