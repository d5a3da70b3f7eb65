/*
 * Exposes what a signed response carries: id, header, errors, raw SOAP text and signer
 * certificate; only the id, SOAP text and certificate have setters.
 */
package eu.zentadex.hr.model.internal;

import eu.zentadex.hr.model.Greske;
import eu.zentadex.hr.model.Zaglavlje;
import eu.zentadex.model.IError;

import java.security.cert.X509Certificate;

/**
 * A signed response of the service.
 */
public interface PotpisaniOdgovor {

	X509Certificate getCertifikat();

	IError getError();

	Greske getGreske();

	String getId();

	String getSoapString();

	Zaglavlje getZaglavlje();

	void setCertifikat(X509Certificate certifikat);

	void setId(String id);

	void setSoapString(String soapString);
}
