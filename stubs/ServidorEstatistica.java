/**
 * Stand-in for the maker's statistics server, which can't be had: listens on the address that
 * ValoresGlobais.getEnderecoEstatistica() names (localhost:8088/estatistica) and prints each
 * statistic it receives. Start it with `java stubs/ServidorEstatistica.java`.
 */

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public class ServidorEstatistica {

	public static void main(String[] args) throws Exception {
		HttpServer servidor = HttpServer.create(new InetSocketAddress("localhost", 8088), 0);
		servidor.createContext("/estatistica", troca -> {
			String consulta = troca.getRequestURI().getRawQuery();
			StringBuilder linha = new StringBuilder("estatistica");
			for (String par : (consulta == null ? "" : consulta).split("&"))
				if (!par.isEmpty())
					linha.append(' ').append(URLDecoder.decode(par, StandardCharsets.UTF_8));
			System.out.println(linha);
			troca.sendResponseHeaders(200, -1);
			troca.close();
		});
		servidor.start();
		System.out.println("ServidorEstatistica listening on localhost:8088/estatistica");
	}
}
