package cat.gencat.pica.peticio.core.beans;

/**
 * El requeridor unico de las peticiones: su usuario, su password y el fichero de propiedades de firma
 */
public class Requeridor {

	private static final Requeridor instance = new Requeridor();

	private String user;
	private String password;
	private String fitxerSignatura;
	private boolean crearSoapHeader;

	private Requeridor() {}

	public static Requeridor getInstance() {
		return instance;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	/**
	 * @return password del UsernameToken y de la clave de firma
	 */
	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * @return fichero de propiedades de firma, buscado en el classpath
	 */
	public String getFitxerSignatura() {
		return fitxerSignatura;
	}

	public void setFitxerSignatura(String fitxerSignatura) {
		this.fitxerSignatura = fitxerSignatura;
	}

	public boolean isCrearSoapHeader() {
		return crearSoapHeader;
	}

	public void setCrearSoapHeader(boolean crearSoapHeader) {
		this.crearSoapHeader = crearSoapHeader;
	}
}
