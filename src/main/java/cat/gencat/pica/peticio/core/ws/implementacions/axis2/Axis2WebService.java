package cat.gencat.pica.peticio.core.ws.implementacions.axis2;

import cat.gencat.pica.peticio.core.beans.ProducteModalitat;
import cat.gencat.pica.peticio.core.beans.Requeridor;
import cat.gencat.pica.peticio.core.conf.Constantes;
import cat.gencat.pica.peticio.core.exception.PICAServiceException;
import cat.gencat.pica.peticio.core.ws.implementacions.IWebServiceImpl;

import java.io.File;

import javax.xml.namespace.QName;

import net.gencat.pica.mp.ws.WsDispatcherServiceStub;

import org.apache.axiom.om.OMAbstractFactory;
import org.apache.axiom.om.OMElement;
import org.apache.axis2.AxisFault;
import org.apache.axis2.context.ConfigurationContext;
import org.apache.axis2.context.ConfigurationContextFactory;
import org.apache.axis2.description.Parameter;
import org.apache.axis2.engine.AxisConfiguration;
import org.apache.axis2.transport.http.HTTPConstants;

/**
 * Shared base for the PICA Axis2 clients. The stub stays null until init() runs, so getStub,
 * setSoapVersion and setTimeout need init() first.
 */
public abstract class Axis2WebService implements IWebServiceImpl {
	
	protected File axisClientDir;
	protected ProducteModalitat prodMod;
	protected WsDispatcherServiceStub stub;	
	
	/**
	 * Constructor de la clase
	 * @param axisClientDir  Directorio donde se encuentra la configuracion de Axis2
	 * @param prodMod  Informacion relativa al producto y modalidad
	 */
	public Axis2WebService(File axisClientDir, ProducteModalitat prodMod) {
		this.axisClientDir = axisClientDir;
		this.prodMod = prodMod;
	}
		
	/**
	 * Inicializa los objetos Axis2 necesarios para enviar peticiones 
	 * @throws AxisFault
	 */
	public void init() throws AxisFault {
		//OJO, la configuración de Axis2 se obtiene del directorio axisClientDir
		Requeridor req = Requeridor.getInstance();
		String axisHome = axisClientDir.getAbsolutePath(); 
		String axisConf = axisHome + File.separator + Constantes.AXIS2_CONF;
		// The Axis2 repository is axisHome and its configuration file sits directly under it. The
		// security setup goes into this same context before the stub is built from it.
		ConfigurationContext confCtx = ConfigurationContextFactory.createConfigurationContextFromFileSystem(axisHome, axisConf);
		// Only when a SOAP header is requested, Rampart is engaged and an OutflowSecurity
		// parameter is built as OutflowSecurity > action > user, passwordType,
		// passwordCallbackClass, items and the signature entries.
		if (req.isCrearSoapHeader()) {
			AxisConfiguration aConf = confCtx.getAxisConfiguration();
			aConf.engageModule("rampart");
			Parameter param = new Parameter("OutflowSecurity", "");
			// OM_PARAMETER marks an XML element parameter, so the element set next is its value.
			param.setParameterType(Parameter.OM_PARAMETER);
			param.setParameterElement(OMAbstractFactory.getOMFactory().createOMElement(new QName("OutflowSecurity")));
			OMElement parElement = param.getParameterElement();
			OMElement elementAction = parElement.getOMFactory().createOMElement(new QName("action"), parElement);
			OMElement child = elementAction.getOMFactory().createOMElement(new QName("user"), elementAction);
			child.setText(req.getUser());
			elementAction.addChild(child);
			child = elementAction.getOMFactory().createOMElement(new QName("passwordType"), elementAction);
			child.setText(prodMod.getPasswordType());
			elementAction.addChild(child);
			child = elementAction.getOMFactory().createOMElement(new QName("passwordCallbackClass"), elementAction);
			// The password itself is not written here; Rampart gets it from Axis2PWCallback by
			// class name.
			child.setText(Axis2PWCallback.class.getName());
			elementAction.addChild(child);
			// Signed mode sends Timestamp, UsernameToken and Signature with the key from the
			// signature properties file; otherwise only a UsernameToken is sent.
			if (prodMod.isSignat()) {
				child = elementAction.getOMFactory().createOMElement(new QName("items"), elementAction);
				child.setText("Timestamp UsernameToken Signature");
				elementAction.addChild(child);
				child = elementAction.getOMFactory().createOMElement(new QName("signaturePropFile"), elementAction);
				child.setText(req.getFitxerSignatura());
				elementAction.addChild(child);
				child = elementAction.getOMFactory().createOMElement(new QName("signatureKeyIdentifier"), elementAction);
				child.setText("DirectReference");
				elementAction.addChild(child);				
			} else {
				child = elementAction.getOMFactory().createOMElement(new QName("items"), elementAction);
				child.setText("UsernameToken");
				elementAction.addChild(child);			
			}
			param.getParameterElement().addChild(elementAction);
			aConf.addParameter(param);
		}
		stub = new WsDispatcherServiceStub(confCtx, prodMod.getUrlPICA());
		// Defaults are SOAP 1.1 and a 60000 ms timeout. Instances are cached and shared, so later
		// setSoapVersion or setTimeout calls change them for every holder.
		stub._getServiceClient().getOptions().setSoapVersionURI("http://schemas.xmlsoap.org/soap/envelope/");
		//Valor por defecto timeout = 60 segundos
		stub._getServiceClient().getOptions().setTimeOutInMilliSeconds(60000);	
	}	

	/**
	 * Obtiene la informacion relativa al producto y modalidad
	 * @return ProducteModalitat
	 */
	public ProducteModalitat getProdMod() {
		return prodMod;
	}
	
	/**
	 * Obtiene el stub para comunicarse con PICA
	 * @return  stub PICA
	 */
	public WsDispatcherServiceStub getStub() {
		return stub;
	}
	
	public void setSoapVersion(Constantes.SOAPVersion version) throws PICAServiceException {
		// Any other version leaves the current setting unchanged; a null version throws
		// NullPointerException.
		if (version.equals(Constantes.SOAPVersion.SOAP1_1)) {
			stub._getServiceClient().getOptions().setSoapVersionURI("http://schemas.xmlsoap.org/soap/envelope/");
		} else if (version.equals(Constantes.SOAPVersion.SOAP1_2)) {
			stub._getServiceClient().getOptions().setSoapVersionURI("http://www.w3.org/2003/05/soap-envelope");
		}
	}
	
	/**
	 * Value in milliseconds, for example 30000 for 30 seconds.
	 */
	public void setTimeout(long milisegons) throws PICAServiceException {
		stub._getServiceClient().getOptions().setTimeOutInMilliSeconds(milisegons);
		// The HTTP sender reads its socket timeout from SO_TIMEOUT, not from the option above.
		stub._getServiceClient().getOptions().setProperty(HTTPConstants.SO_TIMEOUT, (int) milisegons);
	}

}
