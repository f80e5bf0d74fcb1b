/*
 * Asynchronous PICA client contract: enviarPeticio submits a Peticion and returns its call
 * response, and obtindreResultat later asks for the outcome with a SolicitudRespuesta naming the
 * same idPeticion; both wrap failures in PICAServiceException.
 */
package cat.gencat.pica.peticio.core.ws.implementacions;

import cat.gencat.pica.peticio.core.exception.PICAServiceException;

import net.gencat.pica.mp.ws.CridaAsincronaResponseDocument;
import net.gencat.pica.mp.ws.ObtindreResultatResponseDocument;
import net.gencat.scsp.esquemes.peticion.PeticionDocument;
import net.gencat.scsp.esquemes.solicitudrespuesta.SolicitudRespuestaDocument;

public interface IWebServiceAsincronImpl extends IWebServiceImpl {

	CridaAsincronaResponseDocument enviarPeticio(PeticionDocument.Peticion peticion) throws PICAServiceException;

	ObtindreResultatResponseDocument obtindreResultat(SolicitudRespuestaDocument.SolicitudRespuesta solicitud) throws PICAServiceException;
}
