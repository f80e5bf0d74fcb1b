/*
 * Exercises the Axis2 factory and both clients against WsDispatcherStandIn, an HTTP server started
 * once on a free loopback port that echoes each request's id and certificate code and keeps the
 * last envelope it got in darrerSobre. The singleton Requeridor carries user usuari and password
 * secret for every test. Each test uses a certificate code of its own (F, G, S, A, T, U, X); as
 * the first test shows, a repeated code gets back the client already built, along with any timeout
 * or SOAP version set on it.
 */
package cat.gencat.pica.peticio.core.ws.implementacions.axis2;

import static cat.gencat.pica.peticio.core.ws.implementacions.axis2.Axis2WebServiceFactory.*;
import static org.junit.Assert.*;

import cat.gencat.pica.peticio.core.beans.ProducteModalitat;
import cat.gencat.pica.peticio.core.beans.Requeridor;
import cat.gencat.pica.peticio.core.conf.Constantes;
import cat.gencat.pica.peticio.core.exception.PICAServiceException;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;

import net.gencat.pica.mp.ws.Resposta;
import net.gencat.scsp.esquemes.peticion.PeticionDocument.Peticion;
import net.gencat.scsp.esquemes.solicitudrespuesta.SolicitudRespuestaDocument.SolicitudRespuesta;

import org.apache.axis2.AxisFault;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.WsDispatcherStandIn;

public class Axis2WebServiceTest {

	static final File DIR = new File("target/axis2");
	static int port;

	@BeforeClass
	public static void arrencar() throws Exception {
		// Port 0 lets the system choose a free port; the real one is read back so that prodMod can
		// point every URL at it.
		port = WsDispatcherStandIn.arrencar(0).getAddress().getPort();
		// Requeridor is a process-wide singleton, so these credentials reach every client; later
		// tests look for usuari and secret in the envelopes.
		Requeridor.getInstance().setUser("usuari");
		Requeridor.getInstance().setPassword("secret");
		Requeridor.getInstance().setFitxerSignatura("signatura.properties");
	}

	static ProducteModalitat prodMod(String codCertificado) {
		ProducteModalitat prodMod = new ProducteModalitat();
		prodMod.setCodCertificado(codCertificado);
		prodMod.setPasswordType("PasswordText");
		prodMod.setUrlPICA("http://127.0.0.1:" + port + "/");
		return prodMod;
	}

	static Peticion peticion(String id) {
		Peticion peticion = Peticion.Factory.newInstance();
		peticion.setIdPeticion(id);
		// The certificate code is derived from the id so the echo can be checked, e.g.
		// peticion("1") must come back through text as 1 CERT-1 PROCESADA.
		peticion.setCodigoCertificado("CERT-" + id);
		return peticion;
	}

	static String text(Resposta resposta) {
		return resposta.getIdPeticion() + " " + resposta.getCodigoCertificado() + " " + resposta.getEstado();
	}

	@Test
	public void factoryKeepsOneInitialisedClientPerKeyAndNoneThatFailed() throws Exception {
		File noDir = new File("target/no-axis2");
		try {
			getAxis2WSSincronServiceInstance(noDir, prodMod("F"));
			fail();
		} catch (AxisFault expected) {}
		try {
			getAxis2WSAsincronServiceInstance(noDir, prodMod("F"));
			fail();
		} catch (AxisFault expected) {}
		Axis2WebServiceSincron sincron = getAxis2WSSincronServiceInstance(DIR, prodMod("F"));
		assertNotNull(sincron.getStub());
		assertSame(sincron, getAxis2WSSincronServiceInstance(noDir, prodMod("F")));
		assertNotSame(sincron, getAxis2WSSincronServiceInstance(DIR, prodMod("G")));
		Axis2WebServiceAsincron asincron = getAxis2WSAsincronServiceInstance(DIR, prodMod("F"));
		assertNotNull(asincron.getStub());
		assertSame(asincron, getAxis2WSAsincronServiceInstance(noDir, prodMod("F")));
		assertNotSame(asincron, getAxis2WSAsincronServiceInstance(DIR, prodMod("G")));
	}

	@Test
	public void sincronGetsTheAnswerToThatPeticionOverSoap11OrTheVersionSet() throws Exception {
		Axis2WebServiceSincron sincron = getAxis2WSSincronServiceInstance(DIR, prodMod("S"));
		assertEquals("1 CERT-1 PROCESADA", text(sincron.enviarPeticio(peticion("1")).getCridaSincronaResponse()));
		// SOAP 1.1 is the default, recognised by its envelope namespace; no wsse:Security header
		// appears because crearSoapHeader is false.
		assertTrue(WsDispatcherStandIn.darrerSobre.contains("\"http://schemas.xmlsoap.org/soap/envelope/\""));
		assertFalse(WsDispatcherStandIn.darrerSobre.contains("wsse:Security"));
		// setSoapVersion changes this same client, so the next request goes out with the SOAP 1.2
		// namespace.
		sincron.setSoapVersion(Constantes.SOAPVersion.SOAP1_2);
		assertEquals("4 CERT-4 PROCESADA", text(sincron.enviarPeticio(peticion("4")).getCridaSincronaResponse()));
		assertTrue(WsDispatcherStandIn.darrerSobre.contains("\"http://www.w3.org/2003/05/soap-envelope\""));
	}

	@Test
	public void asincronGetsTheResultOfThatPeticionOnly() throws Exception {
		Axis2WebServiceAsincron asincron = getAxis2WSAsincronServiceInstance(DIR, prodMod("A"));
		// The asynchronous call answers PENDIENTE, and WsDispatcherStandIn keeps peticion 2 so the
		// later lookup can echo CERT-2.
		assertEquals("2 CERT-2 PENDIENTE", text(asincron.enviarPeticio(peticion("2")).getCridaAsincronaResponse()));
		SolicitudRespuesta solicitud = SolicitudRespuesta.Factory.newInstance();
		solicitud.setIdPeticion("2");
		assertEquals("2 CERT-2 PROCESADA", text(asincron.obtindreResultat(solicitud).getObtindreResultatResponse()));
		// The result request carries the Requeridor user as IdAplicacion.
		assertTrue(WsDispatcherStandIn.darrerSobre.contains("IdAplicacion>usuari</"));
		// No test ever sends id 3, so its lookup yields an ERROR estado inside a normal response
		// rather than an exception.
		solicitud.setIdPeticion("3");
		assertTrue(asincron.obtindreResultat(solicitud).getObtindreResultatResponse().getEstado().startsWith("ERROR"));
	}

	@Test(timeout = 30000)
	public void aServerThatDoesNotAnswerInTimeOrDoesNotListenEndsInPICAServiceException() throws Exception {
		Axis2WebServiceSincron sincron;
		// With backlog 1 and no accept, the system takes the connection but nothing ever answers,
		// so the 500 ms timeout must expire and end in PICAServiceException.
		try (ServerSocket mut = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			ProducteModalitat prodMod = prodMod("T");
			prodMod.setUrlPICA("http://127.0.0.1:" + mut.getLocalPort() + "/");
			sincron = getAxis2WSSincronServiceInstance(DIR, prodMod);
			sincron.setTimeout(500);
			try {
				sincron.enviarPeticio(peticion("5"));
				fail();
			} catch (PICAServiceException expected) {}
		}
		// The socket is closed by now and nothing listens on that port, so the refused connection
		// must also surface as PICAServiceException.
		try {
			sincron.enviarPeticio(peticion("6"));
			fail();
		} catch (PICAServiceException expected) {}
	}

	/**
	 * Turns the header flag on for one synchronous call and resets it in finally, even when the
	 * call throws, so other tests send no header; returns the envelope WsDispatcherStandIn
	 * recorded.
	 */
	static String sobreAmbCapcalera(String codCertificado, boolean signat) throws Exception {
		ProducteModalitat prodMod = prodMod(codCertificado);
		prodMod.setSignat(signat);
		Requeridor.getInstance().setCrearSoapHeader(true);
		try {
			getAxis2WSSincronServiceInstance(DIR, prodMod).enviarPeticio(peticion("7"));
		} finally {
			Requeridor.getInstance().setCrearSoapHeader(false);
		}
		return WsDispatcherStandIn.darrerSobre;
	}

	@Test
	public void headerCarriesTheUsernameTokenOfTheRequeridor() throws Exception {
		String sobre = sobreAmbCapcalera("U", false);
		assertTrue(sobre.contains("<wsse:Username>usuari</wsse:Username>"));
		// With PasswordText the password travels in clear inside the UsernameToken, and no
		// signature is added while signat is false.
		assertTrue(sobre.contains("#PasswordText\">secret</wsse:Password>"));
		assertFalse(sobre.contains("Signature"));
	}

	@Test
	public void signedHeaderCarriesTimestampUsernameTokenAndSignature() throws Exception {
		String sobre = sobreAmbCapcalera("X", true);
		for (String part : new String[] {"<wsu:Timestamp", "<wsse:Username>usuari<", "<wsse:BinarySecurityToken", "<ds:Signature"}) {
			// Each expected part doubles as the assertion message, naming what the signed header
			// lacks.
			assertTrue(part, sobre.contains(part));
		}
	}
}
