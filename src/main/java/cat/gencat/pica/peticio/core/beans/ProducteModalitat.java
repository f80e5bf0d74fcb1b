/*
 * Mutable, unvalidated settings for one product and modality of PICA requests, handed to the Axis2
 * clients: the product and certificate codes, the UsernameToken password type, whether to sign,
 * and the endpoint URL.
 */
package cat.gencat.pica.peticio.core.beans;

/**
 * Informacion relativa al producto y modalidad de las peticiones a PICA
 */
public class ProducteModalitat {

	private String codProducto;
	private String codCertificado;
	private String passwordType;
	/**
	 * Defaults to false; with it true and the Requeridor asking for a SOAP header, the test
	 * expects a timestamp and a signature in the envelope.
	 */
	private boolean signat;
	private String urlPICA;

	public String getCodProducto() {
		return codProducto;
	}

	public void setCodProducto(String codProducto) {
		this.codProducto = codProducto;
	}

	public String getCodCertificado() {
		return codCertificado;
	}

	public void setCodCertificado(String codCertificado) {
		this.codCertificado = codCertificado;
	}

	/**
	 * @return PasswordText o PasswordDigest
	 */
	public String getPasswordType() {
		return passwordType;
	}

	public void setPasswordType(String passwordType) {
		this.passwordType = passwordType;
	}

	public boolean isSignat() {
		return signat;
	}

	public void setSignat(boolean signat) {
		this.signat = signat;
	}

	public String getUrlPICA() {
		return urlPICA;
	}

	public void setUrlPICA(String urlPICA) {
		this.urlPICA = urlPICA;
	}
}
