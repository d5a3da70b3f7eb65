/*
 * Maps the signed response to a working-time fetch. Simple XML fills Zaglavlje, an optional
 * PoslovniProstor and an optional Greske from the f73 namespace, in the @Order sequence. The
 * certificate and the raw SOAP text are transient, so the XML never supplies them. They stay null
 * until the code handling the envelope calls their setters. getError exposes Greske through the
 * generic IError interface, so a null result means the response carried no Greske element.
 */
package eu.zentadex.hr.model;

import eu.zentadex.hr.model.internal.PotpisaniOdgovor;
import eu.zentadex.model.IError;

import java.security.cert.X509Certificate;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Transient;

@Root(name = "DohvatiRadnoVrijemeOdgovor")
@Order(elements = { "Zaglavlje", "PoslovniProstor", "Greske" })
@Namespace(reference = "http://www.apis-it.hr/fin/2012/types/f73")
public class DohvatiRadnoVrijemeOdgovor implements PotpisaniOdgovor {

	@Element(name = "Greske", required = false)
	protected Greske greske;

	// Optional, so a response without an Id attribute still parses and getId returns null.
	@Attribute(name = "Id", required = false)
	protected String id;

	@Element(name = "PoslovniProstor", required = false)
	protected PoslovniProstor poslovniProstor;

	// Required: parsing fails when the response has no Zaglavlje.
	@Element(name = "Zaglavlje", required = true)
	protected Zaglavlje zaglavlje;
	
	// Not part of the XML; set through the PotpisaniOdgovor setter after parsing.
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
	
	public PoslovniProstor getPoslovniProstor() {
		return poslovniProstor;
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
	
	public void setPoslovniProstor(PoslovniProstor poslovniProstor) {
		this.poslovniProstor = poslovniProstor;
	}
	

	@Override
	public void setSoapString(String soapString) {
		this.soapString = soapString;
	}
	
	public void setZaglavlje(Zaglavlje zaglavlje) {
		this.zaglavlje = zaglavlje;
	}
}
