/*
 * Stand-in for the remote dispatcher service, which cannot be had here: a small server on 127.0.0.1
 * for the three operations of stubs/WsDispatcherService.wsdl. It answers from what each request
 * carries, in the SOAP version that the request came in, and prints each envelope that it receives.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.namespace.QName;

import net.gencat.pica.mp.ws.Crida;
import net.gencat.pica.mp.ws.ObtindreResultatDocument.ObtindreResultat;
import net.gencat.pica.mp.ws.Resposta;
import net.gencat.scsp.esquemes.peticion.PeticionDocument.Peticion;

import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.OMXMLBuilderFactory;
import org.apache.axiom.soap.SOAPEnvelope;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;

public class WsDispatcherStandIn {

	/** The last request envelope received, headers included */
	public static volatile String darrerSobre;

	private static final Map<String, Peticion> pendents = new ConcurrentHashMap<String, Peticion>();

	public static HttpServer arrencar(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", WsDispatcherStandIn::respondre);
		server.start();
		return server;
	}

	static void respondre(HttpExchange exchange) throws IOException {
		byte[] entrada = exchange.getRequestBody().readAllBytes();
		darrerSobre = new String(entrada, "UTF-8");
		System.out.println(darrerSobre);
		SOAPEnvelope sobre = OMXMLBuilderFactory.createSOAPModelBuilder(new ByteArrayInputStream(entrada), null).getSOAPEnvelope();
		OMElement crida = sobre.getBody().getFirstElement();
		Resposta resposta = Resposta.Factory.newInstance();
		Peticion peticion;
		XmlObject contingut;
		try {
			contingut = XmlObject.Factory.parse(crida.getXMLStreamReader()).selectPath("./*")[0];
		} catch (XmlException ex) {
			throw new IOException(ex);
		}
		if (contingut instanceof ObtindreResultat) {
			resposta.setIdPeticion(((ObtindreResultat) contingut).getSolicitudRespuesta().getIdPeticion());
			peticion = pendents.get(resposta.getIdPeticion());
			resposta.setEstado(peticion == null ? "ERROR: peticion desconocida" : "PROCESADA");
		} else {
			peticion = ((Crida) contingut).getPeticion();
			boolean asincrona = crida.getLocalName().equals("CridaAsincrona");
			if (asincrona) {
				pendents.put(peticion.getIdPeticion(), peticion);
			}
			resposta.setEstado(asincrona ? "PENDIENTE" : "PROCESADA");
		}
		if (peticion != null) {
			resposta.setIdPeticion(peticion.getIdPeticion());
			resposta.setCodigoCertificado(peticion.getCodigoCertificado());
		}
		QName nom = new QName(crida.getNamespace().getNamespaceURI(), crida.getLocalName() + "Response");
		byte[] sortida = ("<s:Envelope xmlns:s=\"" + sobre.getNamespace().getNamespaceURI() + "\"><s:Body>"
				+ resposta.xmlText(new XmlOptions().setSaveSyntheticDocumentElement(nom)) + "</s:Body></s:Envelope>").getBytes("UTF-8");
		// The same content type as the request: text/xml for SOAP 1.1, application/soap+xml for 1.2
		exchange.getResponseHeaders().set("Content-Type", exchange.getRequestHeaders().getFirst("Content-Type"));
		exchange.sendResponseHeaders(200, sortida.length);
		exchange.getResponseBody().write(sortida);
		exchange.close();
	}

	public static void main(String[] args) throws IOException {
		arrencar(Integer.parseInt(args[0]));
		System.out.println("WsDispatcherService stand-in on http://127.0.0.1:" + args[0] + "/");
	}
}
