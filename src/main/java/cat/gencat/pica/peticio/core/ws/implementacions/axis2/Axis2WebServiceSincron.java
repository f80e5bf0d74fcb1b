/*
 * Sends a request synchronously through the stub that the base class builds in init. It wraps the
 * payload in a new request document and rethrows any exception as PICAServiceException.
 */
package cat.gencat.pica.peticio.core.ws.implementacions.axis2;

import cat.gencat.pica.peticio.core.beans.ProducteModalitat;
import cat.gencat.pica.peticio.core.exception.PICAServiceException;
import cat.gencat.pica.peticio.core.ws.implementacions.IWebServiceSincronImpl;

import java.io.File;

import net.gencat.pica.mp.ws.CridaSincronaDocument;
import net.gencat.pica.mp.ws.CridaSincronaResponseDocument;
import net.gencat.scsp.esquemes.peticion.PeticionDocument;

public class Axis2WebServiceSincron extends Axis2WebService implements IWebServiceSincronImpl {

	/**
	 * Constructor de la clase
	 * @param axisClientDir  Directorio donde se encuentra la configuracion de Axis2
	 * @param prodMod  Informacion relativa al producto y modalidad
	 */
	public Axis2WebServiceSincron(File axisClientDir, ProducteModalitat prodMod) {
		super(axisClientDir, prodMod);
	}	

	public CridaSincronaResponseDocument enviarPeticio(PeticionDocument.Peticion peticion) throws PICAServiceException {
		try {
			CridaSincronaDocument cridaSincronaDocument = CridaSincronaDocument.Factory.newInstance(); 
			cridaSincronaDocument.addNewCridaSincrona().setPeticion(peticion);
			// Blocks until the response arrives or the timeout runs out, which is 60000 ms from
			// init unless setTimeout changed it.
			return stub.cridaSincrona(cridaSincronaDocument);
		}
		catch (Exception ex) {
			// Callers therefore see a single checked exception type for every failure.
			throw new PICAServiceException(ex);
		}
	}	
}
