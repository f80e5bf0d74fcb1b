/*
 * Settings shared by the synchronous and asynchronous clients: the ProducteModalitat they serve,
 * the SOAP version they send, and a call timeout in milliseconds.
 */
package cat.gencat.pica.peticio.core.ws.implementacions;

import cat.gencat.pica.peticio.core.beans.ProducteModalitat;
import cat.gencat.pica.peticio.core.conf.Constantes;
import cat.gencat.pica.peticio.core.exception.PICAServiceException;

public interface IWebServiceImpl {

	ProducteModalitat getProdMod();

	void setSoapVersion(Constantes.SOAPVersion version) throws PICAServiceException;

	void setTimeout(long milisegons) throws PICAServiceException;
}
