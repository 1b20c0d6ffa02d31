package com.landania.Inclinometro;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int borda=0x7f020000;
        public static final int c1=0x7f020001;
        public static final int c2=0x7f020002;
        public static final int c3=0x7f020003;
        public static final int c4=0x7f020004;
        public static final int cl1=0x7f020005;
        public static final int cl2=0x7f020006;
        public static final int cl3=0x7f020007;
        public static final int cl4=0x7f020008;
        public static final int compass=0x7f020009;
        public static final int compasspointer=0x7f02000a;
        public static final int couro=0x7f02000b;
        public static final int cp1=0x7f02000c;
        public static final int cp2=0x7f02000d;
        public static final int cp3=0x7f02000e;
        public static final int cp4=0x7f02000f;
        public static final int gforce=0x7f020010;
        public static final int gforceball=0x7f020011;
        public static final int ic256=0x7f020012;
        public static final int ic_configuracoes=0x7f020013;
        public static final int ic_market=0x7f020014;
        public static final int ic_sair=0x7f020015;
        public static final int ic_sobre=0x7f020016;
        public static final int icon=0x7f020017;
        public static final int numero=0x7f020018;
        public static final int splash_land=0x7f020019;
    }
    public static final class id {
        public static final int LinearLayout1=0x7f07002f;
        public static final int actinicio_btn_calibrar=0x7f070016;
        public static final int actinicio_txt_c=0x7f070014;
        public static final int actinicio_txt_mensagem=0x7f070017;
        public static final int actinicio_txt_titulo=0x7f070015;
        public static final int actinicio_txt_x=0x7f070011;
        public static final int actinicio_txt_y=0x7f070012;
        public static final int actinicio_txt_z=0x7f070013;
        public static final int horizontalScrollView1=0x7f07000a;
        public static final int imageView1=0x7f070010;
        public static final int imgBussola=0x7f070019;
        public static final int imgBussolaFundo=0x7f07001a;
        public static final int imgCL=0x7f07001b;
        public static final int imgCP=0x7f070018;
        public static final int imgCar1=0x7f07000c;
        public static final int imgCar2=0x7f07000d;
        public static final int imgCar3=0x7f07000e;
        public static final int imgCar4=0x7f07000f;
        public static final int imgFixo1=0x7f07001e;
        public static final int imgFixo2=0x7f070020;
        public static final int imgFixo3=0x7f070022;
        public static final int imgFixo4=0x7f070024;
        public static final int imgFixoN1=0x7f07001f;
        public static final int imgFixoN2=0x7f070021;
        public static final int imgFixoN3=0x7f070023;
        public static final int imgFixoN4=0x7f070025;
        public static final int imggforce=0x7f07001c;
        public static final int imggforceball=0x7f07001d;
        public static final int lDesenvolvido=0x7f070033;
        public static final int lLicensa=0x7f070035;
        public static final int lNovo=0x7f070037;
        public static final int lVersao=0x7f070031;
        public static final int linearLayout1=0x7f07000b;
        public static final int mnu_avaliar=0x7f070039;
        public static final int mnu_configuracoes=0x7f070038;
        public static final int mnu_sair=0x7f07003b;
        public static final int mnu_sobre=0x7f07003a;
        public static final int scrollView1=0x7f07002e;
        public static final int tDesenvolvido=0x7f070032;
        public static final int tLicensa=0x7f070034;
        public static final int tNovo=0x7f070036;
        public static final int tVersao=0x7f070030;
        public static final int textView1=0x7f070000;
        public static final int textView2=0x7f070001;
        public static final int textView3=0x7f070002;
        public static final int textView4=0x7f070003;
        public static final int textView5=0x7f070004;
        public static final int textView6=0x7f070005;
        public static final int txtAnguloAlertaPitch=0x7f070007;
        public static final int txtAnguloAlertaRoll=0x7f070006;
        public static final int txtAnguloPerigoPitch=0x7f070009;
        public static final int txtAnguloPerigoRoll=0x7f070008;
        public static final int txt_c=0x7f07002d;
        public static final int txt_compass=0x7f070028;
        public static final int txt_gforce=0x7f070029;
        public static final int txt_pitch=0x7f070027;
        public static final int txt_roll=0x7f070026;
        public static final int txt_x=0x7f07002a;
        public static final int txt_y=0x7f07002b;
        public static final int txt_z=0x7f07002c;
    }
    public static final class layout {
        public static final int actconfiguracao=0x7f030000;
        public static final int actinicio=0x7f030001;
        public static final int actprincipal=0x7f030002;
        public static final int actsobre=0x7f030003;
        public static final int actsplash=0x7f030004;
    }
    public static final class menu {
        public static final int menu=0x7f060000;
    }
    public static final class string {
        public static final int MensagemInicial=0x7f040011;
        public static final int app_name=0x7f040010;
        public static final int bt_calibrate=0x7f040012;
        public static final int msg_enus_jaavaliei=0x7f040007;
        public static final int msg_enus_nao=0x7f040006;
        public static final int msg_enus_pergunta=0x7f040004;
        public static final int msg_enus_sim=0x7f040005;
        public static final int msg_ptbr_jaavaliei=0x7f040003;
        public static final int msg_ptbr_nao=0x7f040002;
        public static final int msg_ptbr_pergunta=0x7f040000;
        public static final int msg_ptbr_sim=0x7f040001;
        public static final int msg_sobre=0x7f040008;
        public static final int msg_sobre_desenvolvido=0x7f04000b;
        public static final int msg_sobre_licensa=0x7f04000d;
        public static final int msg_sobre_novo=0x7f04000f;
        public static final int msg_t_sobre_desenvolvido=0x7f04000a;
        public static final int msg_t_sobre_licensa=0x7f04000c;
        public static final int msg_t_sobre_novo=0x7f04000e;
        public static final int msg_t_sobre_versao=0x7f040009;
    }
    public static final class style {
        public static final int styleCampos=0x7f050003;
        public static final int styleListagem=0x7f050005;
        public static final int styleListagemDestaque=0x7f050004;
        public static final int styleMensagem=0x7f050002;
        public static final int styleNumeros=0x7f050000;
        public static final int styleTitulo=0x7f050001;
    }
}
