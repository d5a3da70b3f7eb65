/*
 * Shared base for responses whose body is Zaglavlje, then an optional PorukaOdgovora and optional
 * Greske, in the f73 namespace. The response subclasses in this package add only a @Root name, so
 * all field mapping lives here. The certificate and the raw SOAP text are transient and stay null
 * until set through the PotpisaniOdgovor setters. getError hands back the Greske element as
 * IError, so null means that no errors were parsed or set.
 */
package eu.zentadex.hr.model;

import eu.zentadex.hr.model.internal.PotpisaniOdgovor;
import eu.zentadex.model.IError;

import java.security.cert.X509Certificate;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Transient;

@Namespace(reference = "http://www.apis-it.hr/fin/2012/types/f73")
@Order(elements = { "Zaglavlje", "PorukaOdgovora", "Greske" })
public abstract class GenericOdgovorAbstract implements PotpisaniOdgovor {

	@Element(name = "Greske", required = false)
	protected Greske greske;

	// Optional, so a missing Id attribute leaves this field null instead of failing the parse.
	@Attribute(name = "Id", required = false)
	protected String id;

	@Element(name = "PorukaOdgovora", required = false)
	protected PorukaOdgovora porukaOdgovora;

	// Required: deserializing a response without Zaglavlje fails.
	@Element(name = "Zaglavlje", required = true)
	protected Zaglavlje zaglavlje;
	
	@Transient
	protected X509Certificate certifikat;
	
	@Transient
	protected String soapString;
	
	@Override
	public X509Certificate getCertifikat() {
		return certifikat;
	}
	
	@Override
	public IError getError() {
		return getGreske();
	}
	
	@Override
	public Greske getGreske() {
		return greske;
	}
	
	@Override
	public String getId() {
		return id;
	}
	
	public PorukaOdgovora getPorukaOdgovora() {
		return porukaOdgovora;
	}
	
	@Override
	public String getSoapString() {
		return this.soapString;
	}
	
	@Override
	public Zaglavlje getZaglavlje() {
		return zaglavlje;
	}
	
	@Override
	public void setCertifikat(X509Certificate certifikat) {
		this.certifikat = certifikat;
	}
	
	public void setGreske(Greske greske) {
		this.greske = greske;
	}
	
	@Override
	public void setId(String id) {
		this.id = id;
	}
	
	public void setPorukaOdgovora(PorukaOdgovora porukaOdgovora) {
		this.porukaOdgovora = porukaOdgovora;
	}
	

	@Override
	public void setSoapString(String soapString) {
		this.soapString = soapString;
	}
	
	public void setZaglavlje(Zaglavlje zaglavlje) {
		this.zaglavlje = zaglavlje;
	}

}
