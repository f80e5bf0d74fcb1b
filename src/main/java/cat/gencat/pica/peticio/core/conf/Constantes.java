package cat.gencat.pica.peticio.core.conf;

public class Constantes {

	/** Fichero de configuracion de Axis2 dentro del directorio del cliente */
	public static final String AXIS2_CONF = "axis2.xml";

	public enum SOAPVersion { SOAP1_1, SOAP1_2 }
}
