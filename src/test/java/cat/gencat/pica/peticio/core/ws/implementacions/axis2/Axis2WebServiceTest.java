package cat.gencat.pica.peticio.core.ws.implementacions.axis2;

import static cat.gencat.pica.peticio.core.ws.implementacions.axis2.Axis2WebServiceFactory.*;
import static org.junit.Assert.*;

import cat.gencat.pica.peticio.core.beans.ProducteModalitat;
import cat.gencat.pica.peticio.core.beans.Requeridor;

import java.io.File;

import org.apache.axis2.AxisFault;
import org.junit.BeforeClass;
import org.junit.Test;

public class Axis2WebServiceTest {

	static final File DIR = new File("target/axis2");
	static int port = 1;

	@BeforeClass
	public static void requeridor() {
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
}
