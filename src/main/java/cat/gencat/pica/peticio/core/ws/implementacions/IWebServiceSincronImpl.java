/*
 * Synchronous PICA client contract: enviarPeticio sends one Peticion and gives back its answer in
 * the same call, or throws PICAServiceException.
 */
package cat.gencat.pica.peticio.core.ws.implementacions;

import cat.gencat.pica.peticio.core.exception.PICAServiceException;

import net.gencat.pica.mp.ws.CridaSincronaResponseDocument;
import net.gencat.scsp.esquemes.peticion.PeticionDocument;

public interface IWebServiceSincronImpl extends IWebServiceImpl {

	CridaSincronaResponseDocument enviarPeticio(PeticionDocument.Peticion peticion) throws PICAServiceException;
}
