package cat.gencat.pica.peticio.core.ws.implementacions.axis2;

import cat.gencat.pica.peticio.core.beans.Requeridor;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;

import org.apache.ws.security.WSPasswordCallback;

/**
 * Da a Rampart la password del Requeridor, para el UsernameToken y para la clave de firma
 */
public class Axis2PWCallback implements CallbackHandler {

	public void handle(Callback[] callbacks) {
		for (Callback callback : callbacks) {
			((WSPasswordCallback) callback).setPassword(Requeridor.getInstance().getPassword());
		}
	}
}
