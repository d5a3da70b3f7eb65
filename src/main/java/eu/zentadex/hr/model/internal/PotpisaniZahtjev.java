package eu.zentadex.hr.model.internal;

import eu.zentadex.hr.model.Zaglavlje;

/**
 * A request that is signed and sent to the service.
 */
public interface PotpisaniZahtjev {

	String getAction();

	String getId();

	String getSoapString();

	Zaglavlje getZaglavlje();

	void setId(String id);

	void setSoapString(String soapString);

	void setZaglavlje(Zaglavlje zaglavlje);
}
