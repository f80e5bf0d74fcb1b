/*
 * Command-line run of both clients: the arguments fill the singleton Requeridor and a
 * ProducteModalitat, then a synchronous request with id 1 is sent, followed by an asynchronous one
 * with id 2 whose result is fetched by that id, and each response is printed.
 */
package cat.gencat.pica.peticio.core;

import cat.gencat.pica.peticio.core.beans.ProducteModalitat;
import cat.gencat.pica.peticio.core.beans.Requeridor;
import cat.gencat.pica.peticio.core.ws.implementacions.axis2.Axis2WebServiceAsincron;
import cat.gencat.pica.peticio.core.ws.implementacions.axis2.Axis2WebServiceFactory;

import java.io.File;

import net.gencat.scsp.esquemes.peticion.PeticionDocument.Peticion;
import net.gencat.scsp.esquemes.solicitudrespuesta.SolicitudRespuestaDocument.SolicitudRespuesta;

/**
 * Example: a synchronous request, then an asynchronous one and its result.
 * Arguments: url user password codCertificado [header | signat]
 */
public class Exemple {

	/**
	 * At least four arguments are needed, since args[0] to args[3] are read unchecked.
	 */
	public static void main(String[] args) throws Exception {
		Requeridor req = Requeridor.getInstance();
		req.setUser(args[1]);
		req.setPassword(args[2]);
		req.setFitxerSignatura("signatura.properties");
		// Any fifth argument turns the SOAP header on, but signing needs it to equal signat, so
		// passing header gives an unsigned header.
		req.setCrearSoapHeader(args.length > 4);
		ProducteModalitat prodMod = new ProducteModalitat();
		prodMod.setUrlPICA(args[0]);
		prodMod.setCodCertificado(args[3]);
		prodMod.setPasswordType("PasswordText");
		prodMod.setSignat(args.length > 4 && args[4].equals("signat"));
		File axisClientDir = new File("target/axis2");
		Peticion peticion = Peticion.Factory.newInstance();
		peticion.setIdPeticion("1");
		peticion.setCodigoCertificado(args[3]);
		System.out.println(Axis2WebServiceFactory.getAxis2WSSincronServiceInstance(axisClientDir, prodMod).enviarPeticio(peticion));

		Axis2WebServiceAsincron asincron = Axis2WebServiceFactory.getAxis2WSAsincronServiceInstance(axisClientDir, prodMod);
		// The same Peticion is reused, keeping certificate args[3]; only its id changes, and the
		// SolicitudRespuesta below must carry that same id 2.
		peticion.setIdPeticion("2");
		System.out.println(asincron.enviarPeticio(peticion));
		SolicitudRespuesta solicitud = SolicitudRespuesta.Factory.newInstance();
		solicitud.setIdPeticion("2");
		System.out.println(asincron.obtindreResultat(solicitud));
	}
}
