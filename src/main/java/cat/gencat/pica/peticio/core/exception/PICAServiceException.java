package cat.gencat.pica.peticio.core.exception;

/**
 * Error de una peticion a PICA; envuelve su causa
 */
public class PICAServiceException extends Exception {

	public PICAServiceException(Throwable cause) {
		super(cause);
	}
}
