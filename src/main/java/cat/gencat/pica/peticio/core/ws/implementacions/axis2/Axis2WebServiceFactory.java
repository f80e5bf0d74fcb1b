package cat.gencat.pica.peticio.core.ws.implementacions.axis2;

import cat.gencat.pica.peticio.core.beans.ProducteModalitat;
import cat.gencat.pica.peticio.core.beans.Requeridor;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.apache.axis2.AxisFault;

/**
 * Keeps one initialised client per key, separately for synchronous and asynchronous use.
 */
public class Axis2WebServiceFactory {

	private static Map<String, Axis2WebServiceSincron> sincronInstances = new HashMap<String, Axis2WebServiceSincron>();
	private static Map<String, Axis2WebServiceAsincron> asincronInstances = new HashMap<String, Axis2WebServiceAsincron>();

	private Axis2WebServiceFactory() {}
    
	/**
	 * Obtiene una instancia para realizar peticiones sincronas de PICA
	 * @param axisClientDir Directorio donde se encuentra la configuracion de Axis2
	 * @param prodMod Informacion relativa al producto y modalidad
	 * @return Axis2WebServiceSincron
	 * @throws AxisFault
	 */
    public static Axis2WebServiceSincron getAxis2WSSincronServiceInstance(File axisClientDir, 
    		ProducteModalitat prodMod) throws AxisFault {
    	Axis2WebServiceSincron service = null;
    	String key = getKey(prodMod);
    	// Lookup, creation and init run under the map lock, so concurrent callers with one key get
    	// a single instance. If init throws, nothing is cached and the next call tries again.
    	// axisClientDir is not in the key, so a cached instance keeps the directory it was first
    	// built with.
    	synchronized (sincronInstances){
    		if (sincronInstances.containsKey(key)) {
    			service = sincronInstances.get(key);
    		}
    		else {
    			service = new Axis2WebServiceSincron(axisClientDir, prodMod);
    			service.init();
    			sincronInstances.put(key, service);
    		}
		}
    	return service;
    }

	/**
	 * Obtiene una instancia para realizar peticiones asincronas de PICA
	 * @param axisClientDir Directorio donde se encuentra la configuracion de Axis2
	 * @param prodMod Informacion relativa al producto y modalidad
	 * @return Axis2WebServiceAsincron
	 * @throws AxisFault
	 */
    public static Axis2WebServiceAsincron getAxis2WSAsincronServiceInstance(File axisClientDir, 
    		ProducteModalitat prodMod) throws AxisFault {
    	Axis2WebServiceAsincron service = null;
    	String key = getKey(prodMod);
    	synchronized (asincronInstances){
    		if (asincronInstances.containsKey(key)) {
    			service = asincronInstances.get(key);
    		}
    		else {
    			service = new Axis2WebServiceAsincron(axisClientDir, prodMod);
    			service.init();
    			asincronInstances.put(key, service);
    		}
		}
    	return service;
    }
    
	/**
	 * The key joins the values with no separator. isSignat adds "true" or "false", and a null user
	 * makes the StringBuffer constructor throw NullPointerException.
	 */
	private static String getKey(ProducteModalitat prodMod) {
		Requeridor req = Requeridor.getInstance();
		StringBuffer sb = new StringBuffer(req.getUser());
		sb.append(req.getFitxerSignatura());
		sb.append(prodMod.getCodProducto());
		sb.append(prodMod.getCodCertificado());
		sb.append(prodMod.getPasswordType());
		sb.append(prodMod.isSignat());
		sb.append(prodMod.getUrlPICA());
		return sb.toString();
	}
}
