package com.landania.Inclinometro;

public class ValoresGlobais {
	 public static String getNomeArquivoConfiguracoes() {
	    	return "InclinometroFile";
	    }
	 /**
	  * Returned as an Integer of 2000, likely milliseconds.
	  */
	 public static Integer getTempoSplash() {
		 return 2000;
	 }
	 /**
	  * Statistics server; the stand-in in stubs/ listens here.
	  */
	 public static String getEnderecoEstatistica() {
		 return "http://localhost:8088/estatistica";
	 }
}
