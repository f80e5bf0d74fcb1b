/*
 * Submits requests to the remote dispatcher asynchronously, then fetches their results later. Both
 * steps use the stub that the base class builds in init. Each method wraps the given payload in a
 * new request document, calls the stub and rethrows any exception as PICAServiceException. The
 * stub is set only by init, so init must run before either call, as the factory does when it
 * creates an instance.
 */
package cat.gencat.pica.peticio.core.ws.implementacions.axis2;

import cat.gencat.pica.peticio.core.beans.ProducteModalitat;
import cat.gencat.pica.peticio.core.beans.Requeridor;
import cat.gencat.pica.peticio.core.exception.PICAServiceException;
import cat.gencat.pica.peticio.core.ws.implementacions.IWebServiceAsincronImpl;

import java.io.File;

import net.gencat.pica.mp.ws.CridaAsincronaDocument;
import net.gencat.pica.mp.ws.CridaAsincronaResponseDocument;
import net.gencat.pica.mp.ws.ObtindreResultatDocument;
import net.gencat.pica.mp.ws.ObtindreResultatResponseDocument;
import net.gencat.scsp.esquemes.peticion.PeticionDocument;
import net.gencat.scsp.esquemes.solicitudrespuesta.SolicitudRespuestaDocument;

public class Axis2WebServiceAsincron extends Axis2WebService implements IWebServiceAsincronImpl {

	/**
	 * Constructor de la clase
	 * @param axisClientDir  Directorio donde se encuentra la configuracion de Axis2
	 * @param prodMod  Informacion relativa al producto y modalidad
	 */
	public Axis2WebServiceAsincron(File axisClientDir, ProducteModalitat prodMod) {
		super(axisClientDir, prodMod);
	}	

	public CridaAsincronaResponseDocument enviarPeticio(
			PeticionDocument.Peticion peticion) throws PICAServiceException {
		try {
			CridaAsincronaDocument cridaAsincronaDocument = CridaAsincronaDocument.Factory.newInstance(); 
			cridaAsincronaDocument.addNewCridaAsincrona().setPeticion(peticion);
			return stub.cridaAsincrona(cridaAsincronaDocument);
		}
		catch (Exception ex) {
			throw new PICAServiceException(ex);
		}	
	}

	public ObtindreResultatResponseDocument obtindreResultat(SolicitudRespuestaDocument.SolicitudRespuesta solicitud) throws PICAServiceException {
		try {
			ObtindreResultatDocument orDoc = ObtindreResultatDocument.Factory.newInstance(); 
			orDoc.addNewObtindreResultat().setSolicitudRespuesta(solicitud);
			// The application id is the Requeridor singleton's user, the same user the base class
			// can put in the security header.
			orDoc.getObtindreResultat().setIdAplicacion(Requeridor.getInstance().getUser());
			return stub.obtindreResultat(orDoc);
		}
		catch (Exception ex) {
			// Any failure, including one from a stub left unset because init never ran, reaches
			// the caller as this one checked type.
			throw new PICAServiceException(ex);
		}
	}
}
